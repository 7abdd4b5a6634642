/*
 * Shows a list of feedback reasons read from the stored configuration, plus a fixed other option
 * with free text, and queues the answer for offline sync. FeedbackReasonAdapter reports each check
 * or text edit to onReasonChecked, which keeps selectedReasons and otherFeedbackText and turns the
 * submit button on or off. Submitting stores a FEEDBACK_PROVIDED request and sets
 * feedbackSubmitted; the back path that close also uses then either opens the submitted screen or
 * records a skip. A layout listener on the content view compacts the header while the soft
 * keyboard is open, and onAttach and onDetach switch the window's input mode around it.
 */
package com.lorvinor.oladriver.apprating.action.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.apprating.action.AppFeedbackRequest;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.preferences.AppPreferences;
import app.util.CommonUtility;
import app.util.ScreenStateChecker;
import analytics3.InstrumentationManager;
import analytics3.OfflineDataSyncManager;
import feedback2.FeedbackSubmittedFragment;

@Instrumented
public class AppFeedbackFragment extends BaseDashboardFragment implements View.OnClickListener, FeedbackReasonAdapter.ReasonListener {

    /**
     * Appended as the last row; the adapter matches this instance with equals to give the row a
     * text field, and onReasonChecked checks its id.
     */
    public static final GetConfigurationResponse.FeedbackOption otherOption = new GetConfigurationResponse.FeedbackOption("other",
            OlaApplication.getContext().getString(R.string.feedback_other_option));

    @BindView(R.id.close_button)
    ImageButton buttonClose;

    @BindView(R.id.recycler_view_reasons)
    RecyclerView recyclerView;

    @BindView(R.id.btn_submit_feedback)
    Button buttonSubmit;

    @BindView(R.id.layout_header)
    LinearLayout linearLayoutHeader;

    @BindView(R.id.feedback_body)
    TextView feedbackBody;

    @BindView(R.id.feedback_header)
    TextView feedbackHeader;

    private FeedbackReasonAdapter adapter;
    private List<GetConfigurationResponse.FeedbackOption> feedbackOptions;
    /**
     * Header size in dp while the keyboard is open; defaultHeaderSize is replaced in onCreateView
     * by the header's size in pixels, so the two are applied with different units.
     */
    private float keyboardOpenHeaderSize = 20f;
    private float defaultHeaderSize = 24f;
    private View decorView;
    private boolean feedbackSubmitted;
    /**
     * Ids of checked options; as a set, reporting an already checked id again does not duplicate
     * it.
     */
    private Set<String> selectedReasons = new HashSet<>();
    /**
     * Last message typed in the other row, sent as feedbackMsg; it is updated only when
     * onReasonChecked enables submit.
     */
    private String otherFeedbackText = "";

    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // With adjust-resize set in onAttach, the content view shrinks under the keyboard, so
            // its gap to the root view height grows; a gap above 400 pixels counts as open.
            int heightDiff = decorView.getRootView().getHeight() - decorView.getHeight();

