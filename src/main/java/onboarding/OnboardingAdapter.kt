/*
 * Supplies ViewPager2 with a fixed three onboarding pages, each a fresh OnboardingPageFragment
 * told its page index through the POSITION argument.
 */
package onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    override fun createFragment(position: Int): Fragment {
        // Return a NEW fragment instance in createFragment(int)
        val fragment = OnboardingPageFragment()
        // Fragment arguments survive recreation, so the index stays available when the framework
        // restores the page.
        fragment.arguments = Bundle().apply {
            putInt(POSITION, position)
        }
        return fragment
    }

    override fun getItemCount(): Int {
        return NUM_ITEMS
    }

    companion object {
        private const val NUM_ITEMS = 3
        internal const val POSITION: String = "POSITION"
    }


}
