/*
 * A three-page onboarding tour shown in a ViewPager, whose adapter builds each page as an
 * OnboardingSlideFragment from a layout chosen by position. Page fragments call nextPage and
 * prevPage on this activity. The back button steps back one page, and only leaves normally from
 * the first page. Moving forward from the last page records in Prefs that onboarding was seen and
 * then finishes the activity. Each method looks the ViewPager up again by id instead of keeping it
 * in a field.
 */
package fi.welvalin.arttu.ui.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import fi.welvalin.arttu.R
import fi.welvalin.arttu.util.Prefs

/**
 * Sets both the adapter's page count and the last-page check in nextPage; a new page also needs
 * its own case in getItem, since position 2 and above all map to the third layout.
 */
const val NUM_PAGES = 3

class OnboardingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // Instantiate a ViewPager and a PagerAdapter.
        val viewPager: ViewPager = findViewById(R.id.viewPager)
        val pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
    }

    override fun onBackPressed() {
        val viewPager: ViewPager = findViewById(R.id.viewPager)
        if (viewPager.currentItem > 0) {
            prevPage()
        } else {
            super.onBackPressed()
        }
    }

    fun nextPage() {
        val viewPager: ViewPager = findViewById(R.id.viewPager)
        // With 3 pages the last index is 2, so a next on index 2 ends the tour and a next on index
        // 0 or 1 just advances.
        if (viewPager.currentItem == NUM_PAGES - 1) {
            onTourFinished()
        } else {
            viewPager.currentItem = viewPager.currentItem + 1
        }
    }

    fun prevPage() {
        val viewPager: ViewPager = findViewById(R.id.viewPager)
        if (viewPager.currentItem > 0) {
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }

    fun onTourFinished() {
        Prefs(this).seenOnboarding = true
        finish()
    }

    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int = NUM_PAGES

        /**
         * Positions 0 and 1 get their own layouts, and any other position falls through to the
         * third layout.
         */
        override fun getItem(position: Int): Fragment {
            return OnboardingSlideFragment.build(
                when (position) {
                    0 -> R.layout.fragment_onboarding_first_page
                    1 -> R.layout.fragment_onboarding_second_page
                    else -> R.layout.fragment_onboarding_third_page
                }
            )
        }
    }
}
