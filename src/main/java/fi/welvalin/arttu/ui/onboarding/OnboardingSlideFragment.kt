/*
 * One onboarding page, whose layout resource id is carried in the arguments bundle under LAYOUT.
 * The id is set by build and read back in onCreateView, so it survives when the fragment is
 * recreated. After inflation, the layout's next and prev buttons, where present, forward their
 * clicks to the hosting OnboardingActivity.
 */
package fi.welvalin.arttu.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import fi.welvalin.arttu.LAYOUT
import fi.welvalin.arttu.R

class OnboardingSlideFragment : Fragment() {
    companion object {
        /**
         * Must be used instead of the bare constructor, because onCreateView asserts that
         * arguments is non-null.
         */
        fun build(@LayoutRes layout: Int): OnboardingSlideFragment = OnboardingSlideFragment().apply {
            val args = Bundle()
            args.putInt(LAYOUT, layout)
            arguments = args
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        @LayoutRes val layout = arguments!!.getInt(LAYOUT)
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both lookups are nullable because a page layout may omit either button; a button that is
        // absent simply gets no listener.
        val nextButton: AppCompatButton? = view.findViewById(R.id.next)
        val prevButton: AppCompatButton? = view.findViewById(R.id.prev)
        if (nextButton != null) {
            // The host must be an OnboardingActivity, or this cast throws when the button is
            // clicked.
            nextButton.setOnClickListener {
                (requireActivity() as OnboardingActivity).nextPage()
            }
        }
        if (prevButton != null) {
            prevButton.setOnClickListener {
                (requireActivity() as OnboardingActivity).prevPage()
            }
        }
    }
}
