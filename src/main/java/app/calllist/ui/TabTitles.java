/*
 * Holds the tab title string ids; the array's length also sets the page count.
 */
package app.calllist.ui;

import ru.zenvotia.autodialer2.R;

public final class TabTitles {
    public static final Integer[] tabTitles = {R.string.tab_1, R.string.tab_2};
}
