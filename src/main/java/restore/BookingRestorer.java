package restore;

import android.text.TextUtils;

import app.config2.DriverStateMachine;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.Logger2;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.BookingDetailRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigSubResonse;
import com.lorvinor.oladriver.instrumentation.model.BookingRestoreInstrumentation;

/**
 * Brings back a booking the app has lost (data cleared, reinstall, state reset) while the server
 * still holds the driver on it. The config tells the server's driver state (dbStatus) and booking
 * id; when that is a running booking and the app is not in one, the booking's details are asked
 * for with restoreBooking set. BookingDetailHandler hands the answer to restoreBooking, which saves
 * the booking and enters the server's state. Each attempt is reported as a BookingRestore event.
 */
public class BookingRestorer {

    public static final BookingRestorer instance = new BookingRestorer();

    private static final String TAG = "BookingRestorer";

    /** The states a booking is restored into: the driver going to the pickup or on the trip. */
    private static final Integer[] RESTORABLE_STATES = new Integer[]{3, 4, 5};

    private BookingRestorer() {
    }

    public void restoreConfig(OlaConfigResponse configResponse) {
        if (configResponse == null || configResponse.config == null) {
            return;
        }
        OlaConfigSubResonse config = configResponse.config;
        if (!config.should_restore || TextUtils.isEmpty(config.bookingId)
                || !CommonUtility.isAnyOf(config.dbStatus, RESTORABLE_STATES)
                || DriverStateMachine.isInBookingState()) {
            return;
        }
        Logger2.logInfo(TAG, "restoring booking " + config.bookingId + " in state " + config.dbStatus);
        BookingRestoreInstrumentation instrumentation = BookingRestoreInstrumentation.Companion.createInstance();
        if (instrumentation != null) {
            instrumentation.setDbStatus(config.dbStatus);
            instrumentation.setBookingId(config.bookingId);
            instrumentation.setPreviousBookingId(AppPreferences.getInstance().getBookingRestoreBookingId());
            instrumentation.setState(DriverStateMachine.getInstance().getCurrentState());
            instrumentation.setSubState(DriverStateMachine.getInstance().getCurrentSubState());
            instrumentation.setBookingRestoreFlagFromResponse(config.should_restore);
            instrumentation.setBookingRestoreFlagFromAB(AppPreferences.getInstance().isBookingRestoreEnabled());
            instrumentation.setBookingRestoreInstrumentData();
        }
        BookingDetailRequest request = new BookingDetailRequest(OlaApplication.getBaseAppContext());
        request.bookingId = config.bookingId;
        request.restoreBooking = true;
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(request)
                .setResponseModel(new BookingDetailResponse())
                .build());
    }

    public void restoreBooking(BookingDetailResponse booking) {
        BookingRestoreInstrumentation instrumentation = BookingRestoreInstrumentation.Companion.createInstance();
        int state = booking.getDbStatus();
        if (!CommonUtility.isAnyOf(state, RESTORABLE_STATES) && instrumentation != null) {
            state = instrumentation.getDbStatus();
        }
        if (!CommonUtility.isAnyOf(state, RESTORABLE_STATES)) {
            if (instrumentation != null) {
                instrumentation.logFailureEvent("booking_restore_failed", "no_restorable_state");
            }
            return;
        }
        if (DriverStateMachine.isInBookingState()) {
            if (instrumentation != null) {
                instrumentation.logFailureEvent("booking_restore_failed", "already_in_booking");
            }
            return;
        }
        BookingPreferences.getInstance().saveBookingDetails(booking);
        DriverStateMachine.getInstance().loadState(state, 0);
        if (instrumentation != null) {
            instrumentation.setServiceType(booking.getServiceType());
            instrumentation.setAllotmentTimeStamp(String.valueOf(booking.getAllotmentTimeStamp()));
            instrumentation.logSuccessEvent("booking_restore_success");
        }
    }
}
