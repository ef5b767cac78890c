/*
 * Shows the document list for the stored session and turns a typed name into one of two things:
 * opening an existing document, or saving a fresh heading and then opening it. Every server call
 * goes through sessionCall with the shared SessionStore. So the reload in onResume, the swipe
 * refresh and document creation all share its unauthorized and error handling. NameEntryAdapter
 * holds the names from the last load, and createDoc checks them so that it does not save over a
 * listed document. The editor is reached only through openEditor, with the doc kind and the name
 * as extras.
 */
package dev.cringe.nachtwache

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import dev.cringe.nachtwache.databinding.ActivityDocsBinding
import dev.cringe.nachtwache.model.NameEntry
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.storage.SessionStore

/**
 * Lists the server's documents and opens them in [TextEditorActivity]; a new document is saved
 * with a heading and then opened for editing.
 */
class DocsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDocsBinding
    private lateinit var sessionStore: SessionStore
    /**
     * Base URL and cookie are not held here; each request receives them from SessionStore through
     * sessionCall.
     */
    private val apiClient = ApiClient(UrlConnectionHttpTransport())

    private lateinit var adapter: NameEntryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_docs)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        sessionStore = SessionStore(this)
        // Finishing inside onCreate skips onStart and onResume, so loadDocs never runs against the
        // uninitialized adapter.
        if (!sessionStore.isLoggedIn) {
            finish()
            return
        }

        adapter = NameEntryAdapter { entry -> openEditor(entry.name) }
        binding.recyclerDocs.layoutManager = LinearLayoutManager(this)
        binding.recyclerDocs.adapter = adapter

        binding.swipeRefreshDocs.setOnRefreshListener { loadDocs() }
        binding.buttonCreateDoc.setOnClickListener { createDoc() }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return, so documents saved or deleted in the editor show up.
        loadDocs()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadDocs() {
        binding.swipeRefreshDocs.isRefreshing = true
        sessionCall(sessionStore, apiClient::docs, always = { binding.swipeRefreshDocs.isRefreshing = false }) { docs ->
            adapter.submitList(docs.map { NameEntry(it, "") })
            binding.textEmptyDocs.visibility = if (docs.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun createDoc() {
        // A blank name does nothing, and a listed one opens that document instead of saving over it.
        val name = binding.editNewDoc.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) return
        if (adapter.hasName(name)) return openEditor(name)
        // The new body is a level-one heading followed by a blank line, e.g. the name "Plan" saves
        // "# Plan\n\n". The field is cleared and the editor opened only after the save succeeds.
        sessionCall(sessionStore, { baseUrl, cookie -> apiClient.saveDoc(baseUrl, cookie, name, "# $name\n\n") }) {
            binding.editNewDoc.text?.clear()
            openEditor(name)
        }
    }

    private fun openEditor(name: String) {
        startActivity(Intent(this, TextEditorActivity::class.java).apply {
            putExtra(TextEditorActivity.EXTRA_KIND, TextEditorActivity.KIND_DOC)
            putExtra(TextEditorActivity.EXTRA_NAME, name)
        })
    }
}
