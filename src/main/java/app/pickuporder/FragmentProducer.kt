/*
 * Supplies one fixed fragment wherever a no-argument fragment factory is expected.
 */
package app.pickuporder

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override operator fun invoke() = fragment
}
