/*
 * Scrolls the ScrollView with id scrollFragment1 under the given view to its bottom; run throws if
 * the view lacks that id.
 */
package app.calllist.ui;

import android.view.View;
import android.widget.ScrollView;

import app.ads.ViewIds;

public final class ScrollToBottomRunnable implements Runnable {
    public final View view;

    public ScrollToBottomRunnable(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((ScrollView) this.view.findViewById(ViewIds.scrollFragment1)).fullScroll(View.FOCUS_DOWN);
    }
}
