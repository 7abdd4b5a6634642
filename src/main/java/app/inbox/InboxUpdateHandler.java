/*
 * Processes one page of a pulled inbox response. On a valid response it stores the messages,
 * raises the badge count, queues a tone and queues a delivery feedback for each message. It then
 * either sends a request for the next page or reports how many messages the whole pull fetched.
 * Failures, including a response of the wrong type, queue an inbox update request for offline sync
 * before the failure is passed on. The running total is static, so it carries across the handler
 * instances of successive pages until the last page resets it.
 */
package app.inbox;

import app.util.Logger2;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.request.InboxUpdateRequest;
import com.lorvinor.oladriver.handlers.BaseResponseHandler;
import com.lorvinor.oladriver.handlers.ResponseListener;
import com.lorvinor.oladriver.inbox.model.InboxFeedbackModel;
import com.lorvinor.oladriver.inbox.model.InboxMessageModel;
import com.lorvinor.oladriver.inbox.rest.response.ConnectNotificationsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics3.InstrumentationManager;
import analytics3.OfflineDataSyncManager;

import audio.tone.MediaTone;
import audio.tone.ToneManager;

import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;

public class InboxUpdateHandler extends BaseResponseHandler {
    private static int totalInserted = 0;
    private static String TAG = Logger2.buildTag("InboxUpdateHandler");

    public InboxUpdateHandler(int apiCode, ResponseListener mListener) {
        this.mApiCode = apiCode;
        this.mListener = mListener;
    }

    /**
     * Queues a fresh update request with the offline sync manager, then forwards the code and
     * response to the listener.
     */
    private void handleFailure(int code, Object response) {
        OfflineDataSyncManager.getInstance().addInboxUpdate(new InboxUpdateRequest());
        delegateFailure(code, response);
    }

    private void reportPullStats() {
        Map data = new HashMap();
        data.put("total_count", Integer.toString(totalInserted));
        InstrumentationManager.getInstance().sendEvent(1, "InboxMessagePull", data);
        // Reset after sending, so the next pull starts counting from zero.
        totalInserted = 0;
    }

    protected void handleResponse() {
        try {
            ConnectNotificationsResponse responseModel = (ConnectNotificationsResponse) this.responseMessage;
            // A missing response, or any status other than the string "200", is failure code 2.
            if (responseModel == null || !"200".equals(responseModel.getStatus())) {
                handleFailure(2, null);
                return;
            }
            List<InboxMessageModel> messages = responseModel.getContent();
            if (!(messages == null || messages.isEmpty())) {
                int size = messages.size();
                Logger2.logVerbose("dapp_inbox", "content length " + size);
                // The badge grows by the page size: a badge of 3 and 4 new messages gives 7.
                AppPreferences.getInstance().setInboxBadgeCount(AppPreferences.getInstance().getInboxBadgeCount() + size);
                ToneManager.getInstance().addTone(new MediaTone.Builder().setResourceId(R.raw.location_updated).setLooping(false).setPriority(50).setAdjustVolume(false));
                List<InboxMessageModel> insertList = new ArrayList();

                for (InboxMessageModel msg : messages) {
                    Logger2.logVerbose("dapp_inbox", msg.toString());
                    // Each message is rebuilt with its timestamps and icon id turned into strings
                    // through String.valueOf before insertion.
                    insertList.add(new InboxMessageModel(String.valueOf(msg.getCreatedAt()), String.valueOf(msg.getDeletedAt()), String.valueOf(msg.getReadAt()), String.valueOf(msg.getSyncedAt()), String.valueOf(msg.getValidFrom()), String.valueOf(msg.getValidTo()), msg.getCampaignId(), null, msg.getMessageContent(), String.valueOf(msg.getMessageIconId()), msg.getMessageTitle(), msg.getMessageType(), msg.getNotificationCategory(), msg.getRequestId(), msg.getRequestType(), msg.getActionModelList(), msg.getMessageIconUrl()));
                }
                InboxRepository.getInstance().insertMessages(insertList);
                for (InboxMessageModel msg2 : messages) {
                    // Feedback is queued for every message on the page, including any that
                    // insertMessages later drops for failing isValid.
                    OfflineDataSyncManager.getInstance().addInboxFeedback(new InboxFeedbackModel("gcm", msg2.getRequestId(), "inbox_delivered", "inbox", msg2.getCampaignId(), String.valueOf(System.currentTimeMillis()), "", msg2.getRequestType()));
                }
                totalInserted += size;
            }
            // Success is delegated after either branch, so the listener hears of each page.
            if (responseModel.getHasNext()) {
                Map<String, String> headers = new HashMap();
                headers.put("Charset", "UTF-8");
                headers.put("X-OLA-USER", "");
                headers.put("ACCEPT-LANGUAGE", AppPreferences.getInstance().getCommunicationLanguage());
                InboxUpdateRequest pullRequest = new InboxUpdateRequest();
                new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(pullRequest).setHeaders(headers).setResponseModel(new ConnectNotificationsResponse()).build());
            } else {
                reportPullStats();
            }
            delegateSuccess(responseModel);
        } catch (ClassCastException e) {
            e.printStackTrace();
            handleFailure(0, null);
        }
    }

    public void run() {
        handleResponse();
    }
}
