package dev.cringe.nachtwache

import android.content.Intent
import android.view.View
import dev.cringe.nachtwache.databinding.ActivityDocsBinding
import dev.cringe.nachtwache.databinding.ActivityPresetsBinding
import dev.cringe.nachtwache.databinding.ActivityTextEditorBinding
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
class EditorsTest : StandIn() {

    @Before
    fun logInFirst() = logIn()

    /**
     * Launches the dashboard, clicks the menu item and returns the intent it started; the !! fails
     * the test at once if nothing was started.
     */
    private fun fromDashboard(menuItem: Int): Intent {
        val dashboard = launch<DashboardActivity>().get()
        shadowOf(dashboard).clickMenuItem(menuItem)
        return nextStarted(dashboard)!!
    }

    private fun editor(intent: Intent): Pair<TextEditorActivity, ActivityTextEditorBinding> {
        val editor = launch<TextEditorActivity>(intent).get()
        return editor to ActivityTextEditorBinding.bind(editor.content())
    }

    /**
     * The editor fills a fresh PopupMenu's menu through its own onCreateOptionsMenu, so visibility
     * reflects what it sets for its kind and name at that moment; an id missing from the menu
     * makes findItem give null and this call throw.
     */
    private fun menuShows(editor: TextEditorActivity, id: Int): Boolean {
        val menu = android.widget.PopupMenu(editor, View(editor)).menu
        editor.onCreateOptionsMenu(menu)
        return menu.findItem(id).isVisible
    }

    @Test
    fun presetsListUsersAndCreateOpensEditor() {
        val presets = launch<PresetsActivity>(fromDashboard(R.id.actionPresets)).get()
        val view = ActivityPresetsBinding.bind(presets.content())
        waitFor { view.recyclerPresets.adapter!!.itemCount == 2 }
        assertEquals(listOf("standard", "Verwendet von: recherche, archiv"), view.recyclerPresets.row(0).texts())
        // Once every job points at standard, kurz has no users, and only a reload through the
        // swipe can show that on row 1.
        server.jobs.forEach { it.preset = "standard" }
        swipe(view.swipeRefreshPresets)
        waitFor { view.recyclerPresets.row(1).texts() == listOf("kurz", "Von keinem Job verwendet") }

        // A blank name must create nothing: after idling, the server still holds only the two
        // seeded presets.
        view.editNewPreset.setText(" ")
        view.buttonCreatePreset.performClick()
        idleAWhile()
        assertEquals(2, server.presets.size)
        // A listed name opens that preset and keeps its text.
        view.editNewPreset.setText("kurz")
        view.buttonCreatePreset.performClick()
        idleAWhile()
        // The started intent carries the name, and the server text below is unchanged, so opening
        // an existing name did not overwrite it.
        assertEquals("kurz", nextStarted(presets)!!.getStringExtra("name"))
        assertEquals("# Master Prompt: kurz\n\nKurz und knapp.", server.presets["kurz"])
        // A name with a space reaches the server whole, on create, load and save.
        view.editNewPreset.setText("nacht ruhe")
        view.buttonCreatePreset.performClick()
        // Creating a new name takes a server round trip, so the test waits for the editor intent
        // instead of reading it at once.
        waitFor { shadowOf(presets).peekNextStartedActivity() != null }
        assertTrue(server.presets["nacht ruhe"]!!.startsWith("# Master Prompt: nacht ruhe"))
        val (editor, text) = editor(nextStarted(presets)!!)
        waitFor { text.editTextContent.text.startsWith("# Master Prompt: nacht ruhe") }
        assertEquals("nacht ruhe", editor.title)
        text.editTextContent.setText("Leise")
        shadowOf(editor).clickMenuItem(R.id.actionSaveText)
        waitFor { toast() == "Gespeichert" }
        assertEquals("Leise", server.presets["nacht ruhe"])
    }

    @Test
    fun presetEditorSavesDuplicatesRenamesAndDeletes() {
        // Opening the editor directly, with kind preset and an existing name, skips the list.
        val (editor, view) = editor(Intent(app, TextEditorActivity::class.java).putExtra("kind", "preset").putExtra("name", "kurz"))
        // Comparing with the server map waits until the load has filled the field.
        waitFor { view.editTextContent.text.toString() == server.presets["kurz"] }
        assertTrue(menuShows(editor, R.id.actionDuplicateText) && menuShows(editor, R.id.actionRenameText))
        view.editTextContent.setText("Neu")
        shadowOf(editor).clickMenuItem(R.id.actionSaveText)
        waitFor { toast() == "Gespeichert" }
        assertEquals("Neu", server.presets["kurz"])

        shadowOf(editor).clickMenuItem(R.id.actionRenameText)
        dialogInput().setText("knapp")
        confirmDialog()
        waitFor { editor.title == "knapp" }
        // A save after the rename must go to the new name, and the old key must be gone.
        view.editTextContent.setText("Neuer")
        shadowOf(editor).clickMenuItem(R.id.actionSaveText)
        waitFor { toast() == "Gespeichert" }
        assertEquals("Neuer", server.presets["knapp"])
        assertFalse("kurz" in server.presets)

        shadowOf(editor).clickMenuItem(R.id.actionDuplicateText)
        waitFor { toast() == "Kopie angelegt: knapp-kopie" }
        assertEquals("Neuer", server.presets["knapp-kopie"])

        val (second, _) = editor(Intent(app, TextEditorActivity::class.java).putExtra("kind", "preset").putExtra("name", "knapp"))
        // Delete asks first: after idling but before confirming, the preset still exists.
        shadowOf(second).clickMenuItem(R.id.actionDeleteText)
        idleAWhile()
        assertTrue("knapp" in server.presets)
        confirmDialog()
        waitFor { second.isFinishing }
        assertFalse("knapp" in server.presets)
    }

