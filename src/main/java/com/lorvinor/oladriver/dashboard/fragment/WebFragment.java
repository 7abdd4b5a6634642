/*
 * Shows a web page in a WebView, loaded by GET or by POSTing a form-encoded map, and exposes a
 * "JSInterface" bridge through which the page can close the screen, change language or duty mode,
 * open navigation, start a payment, send instrumentation and run deeplinks through Communicator. A
 * file request from the page goes through the chrome client into launchFileChooser, which waits
 * for camera permission before openImagePicker starts the camera or a chooser. The outcome returns
 * in onActivityResult and is handed by deliverFileResult to whichever pending ValueCallback is
 * set. Replies to the page go through buildJsCall and runJavascript. onCreate must read the
 * arguments before onActivityCreated configures and loads the WebView.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import com.lorvinor.oladriver.fragments.NavigationAppChooserFragment;
import analytics3.InstrumentationManager;
import com.lorvinor.oladriver.instrumentation.model.NavigationInstumentation;
import app.callback2.NavigationListener;
import com.lorvinor.oladriver.mivero.CameraActivity;
import app.util.CommonUtility;
import app.util.Logger2;
import analytics3.CrashReporter;
import app.analytics2.AppEvents;
import app.util.NavigationManager;
import com.lorvinor.permission.PermissionRequest;
import permission.PermissionListener;
import permission.PermissionManager;
import app.deeplink.AppModule;
import app.deeplink.Communicator;
import app.deeplink.DutyChangeModule;
import app.deeplink.ModuleListener;
import app.deeplink.NativeModule;
import app.deeplink.NavigationModule;
import app.deeplink.ParseRequest;
import app.deeplink.PlayStoreModule;
import app.deeplink.ValidationModule;
import app.deeplink.WebModule;
import com.razorpay.Checkout;
import com.fenrofen.custom.view.StyledTextView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Hosts web apps in a WebView.
 */
@SuppressWarnings({"unused", "JavaDoc", "deprecation"})
public class WebFragment extends BaseDashboardFragment implements PermissionListener {

    // Computed once, when the class loads, from the app's external pictures directory.
    // openImagePicker writes each camera photo here, and CacheClearTask empties it when the
    // fragment detaches.
    public static final String PICTURE_DIR = OlaApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/DAPP/";

