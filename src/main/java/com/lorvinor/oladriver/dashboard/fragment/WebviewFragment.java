/*
 * Shows a URL in a WebView with a progress bar, a two-state error view and analytics events.
 * newInstance stores the URL, cache flag, id and source as arguments, which onCreate reads back.
 * onCreateView binds the views and sends a screen event, then onActivityCreated applies the
 * WebView settings before the first load. The host activity must implement OnBackClickListener and
 * may implement UrlHandler to approve or block each navigation. The WebViewClient shows and hides
 * the progress bar and switches mSwitcher to the error view on load errors; retry switches it back
 * and reloads.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import analytics3.InstrumentationManager;
import app.util.CommonUtility;
import app.util.Logger2;
import com.fenrofen.custom.view.StyledTextView;

import java.util.HashMap;
import java.util.Map;

public class WebviewFragment extends Fragment {

    public interface OnBackClickListener {
        public void onBackClick();
    }

    public interface UrlHandler {
        boolean handleUrl(String url);
    }

    /**
     * The application context is kept instead of the activity so it stays valid for network checks
     * and the cache path.
     */
    private Context context;

    @BindView(R.id.webview_view_switcher) ViewSwitcher mSwitcher;
    @BindView(R.id.error_switcher) ViewSwitcher mErrorSwitcher;
    @BindView(R.id.webview_progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.toolbar_home) ImageView mToolbarHomeImageView;
    @BindView(R.id.webview) WebView mWebView;
    @BindView(R.id.resolve_title) StyledTextView mResolveTitle;
    @BindView(R.id.retry) StyledTextView mRetry;
    @BindView(R.id.resolve_here) StyledTextView mResolveHere;
    @BindView(R.id.request_call) StyledTextView mRequestCall;
    @BindView(R.id.toolbar_title) StyledTextView mToolbarTitleTextView;
    @BindView(R.id.back) ImageView mBack;
    private Unbinder unbinder;
    private String url;
    private boolean useCache;
    private String paramId;
    /**
     * Filled by resolveTitle in onCreateView and later sent as the "name" in trackAction, so it is
     * null before the view exists.
     */
    private String title;
    protected OnBackClickListener backListener;
    private String source;
    /**
     * Stays null when the host does not implement UrlHandler, and then every navigation loads
     * inside the WebView.
     */
    private UrlHandler urlHandler;

    public static WebviewFragment newInstance(String url, boolean cache, String id, String source) {
        return newInstance(url, null, cache, id, source);
    }

    /**
     * Writes the bundle keys that onCreate reads back. The public overload passes null for params.
     */
    private static WebviewFragment newInstance(String url, HashMap<String, String> params, boolean cache, String id, String source) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString("param_url", url);
        args.putBoolean("param_cache", cache);
        args.putString("param_id", id);
        args.putString("param_source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate follows onAttach.
        context = getActivity().getApplicationContext();
        Bundle params = getArguments();
        if (params != null) {
            url = params.getString("param_url");
            Logger2.logInfo("WebviewFragment", "URL : " + url);
            useCache = params.getBoolean("param_cache");
            paramId = getArguments().getString("param_id");
            source = params.getString("param_source");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Sets the toolbar defaults: a back arrow, an empty title and the call button hidden.
        mToolbarHomeImageView.setImageResource(R.drawable.ic_arrow_back);
        mToolbarTitleTextView.setText("");
        mRequestCall.setVisibility(View.GONE);
        // The screen name is paramId, or "Web Screen" when it is empty. For example, WebActivity's
        // "comm_property_browser" is sent as is.
        InstrumentationManager.getInstance().sendScreenEvent(resolveTitle());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Settings and the WebViewClient must be in place before loadUrl, or the first page would
        // load without them.
        configureWebView();
        loadUrl();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement this interface. The cast failure is rethrown with the host's
            // class name to make the cause clear.
            backListener = (OnBackClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getCanonicalName() + " should implement OnBackClickListener interface");
        }

        // UrlHandler is optional, unlike the back listener.
        if (activity instanceof UrlHandler) {
            urlHandler = (UrlHandler) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is paused and resumed along with the fragment.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    private String resolveTitle() {
        if (TextUtils.isEmpty(paramId)) {
            title = "Web Screen";
        } else {
            title = paramId;
        }
        return title;
    }

    private void loadUrl() {
        mWebView.loadUrl(url);
    }

    private void reload() {
        // When the device is offline, nothing is loaded and the error view stays or becomes
        // visible.
        if (CommonUtility.isNetworkAvailable(context)) {
            loadUrl();
        } else {
            showErrorView();
        }
    }

    @SuppressWarnings("deprecation")
    private void configureWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        // The cache path is built from the package name. The app cache calls are deprecated, which
        // is why the method suppresses deprecation warnings.
        settings.setAppCachePath("/data/data/" + context.getPackageName() + "/cache");
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With useCache false the default cache mode stays. With it true, an online device loads
        // normally and an offline one serves any cached copy, even a stale one.
        if (useCache) {
            if (CommonUtility.isNetworkAvailable(context)) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

        }
        // Returning true consumes every long press. Together with the next two lines this blocks
        // the selection menu and the haptic feedback.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setLongClickable(false);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.setWebViewClient(webViewClient);
    }

    @OnClick(R.id.back_arrow)
    public void actionGoBack() {
        handleBack();
    }

    @OnClick(R.id.toolbar_home)
    public void toolbarBack() {
        handleBack();
    }

    @OnClick(R.id.txt_retry)
    public void actionRetry() {
        // Acts only while the error view is showing. It loads about:blank first so the failed page
        // is not seen, flips back to the WebView, then reloads. If the device is offline, reload
        // flips straight back to the error view.
        if (mSwitcher != null && mSwitcher.getCurrentView().getId() ==  R.id.error_view) {
            loadBlankPage();
            mSwitcher.showNext();
            reload();
            trackAction("retry");
        }
    }

    @OnClick(R.id.txt_resolve_here)
    public void actionHelp() {
        // ViewSwitcher.showNext cycles between its two children, so each tap toggles between the
        // two help views.
        mErrorSwitcher.showNext();
    }

    private void loadBlankPage() {
        mWebView.loadUrl("about:blank");
    }

    private void showErrorView() {

        // Because showNext toggles between two children, this guard lets repeated errors only move
        // from content to error and never flip back.
        if (mSwitcher != null && mSwitcher.getCurrentView().getId() !=  R.id.error_view) {
            mSwitcher.showNext();
        }
    }

    public boolean canGoBack() {
        if (mWebView != null) {
            return mWebView.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    public void handleBack() {
        // Web history is used only while the page is showing. On the error view, back closes the
        // screen through the listener even when history exists.
        if (canGoBack() && mSwitcher.getCurrentView().getId() !=  R.id.error_view) {
            goBack();
        } else {
            if (backListener != null) {
                backListener.onBackClick();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before unbind() clears the bound view fields.
        mWebView.destroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        boolean errorReceived = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the load. An allowed URL (handler true) therefore returns
            // false and loads, and with no handler every URL loads.
            if (urlHandler != null) {
                return !urlHandler.handleUrl(url);
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (urlHandler != null) {
                return !urlHandler.handleUrl(request.getUrl().toString());
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            errorReceived = true;
            // Any error reported through this callback switches to the error view. The page stays
            // hidden until retry is tapped.
            showErrorView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            errorReceived = false;
            // The views may already be unbound when a late callback arrives, hence the null checks
            // here and in onPageFinished.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            errorReceived = false;
        }
    };

    /**
     * Sends a "WebAppAction" event whose "name" is the screen title and whose "action" is the
     * given action, such as "retry".
     */
    private void trackAction(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("name", title);
        params.put("action", action);
        InstrumentationManager.getInstance().sendEvent(1, "WebAppAction", params);
    }
}
