/*
 * Shows the signed-in user's presets in a pull-to-refresh list and lets them add new ones.
 * onCreate closes the screen at once when no session exists. Otherwise it sets up the list adapter
 * so that tapping an entry opens TextEditorActivity. Every network call runs inside
 * AppExecutors.runInBackground and hands its result back through runOnMain. An unauthorized error
 * from any call clears SessionStore and finishes the activity. Creating a preset first saves a
 * starter template through apiClient.savePreset and opens the editor only after that save
 * succeeds.
 */
package dev.cringe.nachtwache

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import dev.cringe.nachtwache.databinding.ActivityPresetsBinding
import dev.cringe.nachtwache.model.NameEntry
import dev.cringe.nachtwache.model.PresetInfo
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.AppExecutors
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.storage.SessionStore

/**
 * Lists master presets and opens them in [TextEditorActivity]; new presets are saved with a
 * starter template and then opened for editing.
 */
class PresetsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPresetsBinding
    private lateinit var sessionStore: SessionStore
    /**
     * Each activity instance builds its own client around a UrlConnectionHttpTransport.
     */
    private val apiClient = ApiClient(UrlConnectionHttpTransport())

    private lateinit var adapter: NameEntryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPresetsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_presets)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        sessionStore = SessionStore(this)
        // Finishing here leaves adapter uninitialized, so this relies on the platform skipping
        // onResume for an activity finished inside onCreate.
        if (!sessionStore.isLoggedIn) {
            finish()
            return
        }

        adapter = NameEntryAdapter { entry -> openEditor(entry.name) }
        binding.recyclerPresets.layoutManager = LinearLayoutManager(this)
        binding.recyclerPresets.adapter = adapter

        binding.swipeRefreshPresets.setOnRefreshListener { loadPresets() }
        binding.buttonCreatePreset.setOnClickListener { createPreset() }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume, not only in onCreate, picks up changes made in the editor
        // when the user returns.
        loadPresets()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadPresets() {
        // A missing base URL or cookie returns silently, before the refresh spinner is turned on.
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        // The spinner is switched on here and switched off on the main thread whatever the result.
        binding.swipeRefreshPresets.isRefreshing = true
        AppExecutors.runInBackground {
            val result = apiClient.presets(baseUrl, cookie)
            AppExecutors.runOnMain {
                binding.swipeRefreshPresets.isRefreshing = false
                when (result) {
                    is ApiResult.Success -> renderPresets(result.value)
                    is ApiResult.Error -> if (result.unauthorized) {
                        sessionStore.clear()
                        finish()
                    }
                }
            }
        }
    }

    private fun renderPresets(presets: List<PresetInfo>) {
        // Each preset becomes one row whose detail names its users joined with ", ". For example,
        // usedBy ["a", "b"] becomes "a, b", which is formatted into label_preset_used_by.
        adapter.submitList(presets.map { preset ->
            NameEntry(
                name = preset.name,
                detail = if (preset.usedBy.isEmpty()) {
                    getString(R.string.label_preset_unused)
                } else {
                    getString(R.string.label_preset_used_by, preset.usedBy.joinToString(", "))
                },
            )
        })
        // The empty-state text appears only when the server returned no presets at all.
        binding.textEmptyPresets.visibility = if (presets.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun createPreset() {
        // Surrounding whitespace is trimmed, and a blank name does nothing. A name already in the
        // list opens that preset instead of saving over it with the starter template.
        val name = binding.editNewPreset.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) return
        // Here the early return passes back openEditor's Unit, so no save happens for a known
        // name.
        if (adapter.hasName(name)) return openEditor(name)
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        // The template's heading embeds the trimmed name.
        val starterContent = "# Master Prompt: $name\n\nBeschreibe hier den Auftrag …"
        AppExecutors.runInBackground {
            val result = apiClient.savePreset(baseUrl, cookie, name, starterContent)
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> {
                        // The input is cleared only after a successful save, so a failed name
                        // stays in the field for another try.
                        binding.editNewPreset.text?.clear()
                        openEditor(name)
                    }
                    is ApiResult.Error -> if (result.unauthorized) {
                        sessionStore.clear()
                        finish()
                    } else {
                        // Failures other than unauthorized leave the screen open and show the
                        // server's message as a short toast.
                        Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun openEditor(name: String) {
        startActivity(Intent(this, TextEditorActivity::class.java).apply {
            putExtra(TextEditorActivity.EXTRA_KIND, TextEditorActivity.KIND_PRESET)
            putExtra(TextEditorActivity.EXTRA_NAME, name)
        })
    }
}
