/*
 * Wraps a fixed fragment as a function that returns that same fragment on every call.
 */
package deliverorder

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
