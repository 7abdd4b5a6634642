/*
 * Chooses which booking screen a driver sees by reading the state and sub-state held in the
 * DriverStateMachine singleton, advancing them, and asking a BookingNavigator to show the fragment
 * that fragmentForState builds. Each transition writes the state before calling fragmentForState,
 * because that method reads the state machine again instead of taking the state as an argument.
 * onBookingStateChanged is the main step function; it hands the start-of-trip decision to
 * handleStartTripOtp and the end-of-trip decision to routeNextScreen. routeBillingState moves the
 * sub-state to earlier steps, and some states launch BookingBaseActivity instead of showing a
 * fragment.
 */
package com.lorvinor.oladriver.bookingflow;

import app.chat4.ChatPrefs;
import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import app.preferences.Analytics;
import app.preferences.BookingPreferences;
import app.preferences.MapsPrefs;
import app.util.BookingFlags;
import app.util.CommonUtility;
import app.util.Logger2;
import app.location3.DistanceCalculator;
import analytics3.InstrumentationManager;
import chat.ChatManager;
import tripfragments.LocalTripOtpFragment;
import tripfragments.LocationPingFragment;
import tripfragments.TripOtpFragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.fragments.BookingListFragment;
import com.lorvinor.oladriver.fragments.DriverBillFragment;
import com.lorvinor.oladriver.fragments.OdometerFragment;
import com.lorvinor.oladriver.fragments.PickupFragment;
import com.lorvinor.oladriver.fragments.StartTripFragment;
import com.lorvinor.oladriver.fragments.navigation.NavigationMapFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so all routing state lives in DriverStateMachine,
 * AppPreferences and BookingPreferences.
 */
public final class BookingFlowRouter {

    /**
     * Callback surface the host implements, since the router never touches views itself.
     * onBookingStateChanged tolerates a null navigator and still updates the state machine, but
     * moveToTripStart, continueToTripEnd and routeBillingState call it without a check.
     */
    public interface BookingNavigator {
        void showFragment(Fragment fragment);
        void showErrorScreen();
        void openDefaultPage();
        void clearTripState();
        void onFlowComplete();
        void finishBooking();
        void dismissDialog();
        /**
         * Callers pass an event value such as "otp", "no otp" or "crn", the stage it happened at,
         * and on most paths the start OTP type and OTP flag joined as "type,flag", for example
         * "2,1".
         */
        void logOtpEvent(String value, String otpAt, String otpType);
    }

    /**
     * Acts only when the state is 4 and the sub-state is 43 or 81, the two sub-states
     * routeStopTripOtp leaves behind; it then sets sub-state 42, for which fragmentForState
     * returns StartTripFragment. Any other state or sub-state returns without showing anything.
     */
    public static void moveToTripStart(final Context context, BookingNavigator navigator,
                                       Bundle data) {

        int currentState = DriverStateMachine.getInstance().getCurrentState();
        int currentSubState = DriverStateMachine.getInstance().getCurrentSubState();

        if (currentState == 4) {
            if (currentSubState != 43 &&
                    currentSubState != 81) {
                return;
            }
            DriverStateMachine.getInstance().updateSubState(42);
            navigator.showFragment(fragmentForState(data));
        }
    }

    /**
     * Sets sub-state 54 with no check of the current state. In state 5 that yields one of the map
     * screens from fragmentForState, and a later onBookingStateChanged call turns 54 into 51; in
     * state 4, 54 is unlisted and falls back to BookingListFragment.
     */
    public static void continueToTripEnd(BookingNavigator navigator, Bundle data) {
        DriverStateMachine.getInstance().updateSubState(54);
        navigator.showFragment(fragmentForState(data));
    }

