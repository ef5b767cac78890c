/*
 * Loads one job's mailbox on creation and on swipe, and sends add, edit and delete requests. Each
 * of these answers with the new list of lines, which renderLines shows without a separate reload.
 * Every call runs through sessionCall with the job name held in the job field, which is set from
 * the intent before anything else uses it. Edits and deletes identify a line by both its text and
 * its position in the list last shown.
 */
package dev.cringe.nachtwache

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import dev.cringe.nachtwache.databinding.ActivityMailboxBinding
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.storage.SessionStore

/**
 * The task file ("Briefkasten") of one job, given as the extra "job_name": lists its task lines
 * and appends, edits and removes them. Every change shows the lines the server answers with.
 */
class MailboxActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMailboxBinding
    private lateinit var sessionStore: SessionStore
    private val apiClient = ApiClient(UrlConnectionHttpTransport())

    private lateinit var adapter: MailboxTaskAdapter
    /**
     * Stays empty until onCreate reads the extra, and an empty name closes the screen, so no
     * request goes out with a blank job.
     */
    private var job: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMailboxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        sessionStore = SessionStore(this)
        job = intent.getStringExtra("job_name").orEmpty()
        if (job.isEmpty() || !sessionStore.isLoggedIn) {
            finish()
            return
        }
        title = job

        adapter = MailboxTaskAdapter(
            onEdit = { line, index -> promptEdit(line, index) },
            onDelete = { line, index -> change { baseUrl, cookie -> apiClient.removeTask(baseUrl, cookie, job, line, index) } },
        )
        binding.recyclerMailbox.layoutManager = LinearLayoutManager(this)
        binding.recyclerMailbox.adapter = adapter

        binding.swipeRefreshMailbox.setOnRefreshListener { loadMailbox() }
        binding.buttonAddTask.setOnClickListener { addTask() }
        // The mailbox loads here once rather than in onResume, so returning to the screen does not
        // refresh it.
        loadMailbox()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadMailbox() {
        binding.swipeRefreshMailbox.isRefreshing = true
        sessionCall(
            sessionStore,
            { baseUrl, cookie -> apiClient.mailbox(baseUrl, cookie, job) },
            always = { binding.swipeRefreshMailbox.isRefreshing = false },
        ) { renderLines(it.items) }
    }

    private fun addTask() {
        // A blank line sends nothing.
        val text = binding.editNewTask.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        // The field is cleared only on success, as on the other screens, so a failed line stays.
        sessionCall(sessionStore, { baseUrl, cookie -> apiClient.appendTask(baseUrl, cookie, job, text) }) {
            binding.editNewTask.text?.clear()
            renderLines(it)
        }
    }

    private fun promptEdit(line: String, index: Int) {
        val input = EditText(this).apply { setText(line) }
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_edit_task_title)
            .setView(input)
            .setPositiveButton(R.string.dialog_save) { _, _ ->
                val text = input.text?.toString()?.trim().orEmpty()
                // A blank or unchanged line sends no request.
                if (text.isNotEmpty() && text != line) {
                    // Both the old text and its index go with the edit, e.g. changing the third
                    // line "a" sends line "a" with index 2.
                    change { baseUrl, cookie -> apiClient.editTask(baseUrl, cookie, job, line, index, text) }
                }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /**
     * Shared by edit and delete: any request answering with the full line list re-renders the
     * screen, including the empty notice.
     */
    private fun change(request: (String, String) -> ApiResult<List<String>>) {
        sessionCall(sessionStore, request) { renderLines(it) }
    }

    private fun renderLines(lines: List<String>) {
        adapter.submitList(lines)
        binding.textEmptyMailbox.visibility = if (lines.isEmpty()) View.VISIBLE else View.GONE
    }
}
