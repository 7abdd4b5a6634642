/*
 * Shows a web page in one WebView that is built in code rather than inflated. The URL and tag
 * travel in the arguments set by newInstance, so they survive the fragment being recreated. A
 * WebViewClient sends page-finished events and main-frame errors to whatever listener is set at
 * that moment, so setListener may come before or after the view exists. release clears the
 * listener and destroys the WebView; the field then stays null until onCreateView runs again.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The heat map of the dashboard shown as a web page. The listener hears when the page has loaded
 * or failed, so the screen can fall back to the native map.
 */
public class WebMapFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TAG = "tag";

    private WebView webView;
    private Listener listener;

    public static WebMapFragment newInstance(String url, String tag) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TAG, tag);
        WebMapFragment fragment = new WebMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setTag(requireArguments().getString(ARG_TAG));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // WebView also calls this after a main-frame error, so one load can reach the
                // listener as onLoadFailed followed by onLoadFinished.
                if (listener != null) {
                    listener.onLoadFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors are reported; a failed image or script inside a page that
                // loaded reports nothing.
                if (request.isForMainFrame() && listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
        webView.loadUrl(requireArguments().getString(ARG_URL));
        return webView;
    }

    /** Stops the page and drops the listener. */
    public void release() {
        // The listener is cleared before stopping the page, so no callback raised during teardown
        // reaches the old listener.
        listener = null;
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            // Setting the field to null makes a second release call skip the WebView that is
            // already destroyed.
            webView = null;
        }
    }

    public interface Listener {
        void onLoadFailed();

        void onLoadFinished();
    }
}
