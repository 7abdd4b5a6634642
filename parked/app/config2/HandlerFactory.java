package app.config2;

import com.lorvinor.oladriver.fota.network.FotaConfigHandler;
import com.lorvinor.oladriver.handlers.BaseResponseHandler;
import app.inbox.InboxUpdateHandler;
import app.selfie3.SelfieTxnHandler;
import chat.ChatResponseHandler;
import chat.SuggestionsTemplateHandler;
import com.lorvinor.oladriver.handlers.ABTestingResponseHandler;
import com.lorvinor.oladriver.handlers.AppConfigHandler;
import com.lorvinor.oladriver.handlers.AutoFlexBiddingAcceptHandler;
import com.lorvinor.oladriver.handlers.BookingCancelHandler;
import com.lorvinor.oladriver.handlers.BookingCompleteHandler;
import com.lorvinor.oladriver.handlers.BookingDetailHandler;
import com.lorvinor.oladriver.handlers.BookingDetailHandler2;
import com.lorvinor.oladriver.handlers.BookingRejectHandler;
import com.lorvinor.oladriver.handlers.BroadcastAcceptResponseHandler;
import com.lorvinor.oladriver.handlers.CancelReasonHandler;
import com.lorvinor.oladriver.handlers.ConfigHandler;
import com.lorvinor.oladriver.handlers.ConfigurationHandler;
import com.lorvinor.oladriver.handlers.CountryInfoHandler;
import com.lorvinor.oladriver.handlers.CustomerLiveLocationHandler;
import com.lorvinor.oladriver.handlers.DailySummaryHandler;
import com.lorvinor.oladriver.handlers.DriverRatingUploadHandler;
import com.lorvinor.oladriver.handlers.DriverTermsAndConditionsHandler;
import com.lorvinor.oladriver.handlers.FlagStatusResponseHandler;
import com.lorvinor.oladriver.handlers.GcmResponseHandler;
import com.lorvinor.oladriver.handlers.GenerateOtpResponseHandler;
import com.lorvinor.oladriver.handlers.GenericResponseHandler;
import com.lorvinor.oladriver.handlers.GetUniqueIdResponseHandler;
import com.lorvinor.oladriver.handlers.InboxFeedbackResponseHandler;
import com.lorvinor.oladriver.handlers.InboxGcmAckResponseHandler;
import com.lorvinor.oladriver.handlers.InstrumentationBulkResponseHandler;
import com.lorvinor.oladriver.handlers.LoginHandler;
import com.lorvinor.oladriver.handlers.LoginResponseHandler;
import com.lorvinor.oladriver.handlers.LogoutHandler;
import com.lorvinor.oladriver.handlers.MediaConfigHandler;
import com.lorvinor.oladriver.handlers.OemTokenFetchHandler;
import com.lorvinor.oladriver.handlers.OfflineBillInfoHandler;
import com.lorvinor.oladriver.handlers.OfflineModeHandler;
import com.lorvinor.oladriver.handlers.OlaEvReferralHandler;
import com.lorvinor.oladriver.handlers.OtpValidationHandler;
import com.lorvinor.oladriver.handlers.OutstationTollHandler;
import com.lorvinor.oladriver.handlers.ProgressResponseHandler;
import com.lorvinor.oladriver.handlers.QrPaymentPollingHandler;
import com.lorvinor.oladriver.handlers.ResponseForwardHandler;
import com.lorvinor.oladriver.handlers.ResponseRelayHandler;
import com.lorvinor.oladriver.handlers.ResponseSuccessHandler;
import com.lorvinor.oladriver.handlers.SimpleResponseHandler;
import com.lorvinor.oladriver.handlers.SoftLockAcceptHandler;
import com.lorvinor.oladriver.handlers.SoftLockUcRejectResponseHandler;
import com.lorvinor.oladriver.handlers.SoftUnlockResponseHandler;
import com.lorvinor.oladriver.handlers.StepInResponseHandler;
import com.lorvinor.oladriver.handlers.StepOutResponseHandler;
import com.lorvinor.oladriver.handlers.SuccessOnlyHandler;
import com.lorvinor.oladriver.handlers.SurveyDialogHandler;
import com.lorvinor.oladriver.handlers.VerifyOtpResponseHandler;
import com.lorvinor.oladriver.handlers.WaypointReachedResponseHandler;
import core.DiagnosticResponseHandler;
import feedback.FeedbackResponseHandler;
import com.lorvinor.oladriver.handlers.ResponseListener;

/**
 * Maps a numeric request type to its BaseResponseHandler subclass. Every call builds a new handler
 * bound to the given listener. Nothing is cached, so two calls for the same type return two
 * distinct objects.
 */