    /**
     * Advances the flow one step from wherever the state machine stands; src is only forwarded to
     * BookingBaseActivity as its source extra. State changes happen even when navigator is null
     * and only the UI calls are skipped, except handleStartTripOtp and routeNextScreen, which are
     * skipped entirely because they call the navigator unconditionally.
     */
    public static void onBookingStateChanged(final Context context, BookingNavigator navigator,
                                             Bundle data, String src) {

        int currentState = DriverStateMachine.getInstance().getCurrentState();
        int currentSubState = DriverStateMachine.getInstance().getCurrentSubState();

        switch (currentState) {
            // From state 3 the dialog is dismissed first, then state 4 with sub-state 41 is loaded
            // and mirrored into ChatPrefs, so the fragment built afterwards is the sub-state 41
            // screen.
            case 3:
                if (navigator != null) {
                    navigator.dismissDialog();
                }
                DriverStateMachine.getInstance().loadState(4, 41);
                DriverStateMachine.getInstance().updateSubState(41);
                ChatPrefs.setCurrentState(4);
                if (navigator != null) {
                    navigator.showFragment(fragmentForState(data));
                }
                break;
            case 4:
                switch (currentSubState) {
                    // Sub-state 41 hands off to handleStartTripOtp, which chooses between a code
                    // screen, an odometer or ping step, and jumping straight to state 5.
                    case 41:
                        if (navigator != null) {
                            handleStartTripOtp(context, navigator, data);
                        }
                        break;
                    // Sub-states 81 and 43 are the code screens set by routeStopTripOtp; leaving
                    // them clears trip state, moves to state 5 sub-state 51 and reports the flow
                    // as complete.
                    case 81:
                    case 43:
                        if (navigator != null) {
                            navigator.clearTripState();
                            navigator.dismissDialog();
                        }
                        DriverStateMachine.getInstance().loadState(5, 51);
                        DriverStateMachine.getInstance().updateSubState(51);
                        if (navigator != null) {
                            navigator.showFragment(fragmentForState(data));
                            navigator.onFlowComplete();
                        }
                        break;
                    // Sub-state 44 is followed by 45, and 45 by state 5 sub-state 51; unlike the
                    // 43 and 81 path, leaving 45 does not call onFlowComplete.
                    case 44:
                        DriverStateMachine.getInstance().updateSubState(45);
                        if (navigator != null) {
                            navigator.showFragment(fragmentForState(data));
                        }
                        break;
                    case 45:
                        if (navigator != null) {
                            navigator.clearTripState();
                            navigator.dismissDialog();
                        }
                        DriverStateMachine.getInstance().loadState(5, 51);
                        DriverStateMachine.getInstance().updateSubState(51);
                        if (navigator != null) {
                            navigator.showFragment(fragmentForState(data));
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                switch (currentSubState) {
                    // In state 5 both sub-state 41 and the default, including 51, go to
                    // routeNextScreen; there the BookingFlags branch needs a sub-state other than
                    // 41, so from 41 the router moves on to the later checks.
                    case 41:
                        if (navigator != null) {
                            routeNextScreen(navigator, data);
                        }
                        break;
                    // These sub-states end the booking; 53 is reached from 52 below, so an
                    // odometer step in state 5 is followed by the location ping step before
                    // finishBooking.
                    case 43:
                    case 81:
                    case 511:
                    case 513:
                    case 53:
                        if (navigator != null) {
                            navigator.finishBooking();
                        }
                        break;
                    case 52:
                        DriverStateMachine.getInstance().updateSubState(53);
                        if (navigator != null) {
                            navigator.showFragment(fragmentForState(data));
                        }
                        break;
                    // Sub-state 54, set by continueToTripEnd, returns to 51 and redraws the state
                    // 5 map screen.
                    case 54:
                        DriverStateMachine.getInstance().updateSubState(51);
                        if (navigator != null) {
                            navigator.showFragment(fragmentForState(data));
                        }
                        break;
                    case 51:
                    default:
                        if (navigator != null) {
                            routeNextScreen(navigator, data);
                        }
                        break;
                }
                break;
            // State 7 redraws the screen chosen by fragmentForState, while state 8 hands control
            // to openDefaultPage instead.
            case 7:
                if (navigator != null) {
                    navigator.showFragment(fragmentForState(data));
                }
                break;
            case 8:
                if (navigator != null) {
                    navigator.openDefaultPage();
                }
                break;
            // State 115 jumps to state 5 sub-state 51 and starts BookingBaseActivity rather than
            // showing a fragment, so a null navigator makes no difference here.
            case 115:
                DriverStateMachine.getInstance().loadState(5, 51);
                DriverStateMachine.getInstance().updateSubState(51);
                startBookingActivity(context, src);
                break;
            // States 1, 2 and 105 load state 3 with sub-state 0, mirror it into ChatPrefs and open
            // BookingBaseActivity; any state not listed is ignored.
            case 1:
            case 2:
            case 105:
                DriverStateMachine.getInstance().loadState(3, 0);
                ChatPrefs.setCurrentState(3);
                startBookingActivity(context, src);
                break;
            default:
                break;
        }
    }

    /**
     * Decides whether the start of a trip needs a code, an odometer or ping step, or nothing. The
     * checks run in a fixed order and the first match wins: outstation bookings, missing booking
     * details, no OTP configured, OTP forced by preference, OTP flag set, and finally the distance
     * to pickup. Every path that skips the code runs the same sequence: clear trip state, dismiss
     * the dialog, load state 5 sub-state 51, show its fragment and call onFlowComplete.
     */
    private static void handleStartTripOtp(Context context, BookingNavigator navigator,
                                           Bundle data) {
        AppPreferences appPreference = AppPreferences.getInstance();
        BookingDetailResponse bookingDetail =
                BookingPreferences.getInstance().getBookingDetails();

        // Outstation is tested before the null check, so its null guard lives in the condition.
        // With driver pings enabled the flow uses sub-state 45, LocationPingFragment; otherwise
        // 44, OdometerFragment, which onBookingStateChanged later advances to 45.
        if (bookingDetail != null &&
                "outstation".equals(bookingDetail.getServiceType())) {
            navigator.logOtpEvent("otp", "start trip odometer", "NA");
            if (bookingDetail.getPricingInfo().isOSBillingThroughDriverPingsEnabled()) {
                DriverStateMachine.getInstance().updateSubState(45);
            } else {
                DriverStateMachine.getInstance().updateSubState(44);
            }
            navigator.showFragment(fragmentForState(data));
            return;
        }

        // Missing details are reported through CommonUtility and the trip then starts without a
        // code.
        if (bookingDetail == null) {
            navigator.logOtpEvent("no otp", "undefined", "undefined");
            CommonUtility.onBookingDetailMissing();
            navigator.clearTripState();
            navigator.dismissDialog();
            DriverStateMachine.getInstance().loadState(5, 51);
            DriverStateMachine.getInstance().updateSubState(51);
            navigator.showFragment(fragmentForState(data));
            navigator.onFlowComplete();
            return;
        }

        int startOtpType = bookingDetail.getStartTripOTPType();
        int startOtpDistance = bookingDetail.getStartTripOTPDistance();
        int otpFlag = bookingDetail.getOtpFlag();

        // Example: type 0 and flag 0 logs "0,0" and starts the trip without a code, whatever the
        // distance or the always-required preference.
        if (startOtpType == 0 && otpFlag == 0) {
            navigator.logOtpEvent("no otp", "NA", startOtpType + "," + otpFlag);
            navigator.clearTripState();
            navigator.dismissDialog();
            DriverStateMachine.getInstance().loadState(5, 51);
            DriverStateMachine.getInstance().updateSubState(51);
            navigator.showFragment(fragmentForState(data));
            navigator.onFlowComplete();
            return;
        }

        // The always-required preference overrides both the OTP flag and the distance test, and
        // unlike the later branches it does not set the OTP-required preference.
        if (appPreference.isOtpAlwaysRequired()) {
            routeStopTripOtp(bookingDetail.getServiceType(), navigator, data);
            return;
        }

        // A nonzero flag asks for the code only when the booking carries one; an empty or missing
        // code starts the trip directly and also ends the chat session.
        if (otpFlag != 0) {
            if (TextUtils.isEmpty(bookingDetail.getOtp())) {
                navigator.logOtpEvent("no otp", "NA", startOtpType + "," + otpFlag);
                navigator.clearTripState();
                navigator.dismissDialog();
                DriverStateMachine.getInstance().loadState(5, 51);
                DriverStateMachine.getInstance().updateSubState(51);
                navigator.showFragment(fragmentForState(data));
                navigator.onFlowComplete();
                ChatManager.getInstance().endChatSession();
            } else {
                appPreference.setOtpRequired(true);
                navigator.logOtpEvent("otp", "start trip otp", startOtpType + "," + otpFlag);
                routeStopTripOtp(bookingDetail.getServiceType(), navigator, data);
            }
        } else {
            // With the flag at zero the decision depends on a CRN in the display block; without a
            // display block or CRN the trip starts directly.
            if (bookingDetail.getDisplay() == null ||
                    TextUtils.isEmpty(bookingDetail.getDisplay().crn)) {
                navigator.logOtpEvent("no otp", "NA", startOtpType + "," + otpFlag);
                navigator.clearTripState();
                navigator.dismissDialog();
                DriverStateMachine.getInstance().loadState(5, 51);
                DriverStateMachine.getInstance().updateSubState(51);
                navigator.showFragment(fragmentForState(data));
                navigator.onFlowComplete();
                ChatManager.getInstance().endChatSession();
            } else {
                // OTP is only asked when the driver is farther from the pickup point than allowed
                if (distanceToPickup(context) > startOtpDistance) {
                    appPreference.setOtpRequired(true);
                    appPreference.setStartTripOtpType(startOtpType);
                    navigator.logOtpEvent("crn", "start trip otp", startOtpType + "," + otpFlag);
                    routeStopTripOtp(bookingDetail.getServiceType(), navigator, data);
                } else {
                    navigator.logOtpEvent("no otp", "NA", startOtpType + "," + otpFlag);
                    navigator.clearTripState();
                    navigator.dismissDialog();
                    DriverStateMachine.getInstance().loadState(5, 51);
                    DriverStateMachine.getInstance().updateSubState(51);
                    navigator.showFragment(fragmentForState(data));
                    navigator.onFlowComplete();
                    ChatManager.getInstance().endChatSession();
                }
            }
        }
    }

    /**
     * Returns metres, via Location.distanceTo, between the last broadcast driver location and the
     * pickup point stored in Analytics under the keys "lat" and "long". It returns 0 when there is
     * no driver location or when either pickup coordinate is zero or negative, which also covers a
     * missing pickup map, since loc2 then keeps its default coordinates of 0.
     */
    private static float distanceToPickup(Context context) {
        Location loc1 = DistanceCalculator.getLastBroadcastLocation(context);
        Location loc2 = new Location("customer_pick_up_point");
        HashMap<String, Double> latLong = Analytics.getInstance().getPickupLatLong();
        if (latLong != null) {
            loc2.setLatitude(latLong.get("lat").doubleValue());
            loc2.setLongitude(latLong.get("long").doubleValue());
        }
        if (loc1 == null || loc2.getLatitude() <= 0 || loc2.getLongitude() <= 0) {
            return 0;
        }
        return loc1.distanceTo(loc2);
    }

    /**
     * Chooses the code screen by service type: "local" sets sub-state 81, LocalTripOtpFragment,
     * and anything else, null included, sets 43, TripOtpFragment. Both are later accepted by
     * moveToTripStart and by the 43/81 case of onBookingStateChanged.
     */
    private static void routeStopTripOtp(String serviceType, BookingNavigator navigator,
                                         Bundle data) {
        if ("local".equals(serviceType)) {
            DriverStateMachine.getInstance().updateSubState(81);
        } else {
            DriverStateMachine.getInstance().updateSubState(43);
        }
        navigator.showFragment(fragmentForState(data));
    }

    /**
     * Moves the sub-state to an earlier step and shows its fragment without arguments, since it
     * passes null data. In state 4, sub-states 43, 44 and 81 go to 41, and 45 goes to 41 or 44
     * depending on driver pings; in state 5, 43, 81, 511 and 52 go to 41 or 51, and 53 goes to 51
     * or 52. Any other state or sub-state shows the error screen.
     */
    public static void routeBillingState(BookingNavigator navigator) {
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        int currentSubState = DriverStateMachine.getInstance().getCurrentSubState();
        BookingDetailResponse bookingDetail =
                BookingPreferences.getInstance().getBookingDetails();

        switch (currentState) {
            case 4:
                switch (currentSubState) {
                    case 43:
                    case 44:
                    case 81:
                        DriverStateMachine.getInstance().updateSubState(41);
                        navigator.showFragment(fragmentForState(null));
                        break;
                    case 45:
                        if (bookingDetail.getPricingInfo().isOSBillingThroughDriverPingsEnabled()) {
                            DriverStateMachine.getInstance().updateSubState(41);
                        } else {
                            DriverStateMachine.getInstance().updateSubState(44);
                        }
                        navigator.showFragment(fragmentForState(null));
                        break;
                    default:
                        navigator.showErrorScreen();
                        break;
                }
                break;
            case 5:
                switch (currentSubState) {
                    case 43:
                    case 81:
                    case 511:
                    case 52:
                        // The list screen, sub-state 41, is used only when booking details exist
                        // and BookingFlags is enabled; otherwise the flow returns to 51.
                        if (bookingDetail != null &&
                                BookingFlags.Companion.isEnabled() &&
                                DriverStateMachine.getInstance().getCurrentSubState() != 41) {
                            DriverStateMachine.getInstance().updateSubState(41);
                        } else {
                            DriverStateMachine.getInstance().updateSubState(51);
                        }
                        navigator.showFragment(fragmentForState(null));
                        break;
                    case 53:
                        if (bookingDetail.getPricingInfo().isOSBillingThroughDriverPingsEnabled()) {
                            DriverStateMachine.getInstance().updateSubState(51);
                        } else {
                            DriverStateMachine.getInstance().updateSubState(52);
                        }
                        navigator.showFragment(fragmentForState(null));
                        break;
                    default:
                        navigator.showErrorScreen();
                        break;
                }
                break;
            default:
                navigator.showErrorScreen();
                break;
        }
    }

    /**
     * Picks the first end-of-trip step that applies, in this order: post-trip state 7, driver bill
     * 511, outstation odometer 52 or pings 53, local stop-trip code 81, booking list 41, normal
     * stop-trip code 43, and otherwise finishBooking. Each branch after the first needs non-null
     * booking details, so with none and the post-trip preference off the booking finishes at once.
     */
    private static void routeNextScreen(BookingNavigator navigator, Bundle data) {
        BookingDetailResponse bookingDetail =
                BookingPreferences.getInstance().getBookingDetails();

        // The post-trip check comes before any use of booking details, so this branch runs even
        // when the details are null.
        if (AppPreferences.getInstance().isPostTripStateEnabled()) {
            DriverStateMachine.getInstance().loadState(7, 0);
            navigator.showFragment(fragmentForState(data));
        } else if (bookingDetail != null && bookingDetail.isDriverBillEnabled()) {
            Logger2.logInfo("Rental", "Loading Driver billing screen");
            DriverStateMachine.getInstance().updateSubState(511);
            navigator.showFragment(fragmentForState(data));
        } else if (bookingDetail != null && "outstation".equals(bookingDetail.getServiceType())) {
            // Example: with pings enabled the flow goes straight to 53 and the next
            // onBookingStateChanged call finishes the booking; without them it goes to 52 and then
            // 53 first.
            if (bookingDetail.getPricingInfo().isOSBillingThroughDriverPingsEnabled()) {
                DriverStateMachine.getInstance().updateSubState(53);
            } else {
                DriverStateMachine.getInstance().updateSubState(52);
            }
            navigator.showFragment(fragmentForState(data));
        } else if (bookingDetail != null && "local".equals(bookingDetail.getServiceType())
                && !TextUtils.isEmpty(bookingDetail.getStopTripOTP())) {
            Logger2.logInfo("Rental", "Loading stop trip otp screen");
            DriverStateMachine.getInstance().updateSubState(81);
            navigator.showFragment(fragmentForState(data));
        } else if (bookingDetail != null && BookingFlags.Companion.isEnabled() &&
                DriverStateMachine.getInstance().getCurrentSubState() != 41) {
            // The sub-state check means a call made while the sub-state is already 41 moves past
            // the list to the checks below.
            DriverStateMachine.getInstance().updateSubState(41);
            navigator.showFragment(fragmentForState(data));
        } else if (bookingDetail != null && bookingDetail.getNormalStopTripOtpFlag() != 0) {
            // A nonzero normal stop-trip flag reuses TripOtpFragment at sub-state 43, which the
            // next onBookingStateChanged call in state 5 turns into finishBooking.
            DriverStateMachine.getInstance().updateSubState(43);
            navigator.showFragment(fragmentForState(data));
        } else {
            navigator.finishBooking();
        }
    }

    /**
     * Maps the current state and sub-state to a new fragment instance and attaches data as its
     * arguments. It reads the state itself, so callers must update the state machine before
     * calling it. Unknown states send a DefaultStateReceived event carrying the state number and
     * return null, which callers then pass to showFragment.
     */
    public static Fragment fragmentForState(Bundle data) {
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        int currentSubState = DriverStateMachine.getInstance().getCurrentSubState();
        Fragment fragment;

        // The map screens pick between navigation, rental, dispatch and default layouts
        switch (currentState) {
            case 3:
                // Map screen rule: navigation UI with maps navigation enabled and supported gives
                // NavigationMapFragment, navigation UI without that gives RentalBookingFragment,
                // dispatch UI outside the tablet flow gives DispatchBookingFragment, and anything
                // else DefaultBookingFragment. The same rule recurs for state 5 sub-states 51, 54
                // and default, and for states 7 and 8.
                if (AppPreferences.getInstance().isNavigationUiEnabled()) {
                    if (MapsPrefs.INSTANCE.isNavigationEnabled()
                            && MapsPrefs.INSTANCE.isSupported()) {
                        fragment = NavigationMapFragment.newInstance();
                    } else {
                        fragment = RentalBookingFragment.newInstance();
                    }
                } else if (AppPreferences.getInstance().isDispatchUiEnabled() &&
                        !CommonUtility.isTabletFlowEnabled()) {
                    fragment = DispatchBookingFragment.newInstance();
                } else {
                    fragment = DefaultBookingFragment.newInstance();
                }
                break;
            case 4:
                switch (currentSubState) {
                    case 81:
                        fragment = new LocalTripOtpFragment();
                        break;
                    case 41:
                        // Sub-state 41 follows the map screen rule except that an enabled
                        // BookingFlags replaces the navigation and default screens with
                        // BookingListFragment; the dispatch layout ignores BookingFlags.
                        if (AppPreferences.getInstance().isNavigationUiEnabled()) {
                            if (MapsPrefs.INSTANCE.isNavigationEnabled()
                                    && MapsPrefs.INSTANCE.isSupported()) {
                                // Magic Pin Flow
                                Logger2.logInfo("Jordan", "Magic pin ui.. opening start trip fragment");
                                if (BookingFlags.Companion.isEnabled()) {
                                    fragment = new BookingListFragment();
                                } else {
                                    fragment = NavigationMapFragment.newInstance();
                                }
                            } else {
                                if (BookingFlags.Companion.isEnabled()) {
                                    fragment = new BookingListFragment();
                                } else {
                                    fragment = new PickupFragment();
                                }
                            }
                        } else if (AppPreferences.getInstance().isDispatchUiEnabled() &&
                                !CommonUtility.isTabletFlowEnabled()) {
                            fragment = DispatchBookingFragment.newInstance();
                        } else {
                            if (BookingFlags.Companion.isEnabled()) {
                                fragment = new BookingListFragment();
                            } else {
                                fragment = new PickupFragment();
                            }
                        }
                        break;
                    case 42:
                        fragment = new StartTripFragment();
                        break;
                    case 43:
                        fragment = new TripOtpFragment();
                        break;
                    case 44:
                        fragment = new OdometerFragment();
                        break;
                    case 45:
                        fragment = new LocationPingFragment();
                        break;
                    default:
                        // Any other state 4 sub-state, including 54 from continueToTripEnd, falls
                        // back to BookingListFragment.
                        fragment = new BookingListFragment();
                        break;
                }
                break;
            case 5:
                switch (currentSubState) {
                    case 41:
                        fragment = new BookingListFragment();
                        break;
                    case 43:
                        fragment = new TripOtpFragment();
                        break;
                    case 81:
                        fragment = new LocalTripOtpFragment();
                        break;
                    case 511:
                        fragment = DriverBillFragment.newInstance();
                        break;
                    case 51:
                        if (AppPreferences.getInstance().isNavigationUiEnabled()) {
                            if (MapsPrefs.INSTANCE.isNavigationEnabled()
                                    && MapsPrefs.INSTANCE.isSupported()) {
                                fragment = NavigationMapFragment.newInstance();
                            } else {
                                fragment = RentalBookingFragment.newInstance();
                            }
                        } else if (AppPreferences.getInstance().isDispatchUiEnabled() &&
                                !CommonUtility.isTabletFlowEnabled()) {
                            fragment = DispatchBookingFragment.newInstance();
                        } else {
                            fragment = DefaultBookingFragment.newInstance();
                        }
                        break;
                    case 52:
                        fragment = new OdometerFragment();
                        break;
                    case 53:
                        fragment = new LocationPingFragment();
                        break;
                    case 54:
                        if (AppPreferences.getInstance().isNavigationUiEnabled()) {
                            if (MapsPrefs.INSTANCE.isNavigationEnabled()
                                    && MapsPrefs.INSTANCE.isSupported()) {
                                fragment = NavigationMapFragment.newInstance();
                            } else {
                                fragment = RentalBookingFragment.newInstance();
                            }
                        } else if (AppPreferences.getInstance().isDispatchUiEnabled() &&
                                !CommonUtility.isTabletFlowEnabled()) {
                            fragment = DispatchBookingFragment.newInstance();
                        } else {
                            fragment = DefaultBookingFragment.newInstance();
                        }
                        break;
                    default:
                        if (AppPreferences.getInstance().isNavigationUiEnabled()) {
                            if (MapsPrefs.INSTANCE.isNavigationEnabled()
                                    && MapsPrefs.INSTANCE.isSupported()) {
                                fragment = NavigationMapFragment.newInstance();
                            } else {
                                fragment = RentalBookingFragment.newInstance();
                            }
                        } else if (AppPreferences.getInstance().isDispatchUiEnabled() &&
                                !CommonUtility.isTabletFlowEnabled()) {
                            fragment = DispatchBookingFragment.newInstance();
                        } else {
                            fragment = DefaultBookingFragment.newInstance();
                        }
                        break;
                }
                break;
            case 7:
            case 8:
                Logger2.logInfo("ONDC-RTO", "Opening the Booking navigation fragment for the Deliver unsuccessful state");
                // States 7 and 8 share the map screen rule, though onBookingStateChanged only
                // builds a fragment for 7, since 8 opens the default page.
                if (AppPreferences.getInstance().isNavigationUiEnabled()) {
                    if (MapsPrefs.INSTANCE.isNavigationEnabled()
                            && MapsPrefs.INSTANCE.isSupported()) {
                        fragment = NavigationMapFragment.newInstance();
                    } else {
                        fragment = RentalBookingFragment.newInstance();
                    }
                } else if (AppPreferences.getInstance().isDispatchUiEnabled()
                        && !CommonUtility.isTabletFlowEnabled()) {
                    fragment = DispatchBookingFragment.newInstance();
                } else {
                    fragment = DefaultBookingFragment.newInstance();
                }
                break;
            case 115:
                fragment = new BookingListFragment();
                break;
            default:
                Map<String, String> eventProperties = new HashMap<>();
                eventProperties.put("default_state", String.valueOf(currentState));
                InstrumentationManager.getInstance().sendEvent(
                        2, "DefaultStateReceived", eventProperties);
                // A null fragment is returned here, and the arguments step below skips it.
                fragment = null;
                break;
        }

        // Arguments are attached only when both exist, so a null data bundle leaves the fragment
        // without arguments.
        if (data != null && fragment != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    /**
     * Launches BookingBaseActivity with src under the source extra. FLAG_ACTIVITY_NEW_TASK lets
     * the launch work from a Context that is not an Activity, which Android requires for such
     * starts.
     */
    static void startBookingActivity(Context context, String src) {
        Intent bookingIntent = new Intent(context,
                BookingBaseActivity.class);
        bookingIntent.putExtra("activity.INTENT_EXTRA_SOURCE",
                src);
        bookingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(bookingIntent);
    }
}
