/*
 * Maps an integer driver state to the screen class to open and to one of three notification ids.
 * resolveActivity takes the state as an argument. getNotificationId reads the state from the
 * shared DriverStateMachine singleton, and differsFromCurrent compares a caller's id against that
 * live result, so the answer changes whenever the state machine moves.
 */
package app.util;

import android.content.Context;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;

import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.activity.DriverRatingCustomerActivity;
import com.lorvinor.oladriver.activity.SoftAllocationActivity;
import com.lorvinor.oladriver.activity.SplashActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;

public class ActivityRouter {

    /**
     * States 3, 4, 5, 7 and 8 share the booking flow screen, and 2 and 105 share the booking
     * display. Any state not listed, such as 0 or 9, falls to the splash screen.
     */
    public Class<?> resolveActivity(int driverState, Context context) {
        switch (driverState) {
            case 1:
                return AppNavigator.getHomeOrDashboardClass();
            case 2:
            case 105:
                return BookingDisplayActivity.class;
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                return BookingBaseActivity.class;
            case 6:
                // State 6 is the only case that reads preferences. Billing mode 1 gives the
                // billing screen, as state 55 always does, and any other mode gives the rating
                // screen.
                if (AppPreferences.getInstance().getBillingStateMode() == 1) {
                    return BillingDetailActivity.class;
                }
                return DriverRatingCustomerActivity.class;
            case 55:
                return BillingDetailActivity.class;
            case 110:
                return AppNavigator.getHomeOrLoginClass();
            case 115:
                return SoftAllocationActivity.class;
            default:
                return SplashActivity.class;
        }
    }

    // Maps the current driver state to one of the notification ids 1111, 2222 or 3333.
    public static int getNotificationId(Context context) {
        int driverState = DriverStateMachine.getInstance().getCurrentState();
        // 1111 stays for every state not listed below, such as 7, 8 or 110. State 1 gives 2222 and
        // state 4 gives 3333.
        int notificationId = 1111;
        switch (driverState) {
            case 1:
                notificationId = 2222;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 55:
            case 105:
            case 115:
                notificationId = 3333;
                break;
        }
        return notificationId;
    }

    public static boolean differsFromCurrent(Context context, int notificationId) {
        // True when the given id no longer matches the current state's id, for example 2222 passed
        // in while the state is 4, whose id is 3333.
        return notificationId != getNotificationId(context);
    }

}
