package app.bridarix.com.e4e.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.Incident;

import com.bridarix.saintmaryeliasinternationalschool.R;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app here, with Robolectric as its host: the launcher activity opens for the Intent
 * extras given as system properties (view_id, and checkup_report or incident naming a JSON file),
 * and the screen is printed, a card a line. With call=N it then taps the call item and number N.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {
    @Test
    public void show() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalCareDetailsActivity.class);
        // view_id is set only when given. It chooses which report extra the screen reads.
        if (System.getProperty("view_id") != null) {
            intent.putExtra("view_id", System.getProperty("view_id"));
        }
        putReport(intent, "checkup_report", CheckupReport.class);
        putReport(intent, "incident", Incident.class);
        // setup() takes the activity through create, start and resume, so the fragment's views and
        // the options menu exist before they are read.
        MedicalCareDetailsActivity activity = Robolectric.buildActivity(MedicalCareDetailsActivity.class, intent).setup().get();

        for (String card : cards(activity)) {
            System.out.println("Card: " + card);
        }
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Action bar: " + menu.getItem(i).getTitle());
        }
        if (System.getProperty("call") != null) {
            shadowOf(activity).clickMenuItem(R.id.call);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView numbers = dialog.findViewById(R.id.lv_phones_list);
            for (int i = 0; i < numbers.getCount(); i++) {
                System.out.println("Dialog: " + (i + 1) + ". " + numbers.getItemAtPosition(i));
            }
            // call counts from 1, as the dialog lines are printed, so position is call - 1; call=2
            // taps the second number.
            shadowOf(numbers).performItemClick(Integer.parseInt(System.getProperty("call")) - 1);
            Intent started = shadowOf(activity).getNextStartedActivity();
            System.out.println("Started: " + started.getAction() + " " + started.getData() + "; dialog showing: " + dialog.isShowing());
        }
    }

    private static void putReport(Intent intent, String key, Class<? extends Serializable> model) throws IOException {
        if (System.getProperty(key) != null) {
            try (Reader reader = new FileReader(System.getProperty(key))) {
                // The parsed model goes in as a Serializable extra, as the app receives it.
                intent.putExtra(key, new Gson().fromJson(reader, model));
            }
        }
    }

    /** What the screen shows, a card an entry; the empty state is one entry. */
    public static List<String> cards(Activity activity) {
        View main = activity.findViewById(R.id.main);
        // Without R.id.main, the children of the content root count as the cards.
        ViewGroup screen = main != null ? (ViewGroup) main : activity.findViewById(android.R.id.content);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < screen.getChildCount(); i++) {
            cards.add(read(screen.getChildAt(i)));
        }
        return cards;
    }

    /** A view as a user reads it: a text, "image" for a picture, a group as [its parts]; what is gone or blank is left out. */
    public static String read(View view) {
        // Checked before the group case, so text views such as buttons are read as their text.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ImageView) {
            // An image without a drawable counts as blank, so an undecodable picture leaves no
            // "image" entry.
            return ((ImageView) view).getDrawable() == null ? "" : "image";
        }
        List<String> parts = new ArrayList<>();
        // Every view that is neither text nor image must be a ViewGroup.
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            // GONE children are left out, but INVISIBLE ones are still read.
            String part = group.getChildAt(i).getVisibility() == View.GONE ? "" : read(group.getChildAt(i));
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        // One part is returned bare: [What happened, Fell] stays a list, while a group holding
        // only "Fell" reads as Fell.
        return parts.size() == 1 ? parts.get(0) : parts.isEmpty() ? "" : parts.toString();
    }
}
