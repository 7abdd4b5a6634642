/*
 * Sets up the device platform SDK, its network layer and its tracking socket. It turns each
 * message arriving on the socket into an in-app broadcast, an instrumentation event and a reply
 * payload. initSdk registers this singleton as the socket callback, which is what lets the SDK
 * call onBBMessageReceived or onGoldBugMessageReceived. The tracking parameters read city,
 * category, state and booking at the moment they are built. Later changes go through
 * updateSocketConfig or addSocketConfigParam2.
 */
package app.socket;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Intent;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.AlarmTask;
import com.ixtatix.sdk.deviceplatform.DevicePlatform;
import com.ixtatix.sdk.deviceplatform.SdkConfigTask;
import com.ixtatix.sdk.deviceplatform.SendAckTask;
import com.ixtatix.sdk.deviceplatform.common.TaskExecutor;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.config.AppConfig;
import com.ixtatix.sdk.deviceplatform.common.base.config.Config;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.init.config.NetworkConfig;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRetryPolicy;
import com.ixtatix.sdk.deviceplatform.tracking.callback.SocketCallback;
import com.ixtatix.sdk.deviceplatform.tracking.config.SocketConfig;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;
import com.ixtatix.sdk.deviceplatform.tracking.manager.SocketFacade;
import com.lorvinor.oladriver.OlaApplication;

import java.util.HashMap;
import java.util.Map;

import app.preferences.BookingPreferences;
import app.preferences.AppPreferences;

import app.chat.push.BroadcastManager;

import analytics3.InstrumentationManager;
import app.config.AppFlags;
import dralevex.DraleVexListener;
import app.config2.DriverStateMachine;

public class SocketUpdater implements SocketCallback {

    private final static String TAG = Logger2.buildTag("DPSocketIOUpdater");

    /**
     * Created lazily by getInstance and kept afterwards; the private constructor leaves
     * getInstance as the only way to obtain one.
     */
    private static SocketUpdater instance;

    private SocketUpdater(){
        //empty private constructor
    }

    /**
     * Builds a snapshot: state and booking values are read once here, and this map does not follow
     * later changes on its own.
     */
    private static SocketConfig buildTrackingConfig(){
        HashMap<String,String> params = new HashMap<>();
        params.put("city", AppPreferences.getInstance().getDriverCity());
        params.put("device_category", AppPreferences.getInstance().getBusinessCategory());
        params.put("device_categories", AppPreferences.getInstance().getBusinessCategory());
        params.put("device_status",String.valueOf(DriverStateMachine.getInstance().getCurrentState()));
        // Active is false only while the state is 110 and true for every other state;
        // device_status carries the raw state number alongside it.
        params.put("device_active",String.valueOf(DriverStateMachine.getInstance().getCurrentState() != 110));
        params.put("booking_id", BookingPreferences.getInstance().getBookingId());
        params.put("version_code", String.valueOf(CommonUtility.getAppVersionCode()));
        params.put("service_type", BookingPreferences.getInstance().getServiceType());
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setTrackingData(params);
        Logger2.logVerbose("ShareRemoteSer","reset values DP SocketIO");
        return socketConfig;
    }

    private String decorateMessageId(String id){
        if(id==null){
            return null;
        }
        // Joins message id, booking id and state with '#'. For example, id m1, booking B7 and
        // state 3 give m1#B7#3, and a null booking leaves the middle empty, as in m1##3.
        return id + "#" + (BookingPreferences.getInstance().getBookingId() == null ? "" : BookingPreferences.getInstance().getBookingId()) + "#" + DriverStateMachine.getInstance().getCurrentState();
    }

