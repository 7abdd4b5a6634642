/*
 * Shows the pickup card for a soft-locked booking and lets the driver start the trip by swiping,
 * or open navigation to the pickup point. onAttach stores the host as both SoftAllocationActivity
 * and BookingCallback. onCreateView restyles the view once, then calls refreshDisplay, which reads
 * the soft lock message from BookingPreferences and caches it for navigation. A navigation tap
 * opens an app chooser when both Waze and Google Maps are enabled; otherwise it goes straight to
 * startNavigation, which shows a loading dialog and passes the pickup coordinates to
 * NavigationManager. isNavigationLaunched blocks repeated launches until the next onResume clears
 * it.
 */
package com.lorvinor.oladriver.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.activity.SoftAllocationActivity;
import app.common.CategoryHelper;
import com.lorvinor.oladriver.communication.response.SoftLockMessage;
import com.lorvinor.oladriver.listener.BookingCallback;
import app.callback2.NavigationListener;
import analytics3.InstrumentationManager;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.NavigationManager;
import app.util.Logger2;
import com.fenrofen.custom.view.LoadingDialog;
import com.fenrofen.custom.view.ShareDriverSwipeButton;
import com.fenrofen.custom.view.StyledTextView;
import com.fenrofen.custom.view.SwipeListener;

public class SoftLockStartTripFragment extends Fragment {

    private View rootView;
    private Unbinder unbinder;
    private StyledTextView pickupLocationText;
    private StyledTextView pickupMessageText;
    private ShareDriverSwipeButton startTripSwipeButton;


    /**
     * The host activity itself, cast in onAttach; receives swipe confirmations and resume events.
     */
    private BookingCallback tripController;

    private SoftAllocationActivity activity;
    /**
     * Set only after NavigationManager reports a successful launch, and cleared in onResume, so at
     * most one launch happens per resume.
     */
    private boolean isNavigationLaunched;
    private LoadingDialog loadingDialog;
    private LinearLayout navigateButton;
    /**
     * Snapshot taken by the latest refreshDisplay; navigation reads its pickup location, so it
     * reflects preferences as of that call.
     */
    private SoftLockMessage softLockMessage;
    private LinearLayout timelineLayout;
    private RelativeLayout messageLayout;
    private String TAG = "SoftLockStartTrip";
    private View addressLayout;

