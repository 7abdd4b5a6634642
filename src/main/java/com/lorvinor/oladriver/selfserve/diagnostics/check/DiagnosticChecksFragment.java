/*
 * Runs the diagnostic checks and shows one row per check in a RecyclerView, switching the rows
 * between in-progress, all-passed and per-result states. onStart posts a task delayed by 100 ms
 * that fills the in-progress rows and starts DiagnosticsManager, and onStop cancels that task and
 * stops the checks. Results come back through the ChecksListener callbacks: a success rebuilds the
 * rows as passed and shows the host's dialog, a received result list rebuilds the rows from it,
 * and onCheckFailed asks the host to reload. When a row's action opens a check's settings, that
 * check is remembered so that the next result callback logs a single analytics event for it.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.check;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import analytics3.InstrumentationManager;
import app.diagnostics2.CheckResult;
import app.diagnostics2.ChecksListener;
import app.diagnostics2.DiagnosticsManager;
import app.selfcheck.SelfCheck;
import app.util.CommonUtility;
import app.util.Logger2;
import androidx.recyclerview.widget.DividerItemDecoration;
import diagnostic.DiagnosticItem;
import com.lorvinor.oladriver.selfserve.diagnostics.tracking.DiagnosticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the diagnostic checks and their results. It listens to DiagnosticsManager from
 * onCreate to onDestroy. Checks start on every onStart and stop on onStop.
 */
public class DiagnosticChecksFragment extends Fragment implements ChecksListener, DiagnosticChecksAdapter.ItemActionListener {

    private DiagnosticsActivity activity;
    private DiagnosticChecksAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * This is still null at the first onCreateView, when the adapter is built with it. Each load
     * afterwards replaces it and pushes it into the adapter through clearItems and setItems.
     */
    private ArrayList<DiagnosticItem> checks;
    private DiagnosticFragmentCallback callback;
    /**
     * A new Handler is made on each onStart, bound to the looper of the thread running onStart.
     * onStop clears only the pending work of this handler.
     */
    private Handler startHandler;
    Unbinder unbinder;
    @BindView(R.id.status_layout)
    RelativeLayout mStatusLayout;
    @BindView(R.id.status_icon)
    ImageView mStatusIcon;
    @BindView(R.id.status_text)
    TextView mStatusText;
    /**
     * The check whose settings were last opened from the list. null means none, and then
     * logResult logs nothing.
     */
    private SelfCheck pendingCheck;
    /**
     * The last result list, read by logResult when the result is "failed".
     */
    private List<CheckResult> failedChecks;

    public interface DiagnosticFragmentCallback {
        void reloadDiagnostics();

        void launchSettings(SelfCheck selfCheck);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener outlives the view, so the result callbacks check isAdded and isFinishing
        // before they touch the adapter.
        DiagnosticsManager.getInstance().setListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Logger2.logDebug("AppDiagnostic", "DF onCreateView");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_diagnostics_main, container, false);
        // No layout manager is set here. onViewCreated runs after onCreateView returns and adds
        // the manager and the divider.
        recyclerView = (RecyclerView) view.findViewById(R.id.diagnostics_list);
        unbinder = ButterKnife.bind(this, view);

        adapter = new DiagnosticChecksAdapter(checks, this);
        recyclerView.setAdapter(adapter);

