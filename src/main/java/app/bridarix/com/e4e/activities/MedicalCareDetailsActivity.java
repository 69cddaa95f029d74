/*
 * Hosts the details fragment and hands it the launching Intent's extras as its arguments, so the
 * extras (such as view_id and the report) decide what it shows.
 */
package app.bridarix.com.e4e.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.fragments.MedicalCareCheckupIncidentDetailsFragment;

// The launcher: shows the details screen for the report that the Intent's extras carry.
public class MedicalCareDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second copy over it.
        if (savedInstanceState == null) {
            Fragment fragment = new MedicalCareCheckupIncidentDetailsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