    @Test
    fun rulesEditorLoadsAndSavesWithoutDelete() {
        // The seeded text is kept to compare against after the early save.
        val rules = server.rules
        // A slow server (its lock held here): Save pressed while the text still loads sends nothing.
        val (editor, view) = synchronized(server) {
            editor(Intent(app, TextEditorActivity::class.java).putExtra("kind", "rules")).also {
                shadowOf(it.first).clickMenuItem(R.id.actionSaveText)
            }
        }
        waitFor { view.editTextContent.text.toString() == rules }
        // After the load arrives and the looper has idled, the rules are unchanged, so the early
        // click sent nothing that overwrote them.
        idleAWhile()
        assertEquals(rules, server.rules)
        assertEquals("Regeln", editor.title)
        // Rules are a single text, so the editor offers neither delete nor rename.
        assertFalse(menuShows(editor, R.id.actionDeleteText) || menuShows(editor, R.id.actionRenameText))
        view.editTextContent.setText("2. Immer fragen.")
        shadowOf(editor).clickMenuItem(R.id.actionSaveText)
        waitFor { toast() == "Gespeichert" }
        assertEquals("2. Immer fragen.", server.rules)
    }

    @Test
    fun docsListCreateAndEdit() {
        // The controller is kept so the list can be paused and resumed later.
        val controller: ActivityController<DocsActivity> = launch(fromDashboard(R.id.actionDocs))
        val docs = controller.get()
        val view = ActivityDocsBinding.bind(docs.content())
        waitFor { view.recyclerDocs.adapter!!.itemCount == 1 }
        // An empty name must start nothing; otherwise nextStarted below would return that intent
        // instead of the one for notizen.
        view.editNewDoc.setText("")
        view.buttonCreateDoc.performClick()
        view.editNewDoc.setText("notizen")
        view.buttonCreateDoc.performClick()
        // The intent is read with no wait, so opening an existing name must start the editor right
        // inside the click.
        assertEquals("notizen", nextStarted(docs)!!.getStringExtra("name"))
        assertEquals("# Notizen\n\nErste Zeile.", server.docs["notizen"])
        view.editNewDoc.setText("plan")
        view.buttonCreateDoc.performClick()
        waitFor { shadowOf(docs).peekNextStartedActivity() != null }
        // A new document starts as a heading built from its name, followed by a blank line.
        assertEquals("# plan\n\n", server.docs["plan"])
        val opened = nextStarted(docs)!!
        assertEquals("doc", opened.getStringExtra("kind"))
        val (editor, text) = editor(opened)
        waitFor { text.editTextContent.text.toString() == "# plan\n\n" }
        // Documents can be deleted but not duplicated.
        assertTrue(menuShows(editor, R.id.actionDeleteText))
        assertFalse(menuShows(editor, R.id.actionDuplicateText))
        text.editTextContent.setText("# Plan\n\nMorgen.")
        shadowOf(editor).clickMenuItem(R.id.actionSaveText)
        waitFor { toast() == "Gespeichert" }
        assertEquals("# Plan\n\nMorgen.", server.docs["plan"])

        server.docs.remove("notizen")
        // Pause and resume must reload the list: with notizen removed on the server, only plan
        // remains.
        controller.pause().resume()
        waitFor { view.recyclerDocs.adapter!!.itemCount == 1 && view.recyclerDocs.row(0).texts().first() == "plan" }
        // With no documents left, a refresh shows the empty hint.
        server.docs.clear()
        swipe(view.swipeRefreshDocs)
        waitFor { view.textEmptyDocs.visibility == View.VISIBLE }
    }

    @Test
    fun expiredSessionClosesEditorAndDropsIt() {
        server.sessions.clear()
        val (editor, _) = editor(Intent(app, TextEditorActivity::class.java).putExtra("kind", "rules"))
        waitFor { editor.isFinishing }
        assertFalse(session.isLoggedIn)
    }
}
