/*
 * Drives the onboarding tour under Robolectric, reading the title of the slide the ViewPager shows
 * and pressing that slide's buttons through the pager's adapter. The first test walks forward and
 * back and checks that only a next press on the last slide finishes the activity and sets
 * Prefs.seenOnboarding. The second test checks that back on the first slide closes the tour
 * without storing that flag.
 */
package fi.welvalin.arttu.ui.onboarding

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import fi.welvalin.arttu.R
import fi.welvalin.arttu.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    private val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
    private val pager = activity.findViewById<ViewPager>(R.id.viewPager)

    private fun click(button: Int) {
        // The fragment comes from the adapter at pager.currentItem, so a click lands on the slide
        // now shown and not on a neighbour the pager keeps alive.
        val slide = pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment
        slide.requireView().findViewById<TextView>(button).performClick()
    }

    private fun title() = (pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment)
        .requireView().findViewById<TextView>(R.id.onboardingTitle).text.toString()

    @Test
    fun tourStepsThroughThreeSlidesAndTheLastNextStoresSeen() {
        assertEquals(activity.getString(R.string.onboarding_title_1), title())
        click(R.id.next)
        assertEquals(activity.getString(R.string.onboarding_title_2), title())
        // On the second slide, back only steps the pager to index 0; it does not finish the
        // activity.
        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)
        click(R.id.next)
        click(R.id.next)
        assertEquals(activity.getString(R.string.onboarding_title_3), title())
        click(R.id.prev)
        assertEquals(1, pager.currentItem)
        // Trace: 0, next to 1, back to 0, next to 1, next to 2, prev to 1, and this next returns
        // to the last slide (index 2) without storing anything yet.
        click(R.id.next)
        assertFalse(Prefs(activity).seenOnboarding)
        // Only this next press, made on the last slide, ends the tour and stores the flag.
        click(R.id.next)
        assertTrue(activity.isFinishing)
        assertTrue(Prefs(activity).seenOnboarding)
    }

    @Test
    fun backOnTheFirstSlideLeavesWithoutStoringSeen() {
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertFalse(Prefs(activity).seenOnboarding)
    }
}
