/*
 * Coordinates the diagnostics screens for the signal it was given with the result dialog, the
 * navigation overlay and analytics. onCreate fixes the orientation, reads the signal's type into
 * diagnosticType and launches the first screen. The child fragments then call back through the
 * implemented interfaces to open settings, resolution details or the self-check screen. Between
 * onStart and onStop the activity is registered with DiagnosticReporter, and onSignalChanged shows
 * the dialog when the watched signal turns disabled. The navigation overlay is removed while the
 * screen is started and restored on stop, unless the user left with back.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.check;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import diagnostic.DiagnosticCheck;
import diagnostic.DiagnosticReporter;
import diagnostic.DiagnosticSignalListener;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.R;
import analytics3.InstrumentationManager;
import app.diagnostics2.DiagnosticsManager;
import app.preferences.Analytics;
import app.selfcheck.SelfCheck;
import app.util.CommonUtility;
import app.util.LocaleManager;
import com.lorvinor.oladriver.selfserve.diagnostics.tracking.DiagnosticsTracker;
import com.lorvinor.oladriver.selfserve.diagnostics.util.FragmentLauncher;
import com.lorvinor.oladriver.selfserve.diagnostics.resolution.ResolutionDetailFragment;
import com.lorvinor.oladriver.selfserve.diagnostics.resolution.ResolutionFragment;
import app.util.Logger2;

/**
 * Hosts the diagnostics screens for one DiagnosticCheck, passed as the "signal_type" extra.
 */
