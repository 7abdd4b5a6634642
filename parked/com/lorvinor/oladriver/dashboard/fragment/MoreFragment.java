/*
 * Shows a dashboard list with a driver profile header, a stream of options and an optional footer
 * holding exit and SOS entries, and routes clicks to the activity through MoreFragmentListener.
 * Views are built in onActivityCreated, options arrive through the repository subscription opened
 * in onStart, and onDestroyView tears everything down before unbinding. Exiting either finishes
 * the activity at once when the stored duty status is already off duty, or sends an offline-mode
 * request and waits under a progress dialog. An event type 14 cancel callback then finishes the
 * activity or starts OffDutyTask.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.analytics.AnalyticsTracker;
import com.lorvinor.oladriver.analytics.events.ExitEvents;
import com.lorvinor.oladriver.communication.request.OfflineModeRequest;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;
import app.network2.VolleyCommunicationService;
import com.lorvinor.oladriver.appstate.broadcast.BroadcastManager;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.dashboard.options.OptionsHelper;
import com.lorvinor.oladriver.dashboard.options.OptionsRepository;
import com.lorvinor.oladriver.model.DriverProfile;
import com.lorvinor.oladriver.network.ResponseDispatcher;
import com.lorvinor.oladriver.options.data.OptionsStore;
import com.lorvinor.oladriver.options.data.model.MoreOption;
import com.lorvinor.oladriver.prefs.AppPreferences;
import com.lorvinor.oladriver.utility.AppUtils;
import com.lorvinor.oladriver.utility.FragmentUtils;
import com.lorvinor.oladriver.utility.Logger;
import com.lorvinor.oladriver.utility.resources.ResourceUtils;
import app.network3.VolleyRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import k.a.s.b;

@Instrumented
public class MoreFragment extends BaseDashboardFragment implements View.OnClickListener {

    private static final String TAG = Logger.makeTag("MoreFragment");
    @BindView(R.id.options)
    ListView mOptions;

    @BindView(R.id.ic_more)
    ImageButton moreBtn;

    /**
     * These header views come from a separately inflated layout, so setupViews finds them with
     * findViewById instead of binding them; onDestroyView sets them back to null.
     */
    ImageView profileImage;
    ViewGroup headerView;
    TextView viewProfileView;
    TextView nameView;
    private MoreFragmentListener listener;
    private OptionsAdapter optionsAdapter;
    private AsyncTask<Void, Void, Boolean> loadTask;
    private ViewGroup footerView;
    private LinearLayout exitAppButton;
    private LinearLayout sosButton;
    /**
     * Held from onStart so onDestroyView can dispose it; it is used here only through isDisposed
     * and dispose.
     */
    private b optionsSubscription;
    OptionsRepository optionsRepository = new OptionsRepository(OptionsStore.INSTANCE);
    private Unbinder unbinder;
    /**
     * Kept so that broadcast 69 or onDestroyView can dismiss a menu that is still showing.
     */
    private PopupMenu popupMenu;

    /**
     * The exit-disabled flag and the stored SOS number give four outcomes. With exit disabled and
     * no number, no footer is added and the footer fields are nulled. With exit disabled and a
     * number, the exit entry is hidden. With exit enabled and no number, the SOS entry is hidden.
     * Otherwise both entries show. Listeners are attached before this choice, so a dropped footer
     * just discards them.
     */
    private void setupFooterView() {
        footerView = (RelativeLayout) LayoutInflater.from(OlaApplication.getInstance())
                .inflate(R.layout.more_footer_view, null);
        exitAppButton = (LinearLayout) footerView.findViewById(R.id.linear_exit_app);
        exitAppButton.setOnClickListener(this);
        sosButton = (LinearLayout) footerView.findViewById(R.id.linear_sos);
        sosButton.setOnClickListener(this);
        String sosnumber = AppPreferences.getInstance().getSosNumber();
        if (AppUtils.isExitDisabled()){
            if(TextUtils.isEmpty(sosnumber)){
                exitAppButton = null;
                sosButton = null;
                footerView = null;
            } else {
                exitAppButton.setVisibility(View.GONE);
                mOptions.addFooterView(footerView);
            }
        }
        else if (TextUtils.isEmpty(sosnumber)) {
            sosButton.setVisibility(View.GONE);
            mOptions.addFooterView(footerView);
        } else {
            mOptions.addFooterView(footerView);
        }
    }

    /**
     * Leaves the header untouched when no profile is stored. The picture is requested only for a
     * non-empty URL, and a decoding failure replaces the URL with an empty string before the load
     * call.
     */
    private void bindProfile() {
        DriverProfile profile = AppPreferences.getInstance().getDriverProfile();
        if (profile != null) {
            nameView.setText(profile.getName());
            String uri = profile.getPicUrl();
            if (!TextUtils.isEmpty(uri)) {
                try {
                    uri = URLDecoder.decode(uri, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    uri = "";
                }
                e.d.a.b.c.b builder = new e.d.a.b.c.b();
                builder.B(R.drawable.profile);
                builder.C(R.drawable.profile);
                builder.D(R.drawable.profile);
                builder.w(true);

                e.d.a.b.c options = builder.u();
                e.d.a.b.d_2.e().c(uri, profileImage, options);
            }
        }
    }

    private void exitApp() {
        goOfflineAndExit("off_duty");
    }

    /**
     * Both parameters are ignored; every event type 14 result only clears the progress dialog and
     * shows the offline toast.
     */
    private void showOfflineDutyToast(int event, Object data) {
        hideProgress();
        showToast(ResourceUtils.getString(R.string.offline_duty_toast));
    }

    /**
     * Reads the stored duty status again. Only when it is off_duty does the method update the duty
     * state to 1 and then either start OffDutyTask, if the exit prompt status equals enable, or
     * finish the activity. Any other status leaves the screen open with the progress hidden.
     */
    private void handleOffDutyResult() {
        hideProgress();
        if ("off_duty".equalsIgnoreCase(AppPreferences.getInstance().getDutyStatus())) {
            FragmentUtils.updateDutyState(getActivity(), 1);
            if ("enable".equals(AppPreferences.getInstance().getExitPromptStatus())) {
                startOfflineTask();
            } else {
                if (baseActivity != null) {
                    baseActivity.finish();
                }
            }
        }
    }

    /**
     * Order matters here. The header and footer are added before setAdapter, because ListView on
     * older platform versions rejects header views added after an adapter is set. The adapter must
     * also exist before onStart pushes items into it.
     */
    @SuppressLint("CheckResult")
    private void setupViews() {
        headerView = (ViewGroup) LayoutInflater.from(OlaApplication.getInstance())
                .inflate(R.layout.driver_profile_layout, null);
        nameView = (TextView) headerView.findViewById(R.id.name);
        nameView.setOnClickListener(this);
        profileImage = (ImageView) headerView.findViewById(R.id.img_profile);
        profileImage.setOnClickListener(this);
        viewProfileView = (TextView) headerView.findViewById(R.id.view_profile);
        viewProfileView.setOnClickListener(this);
        optionsAdapter = new OptionsAdapter(context);
        mOptions.addHeaderView(headerView);
        setupFooterView();
        mOptions.setAdapter(optionsAdapter);
        // getItemAtPosition goes through the list's header-wrapped adapter, so position 0 is the
        // profile header and position 1 is the first option.
        mOptions.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onOptionClicked(view,
                        (MoreOption) mOptions.getItemAtPosition(position));
            }
        });
    }

    /**
     * Replaces any earlier task reference, so onDestroy cancels only the latest task.
     */
    private void startOfflineTask() {
        loadTask = new OffDutyTask(this);
        AsyncTaskInstrumentation.execute(loadTask);
    }

    @Override
    public void onActivityResult(Intent data, int requestCode) {
        // 69 is the broadcast this fragment registers for in onActivityCreated
        if (requestCode == 69) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
        }
    }

    @Override
    public void onEventReceived(int eventType, int event, Object data) {
        // 14: result of the offline mode request
        if (eventType == 14) {
            showOfflineDutyToast(event, data);
        }
    }

    /**
     * Does nothing while the view is inactive or the fragment is not added, so getActivity and
     * baseActivity are not used after detach.
     */
    protected void goOfflineAndExit(String source) {
        if (isViewActive() && isAdded()) {
            AppPreferences appPreferences = AppPreferences.getInstance();
            // When the status is already off duty, the exit event is tracked and the activity
            // finishes with no network call.
            if ("off_duty".equalsIgnoreCase(appPreferences.getDutyStatus())) {
                ExitEvents.track("success", "success", "exit",
                        "off_duty", "exit app");
                baseActivity.finish();
            } else {
                ((OlaApplication) getActivity().getApplicationContext()).exitRequested = true;
                appPreferences.setDutyStatus(source);
                appPreferences.setDutyChangeReason("exit app");
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                OfflineModeRequest offlineModeRequest = new OfflineModeRequest(context, null, null);
                VolleyRequest.Builder builder = new VolleyRequest.Builder();
                builder.setRequestModel(offlineModeRequest);
                builder.setHeaders(headers);
                builder.setResponseModel(new OfflineModeResponse());
                // The request is tagged with this fragment's hash code as its request id.
                builder.setRequestId(hashCode());
                VolleyRequest queue = builder.build();
                // The service is created with the built request, and no reference to it is kept.
                new VolleyCommunicationService(queue);
                // The progress dialog stays up until an event type 14 callback hides it.
                showProgress(OlaApplication.getInstance().getString(R.string.exiting_msg), false);
            }
        }
    }

    @Override
    public void onEventCanceled(int eventType, Object event) {
        if (eventType == 14) {
            handleOffDutyResult();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        bindProfile();
        // Registers with the same id 69 that onDestroyView unregisters and onActivityResult
        // checks.
        BroadcastManager.getInstance().register(this, 69);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity must implement MoreFragmentListener; otherwise attaching fails with a
            // ClassCastException that names the activity class.
            listener = (MoreFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getCanonicalName()
                    + " should implement OnItemClickListener interface");
        }
    }

    @Override
    public void onClick(View view) {
        // All three profile header views share one action. The footer ids reach this switch only
        // when setupFooterView kept the footer.
        switch (view.getId()) {
            case R.id.img_profile:
            case R.id.name:
            case R.id.view_profile:
                if (listener != null) {
                    listener.onProfileClicked();
                }
                break;
            case R.id.linear_exit_app:
                exitApp();
                break;
            case R.id.linear_sos:
                // Dials the SOS number read at click time, which is not necessarily the one
                // checked when the footer was built.
                AppUtils.callNumber(AppPreferences.getInstance().getSosNumber(),
                        baseActivity, true);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Binding here fills mOptions and moreBtn, which setupViews needs in onActivityCreated;
        // the unbinder is released at the end of onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        AnalyticsTracker.getInstance().trackScreen("More Screen");
        screenName = "more fragment";
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Passing true allows a running task to be interrupted.
            loadTask.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown runs in order: broadcasts and the options stream stop first, then the header
        // and adapter are detached from the list, then the rest is released. Unbind runs last
        // because it sets mOptions to null.
        BroadcastManager.getInstance().unregister(this, 69);
        if (optionsSubscription != null && !optionsSubscription.isDisposed()) {
            optionsSubscription.dispose();
        }
        if (headerView != null && mOptions != null
                && mOptions.getHeaderViewsCount() > 0) {
            mOptions.removeHeaderView(headerView);
            mOptions.setAdapter(null);
        }
        if (optionsAdapter != null) {
            optionsAdapter.release();
            optionsAdapter = null;
        }
        if (headerView != null) {
            headerView.removeAllViews();
            headerView = null;
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }

        viewProfileView = null;
        nameView = null;
        profileImage = null;
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the null checks in the click handlers skip callbacks after detach.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new subscription is opened on every start, and its lambda writes to optionsAdapter, so
        // setupViews must already have run. The subscription is disposed only in onDestroyView.
        optionsSubscription = optionsRepository.observeOptions()
                .F(k.a.x.a.b())
                .z(k.a.r.c.a.a())
                .B((items) -> optionsAdapter.setItems(items));
        ResponseDispatcher.getInstance().addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ResponseDispatcher.getInstance().removeListener(this);
    }

    public interface MoreFragmentListener {
        void onProfileClicked();

        void onLogout();

        void onOptionClicked(View view, MoreOption option);
    }

    /**
     * Each call builds a new themed menu anchored to moreBtn and replaces the stored reference.
     * Only the logout item is consumed; every other item returns false.
     */
    @OnClick(R.id.ic_more)
    public void showMenu(){
        Context context = new ContextThemeWrapper(baseActivity, R.style.PopupMenu);
        popupMenu = new PopupMenu(context, moreBtn);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (R.id.menu_logout == id) {
                    Logger.d(TAG,"logout call");
                    if (listener != null) {
                        listener.onLogout();
                    }
                    return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Adapter which displays the set of options available on this screen.
     */
    final static class OptionsAdapter extends BaseAdapter {

        /**
         * Set to null by release, after which getView can no longer inflate new rows.
         */
        private LayoutInflater inflater;
        /**
         * The adapter owns this list: setItems clears and refills it, so the list the caller
         * passes in is never held.
         */
        private List<MoreOption> items = new ArrayList<>();

        OptionsHelper optionsHelper = new OptionsHelper();

        public OptionsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        private void setItems(List<MoreOption> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        void release() {
            items.clear();
            inflater = null;
        }

        @Override
        public MoreOption getItem(int position) {
            int count = items.size();
            // Positions past the end are clamped to the last item; for example, with 3 items,
            // position 5 returns item 2.
            position = (position >= count) ? count - 1 : position;
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag; new rows inflate the layout and
            // store a fresh holder.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.more_item, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            MoreOption
                    option = items.get(position);
            holder.mText.setText(optionsHelper.getTitle(option));
            // Options without an icon URL use a local resource from OptionsHelper; the others load
            // from the URL into the row's ImageView.
            if (TextUtils.isEmpty(option.getIconUrl())) {
                holder.mIcon.setImageResource(optionsHelper.getIconRes(option));
            } else {
                e.d.a.b.c.b builder = new e.d.a.b.c.b();
                builder.B(R.drawable.ic_label);
                builder.C(R.drawable.ic_label);
                builder.D(R.drawable.ic_label);
                builder.w(true);

                e.d.a.b.c options = builder.u();
                e.d.a.b.d_2.e().c(option.getIconUrl(), holder.mIcon, options);
            }
            return view;
        }

        static class ViewHolder {

            @BindView(R.id.icon)
            ImageView mIcon;

            @BindView(R.id.text)
            TextView mText;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
