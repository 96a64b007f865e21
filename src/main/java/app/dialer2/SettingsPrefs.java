/*
 * Wraps the inherited prefs in typed accessors. Every getter reads one key with a fixed default
 * for when the key is absent, and every setter writes one key through a new editor. Many values
 * are only read here. Aliases call the primary accessor instead of the key, so a change to a key
 * or default in the primary reaches every alias.
 */
package app.dialer2;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.edit.PrefsStore;

/**
 * The app's settings over the one "Prefs" file. Several getters are other names of one value and
 * read the same key, so a value written under one name is read under every other.
 */
public class SettingsPrefs extends PrefsStore {

    public SettingsPrefs(Context context) {
        super(context);
    }

    /**
     * The default applies only when the key is absent. A key stored with another type makes
     * SharedPreferences throw ClassCastException instead of returning the default.
     */
    private int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    private boolean getBool(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    /**
     * apply() updates the in-memory values at once, so a getter right after sees the new value,
     * and it writes to disk later without reporting failure.
     */
    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // Dialing method 0/1/2 (2 = the phone app); 0 ends auto-dial once a call is answered.
    public int getMethod() { return getInt("METHOD_DIALER__", 0); }
    /**
     * Both aliases and getMethod return one stored value, which is 0 when unset.
     */
    public int getMethodDialer() { return getMethod(); }
    public int getAutoDialMode() { return getMethod(); }

    /**
     * Defaults to 1. setNumberOfCalls leaves REMAINS_OF_CALLS__ alone, so the two keys change
     * independently.
     */
    public int getNumberOfCalls() { return getInt("NUMBER_OF_CALLS", 1); }
    public void setNumberOfCalls(int value) { putInt("NUMBER_OF_CALLS", value); }

    // Calls left in the running procedure.
    public int getRemainsOfCalls() { return getInt("REMAINS_OF_CALLS__", 1); }
    public void setRemainsOfCalls(int value) { putInt("REMAINS_OF_CALLS__", value); }

    public boolean isActiveCallProcedure() { return getBool("IS_ACTIVE_CALL_PROCEDURE__", false); }
    public void setActiveCallProcedure(boolean value) { putBool("IS_ACTIVE_CALL_PROCEDURE__", value); }
    /**
     * These are aliases of the procedure flag: after setAutoDialActive(true),
     * isActiveCallProcedure() is also true.
     */
    public boolean getAutoDialActive() { return isActiveCallProcedure(); }
    public void setAutoDialActive(boolean value) { setActiveCallProcedure(value); }

    // Seconds between two calls of the procedure.
    public int getIntervalBetweenCalls() { return getInt("INTERVAL_BETWEEN_CALLS__", 5); }
    public void setIntervalBetweenCalls(int value) { putInt("INTERVAL_BETWEEN_CALLS__", value); }
    /**
     * Writes INTERVAL_BETWEEN_CALLS__, so after setDelayBeforeDial(10), getIntervalBetweenCalls()
     * returns 10.
     */
    public void setDelayBeforeDial(int value) { setIntervalBetweenCalls(value); }

    // Call-duration limit for methods 0/1.
    public boolean getCallDurationEnabled() { return getBool("is_call_duration_enabled", false); }

    // Call-duration limit for method 2 (the overlay over the phone app).
    public boolean isDurationEnabledAndroidPhone() { return getBool("IS_DURATION_ENABLED_ANDROID_PHONE__", false); }
    public void setDurationEnabledAndroidPhone(boolean value) { putBool("IS_DURATION_ENABLED_ANDROID_PHONE__", value); }
    /**
     * setDurationEnabled and isDurationTimerEnabled reach the method-2 key, not
     * is_call_duration_enabled, so they never change getCallDurationEnabled.
     */
    public void setDurationEnabled(boolean value) { setDurationEnabledAndroidPhone(value); }
    public boolean isDurationTimerEnabled() { return isDurationEnabledAndroidPhone(); }

    /**
     * The limit is kept as three separate ints, each 0 by default. Nothing here combines them or
     * checks their ranges.
     */
    public int getHours() { return getInt("duration_call_hours", 0); }
    public int getMinutes() { return getInt("duration_call_minutes", 0); }
    public int getSeconds() { return getInt("duration_call_seconds", 0); }
    public int getDurationHours() { return getHours(); }
    public int getDurationMinutes() { return getMinutes(); }
    public int getDurationSeconds() { return getSeconds(); }

    public boolean getDurationFromDialing() { return getBool("DURATION_WITH_DIALING_TIME_ENABLED___", false); }

    // Seconds before the extension is dialed.
    public int getDelayExtension() { return getInt("DELAY_BEFORE_DIAL_EXTENSION_NUMBER__", 0); }
    public int getDelayBeforeExt() { return getDelayExtension(); }

    // Extension dialing: 1 = tones after the answer, 2 = a pause in the dialed string.
    public int getMethodDialingExtension() { return getInt("METHOD_DIALING_EXTENSION", 1); }
    public int getMethodDialExtension() { return getMethodDialingExtension(); }
    /**
     * getSimMode returns the extension-dialing method, 1 by default, not the slot that
     * getSimNumber reads.
     */
    public int getSimMode() { return getMethodDialingExtension(); }

    // Milliseconds between the extension's digits.
    public long getDelayBetweenDigits() { return prefs.getLong("DELAY_BETWEEN_DIGITS_IN_EXTENSION_NUMBER", 1000L); }
    /**
     * Both aliases call getDelayBetweenDigits. The value is read with getLong, so an int written
     * under this key would make the read throw.
     */
    public long getDelayBetweenExtDigits() { return getDelayBetweenDigits(); }
    public long getDelayMillis() { return getDelayBetweenDigits(); }

    public boolean isSpeakerphoneEnabled() { return getBool("is_speakerphone_enabled_", false); }
    public boolean getSpeakerphoneEnabled() { return isSpeakerphoneEnabled(); }
    public boolean getSpeakerphoneDefault() { return isSpeakerphoneEnabled(); }

    /**
     * All five accessors read one flag, so they always agree.
     */
    public boolean isDualSimPhone() { return getBool("is_dual_sim_phone_true_or_not", false); }
    public boolean isDualSim() { return isDualSimPhone(); }
    public boolean isDualSimEnabled() { return isDualSimPhone(); }
    public boolean getHasDualSim() { return isDualSimPhone(); }
    public boolean getShowSimId() { return isDualSimPhone(); }

    // Selected SIM slot 0/1.
    public int getSimNumber() { return getInt("sim_number", 0); }

    // Largest call list of the free version.
    public int getNoPremiumMaxSize() { return getInt("NO_PREMIUM_DATABASE_MAX_SIZE", 10); }
    /**
     * Both aliases return 10 until a value is stored.
     */
    public int getNoPremiumDatabaseMaxSize() { return getNoPremiumMaxSize(); }
    public int getFreeItemsLimit() { return getNoPremiumMaxSize(); }

    public boolean isFullPremiumVersion() { return getBool("FULL_PREMIUM_VERSION__", false); }
    public void setFullPremiumVersion(boolean value) { putBool("FULL_PREMIUM_VERSION__", value); }
    /**
     * isPremiumPurchased, setFullPremiumVersion and y all share FULL_PREMIUM_VERSION__.
     */
    public boolean isPremiumPurchased() { return isFullPremiumVersion(); }
    // The debug screen's unlock and lock.
    public void y(boolean value) { setFullPremiumVersion(value); }

    public boolean isPremiumVersionWithAds() { return getBool("PREMIUM_VERSION_WITH_ADS__", false); }
    public void setPremiumVersionWithAds(boolean value) { putBool("PREMIUM_VERSION_WITH_ADS__", value); }
    /**
     * isOrderDialogSupported reads the with-ads flag, false by default.
     */
    public boolean isOrderDialogSupported() { return isPremiumVersionWithAds(); }

    public boolean isVersionWithoutAds() { return getBool("VERSION_WITHOUT_ADS__", false); }
    public void setVersionWithoutAds(boolean value) { putBool("VERSION_WITHOUT_ADS__", value); }
    /**
     * isContactsIfOrderDialogSupported reads the without-ads flag, false by default.
     */
    public boolean isContactsIfOrderDialogSupported() { return isVersionWithoutAds(); }

    /**
     * Only read here, and false by default.
     */
    public boolean getIsShowAdWhenCallDurWinAndPho() { return getBool("IS_SHOW_AD_WHEN_CALL_DUR_WIN_AND_PHO__", false); }

    // The banner switched off by remote config.
    public boolean isAdsDisabled() { return !getBool("REMOTE_IS_ADS_BANNER_ENABLED__", true); }
}
