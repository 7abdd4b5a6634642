package app.location

import androidx.fragment.app.Fragment

/**
 * class to produce Fragment instance
 */
internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {

    /***
     * Invocation method to return the supplied fragment
     *
     * returns: Fragment
     */
    override fun invoke(): Fragment = fragment
}
