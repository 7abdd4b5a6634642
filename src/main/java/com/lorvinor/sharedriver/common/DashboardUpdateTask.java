/*
 * A Runnable that sends one GET request for the message dashboard, with no body, through
 * SDApplication.sendOsApiRequest. In the reply callback, a readable reply has its raw JSON stored
 * under "msg_dashboard" and its latest message time under "msg_latest_time" in PreferencesManager.
 * A non-200 reply, a null body or JSON that cannot be read leaves both stored values as they were.
 */
package com.lorvinor.sharedriver.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.service.BookingObserverRegistry;
import com.lorvinor.sharedriver.vos.response.MsgDashBoardResponse;

import java.util.HashMap;

/**
 * Brings the message dashboard up to date: asks for it through the driver app's OS API service and
 * keeps the reply and the time of its latest message in the preferences.
 */
public class DashboardUpdateTask implements Runnable {

    private static final int GET = 0;

    private final Context context;

    public DashboardUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Passes a null body because this is a GET; the api id is given again as the final
        // argument.
        SDApplication.getInstance().sendOsApiRequest("MSG_DASHBOARD_API", GET, new HashMap<String, String>(), null,
                new BookingObserverRegistry.OsApiRequest.OsApiRequestCallback() {
                    @Override
                    public void onResponse(String tag, int statusCode, String body) {
                        if (statusCode != 200 || body == null) {
                            return;
                        }
                        try {
                            // The body is parsed first so that only a reply Gson can read replaces
                            // the stored one; the stored text is the raw body, not a re-serialized
                            // copy.
                            MsgDashBoardResponse response = new Gson().fromJson(body, MsgDashBoardResponse.class);
                            if (response != null) {
                                PreferencesManager.setString("msg_dashboard", body);
                                PreferencesManager.setLong("msg_latest_time", response.getLatest_message_time());
                            }
                        } catch (JsonParseException e) {
                            // JsonParseException also covers JsonSyntaxException, so malformed
                            // JSON is logged here rather than thrown.
                            Logger.info("DashboardUpdateTask: reply not readable: " + e.getMessage());
                        }
                    }
                }, "MSG_DASHBOARD_API");
    }
}
