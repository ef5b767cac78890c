package dev.cringe.nachtwache

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : StandIn() {

    @Test
    fun launcherWithoutSessionOpensLogin() {
        val dashboard = launch<DashboardActivity>().get()
        assertEquals(LoginActivity::class.java.name, nextStarted(dashboard)?.component?.className)
        assertTrue(dashboard.isFinishing)
    }
}
