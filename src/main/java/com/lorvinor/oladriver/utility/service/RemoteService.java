/*
 * Relays driver state, duty mode and music state from the app to client Messengers bound to this
 * service. It also runs self checks on request, forwards client payloads to the socket server or
 * as a broadcast, and applies socket config updates. The static send methods start the service
 * with an action intent, but only when the app is in the foreground. onStartCommand maps each
 * action to a message "what" code and pushes it to every client in the shared list. Clients
 * register over the Messenger binder, and any client whose send throws RemoteException is dropped.
 * A broadcast attempted with no clients stops the service.
 */
package com.lorvinor.oladriver.utility.service;

import app.util.ByodConstants;
import app.util.Logger2;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.tracking.manager.SocketFacade;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import selfcheck.SelfCheckRegistry;
import selfcheck.SelfCheckResult;

import app.chat4.ChatPrefs;

import app.preferences.AppPreferences;

import app.config2.DriverStateMachine;

import app.socket.SocketUpdater;

import analytics3.CrashReporter;

public class RemoteService extends Service implements SelfCheckRegistry.Listener {

    /**
     * Last self-check result map, keyed by old self-check code and filtered by the last request.
     * onChecksUpdated forwards only codes present here, so an empty map, whether before any
     * request or after an exclusive list removed everything, means updates are not pushed.
     */
    private final HashMap<Integer, Boolean> selfCheckResults = new HashMap<>();
    private final static String TAG = "RemoteService";
    private String eventNameKey = "eventName";
    private String versionKey = "version";
    private String sourceKey = "source";
    private String attributesKey = "attributes";
    /**
     * Reply Messengers added by message 1, removed by message 2 or after a failed send. Adding
     * does not check for duplicates, so a client registered twice receives each message twice, and
     * one unregister removes only one entry.
     */
    private final List<Messenger> clients = new ArrayList<>();
    /**
     * Its binder is what onBind returns, and every incoming client message is dispatched to
     * IncomingHandler.
     */
    private final Messenger messenger = new Messenger(new IncomingHandler());

    /**
     * Sends arg1 = state under the given what code (3 for state, 5 for duty, 6 for music) to each
     * client. Failed clients are collected and removed after the loop, because removing inside the
     * for-each would throw ConcurrentModificationException.
     */
    private void sendStateToClients(int state, int what) {
        if (clients.isEmpty()) {
            stopSelf();
            return;
        }

        List<Messenger> clientsToRemove = null;
        for (Messenger client : clients) {
            try {
                Message message = Message.obtain(null, what, state, 0);
                // A register message without replyTo adds null to the list, so null entries are
                // skipped here.
                if (client != null) {
                    client.send(message);
                }
            } catch (RemoteException e) {
                if (clientsToRemove == null) {
                    clientsToRemove = new ArrayList<>();
                }
                clientsToRemove.add(client);
                Logger2.logVerbose(TAG, "Remote Exception Occurred while state update");
            }
        }

        if (clientsToRemove != null && clientsToRemove.size() > 0) {
            clients.removeAll(clientsToRemove);
            clientsToRemove.clear();
        }
    }

    /**
     * sending state to newly registered client
     */
    private void sendInitialState(Messenger messenger) {
        if (messenger != null) {
            try {
                // A newly registered client gets the current state as what 3 and duty as what 5.
                // Duty is 0 only for "off_duty" in any letter case; any other value, including
                // null, gives 1.
                int state = DriverStateMachine.getInstance().getCurrentState();
                int duty = "off_duty".equalsIgnoreCase(AppPreferences.getInstance().getCurrentDutyMode()) ? 0 : 1;
                messenger.send(Message.obtain(null, 3, state, 0));
                messenger.send(Message.obtain(null, 5, duty, 0));
                // Added on every registration; removed only in unregisterClient or onDestroy.
                SelfCheckRegistry.INSTANCE.addListener(this);
            } catch (RemoteException e) {
                Logger2.logVerbose(TAG, "Remote Exception Occurred while registration ");
            }
        }
    }

    /**
     * Same delivery and pruning as sendStateToClients, but arg1 is 0 and the payload travels in
     * the same Bundle attached to each message.
     */
    private void broadcastBundle(int what, Bundle bundle){
        if (clients.isEmpty()) {
            stopSelf();
            return;
        }

        List<Messenger> clientsToRemove = null;
        for (Messenger client : clients) {
            try {
                Message message = Message.obtain(null, what,0, 0);
                message.setData(bundle);
                if (client != null) {
                    client.send(message);
                }
            } catch (RemoteException e) {
                if (clientsToRemove == null) {
                    clientsToRemove = new ArrayList<>();
                }
                clientsToRemove.add(client);
                Logger2.logVerbose(TAG, "Remote Exception Occurred while state update");
            }
        }

        if (clientsToRemove != null && clientsToRemove.size() > 0) {
            clients.removeAll(clientsToRemove);
            clientsToRemove.clear();
        }
    }

