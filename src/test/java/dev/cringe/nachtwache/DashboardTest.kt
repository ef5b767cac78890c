/*
 * Tests DashboardActivity under Robolectric with a logged-in session and the server's three jobs.
 * The tests change server state directly, then trigger a refresh through the menu, a swipe or the
 * auto-refresh timer, and check the status lines and job rows that follow. They also check that
 * start and stop honour the confirmation setting, that an expired session leads to LoginActivity,
 * and that logout ends the session both locally and on the server.
 */
package dev.cringe.nachtwache

import android.os.Looper
import dev.cringe.nachtwache.databinding.ActivityDashboardBinding
import dev.cringe.nachtwache.storage.SettingsStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest : StandIn() {

    private lateinit var dashboard: DashboardActivity
    private lateinit var view: ActivityDashboardBinding

    @Before
    fun logInFirst() = logIn()

    private fun open() {
        dashboard = launch<DashboardActivity>().get()
        view = ActivityDashboardBinding.bind(dashboard.content())
        // open waits until all three job rows are present, so the assertions see loaded data.
        waitFor { view.recyclerJobs.adapter!!.itemCount == 3 }
    }

    @Test
    fun showsStatusAndJobsAndRefreshes() {
        open()
        assertEquals("Runner: inaktiv", view.textRunner.text.toString())
        assertEquals("Offene Aufgaben: 3", view.textTasksOpen.text.toString())
        assertEquals("Zeitfenster: 23:00 – 06:00", view.textWindow.text.toString())
        // The row's texts are read in this order: name, engine with preset, status, and task
        // count.
        assertEquals(listOf("recherche", "lokal · standard", "bereit", "Aufgaben: 2"), view.recyclerJobs.row(0).texts())

        server.jobs[0].tasks += "Neue Aufgabe"
        shadowOf(dashboard).clickMenuItem(R.id.actionRefresh)
        // The open count starts at 3. Adding a task to the first job gives 4, and clearing that
        // job leaves 1, so the first job held 2 tasks at the start.
        waitFor { view.textTasksOpen.text.toString() == "Offene Aufgaben: 4" }
        server.jobs[0].tasks.clear()
        swipe(view.swipeRefresh)
        waitFor { view.textTasksOpen.text.toString() == "Offene Aufgaben: 1" }
    }

    @Test
    fun autoRefreshFollowsTheSettings() {
        SettingsStore(app).apply { autoRefreshEnabled = true; autoRefreshIntervalSeconds = 60 }
        open()
        server.runnerActive = true
        // With a 60-second interval, 30 seconds of main-looper time must not refresh; the next 30
        // reach the interval and show the runner as active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        idleAWhile()
        assertEquals("Runner: inaktiv", view.textRunner.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitFor { view.textRunner.text.toString() == "Runner: aktiv" }

        SettingsStore(app).autoRefreshEnabled = false
        open()
        server.runnerActive = false
        // With auto-refresh off, even 120 seconds leave the old status in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        idleAWhile()
        assertEquals("Runner: aktiv", view.textRunner.text.toString())
    }

    @Test
    fun expiredSessionOpensLogin() {
        open()
        server.sessions.clear()
        shadowOf(dashboard).clickMenuItem(R.id.actionRefresh)
        waitFor { !session.isLoggedIn }
        // Unlike the admin screen, the dashboard reacts to an expired session by starting
        // LoginActivity as well as finishing.
        assertEquals(LoginActivity::class.java.name, nextStarted(dashboard)?.component?.className)
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun startsAndStopsJobs() {
        open()
        view.buttonStart.performClick()
        waitFor { toast() == "Gestartet: recherche" }
        assertTrue(server.runnerActive)
        waitFor { view.textRunner.text.toString() == "Runner: aktiv" }

        view.buttonStop.performClick()
        waitFor { toast() == "Gestoppt: recherche" }
        assertFalse(server.runnerActive)

        // The play button on row 1 starts that row's job, which the server then records as its
        // running job.
        view.recyclerJobs.row(1).findViewById<android.view.View>(R.id.buttonStartJob).performClick()
        waitFor { toast() == "Gestartet: aufraeumen" }
        assertEquals("aufraeumen", server.runningJob)
    }

    @Test
    fun confirmSettingAsksBeforeStarting() {
        SettingsStore(app).confirmBeforeStartStop = true
        open()
        view.buttonStart.performClick()
        idleAWhile()
        // With confirmation on, the click only opens the dialog; the runner stays off until the
        // dialog is confirmed.
        assertFalse(server.runnerActive)
        assertEquals(dashboard.getString(R.string.dialog_confirm_start_message),
            dialog()!!.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        confirmDialog()
        waitFor { server.runnerActive }
    }

    @Test
    fun logoutEndsTheSession() {
        open()
        shadowOf(dashboard).clickMenuItem(R.id.actionLogout)
        // The local session is gone right after the click, but the server's session ends later, so
        // only the server side is waited for.
        assertFalse(session.isLoggedIn)
        assertEquals(LoginActivity::class.java.name, nextStarted(dashboard)?.component?.className)
        waitFor { server.sessions.isEmpty() }
        assertNull(session.cookie)
    }
}
