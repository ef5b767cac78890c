/*
 * Checks the two fields, sends the login request off the main thread and, on success, stores the
 * base URL together with the returned cookie before opening DashboardActivity and finishing. It
 * does not use sessionCall, since no session exists yet. Instead it calls AppExecutors directly
 * and shows errors in a text view rather than a toast.
 */
package dev.cringe.nachtwache

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import dev.cringe.nachtwache.databinding.ActivityLoginBinding
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.AppExecutors
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.storage.SessionStore

/**
 * Logs in with server URL and password; the session cookie is stored and the dashboard opens.
 */
class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var sessionStore: SessionStore
    private val apiClient = ApiClient(UrlConnectionHttpTransport())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionStore = SessionStore(this)
        binding.buttonLogin.setOnClickListener { login() }
    }

    private fun login() {
        val baseUrl = binding.editServerUrl.text?.toString()?.trim().orEmpty()
        // The password is not trimmed, so leading or trailing spaces are sent exactly as typed;
        // only the URL is trimmed.
        val password = binding.editPassword.text?.toString().orEmpty()
        if (baseUrl.isEmpty() || password.isEmpty()) {
            showError(getString(R.string.error_missing_fields))
            return
        }
        binding.textLoginError.visibility = View.GONE
        // The button stays disabled while the request runs, so a second tap cannot send a second
        // login.
        setLoading(true)
        AppExecutors.runInBackground {
            val result = apiClient.login(baseUrl, password)
            AppExecutors.runOnMain {
                setLoading(false)
                when (result) {
                    is ApiResult.Success -> {
                        sessionStore.save(baseUrl, result.value)
                        startActivity(Intent(this, DashboardActivity::class.java))
                        // Finishing takes the login screen off the back stack, so pressing back on
                        // the dashboard does not come back here.
                        finish()
                    }
                    is ApiResult.Error -> showError(result.message)
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.progressLogin.visibility = if (loading) View.VISIBLE else View.GONE
        binding.buttonLogin.isEnabled = !loading
    }

    private fun showError(message: String) {
        binding.textLoginError.text = message
        binding.textLoginError.visibility = View.VISIBLE
    }
}
