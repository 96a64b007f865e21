package m.l.d;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** androidx.fragment.app.FragmentPagerAdapter under its short name. */
public abstract class w extends FragmentPagerAdapter {
    public w(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
