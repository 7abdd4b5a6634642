/*
 * Turns the parsed reply of an app-feedback API call into one success or failure callback on the
 * listener given at construction. The message, the success flag and the delegate methods are
 * inherited from BaseResponseHandler, and run just calls handleResponse so the handler can be
 * posted as a Runnable.
 */
package feedback;

import com.lorvinor.oladriver.apprating.action.AppFeedbackResponse;
import com.lorvinor.oladriver.handlers.BaseResponseHandler;
import com.lorvinor.oladriver.handlers.ResponseListener;

public class FeedbackResponseHandler extends BaseResponseHandler {

    public FeedbackResponseHandler(int apiCode , ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse()
    {
        // Failure codes come from three paths: 1 when no message arrived, 0 when anything throws,
        // otherwise the model's own http_code.
        if(responseMessage != null) {
            try {
                AppFeedbackResponse responseModel = (AppFeedbackResponse) responseMessage;
                // Success needs both the transport flag and a status of "SUCCESS" in any letter
                // case; a status of "failed" with success true still goes to delegateFailure with
                // the model's http_code and reason.
                if(success && "SUCCESS".equalsIgnoreCase(responseModel.getStatus())) {
                    delegateSuccess(responseModel.getReason());
                } else {
                    delegateFailure(responseModel.http_code,responseModel.getReason());
                }
            } catch (Exception e) {
                // Catches a ClassCastException when the message is not an AppFeedbackResponse, and
                // also anything thrown by the delegate calls above.
                delegateFailure(0,null);
            }
        } else {
            delegateFailure(1,null);
        }
    }

    @Override
    public void run() {
        handleResponse();
    }

}
