/*
 * Stores the selected adapter position under sim_number on each selection. Clearing the selection
 * leaves the stored value unchanged.
 */
package app.calllist.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;


public final class SimSelectedListener implements AdapterView.OnItemSelectedListener {
    public final Context context;

    public SimSelectedListener(Context context) {
        this.context = context;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        r.a.a.d.a("POS_ pos=" + i, new Object[0]);
        // The raw position is stored, so the first entry is saved as 0.
        q.m.i.d.o(this.context).prefs.edit().putInt("sim_number", i).apply();
    }
}
