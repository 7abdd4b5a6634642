/*
 * Shows the driver's home screen: name and photo, a brightness button, an overflow menu and a
 * container of comm properties. The host activity receives profile and overflow clicks through
 * OnHomeActionClickListener, bound in onAttach. Lifecycle callbacks drive the rest: onStart
 * registers the comm property container, onStop unregisters it, and onResume optionally refreshes
 * it, then re-reads the profile and driver state to enable or dim controls. The brightness widget
 * and overflow popup are each held in one field, replaced on every open and dismissed in
 * onDestroyView.
 */
package com.lorvinor.oladriver.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyConstants;
import com.lorvinor.oladriver.fragments.BaseFragment;
import com.lorvinor.oladriver.model.DriverProfile;

import app.analytics2.AppEvents;

import app.preferences.AppPreferences;

import app.config2.DriverStateMachine;

import app.external.ExternalAppLauncher;

import analytics3.InstrumentationManager;

import app.image.ImageLoader2;
import app.image.ImageOptions;

import app.util.CommonUtility;

public class HomeFragment extends BaseFragment
{

    /**
     * Set in onCreateView and released in onDestroyView so the bound views are not kept after the
     * view hierarchy is gone.
     */
    Unbinder unbinder;
    @BindView(R.id.brightness)
    ImageView mBrightness;
    @BindView(R.id.comm_property_container)
    ViewGroup mCommPropContainer;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.profile)
    ImageView mProfile;
    @BindView(R.id.overflow)
    View mOverflow;
    private PopupWindow overflowPopup;
    private BrightnessWidget brightnessWidget;
    /**
     * Set true in each onStart and false in onNewIntent; onResume refreshes comm properties only
     * while it is false, which in a plain start-then-resume sequence means no refresh.
     */
    boolean started = false;

    /**
     * The attached context; onAttach rejects any context that does not implement the interface, so
     * it is non-null once attached.
     */
    OnHomeActionClickListener actionListener;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof OnHomeActionClickListener) {
            actionListener = (OnHomeActionClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnHomeActionClickListener");
        }
    }

    /**
     * Any open widget is dismissed first, so at most one brightness widget exists at a time.
     */
    @OnClick(R.id.brightness)
    public void onBrightnessClick(final View view) {
        // The left-margin dimension becomes a negative X offset, shifting the widget left of the
        // anchor view.
        int contentWidth = mContext.getResources().getDimensionPixelSize(R.dimen.brightness_margin_left);
        int contentHeight = mContext.getResources().getDimensionPixelSize(R.dimen.brightness_margin_top);
        if (brightnessWidget != null) {
            brightnessWidget.dismiss();
            brightnessWidget = null;
        }
        int currentBrightness = CommonUtility.getScreenBrightness();
        // Captured once per open so every analytics event from this widget reports the level in
        // effect when it was opened.
        final String initialLevel = BrightnessWidget.levelFor(currentBrightness);
        brightnessWidget = new BrightnessWidget(getActivity(), view).highlightLevel(currentBrightness).setOffsetX(-contentWidth)
                .setOffsetY(contentHeight).setListener(new BrightnessWidget.OnBrightnessSelectListener() {
                    @Override
                    public void onBrightnessChanged(final int brightness) {

                        // Only the three values 0, 128 and 255 change the icon; any other value
                        // leaves the current icon as it is, though the event is still tracked.
                        switch (brightness) {

                            case 0:
                                mBrightness.setImageResource(R.drawable.ic_dark_brightness_low);
                                break;

                            case 128:
                                mBrightness.setImageResource(R.drawable.ic_dark_brightness_medium);
                                break;

                            case 255:
                                mBrightness.setImageResource(R.drawable.ic_dark_brightness_high);
                                break;
                        }
                        AppEvents.trackAppSettings("display", "brightness", initialLevel, BrightnessWidget.levelFor(brightness));
                    }
                });
        brightnessWidget.show();
    }

    /**
     * Maps the current screen brightness onto the three icons: 200 gives high, 128 gives medium, 1
     * gives medium, while 0, negative values or anything above 255 fall through to low.
     */
    private void updateBrightnessIcon() {
        int currentBrightness = CommonUtility.getScreenBrightness();
        if (255 >= currentBrightness && currentBrightness > 128) {
            mBrightness.setImageResource(R.drawable.ic_dark_brightness_high);
        } else if (128 >= currentBrightness && currentBrightness > 0) {
            mBrightness.setImageResource(R.drawable.ic_dark_brightness_medium);
        } else {
            mBrightness.setImageResource(R.drawable.ic_dark_brightness_low);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding because it writes to mBrightness.
        updateBrightnessIcon();
        InstrumentationManager.getInstance().sendScreenEvent("Home Screen");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Open popups are dismissed here too, so they do not stay on screen after their anchor
        // views are destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (brightnessWidget != null) {
            brightnessWidget.dismiss();
            brightnessWidget = null;
        }
        if (overflowPopup != null) {
            if (overflowPopup.isShowing()) {
                overflowPopup.dismiss();
            }
            overflowPopup = null;
        }
    }

    @Override
    public void onNewIntent() {
        super.onNewIntent();
        // Clearing the flag makes the next onResume refresh comm properties.
        started = false;
        updateProfileViews();
    }

    private void updateProfileViews() {
        AppPreferences prefs = AppPreferences.getInstance();
        DriverProfile profile = prefs.getDriverProfile();
        // With no stored profile the name and photo become INVISIBLE rather than GONE, keeping
        // their layout space, and the photo is reset to the default image.
        if (profile != null) {
            mName.setText(profile.getName());
            // The same default drawable serves as placeholder, error and fallback image, so a
            // missing or failing picture URL still shows it.
            ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                    .placeholder(R.drawable.img_profile_default).error(R.drawable.img_profile_default)
                    .fallback(R.drawable.img_profile_default).circleCrop(true).build();
            ImageLoader2.getInstance().load(profile.getPicUrl(), mProfile, options);
            mName.setVisibility(View.VISIBLE);
            mProfile.setVisibility(View.VISIBLE);
        } else {
            mName.setText("");
            mName.setVisibility(View.INVISIBLE);
            mProfile.setImageResource(R.drawable.img_profile_default);
            mProfile.setVisibility(View.INVISIBLE);
        }

        // Name and photo are clickable only when the driver state is 1 and no work order is
        // active; otherwise they are dimmed to 0.24 alpha and disabled.
        if (DriverStateMachine.getInstance().getCurrentState() == 1 &&
                !ExternalAppLauncher.isWorkOrderActive()) {
            mName.setAlpha(1.0f);
            mName.setEnabled(true);
            mProfile.setAlpha(1.0f);
            mProfile.setEnabled(true);
        } else {
            mName.setAlpha(0.24f);
            mName.setEnabled(false);
            mProfile.setAlpha(0.24f);
            mProfile.setEnabled(false);
        }
    }

    @OnClick({R.id.name, R.id.profile})
    public void onProfileClick(final View view) {
        if (actionListener != null) {
            // Action code 1 is sent for both the name and the photo.
            actionListener.onHomeAction(1);
        }
    }

    @OnClick(R.id.overflow)
    public void onOverflowClick(final View view) {
        // Every tap creates a fresh popup and replaces the field, so onDestroyView only sees the
        // latest one.
        View content = LayoutInflater.from(OlaApplication.getContext()).inflate(R.layout.logout_menu_layout, null, false);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap anywhere on the menu content sends action code 2 and then closes the
                // popup.
                if (actionListener != null) {
                    actionListener.onHomeAction(2);
                }
                if (overflowPopup != null && overflowPopup.isShowing()) {
                    overflowPopup.dismiss();
                }
            }
        });

        // Size comes from fixed dimensions rather than from measuring the inflated content.
        int width = getActivity().getResources().getDimensionPixelSize(R.dimen.logout_menu_width);
        int height = getActivity().getResources().getDimensionPixelSize(R.dimen.logout_menu_height);
        overflowPopup = new PopupWindow(content, width, height);
        // Combined with a background drawable, this lets a touch outside the popup close it.
        overflowPopup.setOutsideTouchable(true);
        overflowPopup.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.app_icon, null));
        overflowPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                overflowPopup.dismiss();
            }
        });
        overflowPopup.showAsDropDown(mOverflow);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!started) {
            refreshCommProperties();
        }
        ((BaseActivity) getActivity()).refreshState();
        updateProfileViews();
        // State 110 removes the overflow button entirely; in other states it is shown and, as with
        // the profile views, enabled only for state 1 with no active work order.
        if (DriverStateMachine.getInstance().getCurrentState() == 110) {
            mOverflow.setVisibility(View.GONE);
        } else {
            mOverflow.setVisibility(View.VISIBLE);
            if (DriverStateMachine.getInstance().getCurrentState() == 1 &&
                    !ExternalAppLauncher.isWorkOrderActive()) {
                mOverflow.setEnabled(true);
                mOverflow.setAlpha(1f);
            } else {
                mOverflow.setEnabled(false);
                mOverflow.setAlpha(0.24f);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // The fragment's hashCode is the key here and in refreshCommProperties, tying the refresh
        // to this registration.
        registerCommProperties();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so the container is registered only while the
        // fragment is started.
        unregisterCommProperties();
    }

    private void refreshCommProperties() {
        CommPropertiesManager.getInstance().refreshData(HomeFragment.this.hashCode());
    }

    private void registerCommProperties() {
        CommPropertiesManager.getInstance().register(getActivity(), HomeFragment.this.hashCode(), mCommPropContainer,
                1, CommPropertyConstants.ORIENTATION_VERTICAL, "home");
    }

    private void unregisterCommProperties() {
        CommPropertiesManager.getInstance().unregister();
    }

    /**
     * The host activity implements this; action 1 comes from the name or photo and action 2 from
     * the overflow menu.
     */
    interface OnHomeActionClickListener {
        void onHomeAction(int action);
    }
}
