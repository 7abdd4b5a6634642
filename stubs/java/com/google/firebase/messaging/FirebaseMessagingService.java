/* Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served): the called members only. A plain
 * Android service; with no Firebase backend nothing delivers messages or tokens to it on its own, so a run hands it
 * a message or a token by calling onMessageReceived / onNewToken, as the system would. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
