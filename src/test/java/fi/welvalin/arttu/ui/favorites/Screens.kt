package fi.welvalin.arttu.ui.favorites

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import fi.welvalin.arttu.R
import fi.welvalin.arttu.library.MainActivity
import fi.welvalin.arttu.util.Prefs
import fi.welvalin.arttu.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** MainActivity started as a user who has seen the onboarding tour. */
fun startMain() = Robolectric.buildActivity(MainActivity::class.java).also {
    Prefs(RuntimeEnvironment.getApplication()).seenOnboarding = true
}.setup()

/** The screen the nav host shows. */
val MainActivity.shown: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

fun MainActivity.view(id: Int): View = shown.requireView().findViewById(id)

/** The laid-out rows of the list [id] on the shown screen. */
fun MainActivity.rows(id: Int): List<View> = (view(id) as RecyclerView).let { list ->
    (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
}

/** Does [action] and waits for the dialog it shows. */
fun dialogAfter(action: () -> Unit): Dialog {
    val old = ShadowDialog.getLatestDialog()
    action()
    waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== old && it.isShowing } }
    return ShadowDialog.getLatestDialog()
}

fun Dialog.text(id: Int = android.R.id.message) = findViewById<TextView>(id).text.toString()

fun Dialog.press(which: Int) =
    ((this as? android.app.AlertDialog)?.getButton(which) ?: (this as androidx.appcompat.app.AlertDialog).getButton(which)).performClick()

/** As [waitUntil], while the clock moves on, so that delayed messages of background loopers (Picasso's) run. */
fun waitWhileTimePasses(done: () -> Boolean) = waitUntil { ShadowSystemClock.advanceBy(Duration.ofMillis(200)); done() }
