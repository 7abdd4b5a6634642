/*
 * Turns an integer screen id into a new fragment and puts it into a container view of the given
 * activity. createFragment picks the fragment class and always attaches an arguments Bundle to a
 * fragment it creates. showFragment then replaces whatever fragment is in the container and can
 * add the change to the back stack. For id 21 the choice of class also depends on the soft-lock
 * message currently held by BookingPreferences, so the result can change between calls with the
 * same id.
 */
package app.util;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lorvinor.oladriver.communication.response.SoftLockMessage;
import com.lorvinor.oladriver.fragments.ArrivalFragment;
import com.lorvinor.oladriver.fragments.BookingListFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.ChatFragment;
import com.lorvinor.oladriver.fragments.CityTaxiUCARBookingFragment;
import com.lorvinor.oladriver.fragments.CityTaxiUcArBookingFragmentV2;
import com.lorvinor.oladriver.fragments.DocumentFragment;
import com.lorvinor.oladriver.fragments.DropFragment;
import com.lorvinor.oladriver.fragments.EarningsFragment;
import com.lorvinor.oladriver.fragments.HelpFragment;
import com.lorvinor.oladriver.fragments.SoftLockAddressFragment;
import com.lorvinor.oladriver.fragments.SoftLockGoogleNavAddressFragment;
import com.lorvinor.oladriver.fragments.OfflineFragment;
import com.lorvinor.oladriver.fragments.PickupFragment;
import com.lorvinor.oladriver.fragments.ProfileFragment;
import com.lorvinor.oladriver.fragments.RatingFragment;
import com.lorvinor.oladriver.fragments.SoftLockStartTripFragment;
import com.lorvinor.oladriver.fragments.SoftLockUcArBookingFragmentV2;
import com.lorvinor.oladriver.fragments.SoftLockUcArFragment;
import com.lorvinor.oladriver.fragments.SoftAllocationTimelineFragment;
import com.lorvinor.oladriver.fragments.SupportFragment;
import com.lorvinor.oladriver.fragments.VehicleFragment;
import com.lorvinor.oladriver.fragments.WalletFragment;

import app.navigation.ui.NavigationFragment;
import app.navigation.ui.RouteMapFragment;
import app.preferences.BookingPreferences;

public class FragmentNavigator {

    /**
     * Each case that creates a fragment first swaps a null bundle for an empty Bundle, so a
     * created fragment always has non-null arguments. Ids 3, 6, 17 and 19, and any value below 0
     * or above 28, fall to default and yield null. Ids 18 and 27 both build
     * CityTaxiUCARBookingFragment, so the id alone does not tell a caller which screen it came
     * from. A non-null bundle passed in is attached as is, not copied.
     */
    private static Fragment createFragment(int menuId, Bundle bundle) {
        Fragment fragment = null;
        switch (menuId) {
            case 0:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new BookingListFragment();
                break;
            case 1:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new NavigationFragment();
                break;
            case 2:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new ArrivalFragment();
                break;
            case 4:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new EarningsFragment();
                break;
            case 5:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new RouteMapFragment();
                break;
            case 7:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new ProfileFragment();
                break;
            case 8:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new HelpFragment();
                break;
            case 9:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new BroadcastBookingFragment();
                break;
            case 10:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new SoftAllocationTimelineFragment();
                break;
            case 11:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new SoftLockAddressFragment();
                break;
            case 12:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new RatingFragment();
                break;
            case 13:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new ChatFragment();
                break;
            case 14:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new WalletFragment();
                break;
            case 15:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new SupportFragment();
                break;
            case 16:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new PickupFragment();
                break;
            case 18:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new CityTaxiUCARBookingFragment();
                break;
            case 20:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new DropFragment();
                break;
            case 21:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The soft-lock message is read at the moment the fragment is built. A later
                // change to the stored message does not switch a fragment that is already shown.
                SoftLockMessage slMessage = BookingPreferences.getInstance().getSoftLockMessage();
                // A null message, a null config or an empty screen type all lead to
                // SoftLockUcArFragment. This check has to come first so getScreenType() is never
                // called on a null config.
                if (slMessage == null || slMessage.getConfig() == null || TextUtils.isEmpty(slMessage.getConfig().getScreenType())) {
                    fragment = new SoftLockUcArFragment();
                } else {
                    // The match ignores case, so "b" and "B" both select
                    // SoftLockUcArBookingFragmentV2. Any other non-empty screen type falls back to
                    // SoftLockUcArFragment.
                    if ("B".equalsIgnoreCase(slMessage.getConfig().getScreenType())) {
                        fragment = new SoftLockUcArBookingFragmentV2();
                    } else {
                        fragment = new SoftLockUcArFragment();
                    }
                }
                break;
            case 22:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new SoftLockStartTripFragment();
                break;
            case 23:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new SoftLockGoogleNavAddressFragment();
                break;
            case 24:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new CityTaxiUcArBookingFragmentV2();
                break;
            case 25:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new VehicleFragment();
                break;
            case 26:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new DocumentFragment();
                break;

            case 27:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new CityTaxiUCARBookingFragment();
                break;

            case 28:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment = new OfflineFragment();
                break;

            default :
                break;
        }

        // For an unmapped id the fragment is null even when the caller passed a bundle. This guard
        // skips setArguments in that case and returns null.
        if (bundle != null && fragment != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * Precondition: fragmentId must be one that createFragment maps. Otherwise fragment is null
     * and fragment.getClass() throws inside the try. The catch then repeats the same call, so the
     * exception reaches the caller and nothing is committed. layoutId is the id of the container
     * view whose current fragment gets replaced.
     */
    public static Fragment showFragment(FragmentActivity fragmentActivity, int layoutId, int fragmentId, Bundle bundle, boolean addToBackStack) {
        Fragment fragment = createFragment(fragmentId, bundle);
        try {
            // This transaction ends with commit(). If any step here throws, the catch builds the
            // same transaction again with the same fragment instance. An exception thrown inside the
            // catch propagates to the caller.
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            // The tag is the fragment's fully qualified class name, so two fragments of the same
            // class share a tag. A lookup by that tag finds the one added most recently.
            transaction.replace(layoutId, fragment, fragment.getClass().getName());
            // When addToBackStack is true, the back-stack entry gets the same class-name string as
            // the tag. Pressing back then reverses this replace and restores the previous fragment
            // in the container.
            if (addToBackStack)
                transaction.addToBackStack(fragment.getClass().getName());
            transaction.commit();
        } catch (Exception ex) {
            // Trying to same get transaction once again
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(layoutId, fragment, fragment.getClass().getName());
            if (addToBackStack)
                transaction.addToBackStack(fragment.getClass().getName());
            // Ending with commitAllowingStateLoss() instead of commit() is the only difference from the
            // try path.
            transaction.commitAllowingStateLoss();
        }

        // The returned fragment is the instance handed to the transaction. Both commit and
        // commitAllowingStateLoss only schedule the change, so when this returns the fragment may
        // not yet be attached or have a view.
        return fragment;
    }
}
