package app.calllist.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import n.a.b.a.GeneratedOutlineSupport;

/**
 * Stores the zero-based spinner position as sim_number. Clearing the selection leaves the stored
 * value unchanged.
 */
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
        r.a.a.d.a(GeneratedOutlineSupport.c("POS_ pos=", i), new Object[0]);
        GeneratedOutlineSupport.n(q.m.i.d.o(this.context).prefs, "sim_number", i);
    }
}
