/*
 * Shows a result dialog with a title, a body, one action and an optional second action, and sends
 * the button clicks to the host through DiagnosticsDialogFragmentCallback. The dialog cannot be
 * closed by an outside touch, and back finishes the host activity. Texts must be set through the
 * setters before show, because onCreateView copies them into the views only once. show replaces
 * any fragment already under the same tag, and falls back to a state-loss commit when the normal
 * show throws. The host must be a DiagnosticsActivity.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.check;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import app.util.Logger2;

public class DiagnosticsDialogFragment extends DialogFragment {

    public interface DiagnosticsDialogFragmentCallback {
        void onPrimaryClick();

        void onSecondaryClick();
    }

    @BindView(R.id.dialog_title)
    TextView dialogTitle;

    @BindView(R.id.dialog_body)
    TextView dialogBody;

    @BindView(R.id.dialog_action1)
    TextView actionOne;

    @BindView(R.id.dialog_action2)
    TextView actionTwo;

    /**
     * Each text field stays null until a setter receives a non-empty value, and populateViews is
     * their only reader.
     */
    String title, body, actionOneText, actionTwoText;
    private DiagnosticsActivity activity;
    private DiagnosticsDialogFragmentCallback callback;

    Unbinder unbinder;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back on the dialog finishes the whole activity instead of only dismissing the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog) {
            @Override
            public void onBackPressed() {
                activity.finish();
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Logger2.logDebug("AppDiagnostic", "DDF onCreateView");
        View view = inflater.inflate(R.layout.diag_diagnostic_success, container);
        unbinder = ButterKnife.bind(this, view);

        populateViews();
        return view;
    }


    private void populateViews() {
        dialogTitle.setText(title);
        dialogBody.setText(body);
        actionOne.setText(actionOneText);

        // The second action is made visible only when its text is non-empty; otherwise it keeps
        // the visibility set in the layout.
        if(!TextUtils.isEmpty(actionTwoText)){
            actionTwo.setVisibility(View.VISIBLE);
            actionTwo.setText(actionTwoText);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        try {
            // Rethrows with the host class name, so a host without the callback fails when the
            // dialog attaches.
            callback = (DiagnosticsDialogFragmentCallback) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.getClass().getCanonicalName() + " should implement DiagnosticsDialogFragmentCallback interface");
        }

        // callback and activity are the same object, cast to two different types.
        activity = (DiagnosticsActivity) context;
    }


    @OnClick
    public void onDialogButtonClicked() {
        Logger2.logDebug("AppDiagnostic", "DDF onDialogButtonClicked");
        callback.onPrimaryClick();
    }

    @OnClick
    public void onDialogSecondaryButtonClicked() {
        Logger2.logDebug("AppDiagnostic", "DDF onDialogSecondaryButtonClicked");
        callback.onSecondaryClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {

        // Any fragment already under the tag is removed first, so the show below adds a fresh
        // dialog instead of stacking a second one.
        final Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }

        try {
            // DialogFragment.show uses a normal commit, which throws IllegalStateException once
            // the host has saved its state. The catch retries through addDialog.
            super.show(manager, tag);
        } catch (Exception ex) {
            addDialog(manager, tag);
        }
    }

    /**
     * Adds the same dialog as show would, but commits with state loss allowed.
     */
    public void addDialog(FragmentManager manager, String tag) {
        final FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Null or empty input is ignored and leaves the earlier value in place; the three setters
     * below follow the same rule.
     */
    public void setDialogTitle(String dialogTitle) {
        if(!TextUtils.isEmpty(dialogTitle)){
            this.title = dialogTitle;
        }
    }

    public void setDialogBody(String dialogBody) {

        if(!TextUtils.isEmpty(dialogBody)){
            this.body = dialogBody;
        }
    }

    public void setActionOneText(String actionOneText) {
        if(!TextUtils.isEmpty(actionOneText)){
            this.actionOneText = actionOneText;
        }
    }

    public void setActionTwoText(String actionTwoText) {
        if(!TextUtils.isEmpty(actionTwoText)){
            this.actionTwoText = actionTwoText;
        }
    }
}
