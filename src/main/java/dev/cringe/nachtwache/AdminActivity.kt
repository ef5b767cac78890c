/*
 * Admin screen for a stored login. Each server action reads the base URL and cookie from
 * SessionStore, runs its ApiClient call through AppExecutors.runInBackground, then switches back
 * with runOnMain to update views. The shared-files list reloads on every resume, from the refresh
 * menu item and after a successful delete. Every server call treats an unauthorized error the same
 * way: it clears the session and finishes the activity. Downloads are handed to the system
 * DownloadManager with the session cookie attached; below Android 10 they first wait for the
 * storage permission.
 */
package dev.cringe.nachtwache

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import dev.cringe.nachtwache.databinding.ActivityAdminBinding
import dev.cringe.nachtwache.model.SharedFile
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.AppExecutors
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.storage.SessionStore

/**
 * Admin screen: password change, web restart, rules text editor and
 * shared files (download + delete).
 */
class AdminActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAdminBinding
    private lateinit var sessionStore: SessionStore
    /**
     * One client per activity instance; all calls on it go through a URLConnection-based
     * transport.
     */
    private val apiClient = ApiClient(UrlConnectionHttpTransport())

    private lateinit var adapter: SharedFileAdapter

    /**
     * Held while we wait for the storage permission on API < 29; the download
     * is only actually enqueued after the user grants it.
     */
    private var pendingDownload: SharedFile? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started.
     */
    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val pending = pendingDownload
            // Cleared before branching so a later result can never reuse an old file; a grant that
            // arrives with nothing pending also takes the toast branch.
            pendingDownload = null
            if (granted && pending != null) {
                enqueueDownload(pending)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.error_storage_permission_denied),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_admin)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        sessionStore = SessionStore(this)
        // Without a stored login the screen closes at once, and the early return leaves the
        // adapter and click listeners unset.
        if (!sessionStore.isLoggedIn) {
            finish()
            return
        }

        // Row actions are routed here: a download goes through the permission check, and a delete
        // goes through a confirmation dialog first.
        adapter = SharedFileAdapter(
            onDownload = { download(it) },
            onDelete = { confirmDeleteShared(it) },
        )
        binding.recyclerShared.layoutManager = LinearLayoutManager(this)
        binding.recyclerShared.adapter = adapter

        binding.buttonOpenRules.setOnClickListener { openRules() }
        binding.buttonChangePassword.setOnClickListener { changePassword() }
        binding.buttonRestart.setOnClickListener { confirmRestart() }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made while the user was away, for example
        // after returning from the rules editor.
        loadSharedFiles()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_refresh, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionRefresh -> {
                loadSharedFiles()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun openRules() {
        startActivity(Intent(this, TextEditorActivity::class.java).apply {
            putExtra(TextEditorActivity.EXTRA_KIND, TextEditorActivity.KIND_RULES)
        })
    }

    private fun loadSharedFiles() {
        // A missing base URL or cookie skips the request silently, with no message to the user.
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            val result = apiClient.sharedFiles(baseUrl, cookie)
            // The result is applied on the main thread because the adapter and views may only be
            // touched there.
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> {
                        // The empty-state text is shown only when the server returns zero files. A
                        // non-auth error leaves the previous list on screen and shows nothing.
                        adapter.submitList(result.value)
                        binding.textEmptyShared.visibility =
                            if (result.value.isEmpty()) View.VISIBLE else View.GONE
                    }
                    is ApiResult.Error -> {
                        // An expired or rejected session is dropped so the next screen does not
                        // reuse the cookie.
                        if (result.unauthorized) {
                            sessionStore.clear()
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun download(file: SharedFile) {
        // Below API 29 (Q), writing into the public Downloads folder needs WRITE_EXTERNAL_STORAGE.
        // From Q on, DownloadManager can write there without it, so the download is enqueued
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            pendingDownload = file
            requestStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            enqueueDownload(file)
        }
    }

    private fun enqueueDownload(file: SharedFile) {
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        val url = baseUrl.trimEnd('/') + "/shared/download/" + Uri.encode(file.name)
        // The download runs in the system DownloadManager rather than in apiClient, so the cookie
        // header is the only way the server sees the session. The saved file keeps the unescaped
        // name.
        val request = DownloadManager.Request(Uri.parse(url))
            .addRequestHeader("Cookie", cookie)
            .setTitle(file.name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.name)
        val dm = getSystemService(DownloadManager::class.java)
        // The returned download ID is not kept, so this screen never tracks progress; only the
        // system notification reports completion.
        dm.enqueue(request)
        Toast.makeText(this, getString(R.string.toast_download_started), Toast.LENGTH_SHORT).show()
    }

    private fun confirmDeleteShared(file: SharedFile) {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_delete_shared_title)
            .setMessage(getString(R.string.dialog_delete_shared_message, file.name))
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> deleteShared(file) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun deleteShared(file: SharedFile) {
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            val result = apiClient.deleteSharedFile(baseUrl, cookie, file.name)
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> loadSharedFiles()
                    is ApiResult.Error -> {
                        if (result.unauthorized) {
                            sessionStore.clear()
                            finish()
                        } else {
                            Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    private fun changePassword() {
        val currentPassword = binding.editPasswordCurrent.text?.toString().orEmpty()
        val newPassword = binding.editPasswordNew.text?.toString().orEmpty()
        val repeatPassword = binding.editPasswordNewRepeat.text?.toString().orEmpty()

        // An empty current or new password makes the method return without any feedback.
        if (currentPassword.isEmpty() || newPassword.isEmpty()) return
        // The repeat check happens only on the device, before any network call is made.
        if (newPassword != repeatPassword) {
            Toast.makeText(this, getString(R.string.error_password_mismatch), Toast.LENGTH_SHORT).show()
            return
        }

        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            val result = apiClient.changePassword(baseUrl, cookie, currentPassword, newPassword)
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> {
                        // The fields are cleared only on success; after an error they keep their
                        // contents so the user can retry.
                        binding.editPasswordCurrent.text?.clear()
                        binding.editPasswordNew.text?.clear()
                        binding.editPasswordNewRepeat.text?.clear()
                        Toast.makeText(this, getString(R.string.toast_password_changed), Toast.LENGTH_SHORT).show()
                    }
                    is ApiResult.Error -> {
                        if (result.unauthorized) {
                            sessionStore.clear()
                            finish()
                        } else {
                            Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    private fun confirmRestart() {
        // Restarting needs an explicit confirmation because it acts on the running web service.
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_restart_title)
            .setMessage(R.string.dialog_restart_message)
            .setPositiveButton(R.string.dialog_confirm_restart) { _, _ -> restart() }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun restart() {
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            val result = apiClient.restartWeb(baseUrl, cookie)
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> {
                        // A blank server message is replaced with "OK". The long toast duration
                        // gives the user time to read the server's reply.
                        Toast.makeText(this, result.value.message.ifBlank { "OK" }, Toast.LENGTH_LONG).show()
                    }
                    is ApiResult.Error -> {
                        if (result.unauthorized) {
                            sessionStore.clear()
                            finish()
                        } else {
                            Toast.makeText(this, result.message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }
}
