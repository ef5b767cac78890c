package dev.cringe.nachtwache

import android.app.Activity
import android.widget.Toast
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.AppExecutors
import dev.cringe.nachtwache.storage.SessionStore

/**
 * Runs [request] with the stored base URL and cookie in the background and hands a success to
 * [onSuccess] on the main thread. As on the other screens, an unauthorized answer drops the
 * session and closes the screen; any other error shows its message. [always] runs first on the
 * main thread whatever the outcome, and at once when there is no session.
 */
fun <T> Activity.sessionCall(
    sessionStore: SessionStore,
    request: (baseUrl: String, cookie: String) -> ApiResult<T>,
    always: () -> Unit = {},
    onSuccess: (T) -> Unit,
) {
    val baseUrl = sessionStore.baseUrl ?: return always()
    val cookie = sessionStore.cookie ?: return always()
    AppExecutors.runInBackground {
        val result = request(baseUrl, cookie)
        AppExecutors.runOnMain {
            always()
            when (result) {
                is ApiResult.Success -> onSuccess(result.value)
                is ApiResult.Error -> if (result.unauthorized) {
                    sessionStore.clear()
                    finish()
                } else {
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
