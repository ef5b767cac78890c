package dev.cringe.nachtwache

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import dev.cringe.nachtwache.databinding.ActivityDashboardBinding
import dev.cringe.nachtwache.stubs.UpdateServer
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class UpdateTest : StandIn() {

    private lateinit var updates: UpdateServer
    private lateinit var controller: ActivityController<DashboardActivity>
    private lateinit var dashboard: DashboardActivity
    private lateinit var view: ActivityDashboardBinding
    /**
     * Set by download() from the DownloadManager query; the completion broadcast must carry this
     * id.
     */
    private var downloadId = 0L

    @Before
    fun startUpdateServer() {
        updates = UpdateServer(443, File("target/stubs/standin.p12"), "nachtwache-standin", 2, "1.1",
            "APK 1.1".toByteArray(), "Neu: Läufe markieren", changelog = "Kurz: Version 1.1").start()
        logIn()
    }

    @After
    fun stopUpdateServer() = updates.stop()

    /**
     * It can run twice in one test; each call replaces controller, dashboard and view with a fresh
     * launch.
     */
    private fun open() {
        controller = launch()
        dashboard = controller.get()
        view = ActivityDashboardBinding.bind(dashboard.content())
        waitFor { view.recyclerJobs.adapter!!.itemCount == 3 }
    }

    @Test
    fun newerVersionShowsCardWithNotes() {
        open()
        // With notes set, the card shows them rather than the changelog.
        waitFor { view.textUpdateChangelog.text.toString() == "Neu: Läufe markieren" }
        assertEquals(View.VISIBLE, view.cardUpdateAvailable.visibility)
        assertEquals("Update verfügbar: Version 1.1", view.textUpdateAvailable.text.toString())
        view.buttonUpdateDismiss.performClick()
        assertEquals(View.GONE, view.cardUpdateAvailable.visibility)
    }

    @Test
    fun changelogWithoutNotesFileAndNoCardWithoutNewerVersion() {
        // Without notes, the changelog text takes their place.
        updates.notes = null
        open()
        waitFor { view.textUpdateChangelog.text.toString() == "Kurz: Version 1.1" }

        // At code 1 the offered version is no newer than the app's own (1.0 (1) in the settings),
        // so after idling the card stays hidden.
        updates.versionCode = 1
        open()
        idleAWhile()
        assertEquals(View.GONE, view.cardUpdateAvailable.visibility)
    }

    private fun download(): org.robolectric.shadows.ShadowDownloadManager.ShadowRequest {
        open()
        waitFor { view.cardUpdateAvailable.visibility == View.VISIBLE }
        view.buttonUpdateDownload.performClick()
        // Right after the click, the button is disabled and the progress bar is shown.
        assertFalse(view.buttonUpdateDownload.isEnabled)
        assertEquals(View.VISIBLE, view.progressUpdateDownload.visibility)
        val manager = dashboard.getSystemService(DownloadManager::class.java)
        // The first row of an unfiltered query is taken as the one download just enqueued.
        downloadId = manager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(shadowOf(manager).getRequest(downloadId))
        assertEquals("https://release-host.example/nachtwache-1.1.apk", request.uri.toString())
        return request
    }

    @Test
    fun downloadShowsProgressAndFailure() {
        val request = download()
        request.status = DownloadManager.STATUS_RUNNING
        // 1 MiB of 2 MiB gives progress 50, shown as 50 % (1.0 MB von 2.0 MB).
        request.totalSize = 2 * 1024 * 1024
        request.bytesSoFar = 1024 * 1024
        // Moving the main looper clock on by 500 ms lets any delayed progress check posted there
        // run and read the new status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitFor { view.textUpdateProgress.text.toString() == "50 % (1.0 MB von 2.0 MB)" }
        assertEquals(50, view.progressUpdateDownload.progress)

        // A failed download must re-enable the button, hide the progress bar and show the failure
        // toast.
        request.status = DownloadManager.STATUS_FAILED
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitFor { view.buttonUpdateDownload.isEnabled }
        assertEquals(View.GONE, view.progressUpdateDownload.visibility)
        assertEquals(dashboard.getString(R.string.toast_update_download_failed), toast())
    }

    @Test
    fun completedDownloadInstallsOrAsksForPermission() {
        download()
        val done = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId)
            .setPackage(dashboard.packageName)
        // The broadcast carries the download id. Installs are not yet allowed here, so the
        // dashboard must ask for the unknown-sources setting for its own package.
        dashboard.sendBroadcast(done)
        idleAWhile()
        assertEquals(dashboard.getString(R.string.toast_update_install_sources_needed), toast())
        val settings = nextStarted(dashboard)!!
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:dev.cringe.nachtwache", settings.dataString)

        // The download provider is another app: only an exported receiver hears it.
        assertTrue(shadowOf(app).registeredReceivers.single { it.intentFilter.hasAction(done.action) }.flags and
            Context.RECEIVER_EXPORTED != 0)

        // The user allows the source in the settings and comes back.
        controller.pause()
        // Once installs are allowed, resuming must start the install: an ACTION_VIEW of the APK
        // type on the FileProvider URI, with read permission granted.
        shadowOf(dashboard.packageManager).setCanRequestPackageInstalls(true)
        controller.resume()
        val install = nextStarted(dashboard)!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://dev.cringe.nachtwache.fileprovider/updates/nachtwache-1.1.apk", install.dataString)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