public class HandlerFactory {
    // Returns the response handler for a request type, or null if the type has none
    public static BaseResponseHandler createHandler(int type, ResponseListener targetListener){
        // Stays null for every type without a case, including gaps in the numbering such as 5 to
        // 8, 72, 73 and 101. Callers must check for null before using the result.
        BaseResponseHandler handler = null;
        // Each case passes the type through to the handler constructor, so a handler receives the
        // exact type it was created for. A new type needs its own case here; a missing case shows
        // up only as a null return, not as an error.
        switch(type){
            case 1:
                handler = new LoginResponseHandler(type, targetListener);
                break;
            case 2:
                handler = new ConfigHandler(type, targetListener);
                break;
            case 3:
                handler = new GcmResponseHandler(type, targetListener);
                break;
            case 4:
                handler = new BookingDetailHandler(type, targetListener);
                break;
            case 9:
                handler = new LogoutHandler(type, targetListener);
                break;
            case 11:
                handler = new BookingCancelHandler(type, targetListener);
                break;
            case 14:
                handler = new OfflineModeHandler(type, targetListener);
                break;
            case 15:
                handler = new DriverRatingUploadHandler(type, targetListener);
                break;
            case 20:
                handler = new DailySummaryHandler(type, targetListener);
                break;
            case 26:
                handler = new CancelReasonHandler(type, targetListener);
                break;
            case 27:
                handler = new ABTestingResponseHandler(type, targetListener);
                break;
            case 28:
                handler = new OfflineBillInfoHandler(type, targetListener);
                break;
            case 34:
                handler = new InstrumentationBulkResponseHandler(type, targetListener);
                break;
            case 46:
                handler = new AppConfigHandler(type, targetListener);
                break;
            case 52:
                handler = new ResponseForwardHandler(type, targetListener);
                break;
            case 53:
                handler = new BookingCompleteHandler(type, targetListener);
                break;
            case 60:
                handler = new BookingRejectHandler(type, targetListener);
                break;
            case 61:
                handler = new BookingDetailHandler2(type, targetListener);
                break;
            // Types 62, 96, 102 and 105 to 107 take their handlers from other packages, as the
            // imports show. Their constructors have the same two arguments as the rest.
            case 62:
                handler = new InboxUpdateHandler(type, targetListener);
                break;
            case 63:
                handler = new InboxGcmAckResponseHandler(type, targetListener);
                break;
            case 64:
                handler = new InboxFeedbackResponseHandler(type, targetListener);
                break;
            case 65:
                handler = new FlagStatusResponseHandler(type, targetListener);
                break;
            // Types 66, 67 and 68 fall through to one shared handler class. The type argument is
            // the only thing that tells those three apart, so it must be passed as received and
            // not replaced by a fixed value.
            case 66:
            case 67:
            case 68:
                handler = new ResponseRelayHandler(type, targetListener);
                break;
            case 69:
                handler = new GenerateOtpResponseHandler(type, targetListener);
                break;
            case 70:
                handler = new VerifyOtpResponseHandler(type, targetListener);
                break;
            case 71:
                handler = new BroadcastAcceptResponseHandler(type, targetListener);
                break;
            // Type 74 is served by a handler from the fota network package rather than the common
            // handlers package. Its constructor still takes the same type and listener arguments.
            case 74:
                handler = new FotaConfigHandler(type, targetListener);
                break;
            case 75:
                handler = new SoftUnlockResponseHandler(type, targetListener);
                break;
            case 76:
                handler = new OtpValidationHandler(type, targetListener);
                break;
            case 77:
                handler = new MediaConfigHandler(type, targetListener);
                break;
            case 81:
                handler = new SimpleResponseHandler(type, targetListener);
                break;
            case 82:
                handler = new ProgressResponseHandler(type, targetListener);
                break;
            case 84:
                handler = new WaypointReachedResponseHandler(type, targetListener);
                break;
            case 86:
                handler = new CountryInfoHandler(type, targetListener);
                break;
            case 90:
                handler = new GenericResponseHandler(type, targetListener);
                break;
            case 91:
                handler = new SuccessOnlyHandler(type, targetListener);
                break;
            case 92:
                handler = new StepInResponseHandler(type, targetListener);
                break;
            case 93:
                handler = new StepOutResponseHandler(type, targetListener);
                break;
            case 94:
                handler = new ResponseSuccessHandler(type, targetListener);
                break;
            case 95:
                handler = new LoginHandler(type, targetListener);
                break;
            case 96:
                handler = new DiagnosticResponseHandler(type, targetListener);
                break;
            case 98:
                handler = new SoftLockAcceptHandler(type, targetListener);
                break;
            case 99:
                handler = new SoftLockUcRejectResponseHandler(type, targetListener);
                break;
            case 100:
                handler = new GetUniqueIdResponseHandler(type, targetListener);
                break;
            case 102:
                handler = new FeedbackResponseHandler(type, targetListener);
                break;
            case 103:
                handler = new ConfigurationHandler(type, targetListener);
                break;
            case 105:
                handler = new ChatResponseHandler(type, targetListener);
                break;
            case 106:
                handler = new SuggestionsTemplateHandler(type, targetListener);
                break;
            case 107:
                handler = new SelfieTxnHandler(type, targetListener);
                break;
            case 112:
                handler = new OutstationTollHandler(type, targetListener);
                break;
            case 114:
                handler = new SurveyDialogHandler(type, targetListener);
                break;
            case 115:
                handler = new CustomerLiveLocationHandler(type, targetListener);
                break;
            case 116:
                handler = new OlaEvReferralHandler(type, targetListener);
                break;
            case 117:
                handler = new QrPaymentPollingHandler(type, targetListener);
                break;
            case 118:
                handler = new AutoFlexBiddingAcceptHandler(type, targetListener);
                break;
            case 119:
                handler = new DriverTermsAndConditionsHandler(type, targetListener);
                break;
            case 120:
                handler = new OemTokenFetchHandler(type, targetListener);
                break;
        }
        return handler;
    }
}