        setupToolbar();
        // updateStatus reads activity.diagnosticType, so it needs the host that onAttach has
        // already cast.
        updateStatus();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // If onStop comes within the 100 ms delay, the posted task is removed. In that case
        // neither the in-progress rows load nor the checks start.
        startHandler = new Handler();
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The in-progress rows are filled before the checks start, so that the first
                // result callback replaces them rather than an empty list.
                loadDefaultChecks();
                DiagnosticsManager.getInstance().startChecks();
            }
        }, 100);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);

        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the callback fails here with a ClassCastException
            // that names the host's class.
            callback = (DiagnosticFragmentCallback) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.getClass().getCanonicalName() + " should implement DiagnosticFragmentCallback interface");
        }
        activity = (DiagnosticsActivity) getActivity();
    }

    private void setupToolbar() {
        // Type 3 gets the navigation settings title and any other type gets the internet/GPS
        // title. For example, diagnosticType 1 shows internet_gps_settings.
        int titleId = 3 == activity.diagnosticType ?
                R.string.navigation_settings : R.string.internet_gps_settings;
        activity.setupHeader(false, titleId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    private void updateStatus() {
        Context context = OlaApplication.getAppContext();
        // The network state is read once each time the view is created. Nothing in this class
        // updates the status text later.
        if (CommonUtility.isNetworkAvailable(activity)) {
            mStatusText.setText(context.getString(R.string.device_connected_to_internet));
            mStatusIcon.setImageResource(R.drawable.diag_network);

        } else {
            mStatusText.setText(context.getString(R.string.device_not_connected_to_internet));
            mStatusIcon.setImageResource(R.drawable.diag_no_network);
        }

        // The status bar is visible only for type 3 and hidden for every other type.
        if (3 == activity.diagnosticType) {
            mStatusLayout.setVisibility(View.VISIBLE);
        } else {
            mStatusLayout.setVisibility(View.GONE);
        }
    }

    private void loadDefaultChecks() {
        Logger2.logDebug("AppDiagnostic", "DF DefaultList");

        // All three loaders replace the whole list and call notifyDataSetChanged, so every row is
        // rebound each time.
        checks = DiagnosticItem.inProgress(activity, DiagnosticsManager.getInstance().getRequiredChecks());
        adapter.clearItems();
        adapter.setItems(checks);
        adapter.notifyDataSetChanged();
    }

    private void loadSuccessfulChecks() {
        checks = DiagnosticItem.passed(activity, DiagnosticsManager.getInstance().getRequiredChecks());
        adapter.clearItems();
        adapter.setItems(checks);
        adapter.notifyDataSetChanged();
    }

    private void reloadChecks(List<CheckResult> failedChecks) {
        // The rows are built only from the results that are passed in, not from getRequiredChecks,
        // so a required check without a result gets no row.
        checks = DiagnosticItem.fromResults(activity, failedChecks);
        adapter.clearItems();
        adapter.setItems(checks);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCheckSucceeded(Object s) {
        Logger2.logDebug("AppDiagnostic", "DA onChecksPassedwithSuccess ");
        if (!activity.isFinishing() && isAdded()) {
            loadSuccessfulChecks();
            activity.showDiagnosticsDialog();
            // The success is tracked under the host signal's name, with null as the second
            // argument.
            DiagnosticsTracker.trackResult(activity.getSignal().getName(), null, "success");
            // If a settings visit is pending, it is logged as "success" without looking at any
            // result list.
            logResult("success");
        }
    }


    @Override
    public void onChecksReceived(List<CheckResult> failedChecks) {
        Logger2.logDebug("AppDiagnostic", "DF onChecksFail - ReloadList");
        if (!activity.isFinishing() && isAdded()) {
            reloadChecks(failedChecks);
            // The list is stored before logResult runs, because logResult scans it for the pending
            // check when the result is "failed".
            this.failedChecks = failedChecks;
            logResult("failed");
        }
    }


    @Override
    public void onCheckFailed(Object res) {
        Logger2.logDebug("AppDiagnostic", "DF onChecksPassedwithFailure");
        // This path checks callback and isFinishing but not isAdded. logResult below runs even
        // when the reload is skipped.
        if (callback != null && !activity.isFinishing()) {
            callback.reloadDiagnostics();
        }
        logResult("success");
    }

    @Override
    public void onChecksFinished() {
        Logger2.logDebug("AppDiagnostic", "DF onChecksFinished");
    }

    @Override
    public void onActionClicked(SelfCheck check) {
        // The next result callback logs one analytics event for this check and then resets it.
        callback.launchSettings(check);
        // pendingCheck is set after settings are launched and stays set until a result callback
        // passes through logResult.
        pendingCheck = check;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (startHandler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the delayed start task.
            startHandler.removeCallbacksAndMessages(null);
        }
        // The checks are stopped on every onStop and started again after the next onStart's delay,
        // so they run only while the fragment is started.
        DiagnosticsManager.getInstance().stopChecks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DiagnosticsManager.getInstance().clearListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void logResult(String result) {
        // If no settings screen was opened from the list, no event is sent.
        if (null != pendingCheck) {
            Map<String, String> map = new HashMap<>();
            // For "failed", the code looks in failedChecks for the entry whose check is the same
            // instance (==) as pendingCheck. If that entry's getEnabled() is true, the event says
            // "success"; if it is false, or no entry matches, the event stays "failed". The match
            // works only if the adapter passed the same SelfCheck instance that appears in the
            // results.
            if ("failed".equals(result)) {
                for(CheckResult failedCheck : failedChecks){
                    if(failedCheck.getCheck() == pendingCheck){
                        result = failedCheck.getEnabled() ? "success":"failed";
                        break;
                    }
                }
            }
            map.put("result", result);
            map.put("check", pendingCheck.getType().name());
            InstrumentationManager.getInstance().sendEvent(1, "DiagnosticCheckCTA", map);
            // pendingCheck is cleared after sending, so each settings visit yields at most one
            // DiagnosticCheckCTA event.
            pendingCheck = null;
        }
    }
}