    private static final String TAG = "WebFragment";
    private static final String PARAM_URL = "param_url";
    private static final String PARAM_TYPE = "param_type";
    private static final String PARAM_EXTRAS = "param_extras";
    private static final String PARAM_CACHE = "param_cache";
    private static final String PARAM_ID = "param_id";
    private static final String PARAM_SOURCE = "param_source";
    // Set by the factory that built the fragment. POST sends the extras map as the request body,
    // and GET loads the url as it is.
    private static final int LOAD_TYPE_GET = 0;
    private static final int LOAD_TYPE_POST = 1;
    // Request codes that route onActivityResult: picker or camera results versus the selfie
    // activity started by ActionListenerProxy.
    private static final int REQUEST_WEB_APP = 1;
    private static final int REQUEST_SELFIE_AUTH = 121;
    // Matched exactly, ignoring case, against an accept type. A match widens the picker to every
    // mime type.
    private static final String PDF = ".pdf";
    private static final String WEB_ACTION = "WebAppAction";

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.toolbar_back)
    ImageView mToolbarHomeImageView;

    @BindView(R.id.toolbar_title)
    StyledTextView mToolbarTitleTextView;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.switcher)
    ViewSwitcher mSwitcher;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.call_partner_care)
    StyledTextView mCallPartnerCare;

    @BindView(R.id.request_call)
    StyledTextView mRequestCall;

    @BindView(R.id.retry)
    StyledTextView mRetry;

    @BindView(R.id.error_switcher)
    ViewSwitcher mErrorSwitcher;

    @BindView(R.id.resolve_title)
    StyledTextView mResolveTitle;

    @BindView(R.id.resolve_here)
    StyledTextView mResolveHere;

    // The loaded url, which is also the reference origin for isPageOrigin when deciding navigation
    // and geolocation.
    private String pageUrl;
    private int loadType = LOAD_TYPE_GET;
    private HashMap<String, String> extras;
    private boolean useCache;
    private DutyModeListener dutyModeListener;
    private String source;
    // Taken in onActivityCreated from the POST extras or from the GET url's query, under the keys
    // ACTION and "extra".
    private String navAction;
    private String navExtra;

    // Set by launchFileChooser and read only when the permission callback arrives, which is why
    // they are fields rather than arguments.
    private String acceptMimeType;
    private boolean cameraOnly;
    private LanguageListener languageListener;
    private WebFragmentHost fragmentHost;
    private KycListener kycListener;
    // Pending answers to the page's file chooser, one in array form and one in single-Uri form.
    // deliverFileResult answers one of them and clears it.
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileCallback;
    private String offlineErrorMessage;
    private String offlineErrorTitle;
    // Payload of the latest deeplink call from the page. When the selfie result returns, it is
    // used as the name of the JavaScript function to call.
    private String deeplinkPayload;
    // Capture target made by openImagePicker. Delivered when the camera returns OK without a data
    // Uri.
    private Uri photoUri;
    private File photoFile;
    private String pageName;
    private String driverId;
    private Unbinder unbinder;
    private PermissionRequest cameraPermissionRequest;
    private String pageId;
    private String screenName;

    /**
     * Hands the modules of a web page's deeplink to the host screen. With forwardAll, a selfie
     * ("miveRo") module is started from this fragment so its result comes back to the page.
     */
    private static class ActionListenerProxy implements ModuleListener {
        /**
         * forwardAll is true when the page's deeplink carried a non-empty payload; only then is
         * the selfie module kept in this fragment.
         */
        private final ModuleListener delegate;
        private final boolean forwardAll;
        Fragment fragment;

        public ActionListenerProxy(Fragment fragment, ModuleListener delegate, boolean forwardAll) {
            this.fragment = fragment;
            this.delegate = delegate;
            this.forwardAll = forwardAll;
        }

        @Override
        public boolean onAppModule(AppModule module, ParseRequest request) {
            // Without a delegate the module counts as not handled (false).
            return delegate != null && delegate.onAppModule(module, request);
        }

        @Override
        public void onWeb(WebModule module, ParseRequest request) {
            if (delegate != null) {
                delegate.onWeb(module, request);
            }
        }

        @Override
        public boolean onNavigation(NavigationModule module, ParseRequest request) {
            return delegate != null && delegate.onNavigation(module, request);
        }

        @Override
        public boolean onInbox(PlayStoreModule module, ParseRequest request) {
            return delegate != null && delegate.onInbox(module, request);
        }

        @Override
        public void onDutyChange(DutyChangeModule module, ParseRequest request) {
            if (delegate != null) {
                delegate.onDutyChange(module, request);
            }
        }

        @Override
        public void onSimpleModule(ValidationModule module, ParseRequest request) {
            if (delegate != null) {
                delegate.onSimpleModule(module, request);
            }
        }

        @Override
        public void onNative(NativeModule module, ParseRequest request) {
            // Only a module whose name equals "miveRo", ignoring case, is intercepted, and only
            // when forwardAll is set. Every other case goes to the delegate.
            if (forwardAll && module != null && request != null && "miveRo".equalsIgnoreCase(module.getModuleName())) {
                Intent permissionIntent = new Intent(OlaApplication.getAppContext(), module.getTargetClass());
                permissionIntent.putExtra("action", module.getAction());
                permissionIntent.putExtra("payload", module.getExtras());
                // Started from the fragment, not the activity, so the result arrives in
                // WebFragment.onActivityResult under REQUEST_SELFIE_AUTH.
                fragment.startActivityForResult(permissionIntent, REQUEST_SELFIE_AUTH);
            } else if (delegate != null) {
                delegate.onNative(module, request);
            }
        }
    }

    private void launchFileChooser(String[] types) {
        // In the tablet flow no picker is opened: a toast shows and the page gets a null result
        // straight away.
        if (CommonUtility.isTabletFlowEnabled()) {
            Toast.makeText(OlaApplication.getAppContext(), R.string.camera_failure_message, Toast.LENGTH_LONG).show();
            deliverFileResult(null);
            return;
        } else if (types == null || types.length == 0) {
            cameraOnly = true;
            Logger2.logDebug(TAG, "AcceptType : Default camera");
        } else {
            for (String type : types) {
                Logger2.logDebug(TAG, "AcceptType : " + type);
            }
            // Reset because the field lasts from one chooser request to the next.
            acceptMimeType = null;
            cameraOnly = false;
            for (String type : types) {
                if ("image/*".equalsIgnoreCase(type) && acceptMimeType == null) {
                    acceptMimeType = "image/*";
                } else if (PDF.equalsIgnoreCase(type)) {
                    acceptMimeType = "*/*";
                }
            }
            if (!TextUtils.isEmpty(acceptMimeType)) {
                trackAction(acceptMimeType);
            } else {
                cameraOnly = true;
                trackAction(ACTION_CAMERA);
            }
        }
        // Granted or already granted leads to openImagePicker through onGranted or
        // onAlreadyGranted. A denial or state change answers the page with null.
        cameraPermissionRequest = new PermissionRequest(Manifest.permission.CAMERA, this, true);
        PermissionManager.getInstance().request(getContext(), cameraPermissionRequest, CommonUtility.getMapPreference());
    }

    @SuppressLint("ObsoleteSdkInt")
    private void openImagePicker(boolean cameraOnly, String mimeType) {
        File root = new File(PICTURE_DIR);
        if (!root.exists()) {
            //noinspection ResultOfMethodCallIgnored
            root.mkdirs();
        }
        photoFile = new File(root + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(getContext(), getContext().getString(R.string.file_provider_authority), photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app use the Uri passed in EXTRA_OUTPUT.
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        if (cameraOnly) {
            // When no camera app exists, the page is answered with null so its chooser does not
            // stay open.
            if (getActivity().getPackageManager().queryIntentActivities(captureIntent, 0).isEmpty()) {
                Toast.makeText(OlaApplication.getAppContext(), OlaApplication.getLocalizedResources().getString(R.string.msg_camera_fail), Toast.LENGTH_LONG).show();
                deliverFileResult(null);
            } else {
                startActivityForResult(captureIntent, REQUEST_WEB_APP);
            }
        } else if (!TextUtils.isEmpty(mimeType)) {
            // Lists one GET_CONTENT intent for each app that handles the mime type, with the
            // capture intent at the front of the list.
            List<Intent> extraIntents = new ArrayList<>();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);
            if (!resInfo.isEmpty()) {
                extraIntents.add(captureIntent);
                for (ResolveInfo resolveInfo : resInfo) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    // One package name is left out here, and isSupportedFile also rejects any Uri
                    // containing "com.estrongs".
                    if (!packageName.equalsIgnoreCase("com.estrongs.android.pop")) {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.setType(mimeType);
                        i.setPackage(packageName);
                        extraIntents.add(i);
                    }
                }
                // remove(0) takes the capture intent as the chooser's main intent. The per-app
                // GET_CONTENT intents are added as the initial intents.
                Intent chooser = Intent.createChooser(extraIntents.remove(0), "Select from");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Parcelable[extraIntents.size()]));
                startActivityForResult(chooser, REQUEST_WEB_APP);
            } else {
                // When no app handles GET_CONTENT, the picker falls back to the camera alone.
                if (getActivity().getPackageManager().queryIntentActivities(captureIntent, 0).isEmpty()) {
                    Toast.makeText(OlaApplication.getAppContext(), OlaApplication.getLocalizedResources().getString(R.string.msg_camera_fail), Toast.LENGTH_LONG).show();
                } else {
                    startActivityForResult(captureIntent, REQUEST_WEB_APP);
                }
            }
        } else {
            if (getActivity().getPackageManager().queryIntentActivities(captureIntent, 0).isEmpty()) {
                Toast.makeText(OlaApplication.getAppContext(), OlaApplication.getLocalizedResources().getString(R.string.msg_camera_fail), Toast.LENGTH_LONG).show();
            } else {
                startActivityForResult(captureIntent, REQUEST_WEB_APP);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_WEB_APP && resultCode == Activity.RESULT_OK) {
            // A camera that wrote to EXTRA_OUTPUT returns no data Uri, so the file prepared in
            // openImagePicker is delivered.
            if (data == null || data.getData() == null) {
                try {
                    deliverFileResult(photoUri);
                } catch (Exception e) {
                    deliverFileResult(null);
                }
            } else {
                try {
                    // Picked content is passed to the page only if its extension is pdf, jpg, jpeg
                    // or png. Otherwise a toast shows and the page gets null.
                    if (isSupportedFile(data.getData())) {
                        deliverFileResult(data.getData());
                    } else {
                        Toast.makeText(OlaApplication.getAppContext(), OlaApplication.getLocalizedResources().getString(R.string.file_not_supported_error), Toast.LENGTH_LONG).show();
                        deliverFileResult(null);
                    }
                } catch (Exception e) {
                    deliverFileResult(null);
                }
            }
        } else if (requestCode == REQUEST_SELFIE_AUTH) {
            // The extras stay null when the activity returned no data. They are only tracked.
            String result = null;
            String extra = null;
            String action = null;
            if (data != null && data.getExtras() != null) {
                result = data.getExtras().getString("result");
                extra = data.getExtras().getString("extras");
                action = data.getExtras().getString("action");
            }
            AppEvents.trackSelfAssessment(resultCode == Activity.RESULT_OK ? CameraActivity.SELFIE_AUTH_SUCCESS : CameraActivity.SELFIE_AUTH_FAILURE, deeplinkPayload, result, extra, action);
            // Calls the page function named by the saved payload with the success or failure
            // constant, e.g. payload "onSelfie" gives onSelfie('…') through buildJsCall.
            if (deeplinkPayload != null) {
                runJavascript(mWebView, buildJsCall(deeplinkPayload, resultCode == Activity.RESULT_OK ? CameraActivity.SELFIE_AUTH_SUCCESS : CameraActivity.SELFIE_AUTH_FAILURE));
            }
        } else {
            deliverFileResult(null);
        }
    }

    // For a content Uri, the extension comes from the resolver's mime type, e.g. "application/pdf"
    // gives "pdf". For any other scheme it comes from the path.
    private boolean isSupportedFile(Uri data) {
        if (data.toString().contains("com.estrongs")) {
            return false;
        }
        return isSupportedExtension(ContentResolver.SCHEME_CONTENT.equals(data.getScheme())
                ? MimeTypeMap.getSingleton().getExtensionFromMimeType(getContext().getContentResolver().getType(data))
                : MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(data.getPath())).toString()));
    }

    // A null extension fails every comparison, so unknown types are rejected.
    private boolean isSupportedExtension(String extension) {
        return "pdf".equalsIgnoreCase(extension)
                || "jpg".equalsIgnoreCase(extension)
                || "jpeg".equalsIgnoreCase(extension)
                || "png".equalsIgnoreCase(extension);
    }

    // Connects the page's geolocation and file input to this fragment.
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Location is granted only to the loaded page's origin, and the grant is not
            // remembered (false).
            callback.invoke(origin, isPageOrigin(origin), false);
        }

        // These openFileChooser overloads are not overrides of the public API. The single-Uri
        // callback they receive goes into fileCallback.
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            replaceFileCallback(filePathCallback);
            launchFileChooser(null);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            replaceFileCallback(filePathCallback);
            if (!TextUtils.isEmpty(acceptType)) {
                launchFileChooser(acceptType.split(","));
            } else {
                launchFileChooser(null);
            }
        }

        // A non-empty capture attribute forces camera-only, whatever accept types are given.
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            replaceFileCallback(filePathCallback);
            if (!TextUtils.isEmpty(acceptType)) {
                if (!TextUtils.isEmpty(capture)) {
                    launchFileChooser(null);
                } else {
                    launchFileChooser(acceptType.split(","));
                }
            } else {
                launchFileChooser(null);
            }
        }

        // The previous chooser is answered with null before it is replaced, so an abandoned
        // request is not left waiting.
        private void replaceFileCallback(ValueCallback<Uri> callback) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = callback;
        }

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (WebFragment.this.filePathCallback != null) {
                WebFragment.this.filePathCallback.onReceiveValue(null);
            }
            WebFragment.this.filePathCallback = filePathCallback;
            if (fileChooserParams.isCaptureEnabled()) {
                launchFileChooser(null);
                return true;
            }
            List<String> acceptTypes = new ArrayList<>();
            if (fileChooserParams.getAcceptTypes().length == 1) {
                acceptTypes.addAll(Arrays.asList(fileChooserParams.getAcceptTypes()[0].split(",")));
            } else {
                acceptTypes.addAll(Arrays.asList(fileChooserParams.getAcceptTypes()));
            }
            String[] types = new String[acceptTypes.size()];
            for (int i = 0; i < acceptTypes.size(); i++) {
                types[i] = acceptTypes.get(i);
            }
            launchFileChooser(types);
            return true;
        }
    };

    /** The url is on the scheme, host and port of the page this screen loaded. */
    private boolean isPageOrigin(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri requested = Uri.parse(url);
        Uri loaded = Uri.parse(pageUrl);
        // All three parts must match. The ports are compared as Uri returns them, so a url with no
        // port (-1) does not match the same url with ":443".
        return requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(loaded.getScheme())
                && requested.getHost() != null && requested.getHost().equalsIgnoreCase(loaded.getHost())
                && requested.getPort() == loaded.getPort();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        boolean receivedError = false;

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // HTTP auth is never answered with credentials: the request is cancelled and the error
            // view is shown.
            handler.cancel();
            showErrorPage();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Example: "tel:12345" dials "12345" on a phone. In the tablet flow a dialog shows the
            // number instead. Returning true stops the WebView from trying to load the tel: url.
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                if (!CommonUtility.isTabletFlowEnabled()) {
                    if (url.split(":").length > 1) {
                        CommonUtility.callPhoneNumber(url.split(":")[1], getActivity(), false);
                    }
                } else {
                    showCallUsDialog(url.substring("tel:".length()));
                }
                return true;
            }
            if (!isPageOrigin(url)) {
                // A page off the loaded page's origin opens outside, away from the JSInterface bridge.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No app on the phone opens it: the page stays as it is.
                }
                return true;
            }
            // A url on the page's origin is loaded by the WebView itself.
            return false;
        }

        private void showCallUsDialog(String phoneNumber) {
            // Shown only while the activity is alive and the fragment is added. The "call_us" tag
            // lets onDestroyView dismiss it.
            if (!getActivity().isFinishing() && isAdded()) {
                DialogManager.getInstance().show(
                        MediaDialogFragment.newBuilder(getActivity(), getActivity().getSupportFragmentManager())
                                .setTag("call_us")
                                .setMessage(OlaApplication.getLocalizedResources().getString(R.string.call_us_dialog_message) + phoneNumber));
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error replaces the web content with the error view.
            receivedError = true;
            showErrorPage();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error statuses are only tracked; the page stays as it is. pageName is set by
            // resolvePageName in onCreateView.
            if (errorResponse != null && request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int statusCode = errorResponse.getStatusCode();
                AppEvents.trackWebHttpError(pageName, statusCode, request.getUrl(), request.isForMainFrame(), errorResponse.getReasonPhrase());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            receivedError = false;
            // The null checks cover callbacks that arrive after unbinding has cleared the bound
            // views.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            receivedError = false;
        }
    };

    // GET load with no extras.
    public static WebFragment newInstance(String url, boolean useCache, String pageId, String source) {
        return buildInstance(url, LOAD_TYPE_GET, null, useCache, pageId, source);
    }

    // POST load; onCreate reads the extras back only for this type.
    public static WebFragment newInstanceWithExtras(String url, HashMap<String, String> extras, boolean useCache, String pageId, String source) {
        return buildInstance(url, LOAD_TYPE_POST, extras, useCache, pageId, source);
    }

    // Everything goes into the arguments Bundle, which the fragment keeps when it is recreated.
    // onCreate reads it back.
    private static WebFragment buildInstance(String url, int type, HashMap<String, String> extras, boolean useCache, String pageId, String source) {
        final WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putInt(PARAM_TYPE, type);
        args.putSerializable(PARAM_EXTRAS, extras);
        args.putBoolean(PARAM_CACHE, useCache);
        args.putString(PARAM_ID, pageId);
        args.putString(PARAM_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // Exceptions are reported to CrashReporter, not thrown. On Lollipop and later the removal runs
    // asynchronously and the callback logs whether any cookie was removed. Older versions remove
    // cookies synchronously after creating the CookieSyncManager instance.
    public static void clearCookies(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueCallback<Boolean> mValueCallback = new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        logCookieDeleted(value);
                    }

                    public void logCookieDeleted(Boolean value) {
                        Logger2.logInfo("Cookie", "Cookie deleted : " + value);
                    }
                };
                CookieManager.getInstance().removeAllCookies(mValueCallback);
            } else {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                Logger2.logInfo("Cookie", "Cookie deleted");
            }
        } catch (Exception e) {
            CrashReporter.recordHandledException(e);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pageUrl stays null and the later load has no url.
        Bundle args = getArguments();
        if (args != null) {
            pageUrl = args.getString(PARAM_URL);
            Logger2.logInfo(TAG, "URL : " + pageUrl);
            loadType = args.getInt(PARAM_TYPE);
            if (LOAD_TYPE_POST == loadType) {
                // Unchecked cast: buildInstance stored a HashMap<String, String> under this key.
                extras = (HashMap<String, String>) args.getSerializable(PARAM_EXTRAS);
            }
            useCache = args.getBoolean(PARAM_CACHE);
            pageId = getArguments().getString(PARAM_ID);
            source = args.getString(PARAM_SOURCE);
            driverId = CommonUtility.getDriverId(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_web, container, false);
        unbinder = ButterKnife.bind(this, content);
        // The toolbar title is always the same string resource, whatever page is loaded.
        mToolbarHomeImageView.setImageResource(R.drawable.ic_arrow_back);
        mToolbarTitleTextView.setText(OlaApplication.getLocalizedResources().getString(R.string.tell_us_about_it));
        AppPreferences preferences = AppPreferences.getInstance();
        mRequestCall.setVisibility(View.GONE);

        // The partner-care button is hidden only when both the IMEI-specific and the
        // country-specific numbers are empty. callPartnerCare tries them in that order.
        if (TextUtils.isEmpty(preferences.getImeiSpecificPcNumber()) && TextUtils.isEmpty(preferences.getCountrySpecificPcNumber())) {
            mCallPartnerCare.setVisibility(View.GONE);
        }

        // resolvePageName also sets pageName, which trackAction and the HTTP-error tracking rely
        // on later.
        InstrumentationManager.getInstance().sendScreenEvent(resolvePageName());
        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Settings, clients and the bridge must be in place before loadContent starts the first
        // request.
        configureWebSettings();
        if (loadType == LOAD_TYPE_POST) {
            if (extras != null) {
                navAction = extras.get(ACTION);
                navExtra = extras.get("extra");
            }
        } else {
            try {
                Map<String, String> param = CommonUtility.getQueryParams(pageUrl);
                navAction = param.get(ACTION);
                navExtra = param.get("extra");
            } catch (UnsupportedEncodingException e) {
                // Do nothing
            }

        }
        loadContent();
    }

    @Override
    public void onAttach(Activity activity) {
        // Each listener is kept only when the activity implements its interface. Otherwise it
        // stays null, and the bridge calls that need it do nothing.
        super.onAttach(activity);
        if (activity instanceof LanguageListener) {
            languageListener = (LanguageListener) activity;
        }
        if (activity instanceof WebFragmentHost) {
            fragmentHost = (WebFragmentHost) activity;
        }
        if (activity instanceof DutyModeListener) {
            dutyModeListener = (DutyModeListener) activity;
        }
        if (activity instanceof KycListener) {
            kycListener = (KycListener) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the fragment's resume and pause to the WebView so its processing follows the
        // screen's lifecycle.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    private String resolvePageName() {
        // An empty pageId gives "Web Screen", and screenName becomes its lower case, "web screen".
        if (TextUtils.isEmpty(pageId)) {
            pageName = "Web Screen";
        } else {
            pageName = pageId;
        }
        screenName = pageName.toLowerCase();
        return pageName;
    }

    private void loadContent() {
        if (loadType == LOAD_TYPE_POST) {
            // The POST body is the extras map encoded as a query string in UTF-8, e.g. {a=1}
            // becomes roughly "a=1".
            mWebView.postUrl(pageUrl, CommonUtility.buildQueryString((Map) extras).getBytes(StandardCharsets.UTF_8));
        } else {
            mWebView.loadUrl(pageUrl);
        }
    }

    private void reloadPage() {
        // When offline, the error view is shown without attempting a load.
        if (CommonUtility.isNetworkAvailable(getContext())) {
            loadContent();
        } else {
            showErrorPage();
        }
    }

    private void configureWebSettings() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript is needed for the JSInterface bridge and the payment and selfie callbacks.
        // DOM storage and the app cache keep page data on the device.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath("/data/data/" + getContext().getPackageName() + "/cache");
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Cache mode is changed only when caching was requested: normal loading online, cached
        // copies first when offline.
        if (useCache) {
            if (CommonUtility.isNetworkAvailable(getContext())) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        // Consuming long clicks turns off text selection and the context menu in the page.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setLongClickable(false);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.setWebViewClient(webViewClient);
        // The page reaches the JsBridge methods through the global object "JSInterface".
        mWebView.addJavascriptInterface(new JsBridge(), "JSInterface");
        mWebView.setWebChromeClient(chromeClient);
    }

    @OnClick(R.id.back)
    public void actionGoBack() {
        onBackPressed();
    }

    @OnClick(R.id.toolbar_back)
    public void toolbarBack() {
        onBackPressed();
    }

    @OnClick(R.id.call_partner_care)
    public void callPartnerCare() {
        AppPreferences preferences = AppPreferences.getInstance();
        // The IMEI-specific number is preferred; the country-specific one is used when it is
        // empty.
        String contactNumber = (preferences.getImeiSpecificPcNumber());
        if (TextUtils.isEmpty(contactNumber)) {
            contactNumber = preferences.getCountrySpecificPcNumber();
        }
        if (!CommonUtility.isTabletFlowEnabled()) {
            CommonUtility.callPhoneNumber(contactNumber, getActivity(), false);
        } else {
            showCallUsDialog(contactNumber);
        }
    }

    @OnClick(R.id.retry)
    public void actionRetry() {
        // Acts only while the error view is showing. The blank page is loaded first so the old
        // content does not flash when the switcher returns to the WebView.
        if (mSwitcher != null && mSwitcher.getCurrentView().getId() == R.id.error_view) {
            showBlankPage();
            mSwitcher.showNext();
            reloadPage();
            trackAction(ACTION_RETRY);
        }
    }

    @OnClick(R.id.resolve_here)
    public void actionHelp() {
        // Moves the nested error switcher on to its next child.
        mErrorSwitcher.showNext();
    }

    @OnClick(R.id.trigger_sms)
    public void triggerSMS() {

    }

    private void showBlankPage() {
        mWebView.loadUrl("about:blank");
    }

    private void showErrorPage() {
        // ViewSwitcher.showNext cycles between its children, so the check keeps repeated errors
        // from flipping back to the web view.
        if (mSwitcher != null && mSwitcher.getCurrentView().getId() != R.id.error_view) {
            mSwitcher.showNext();
            showBlankPage();
        }
    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    @Override
    public void onBackPressed() {
        // If has back page, go back
        if (canGoBack() && mSwitcher.getCurrentView().getId() != R.id.error_view) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Type 2 makes the task delete the photo files left in PICTURE_DIR.
        new CacheClearTask().execute(2);
        languageListener = null;
        fragmentHost = null;
        // Pending choosers are dropped without an answer, and the activity listeners are released.
        filePathCallback = null;
        fileCallback = null;
        dutyModeListener = null;
        kycListener = null;
        if (cameraPermissionRequest != null) {
            cameraPermissionRequest = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before unbind clears the bound fields.
        mWebView.destroy();
        DialogManager.getInstance().dismissByTag("call_us");
        super.onDestroyView();
        unbinder.unbind();
    }

    // Returns false without doing anything when the activity is null or finishing. Navigation is
    // recorded before the launch but tracked only when the launch succeeds.
    private boolean startNavigation(Activity activity, final double latitude, final double longitude, String source, String navAppName) {
        boolean success = false;
        if (activity != null && !activity.isFinishing()) {
            recordNavigation(source, navAppName);
            success = new NavigationManager().launchNavigationApp(activity, latitude, longitude, navAppName);
            if (success) {
                trackAction(ACTION_NAVIGATION);
            }
        }
        return success;
    }


    private void recordNavigation(String source, String navAppName) {
        OlaLocation location = AppPreferences.getInstance().getLastSavedLocation();
        final NavigationInstumentation navigationInstumentation = NavigationInstumentation.createInstance();
        navigationInstumentation.setSource(source);
        // A null app name is recorded as the maps package.
        if (navAppName == null) {
            navigationInstumentation.setNav_app_name("com.google.android.apps.maps");
        } else {
            navigationInstumentation.setNav_app_name(navAppName);
        }
        // Start time is in whole seconds, e.g. 123456789 ms becomes "123456".
        navigationInstumentation.setStart_time(Long.toString(System.currentTimeMillis() / 1000));
        navigationInstumentation.setAuto_navigation(Boolean.toString(false));
        navigationInstumentation.setStart_location(location);
        navigationInstumentation.setNavigationInstrumentData();
    }

    // Lets the host answer the page's pending chooser with nothing, or with a file it obtained
    // itself.
    public void cancelFileChooser() {
        onFileSelected(null);
    }

    public void onFileSelected(Uri file) {
        deliverFileResult(file);
    }

    private void deliverFileResult(Uri file) {
        try {
            // On Lollipop and later the array callback is answered first, if set; otherwise the
            // single-Uri one. Each is cleared after its answer so a later result cannot reach a
            // chooser that was already answered. Exceptions are only logged.
            if (isLollipopOrLater() && filePathCallback != null) {
                filePathCallback.onReceiveValue(file != null ? new Uri[]{file} : null);
                filePathCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(file);
                fileCallback = null;
            }
        } catch (Exception e) {
            Logger2.logInfo(TAG, "Exception : " + e.getMessage());
        }
    }

    // Sends a WebAppAction event with the action and the page name set by resolvePageName.
    private void trackAction(String action) {
        Map<String, String> eventInfo = new HashMap<>();
        eventInfo.put(ACTION, action);
        eventInfo.put(NAME, pageName);
        InstrumentationManager.getInstance().sendEvent(1, WEB_ACTION, eventInfo);

    }

    static class CacheClearTask extends AsyncTask<Integer, File, Void> {
        @Override
        protected Void doInBackground(Integer... types) {
            // 2 is the only type that does anything; any other value returns without work.
            if (types[0] == 2) {
                clearPictureDirectory();
            }
            return null;
        }

        /**
         * Deletes only the directory's direct children; File.delete does not remove a non-empty
         * subdirectory.
         */
        private void clearPictureDirectory() {
            File root = new File(PICTURE_DIR);
            if (root.isDirectory()) {
                String[] children = root.list();
                if (children != null) {
                    for (String child : children) {
                        //noinspection ResultOfMethodCallIgnored
                        new File(root, child).delete();
                    }
                }
            }
        }
    }

    // Shows the same "call_us" dialog as the WebViewClient's copy, used by the partner-care button
    // in the tablet flow.
    private void showCallUsDialog(String phoneNumber) {
        String message = OlaApplication.getLocalizedResources().getString(R.string.call_us_dialog_message) + phoneNumber;
        if (!getActivity().isFinishing() && isAdded()) {
            DialogManager.getInstance().show(
                    MediaDialogFragment.newBuilder(getActivity(), getActivity().getSupportFragmentManager())
                            .setTag("call_us")
                            .setMessage(message));
        }
    }

    public static final String NAME = "name";
    public static final String ACTION = "action";
    public static final String ACTION_NAVIGATION = "navigation";
    public static final String ACTION_RETRY = "retry";
    public static final String ACTION_CAMERA = "camera";

    public void onRationaleAccepted(String s, String s1, boolean b) {
    }

    public void onRationaleDeclined(String s, String s1, boolean b) {
    }

    // Any denial answers the page's pending chooser with null.
    public void onPermissionDenied(String permission, boolean showRationale, boolean fromDialog) {
        deliverFileResult(null);
    }

    public void onPermissionGranted(String permission, boolean fromDialog) {
        // Only the camera permission opens the picker, using the cameraOnly and mime type that
        // launchFileChooser saved.
        if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
            openImagePicker(cameraOnly, acceptMimeType);
        }
    }

    public void onPermissionAvailable(String permission, boolean periodic) {
        if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
            openImagePicker(cameraOnly, acceptMimeType);
        }
    }

    public void onRequestStarted() {
    }

    public void onRequestCompleted() {
    }

    public interface LanguageListener {
        void changeLanguage(String language, String country);
    }

    public interface WebFragmentHost {
    }

    /** The booking screens' side of the in-trip web pages. */
    public interface WebFragmentListener {
        void onWebFragmentBack();

        void onRideStarted();

        void onCancel();

        void onAppsConfigReceived(com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse.OlaAppsConfigSubResponse response);

        void onProceedToTripEnd();

        void onStartTrip();
    }

    public interface KycListener {
        void onKycDone();
    }

    public interface DutyModeListener {
        void setDutyMode(String mode);
    }

    /** The host runs the in-app camera for the page's file chooser and reports its outcome. */
    public interface CameraCallback {
        void showCameraFragment(Fragment fragment);

        void onImageGenerationSuccessful(Uri imgUri);

        void onImageGenerationFailed(String imageUri);

        void onCameraOpenException(int errorCode, String errorMsg);

        void onFragmentDestroyed();
    }

    /** Events of the web pages that the host screen acts on. */
    public interface EventCallback {
        void onDeliveryEvent(HashMap<String, String> data, String reason);

        void onInbox();

        void onGoHomeEnabled(String message);

        void onCommPropertyAction(int action, String data);
    }

    /** The image the host's camera took answers the page's pending file chooser. */
    public void onImageCaptured(Uri imageUri) {
        deliverFileResult(imageUri);
    }

    @Override
    public void onGranted(String permission, boolean mandatory) {
        onPermissionGranted(permission, true);
    }

    @Override
    public void onAlreadyGranted(String permission, boolean mandatory) {
        onPermissionAvailable(permission, false);
    }

    @Override
    public void onStateChanged(String permission, boolean permanentlyDenied, boolean mandatory) {
        // A permission state change is handled as a denial, so the page gets null.
        onPermissionDenied(permission, false, false);
    }

    @Override
    public void onDataUpdated(String newData, String oldData, boolean mandatory) {
    }

    @Override
    public void onPairChanged(String permission, String pair, boolean mandatory) {
    }

    /** Loads the current page again. */
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /** The camera closed without an image: the page's file chooser gets none. */
    public void onCameraClosed() {
        deliverFileResult(null);
    }

    public void launchCheckout(final String jsonData) {
        // Does nothing once the fragment is detached from its activity.
        final Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        final Checkout checkout = new Checkout();

        try {
            // The page's JSON becomes the checkout options. A parse failure or a failure to open
            // is logged as "invoke_failure" and shown in a toast.
            JSONObject options = new JSONObject(jsonData);
            checkout.open(activity, options);
            CommonUtility.logPaymentEvent("invoke_success");
        } catch (Exception e) {
            CommonUtility.logPaymentEvent("invoke_failure");
            Toast.makeText(OlaApplication.getAppContext(), "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void notifyPaymentSuccess(String orderId, String paymentId) {
        // Calls the page's razorPaySuccess('orderId','paymentId') through buildJsCall.
        runJavascript(mWebView, buildJsCall("razorPaySuccess", orderId, paymentId));
    }

    public void notifyPaymentFailure(String code, String description) {
        runJavascript(mWebView, buildJsCall("razorPayFailure", code, description));
    }

    @NonNull
    public static String buildJsCall(@NonNull String method, @Nullable Object... args) {
        // Example: buildJsCall("f", "it's", 3) gives f('it\'s',3). A null args array gives "f()".
        // A null element is not a String, so it is appended bare as null.
        final StringBuilder toExecuteJS = new StringBuilder(method).append('(');
        if (args != null) {
            final int numArgs = args.length;

            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof String) {
                    toExecuteJS.append("'");
                }

                // String arguments are escaped so they stay inside the quoted JS literal
                if (args[i] instanceof String) {
                    toExecuteJS.append(((String) args[i]).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n"));
                } else {
                    toExecuteJS.append(args[i]);
                }

                if (args[i] instanceof String) {
                    toExecuteJS.append("'");
                }

                // Commas go between arguments only, never after the last one.
                if (i != numArgs - 1) {
                    toExecuteJS.append(",");
                }
            }
        }
        toExecuteJS.append(')');
        return toExecuteJS.toString();
    }

    public static void runJavascript(final WebView webView, final String script) {
        if (webView == null) {
            return;
        }
        // Posted to the WebView's thread, so callers on any thread can use it. From KitKat
        // evaluateJavascript runs the script and ignores its result; earlier versions load it as a
        // javascript: url.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        });
    }

    // WebView calls these methods on its own background thread, so each one posts its work to the
    // main looper before touching views or listeners.
    private class JsBridge {
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void finish() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Uses the back-click listener from the base fragment, if one is set.
                    if (WebFragment.this.onBackClickListener != null) {
                        WebFragment.this.onBackClickListener.onBackClick();
                    }
                }
            });
        }

        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void launchApp(final String type) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The host activity must implement ModuleListener, or the cast throws. The
                    // ParseRequest carries the page's string as it is.
                    new Communicator((ModuleListener) getActivity(), new ParseRequest("web", 2, type)).run();
                }
            });
        }

        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void changeLanguage(final String currentLang, final String toLang) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (languageListener != null) {
                        languageListener.changeLanguage(currentLang, toLang);
                    }
                }
            });
        }

        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void openOlaWebApp(final String url) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new Communicator((ModuleListener) getActivity(), new ParseRequest("web", 5, url)).run();
                }
            });
        }

        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void openOlaNativeModule(final String packageName) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new Communicator((ModuleListener) getActivity(), new ParseRequest("web", 13, packageName)).run();
                }
            });
        }

        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void openOfflineErrorPage(final String title, final String driverId, final String message) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final AppPreferences preferences = AppPreferences.getInstance();
                    // The driver id is saved only when it is not blank. Title and message are kept
                    // in fields, and the error view is shown unless it is already showing.
                    if (!CommonUtility.isBlankOrNullString(driverId)) {
                        preferences.setDriverId(driverId);
                    }
                    offlineErrorMessage = message;
                    offlineErrorTitle = title;
                    mRequestCall.setEnabled(true);
                    if (mSwitcher.getCurrentView().getId() != R.id.error_view) {
                        mSwitcher.showNext();
                    }
                }
            });
        }

        @SuppressWarnings("all")
        @JavascriptInterface
        public void openNavigation(final double latitude, final double longitude) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The chooser is shown only when both navigation packages are enabled.
                    // Otherwise navigation starts at once with the default app.
                    if (!CommonUtility.isPackageEnabled("com.waze", OlaApplication.getAppContext())
                            || !CommonUtility.isPackageEnabled("com.google.android.apps.maps", OlaApplication.getAppContext())) {
                        startNavigation(getActivity(), latitude, longitude, "web view", null);
                    } else {
                        CommonUtility.showNavigationAppChooser(new NavigationListener() {
                            @Override
                            public void startNavigationApp(String packageName) {
                                startNavigation(getActivity(), latitude, longitude, "web view", packageName);
                            }
                        }, getFragmentManager(), NavigationAppChooserFragment.BookingSource.BOOKING);
                    }
                }
            });
        }

        @SuppressWarnings("all")
        @JavascriptInterface
        public void changeDutyMode(final String dutyMode) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (dutyModeListener != null) {
                        dutyModeListener.setDutyMode(dutyMode);
                    }
                }
            });
        }

        @JavascriptInterface
        public void postInstrumentation(final String family, final String value) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> eventInfo = new HashMap<>();
                    // The page's pageId is sent as the identifier, so events can be grouped by
                    // page.
                    eventInfo.put("identifier", pageId);
                    eventInfo.put("family", family);
                    eventInfo.put("value", value);
                    InstrumentationManager.getInstance().sendEvent(1, "WebAppInstrumentation", eventInfo);
                }
            });
        }

        @SuppressWarnings("all")
        @JavascriptInterface
        public void setKycDone(final boolean kycDone) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only true acts: the stored KYC verification flag is cleared and the KYC
                    // listener, if any, is told.
                    if (kycDone) {
                        BookingPreferences.getInstance().setKycVerification(false);
                        if (kycListener != null) {
                            kycListener.onKycDone();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void startPayment(final String payload) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    launchCheckout(payload);
                }
            });
        }

        @JavascriptInterface
        public void deeplink(final int category, final String action, final String payload) {

            // Saved at once on the bridge thread so that onActivityResult can answer this payload
            // when the selfie activity returns. Tracking calls resolvePageName, which resets
            // pageName and screenName.
            deeplinkPayload = payload;
            AppEvents.trackDeeplinkData(action, payload, String.valueOf(category), resolvePageName());
            // A non-empty payload makes the proxy keep the selfie module in this fragment;
            // otherwise every module goes to the activity.
            final boolean request = !TextUtils.isEmpty(payload);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new Communicator(new ActionListenerProxy(WebFragment.this, (ModuleListener) getActivity(), request), new ParseRequest("web", category, action)).run();
                }

            });

        }
    }
}