            //Check keyboard open state
            boolean isKeyboardOpen = false;
            if (heightDiff > 400) {
                isKeyboardOpen = true;
            }
            updateLayoutForKeyboard(isKeyboardOpen);
        }
    };

    /**
     * Appends each selected id with a comma and space, then the message: ids a and b with text
     * slow give "a, b, slow" in set order, and empty text leaves a trailing ", ".
     */
    private String buildFeedbackMessage() {
        StringBuilder message = new StringBuilder();
        for (String s : selectedReasons) {
            message.append(s).append(", ");
        }
        message.append(otherFeedbackText);
        return message.toString();
    }

    private void updateLayoutForKeyboard(boolean keyboardOpen) {
        if (keyboardOpen) {
            linearLayoutHeader.setOrientation(LinearLayout.HORIZONTAL);
            feedbackHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, keyboardOpenHeaderSize);
            feedbackBody.setVisibility(View.GONE);
        } else {
            linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
            // getTextSize gave pixels, so the saved size goes back in PX.
            feedbackHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultHeaderSize);
            feedbackBody.setVisibility(View.VISIBLE);
        }
    }

    public static AppFeedbackFragment newInstance() {
        Bundle bundle = new Bundle();
        AppFeedbackFragment fragment = new AppFeedbackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after onCreateView creates feedbackOptions and adapter. If the stored JSON parses
     * to null nothing is added, not even the other option; if data or its option list is null,
     * only the other option is shown.
     */
    private void loadFeedbackOptions() {
        String config = AppPreferences.getInstance().getDefaultConfiguration();
        GetConfigurationResponse response = GsonInstrumentation.fromJson(new Gson(), config, GetConfigurationResponse.class);
        if (response != null) {
            if (response.data != null) {
                List<GetConfigurationResponse.FeedbackOption> list = response.data.playStoreFeedbackOptions;
                if (list != null) {
                    feedbackOptions.addAll(list);
                }
            }
            feedbackOptions.add(otherOption);
            adapter.notifyDataSetChanged();
        }
    }

    private void submitFeedback() {
        AppFeedbackRequest.Action action = AppFeedbackRequest.Action.FEEDBACK_PROVIDED;
        // The set is turned into a new list for the request body.
        AppFeedbackRequest request = new AppFeedbackRequest(action.name(), new ArrayList<>(selectedReasons), otherFeedbackText);
        OfflineDataSyncManager.getInstance().addAppFeedback(request);
        CommonUtility.logAppRatingEvent(action.name(), buildFeedbackMessage());
        // Read by onBackPressed to choose the submitted screen over a skip record.
        feedbackSubmitted = true;
    }

    public void registerKeyboardListener() {
        // The android.R.id.content view, whose height globalLayoutListener compares with its root
        // view.
        decorView = baseActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows FeedbackSubmittedFragment only after a submit and when no other screen is active;
        // every other case, including a submit while a screen is active, queues and logs
        // FEEDBACK_SKIPED with no message.
        if (feedbackSubmitted && !ScreenStateChecker.hasActiveScreen()) {
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.full_screen_container, FeedbackSubmittedFragment.newInstance())
                    .commit();
        } else {
            AppFeedbackRequest.Action action = AppFeedbackRequest.Action.FEEDBACK_SKIPED;
            AppFeedbackRequest request = new AppFeedbackRequest(action.name());
            OfflineDataSyncManager.getInstance().addAppFeedback(request);
            CommonUtility.logAppRatingEvent(action.name(), null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                onBackPressed();
                break;
            case R.id.btn_submit_feedback:
                // submitFeedback goes first so feedbackSubmitted is already set when onBackPressed
                // branches.
                submitFeedback();
                onBackPressed();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_feedback, container, false);
        ButterKnife.bind(this, view);

        buttonClose.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
        // Taken in pixels from the inflated layout, replacing the 24 default.
        defaultHeaderSize = feedbackHeader.getTextSize();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        feedbackOptions = new ArrayList<>();
        // The adapter keeps this same list, so loadFeedbackOptions fills it in place and then
        // notifies.
        adapter = new FeedbackReasonAdapter(feedbackOptions, this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);

        loadFeedbackOptions();
        // Registered after inflation so decorView exists; onDetach removes the listener.
        registerKeyboardListener();

        InstrumentationManager.getInstance().sendScreenEvent("app feedback fragment screen");
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Restores adjust-nothing on the host window; decorView is null if the view was never
        // created, so removal is skipped.
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard that the adapter may have opened for the other-option text field.
        CommonUtility.hideKeyboardIfFocused(baseActivity);
    }

    @Override
    public void onReasonChecked(String optionId, boolean checked, String displayText) {
        if (checked) {
            selectedReasons.add(optionId);
        } else {
            selectedReasons.remove(optionId);
        }
        // Submit stays off with nothing checked, or with only the other option checked and empty
        // text. Example: checking other disables it, typing late enables it, clearing the text
        // disables it again. displayText is stored only in the enabling branch.
        if (selectedReasons.isEmpty()) {
            buttonSubmit.setEnabled(false);
        } else if (selectedReasons.size() == 1 && selectedReasons.contains(otherOption.id) && TextUtils.isEmpty(displayText)) {
            buttonSubmit.setEnabled(false);
        } else {
            otherFeedbackText = displayText;
            buttonSubmit.setEnabled(true);
        }
    }
}
