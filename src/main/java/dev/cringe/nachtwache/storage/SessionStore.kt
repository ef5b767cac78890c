/*
 * Persists the server base URL and session cookie in private SharedPreferences. The pair can only
 * be written together through save and is removed together by clear.
 */
package dev.cringe.nachtwache.storage

import android.content.Context
import android.content.SharedPreferences

class SessionStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var baseUrl: String?
        get() = prefs.getString(KEY_BASE_URL, null)
        private set(value) = prefs.edit().putString(KEY_BASE_URL, value).apply()

    var cookie: String?
        get() = prefs.getString(KEY_COOKIE, null)
        private set(value) = prefs.edit().putString(KEY_COOKIE, value).apply()

    /**
     * Both values must be non-blank, so a stored cookie without a base URL still counts as logged
     * out.
     */
    val isLoggedIn: Boolean get() = !baseUrl.isNullOrBlank() && !cookie.isNullOrBlank()

    fun save(baseUrl: String, cookie: String) {
        this.baseUrl = baseUrl.trimEnd('/')
        this.cookie = cookie
    }

    fun clear() {
        prefs.edit().remove(KEY_BASE_URL).remove(KEY_COOKIE).apply()
    }

    companion object {
        private const val PREFS_NAME = "nachtwache_session"
        private const val KEY_BASE_URL = "base_url"
        private const val KEY_COOKIE = "cookie"
    }
}
