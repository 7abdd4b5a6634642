package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.w_2;

public abstract class FragmentTransactionUtil {

    public static void replaceFragment(w_2 fragmentManager, Fragment newFragment, int containerId, String tag) {
        // If the chain ending in j() throws, the same chain is built again and ended with k().
        try {
            fragmentManager.q()
                    .s(containerId, newFragment, tag)
                    .h(null)
                    .j();
        } catch (Exception e) {
            fragmentManager.q()
                    .s(containerId, newFragment, tag)
                    .h(null)
                    .k();
        }
    }

    public static void replaceFragmentAfterRemoval(w_2 fragmentManager, Fragment newFragment, int containerId, String tag) {
        // Any fragment k0 finds for containerId goes through its own chain ending in k() before
        // the new fragment is added. The add step has no h(null) call.
        Fragment currentFragment = fragmentManager.k0(containerId);
        if (currentFragment != null) {
            fragmentManager.q()
                    .q(currentFragment)
                    .k();
        }
        try {
            fragmentManager.q()
                    .s(containerId, newFragment, tag)
                    .j();
        } catch (Exception e) {
            fragmentManager.q()
                    .s(containerId, newFragment, tag)
                    .k();
        }
    }

    public static void executePendingTransactions(w_2 fragmentManager) {
        fragmentManager.f1();
    }
}
