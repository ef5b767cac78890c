package dev.cringe.nachtwache

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dev.cringe.nachtwache.net.ApiClient
import dev.cringe.nachtwache.net.ApiResult
import dev.cringe.nachtwache.net.UrlConnectionHttpTransport
import dev.cringe.nachtwache.storage.SessionStore
import dev.cringe.nachtwache.stubs.NachtwacheServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Test base: a fresh Nachtwache stand-in for each test and helpers to drive the screens. */
abstract class StandIn {
    lateinit var server: NachtwacheServer
    val app get() = RuntimeEnvironment.getApplication()
    val session get() = SessionStore(app)

    @Before
    fun startServer() {
        server = NachtwacheServer(0, PASSWORD).start()
    }

    @After
    fun stopServer() = server.stop()

    /** Logs in at the stand-in through the API and stores the session as LoginActivity does. */
    fun logIn() {
        val cookie = ApiClient(UrlConnectionHttpTransport()).login(server.url, PASSWORD) as ApiResult.Success
        session.save(server.url, cookie.value)
    }

    inline fun <reified A : Activity> launch(intent: Intent? = null): ActivityController<A> =
        (if (intent == null) Robolectric.buildActivity(A::class.java) else Robolectric.buildActivity(A::class.java, intent))
            .setup()

    /** The root of the activity's layout, for its binding's bind. */
    fun Activity.content(): View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** Runs the main looper until [done] holds, while the app's background calls finish. */
    fun waitFor(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("condition not reached")
    }

    fun idleAWhile() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun dialog(): AlertDialog? = ShadowDialog.getLatestDialog() as AlertDialog?

    /** The text field that a dialog shows (rename, edit). */
    fun dialogInput(): EditText {
        fun find(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(dialog()!!.window!!.decorView)!!
    }

    fun confirmDialog() {
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Pulls [layout] down as a user does: its refresh listener runs. */
    fun swipe(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** List row [index], laid out first. */
    fun RecyclerView.row(index: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return getChildAt(index)
    }

    fun View.texts(): List<String> = if (this is TextView) listOf(text.toString())
    else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()

    companion object {
        const val PASSWORD = "geheim"
    }
}