    /**
     * Dropped silently when context is null or the app is not in the foreground; otherwise handled
     * in onStartCommand as what 3.
     */
    public static void sendStateChange(Context context, int state) {
        Intent intent = new Intent(context, RemoteService.class);
        intent.putExtra("state", state);
        intent.setAction("action_state_change");
        startServiceIfEnabled(context, intent);
    }

    public static void sendDutyChange(Context context, int duty) {
        Intent intent = new Intent(context, RemoteService.class);
        intent.putExtra("duty", duty);
        intent.setAction("action_duty_change");
        startServiceIfEnabled(context, intent);
    }

    public static void sendMusicState(Context context, int state) {
        Intent intent = new Intent(context, RemoteService.class);
        intent.putExtra("music_state", state);
        intent.setAction("action_music_app");
        startServiceIfEnabled(context, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.logVerbose(TAG, "on bind called");
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.logVerbose(TAG, "on unbind called");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME, "Remote service : onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SelfCheckRegistry.INSTANCE.removeListener(this);
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME, "Remote service  : onDestroy");
    }

    /**
     * Returns START_STICKY for handled actions and for a null intent, which the platform passes
     * when it restarts a sticky service. Returns START_NOT_STICKY for the stop action or a missing
     * action.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        int state;
        int duty;
        int music;
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME, "Remote service : onStartCommand : " + (intent != null ? intent : "null"));
        if (intent != null) {
            String action = intent.getAction();
            if(action == null)
                return Service.START_NOT_STICKY;
            switch (action) {
                case "olacabs.oladriver.service.stop":
                    Logger2.logVerbose(TAG, "action service stop ...");
                    // stopSelf(startId) stops only if no newer start request has arrived since.
                    stopSelf(startId);
                    return Service.START_NOT_STICKY;
                case "action_state_change":
                    // A missing extra defaults to 0 and is still sent.
                    state = intent.getIntExtra("state", 0);
                    Logger2.logVerbose(TAG, "action state change : " + state);
                    sendStateToClients(state, 3);
                    break;
                case "action_duty_change":
                    duty = intent.getIntExtra("duty", 0);
                    Logger2.logVerbose(TAG, "action duty change : " + duty);
                    sendStateToClients(duty, 5);
                    break;
                case "action_music_app":
                    music = intent.getIntExtra("music_state", 0);
                    // Music state 0 is never forwarded; any other value goes out as what 6.
                    if(music != 0) {
                        Logger2.logVerbose(TAG, "DAPP forwarding state to music app : "+music);
                        sendStateToClients(music, 6);
                    }
                    break;
            }
        }
        return Service.START_STICKY;
    }

    private static void startServiceIfEnabled(Context context, Intent intent) {
        if(context!=null && ChatPrefs.isAppInForeground()) {
            context.startService(intent);
        }

    }

    /**
     * Handles client codes: 1 register, 2 unregister, 101 self check, 21 forward to server, 201
     * socket config. Any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    clients.add(message.replyTo);
                    sendInitialState(message.replyTo);
                    Logger2.logVerbose(TAG, "Registered");
                    break;
                case 2:
                    unregisterClient(message.replyTo);
                    Logger2.logVerbose(TAG, "Unregistered");
                    break;
                case 101:
                    // Self check request from a client
                    sendSelfCheckResults(message.replyTo, message);
                    Logger2.logVerbose(TAG, "Self Check Started...");
                    break;
                case 21:
                    forwardToServer(message);
                    break;
                case 201:
                    Logger2.logVerbose(TAG, "BookingDisplayConfig update requested...");
                    updateSocketConfig(message.replyTo, message);
                    break;
            }

        }
    }

    /**
     * The self-check listener is removed even when other clients are still registered; the next
     * registration adds it back.
     */
    private void unregisterClient(Messenger replyTo) {
        if (replyTo != null && !clients.isEmpty()) {
            clients.remove(replyTo);
        }
        SelfCheckRegistry.INSTANCE.removeListener(this);
    }

    /**
     * data_type 1 carries raw bytes and 2 a string encoded as UTF-8. send_to 1 publishes the bytes
     * to the named topic, which must be non-empty. send_to 2 broadcasts the string, so it works
     * only with data_type 2. Missing ints read as 0 and send nothing. Example: data_type 1 with
     * send_to 2 sends nothing, since stringMessage stays null.
     */
    private void forwardToServer(Message message) {
        if(message != null){
            Bundle data = message.getData();
            if(data != null && data.containsKey("message_to_server")){

                String topic = data.getString("topic_to_server");
                Logger2.logDebug(TAG, "Received message");
                int dataType = data.getInt("data_type");

                int sendTo = data.getInt("send_to");

                byte[] byteArray = null;
                String stringMessage = null;
                if(dataType == 1){
                    byteArray = data.getByteArray("message_to_server");
                }else if(dataType == 2){
                    stringMessage = data.getString("message_to_server");
                    if(!TextUtils.isEmpty(stringMessage)) {
                        byteArray = stringMessage.getBytes(StandardCharsets.UTF_8);
                    }
                }
                Logger2.logDebug(TAG, "send to server: "+ sendTo);
                if(byteArray != null && sendTo == 1 && !TextUtils.isEmpty(topic)) {
                    Logger2.logDebug(TAG, "sending message");
                    SocketFacade.getInstance().publishMessages(topic, byteArray);
                }else if(!TextUtils.isEmpty(stringMessage) && sendTo == 2){
                    Intent screenlockerIntent = new Intent("com.lorvinor.oladriver.bumblebee.msgreceived");
                    screenlockerIntent.putExtra("msg", stringMessage);
                    screenlockerIntent.putExtra("medium", "FCM");
                    sendBroadcast(screenlockerIntent);
                }
            }
        }
    }

