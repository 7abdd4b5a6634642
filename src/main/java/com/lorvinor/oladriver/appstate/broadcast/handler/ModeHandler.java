/*
 * Handles inbox pushes. When the raw message's type is 1, it builds an inbox update request with
 * UTF-8 charset, an empty user header and the preferred communication language, and wraps it in a
 * VolleyCommunicationService expecting a ConnectNotificationsResponse. Success is delegated for
 * every push, whether or not the type matched.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import com.lorvinor.oladriver.communication.request.InboxUpdateRequest;
import com.lorvinor.oladriver.inbox.rest.response.ConnectNotificationsResponse;

import app.broadcast.MessageParser;
import messaging.MessageTypes;
import app.network2.VolleyCommunicationService;
import app.preferences.AppPreferences;
import app.network3.VolleyRequest;
import app.util.Logger2;

import java.util.HashMap;

public class ModeHandler extends BaseBroadcastHandler {

    public ModeHandler(int type){
        super(type);
    }

    private void handleInboxPush(MessageParser parser) {
        Logger2.logVerbose("dapp_inbox", "push msg for inbox received");
        if (MessageTypes.typeOf(parser.getRaw()) == 1) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Charset", "UTF-8");
            headers.put("X-OLA-USER", "");
            headers.put("ACCEPT-LANGUAGE", AppPreferences.getInstance().getCommunicationLanguage());
            InboxUpdateRequest inboxUpdateRequest = new InboxUpdateRequest();
            // The service object is built and not kept; the request, headers and response model
            // are fixed by the builder before construction.
            new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(inboxUpdateRequest).setHeaders(headers).setResponseModel(new ConnectNotificationsResponse()).build());
            Logger2.logVerbose("dapp_inbox", "valid update push");
        }
        delegateSuccess();
    }

    @Override protected void handleBroadcast(MessageParser parser) {
        handleInboxPush(parser);
    }
}
