/*
 * Shows the detail screen for one inbox message that arrives as a JSON string. newInstance stores
 * the string in the fragment arguments, onCreate parses it into message and marks it read, and
 * onCreateView binds the views and fills them through populateViews. The message body goes either
 * into a WebView or a TextView, and each action in the message becomes an inflated row. Clicking a
 * row tracks an event, queues a feedback record and then hands the action type and extra to
 * handleAction, which routes it by type. The fields message and hasActions are the state shared by
 * these steps and by trackEvent.
 */
package com.lorvinor.oladriver.inbox.ui;

import app.util.JsonUtils;
import app.util.Logger2;
import app.util.TimeFormatter;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.commproperties.ActionAndResHandler;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.inbox.model.InboxActionModel;
import com.lorvinor.oladriver.inbox.model.InboxFeedbackModel;
import com.lorvinor.oladriver.inbox.model.InboxMessageModel;

import java.util.List;

import analytics3.InstrumentationManager;
import analytics3.OfflineDataSyncManager;

import app.deeplink.Communicator;
import app.deeplink.ModuleListener;
import app.deeplink.ParseRequest;
import inbox.InboxHelper;
import app.inbox.InboxRepository;

import app.image.ImageLoader2;
import app.image.ImageOptions;

public class InboxMessageFragment extends BaseDashboardFragment {
    @BindView(R.id.image_view_inbox_message_category_icon)
    ImageView mCategoryIconImageView;

    @BindView(R.id.text_view_inbox_message_content)
    TextView mContentTextView;

    @BindView(R.id.text_view_inbox_message_title)
    TextView mTitleTextView;

    @BindView(R.id.text_view_inbox_message_time)
    TextView mTimeStampTextView;

    @BindView(R.id.inbox_web_html)
    WebView mWebView;

    @BindView(R.id.toolbar_home)
    ImageView mToolbarHomeImageView;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitleTextView;

    @BindView(R.id.layout_inbox_message)
    LinearLayout mInboxMessageLayout;

    /**
     * Set only in onCreate; stays null when the arguments are absent or the JSON does not parse,
     * and populateViews, the row listeners and trackEvent all read it afterwards.
     */
    private InboxMessageModel message;
    /**
     * Turns true only once a message with at least one action has its rows built, and is never
     * reset; trackEvent reports it as "true" or "false".
     */
    private boolean hasActions = false;

