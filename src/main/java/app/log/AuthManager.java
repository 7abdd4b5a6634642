/*
 * Sends authentication calls (pre-auth, auth, logout, QR generation and QR auth) through
 * NetworkFacade and routes their results back to a ResultListener. Each public call maps to a
 * numeric state that invoke turns into one facade method. That method gets this object as the
 * network callback and a RequestContext carrying the weak listener, the endpoint descriptor, a
 * prototype response and the listener id. Successes are finished on the calling thread, while
 * failures go to a ResponseTask on a private thread pool, which parses the body and notifies the
 * listener. The instance is a lazily built singleton that clearInstance drops.
 */
package app.log;

import app.camera.callback.ResultListener;
import app.chat.push.BroadcastManager;
import app.config2.DriverStateMachine;
import app.maps2.EndpointDescriptor;
import app.network3.OlaRequest2;
import app.util.Logger2;
import com.lorvinor.oladriver.OlaApplication;

import android.content.Intent;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;
import com.lorvinor.oladriver.communication.response.QRCodeGenerationResponse;

import dralevex.RequestContext;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ui.BaseResponse;

@Instrumented
public class AuthManager implements NetworkCallbackListener {
    public static final String TAG = Logger2.buildTag("auth_manager");
    private static AuthManager instance;
    /**
     * Fixed pool of four threads with an unbounded queue, so extra failure tasks wait instead of
     * being rejected; the one-second keep-alive only matters once clearInstance lets core threads
     * time out.
     */
    private final ThreadPoolExecutor executor;
    private static final TimeUnit timeUnit = TimeUnit.SECONDS;

    private AuthManager() {
        final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(
                4,
                4,
                1,
                timeUnit,
                queue);
    }

    public static AuthManager getInstance() {
        if (instance == null) {
            // Locks on the TAG string as the shared monitor; the second null check inside the lock
            // stops two threads from each creating an instance.
            synchronized (TAG) {
                if (instance == null)
                    instance = new AuthManager();
            }
        }
        return instance;
    }

    private void invoke(AuthRequest2 request, int state) {
        EndpointDescriptor descriptor = new EndpointDescriptor(request.getActionType());
        WeakReference<ResultListener> listener = request.getListener();
        // Without a listener from the request, results go to the DriverStateMachine singleton,
        // held weakly like any other listener.
        if (listener == null)
            listener = new WeakReference<>(DriverStateMachine.getInstance());
        int listenerHashCode = request.getListenerId();
        // The ErrorResponse is the prototype whose class decides how ResponseTask parses a failure
        // body; QR generation swaps in a QRCodeGenerationResponse below.
        RequestContext data = new RequestContext(listener, descriptor, new ErrorResponse(), listenerHashCode);

        NetworkFacade networkFacade = NetworkFacade.getInstance();

        AuthTracker.trackApiStart();

        // The public methods below pass only the values 0 to 4, each reaching one facade call;
        // logout sends neither path nor params.
        switch (state) {
            case 1://auth
                Logger2.logInfo(TAG, "API invoke : Auth");
                networkFacade.doAuth(request.getPath(), request.getTag(), this, data, request.getParams());
                break;
            case 0://pre auth
                Logger2.logInfo(TAG, "API invoke : PreAuth");
                networkFacade.doPreAuth(request.getPath(), this, data, request.getParams());
                break;
            case 2: //logout
                Logger2.logInfo(TAG, "API invoke : Logout");
                networkFacade.logout(this, data);
                break;
            case 3: //generate qr
                Logger2.logInfo(TAG, "API invoke : Generate QR");
                data.setResponse(new QRCodeGenerationResponse());
                networkFacade.generateQR(request.getPath(), this, data, request.getParams());
                break;
            case 4: //qr auth
                Logger2.logInfo(TAG, "API invoke : QR Auth");
                networkFacade.doQRAuth(request.getPath(), request.getRequestToken(), this, data, request.getParams());
                break;
        }
    }

    @Override
    public void onFailure(OlaResponse olaResponse) {
        Logger2.logInfo(TAG, "Auth Manager : On Failure.");
        ResponseTask responseTask = new ResponseTask(olaResponse);
        // Failure handling, including body parsing, runs on the pool instead of the network
        // callback thread.
        executor.execute(responseTask);
    }

    @Override
    public void onSuccess(OlaResponse olaResponse) {
        Logger2.logInfo(TAG, "Auth Manager : On Success.");
        if(olaResponse == null || olaResponse.getOlaData() == null)
            return;

        RequestContext tempData = (RequestContext) olaResponse.getOlaData();
        WeakReference<ResultListener> listener = tempData.getListenerRef();
        OlaRequest2 request = tempData.getRequest();
        BaseResponse entity = tempData.getResponse();
        // Status code and message are written onto the prototype response; the body is not parsed
        // here except for QR generation.
        entity.http_code = olaResponse.getResponseCode();
        entity.message = olaResponse.getMessage();
        if (entity instanceof QRCodeGenerationResponse)
            entity = GsonInstrumentation.fromJson(new Gson(), olaResponse.toString(), QRCodeGenerationResponse.class);
        entity.listenerHashCode = tempData.getListenerHashCode();

        AuthTracker.trackApiInteraction(tempData.getRequest(), entity);

        // A cleared weak reference means the listener is gone, and the result is dropped without
        // notice.
        if (listener != null && listener.get() != null)
            listener.get().onResult(true, request, entity);
    }

    public void broadcastUnAuthenticated() {
        Intent intent = new Intent("com.lorvinor.oladriver.UN_AUTHENTICATED");
        BroadcastManager.getInstance().forwardToOlaReceiver(intent);
    }

    public void broadcastAuthChanged() {
        Intent intent = new Intent("com.lorvinor.oladriver.AUTHENTICATION_CHANGED");
        BroadcastManager.getInstance().forwardToOlaReceiver(intent);
    }

    public void preAuth(AuthRequest2 request) {
        invoke(request, 0);
    }

    public void auth(AuthRequest2 request) {
        invoke(request, 1);
    }

    public void logout(AuthRequest2 request) {
        invoke(request, 2);
    }

    public void generateQR(AuthRequest2 request) {
        invoke(request, 3);
    }

    public void qrAuth(AuthRequest2 request) {
        invoke(request, 4);
    }

    /**
     * Clears the static reference and lets this pool's idle threads time out. The next getInstance
     * call builds a new instance with its own pool.
     */
    public void clearInstance(){
        executor.allowCoreThreadTimeOut(true);
        instance = null;
    }

}