    private HashMap<String,?> buildPushPayload(String encodedMsgId){
        HashMap<String,String> pushUpdate = new HashMap<>();
        pushUpdate.put("attendance_id",AppPreferences.getInstance().getSessionId());
        pushUpdate.put("appStatus","FG");
        pushUpdate.put("version_code", String.valueOf(CommonUtility.getAppVersionCode()));
        pushUpdate.put("content",encodedMsgId);
        return pushUpdate;
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized SocketUpdater getInstance() {
        if (instance == null) {
            instance = new SocketUpdater();
        }
        return instance;
    }

    private void notifyPushMessage(String payload, String medium){
        Map<String,String> params = new HashMap<>();
        params.put("source",medium);
        params.put("payload",payload);

        InstrumentationManager.getInstance().sendEvent(3, "PushMessage", params);
    }

    /**
     * Hands the intent to the app's BroadcastManager with the base application context, carrying
     * the raw message and the medium label the caller chose.
     */
    private void broadcastMessage(String msg, String medium){
        Intent intent = new Intent("com.lorvinor.oladriver.bumblebee.msgreceived");
        intent.putExtra("msg",msg);
        intent.putExtra("medium", medium);
        BroadcastManager.getInstance().handleBroadcast(OlaApplication.getBaseAppContext(), intent);
    }

    public void startBackgroundTasks(){
        TaskExecutor taskExecutor = TaskExecutor.getInstance();

        AlarmTask alarmTask = new AlarmTask();
        taskExecutor.submitTask(alarmTask);

        SdkConfigTask sdkConfigTask = new SdkConfigTask(true);
        taskExecutor.executeTask(sdkConfigTask);

        SendAckTask sendAckTask = new SendAckTask();
        taskExecutor.submitTask(sendAckTask);
    }

    public void initSdk(){
        final boolean debug = AppFlags.DEBUG;

        //Initialize the configurations
        AppConfig appConfig = new AppConfig("dapp", debug ? 1 : 2, false);

        OlaRetryPolicy retryPolicy = new OlaRetryPolicy(30000, 0);
        NetworkConfig networkConfig;
        if(!debug || TextUtils.isEmpty("")){
            networkConfig = new NetworkConfig(retryPolicy, 1, DraleVexListener.getInstance());
        }else{
            networkConfig = new NetworkConfig(retryPolicy, 1, DraleVexListener.getInstance(), "");
        }
        Logger2.logInfo(TAG , "URL : ");
        // Runs in this sequence: the SDK manager and the REST layer are set up before the
        // background tasks are submitted. The socket is initialised only after its tracking config
        // is built and the network facade is updated.
        SdkManager.initialise(OlaApplication.getBaseAppContext(), appConfig, DraleVexListener.getInstance(), false);
        CommunicationsInitializer.initialize(networkConfig);
        startBackgroundTasks();

        SocketConfig socketConfig = buildTrackingConfig();
        NetworkFacade.getInstance().updateConfig(true);
        SocketInitializer.initialize(socketConfig);

        // Registering this object here routes incoming socket messages to the two message-received
        // methods below.
        SocketFacade.getInstance().setSocketCallback(this);

        // Bundles the same appConfig, socketConfig and networkConfig objects used above for
        // DevicePlatform.
        Config config = new Config.Builder().setAppConfig(appConfig).setSocketConfig(socketConfig).setNetworkConfig(networkConfig).build();
        DevicePlatform.initialize(OlaApplication.getBaseAppContext(), config, DraleVexListener.getInstance());

    }

    public void updateSocketConfig(HashMap<String,String> map){
        Logger2.logVerbose(TAG , "Socket config update");
        SocketFacade.getInstance().setSocketConfigParams(map);
    }

    @Override
    public HashMap<String, Object> onBBMessageReceived(String s) {
        Logger2.logDebug(TAG , "BB message received : " + s);
        broadcastMessage(s, "MEDIUM_BUMBLE_BEE");
        notifyPushMessage(s,"bumblebee");
        // The cast is unchecked; the map holds only String values, and a null message yields a
        // payload whose content is null.
        return (HashMap<String,Object>) buildPushPayload((decorateMessageId(s)));
    }

    @Override
    public HashMap<String, String> onGoldBugMessageReceived(String s) {
        Logger2.logDebug(TAG , "MQTT message received : " + s);
        // Same steps as the bumblebee path, differing only in the medium labels: MQTT for the
        // broadcast and mqtt for the instrumentation source.
        broadcastMessage(s, "MQTT");
        notifyPushMessage(s,"mqtt");
        return (HashMap<String,String>) buildPushPayload((decorateMessageId(s)));
    }

    /**
     * Adds one key at a time, while updateSocketConfig passes a whole map; both go straight to the
     * SocketFacade singleton.
     */
    public static void addSocketConfigParam2(String key, String value) {
        SocketFacade.getInstance().addSocketConfigParam(key, value);
    }
}
