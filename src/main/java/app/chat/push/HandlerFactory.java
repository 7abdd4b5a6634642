/*
 * Maps a numeric action code to a new handler instance that BroadcastManager configures and runs
 * on its thread pool. The code comes either from BroadcastManager.actionToCode or from
 * resolveActionCode, which derives it from message content. Codes without a case return null,
 * which makes BroadcastManager notify subscribed listeners directly instead. Each handler is
 * constructed with the code it was created for, which lets one class serve several codes.
 */
package app.chat.push;

import com.lorvinor.oladriver.appstate.broadcast.handler.ActivityRecognitionHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.BookingBroadcastHandler2;
import com.lorvinor.oladriver.appstate.broadcast.handler.BookingMergeHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.BookingRejectHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.BookingUpdateHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.CommPropertyPushHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.CustomerCancelHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.DeviceShutdownHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.DriverCancelHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.DriverDetailHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.DumpReportHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.ExternalReleaseHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.FifoZoneHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.HideBookingHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.LocationHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.ModeHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.NetworkHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.NotificationPushHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.PackageEventHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.RestoreHomeHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.ServerTimeHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.ServerVersionHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.SessionLogoutHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.SmsRetrieveHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.SmsRetrieverHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.SoftLockHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.SoftUnlockHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.StallHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.UnAuthenticatedHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.WaypointUpdateHandler;
import com.lorvinor.oladriver.appstate.broadcast.handler.WaypointUpdateHandler2;
import com.lorvinor.oladriver.appstate.broadcast.handler.WorkOrderHandler;
import com.lorvinor.oladriver.fota.network.KioskBreakHandler;
import com.lorvinor.oladriver.handlers.CustomerBookingFetchHandler;
import com.lorvinor.oladriver.handlers.PaymentStatusBroadcastHandler;

import app.booking.push.BookingBroadcastHandler;
import app.rating.AppRatingHandler;
import app.notification.uri.PromoMessageHandler;
import app.notification.uri.PromoActionBroadcastHandler;
import app.feeds2.FeedsReceiver;
import chat.NotificationDismissHandler;
import sms.SmsHandler;

/**
 * Creates the broadcast handler that processes a given action code.
 */
