/*
 * Shows a web page inside a fragment, loaded by GET or by POST with form parameters, with a
 * toolbar, a progress bar and an error screen. The static newInstance methods pack the URL,
 * method, parameters, cache flag, id and source into the argument bundle. onCreate reads them
 * back, onCreateView binds the views, and onActivityCreated applies WebView settings before the
 * first load. Load failures flip mSwitcher to its error view and blank the page, and Retry flips
 * back and reloads. Back presses walk the web history first and then go to the host's
 * OnBackListener, which page scripts can also reach through the JSInterface bridge.
 */
package com.lorvinor.sharedriver.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.util.Analytics;
import com.lorvinor.sharedriver.dialog.DialogHelper;
import com.lorvinor.sharedriver.dialog.Dialogs;
import com.lorvinor.sharedriver.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class WebFragment extends Fragment {
    public static String TAG = WebFragment.class.getSimpleName();
    /**
     * Request types stored under PARAM_TYPE. loadUrl sends TYPE_POST with a body and treats any
     * other value as a plain GET.
     */
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST = 1;
    /**
     * Loaded to blank the WebView whenever the error view is shown or a retry starts, so a broken
     * page does not stay behind it.
     */
    private static final String URL_BLANK = "about:blank";

    /***
     * WebView component
     **/
    WebView mWebView;
    /**
     * STATE related params ** START **
     */
    private int requestType = TYPE_GET;
    /**
     * Set from the arguments in onCreate. It is also the reference that isLoadedOrigin compares
     * geolocation origins against.
     */
    private String url;
    /**
     * Sent as the identifier in every event the page posts through postInstrumentation.
     */
    private String id;
    /**
     * Read from the arguments only for TYPE_POST, so it stays null for GET requests.
     */
    private HashMap<String, String> params;
    /**
     * When true, initSettings picks the cache mode from the network state. When false, the
     * WebView's default mode is left alone.
     */
    private boolean cache;
    /**
     * STATE related params END **
     */

    /**
     * Views related
     **/
    // ProgressBar
    ProgressBar mProgressBar;
    // Error View Switcher
    ViewSwitcher mErrorSwitcher;
    TextView mCallPartnerCare;

    /* Layout component */
    /***
     * toolbar components
     */
    // Title
    TextView mToolbarTitleTextView;
    // Icon
    ImageView mToolbarHomeImageView;
    ImageView mBack;
    TextView mRetry;
    TextView mResolveHere;
    ViewSwitcher mSwitcher;
    private DialogHelper.DialogBuilder mLoginDialogBuilder;

    public static WebFragment newInstance(String url, boolean cacheEnable, String id, String source) {
        return newInstance(url, TYPE_GET, null, cacheEnable, id, source);
    }

    public static WebFragment newInstance(String url, HashMap<String, String> params, boolean cacheEnable, String id, String source) {
        return newInstance(url, TYPE_POST, params, cacheEnable, id, source);
    }

    /**
     * Keys of the argument bundle, written by newInstance and read back in onCreate.
     */
    protected static final String PARAM_URL = "param_url";
    protected static final String PARAM_TYPE = "param_type";
    protected static final String PARAM_EXTRAS = "param_extras";
    protected static final String PARAM_CACHE = "param_cache";
    protected static final String PARAM_ID = "param_id";
    protected static final String PARAM_SOURCE = "param_source";

    /**
     * Values go into the argument Bundle rather than fields, so they survive the fragment being
     * recreated by the system.
     */
    private static WebFragment newInstance(String url, int type, HashMap<String, String> params, boolean cacheEnable, String id, String source) {
        WebFragment w = new WebFragment();
        Bundle arguments = new Bundle();
        arguments.putString(PARAM_URL, url);
        arguments.putInt(PARAM_TYPE, type);
        arguments.putSerializable(PARAM_EXTRAS, params);
        arguments.putBoolean(PARAM_CACHE, cacheEnable);
        arguments.putString(PARAM_ID, id);
        arguments.putString(PARAM_SOURCE, source);
        w.setArguments(arguments);
        return w;
    }

    /**
     * Dials or shows tel: links, sends load errors and HTTP auth challenges to the error view, and
     * shows the progress bar from page start to page finish.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        boolean hasError = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // open the telephone dialer for tel: links
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                // A tel: link is always consumed. Phone layouts (is_landscape false) dial
                // directly, and landscape layouts show the number in a dialog. The number is the
                // second piece after splitting on colons: tel:5551234 splits into tel and 5551234
                // and dials 5551234. A bare tel: splits into one piece and dials nothing.
                if (!SDApplication.getInstance().getResources().getBoolean(R.bool.is_landscape)) {
                    if (url.split(":").length > 1) {
                        AppUtils.callNumber(url.split(":")[1].toString(), getContext());
                    }
                    // for tablets show dialog
                } else {
                    showCallDialog(url);
                }
                return true;
            }
            // False lets the WebView load every other URL itself.
            return false;
        }

        private void showCallDialog(String mNumber) {
            // show the dialog
            Dialogs.showMessageDialog(getContext(), getString(R.string.sd_call_us_dialog_message, mNumber));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hasError = true;
            onError();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            hasError = false;
            // Guarded because the client can be called while mProgressBar is not set.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }

            hasError = false;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Cancelling refuses the credentials request, so a page that needs HTTP authentication
            // ends on the error view with no login prompt.
            handler.cancel();
            onError();
        }
    };

    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback cb) {
            // Grants location only to the origin of the loaded URL. The false retain argument
            // means the answer is not remembered, so each request is decided again.
            cb.invoke(origin, isLoadedOrigin(origin), false);
        }
    };

    private boolean isLoadedOrigin(String origin) {
        // An empty origin or a missing URL never matches. Otherwise scheme and host are compared
        // ignoring case, and ports must be equal. Uri.getPort returns -1 when no port is written,
        // so an origin naming port 443 against a page URL without a port compares 443 with -1 and
        // is refused.
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri requested = Uri.parse(origin);
        Uri loaded = Uri.parse(url);
        return requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(loaded.getScheme())
                && requested.getHost() != null && requested.getHost().equalsIgnoreCase(loaded.getHost())
                && requested.getPort() == loaded.getPort();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString(PARAM_URL);
            Logger.info("URL : " + url);
            requestType = arguments.getInt(PARAM_TYPE);
            if (TYPE_POST == requestType) {
                // Unchecked cast back to the map type that newInstance stored.
                params = (HashMap<String, String>) arguments.getSerializable(PARAM_EXTRAS);
            }
            cache = arguments.getBoolean(PARAM_CACHE);
            id = getArguments().getString(PARAM_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sd_fragment_web, container, false);
        mWebView = (WebView) root.findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) root.findViewById(R.id.progress_bar);

        mErrorSwitcher = (ViewSwitcher) root.findViewById(R.id.error_view);
        mCallPartnerCare = (TextView) root.findViewById(R.id.call_partner_care);

        mToolbarTitleTextView = (TextView) root.findViewById(R.id.toolbar_title);
        mToolbarHomeImageView = (ImageView) root.findViewById(R.id.toolbar_home);
        mBack =  root.findViewById(R.id.back_arrow);
        mToolbarHomeImageView = root.findViewById(R.id.toolbar_home);
        mRetry = root.findViewById(R.id.txt_retry);
        mResolveHere = root.findViewById(R.id.txt_resolve_here);
        mSwitcher = (ViewSwitcher) root.findViewById(R.id.switcher);
        mBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        mToolbarHomeImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        mRetry.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only while the error view is showing: it blanks the page, flips
                        // back to the content and retries. With no network, the retry flips
                        // straight back to the error view.
                        if (mSwitcher != null) {
                            int id = mSwitcher.getCurrentView().getId();
                            if (id == R.id.error_view) {
                                clearView();
                                mSwitcher.showNext();
                                loadUrlHandleError();
                            }
                        }
                    }
                });

        mResolveHere.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the inner error switcher to its other child; a second tap
                        // switches back.
                        mErrorSwitcher.showNext();
                    }
                });

        mCallPartnerCare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens when the configured number is empty or missing.
                        // Otherwise phone layouts dial it and landscape layouts show it in a
                        // dialog.
                        String mNumber = AppUtils.getConfigValue("imei_specific_pc_number");
                        if (TextUtils.isEmpty(mNumber)) {
                            return;
                        }
                        if (!SDApplication.getInstance().getResources().getBoolean(R.bool.is_landscape)) {
                            AppUtils.callNumber(mNumber, SDApplication.getInstance());
                        } else {
                            showCallPartnerDialog(mNumber);
                        }
                    }
                });

        mToolbarHomeImageView.setImageResource(R.drawable.sd_ic_arrow_back);

        // Replaces the listener set on this view earlier in the method; both call onBackPressed.
        mToolbarHomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mToolbarTitleTextView.setText(SDApplication.getInstance().getString(R.string.sd_tell_us_about_it));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Settings, clients and the JavaScript bridge must be in place before loadUrl, so the
        // first page load already goes through them.
        initSettings();
        loadUrl();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is kept only when the activity implements OnBackListener; otherwise it
        // stays null.
        if (activity instanceof OnBackListener) {
            onBackListener = (OnBackListener) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's lifecycle so the WebView pauses and resumes its own work along
        // with it.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    private void loadUrl() {
        if (requestType == TYPE_POST) {
            try {
                // The POST body is the parameters encoded by AppUtils.encodeParams, as UTF-8
                // bytes. An encoding failure shows the error view instead of loading.
                mWebView.postUrl(url, AppUtils.encodeParams(params).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                onError();
            }
        } else {
            mWebView.loadUrl(url);
        }
    }

    private void loadUrlHandleError() {
        // An offline retry goes straight to the error view without touching the WebView.
        if (AppUtils.isNetworkConnected()) {
            loadUrl();
        } else {
            onError();
        }
    }

    private void initSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath("/data/data/"
                + SDApplication.getInstance().getPackageName() + "/cache");

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Applies only with cache enabled. Online loads use normal HTTP caching rules. Offline
        // loads serve cached copies even when expired and go to the network only on a miss.
        // Network state is checked once here, so the mode does not follow later network changes.
        if (cache) {
            if (AppUtils.isNetworkConnected()) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }

        // Consuming every long press, together with the next two lines, blocks the page's text
        // selection, its context menu and the long-press vibration.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setLongClickable(false);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.setWebViewClient(mWebViewClient);

        // Page scripts reach JsBridge as window.JSInterface, and only its @JavascriptInterface
        // methods are callable.
        mWebView.addJavascriptInterface(new JsBridge(), "JSInterface");
        mWebView.setWebChromeClient(mChromeClient);
    }

    private void clearView() {
        mWebView.loadUrl(URL_BLANK);
    }

    private void onError() {
        // Flips only while the content is showing, so repeated errors in one load keep the error
        // view up rather than toggling back to the blank content.
        if (mSwitcher != null) {
            int id = mSwitcher.getCurrentView().getId();
            if (id != R.id.error_view) {
                mSwitcher.showNext();
                clearView();
            }
        }
    }

    public boolean canGoBack() {
        return (mWebView != null && mWebView.canGoBack());
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    public interface OnBackListener {
        void onBackClick();
    }

    private OnBackListener onBackListener;

    /**
     * For example, after following one link without error, the first back returns to the start
     * page and the second goes to the listener.
     */
    public void onBackPressed() {
        // go back in the web history unless the error view is shown,
        // otherwise hand the back press to the listener
        if (canGoBack() && mSwitcher.getCurrentView().getId() != R.id.error_view) {
            goBack();
        } else {
            onBackListener.onBackClick();
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super.onDestroyView; after this the fragment must not
        // call into mWebView.
        mWebView.destroy();
        super.onDestroyView();
    }

    private void showCallPartnerDialog(final String mNumber) {
        // The builder is kept in a field so the OK handler can dismiss the same dialog it belongs
        // to.
        mLoginDialogBuilder = Dialogs.showDialog(getActivity(), getString(R.string.sd_call_partner_support), getString(R.string.sd_call_us_dialog_message, mNumber),
                R.string.sd_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoginDialogBuilder.dismiss();
                    }
                });
    }

    /**
     * Page JavaScript calls these methods off the main thread, so each one posts its work to the
     * main looper before touching the listener or analytics.
     */
    private class JsBridge {
        @JavascriptInterface
        public void finish() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Logger.info("finish");
                    // Guarded here, unlike onBackPressed, because the host activity may not
                    // implement OnBackListener.
                    if (onBackListener != null) {
                        onBackListener.onBackClick();
                    }
                }
            });
        }

        @JavascriptInterface
        public void postInstrumentation(final String family, final String value) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<>();
                    // Each event carries the fragment's id from the arguments, plus the family and
                    // value strings the page passed, unchanged.
                    params.put("identifier", id);
                    params.put("family", family);
                    params.put("value", value);
                    Analytics.logEvent(params, 1, "WebAppInstrumentation");
                }
            });
        }
    }
}