    public SoftLockStartTripFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host is a SoftAllocationActivity that
        // also implements BookingCallback.
        this.activity = (SoftAllocationActivity) activity;
        this.tripController = (BookingCallback) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger2.logInfo(TAG, "SL UCAR : onCreateView");
        // The view is inflated and tracked only once and reused afterwards; it is bound on every
        // creation. The cached view
        // is detached from its old parent, and refreshDisplay runs on every creation so the text
        // follows the current soft lock message.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_soft_lock_start_trip, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            InstrumentationManager.getInstance().sendScreenEvent("Soft Lock Start Trip Screen");
        } else {
            container.removeView(rootView);
            unbinder = ButterKnife.bind(this, rootView);
        }

        refreshDisplay();
        return rootView;
    }


    /**
     * Runs once per inflated view, because the fields it fills point into rootView and stay valid
     * while that view is reused.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        addressLayout = rootView.findViewById(R.id.address_layout);
        addressLayout.setBackgroundColor(getResources().getColor(R.color.pale_grey));

        //removing the shadow below the slide to start bar
        View shadow = rootView.findViewById(R.id.footer_shadow);
        shadow.setVisibility(View.GONE);

        // Converts dp to pixels: at density 2.0 the timeline gets 40 px of left padding and 24 px
        // of right padding.
        final float scale = OlaApplication.getInstance().getResources().getDisplayMetrics().density;
        messageLayout = (RelativeLayout) addressLayout.findViewById(R.id.messageLayout);
        ImageView imageView = (ImageView) addressLayout.findViewById(R.id.pickup_icon);
        timelineLayout = (LinearLayout) messageLayout.findViewById(R.id.timeline2);
        timelineLayout.setPadding((int) (20 * scale), 0, (int) (12 * scale), 0);

        RelativeLayout addressRLayout = (RelativeLayout) addressLayout.findViewById(R.id.address_card_layout);
        addressRLayout.setBackgroundColor(getResources().getColor(R.color.pale_grey));

        // btn_navigate is fetched here only to recolour it; navigateButton below refers to the
        // same view.
        View b = addressLayout.findViewById(R.id.btn_navigate);
        b.setBackgroundColor(getResources().getColor(R.color.pale_grey));
        pickupLocationText = (StyledTextView) addressLayout.findViewById(R.id.pickup_location);
        pickupMessageText = (StyledTextView) addressLayout.findViewById(R.id.pickup_message);
        navigateButton = (LinearLayout) addressLayout.findViewById(R.id.btn_navigate);

        View drawerImageView = addressLayout.findViewById(R.id.drawer);
        drawerImageView.setVisibility(View.GONE);

        View btnLayout = addressLayout.findViewById(R.id.btn_layout);
        btnLayout.setVisibility(View.GONE);//removing the buttons
        imageView.setImageResource(R.drawable.pickup_tick);

        startTripSwipeButton = (ShareDriverSwipeButton) rootView.findViewById(R.id.start_trip);
        startTripSwipeButton.setSwipeListener(new SwipeListener() {
            @Override
            public void onSwipe() {
                // The swipe is logged before onConfirm, so it is recorded when the callback runs.
                CommonUtility.logBookingDialogueShort("SOFT_LOCK_START_TRIP", "yes");
                tripController.onConfirm(null);
            }
        });
    }


    public void refreshDisplay() {
        // Re-read on every call, so the text follows the latest stored message.
        softLockMessage = BookingPreferences.getInstance().getSoftLockMessage();
        Context context = OlaApplication.getAppContext();
        // The address row is only ever made visible here, never hidden, so a row shown earlier
        // stays visible if a later message has no address.
        if ((softLockMessage != null)
                && (softLockMessage.getParking() != null)
                && (!CommonUtility.isBlankOrNullString(softLockMessage.getParking().getAddress()))){
            pickupLocationText.setText(softLockMessage.getParking().getAddress());
            addressLayout.findViewById(R.id.address_parent_layout).setVisibility(View.VISIBLE);
        }

        // Message precedence runs from the zone's driver message, to the localized car-category
        // header (only for an empty or "IN" country code), to the default text. For example,
        // country "US" with a car category still gets the default message.
        if ((softLockMessage != null)
                && (softLockMessage.getZoneConfig() != null)
                && (!CommonUtility.isBlankOrNullString(softLockMessage.getZoneConfig().getMessageToDriver()))){

            pickupMessageText.setText(softLockMessage.getZoneConfig().getMessageToDriver());
        }
       else{
            String country = AppPreferences.getInstance().getCountryCode();
            if(TextUtils.isEmpty(country) || country.equalsIgnoreCase("IN")) {
                if ((softLockMessage != null)
                        && (softLockMessage.getService() != null)
                        && (!CommonUtility.isBlankOrNullString(softLockMessage.getService().getCarCategory())))
                {
                    String carCategory = softLockMessage.getService().getCarCategory();
                    String localizedCarCategory = context.getString(
                            R.string.soft_allocation_nav_header,
                            CategoryHelper.getCategoryName(getActivity(),
                                    CategoryHelper.parseCategoryId(carCategory)));
                    pickupMessageText.setText(localizedCarCategory);
                    // Returning here skips the default message below.
                    return;
                }
             }
            pickupMessageText.setText(context.getString(R.string.default_pickp_message_to_driver));
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Cleared before notifying the callback so that a new navigation launch is allowed after
        // any resume.
        isNavigationLaunched = false;
        tripController.onResumeEvent();
        super.onResume();
    }

    @OnClick({R.id.btn_navigate})
    public void onNavigateClicked() {
        checkNavigationApps();
    }

    private void checkNavigationApps() {
        // The chooser appears only when both Waze and Google Maps are enabled; otherwise the
        // package is null and passed through to NavigationManager.
        if(CommonUtility.isPackageEnabled("com.waze", OlaApplication.getInstance())
                && CommonUtility.isPackageEnabled("com.google.android.apps.maps", OlaApplication.getInstance())){
            CommonUtility.showNavigationAppChooser(new NavigationListener() {
                @Override
                public void startNavigationApp(String packageName) {
                    startNavigation(packageName);
                }
            }, getFragmentManager(), NavigationAppChooserFragment.BookingSource.BOOKING);
        } else {
            startNavigation(null);
        }
    }

    private void startNavigation(String packageName) {
        // With no package chosen and both apps enabled, the chooser path handles selection, so
        // this returns without launching.
        if(TextUtils.isEmpty(packageName)) {
            if (CommonUtility.isPackageEnabled("com.waze", activity) && CommonUtility.isPackageEnabled("com.google.android.apps.maps", activity)) {
                // return if both maps and waze are available for user to choose navigation app
                return;
            }
        }
        if (activity.isFinishing())
            return;
        if (!isNavigationLaunched) {
            // A new dialog is created on each attempt; tryLaunchNavigation dismisses it just
            // before calling NavigationManager.
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(OlaApplication.getAppContext().getString(R.string.start_navigation));
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.show();
            tryLaunchNavigation(packageName);
        }
    }

    private void tryLaunchNavigation(String packageName) {

        if (activity.isFinishing())
            return;

        NavigationManager navigator;
        navigator = new NavigationManager();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        // A launch needs the cached message and a valid pickup location. If NavigationManager
        // returns false, the flag stays false and the next tap tries again.
        if ((softLockMessage != null) && (BookingDisplayActivity.isLocationValid(softLockMessage.getPickupLocation())) && navigator.startNavigation(this.activity,
                softLockMessage.getPickupLocation().getLatitude(), softLockMessage.getPickupLocation().getLongitude(), packageName)) {
            isNavigationLaunched = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the rebind in onCreateView: the cached rootView survives, so bindings
        // are released here and renewed on each creation.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
