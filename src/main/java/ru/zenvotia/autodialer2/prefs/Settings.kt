package ru.zenvotia.autodialer2.prefs

import android.content.Context
import app.dialer2.SettingsPrefs

/** The app's settings store. */
val Context.settings: SettingsPrefs
    get() = SettingsPrefs(this)
