/*
 * Supplies the pages of a tabbed view. getItem creates a new fragment for each position, getCount
 * comes from TabTitles, and getPageTitle resolves the matching title through the stored context.
 */
package app.calllist.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TabsPagerAdapter extends FragmentPagerAdapter {
    public final Context context;

    public TabsPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    // Page 0 is the single-number dialer, page 1 the call list.
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields a CallListFragment.
        return position == 0 ? new DialerFragment() : new CallListFragment();
    }

    @Override
    public int getCount() {
        return TabTitles.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TabTitles.tabTitles[position]);
    }
}