    /**
     * Runs all checks, keeps the inclusive codes (all codes when that list is missing or empty),
     * then removes the exclusive codes. The result goes to every client as what 103, not only to
     * the requester. Example: checks 1, 2, 3 with inclusive [1,2] and exclusive [2] give {1:
     * status}.
     */
    private void sendSelfCheckResults(Messenger replyTo, Message message) {
        if (replyTo == null || message == null) {
            return;
        }

        List<Integer> inclusiveList;
        List<Integer> exclusiveList;

        Bundle bundle = message.getData();
        if (bundle != null && bundle.containsKey("INCLUSIVE_LIST")) {
            inclusiveList = bundle.getIntegerArrayList("INCLUSIVE_LIST");
        } else {
            inclusiveList = new ArrayList<>();
        }

        if (bundle != null && bundle.containsKey("EXCLUSIVE_LIST")) {
            exclusiveList = bundle.getIntegerArrayList("EXCLUSIVE_LIST");
        } else {
            exclusiveList = new ArrayList<>();
        }

        List<SelfCheckResult> selfCheckList = SelfCheckRegistry.INSTANCE.runSelfChecks(true);
        // Cleared so codes from an earlier request neither leak into this reply nor keep feeding
        // onChecksUpdated.
        selfCheckResults.clear();

        if(inclusiveList != null && !inclusiveList.isEmpty()) {
            for (SelfCheckResult checkResult : selfCheckList) {
                if(inclusiveList.contains(checkResult.getSelfCheck().getType().getOldSelfCheckCode())) {
                    selfCheckResults.put(checkResult.getSelfCheck().getType().getOldSelfCheckCode(), checkResult.getStatus());
                }

            }
        }else {
            for (SelfCheckResult checkResult : selfCheckList) {
                selfCheckResults.put(checkResult.getSelfCheck().getType().getOldSelfCheckCode(), checkResult.getStatus());
            }
        }
        if(exclusiveList != null && !exclusiveList.isEmpty()) {
            for (Integer aKey : exclusiveList) {
                selfCheckResults.remove(aKey);
            }
        }
        Logger2.logVerbose(TAG, "Self Check Result : " + selfCheckResults.toString() +" Size : "+ selfCheckResults.size());
        Bundle responseBundle = new Bundle();
        responseBundle.putSerializable("SELF_CHECK_RESULT", selfCheckResults);
        broadcastBundle(103,responseBundle);
    }

    /**
     * Acts only when the driver state is 1 and the bundle has "config_hashmap". The cast checks
     * only the HashMap type, because generics are erased; a different type is reported and not
     * thrown.
     */
    private void updateSocketConfig(Messenger replyTo, Message message){
        Logger2.logVerbose("ShareRemoteSer", "updateSocketConfig");
        if(1 == DriverStateMachine.getInstance().getCurrentState() && replyTo != null && message != null){
            Bundle bundle = message.getData();
            if (bundle != null && bundle.containsKey("config_hashmap")) {
                try {
                    HashMap<String, String> configHashMap = (HashMap<String, String>) bundle.getSerializable("config_hashmap");
                    Logger2.logVerbose("ShareRemoteSer", "bundle hashmap "+ configHashMap.toString());
                    SocketUpdater.getInstance().updateSocketConfig(configHashMap);
                }catch (ClassCastException e){
                    CrashReporter.recordHandledException(e);
                }
            }
        }
    }

    /**
     * Pushes, as what 102, only the updated checks whose codes were in the last self-check reply;
     * nothing is sent if none match.
     */
    @Override
    public void onChecksUpdated(List<SelfCheckResult> list) {
        HashMap<Integer, Boolean> broadcastMap = new HashMap<>();
        for (SelfCheckResult checkResult : list) {
            if(selfCheckResults.containsKey(checkResult.getSelfCheck().getType().getOldSelfCheckCode())) {
                broadcastMap.put(checkResult.getSelfCheck().getType().getOldSelfCheckCode(), checkResult.getStatus());
            }
        }
        if(!broadcastMap.isEmpty()) {
            Bundle responseBundle = new Bundle();
            responseBundle.putSerializable("SELF_CHECK_RESULT", broadcastMap);
            broadcastBundle(102,responseBundle);
        }
    }
}