public abstract class HandlerFactory {
    /**
     * A fresh handler is built on every call, because BroadcastManager sets the intent and result
     * listener on the returned object before running it on a pool thread.
     */
    public static BaseBroadcastHandler createHandler(int actionCode) {
        BaseBroadcastHandler handler = null;

        switch (actionCode) {
            // Both shutdown actions, ACTION_SHUTDOWN and QUICKBOOT_POWEROFF, arrive as 2.
            case 2:
                handler = new DeviceShutdownHandler(actionCode);
                break;

            // 12 comes from PACKAGE_ADDED and 31 from P2P messages; the handler receives whichever
            // code it was created for.
            case 12:
            case 31:
                handler = new PackageEventHandler(actionCode);
                break;

            // Booking request and booking JSON messages both resolve to 15. This is the handler
            // class from the appstate package, not the imported one used for 87.
            case 15:
                handler = new com.lorvinor.oladriver.appstate.broadcast.handler.BookingBroadcastHandler(actionCode);
                break;

            case 16:
                handler = new BookingMergeHandler(actionCode);
                break;

            case 17:
                handler = new CustomerCancelHandler(actionCode);
                break;

            case 18:
                handler = new BookingUpdateHandler(actionCode);
                break;

            case 19:
                handler = new SessionLogoutHandler(actionCode);
                break;

            case 20:
                handler = new DriverCancelHandler(actionCode);
                break;

            // Completion messages (23) and invoice messages (67) share this handler class.
            case 23:
                handler = new WaypointUpdateHandler(actionCode);
                break;

            // 29 comes from route update messages; 30 shares the case.
            case 29:
            case 30:
                handler = new ExternalReleaseHandler(actionCode);
                break;

            case 32:
                handler = new NotificationPushHandler(actionCode);
                break;

            case 33:
                handler = new CommPropertyPushHandler(actionCode);
                break;

            case 34:
                handler = new HideBookingHandler(actionCode);
                break;

            // 38 comes from the APP_ACTIVITY_UPDATE action rather than from message content.
            case 38:
                handler = new ActivityRecognitionHandler(actionCode);
                break;

            case 42:
                handler = new ModeHandler(actionCode);
                break;

            case 44:
                handler = new NetworkHandler(actionCode);
                break;

            case 45:
                handler = new LocationHandler(actionCode);
                break;

            // 47 is the UN_AUTHENTICATED action; 46, for AUTHENTICATION_CHANGED, has no case and
            // reaches listeners only.
            case 47:
                handler = new UnAuthenticatedHandler(actionCode);
                break;

            case 50:
                handler = new ServerTimeHandler(actionCode);
                break;

            case 52:
                handler = new ServerVersionHandler(actionCode);
                break;

            // 54 comes from the DumpJacocoReport action.
            case 54:
                handler = new DumpReportHandler(actionCode);
                break;

            case 55:
                handler = new KioskBreakHandler(actionCode);
                break;

            case 56:
                handler = new SoftLockHandler(actionCode);
                break;

            case 57:
                handler = new SoftUnlockHandler(actionCode);
                break;

            // 59 comes from the COM_PROP_BLOCKER action.
            case 59:
                handler = new RestoreHomeHandler(actionCode);
                break;

            // Billing, vehicle and geo messages (63, 64, 65) share one handler class.
            case 63:
            case 64:
            case 65:
                handler = new FifoZoneHandler(actionCode);
                break;

            case 66:
                handler = new BookingBroadcastHandler2(actionCode);
                break;

            // Same class as 23, created with 67.
            case 67:
                handler = new WaypointUpdateHandler(actionCode);
                break;

            case 70:
                handler = new StallHandler(actionCode);
                break;

            case 72:
                handler = new SmsRetrieveHandler(actionCode);
                break;

            // 73 is the SMS_RETRIEVED action, distinct from 72 for cancel messages.
            case 73:
                handler = new SmsRetrieverHandler(actionCode);
                break;

            case 74:
                handler = new AppRatingHandler(actionCode);
                break;

            // Both chat notification clicks (75, 76) get NotificationDismissHandler through
            // separate cases.
            case 75:
                handler = new NotificationDismissHandler(actionCode);
                break;

            case 76:
                handler = new NotificationDismissHandler(actionCode);
                break;

            case 81:
                handler = new PromoMessageHandler(actionCode);
                break;

            // 82 is the promotional push dismissed action.
            case 82:
                handler = new PromoActionBroadcastHandler(actionCode);
                break;

            case 86:
                handler = new WaypointUpdateHandler2(actionCode);
                break;

            // The imported BookingBroadcastHandler from app.booking.push, created for offer
            // messages.
            case 87:
                handler = new BookingBroadcastHandler(actionCode);
                break;

            // Extra and outstation messages (88, 89) both go to FeedsReceiver.
            case 88:
            case 89:
                handler = new FeedsReceiver(actionCode);
                break;

            case 91:
                handler = new WorkOrderHandler(actionCode);
                break;

            case 92:
                handler = new DriverDetailHandler(actionCode);
                break;

            case 93:
                handler = new ChatPushReceiver(actionCode);
                break;

            case 94:
                handler = new BookingRejectHandler(actionCode);
                break;

            case 95:
                handler = new SmsHandler(actionCode);
                break;

            case 96:
                handler = new PaymentStatusBroadcastHandler(actionCode);
                break;

            case 97:
                handler = new CustomerBookingFetchHandler(actionCode);
                break;

            // Includes 0 and every code handled only by subscribed listeners, such as 5, 10 and 11
            // from the sensor listeners.
            default:
                return null;
        }
        return handler;
    }
}
