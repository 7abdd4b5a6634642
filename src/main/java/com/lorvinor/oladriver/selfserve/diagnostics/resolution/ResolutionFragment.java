/*
 * Lists the resolution items for the activity's diagnosticType and shows whether internet and GPS
 * currently work. Each clicked item's id is added to a trail and passed to the host callback. The
 * trail is sent to DiagnosticsTracker as "failed" when the header back control is used or when
 * reportFailure is called. onAttach must set callback and activity, then onCreateView binds the
 * views, and onActivityCreated builds the header, status and rows in that order.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.resolution;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticsActivity;
import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticsHelper;
import com.lorvinor.oladriver.selfserve.diagnostics.tracking.DiagnosticsTracker;
import app.util.Logger2;

import java.util.ArrayList;

/**
 * Displays Resolution items
 */

public class ResolutionFragment extends Fragment {

    /**
     * Clicked ids are appended with no separator, so clicks on 2 then 5 give "25". The trail is
     * never cleared while this instance lives.
     */
    StringBuilder resolutionTrail = new StringBuilder();
    private ResolutionFragmentCallback callback;
    private DiagnosticsActivity activity;
    Unbinder unbinder;

    @BindView(R.id.resolution_status_image)
    ImageView mStatusIcon;

    @BindView(R.id.resolution_status_text)
    TextView mStatusText;

    @BindView(R.id.resolution_list_layout)
    LinearLayout mResolutionList;

    /**
     * One listener serves every row; each row's view id is its item's id, so v.getId() tells which
     * item was clicked.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // A view id of 0 is ignored: it is not logged, not added to the trail and not passed
            // on.
            if (id != 0) {
                Logger2.logDebug("AppDiagnostic", "RF clicked : " + id);
                resolutionTrail.append(id);
                callback.onResolutionItemClicked(id);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger2.logDebug("AppDiagnostic", "RF onCreateView");

        View view = inflater.inflate(R.layout.fragment_diagnostics_resolution, container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            callback = (ResolutionFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getCanonicalName() + " should implement ResolutionFragmentCallback interface");
        }
        activity = (DiagnosticsActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onAttach has set activity and onCreateView has bound the views, which all
        // three steps need.
        setupBackButton();
        updateStatus();
        addResolutionItems();
    }

    private void setupBackButton() {

        // A diagnosticType of 3 gives the navigation-settings title; any other type gives the
        // internet/GPS one.
        int titleId = (3 == activity.diagnosticType) ? R.string.navigation_settings : R.string.internet_gps_settings;
        activity.setupHeader(false, titleId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // report failure on back
                DiagnosticsTracker.trackResolution(activity.getSignal().getType(), resolutionTrail.toString(), "failed");
                // Tracking is done first, with the trail collected so far, and only then is the
                // back navigation triggered.
                activity.onBackPressed();
            }
        });

    }

    private void updateStatus() {

        // Status is read once, when the activity is created, and is not refreshed by this fragment
        // afterwards.
        if (DiagnosticsHelper.isInternetAndGpsWorking(activity)) {
            mStatusText.setText(R.string.internet_gps_working_fine);
            mStatusIcon.setImageResource(R.drawable.diag_success);
        } else {
            mStatusText.setText(R.string.device_still_not_connected);
            mStatusIcon.setImageResource(R.drawable.diag_warning);
        }

    }

    private void addResolutionItems() {
        ArrayList<ResolutionItem> itemsList = DiagnosticsHelper.getResolutionItems(activity.diagnosticType);
        // A null list, like an empty one, leaves the list layout with no rows added.
        if(itemsList == null)
            return;
        for (ResolutionItem item : itemsList) {
            View resolutionItem = createItemView(item);
            // Rows are appended in list order after any children the layout already has.
            mResolutionList.addView(resolutionItem);
            Logger2.logDebug("AppDiagnostic", "RF added : " + item.getId());
        }

    }

    private View createItemView(ResolutionItem item) {
        // Inflating with a null parent drops the XML root's layout params, so they are set
        // explicitly below.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.view_resolution_list_item, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48F, getResources().getDisplayMetrics()));
        view.setLayoutParams(params);
        TextView textView = view.findViewById(R.id.resolution_text);
        textView.setText(item.getTitle());
        // The item id becomes the view id, which is the value itemClickListener reports and adds
        // to the trail.
        view.setId(item.getId());
        view.setOnClickListener(itemClickListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unbinding when nothing is bound, and resetting to null makes a
        // repeated call harmless.
        if(unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Sends the same "failed" event as the header back control, with the current trail, for the
     * host to call.
     */
    public void reportFailure() {
        DiagnosticsTracker.trackResolution(activity.getSignal().getType(), resolutionTrail.toString(), "failed");
    }

    public interface ResolutionFragmentCallback {
        void onResolutionItemClicked(int id);
    }
}
