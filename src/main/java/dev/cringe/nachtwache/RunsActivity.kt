/*
 * Loads the run list on every resume and on swipe, and connects RunAdapter's four row actions to
 * the server through sessionCall. Starring and deleting reload the whole list once the server
 * confirms. Requeueing only shows a toast with the job the server returns, leaving the list
 * unchanged. Deleting asks in a dialog first, and opening a run passes its id and title to
 * RunDetailActivity.
 */
package dev.cringe.nachtwache

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import dev.cringe.nachtwache.databinding.ActivityRunsBinding
import dev.cringe.nachtwache.model.RunSummary
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.storage.SessionStore

/**
 * Lists the server's runs; each can be starred, queued again, deleted or opened in
 * [RunDetailActivity].
 */
class RunsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRunsBinding
    private lateinit var sessionStore: SessionStore
    private val apiClient = ApiClient(UrlConnectionHttpTransport())

    private lateinit var adapter: RunAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRunsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_runs)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        sessionStore = SessionStore(this)
        // Finishing inside onCreate skips onResume, so loadRuns never runs with the adapter unset.
        if (!sessionStore.isLoggedIn) {
            finish()
            return
        }

        adapter = RunAdapter(
            onOpen = { openRun(it) },
            onStar = { run ->
                sessionCall(sessionStore, { baseUrl, cookie -> apiClient.starRun(baseUrl, cookie, run.runId, !run.starred) }) {
                    loadRuns()
                }
            },
            onRequeue = { run ->
                sessionCall(sessionStore, { baseUrl, cookie -> apiClient.requeueRun(baseUrl, cookie, run.runId) }) { job ->
                    Toast.makeText(this, "„$job“ eingereiht", Toast.LENGTH_SHORT).show()
                }
            },
            onDelete = { confirmDelete(it) },
        )
        binding.recyclerRuns.layoutManager = LinearLayoutManager(this)
        binding.recyclerRuns.adapter = adapter
        binding.swipeRefreshRuns.setOnRefreshListener { loadRuns() }
    }

    override fun onResume() {
        super.onResume()
        loadRuns()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadRuns() {
        binding.swipeRefreshRuns.isRefreshing = true
        sessionCall(sessionStore, apiClient::runs, always = { binding.swipeRefreshRuns.isRefreshing = false }) { runs ->
            adapter.submitList(runs)
            binding.textEmptyRuns.visibility = if (runs.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun confirmDelete(run: RunSummary) {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_delete_run_title)
            .setMessage(getString(R.string.dialog_delete_run_message, run.title.ifBlank { run.runId }))
            .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                sessionCall(sessionStore, { baseUrl, cookie -> apiClient.deleteRun(baseUrl, cookie, run.runId) }) { loadRuns() }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun openRun(run: RunSummary) {
        startActivity(Intent(this, RunDetailActivity::class.java).apply {
            putExtra(RunDetailActivity.EXTRA_RUN_ID, run.runId)
            // The title is passed as it is, blank included, unlike in the delete dialog.
            putExtra(RunDetailActivity.EXTRA_RUN_TITLE, run.title)
        })
    }
}
