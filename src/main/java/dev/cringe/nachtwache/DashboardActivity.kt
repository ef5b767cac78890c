/*
 * Shows a logged-in session's server status and job list, lets the user start and stop jobs, and
 * downloads and installs app updates. onCreate checks the session, wires the views, registers the
 * download-complete receiver, then calls loadData and checkForUpdate. Each network call runs
 * through AppExecutors in the background and posts its result back to the main thread, and an
 * unauthorized error clears the session and returns to login. Auto-refresh is rescheduled in
 * onResume and cancelled in onPause. An update goes from check to card, then enqueue, progress
 * polling, the completion broadcast and install; if install permission is missing, it waits for
 * onResume after the unknown-sources settings screen.
 */
package dev.cringe.nachtwache

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import dev.cringe.nachtwache.databinding.ActivityDashboardBinding
import dev.cringe.nachtwache.model.ActionResult
import dev.cringe.nachtwache.model.JobSummary
import dev.cringe.nachtwache.model.StatusInfo
import dev.cringe.nachtwache.model.UpdateInfo
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.AppExecutors
import dev.cringe.nachtwache.net.UpdateClient
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.storage.SessionStore
import dev.cringe.nachtwache.storage.SettingsStore
import java.io.File

class DashboardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDashboardBinding
    private lateinit var sessionStore: SessionStore
    private lateinit var settingsStore: SettingsStore
    private lateinit var adapter: JobAdapter
    /**
     * The API and update clients each get their own transport instance.
     */
    private val apiClient = ApiClient(UrlConnectionHttpTransport())
    private val updateClient = UpdateClient(UrlConnectionHttpTransport())
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Each run reschedules itself after loading, so refreshes repeat until onPause removes the
     * pending callback.
     */
    private val autoRefreshRunnable = Runnable {
        loadData()
        scheduleAutoRefresh()
    }
    private var currentUpdateInfo: UpdateInfo? = null
    /**
     * -1 means no download is enqueued; the receiver reads a missing extra as -1 too, so that case
     * never matches.
     */
    private var pendingUpdateDownloadId: Long = -1L
    /**
     * Polling runs on the main looper and keeps going while paused; it stops on a terminal status,
     * on completion or in onDestroy.
     */
    private val downloadProgressHandler = Handler(Looper.getMainLooper())
    private val downloadProgressRunnable = Runnable { pollDownloadProgress() }

    // Nur gesetzt, wenn onCreate bis zur Registrierung kam (nicht bei fehlendem Login)
    private var receiverRegistered = false

    // Gesetzt, wenn die Installation auf die Erlaubnis für unbekannte Quellen wartet
    private var installAfterPermission = false

    /**
     * Only the download this activity enqueued triggers install; other apps' completed downloads
     * are ignored. Polling is cancelled first so a late poll cannot touch the progress views after
     * install starts.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            if (id != -1L && id == pendingUpdateDownloadId) {
                downloadProgressHandler.removeCallbacks(downloadProgressRunnable)
                hideDownloadProgress()
                installUpdate()
            }
        }
    }

    /**
     * On a missing login this returns before the adapter and receiver are set up, leaving
     * receiverRegistered false so onDestroy skips unregistering.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_dashboard)
        sessionStore = SessionStore(this)
        settingsStore = SettingsStore(this)
        if (!sessionStore.isLoggedIn) {
            goToLogin()
            return
        }

        // Row buttons start the named job, while the top start button below passes an empty name;
        // both go through the same confirmation.
        adapter = JobAdapter(
            onOpenMailbox = { job -> openMailbox(job) },
            onStartJob = { job -> confirmIfNeeded(R.string.dialog_confirm_start_message) { startJob(job.name) } }
        )
        binding.recyclerJobs.layoutManager = LinearLayoutManager(this)
        binding.recyclerJobs.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener { loadData() }
        binding.buttonStart.setOnClickListener {
            confirmIfNeeded(R.string.dialog_confirm_start_message) { startJob("") }
        }
        binding.buttonStop.setOnClickListener {
            confirmIfNeeded(R.string.dialog_confirm_stop_message) { stopJob() }
        }

        // Does nothing until checkForUpdate has stored a newer version.
        binding.buttonUpdateDownload.setOnClickListener {
            currentUpdateInfo?.let { info -> downloadUpdate(info) }
        }
        binding.buttonUpdateDismiss.setOnClickListener {
            binding.cardUpdateAvailable.visibility = View.GONE
        }

        // Exportiert: die Fertig-Meldung kommt vom Download-Provider, also aus einer anderen App
        ContextCompat.registerReceiver(
            this,
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
        receiverRegistered = true

        loadData()
        checkForUpdate()
    }

    /**
     * Login is checked on every resume, not only at creation. The install retry fires only once
     * permission is actually granted; otherwise the flag stays set and the next resume tries
     * again.
     */
    override fun onResume() {
        super.onResume()
        if (!sessionStore.isLoggedIn) {
            goToLogin()
            return
        }
        if (installAfterPermission && packageManager.canRequestPackageInstalls()) {
            installAfterPermission = false
            installUpdate()
        }
        scheduleAutoRefresh()
    }

    override fun onPause() {
        super.onPause()
        refreshHandler.removeCallbacks(autoRefreshRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        downloadProgressHandler.removeCallbacks(downloadProgressRunnable)
        if (receiverRegistered) {
            unregisterReceiver(downloadReceiver)
            receiverRegistered = false
        }
    }

    /**
     * Removing first keeps at most one refresh pending. The interval is read on each call, so a
     * changed setting applies from the next schedule; for example, 30 seconds becomes 30000 ms.
     */
    private fun scheduleAutoRefresh() {
        refreshHandler.removeCallbacks(autoRefreshRunnable)
        if (settingsStore.autoRefreshEnabled) {
            refreshHandler.postDelayed(
                autoRefreshRunnable,
                settingsStore.autoRefreshIntervalSeconds * 1000L
            )
        }
    }

    /**
     * With confirmation off, the action runs at once; with it on, it runs only from the positive
     * button, and cancel just closes the dialog.
     */
    private fun confirmIfNeeded(messageRes: Int, action: () -> Unit) {
        if (settingsStore.confirmBeforeStartStop) {
            AlertDialog.Builder(this)
                .setTitle(R.string.dialog_confirm_action_title)
                .setMessage(messageRes)
                .setPositiveButton(R.string.dialog_confirm_continue) { _, _ -> action() }
                .setNegativeButton(R.string.dialog_cancel, null)
                .show()
        } else {
            action()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_dashboard, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionRefresh -> {
                loadData()
                true
            }

            R.id.actionRuns -> {
                startActivity(Intent(this, RunsActivity::class.java))
                true
            }

            R.id.actionPresets -> {
                startActivity(Intent(this, PresetsActivity::class.java))
                true
            }

            R.id.actionDocs -> {
                startActivity(Intent(this, DocsActivity::class.java))
                true
            }

            R.id.actionAdmin -> {
                startActivity(Intent(this, AdminActivity::class.java))
                true
            }

            R.id.actionSettings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }

            R.id.actionLogout -> {
                logout()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Missing base URL or cookie sends the user to login. Status and jobs are fetched one after
     * the other in the same background task, then both are applied together, and the spinner is
     * cleared even when both fail.
     */
    private fun loadData() {
        val baseUrl = sessionStore.baseUrl ?: return goToLogin()
        val cookie = sessionStore.cookie ?: return goToLogin()
        binding.swipeRefresh.isRefreshing = true
        AppExecutors.runInBackground {
            val statusResult = apiClient.status(baseUrl, cookie)
            val jobsResult = apiClient.jobs(baseUrl, cookie)
            AppExecutors.runOnMain {
                binding.swipeRefresh.isRefreshing = false
                handleStatus(statusResult)
                handleJobs(jobsResult)
            }
        }
    }

    /**
     * Errors other than unauthorized are ignored, so the previous status text stays on screen.
     */
    private fun handleStatus(result: ApiResult<StatusInfo>) {
        when (result) {
            is ApiResult.Success -> renderStatus(result.value)
            is ApiResult.Error -> if (result.unauthorized) forceLogout()
        }
    }

    private fun handleJobs(result: ApiResult<List<JobSummary>>) {
        when (result) {
            is ApiResult.Success -> {
                adapter.submitList(result.value)
                // An empty job list shows the empty placeholder instead of a blank list.
                binding.textEmptyJobs.visibility = if (result.value.isEmpty()) View.VISIBLE else View.GONE
            }

            is ApiResult.Error -> if (result.unauthorized) forceLogout()
        }
    }

    private fun renderStatus(status: StatusInfo) {
        binding.textWindow.text = if (status.inWindow) {
            "${getString(R.string.label_window)}: ${status.windowStartDt} – ${status.windowEndDt}"
        } else {
            "${getString(R.string.label_window)}: außerhalb"
        }
        binding.textRunner.text = "${getString(R.string.label_runner)}: ${if (status.runnerActive) "aktiv" else "inaktiv"}"
        // Falls back to upcomingJob when nextJob is blank, and shows a dash when both are blank.
        val next = status.nextJob.ifBlank { status.upcomingJob }
        binding.textNextJob.text = "${getString(R.string.label_next_job)}: ${next.ifBlank { "–" }}"
        binding.textTasksOpen.text = "${getString(R.string.label_tasks_open)}: ${status.tasksOpen}"
        binding.textServerTime.text = "${getString(R.string.label_server_time)}: ${status.serverTime}"
    }

    /**
     * Unlike loadData, missing session data makes this return silently instead of going to login.
     */
    private fun startJob(jobName: String) {
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            val result = apiClient.startJob(baseUrl, cookie, jobName)
            AppExecutors.runOnMain { handleAction(result) }
        }
    }

    private fun stopJob() {
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            val result = apiClient.stopJob(baseUrl, cookie)
            AppExecutors.runOnMain { handleAction(result) }
        }
    }

    /**
     * Success reloads the dashboard so status reflects the change; a blank server message is shown
     * as "OK".
     */
    private fun handleAction(result: ApiResult<ActionResult>) {
        when (result) {
            is ApiResult.Success -> {
                Toast.makeText(this, result.value.message.ifBlank { "OK" }, Toast.LENGTH_SHORT).show()
                loadData()
            }

            is ApiResult.Error -> {
                if (result.unauthorized) forceLogout()
                else Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The installed version code is read on the main thread and narrowed to Int for comparison.
     * Only a strictly greater remote versionCode shows the card, and a failed check leaves it
     * hidden.
     */
    private fun checkForUpdate() {
        val installedCode = PackageInfoCompat.getLongVersionCode(
            packageManager.getPackageInfo(packageName, 0)
        ).toInt()
        AppExecutors.runInBackground {
            val result = updateClient.checkForUpdate()
            AppExecutors.runOnMain {
                if (result is ApiResult.Success && result.value.versionCode > installedCode) {
                    currentUpdateInfo = result.value
                    binding.textUpdateAvailable.text = getString(R.string.label_update_available, result.value.versionName)
                    binding.cardUpdateAvailable.visibility = View.VISIBLE
                    showChangelog(result.value)
                }
            }
        }
    }

    /**
     * A release notes file is preferred; if it is absent, fails or is blank after trimming, the
     * inline changelog is shown.
     */
    private fun showChangelog(info: UpdateInfo) {
        val file = info.releaseNotesFile
        if (file.isNullOrBlank()) {
            setChangelogText(info.changelog)
            return
        }
        AppExecutors.runInBackground {
            val result = updateClient.fetchReleaseNotes(file)
            AppExecutors.runOnMain {
                val text = (result as? ApiResult.Success)?.value?.trim()?.takeIf { it.isNotEmpty() }
                    ?: info.changelog
                setChangelogText(text)
            }
        }
    }

    /**
     * Null or blank text hides the changelog view entirely.
     */
    private fun setChangelogText(text: String?) {
        binding.textUpdateChangelog.text = text
        binding.textUpdateChangelog.visibility =
            if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * The file name is the last path segment, for example "builds/app.apk" becomes "app.apk", and
     * installUpdate derives the same name to find the file, so both must stay in step. The
     * download button stays disabled until a failure re-enables it, which prevents a second
     * enqueue.
     */
    private fun downloadUpdate(info: UpdateInfo) {
        val fileName = info.apkFile.substringAfterLast('/')
        val request = DownloadManager.Request(Uri.parse(updateClient.downloadUrl(info.apkFile)))
            .setTitle(getString(R.string.button_update_download))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // App-eigenes externes Verzeichnis: kein WRITE_EXTERNAL_STORAGE nötig
            .setDestinationInExternalFilesDir(this, null, fileName)
        val dm = getSystemService(DownloadManager::class.java)
        pendingUpdateDownloadId = dm.enqueue(request)
        Toast.makeText(this, R.string.toast_update_download_started, Toast.LENGTH_SHORT).show()
        binding.buttonUpdateDownload.isEnabled = false
        binding.progressUpdateDownload.progress = 0
        binding.progressUpdateDownload.visibility = View.VISIBLE
        binding.textUpdateProgress.text = getString(R.string.label_update_progress_unknown)
        binding.textUpdateProgress.visibility = View.VISIBLE
        downloadProgressHandler.removeCallbacks(downloadProgressRunnable)
        downloadProgressHandler.postDelayed(downloadProgressRunnable, DOWNLOAD_POLL_INTERVAL_MS)
    }

    /**
     * Returns without reposting when the query has no row, when the download failed, or when it
     * succeeded, and that ends polling. On success only the bar is set to 100; install is started
     * by the broadcast receiver, not here.
     */
    private fun pollDownloadProgress() {
        if (pendingUpdateDownloadId == -1L) return
        val dm = getSystemService(DownloadManager::class.java)
        dm.query(DownloadManager.Query().setFilterById(pendingUpdateDownloadId)).use { cursor ->
            if (!cursor.moveToFirst()) return
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            when (status) {
                DownloadManager.STATUS_FAILED -> {
                    hideDownloadProgress()
                    binding.buttonUpdateDownload.isEnabled = true
                    Toast.makeText(this, R.string.toast_update_download_failed, Toast.LENGTH_SHORT).show()
                    return
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    binding.progressUpdateDownload.progress = 100
                    return
                }
                else -> {
                    val downloaded = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    if (total > 0) {
                        // Multiplying in Long before dividing avoids Int overflow, and integer
                        // division floors; for example, 3 MB of 12 MB gives 25.
                        val percent = ((downloaded * 100) / total).toInt()
                        binding.progressUpdateDownload.isIndeterminate = false
                        binding.progressUpdateDownload.progress = percent
                        binding.textUpdateProgress.text = getString(
                            R.string.label_update_progress,
                            percent,
                            formatBytes(downloaded),
                            formatBytes(total)
                        )
                    } else {
                        // Total size can be unknown before the server reports a length, so the bar
                        // switches to indeterminate.
                        binding.progressUpdateDownload.isIndeterminate = true
                        binding.textUpdateProgress.text = getString(R.string.label_update_progress_unknown)
                    }
                }
            }
        }
        // Download läuft noch: erneut abfragen
        downloadProgressHandler.postDelayed(downloadProgressRunnable, DOWNLOAD_POLL_INTERVAL_MS)
    }

    private fun hideDownloadProgress() {
        binding.progressUpdateDownload.visibility = View.GONE
        binding.textUpdateProgress.visibility = View.GONE
    }

    /**
     * Divides by 1048576, so 5242880 bytes gives "5.0 MB"; String.format uses the default locale,
     * so the decimal separator may be a comma.
     */
    private fun formatBytes(bytes: Long): String =
        String.format("%.1f MB", bytes / (1024.0 * 1024.0))

    /**
     * Needs currentUpdateInfo from the earlier check. Without install permission it sets
     * installAfterPermission and opens this package's unknown-sources settings, leaving onResume
     * to resume the install.
     */
    private fun installUpdate() {
        val info = currentUpdateInfo ?: return
        if (!packageManager.canRequestPackageInstalls()) {
            installAfterPermission = true
            Toast.makeText(
                this,
                R.string.toast_update_install_sources_needed,
                Toast.LENGTH_LONG
            ).show()
            startActivity(
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:$packageName")
                )
            )
            return
        }
        val fileName = info.apkFile.substringAfterLast('/')
        // Same directory and name that downloadUpdate passed to setDestinationInExternalFilesDir.
        val file = File(getExternalFilesDir(null), fileName)
        // The authority must match a FileProvider declared by the app, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // The installer reads the APK through the content URI, which needs this read
                // grant.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    private fun openMailbox(job: JobSummary) {
        val intent = Intent(this, MailboxActivity::class.java)
        // The extra key must match what the receiving activity reads.
        intent.putExtra("job_name", job.name)
        startActivity(intent)
    }

    /**
     * Credentials are read before clear so the server logout can still use them; that call is
     * fire-and-forget, and navigation does not wait for it.
     */
    private fun logout() {
        val baseUrl = sessionStore.baseUrl
        val cookie = sessionStore.cookie
        sessionStore.clear()
        if (baseUrl != null && cookie != null) {
            AppExecutors.runInBackground { apiClient.logout(baseUrl, cookie) }
        }
        goToLogin()
    }

    /**
     * No server logout call is made here; the session is only cleared locally.
     */
    private fun forceLogout() {
        sessionStore.clear()
        goToLogin()
    }

    /**
     * finish removes the dashboard, so back from login does not return to it.
     */
    private fun goToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private companion object {
        /**
         * Progress poll period in milliseconds, also used as the first delay after enqueue.
         */
        const val DOWNLOAD_POLL_INTERVAL_MS = 400L
    }
}
