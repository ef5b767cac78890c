/*
 * Shows the text of one file belonging to a run, picked from a row of toggle buttons and fetched
 * from a server with the stored session. onCreate reads the run id from the intent and builds one
 * checkable button per FILES entry. It then loads the first file. Each button tap and each
 * swipe-to-refresh calls loadFile, which fetches on a background executor and posts the reply to
 * the main thread. There, selectedFile decides whether the reply still applies, and an
 * unauthorized error clears the session and closes the screen.
 */
package dev.cringe.nachtwache

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import dev.cringe.nachtwache.databinding.ActivityRunDetailBinding
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.AppExecutors
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.storage.SessionStore

class RunDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRunDetailBinding
    private lateinit var sessionStore: SessionStore
    private val apiClient = ApiClient(UrlConnectionHttpTransport())
    private lateinit var runId: String
    /**
     * Starts at the first entry's file name so it matches the button checked at index 0 in
     * onCreate.
     */
    private var selectedFile: String = FILES.first().first

    companion object {
        const val EXTRA_RUN_ID = "run_id"
        const val EXTRA_RUN_TITLE = "run_title"

        // Run file name paired with its toggle button label
        private val FILES = listOf(
            "bericht.md" to "Bericht",
            "ergebnis.md" to "Ergebnis",
            "log.txt" to "Log",
            "prompt.md" to "Prompt",
            "briefkasten.md" to "Aufgaben",
            "stderr.log" to "stderr",
            "meta.json" to "Meta"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRunDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionStore = SessionStore(this)

        runId = intent.getStringExtra(EXTRA_RUN_ID) ?: ""
        // A missing id or a logged-out session closes the screen before any buttons are built or
        // requests made.
        if (runId.isEmpty() || !sessionStore.isLoggedIn) {
            finish()
            return
        }

        // A missing or blank title extra falls back to the run id.
        title = intent.getStringExtra(EXTRA_RUN_TITLE)?.takeIf { it.isNotBlank() } ?: runId
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        FILES.forEachIndexed { index, (file, label) ->
            val button = MaterialButton(
                this,
                null,
                com.google.android.material.R.attr.materialButtonOutlinedStyle
            )
            // The toggle group checks buttons by id, so each runtime button needs a unique one.
            button.id = View.generateViewId()
            button.text = label
            button.isCheckable = true
            button.textSize = 13f
            binding.toggleFiles.addView(button)
            // Only the first button is checked, so the initial highlight agrees with selectedFile.
            if (index == 0) binding.toggleFiles.check(button.id)
            button.setOnClickListener {
                selectedFile = file
                loadFile()
            }
        }

        binding.swipeRefreshRunDetail.setOnRefreshListener { loadFile() }
        loadFile()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadFile() {
        // Without a base URL or cookie nothing is fetched and the refresh spinner is never
        // started.
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        binding.swipeRefreshRunDetail.isRefreshing = true
        // Captured so the reply can later be compared with whatever is selected by then.
        val file = selectedFile
        AppExecutors.runInBackground {
            val result = apiClient.runFile(baseUrl, cookie, runId, file)
            AppExecutors.runOnMain {
                // A reply for a file that is no longer selected is dropped; the newer one follows.
                if (file != selectedFile) return@runOnMain
                // This runs only after the staleness check, so the spinner stays on while the
                // newer request is pending.
                binding.swipeRefreshRunDetail.isRefreshing = false
                when (result) {
                    is ApiResult.Success -> {
                        binding.textRunFileContent.text = result.value
                        // Whitespace-only content counts as blank and shows the empty view.
                        binding.textRunFileEmpty.visibility =
                            if (result.value.isBlank()) View.VISIBLE else View.GONE
                    }
                    is ApiResult.Error -> {
                        if (result.unauthorized) {
                            sessionStore.clear()
                            finish()
                            return@runOnMain
                        }
                        // This clears the previous file's text so a failed load does not leave
                        // stale content visible.
                        binding.textRunFileContent.text = ""
                        binding.textRunFileEmpty.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
