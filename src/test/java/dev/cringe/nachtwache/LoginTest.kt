package dev.cringe.nachtwache

import android.view.View
import dev.cringe.nachtwache.databinding.ActivityLoginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : StandIn() {

    @Test
    fun launcherWithoutSessionOpensLogin() {
        val dashboard = launch<DashboardActivity>().get()
        // Without a stored session, the dashboard starts LoginActivity and finishes itself.
        assertEquals(LoginActivity::class.java.name, nextStarted(dashboard)?.component?.className)
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun logInStoresSessionAndOpensDashboard() {
        val login = launch<LoginActivity>().get()
        val form = ActivityLoginBinding.bind(login.content())
        // The trailing slash is typed on purpose: the stored base URL must come back without it.
        form.editServerUrl.setText(server.url + "/")
        form.editPassword.setText(PASSWORD)
        form.buttonLogin.performClick()
        // The progress bar shows as soon as the click is handled, before the server answers.
        assertEquals(View.VISIBLE, form.progressLogin.visibility)
        waitFor { session.isLoggedIn }
        assertEquals(server.url, session.baseUrl)
        assertEquals(1, server.sessions.size)
        assertEquals(View.GONE, form.progressLogin.visibility)
        assertEquals(DashboardActivity::class.java.name, nextStarted(login)?.component?.className)
    }

    @Test
    fun emptyFieldOrWrongPasswordStoresNoSession() {
        val login = launch<LoginActivity>().get()
        val form = ActivityLoginBinding.bind(login.content())
        form.editServerUrl.setText(server.url)
        form.buttonLogin.performClick()
        assertEquals(login.getString(R.string.error_missing_fields), form.textLoginError.text.toString())
        assertEquals(View.GONE, form.progressLogin.visibility)

        form.editPassword.setText("falsch")
        form.buttonLogin.performClick()
        waitFor { form.textLoginError.text.toString() == "Falsches Passwort" }
        assertFalse(session.isLoggedIn)
        assertTrue(server.sessions.isEmpty())
        assertEquals(null, nextStarted(login))
    }
}
