/*
 * Loads one text from the server into an editable field and lets the user save, delete, duplicate
 * or rename it, with the allowed actions depending on its kind. Each action reads the base URL and
 * cookie from the session store, runs its API call through AppExecutors.runInBackground, and then
 * handles the ApiResult inside runOnMain. Every error branch that reports unauthorized clears the
 * session and closes the screen, while other errors only show a toast. Only a successful load sets
 * `loaded`, which gates saving, and a successful rename replaces `name` so later calls address the
 * new name.
 */
package dev.cringe.nachtwache

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import dev.cringe.nachtwache.databinding.ActivityTextEditorBinding
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.AppExecutors
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.net.map
import dev.cringe.nachtwache.storage.SessionStore

/**
 * Edits the full server-side text of a document, a preset or the rules,
 * selected by [EXTRA_KIND] and [EXTRA_NAME].
 */
class TextEditorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTextEditorBinding
    private lateinit var sessionStore: SessionStore
    /**
     * One client per activity instance, built on the URL-connection transport and shared by all
     * server calls below.
     */
    private val apiClient: ApiClient = ApiClient(UrlConnectionHttpTransport())

    private lateinit var kind: String
    /**
     * Stays empty only for the rules, because onCreate closes the screen when a doc or preset
     * arrives without a name.
     */
    private var name: String = ""
    // Set once the server's text is in the editor; until then Save would send an empty text.
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionStore = SessionStore(this)

        kind = intent.getStringExtra(EXTRA_KIND).orEmpty()
        name = intent.getStringExtra(EXTRA_NAME).orEmpty()
        // For example, kind "rules" with no name passes, but kind "doc" with no name, a missing
        // kind, or no login finishes the activity before any request is made.
        if (kind.isEmpty() || (kind != KIND_RULES && name.isEmpty()) || !sessionStore.isLoggedIn) {
            finish()
            return
        }
        title = if (kind == KIND_RULES) getString(R.string.title_rules) else name

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Runs only after kind and name have passed the check above, since the request it sends is
        // chosen by kind.
        loadText()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_text_editor, menu)
        // The rules cannot be deleted.
        menu.findItem(R.id.actionDeleteText).isVisible = kind != KIND_RULES
        // Duplicating and renaming are only offered for presets.
        menu.findItem(R.id.actionDuplicateText).isVisible = kind == KIND_PRESET
        menu.findItem(R.id.actionRenameText).isVisible = kind == KIND_PRESET
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionSaveText -> {
                saveText()
                true
            }
            R.id.actionDeleteText -> {
                confirmDelete()
                true
            }
            R.id.actionDuplicateText -> {
                duplicate()
                true
            }
            R.id.actionRenameText -> {
                promptRename()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadText() {
        // Without a stored base URL or cookie this returns silently, so `loaded` stays false and
        // Save does nothing.
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            // Preset and doc responses are mapped to their text so all branches yield
            // ApiResult<String>, and any other kind falls through to the rules request.
            val result: ApiResult<String> = when (kind) {
                KIND_PRESET -> apiClient.presetText(baseUrl, cookie, name).map { it.text }
                KIND_DOC -> apiClient.docText(baseUrl, cookie, name).map { it.text }
                else -> apiClient.rules(baseUrl, cookie)
            }
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> {
                        // setText replaces anything typed into the field while the request was
                        // pending.
                        binding.editTextContent.setText(result.value)
                        loaded = true
                    }
                    is ApiResult.Error -> {
                        if (result.unauthorized) forceLogout() else Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun saveText() {
        // Before the text has loaded (or after loading failed), saving would overwrite it.
        if (!loaded) return
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        // The text is read here, before the hand-off, so the background block works on a plain
        // string and never touches the view.
        val text = binding.editTextContent.text?.toString().orEmpty()
        AppExecutors.runInBackground {
            // The same kind switch as loadText, so the text is written back to the endpoint it was
            // read from.
            val result = when (kind) {
                KIND_PRESET -> apiClient.savePreset(baseUrl, cookie, name, text)
                KIND_DOC -> apiClient.saveDoc(baseUrl, cookie, name, text)
                else -> apiClient.saveRules(baseUrl, cookie, text)
            }
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> Toast.makeText(this, R.string.toast_saved, Toast.LENGTH_SHORT).show()
                    is ApiResult.Error -> {
                        if (result.unauthorized) forceLogout() else Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun confirmDelete() {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_delete_text_title)
            .setMessage(getString(R.string.dialog_delete_text_message, name))
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> deleteText() }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun deleteText() {
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            // Rules cannot reach this branch because the delete item is hidden for them, so every
            // kind other than preset is deleted as a doc.
            val result = when (kind) {
                KIND_PRESET -> apiClient.deletePreset(baseUrl, cookie, name)
                else -> apiClient.deleteDoc(baseUrl, cookie, name)
            }
            // On success the editor closes, because the text it shows no longer exists on the
            // server.
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> finish()
                    is ApiResult.Error -> {
                        if (result.unauthorized) forceLogout() else Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun duplicate() {
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            // Sends the current name, and the success value is formatted into the toast before the
            // editor closes on the original preset.
            val result = apiClient.duplicatePreset(baseUrl, cookie, name)
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> {
                        Toast.makeText(this, getString(R.string.toast_duplicated, result.value), Toast.LENGTH_SHORT).show()
                        finish()
                    }
                    is ApiResult.Error -> {
                        if (result.unauthorized) forceLogout() else Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun promptRename() {
        // The field starts with the current name so small edits do not require retyping.
        val input = EditText(this).apply { setText(name) }
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_rename_title)
            .setView(input)
            .setPositiveButton(R.string.dialog_save) { _, _ ->
                val newName = input.text?.toString()?.trim().orEmpty()
                // The input is trimmed, so "  a  " becomes "a", and blank or unchanged names are
                // dropped without a request.
                if (newName.isNotEmpty() && newName != name) renameText(newName)
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun renameText(newName: String) {
        val baseUrl = sessionStore.baseUrl ?: return
        val cookie = sessionStore.cookie ?: return
        AppExecutors.runInBackground {
            val result = apiClient.renamePreset(baseUrl, cookie, name, newName)
            AppExecutors.runOnMain {
                when (result) {
                    is ApiResult.Success -> {
                        // Takes the name returned by the server rather than the typed one, so
                        // later save, delete and duplicate calls use whatever name the server
                        // reports.
                        name = result.value
                        title = name
                        Toast.makeText(this, R.string.toast_renamed, Toast.LENGTH_SHORT).show()
                    }
                    is ApiResult.Error -> {
                        if (result.unauthorized) forceLogout() else Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun forceLogout() {
        // Clears the stored session before closing, so other screens that check the login state no
        // longer see one.
        sessionStore.clear()
        finish()
    }

    /**
     * Intent keys and kind values, where each caller puts one of the KIND_ values under EXTRA_KIND
     * and, except for rules, a name under EXTRA_NAME.
     */
    companion object {
        const val EXTRA_KIND = "kind"
        const val EXTRA_NAME = "name"
        const val KIND_DOC = "doc"
        const val KIND_PRESET = "preset"
        const val KIND_RULES = "rules"
    }
}
