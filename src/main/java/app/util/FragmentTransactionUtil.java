package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentTransactionUtil {

    public static void replaceFragment(FragmentManager fragmentManager, Fragment newFragment, int containerId, String tag) {
        // If the chain ending in commit() throws, the same chain is built again and ended with
        // commitAllowingStateLoss().
        try {
            fragmentManager.beginTransaction()
                    .replace(containerId, newFragment, tag)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
            fragmentManager.beginTransaction()
                    .replace(containerId, newFragment, tag)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    public static void replaceFragmentAfterRemoval(FragmentManager fragmentManager, Fragment newFragment, int containerId, String tag) {
        // Any fragment found for containerId goes through its own chain ending in
        // commitAllowingStateLoss() before the new fragment is added. The add step is not put
        // on the back stack.
        Fragment currentFragment = fragmentManager.findFragmentById(containerId);
        if (currentFragment != null) {
            fragmentManager.beginTransaction()
                    .remove(currentFragment)
                    .commitAllowingStateLoss();
        }
        try {
            fragmentManager.beginTransaction()
                    .replace(containerId, newFragment, tag)
                    .commit();
        } catch (Exception e) {
            fragmentManager.beginTransaction()
                    .replace(containerId, newFragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    public static void executePendingTransactions(FragmentManager fragmentManager) {
        fragmentManager.executePendingTransactions();
    }
}
