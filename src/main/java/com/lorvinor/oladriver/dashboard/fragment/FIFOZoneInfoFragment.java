/*
 * Shows the FIFO zone information stored in AppPreferences: an icon loaded from a URL, a heading
 * and one or more message rows. These are filled in once the view is created and bound. The
 * lifecycle order matters: onCreateView binds the fields, onViewCreated fills them, and
 * onDestroyView unbinds before the base class tears down. Tapping the acknowledge button sends the
 * host activity back.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.preferences.AppPreferences;
import analytics3.InstrumentationManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.FifoZoneResponse;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FIFOZoneInfoFragment extends BaseDashboardFragment {
	private Unbinder unbinder;
	@BindView(R.id.fifoIcon)
	ImageView fifoIcon;
	@BindView(R.id.fifoHeading)
	TextView fifoHeading;
	@BindView(R.id.ll_message_bullets)
	LinearLayout layoutMessageView;

	/**
	 * A missing zone info leaves the layout as inflated. Each part is filled only when its value
	 * is non-null, so the heading keeps its layout text when no title is stored.
	 */
	private void showZoneInfo() {
		FifoZoneResponse.ZoneInfo zoneInfo =
				AppPreferences.getInstance().getZoneInfo();
		if (zoneInfo != null) {
			if (zoneInfo.getInfoIconUrl() != null) {
				loadInfoIcon(zoneInfo.getInfoIconUrl());
			}
			if (zoneInfo.getInfoTitle() != null) {
				fifoHeading.setText(zoneInfo.getInfoTitle());
			}
			if (zoneInfo.getInfoMessage() != null) {
				showInfoMessages(zoneInfo);
			}
		}
	}

	private void loadInfoIcon(String url) {
		// The same default drawable covers loading, an empty URL and a failed load, and loaded
		// images are kept in the memory cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_fifo_default)
				.showImageForEmptyUri(R.drawable.ic_fifo_default)
				.showImageOnFail(R.drawable.ic_fifo_default)
				.cacheInMemory(true)
				.build();
		ImageLoader.getInstance().displayImage(url, fifoIcon, options);
	}

	public static FIFOZoneInfoFragment createInstance() {
		Bundle bundle = new Bundle();
		FIFOZoneInfoFragment fragment = new FIFOZoneInfoFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Exactly one message is shown centred with its bullet hidden. Any other count gives one
	 * bulleted row per message, and an empty array adds nothing. Rows are inflated against the
	 * container to get its layout params, then attached by addView.
	 */
	private void showInfoMessages(FifoZoneResponse.ZoneInfo zoneInfo) {
		String[] infoMessages = zoneInfo.getInfoMessage();
		LayoutInflater mInflater = LayoutInflater.from(baseActivity);

		if (infoMessages.length == 1) {
			String message = infoMessages[0];
			RelativeLayout messageView = (RelativeLayout) mInflater.inflate(
					R.layout.layout_bullet_textview, layoutMessageView, false);
			TextView bulletView = (TextView) messageView.findViewById(R.id.bulletView);
			TextView textView = (TextView) messageView.findViewById(R.id.fifoInfo);
			bulletView.setVisibility(View.GONE);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setText(message);
			layoutMessageView.addView(messageView);
		} else {
			for (String message : infoMessages) {
				RelativeLayout messageView = (RelativeLayout) mInflater.inflate(
						R.layout.layout_bullet_textview, layoutMessageView, false);
				TextView textView = (TextView) messageView.findViewById(R.id.fifoInfo);
				textView.setText(message);
				layoutMessageView.addView(messageView);
			}
		}
	}

	/**
	 * Skipped when the fragment is detached or the activity is finishing.
	 */
	@OnClick(R.id.action_got_it)
	public void onClick() {
		if (baseActivity != null && !baseActivity.isFinishing()) {
			baseActivity.onBackPressed();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fifozone_info, container, false);
		// ButterKnife init
		unbinder = ButterKnife.bind(this, view);
		InstrumentationManager.getInstance().sendScreenEvent("FIFO Zone Info Screen");
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unbound before super.onDestroyView, so the fields are cleared before the base class
		// unsubscribes and stops its dialog.
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Called for each new view. The container is freshly inflated each time, so rows are not
		// duplicated.
		showZoneInfo();
	}
}
