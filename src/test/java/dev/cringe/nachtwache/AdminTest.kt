/*
 * Drives AdminActivity under Robolectric after logging in and reaching it through the dashboard
 * menu. Each test starts once the two shared files have loaded. The tests check that downloads
 * through DownloadManager carry the session cookie, that delete and restart wait for the confirm
 * dialog, that a password change checks the repeat field locally and is proven by logging in
 * again, and that a cleared server session finishes the screen.
 */
package dev.cringe.nachtwache

import android.app.DownloadManager
import android.view.View
import dev.cringe.nachtwache.databinding.ActivityAdminBinding
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdminTest : StandIn() {

    private lateinit var admin: AdminActivity
    private lateinit var view: ActivityAdminBinding

    @Before
    fun open() {
        logIn()
        val dashboard = launch<DashboardActivity>().get()
        shadowOf(dashboard).clickMenuItem(R.id.actionAdmin)
        // The admin screen is launched from the intent the dashboard actually started after the
        // menu click.
        admin = launch<AdminActivity>(nextStarted(dashboard)).get()
        view = ActivityAdminBinding.bind(admin.content())
        // Every test relies on both shared files being listed before it begins.
        waitFor { view.recyclerShared.adapter!!.itemCount == 2 }
    }

    @Test
    fun sharedFilesDownloadWithCookieAndDeleteAfterConfirming() {
        assertEquals(listOf("bericht.pdf", "16 B · 2026-12-16 22:10"), view.recyclerShared.row(0).texts())
        view.recyclerShared.row(1).findViewById<View>(R.id.buttonDownloadShared).performClick()
        val manager = admin.getSystemService(DownloadManager::class.java)
        // The download id is read from the first row of the query, then used to fetch the enqueued
        // request from Robolectric's shadow.
        val id = manager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(shadowOf(manager).getRequest(id))
        assertEquals("${server.url}/shared/download/daten.csv", request.uri.toString())
        assertEquals(listOf("Cookie" to session.cookie), request.requestHeaders.map { it.first to it.second })

        view.recyclerShared.row(0).findViewById<View>(R.id.buttonDeleteShared).performClick()
        idleAWhile()
        // The file must still be on the server before confirming, which shows that the delete
        // button only opens a dialog.
        assertTrue("bericht.pdf" in server.shared)
        confirmDialog()
        waitFor { view.recyclerShared.adapter!!.itemCount == 1 }
        assertFalse("bericht.pdf" in server.shared)
    }

    @Test
    fun passwordChangeChecksTheRepeatAndTakesEffect() {
        view.editPasswordCurrent.setText(PASSWORD)
        view.editPasswordNew.setText("neu-1")
        view.editPasswordNewRepeat.setText("neu-2")
        view.buttonChangePassword.performClick()
        // A mismatch is caught before any request, so the toast is checked at once without
        // waiting.
        assertEquals(admin.getString(R.string.error_password_mismatch), toast())

        view.editPasswordCurrent.setText("falsch")
        view.editPasswordNewRepeat.setText("neu-1")
        view.buttonChangePassword.performClick()
        waitFor { toast() == "Aktuelles Passwort ist falsch" }
        assertEquals(PASSWORD, server.password)

        view.editPasswordCurrent.setText(PASSWORD)
        view.buttonChangePassword.performClick()
        waitFor { toast() == admin.getString(R.string.toast_password_changed) }
        assertEquals("", view.editPasswordNew.text.toString())
        val api = ApiClient(UrlConnectionHttpTransport())
        // A new client checks the change end to end: the new password logs in, and the old one no
        // longer does.
        assertTrue(api.login(server.url, "neu-1") is ApiResult.Success)
        assertFalse(api.login(server.url, PASSWORD) is ApiResult.Success)
    }

    @Test
    fun restartAfterConfirmingAndRulesButton() {
        view.buttonRestart.performClick()
        idleAWhile()
        // Before confirming, the server has counted no restarts; after confirming, the toast
        // reports the first one.
        assertEquals(0, server.restarts)
        confirmDialog()
        waitFor { toast() == "Webserver wird neu gestartet (1)" }

        view.buttonOpenRules.performClick()
        val rules = nextStarted(admin)!!
        assertEquals(TextEditorActivity::class.java.name, rules.component?.className)
        assertEquals("rules", rules.getStringExtra(TextEditorActivity.EXTRA_KIND))
    }

    @Test
    fun expiredSessionClosesAdminAndDropsIt() {
        server.sessions.clear()
        // With the server's sessions cleared, the refresh is expected to close the screen and drop
        // the stored session.
        shadowOf(admin).clickMenuItem(R.id.actionRefresh)
        waitFor { admin.isFinishing }
        assertFalse(session.isLoggedIn)
    }
}
