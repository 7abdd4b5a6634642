/*
 * Sends app requests through Volley using two queues. The constructor builds a default queue, then
 * a pinned queue whose TLS trust comes from PinnedTrustManager when the application enables it,
 * and finally an ImageLoader on the default queue. addRequest() converts a request and queues it
 * on the pinned queue only for https origins that the application lists, and on the default queue
 * otherwise. executeRequest() hands the converted request to RequestExecutor and returns the
 * BaseResponse it gets back. cancel() clears a tag from both queues.
 */
package app.network3;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lorvinor.volley.OlaVolleyApplication;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import app.executor.RequestExecutor;
import ui.ApiRequest;
import ui.BaseResponse;
import app.pinning.PinnedKeyStore;
import app.pinning.PinnedTrustManager;
import app.request.RequestBodyBuilder;
import volleylog.AppLog;

class VolleyRequestManager extends RequestManager {

    private RequestQueue pinnedQueue;
    private RequestQueue defaultQueue;
    private ImageLoader imageLoader;
    private Context context;

    /**
     * The default queue must exist before the ImageLoader is built from it. An
     * IllegalStateException from setupRequestQueues makes construction fail.
     */
    public VolleyRequestManager(Context context) {
        this.context = context;
        createDefaultQueue();
        setupRequestQueues();
        imageLoader = new ImageLoader(defaultQueue,
                new ImageCache(context));
    }

    /**
     * Codes 1 and 7 rewrite the URL and leave the body null. Codes 2, 3, 4, 6 and 8 build a body
     * encoded with the platform default charset by getBytes(). Any other code, including 5, is
     * only logged and is sent with the original URL and no body.
     */
    private <T extends BaseResponse> app.request.VolleyRequest<T> createVolleyRequest(app.network3.VolleyRequest request) {
        //build body based on method
        //build request with url and body
        OlaRequest2 requestData = request.getData();
        int method = requestData.getMethod();
        String url = requestData.getUrl();
        ApiRequest requestModel = request.getRequestModel();
        byte[] body = null;
        RequestBodyBuilder bodyBuilder = new RequestBodyBuilder();
        switch (method) {
            case 1:
                url = bodyBuilder.buildGetUrl(url, requestModel);
                break;
            case 2:
                body = bodyBuilder.buildQueryString(requestModel, "&").getBytes();
                break;
            case 3:
                body = bodyBuilder.buildJsonBody(requestModel).getBytes();
                break;
            case 4:
                body = bodyBuilder.buildFormBody(requestModel).getBytes();
                break;
            case 6:
                body = bodyBuilder.buildXmlBody(requestModel).getBytes();
                break;
            case 7:
                url = bodyBuilder.buildPutUrl(url, requestModel);
                break;
            case 8:
                body = bodyBuilder.buildMultipartBody(requestModel).getBytes();
                break;
            default:
                AppLog.log("method " + method + "  not implemented");
                break;
        }
        // The response type is the runtime class of the response model, so getResponseModel() must
        // not return null.
        app.request.VolleyRequest volleyRequest = new app.request.VolleyRequest<>(requestData,
                url,
                request.getResponseModel().getClass(),
                request.getHeaders(),
                body,
                request.getListener());

        String tag = request.getTag();
        // A request with a null or empty tag stays untagged, so cancel() can never reach it.
        if (tag != null && !tag.isEmpty())
            volleyRequest.setTag(tag);
        volleyRequest.setShouldCache(request.isCacheable());
        volleyRequest.setRetryPolicy(request.getRetryPolicy());
        return volleyRequest;
    }

    @Override
    public <T extends BaseResponse> void addRequest(app.network3.VolleyRequest request) {
        OlaRequest2 requestData = request.getData();
        String url = requestData.getUrl();
        RequestQueue queue = defaultQueue;
        // If the URL is malformed the request still goes to the default queue, built from the same
        // URL.
        try {
            queue = selectQueue(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        app.request.VolleyRequest<T> volleyRequest = createVolleyRequest(request);
        queue.add(volleyRequest);
    }

    @Override
    public <T extends BaseResponse> BaseResponse executeRequest(app.network3.VolleyRequest request) {

        // This path does not go through selectQueue, so the pinned queue routing does not apply
        // here.
        app.request.VolleyRequest<T> volleyRequest = createVolleyRequest(request);
        RequestExecutor executor = RequestExecutor.getInstance(context);
        BaseResponse responseFuture = executor.sendRequest(volleyRequest);
        return responseFuture;
    }

    @Override
    public void cancel(String tag) {
        // Both queues are cleared because a tagged request may sit in either one.
        defaultQueue.cancelAll(tag);
        pinnedQueue.cancelAll(tag);
    }

    private RequestQueue selectQueue(URL url) {
        // The application context must be an OlaVolleyApplication, or this cast throws.
        OlaVolleyApplication application = (OlaVolleyApplication) context.getApplicationContext();
        // only https hosts listed by the application use the pinned queue
        if ("https".equals(url.getProtocol()) && application != null && application.getItemNames() != null
                && application.getItemNames().contains(url.getProtocol() + "://" + url.getHost())) {
            return pinnedQueue;
        }
        return defaultQueue;
    }

    private RequestQueue createHurlQueue(SSLSocketFactory pinnedFactory) {
        // This builds a HurlStack with no URL rewriter, using the socket factory that
        // setupRequestQueues prepared.
        HurlStack pinnedHurlStack = new HurlStack(null, pinnedFactory);
        return Volley.newRequestQueue(context, pinnedHurlStack);
    }


    private RequestQueue createOlaUrlQueue(SSLSocketFactory pinnedFactory) {
        MenuItemModel pinnedHurlStack = new MenuItemModel(null, pinnedFactory);
        return Volley.newRequestQueue(context, pinnedHurlStack);
    }

    private void setupRequestQueues() {
        Context applicationContext = context.getApplicationContext();
        OlaVolleyApplication application = (OlaVolleyApplication) applicationContext;
        SSLContext sslContext = null;
        SSLSocketFactory sslSocketFactory = null;
        // Pinning depends on isRetryEnabled. If it is off, sslSocketFactory stays null and
        // pinnedQueue is still built with it. If any step below throws, setup fails.
        if (application.isRetryEnabled()) {
            try {
                PinnedKeyStore keystore = new PinnedKeyStore(context);
                TrustManager[] trustManagers = new TrustManager[]{new PinnedTrustManager(keystore, context)};
                // The context trusts only the pinned trust manager. The null key managers and null
                // random source leave those to the provider defaults.
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, null);
                sslSocketFactory = sslContext.getSocketFactory();
                AppLog.log("V: set up PINNED request queue");
            } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException | CertificateException | IOException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        } else {
            AppLog.log("V: set up UNPINNED request queue");
        }
        // The literal text "null" is logged when pinning is off and no context was created.
        String s = "null";
        if (sslContext != null) {
            s = sslContext.toString();
        }
        AppLog.log("V: sslContext: " + s);


        // isVerbose picks the stack type for the pinned queue independently of pinning, so either
        // stack can receive a null socket factory.
        if (application.isVerbose()) {
            pinnedQueue = createOlaUrlQueue(sslSocketFactory);
            AppLog.log("V: set up custom OlaUrlStack for request queue");
        } else {
            pinnedQueue = createHurlQueue(sslSocketFactory);
            AppLog.log("V: set up HurlStack for request queue");
        }
    }

    private void createDefaultQueue() {
        // The default queue uses Volley's standard stack with no custom socket factory.
        defaultQueue = Volley.newRequestQueue(context);
    }

}
