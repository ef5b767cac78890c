package dev.cringe.nachtwache

import android.view.View
import dev.cringe.nachtwache.databinding.ActivityDashboardBinding
import dev.cringe.nachtwache.databinding.ActivityMailboxBinding
import dev.cringe.nachtwache.databinding.ActivityRunDetailBinding
import dev.cringe.nachtwache.databinding.ActivityRunsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MailboxRunsTest : StandIn() {

    @Before
    fun logInFirst() = logIn()

    private fun openMailbox(row: Int): ActivityMailboxBinding {
        val dashboard = launch<DashboardActivity>().get()
        val jobs = ActivityDashboardBinding.bind(dashboard.content()).recyclerJobs
        waitFor { jobs.adapter!!.itemCount == 3 }
        jobs.row(row).performClick()
        val mailbox = launch<MailboxActivity>(nextStarted(dashboard)).get()
        return ActivityMailboxBinding.bind(mailbox.content())
    }

    @Test
    fun mailboxListsAddsEditsAndRemovesTasks() {
        val view = openMailbox(0)
        waitFor { view.recyclerMailbox.adapter!!.itemCount == 2 }
        // A blank task is not sent: the wait below passes only at three rows, with the new line
        // appended last.
        view.editNewTask.setText("  ")
        view.buttonAddTask.performClick()
        view.editNewTask.setText("Dritte Aufgabe")
        view.buttonAddTask.performClick()
        waitFor { view.recyclerMailbox.adapter!!.itemCount == 3 }
        assertEquals(listOf("Quellen zu Thema A sammeln", "Zusammenfassung schreiben", "Dritte Aufgabe"), server.jobs[0].tasks)

        view.recyclerMailbox.row(1).findViewById<View>(R.id.buttonEditTask).performClick()
        dialogInput().setText("Kurzfassung schreiben")
        confirmDialog()
        waitFor { view.recyclerMailbox.row(1).texts() == listOf("Kurzfassung schreiben") }

        // Removing row 0 uses the same index-and-line check, and the remaining tasks shift up.
        view.recyclerMailbox.row(0).findViewById<View>(R.id.buttonDeleteTask).performClick()
        waitFor { view.recyclerMailbox.adapter!!.itemCount == 2 }
        assertEquals(listOf("Kurzfassung schreiben", "Dritte Aufgabe"), server.jobs[0].tasks)
        assertEquals(listOf("Kurzfassung schreiben"), view.recyclerMailbox.row(0).texts())
    }

    @Test
    fun emptyMailboxShowsHint() {
        val view = openMailbox(1)
        waitFor { view.textEmptyMailbox.visibility == View.VISIBLE }
    }

    private fun openRuns(): Pair<RunsActivity, ActivityRunsBinding> {
        val dashboard = launch<DashboardActivity>().get()
        shadowOf(dashboard).clickMenuItem(R.id.actionRuns)
        val runs = launch<RunsActivity>(nextStarted(dashboard)).get()
        val view = ActivityRunsBinding.bind(runs.content())
        waitFor { view.recyclerRuns.adapter!!.itemCount == 2 }
        return runs to view
    }

    @Test
    fun runsStarRequeueAndDeleteAfterConfirming() {
        val (runs, view) = openRuns()
        assertEquals(listOf("Quellen Thema A", "recherche · fertig · 23:01 · 14 min", "Schritt 5"), view.recyclerRuns.row(0).texts())
        // A run with an empty title shows its id in the title's place.
        assertEquals("20261216-2340", view.recyclerRuns.row(1).texts().first())

        // Starring toggles: run 0 was unstarred and run 1 was starred.
        view.recyclerRuns.row(0).findViewById<View>(R.id.buttonStarRun).performClick()
        waitFor { server.runs[0].starred }
        view.recyclerRuns.row(1).findViewById<View>(R.id.buttonStarRun).performClick()
        waitFor { !server.runs[1].starred }

        view.recyclerRuns.row(1).findViewById<View>(R.id.buttonRequeueRun).performClick()
        waitFor { toast() == "„aufraeumen“ eingereiht" }
        assertEquals(listOf("aufraeumen"), server.queue)

        // Delete asks first, with the run's title in the message; before the confirm, both runs
        // stay.
        view.recyclerRuns.row(0).findViewById<View>(R.id.buttonDeleteRun).performClick()
        assertEquals(runs.getString(R.string.dialog_delete_run_message, "Quellen Thema A"),
            dialog()!!.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        idleAWhile()
        assertEquals(2, server.runs.size)
        confirmDialog()
        waitFor { view.recyclerRuns.adapter!!.itemCount == 1 }
        assertEquals(listOf("20261216-2340"), server.runs.map { it.id })
    }

    @Test
    fun runDetailLoadsEachFile() {
        val (runs, view) = openRuns()
        // The tap passes the title as an extra, and the detail screen opens on bericht.md, the
        // first file of that run.
        view.recyclerRuns.row(0).performClick()
        val started = nextStarted(runs)!!
        assertEquals("Quellen Thema A", started.getStringExtra(RunDetailActivity.EXTRA_RUN_TITLE))
        val detail = launch<RunDetailActivity>(started).get()
        assertEquals("Quellen Thema A", detail.title)
        val files = ActivityRunDetailBinding.bind(detail.content())
        waitFor { files.textRunFileContent.text.toString() == "# Bericht\n\nDrei Quellen gefunden." }

        files.toggleFiles.getChildAt(2).performClick()
        waitFor { files.textRunFileContent.text.startsWith("Schritt 1") }
        assertEquals(View.GONE, files.textRunFileEmpty.visibility)
        files.toggleFiles.getChildAt(1).performClick()
        waitFor { files.textRunFileEmpty.visibility == View.VISIBLE }
        assertEquals("", files.textRunFileContent.text.toString())
    }

    @Test
    fun expiredSessionClosesRunsAndDropsIt() {
        val (runs, view) = openRuns()
        // With no sessions, the refresh gets 401; the run list must close and log out.
        server.sessions.clear()
        swipe(view.swipeRefreshRuns)
        waitFor { runs.isFinishing }
        assertFalse(session.isLoggedIn)
    }
}
