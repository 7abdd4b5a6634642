/*
 * Shows a menu of app entries for one menu id, read from an app config cache and drawn as a grid
 * or a list according to a stored preference. onResume rebuilds the entries and subscribes to
 * broadcast 58, which rebuilds them again, and onPause unsubscribes. Tapping an entry hands it to
 * the host activity. The "qr" entry is the exception: it first sends an association request and
 * shows a spinner, and the response callback for pid 94 then decides the status string that is
 * passed on. In driver state 110 the list layout is forced, the toggle is hidden and a login entry
 * is appended.
 */
package com.lorvinor.oladriver.home;

import app.util.ToastFactory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.activity.LoginActivity;
import com.lorvinor.oladriver.communication.request.GetAssociationRequest;
import com.lorvinor.oladriver.communication.response.GetAssociationResponse;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;
import com.lorvinor.oladriver.dashboard.MenuHelper;
import com.lorvinor.oladriver.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network3.VolleyRequest;

import app.preferences.AppPreferences;

import app.chat.push.BroadcastListener;

import app.chat.push.BroadcastManager;

import app.config2.DriverStateMachine;

import app.util.CommonUtility;

import analytics3.InstrumentationManager;

import app.network2.VolleyCommunicationService;

import app.database.AppConfigCache;

import com.fenrofen.custom.view.LoadingDialog;

/**
 * Acts as three callback targets: the adapter's click and login callbacks, the broadcast receiver,
 * and the DriverStateMachine response listener registered while the view exists.
 */
public class AppsFragment extends BaseFragment implements AppsAdapter.OnAppClickListener, BroadcastListener, DriverStateMachine.ResponseListener {

    private static final String ARG_MENU = "menu_id";
    /**
     * Backs the adapter. refreshList clears and refills this same list instance on every rebuild.
     */
    private List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> items = new ArrayList<>();
    @BindView(R.id.apps)
    RecyclerView mApps;
    @BindView(R.id.actionTitle)
    TextView mTitle;
    @BindView(R.id.emptyView)
    TextView mEmptyView;
    @BindView(R.id.toggleView)
    ImageView mToggle;
    private AppsAdapter adapter;
    private String menuId;
    private LoadingDialog progressDialog;
    /**
     * Holds the qr entry from the tap until the association response arrives, so it can be passed
     * to the listener along with the response flag.
     */
    private OlaAppsConfigResponse.OlaAppsConfigSubResponse selectedItem;
    private OnAppSelectListener listener;
    private Unbinder unbinder;

    public interface OnAppSelectListener {
        void onAppSelected(OlaAppsConfigResponse.OlaAppsConfigSubResponse appItem, String associationStatus);
    }

    /**
     * Changes the given list in place, so the cached list itself gets the defaults. Example in
     * mobile mode: an empty list becomes [duty, settings, qr]. A list [a, b] gets duty at the
     * front, settings at the end, then qr at index 2, giving [duty, a, qr, b, settings].
     */
    private void addDefaultItems(List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> items) {

        // In state 110 only the login entry is offered, no default items
        if (DriverStateMachine.getInstance().getCurrentState() == 110) {
            return;
        }

        if (items.isEmpty()) {
            items.add(0, MenuHelper.getDutyItem());
            items.add(1, MenuHelper.getSettingsItem());
            if (AppPreferences.getInstance().isMobileMode()) {
                items.add(2, MenuHelper.getQrItem());
            }
        } else {
            // Ids are matched without regard to case, so "DUTY" also counts as present.
            boolean dutyItemFound = false, settingsItemFound = false;
            for (OlaAppsConfigResponse.OlaAppsConfigSubResponse item : items) {
                if ("duty".equalsIgnoreCase(item.getId())) {
                    dutyItemFound = true;
                }
                if ("settings".equalsIgnoreCase(item.getId())) {
                    settingsItemFound = true;
                }
            }

            if (!dutyItemFound) {
                items.add(0, MenuHelper.getDutyItem());
            }

            if (!settingsItemFound) {
                items.add(items.size(), MenuHelper.getSettingsItem());
            }

            if (AppPreferences.getInstance().isMobileMode()) {
                items.add(2, MenuHelper.getQrItem());
            }
        }

    }

