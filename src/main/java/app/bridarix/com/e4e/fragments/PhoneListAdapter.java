package app.bridarix.com.e4e.fragments;

import android.content.Context;
import android.widget.ArrayAdapter;

// Lists the incident's phone numbers in their order, so a position indexes the same array.
class PhoneListAdapter extends ArrayAdapter<String> {
    /**
     * The fragment argument is not kept. textViewResourceId names the TextView inside resource
     * that shows each number.
     */
    PhoneListAdapter(MedicalCareCheckupIncidentDetailsFragment fragment, Context context, int resource, int textViewResourceId, String[] phoneNumbers) {
        super(context, resource, textViewResourceId, phoneNumbers);
    }
}
