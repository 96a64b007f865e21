package app.calllist.ui;

import android.content.Context;

import m.l.d.FragmentManager;
import m.l.d.w;

/**
 * Pager adapter that keeps a context next to the fragment manager it passes to its parent.
 */
public final class TabsPagerAdapter extends w {
    public final Context context;

    public TabsPagerAdapter(Context context2, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context2;
    }
}
