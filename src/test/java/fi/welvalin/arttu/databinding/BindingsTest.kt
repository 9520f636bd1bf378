/*
 * Robolectric test that finds every generated view-binding class from its source file name,
 * inflates each one by reflection and collects the names of those whose inflate throws. The
 * expected count of 29 makes the test fail when a binding is added or removed, until the number is
 * updated.
 */
package fi.welvalin.arttu.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // an activity of the app's AppCompat theme: activity_main's nav host needs its fragment manager
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = context.layoutInflater
        // The path is relative to the working directory, so the test must run from the module's
        // root.
        val names = File("src/main/java/fi/welvalin/arttu/databinding").list()!!
            .filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }.sorted()
        assertEquals(29, names.size)
        val failures = names.mapNotNull { name ->
            val type = Class.forName("fi.welvalin.arttu.databinding.$name")
            // Only InvocationTargetException is caught. An inflate that throws is listed with its
            // cause, while a missing class or method fails the test at once.
            try {
                // a <merge> layout's binding has only the overload that takes its parent
                val binding = runCatching { type.getMethod("inflate", LayoutInflater::class.java) }.getOrNull()
                    ?.invoke(null, inflater)
                    ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                (binding as ViewBinding).root
                // A null here marks success, so mapNotNull keeps only the failures.
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.cause}"
            }
        }
        // Runs the work the inflations posted to the main looper, so any failure there surfaces
        // before the assertion.
        ShadowLooper.idleMainLooper()
        // Comparing against an empty list puts every failing binding into the failure message.
        assertEquals(emptyList<String>(), failures)
    }
}
