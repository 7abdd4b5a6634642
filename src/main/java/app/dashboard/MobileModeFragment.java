/*
 * Shows the driver's step-in/step-out state and lets the driver switch it. The starting mode comes
 * from the "param1" argument: "STEP_IN" shows the mobile-mode-off view and "STEP_OUT" shows the
 * mobile-mode-on view. The switch button sends a step-in request and the swipe button sends a
 * step-out request. Each request shows a progress dialog and is handed to
 * VolleyCommunicationService, using the fragment's hashCode as its request id. Results arrive
 * through the ResponseListener callbacks, which hide the progress dialog and then either swap the
 * view and update mode or show the error text.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.request.StepInRequest;
import com.lorvinor.oladriver.communication.request.StepOutRequest;
import com.lorvinor.oladriver.communication.response.StepInResponse;
import com.lorvinor.oladriver.communication.response.StepOutResponse;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.home.HomeActivity;
import com.fenrofen.custom.view.OlaCustomSwipeButton;

import java.util.HashMap;

import analytics3.InstrumentationManager;

import app.callback2.ResponseListener;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.config2.DriverStateMachine;
import com.fenrofen.custom.view.SwipeListener;

/**
 * This fragment is used to define step in/out mode for the app.
 */
public class MobileModeFragment extends BaseDashboardFragment implements ResponseListener {
    private TextView headerText;
    private TextView modeText;
    private TextView switchButton;
    private TextView errorText;
    private ImageView modeIcon;
    private OlaCustomSwipeButton swipeButton;
    /**
     * Set in onAttach and nulled in onDetach. Response callbacks and click handlers reach the
     * host's progress dialog and back navigation through it.
     */
    public HomeActivity activity;
    /**
     * Holds "STEP_IN" or "STEP_OUT". It is read once in onCreateView and rewritten only after a
     * successful response, so it tracks the last confirmed state rather than the last request.
     */
    private String mode;
    private View rootView;

    public MobileModeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the mode under "param1" so that onCreate can read it back, including when the
     * fragment is recreated from its saved arguments.
     */
    public static MobileModeFragment newInstance(String mode) {
        MobileModeFragment fragment = new MobileModeFragment();
        Bundle args = new Bundle();
        args.putString("param1", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (HomeActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers as a listener on the state machine singleton. The matching removal is in
        // onDestroy, so the registration spans the whole fragment lifetime, not just while the
        // view exists.
        DriverStateMachine.getInstance().addResponseListener(this);
        if (getArguments() != null) {
            mode = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobile_mode_toggle, container, false);
        headerText = (TextView) rootView.findViewById(R.id.tv_mobile_mode_selector_header);
        modeText = (TextView) rootView.findViewById(R.id.tv_mobile_mode_toggle);
        modeIcon = (ImageView) rootView.findViewById(R.id.iv_switch_device);
        errorText = (TextView) rootView.findViewById(R.id.tv_mobile_mode_error);
        // The error line starts hidden and is shown only by a failed request or an empty step-in
        // response.
        errorText.setVisibility(View.GONE);
        swipeButton = (OlaCustomSwipeButton) rootView.findViewById(R.id.mobile_mode_on_btn);
        swipeButton.setOnSwipeListener(new SwipeListener() {
            @Override
            public void onSwipe() {
                // resetSwipe runs straight after the request is queued, so the button springs back
                // before any response arrives. The visible state changes only in the response
                // callback.
                requestStepOut();
                swipeButton.resetSwipe();
            }
        });

        switchButton = (TextView) rootView.findViewById(R.id.btn_switch_device);

        View actionBar = rootView.findViewById(R.id.mobile_mode_toggle_actionbar);
        View actionBarBackBtn = actionBar.findViewById(R.id.companion_back_button);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStepIn();

            }
        });

        actionBarBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackClick();
            }
        });

        // Any value other than these two leaves the layout's own default icon, texts and button
        // visibility.
        if (mode.equals("STEP_IN")) {
           showMobileModeOff();
        } else if (mode.equals("STEP_OUT")) {
           showMobileModeOn();
        }

        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        DriverStateMachine.getInstance().removeResponseListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResponseFailure(int flag, int requestId, Object data) {
        // Both flags show the same error text and leave mode and the visible buttons unchanged.
        // Any other flag only hides the progress dialog. The requestId argument is not compared
        // with this fragment's hashCode.
        activity.hideProgress();
        // 92: step in, 93: step out
        switch (flag) {
            case 92:
                errorText.setVisibility(View.VISIBLE);
                break;
            case 93:
                errorText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResponseProgress(int flag, Object data) {
    }

    @Override
    public void onResponseSuccess(int flag, Object data) {
        activity.hideProgress();
        // 92: step in, 93: step out
        switch (flag) {
            case 92:
                // The cast relies on the response model given to the builder for this flag.
                // requestStepIn passes a StepInResponse, and requestStepOut passes a
                // StepOutResponse for the step-out case.
                this.handleStepInResponse((StepInResponse) data);
                break;
            case 93:
                this.handleStepOutResponse((StepOutResponse) data);
                break;
        }
    }

    private void handleStepInResponse(StepInResponse data) {
        // A null response counts as a failure. Only the error text is shown, and the screen stays
        // in its previous mode.
        if (data != null) {
            //Handle the case where jobStatus payload is present
            if (data.getPayload() != null) {
                // The payload is re-broadcast under the same action used for push messages, tagged
                // with medium "STEP_IN". setPackage limits delivery to receivers in this app.
                Intent intent = new Intent();
                intent.setAction("action.ACTION_FCM_RECEIVED");
                intent.putExtra("msg", data.getPayload());
                intent.putExtra("medium", "STEP_IN");
                intent.setPackage(OlaApplication.getContext().getPackageName());
                OlaApplication.getContext().sendBroadcast(intent);
            }
            mode = "STEP_IN";
            showMobileModeOff();
        } else {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private void handleStepOutResponse(StepOutResponse data) {
        // The contents of the response are not inspected. Any success for this flag switches to
        // the mobile-mode-on view.
        mode = "STEP_OUT";
        showMobileModeOn();
    }

    private void requestStepIn() {
        // Passing false as the second argument to showProgress keeps the dialog up until a
        // response callback calls hideProgress.
        activity.showProgress(OlaApplication.getInstance().getString(R.string.please_wait), false);
        StepInRequest request = new StepInRequest(getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        VolleyRequest volleyRequest = new VolleyRequest.Builder()
                .setRequestModel(request)
                .setResponseModel(new StepInResponse())
                .setHeaders(headers)
                .setRequestId(hashCode())
                .build();
        // The service is constructed and not kept. Sending happens as a side effect of
        // construction, and the result comes back only through the listener callbacks.
        new VolleyCommunicationService(volleyRequest);
    }

    private void requestStepOut() {
        activity.showProgress(OlaApplication.getInstance().getString(R.string.please_wait), false);
        StepOutRequest request = new StepOutRequest(getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        VolleyRequest volleyRequest = new VolleyRequest.Builder()
                .setRequestModel(request)
                .setResponseModel(new StepOutResponse())
                .setHeaders(headers)
                .setRequestId(hashCode())
                .build();
        new VolleyCommunicationService(volleyRequest);
    }
    /**
     * Used when the driver is stepped in. Only the swipe-to-step-out control is visible, the error
     * is cleared, and a "step in screen" analytics event is sent each time this runs.
     */
    private void showMobileModeOff() {
        modeIcon.setImageResource(R.drawable.mobile_mode_off);
        modeText.setText(R.string.mobile_mode_off_content);
        headerText.setText(R.string.mobile_mode_off_text);
        swipeButton.setVisibility(View.VISIBLE);
        switchButton.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        InstrumentationManager.getInstance().sendScreenEvent("step in screen");
    }

    /**
     * Mirrors showMobileModeOff for the stepped-out state. It shows only the switch button and
     * sends a "step out screen" event.
     */
    private void showMobileModeOn() {
        modeIcon.setImageResource(R.drawable.mobile_mode_on);
        modeText.setText(R.string.mobile_mode_on_text);
        headerText.setText(R.string.mobile_mode_on);
        swipeButton.setVisibility(View.GONE);
        switchButton.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        InstrumentationManager.getInstance().sendScreenEvent("step out screen");
    }
}