    /**
     * The request id is this fragment's hashCode. The request is handed to a new
     * VolleyCommunicationService that is not stored anywhere.
     */
    private void requestAssociation() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        VolleyRequest request = new VolleyRequest.Builder().setRequestModel(new GetAssociationRequest(mContext))
                .setResponseModel(new GetAssociationResponse()).setHeaders(headers)
                .setRequestId(hashCode()).build();
        new VolleyCommunicationService(request);
    }

    /**
     * Only the "duty" menu gets default entries. Any other unknown id throws. A null menuId makes
     * the string switch itself throw a NullPointerException.
     */
    private List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> loadItems() {
        switch (menuId) {
            case "duty":
                List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> list = AppConfigCache.getInstance().getDutyApps();
                addDefaultItems(list);
                return list;
            case "play":
                return AppConfigCache.getInstance().getPlayApps();
            case "console":
                return AppConfigCache.getInstance().getConsoleApps();
            case "navigation":
                return AppConfigCache.getInstance().getNavigationApps();
        }

        throw new RuntimeException("Invalid Argument for menuId");
    }

    // View type 1 is the grid, any other value the list
    private RecyclerView.LayoutManager createLayoutManager(int viewType) {
        if (viewType == 1) {
            // Six columns per row in grid mode.
            return new GridLayoutManager(getActivity(), 6);
        }

        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Cache results that are null or empty leave items empty. In state 110 the title depends on
     * whether the cache returned entries, and then a login entry carrying only its id is appended.
     * Because of that, the empty view can appear only outside state 110.
     */
    private void refreshList() {
        List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> list = loadItems();
        items.clear();
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
        }
        Context context = OlaApplication.getAppContext();
        if (DriverStateMachine.getInstance().getCurrentState() == 110) {
            if (items.isEmpty()) {
                mTitle.setText(context.getString(R.string.login_card_title));
            } else {
                mTitle.setText(context.getString(R.string.select_an_app));
            }
            OlaAppsConfigResponse.OlaAppsConfigSubResponse loginItem = new OlaAppsConfigResponse.OlaAppsConfigSubResponse();
            loginItem.setId("login");
            items.add(loginItem);
        } else {
            mTitle.setText(context.getString(R.string.select_an_app));
        }

        // Any stored mode is overridden by 2 (list) in state 110. The tag keeps the mode actually
        // in use so onToggle can flip it. The icon shows the other mode, so grid mode 1 shows the
        // list icon.
        int viewMode = AppPreferences.getInstance().getListGridMode();
        if (DriverStateMachine.getInstance().getCurrentState() == 110) {
            viewMode = 2;
            mToggle.setVisibility(View.INVISIBLE);
        } else {
            mToggle.setVisibility(View.VISIBLE);
        }

        mToggle.setTag(viewMode);
        mToggle.setImageResource(viewMode == 1 ? R.drawable.ic_list_view : R.drawable.ic_grid_view);
        mApps.setLayoutManager(createLayoutManager(viewMode));

        if (adapter != null) {
            adapter = null;
        }

        // A fresh adapter is built on every refresh, with the same items list, this fragment as
        // click listener and the menu id.
        adapter = new AppsAdapter(mContext, items, this, menuId);
        adapter.setViewType(viewMode);
        mApps.setAdapter(adapter);

        boolean isEmpty = items.isEmpty();
        mApps.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The fragment must be created here, because onCreate reads the menu id from the arguments
     * bundle.
     */
    public static AppsFragment newInstance(String menuId) {
        AppsFragment appsListFragment = new AppsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MENU, menuId);
        appsListFragment.setArguments(args);
        return appsListFragment;
    }

    @Override
    public void onItemClick(View view, OlaAppsConfigResponse.OlaAppsConfigSubResponse item, int position) {
        // The request is sent before selectedItem is set; the response is handled later through
        // the response callbacks. Every other entry is forwarded at once with a null association
        // status.
        if ("qr".equals(item.getId())) {
            requestAssociation();
            selectedItem = item;
            showProgress();
        } else if (listener != null) {
            listener.onAppSelected(item, null);
        }

    }

    /**
     * Sends an instrumentation event with the label for the new view type and the current driver
     * state as a string.
     */
    public void trackViewType(int viewType) {
        Map<String, String> deviceData = new HashMap<>();

        deviceData.put("view_type", CommonUtility.getViewTypeLabel(viewType));
        deviceData.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));

        InstrumentationManager.getInstance().sendEvent(1, "MenuItemViewType", deviceData);
    }

    /**
     * Does nothing when the fragment is not visible. The dialog is built once, made
     * non-cancellable, and then reused on later calls.
     */
    public void showProgress() {
        if (isVisible()) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            progressDialog.setMessage(OlaApplication.getAppContext().getString(R.string.loading));

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnAppSelectListener, or attaching fails with a RuntimeException.
        if (context instanceof OnAppSelectListener) {
            listener = (OnAppSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnAppSelectListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuId = getArguments().getString(ARG_MENU);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        mApps.setHasFixedSize(true);
        // Registration lasts as long as the view does; onDestroyView removes it.
        DriverStateMachine.getInstance().addResponseListener(this);
        InstrumentationManager.getInstance().sendScreenEvent("play apps screen");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        DriverStateMachine.getInstance().removeResponseListener(this);
        // Hides any spinner still showing so it does not outlive the view.
        stopProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the subscribe in onResume, so refreshes from broadcast 58 happen only while
        // resumed.
        BroadcastManager.getInstance().unsubscribe(this, 58);
    }

    @Override
    public void onResponseFailure(int pid, int errorCode, Object message) {
        // The spinner is stopped for every pid. The retry toast is shown only for pid 94 while the
        // fragment is added.
        stopProgress();
        if (isAdded()) {
            if (pid == 94) {
                Toast errorToast = ToastFactory.makeToastFromResource(OlaApplication.getInstance(),
                        R.string.please_try_again, Toast.LENGTH_SHORT);
                errorToast.show();
            }
        }
    }

    @Override
    public void onResponseSuccess(int pid, Object message) {
        stopProgress();
        if (isAdded()) {
            if (pid == 94) {
                // The cast assumes pid 94 always carries a GetAssociationResponse.
                GetAssociationResponse response = (GetAssociationResponse) message;

                // Only status SUCCESS with flag STEP_IN or STEP_OUT passes the flag through,
                // keeping its original case; for example "step_out" is passed as "step_out". Any
                // other status or flag passes "LOG_OUT".
                if ("SUCCESS".equalsIgnoreCase(response.status) &&
                        ("STEP_IN".equalsIgnoreCase(response.flag) || "STEP_OUT".equalsIgnoreCase(response.flag))) {
                    if (listener != null) {
                        listener.onAppSelected(selectedItem, response.flag);
                    }
                } else {
                    if (listener != null) {
                        listener.onAppSelected(selectedItem, "LOG_OUT");
                    }
                }
            }
        }
    }

    @Override
    public void onResponseProgress(int pid, Object progress) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).onFragmentResumed();
        refreshList();
        BroadcastManager.getInstance().subscribe(this, 58);
    }

    @OnClick(R.id.toggleView)
    public void onToggle(View view) {
        // The tag comes from refreshList. Mode 1 switches to 2, and any other value switches to 1.
        // The preference is saved before refreshList so the rebuild reads the new mode.
        int viewType = (Integer) view.getTag();
        int newViewType = viewType == 1 ? 2 : 1;
        AppPreferences.getInstance().setListGridMode(newViewType);
        refreshList();
        trackViewType(newViewType);
    }

    /**
     * Called for the login entry; it opens LoginActivity from the host activity.
     */
    @Override
    public void onLoginClick() {
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Does nothing when no dialog was created or it is already hidden. The dialog object is kept
     * for the next showProgress.
     */
    public void stopProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onReceive(Intent intent, int what) {
        // Only broadcast 58 rebuilds the list; other values are ignored.
        if (what == 58) {
            refreshList();
        }
    }
}
