/*
 * Holds app-wide preferences in their own private SharedPreferences file, apart from the session
 * data; each property reads and writes a single key directly, so a change is kept without a
 * separate save step.
 */
package dev.cringe.nachtwache.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide user preferences (not session-specific -- see [SessionStore] for that).
 */
class SettingsStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Auto refresh and the start/stop confirmation both read as off until set.
     */
    var autoRefreshEnabled: Boolean
        get() = prefs.getBoolean(KEY_AUTO_REFRESH_ENABLED, false)
        set(value) = prefs.edit().putBoolean(KEY_AUTO_REFRESH_ENABLED, value).apply()

    /**
     * Defaults to 30 seconds; the setter does no range check, so zero or negative values are
     * stored as given.
     */
    var autoRefreshIntervalSeconds: Int
        get() = prefs.getInt(KEY_AUTO_REFRESH_INTERVAL, DEFAULT_INTERVAL_SECONDS)
        set(value) = prefs.edit().putInt(KEY_AUTO_REFRESH_INTERVAL, value).apply()

    var confirmBeforeStartStop: Boolean
        get() = prefs.getBoolean(KEY_CONFIRM_START_STOP, false)
        set(value) = prefs.edit().putBoolean(KEY_CONFIRM_START_STOP, value).apply()

    companion object {
        const val DEFAULT_INTERVAL_SECONDS = 30

        private const val PREFS_NAME = "nachtwache_settings"
        private const val KEY_AUTO_REFRESH_ENABLED = "auto_refresh_enabled"
        private const val KEY_AUTO_REFRESH_INTERVAL = "auto_refresh_interval_seconds"
        private const val KEY_CONFIRM_START_STOP = "confirm_start_stop"
    }
}