    private void populateViews() {
        mToolbarHomeImageView.setImageResource(R.drawable.ic_arrow_back);
        mToolbarTitleTextView.setText(OlaApplication.getContext().getString(R.string.title_inbox_message));
        // Without a message only the toolbar is filled, so its Back still leaves the screen.
        if (message == null) {
            return;
        }
        // The same default message icon is given for the loading, empty-URI and failure states, so
        // the icon slot has an image even when the URL is missing or fails.
        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setLoadingImage(R.drawable.ic_msg_default)
                .setEmptyUriImage(R.drawable.ic_msg_default)
                .setFailureImage(R.drawable.ic_msg_default)
                .setCacheInMemory(true).build();
        ImageLoader2.getInstance().displayImage(message.getMessageIconUrl(), mCategoryIconImageView, options);
        String content = message.getMessageContent();
        // The check is a case-sensitive substring test: "<html>" or "<HTML>" select the WebView,
        // while a body with only "<Html>" or with plain tags like "<b>" goes to the TextView
        // branch.
        if (content.contains("html") || content.contains("HTML")) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            // The charset is given inside the MIME type argument.
            mWebView.loadData(content, "text/html; charset=UTF-8", null);
            mWebView.setVisibility(View.VISIBLE);
            mContentTextView.setVisibility(View.GONE);
        } else {
            // Html.fromHtml still renders simple markup here, so a body such as "<b>Hi</b>" shows
            // as bold text.
            mContentTextView.setText(Html.fromHtml(message.getMessageContent()));
            mWebView.setVisibility(View.GONE);
        }
        mTitleTextView.setText(message.getMessageTitle());
        Long time = message.getCreatedAt();
        // createdAt is optional; when it is null the timestamp view keeps whatever text the layout
        // gives it.
        if (time != null) {
            mTimeStampTextView.setText(TimeFormatter.formatRelativeTimestamp(time));
        }
        // Rows are built only after the content is set, and addView places them after the layout's
        // existing children.
        addActionButtons();
    }

    private void addActionButtons() {
        if (message != null) {
            List<InboxActionModel> actions = message.getActionModelList();
            if (actions != null && !actions.isEmpty()) {
                hasActions = true;
                // title, type and extra are copied into final locals so each row's listener keeps
                // its own action's values.
                for (final InboxActionModel action : actions) {
                    final View messageActionView = View.inflate(getActivity(), R.layout.row_inbox_message_action, null);
                    ImageView actionIconImageView = (ImageView) messageActionView.findViewById(R.id.image_view_message_action_icon);
                    TextView actionTextView = (TextView) messageActionView.findViewById(R.id.text_view_message_action_label);
                    actionIconImageView.setImageResource(InboxHelper.getIconResId(action.getIconId()));
                    final String title = action.getTitle();
                    actionTextView.setText(title);

                    final String type = action.getType();
                    final String extra = action.getExtra();
                    messageActionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent(title);
                            // The record carries the current time in milliseconds as a string and
                            // the clicked action's type.
                            InboxFeedbackModel inboxFeedbackModel = new InboxFeedbackModel("gcm", message.getRequestId(), "inbox_cta", "inbox", message.getCampaignId(), String.valueOf(System.currentTimeMillis()), type, message.getRequestType());
                            OfflineDataSyncManager.getInstance().addInboxFeedback(inboxFeedbackModel);
                            // The feedback is queued before routing, so it is recorded even when
                            // handleAction ignores the type.
                            handleAction(type, extra);
                        }
                    });
                    mInboxMessageLayout.addView(messageActionView);
                }
            }
        }
    }

    /**
     * The "message" key must match the one onCreate reads, or the screen opens with only the
     * toolbar.
     */
    public static InboxMessageFragment newInstance(String clickedMessageJsonString) {
        InboxMessageFragment fragment = new InboxMessageFragment();
        Bundle args = new Bundle();
        args.putString("message", clickedMessageJsonString);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty type does nothing, and "navigation" is handled on its own and returns. The two
     * communicator types only set a request type, so any other type leaves it at 0 and nothing
     * runs. For example, "ola_web_app" with a non-empty extra builds a ParseRequest("inbox", 5,
     * extra). The host activity is cast to ModuleListener, so it must implement that interface.
     */
    public void handleAction(String actionType, String extra) {
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        FragmentActivity activity = getActivity();
        // request type handed to the communicator: 5 for the web app, 2 for an external app
        int requestType = 0;
        switch (actionType) {
            case "navigation":
                if (activity != null && !TextUtils.isEmpty(extra)) {
                    ActionAndResHandler.getInstance().handleExternalNavigation(activity, extra, "inbox", getFragmentManager());
                }
                return;

            case "ola_web_app":
                requestType = 5;
                break;

            case "open_external_app":
                requestType = 2;
                break;
        }
        // Both routes also need an attached activity and a non-empty extra; otherwise the click
        // only produces the tracking and feedback.
        if (requestType != 0 && activity != null && !TextUtils.isEmpty(extra)) {
            final Communicator communicator = new Communicator((ModuleListener) activity, new ParseRequest("inbox", requestType, extra));
            communicator.run();
        }
    }

    @OnClick(R.id.toolbar_home)
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_home) {
            trackEvent("toolbar home pressed");
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // If the arguments are missing or empty, or the message does not parse (JsonUtils.fromJson
        // then returns null), message stays null. If reading it throws, the failure is logged and
        // the screen is left through a back press.
        if (args != null && !args.isEmpty()) {
            try {
                // Reads back the string stored by newInstance under the "message" key.
                message = JsonUtils.fromJson(args.getString("message"), InboxMessageModel.class);
                if (null != message) {
                    // The message is marked read as soon as it parses, before any view exists.
                    InboxRepository.getInstance().markAsRead(message.getRequestId());
                }
            } catch (Exception e) {
                Logger2.logDebug("dapp_inbox", "Exception caught while parsing json string");
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated and bound before populateViews, since every field it writes is
        // a bound view.
        View rootView = inflater.inflate(R.layout.fragment_inbox_message, container, false);
        ButterKnife.bind(this, rootView);
        populateViews();
        // Runs on every view creation, so recreating the view sends the screen event again.
        InstrumentationManager.getInstance().sendScreenEvent("Message Detail Screen");
        return rootView;
    }

    public void trackEvent(String eventName) {
        // Passes message even when it is null, together with the current hasActions value as a
        // string.
        InboxHelper.trackInboxEvent(message, eventName, Boolean.toString(hasActions));
    }
}
