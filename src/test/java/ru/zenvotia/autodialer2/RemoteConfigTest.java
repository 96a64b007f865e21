/*
 * Starts MainActivity and checks, as one string, the values that start wrote into settings for
 * eight remote-config keys. A TreeMap sorts the keys, so the expected string has a fixed order. A
 * key that was never written would print as null and fail the comparison.
 */
package ru.zenvotia.autodialer2;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import app.billing.BillingTestBase;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class RemoteConfigTest extends BillingTestBase {

    @Test
    public void startCopiesTheRemoteConfigDefaultsIntoSettings() throws Exception {
        startMain();
        SharedPreferences prefs = settings().prefs;
        Map<String, Object> copied = new TreeMap<>();
        for (String key : new String[]{"REMOTE_IS_ADS_BANNER_ENABLED__", "REMOTE_IS_ADS_INTERSTITIAL_1_ENABLED",
                "REMOTE_IS_ADS_INTERSTITIAL_1_VALUE_AFTER_TIMES_SHOWED", "COMMON_BAD_PURCHASES___", "IS_SHOW_TRASH_ADS___",
                "IS_SHOW_TRASH_ADS_FOR_BAD_PURCHASER__", "NO_PREMIUM_REWARDED_ROWS___", "IS_SHOW_AD_WHEN_CALL_DUR_WIN_AND_PHO__"}) {
            // getAll returns each stored value with its own type, so the expected string tells a
            // boolean false apart from a number.
            copied.put(key, prefs.getAll().get(key));
        }
        assertEquals("{COMMON_BAD_PURCHASES___=, IS_SHOW_AD_WHEN_CALL_DUR_WIN_AND_PHO__=false, IS_SHOW_TRASH_ADS_FOR_BAD_PURCHASER__=false, "
                + "IS_SHOW_TRASH_ADS___=false, NO_PREMIUM_REWARDED_ROWS___=2, REMOTE_IS_ADS_BANNER_ENABLED__=true, "
                + "REMOTE_IS_ADS_INTERSTITIAL_1_ENABLED=false, REMOTE_IS_ADS_INTERSTITIAL_1_VALUE_AFTER_TIMES_SHOWED=30}", copied.toString());
    }
}
