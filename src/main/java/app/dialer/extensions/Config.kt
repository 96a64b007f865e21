package app.dialer.extensions

import android.content.Context
import app.dialer2.SettingsPrefs

/** The settings the call screen reads, from the app's settings store. */
val Context.config: SettingsPrefs
    get() = SettingsPrefs(this)
