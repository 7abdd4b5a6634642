/*
 * Shows a panel while the charger is disconnected and swaps it with the host's diagnostics dialog
 * as charger broadcasts arrive. onAttach takes the host as a DiagnosticsActivity and subscribes to
 * broadcast types 6 and 7, and onDetach drops every subscription. onReceive turns type 6 into
 * hiding the panel and showing the dialog, and type 7 into dismissing the dialog and showing the
 * panel. The fragment must be hosted by DiagnosticsActivity, because the cast in onAttach and the
 * toolbar setup both depend on it.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.batterydiagnostic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticsActivity;
import app.util.CommonUtility;

public class BatteryDiagnosticFragment extends Fragment implements BroadcastListener {


    @BindView(R.id.power_disconnect_layout)
    LinearLayout disconnectLayout;
    private Unbinder unbinder;
    private DiagnosticsActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_battery_diagnostic, container, false);
        unbinder = ButterKnife.bind(this, view);
        // setupToolbar uses activity, which onAttach has already set because onAttach runs before
        // onCreateView.
        setupToolbar();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (DiagnosticsActivity) getActivity();
        // listen for charger connect (6) and disconnect (7) broadcasts
        BroadcastManager.getInstance().subscribe(this, 6, 7);
    }

    private void setupToolbar() {
        activity.setupHeader(false, R.string.low_battery, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    @OnClick
    public void onClick() {
        CommonUtility.killBackgroundApps(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second onDestroyView harmless. Unbinding clears the bound view
        // fields, so disconnectLayout is null after this point.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastManager.getInstance().unsubscribeAll(this);
    }


    private void setDisconnectLayoutVisible(boolean visible) {
        // Broadcasts can still arrive while the host is finishing, and this check stops them from
        // opening or dismissing the dialog then.
        if (activity != null && !activity.isFinishing()) {
            if (visible) {
                activity.dismissDiagnosticsDialog();
                // The subscription lasts until onDetach, which comes after onDestroyView. A
                // broadcast in that gap finds disconnectLayout null, and this check skips it.
                if (disconnectLayout != null) {
                    disconnectLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.showDiagnosticsDialog();
                if (disconnectLayout != null) {
                    disconnectLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onReceive(Intent intent, int type) {
        // Broadcast types other than 6 and 7 fall through the switch and are ignored.
        switch (type) {
            case 6: // charger connected
                setDisconnectLayoutVisible(false);
                break;
            case 7: // charger disconnected
                setDisconnectLayoutVisible(true);
        }
    }
}
