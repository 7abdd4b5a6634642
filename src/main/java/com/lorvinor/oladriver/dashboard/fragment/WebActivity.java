/*
 * Shows a web page in a WebviewFragment for a URL passed as an intent extra, and checks every URL
 * with UriValidator first. start() builds the intent. onCreate runs the URL through handleUrl and
 * adds the fragment only when it is allowed. The fragment calls back into handleUrl for each
 * navigation and into onBackClick when it has no history left. Back presses go to the fragment
 * first, so web history is walked before the activity closes. The base context is wrapped by
 * LocaleManager so resources follow the app locale.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import app.notification.uri.UriValidator;
import app.util.Logger2;
import app.util.LocaleManager;

public class WebActivity extends FragmentActivity implements WebviewFragment.OnBackClickListener, WebviewFragment.UrlHandler {

    @BindView(R.id.back_arrow) ImageView backArrow;

    public static void start(Context context, String url, String commActivityName) {
        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("paramUrl", url);
        intent.putExtra("paramSource", commActivityName);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("paramUrl");
        String commActivityName = getIntent().getStringExtra("paramSource");
        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on a fresh start. A rejected URL adds no fragment and leaves only the error dialog over
        // an empty screen.
        if (savedInstanceState == null && handleUrl(url)) {
            loadFragment(url, commActivityName);
        }
    }

    private void loadFragment(String url, String commActivityName) {
        // Caching is off. "comm_property_browser" becomes the fragment's screen title for
        // analytics, and the caller's name is passed as its source.
        Fragment webFragment = WebviewFragment.newInstance(url, false, "comm_property_browser", commActivityName);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commit() throws IllegalStateException once the activity state is saved. The fallback
        // repeats the transaction with commitAllowingStateLoss, which may be dropped if the
        // activity is later restored.
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, webFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, webFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment goes back in web history, or calls onBackClick when it cannot.
        if (fragment != null) {
            ((WebviewFragment) fragment).handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.back_arrow)
    public void backClick(View view) {
        // The toolbar arrow takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackClick() {
        // Called by the fragment once it has no page to go back to. It finishes directly rather
        // than calling super.onBackPressed.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.createLocalizedContext(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.createLocalizedContext(this);
    }

    private void showErrorDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.webview_error_dialog_style);
        // The dismiss button only closes the dialog, and the activity stays open.
        View view = LayoutInflater.from(OlaApplication.getInstance()).inflate(R.layout.webview_error_dialog, (ViewGroup) findViewById(R.id.webview_error_dialog_container));
        view.findViewById(R.id.dismiss_error_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger2.logInfo("WebActivity", "Dismissed error dialog");
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public boolean handleUrl(String url) {
        UriValidator validator = new UriValidator();
        if (validator.isUrlAllowed(url)) {
            return true;
        }
        showErrorDialog();
        return false;
    }
}
