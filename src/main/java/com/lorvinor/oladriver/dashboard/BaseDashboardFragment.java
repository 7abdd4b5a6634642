/*
 * Base for dashboard fragments that links a driver screen to its host activity, a broadcast
 * channel and one shared loading dialog. On attach it stores the activity both as the back-click
 * listener and as a BaseActivity, and later methods use that field without a null check. It
 * subscribes to broadcast type 43 once the activity exists and unsubscribes when the view is
 * destroyed, passing such broadcasts to the actionStalled hook. The flag set through
 * setStalledStatus feeds the driver status code that updateActionBar turns into a status bar
 * color. On resume it may ask the activity for a config refresh.
 */
package com.lorvinor.oladriver.dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.common.StatusBarColors;
import app.config2.DriverStateMachine;
import com.fenrofen.custom.view.LoadingDialog;
import app.util.CommonUtility;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.fragments.BaseFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;

public abstract class BaseDashboardFragment extends BaseFragment implements BroadcastListener,
        DriverStateMachine.ResponseListener {
    public BaseActivity baseActivity;
    protected String source;
    protected OnBackClickListener onBackClickListener;
    private LoadingDialog dialog;
    /**
     * Set only through setStalledStatus and read by getCurrentDeviceState, so it decides the
     * status code and color that updateActionBar applies.
     */
    private boolean isSignal;

    /**
     * Checks for Network connection.
     */
    protected boolean isConnected() {
        // True while the device has a connected network. Otherwise this returns false after a
        // message, whose text depends only on whether a session is active.
        if (CommonUtility.isDevelopmentBuild(mContext)) {
            // Development builds return true with no message. Other builds show the internet error
            // if a session id exists and the authentication error if not, and then return false.
            return true;
        } else if (app.preferences.AppPreferences.getInstance().hasSessionId()) {
            showSnackBar(R.string.error_internet_connection);
            return false;
        } else {
            showSnackBar(R.string.authentication_error);
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // broadcast type 43 is the one handled in onReceive
        BroadcastManager.getInstance().subscribe(this, 43);
    }

    @Override
    public void onResponseSuccess(int requestCode, Object object) {

    }

    @Override
    public void onResponseFailure(int requestCode, int errStatusCode, Object object) {

    }

    @Override
    public void onResponseProgress(int requestCode, Object object) {

    }

    public void showSnackBar(final int resId) {
        showSnackBar(mContext.getString(resId));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast failure is rethrown with the host's class name, so the crash names the
            // activity that lacks the interface.
            onBackClickListener = (BaseDashboardFragment.OnBackClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getCanonicalName() + " should implement OnBackClickListener interface");
        }
        // This second cast is not wrapped, so a host that does not extend BaseActivity throws a
        // plain ClassCastException.
        baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onBackPressed() {
        if (onBackClickListener != null) {
            onBackClickListener.onBackClick();
        }
    }

    public void stopProgress() {
        // baseActivity is read without a null check, so this must run after onAttach.
        if (!baseActivity.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastManager.getInstance().unsubscribe(this, 43);
        stopProgress();
        // Setting the field to null makes the next showProgress build a new LoadingDialog rather
        // than reuse one from the destroyed view.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is skipped only while all three flags are true. If any one of them is false,
        // the request is sent.
        if (!BroadcastBookingFragment.isFragmentActive
                || !CityTaxiBroadcastBookingFragment.initialized
                || !BroadcastBookingFragment2.created)
            sendConfigRequest();
    }

    protected void sendConfigRequest() {
        if (baseActivity instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = ((DashboardActivity) baseActivity);
            // While configRequestEnabled is false, a call only sets the flag and sends nothing.
            // For example, a first call with the flag false sends no refresh, and a second call
            // sends one.
            if (dashboardActivity.configRequestEnabled)
                dashboardActivity.requestConfigRefresh();
            dashboardActivity.configRequestEnabled = true;
        } else {
            baseActivity.requestConfigRefresh();
        }
    }

    protected int updateActionBar() {
        // The code comes from the stored stall flag, so setStalledStatus must run first for the
        // color to match.
        int code = getCurrentDeviceState();
        CommonUtility.setStatusBarColor(baseActivity, baseActivity.getWindow(),
                StatusBarColors.getStatusBarColor(code));
        return code;
    }

    /**
     * Shows the message as a long toast with the custom toast layout.
     */
    public void showSnackBar(final String message) {
        // The toast is built on the UI thread, and the checks inside stop it if the activity is
        // finishing or the fragment is no longer added.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (isAdded()) {
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast_layout,
                                null);
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText(message);
                        Toast toast = new Toast(mContext);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                }
            }
        });
    }

    /**
     * This is an empty hook for subclasses. onReceive calls it with false for type 43.
     */
    protected void actionStalled(boolean isSignal) {

    }

    protected int getCurrentDeviceState() {
        return CommonUtility.getDriverStatusCode(isSignal);
    }

    protected void setStalledStatus(boolean isStalled) {
        isSignal = isStalled;
    }

    @Override
    public void onReceive(Intent intent, int type) {
        if (type == 43) {
            actionStalled(false);
        }
    }

    public void showProgress(final String msg, final boolean isCancelable) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing happens unless the fragment is visible, so a call made before the view
                // is shown leaves no dialog.
                if (isVisible()) {
                    // One dialog is reused across calls. Its spinner style and outside-touch rule
                    // are set only when it is created.
                    if (dialog == null) {
                        dialog = new LoadingDialog(getActivity());
                        dialog.show();
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    // A later cancelable call does not set cancelable back to true, and a key
                    // listener set by an earlier call stays in place.
                    if (!isCancelable) {
                        dialog.setCancelable(false);
                    } else {
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    dialog.dismiss();
                                }
                                // Returning true consumes every key, not only back, so no key
                                // reaches the dialog's default handling.
                                return true;
                            }
                        });
                    }
                    dialog.setMessage(msg);
                    // A newly created dialog is already showing, so this check avoids a second
                    // show.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * onAttach requires the host activity to implement this interface, and onBackPressed forwards
     * back presses to it.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }
}
