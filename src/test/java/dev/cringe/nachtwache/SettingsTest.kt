/*
 * Checks that the settings screen shows the stored values and the about lines. It also checks that
 * each click writes straight to SettingsStore, so a fresh store reads the new values without any
 * save step.
 */
package dev.cringe.nachtwache

import dev.cringe.nachtwache.databinding.ActivitySettingsBinding
import dev.cringe.nachtwache.storage.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest : StandIn() {

    @Test
    fun showsAndSavesTheSettings() {
        logIn()
        // The interval is stored before launch, so the 120 s button must come up checked.
        SettingsStore(app).autoRefreshIntervalSeconds = 120
        val dashboard = launch<DashboardActivity>().get()
        shadowOf(dashboard).clickMenuItem(R.id.actionSettings)
        val settings = launch<SettingsActivity>(nextStarted(dashboard)).get()
        val view = ActivitySettingsBinding.bind(settings.content())
        assertTrue(view.radioInterval120.isChecked)
        // Auto refresh stays off until the switch is clicked below.
        assertFalse(view.switchAutoRefresh.isChecked)
        assertEquals(listOf("Version: 1.0 (1)", "Paket: dev.cringe.nachtwache", "Server: ${server.url}"),
            listOf(view.textAboutVersion, view.textAboutPackage, view.textAboutServer).map { it.text.toString() })

        view.switchAutoRefresh.performClick()
        view.switchConfirmStartStop.performClick()
        view.radioInterval15.performClick()
        val store = SettingsStore(app)
        assertTrue(store.autoRefreshEnabled)
        assertTrue(store.confirmBeforeStartStop)
        assertEquals(15, store.autoRefreshIntervalSeconds)
    }
}
