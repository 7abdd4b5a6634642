package com.lorvinor.oladriver.inbox.ui;

import app.util.Logger2;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.inbox.model.InboxFeedbackModel;
import com.lorvinor.oladriver.inbox.model.InboxMessageModel;
import com.lorvinor.oladriver.ui.widget.ContainerEmpty;

import analytics3.InstrumentationManager;
import analytics3.OfflineDataSyncManager;
import app.config2.DriverStateMachine;
import app.inbox.InboxRepository;
import app.preferences.AppPreferences;
import adapters.InboxAdapter;

/**
 * Lists inbox messages from a cursor loader. The hosting activity must implement InboxCallback.
 */
public class InboxFragment extends BaseDashboardFragment implements LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemClickListener { 

	InboxAdapter adapter;
	private InboxCallback callback;
	@BindView(R.id.toolbar_home)
	ImageView mToolbarHomeImageView;
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitleTextView;
	@BindView(R.id.container_empty)
	ContainerEmpty mContainerEmpty;
	@BindView(R.id.list_view_inbox)
	ListView mInboxListView;

	private void setupViews() {
		mToolbarHomeImageView.setImageResource(R.drawable.ic_arrow_back);
		mToolbarTitleTextView.setText(OlaApplication.getContext().getString(R.string.title_inbox));

		mContainerEmpty.setEmptyState(R.drawable.ic_msg_no_notification, R.string.label_inbox_empty, R.string.label_inbox_empty_desc);

		adapter = new InboxAdapter(getActivity(), null, 0);
		mInboxListView.setAdapter(adapter);
		mInboxListView.setOnItemClickListener(this);
	}

	/**
	 * Feedback is recorded only while a callback is attached. The timestamp is epoch milliseconds
	 * as text, and the cta is empty.
	 */
	private void openMessage(InboxMessageModel messageModel) {
		if (callback != null) {
			callback.onMessageSelected(messageModel);
			OfflineDataSyncManager.getInstance().addInboxFeedback(new InboxFeedbackModel("gcm", messageModel.getRequestId(), "inbox_open",
                    "inbox", messageModel.getCampaignId(), String.valueOf(System.currentTimeMillis()), "",
                    messageModel.getRequestType()));
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Every finished load resets the stored badge count to 0, even when the cursor is empty.
		AppPreferences.getInstance().setInboxBadgeCount(0);
		callback.onDataLoaded();
		// A null or empty cursor shows the empty state and hides the list. Otherwise the list
		// replaces it.
		if (data != null && data.getCount() > 0) {
			adapter.swapCursor(data);
			mContainerEmpty.setVisibility(View.GONE);
			mInboxListView.setVisibility(View.VISIBLE);
		} else {
			mContainerEmpty.setVisibility(View.VISIBLE);
			mInboxListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not an InboxCallback fails here at attach. This is what lets
		// onLoadFinished call callback without a null check.
		try {
			callback = (InboxCallback) activity;
		} catch (Exception e) {
			Logger2.logDebug("dapp_inbox", "Activity must implement InboxCallback");
			throw new RuntimeException(activity.toString() + " must implement InboxCallback");
		}
	}

	@OnClick(R.id.toolbar_home)
	public void onClick(View view) {
		if (view.getId() == R.id.toolbar_home) {
			closeScreen();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_inbox, root, false);
		// Removed again in onDestroyView. Keep the two paired so the listener does not outlive the
		// view.
		DriverStateMachine.getInstance().addResponseListener(this);
		// Must run before setupViews, which uses the bound fields.
		ButterKnife.bind(this, view); 
		setupViews();
		getLoaderManager().initLoader(0, null, this);
		InstrumentationManager.getInstance().sendScreenEvent("Inbox Screen");
		source = "inbox fragment";
		view.setBackgroundColor(Color.WHITE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DriverStateMachine.getInstance().removeResponseListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// A cast failure is only logged, and the click is ignored.
			Cursor cursor = (Cursor) adapter.getItem(position);
			if (cursor != null) {
				InboxMessageModel selectedTrip = InboxRepository.fromCursor(cursor);
				if (selectedTrip != null) {
					openMessage(selectedTrip);
				}
			}
		} catch (ClassCastException cc) {
			Logger2.logDebug("dapp_inbox", "Exception caught while casting, list item to inbox model");
		}
	}

	@Override
	public void onResponseSuccess(int requestCode, Object response) {
		switch (requestCode) {
			// Request code 62 is handled here and not passed on to the superclass.
			case 62:
				getLoaderManager().restartLoader(0, null, this);
				break;
			default:
				super.onResponseSuccess(requestCode, response);
				break;
		}
	}

	private void closeScreen() {
		onBackPressed();
	}

	public static InboxFragment newInstance() {
		return new InboxFragment();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return InboxRepository.createLoader(getActivity()); 
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the cursor so the adapter holds no data from a reset loader.
		adapter.swapCursor(null);
	}

	public interface InboxCallback {
		void onDataLoaded();

		void onMessageSelected(InboxMessageModel model);
	}

}