public class DiagnosticsActivity extends FragmentActivity implements DiagnosticSignalListener,
        DiagnosticChecksFragment.DiagnosticFragmentCallback,
        DiagnosticsDialogFragment.DiagnosticsDialogFragmentCallback,
        ResolutionDetailFragment.ResolutionDetailCallback,
        ResolutionFragment.ResolutionFragmentCallback {


    /**
     * This stays 0 unless an enabled signal was read. The fragments read it directly to pick
     * titles, status visibility and dialog text.
     */
    public int diagnosticType;
    Unbinder unbinder;
    /**
     * This is set only when the extra holds an enabled signal. getSignal and onBackPressed read it
     * for tracking names.
     */
    private DiagnosticCheck signal;
    /**
     * onBackPressed sets this. It then stops onStop from restoring the overlay, and it makes
     * onDestroy remove the overlay again.
     */
    private boolean backPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.logDebug("AppDiagnostic", "DA onCreate ");
        super.onCreate(savedInstanceState);

        // isTablet is a resource boolean, so its value depends on the resource qualifiers that
        // match the device.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        if (isTablet) {
            // tablets are fixed to landscape, phones to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        setContentView(R.layout.activity_app_diagnostics);
        unbinder = ButterKnife.bind(this);

        // without intent extras there is no signal to diagnose
        if (null == getIntent() || null == getIntent().getExtras()) {
            finish();
        } else {
            // read signal type from extras
            Bundle extras = getIntent().getExtras();
            DiagnosticCheck signal = (DiagnosticCheck) extras.getSerializable("signal_type");

            // A missing signal and a disabled signal both end the screen, and in either case
            // this.signal and diagnosticType are left unset.
            if (!(null != signal && signal.isEnabled())) {
                // exit diagnostics screen
                finish();
            } else {
                diagnosticType = signal.getType();
                this.signal = signal;
            }
        }
        loadDiagnosticFragment();

        InstrumentationManager.getInstance().sendScreenEvent("App Diagnostics Screen");
    }


    /**
     * load app diagnostic home screen, or the battery screen for battery signals
     */
    private void loadDiagnosticFragment() {
        Logger2.logDebug("AppDiagnostic", "DA loadDiagnosticFragment");
        // Every type other than 4 launches screen 0, and only type 4 launches screen 3. For
        // example, diagnosticType 2 gets screen 0.
        if (diagnosticType != 4) {
            FragmentLauncher.launch(this, 0, null, false);

        } else {
            FragmentLauncher.launch(this, 3, null, false);
            // Only the type 4 path sets the manager's diagnostic result here, at launch, before
            // any check has run.
            DiagnosticsManager.getInstance().setDiagnosticResult(2);
        }
    }


    /**
     * load diagnostic self check screen
     */
    private void loadSelfCheckFragment() {
        Logger2.logDebug("AppDiagnostic", "DA loadDiagnosticFragment");
        FragmentLauncher.launch(this, 1, null, false);
    }

    /**
     * load resolution detail screen, added to the back stack
     */
    private void loadResolutionDetailFragment(Bundle extras) {
        Logger2.logDebug("AppDiagnostic", "DA loadResolutionDetailFragment");
        FragmentLauncher.launch(this, 2,
                extras, true);
    }

    @Override
    protected void onStart() {
        Logger2.logDebug("AppDiagnostic", "DA onStart ");
        super.onStart();
        // Registering for diagnosticType means onSignalChanged is called only while the activity
        // is started. The unregister in onStop ends it.
        DiagnosticReporter.getInstance().register(this, diagnosticType);
        hideNavigationOverlay();
    }

    @Override
    protected void onStop() {
        DiagnosticReporter.getInstance().unregister(this);
        // This restores the overlay only if navigation has started and the user did not leave with
        // back.
        showNavigationOverlay();
        super.onStop();
    }

    /**
     * Both branches attach the same listener, and only the icon differs: the transparent arrow for
     * transparent headers, the cross otherwise. The null checks skip any view that the current
     * layout lacks.
     */
    public void setupHeader(boolean isTransparent,
                            int title, View.OnClickListener backClickListener) {


        ImageView backView = (ImageView) findViewById(R.id.back);
        if (null != backView) {
            if (isTransparent) {
                backView.setImageResource(R.drawable.arrow_back_transparent);
                backView.setOnClickListener(backClickListener);
            } else {
                backView.setImageResource(R.drawable.diag_cross);
                backView.setOnClickListener(backClickListener);
            }
        }

        TextView titleView = (TextView) findViewById(R.id.title);
        // The title resource is resolved through the application context, not this activity's
        // localized base context.
        if (null != titleView) titleView.setText(OlaApplication.getAppContext().getString(title));

    }


    @Override
    public void launchSettings(SelfCheck selfCheck) {
        Logger2.logDebug("AppDiagnostic", "DA launch self check settings ");
        // The settings screen is opened with this activity as its starting context.
        selfCheck.openSettingsScreen(this);
    }

    @Override
    public void reloadDiagnostics() {
        loadSelfCheckFragment();
    }

    @Override
    public void onResolutionItemClicked(int screenType) {
        Bundle bundle = new Bundle();
        bundle.putInt("resolution_screen", screenType);
        loadResolutionDetailFragment(bundle);
    }


    @Override
    public void onActionClicked() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. This drops any
        // resolution detail screens and returns to the screen that was launched without the back
        // stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onPrimaryClick() {
        onBackPressed();
    }

    @Override
    public void onSecondaryClick() {
        // This is the dialog's second action. showDiagnosticsDialog gives it a label only for type
        // 4.
        CommonUtility.killBackgroundApps(this);
    }


    @Override
    public void onSignalChanged(DiagnosticCheck current) {

        final int signalType = current.getType();
        // Changes to other signal types are ignored. Type 4 changes are ignored too, because for
        // that type BatteryDiagnosticFragment drives the dialog from charger broadcasts.
        if (signalType == diagnosticType && 4 != signalType) {
            if (!current.isEnabled()) {
                // issue is resolved, show the diagnostics dialog
                if (!isFinishing()) {
                    showDiagnosticsDialog();
                }
            } else {
                dismissDiagnosticsDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        Logger2.logDebug("AppDiagnostic", "DA onDestroy ");
        // The diagnostics are stopped whenever the activity is destroyed, whether by back, by
        // finish or by the system.
        DiagnosticsManager.getInstance().stopDiagnostics();
        // After a back press, onStop skipped restoring the overlay. This call sends the remove
        // action once more if navigation has started.
        if (backPressed) {
            hideNavigationOverlay();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    private void showNavigationOverlay() {
        // This is the counterpart of hideNavigationOverlay and adds the backPressed condition, so
        // leaving with back never puts the overlay back.
        if (!backPressed && Analytics.getInstance().isNavigationStarted()) {
            Logger2.logInfo("AppDiagnostic", " displayNavigationOverlay, state");
            Intent intent = new Intent(this, OlaForegroundService.class);
            intent.setAction("olacabs.oladriver.add_back_overlay");
            CommonUtility.startService(this, intent);
        }
    }

    private void hideNavigationOverlay() {
        if (Analytics.getInstance().isNavigationStarted()) {
            Logger2.logInfo("AppDiagnostic", " stopNavigationOverlay ,state");
            Intent intent = new Intent(this, OlaForegroundService.class);
            intent.setAction("olacabs.oladriver.remove_back_overlay");
            CommonUtility.startService(this, intent);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The lookup uses the class name as the tag. If another fragment type holds that tag,
            // the ClassCastException is swallowed and no failure is reported.
            ResolutionFragment fragment = (ResolutionFragment) getSupportFragmentManager().findFragmentByTag(ResolutionFragment.class.getName());
            if (fragment != null && fragment.isAdded()) {
                fragment.reportFailure();
            }
        } catch (ClassCastException ccex) {
            // Do nothing
        }
        // The flag is set before super.onBackPressed, so the onStop and onDestroy that can follow
        // see it.
        backPressed = true;
        DiagnosticsTracker.trackDismissed(signal.getName());
        super.onBackPressed();
    }

    public DiagnosticCheck getSignal() {
        return signal;
    }

    public void showDiagnosticsDialog() {
        // Types outside 1 to 4 leave all four strings empty, so diagnosticType 0 would show an
        // empty title and body. Types 1 to 3 set no second action text.
        String title = "", body = "", actionOne = "", actionTwo = "";
        Context context = OlaApplication.getAppContext();
        switch (diagnosticType) {
            case 1:
            case 2:
            case 3:
                title = context.getString(R.string.diagnostic_dialog_title);
                body = context.getString(R.string.diagnostic_dialog_body);
                actionOne = context.getString(R.string.diagnostic_dialog_action);
                break;
            case 4:
                title = context.getString(R.string.battery_dialog_title);
                body = context.getString(R.string.battery_dialog_body);
                actionOne = context.getString(R.string.diagnostic_dialog_action);
                actionTwo = context.getString(R.string.battery_kill_apps_button);
        }

        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("diagnostics_dialog");
        // While a dialog with this tag is added, further calls return early. This stops both a
        // duplicate dialog and a duplicate "successReceived" event.
        if (null != fragment && fragment.isAdded()) {
            return;
        } else {
            Logger2.logDebug("AppDiagnostic", "DA on Success signal " + diagnosticType);
            DiagnosticsDialogFragment diagnosticsDialogFragment = new DiagnosticsDialogFragment();
            diagnosticsDialogFragment.setDialogTitle(title);
            diagnosticsDialogFragment.setDialogBody(body);
            diagnosticsDialogFragment.setActionOneText(actionOne);
            diagnosticsDialogFragment.setActionTwoText(actionTwo);
            diagnosticsDialogFragment.show(getSupportFragmentManager(), "diagnostics_dialog");
            DiagnosticsTracker.trackResult(getSignal().getName(), null, "successReceived");
        }
    }

    public void dismissDiagnosticsDialog() {
        // Only type 4 dismisses the dialog here, so for any other type this method does nothing.
        if (diagnosticType == 4) {
            final DiagnosticsDialogFragment fragment = (DiagnosticsDialogFragment) getSupportFragmentManager().findFragmentByTag("diagnostics_dialog");
            if (null != fragment && fragment.isAdded()) {
                // dismissAllowingStateLoss does not throw when the state has already been saved,
                // for example when a charger broadcast arrives after onSaveInstanceState.
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the locale chosen by LocaleManager.
        super.attachBaseContext(LocaleManager.createLocalizedContext(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // the locale is not kept across a runtime configuration change, so it is applied again
        LocaleManager.createLocalizedContext(this);
    }


}
