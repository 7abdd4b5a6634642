/*
 * Shows trip address details in a bottom sheet and sizes its collapsed peek so the action buttons
 * and visible cards stay on screen. After the first layout, the sheet behaviour is fetched from
 * the root view, expanded, and wired so that tapping the address bar toggles it. Each expansion
 * starts a 10-second timer that collapses the sheet again, and each state change reports a height
 * to the registered AddressBarListener. The public show and hide methods change visibility and
 * then recompute the peek after the next layout pass. In the ended state, when the configuration
 * enables it, a photo section lets the driver take a picture through the camera app, asking for
 * permission first, and refreshes its indicators from whether the file exists.
 */
package com.lorvinor.oladriver.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.BookingFlags;
import app.util.CommonUtility;
import app.util.CustomerHandler;
import app.util.ImageFileHelper;
import app.util.Logger2;

import audio.tone.MediaTone;
import audio.tone.ToneManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;
import com.lorvinor.oladriver.communication.response.RtoConfig;
import com.lorvinor.oladriver.ui.widget.OlaWaterMarkerView;
import com.fenrofen.custom.view.OlaCustomSwipeButton;
import com.fenrofen.custom.view.UserLockBottomSheet;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import com.lorvinor.permission.PermissionRequest;

import permission.PermissionListener;
import permission.PermissionManager;

@Instrumented
public class AddressBarFragment extends BaseFragment implements CustomerHandler.CustomerListener {
    private String logTag = AddressBarFragment.class.getSimpleName();
    /**
     * File name of the photo, built in loadConfiguration from the booking id; it stays null unless
     * that branch runs, and the camera, delete and indicator paths all build their paths from it.
     */
    public String imageFileName;
    public View rootView, addressBar, landmarkLayout, pickupLayout;
    private View specialInstructionsCard, customerDetailsLayout;
    public TextView addressLabel, clientLocatedText, addressBarBadge, pickupText;
    public RelativeLayout addressLayout, addressBarParent;
    public View addressCardLayout, navigateButton;
    private View navNotifView;
    public TextView customerLocationText;
    /**
     * Holds the pending auto-collapse countdown, if any; it is null when none is scheduled.
     */
    private Timer timer;
    private TextView landmarkValueText;
    /**
     * Receives height changes and delivery-unsuccessful events; it is cleared in onDestroyView.
     */
    private AddressBarListener listener;
    public OlaCustomSwipeButton stopTripButton;
    BaseActivity baseActivity;
    private TextView addPhotoText, clickedImageNameText;
    private Uri imageUri;
    private ImageView openCamButton, deleteImageButton;
    private View snapImage;
    /**
     * Assigned only in the first global-layout callback of initializeScreen, so toggleSheetState
     * and updatePeekHeight expect that callback to have run.
     */
    private UserLockBottomSheet bottomSheet;
    private RelativeLayout buttonLayout;
    private OlaWaterMarkerView olaMapWatermark;

    private CustomerHandler tripLocationHelper;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the camera result.
     */
    private final int cameraRequestCode = 101;

    /**
     * Start the timer when sliding panel is expanded, to automatically collapse the pannel after 10 seconds.
     */
    private void startTimer() {
        Logger2.logInfo(logTag, "Inside startTimer");
        // Any earlier countdown is dropped so only one collapse is ever pending; because
        // cancelTimer also nulls the field, the check below then always creates a new Timer.
        cancelTimer();
        if (timer == null) {
            Logger2.logInfo(logTag, "startTimer was null create newer one");
            timer = new Timer();
        }
        // Captured so the task can tell whether the field still points at this timer when it
        // fires.
        final Timer scheduledTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This one-shot timer has nothing left to run, so its thread is ended.
                scheduledTimer.cancel();
                // The task runs on the timer thread, so it stops if the host is gone or the
                // fragment is detached, rather than posting work to a dead screen.
                if (baseActivity == null || baseActivity.isFinishing() || !isAdded()) {
                    return;
                }
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A later startTimer may already have put a newer timer in the field; the
                        // field is cleared only if it still holds this one, so the newer countdown
                        // stays reachable by cancelTimer.
                        if (timer == scheduledTimer) {
                            timer = null;
                        }
                        // Collapses only if the sheet is still expanded, leaving it alone if the
                        // user already moved it.
                        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    }
                });

            }
        }, 10000);
    }

    /**
     * Only the expanded and collapsed states are swapped; dragging, settling or other states are
     * ignored.
     */
    private void toggleSheetState() {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Derives the photo section from disk: if the file exists the captured-name label and delete
     * button show, otherwise the add-photo prompt and camera button show.
     */
    private void updateCaptureImageView() {
        String folderPath = "Ola/MagicPin/" + imageFileName;
        ImageFileHelper imageFileHelper = ImageFileHelper.INSTANCE;
        if (imageFileHelper.doesFileExist2(folderPath)) {
            Logger2.logInfo("HAX", " StartTripFragment :: updateCaptureImageView() file exists");
            addPhotoText.setVisibility(View.GONE);
            // A fixed label is displayed rather than the stored file name.
            clickedImageNameText.setText("Image.jpg");
            clickedImageNameText.setVisibility(View.VISIBLE);
            deleteImageButton.setVisibility(View.VISIBLE);
        } else {
            Logger2.logInfo("HAX", " StartTripFragment :: updateCaptureImageView() file does not exist");
            clickedImageNameText.setVisibility(View.GONE);
            addPhotoText.setVisibility(View.VISIBLE);
            openCamButton.setVisibility(View.VISIBLE);
            deleteImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * cancel running instance of timer
     */
    private void cancelTimer() {
        Logger2.logInfo(logTag, "Inside cancelTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Creates the target file, turns it into a content URI through FileProvider with the authority
     * from resources, and passes it as EXTRA_OUTPUT so the camera app writes the full image there;
     * the outcome arrives in onActivityResult.
     */
    private void openCamera() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.resolveActivity(baseActivity.getPackageManager());
            ImageFileHelper imageFileHelper = ImageFileHelper.INSTANCE;
            // file in which the captured image is saved
            File imageFile = imageFileHelper.createImageFile2("Ola/MagicPin", imageFileName);
            imageUri = FileProvider.getUriForFile(baseActivity,
                    requireActivity().getResources().getString(R.string.file_provider_authority),
                    imageFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, cameraRequestCode);
        } catch (Resources.NotFoundException e) {
            // A missing authority string is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Peek is the root height minus the button bar, each visible optional card and a fixed 64 px;
     * for example 1200 - 150 button - 200 instructions - 0 for a hidden snap section - 300
     * customer details - 64 = 486.
     */
    private int calculatePeekHeight() {
        int peekHeight = rootView.getHeight();
        peekHeight -= (buttonLayout.getHeight());
        peekHeight -= (specialInstructionsCard.getVisibility() == View.VISIBLE ? specialInstructionsCard.getHeight() : 0);
        peekHeight -= (snapImage.getVisibility() == View.VISIBLE ? snapImage.getHeight() : 0);
        peekHeight -= (customerDetailsLayout.getVisibility() == View.VISIBLE ? customerDetailsLayout.getHeight() : 0);
        peekHeight -= 64;

        return peekHeight;
    }

    /**
     * Opens the camera at once only when the permission request returns true; otherwise the camera
     * is opened later from permissionCallback.onGranted.
     */
    private void onOpenCamClicked(View view) {
        if (checkCameraPermission()) {
            openCamera();
        }
    }

    /**
     * Removes the photo file and refreshes the section so the add-photo prompt returns.
     */
    private void onDeleteImageClicked(View view) {
        ImageFileHelper imageFileHelper = ImageFileHelper.INSTANCE;
        imageFileHelper.deleteFile2("Ola/MagicPin/" + imageFileName);
        updateCaptureImageView();
    }

    /**
     * Queues a one-shot tone at priority 50 without changing the volume.
     */
    private void playLocationTone() {
        ToneManager tm = ToneManager.getInstance();
        tm.addTone(new MediaTone.Builder()
                .setResourceId(R.raw.location_updated)
                .setTag("LOCATION_CHANGE_TONE")
                .setLooping(false)
                .setPriority(50)
                .setAdjustVolume(false));
    }

    /**
     * A null or empty landmark is ignored entirely, so neither the tone nor the highlight plays.
     */
    public void showLandmark(String landmark, boolean playTone, boolean highlight) {
        if (!TextUtils.isEmpty(landmark)) {
            landmarkValueText.setText(landmark);
            landmarkLayout.setVisibility(View.VISIBLE);
            // Update the peek height of the bottom sheet to visible all views
            updatePeekHeight();
            if (playTone) {
                playLocationTone();
            }
            if (highlight) {
                // Animate the change.
                CommonUtility.animateBackgroundColor(landmarkLayout, R.color.rPrimaryBackgroundColor);
            }
        }

    }

    /**
     * Acts only on a real visibility change, so the peek is recomputed just when the height
     * actually changes.
     */
    public void showNavNotification() {
        if (navNotifView.getVisibility() != View.VISIBLE) {
            navNotifView.setVisibility(View.VISIBLE);
            updatePeekHeight();
        }
    }

    /**
     * An empty text leaves the pickup row as it was.
     */
    public void showPickupText(String pickUpText) {

        if (!TextUtils.isEmpty(pickUpText)) {
            pickupLayout.setVisibility(View.VISIBLE);
            pickupText.setText(pickUpText);
            updatePeekHeight();
        }
    }

    /**
     * Nothing happens for an empty location; the hook and the tone run only after the text is set.
     */
    public void setCustomerLocation(String customerLocation, boolean playTone, boolean permitted) {
        // set customer's current location
        if (!TextUtils.isEmpty(customerLocation)) {
            customerLocationText.setText(customerLocation);

            if (permitted)
                onCustomerLocationShown();
            if (playTone) {
                playLocationTone();
            }
        }
    }

    /**
     * Empty hook called from setCustomerLocation when permitted is true.
     */
    public void onCustomerLocationShown() {
    }

    /**
     * Forwards the CustomerHandler event, so a listener must have been set and not yet detached.
     */
    @Override
    public void onUnsuccessful() {
        Logger2.logInfo("ONDC-RTO", "onDeliveryUnsuccessful() AddressBarFragment");
        listener.onDeliveryUnsuccessful();

    }

    @Override
    public void onRtoTriggered() {
        // do Nothing

    }

    /**
     * Only the camera request code is handled; result codes other than OK and CANCELED leave the
     * section untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                //image was captured
                updateCaptureImageView();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the whole photo folder is deleted, which also removes the file
                // openCamera created in advance.
                ImageFileHelper.INSTANCE.deleteMagicPinFolder();
                updateCaptureImageView();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other context fails this cast.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_address_bar, container, false);
        // Runs after rootView is assigned, because every lookup in initializeScreen goes through
        // it.
        initializeScreen();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending collapse and drops the listener, so no timer task or height callback
        // reaches views that are gone.
        cancelTimer();
        detachListener();
    }

    @Override
    public void onResume() {
        Logger2.logInfo("ONDC-RTO", "AddressBarFragment::onResume() called");
        super.onResume();
        // The sheet is null until the first layout; expanding it here fires onStateChanged when
        // the state actually changes, which restarts the countdown.
        if(null != bottomSheet) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        if (DriverStateMachine.isEndedState()) {
            // Re-checks the file, since the camera app may have written or skipped it while the
            // fragment was paused.
            updateCaptureImageView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void hidePickupLayout() {
        pickupLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing before the view exists; a null parsed configuration or missing data skips the
     * photo setup, while the click listeners are still attached.
     */
    public void loadConfiguration() {
        if (null != rootView) {
            String configString = AppPreferences.getInstance().getDefaultConfiguration();
            Gson gson = new Gson();
            GetConfigurationResponse getConfigurationResponse = GsonInstrumentation.fromJson(gson, configString, GetConfigurationResponse.class);

            if (DriverStateMachine.isEndedState()) {
                if (null != getConfigurationResponse && null != getConfigurationResponse.data) {
                    RtoConfig rtoConfig = getConfigurationResponse.data.rtoConfig;
                    if (null != rtoConfig && rtoConfig.getIsRtoCameraEnabled()) {
                        // For example booking id B1 gives B1_returnItemSnap.jpg inside the photo
                        // folder.
                        imageFileName = BookingPreferences.getInstance().getBookingId() + "_returnItemSnap.jpg";

                        //Display cameraSnap layout
                        snapImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            //set up listeners
            if (openCamButton != null) {
                // Listeners are attached even when the snap section stays hidden.
                openCamButton.setOnClickListener(this::onOpenCamClicked);
            }

            if (deleteImageButton != null) {
                deleteImageButton.setOnClickListener(this::onDeleteImageClicked);
            }
        }
    }

    public void initializeScreen() {
        Logger2.logInfo("ONDC-RTO", "AddressBarFragment :: initializeScreen() called");
        BookingPreferences preferences = BookingPreferences.getInstance();
        preferences.getBookingDetails();

        addressBarParent = (RelativeLayout) rootView.findViewById(R.id.address_bar_parent);
        addressBar = rootView.findViewById(R.id.address_bar);
        addressLabel = (TextView) rootView.findViewById(R.id.address_label);
        landmarkLayout = rootView.findViewById(R.id.landmark_layout);
        pickupLayout = rootView.findViewById(R.id.pickup_layout);
        landmarkValueText = (TextView) rootView.findViewById(R.id.landmark_value);
        customerLocationText = (TextView) rootView.findViewById(R.id.customer_location);
        pickupText = (TextView) rootView.findViewById(R.id.pickup_text);
        clientLocatedText = (TextView) rootView.findViewById(R.id.location_detail_client_located);
        stopTripButton = (OlaCustomSwipeButton) rootView.findViewById(R.id.stop_trip_btn);
        navNotifView = rootView.findViewById(R.id.nav_notif_view);
        navigateButton = rootView.findViewById(R.id.btn_navigate);
        addressLayout = (RelativeLayout) rootView.findViewById(R.id.address_layout);
        addressCardLayout = rootView.findViewById(R.id.address_card_layout);
        addressBarBadge = (TextView) rootView.findViewById(R.id.address_bar_badge);
        buttonLayout = (RelativeLayout) rootView.findViewById(R.id.btn_layout);
        specialInstructionsCard = rootView.findViewById(R.id.special_instructions_card_layout);
        customerDetailsLayout = rootView.findViewById(R.id.includeCustomerDetailsLayout);
        snapImage = rootView.findViewById(R.id.snap_image);
        openCamButton = (ImageView) rootView.findViewById(R.id.open_cam_btn);
        deleteImageButton = (ImageView) rootView.findViewById(R.id.delete_img_btn);
        addPhotoText = (TextView) rootView.findViewById(R.id.add_photo_tv);
        clickedImageNameText = (TextView) rootView.findViewById(R.id.clicked_img_name_tv);

        // Must follow the lookups above, since it uses snapImage and the camera buttons.
        loadConfiguration();

        // Outside these bike bookings the customer and instruction cards are hidden, so
        // calculatePeekHeight subtracts nothing for them.
        if(BookingFlags.Companion.isBikePackage() || BookingFlags.Companion.isBikeMp()){
            setupLocationStatus();
        } else {
            customerDetailsLayout.setVisibility(View.GONE);
            specialInstructionsCard.setVisibility(View.GONE);
            clientLocatedText.setBackgroundResource(R.drawable.r_btn_selector_blue);
        }

        olaMapWatermark = (OlaWaterMarkerView) rootView.findViewById(R.id.olamap_watermark);
        // The watermark visibility follows a stored driver flag.
        if (AppPreferences.getInstance().isDriverFlagH()) {
            olaMapWatermark.setVisibility(View.VISIBLE);
        } else {
            olaMapWatermark.setVisibility(View.GONE);
        }

        // wait till the view has initialized and we can get its height
        addressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sheet is set up once, not on every later layout.
                addressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Requires the root view to carry a UserLockBottomSheet behaviour; otherwise
                // from() or the cast throws.
                bottomSheet = (UserLockBottomSheet) BottomSheetBehavior.from(rootView);
                // Heights are valid only now that layout has run, which is why this waits for the
                // callback.
                bottomSheet.setPeekHeight(calculatePeekHeight());
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Skipping the collapsed state applies when the sheet is hidden from the expanded
                // state; the address bar tap can still move it to collapsed.
                bottomSheet.setSkipCollapsed(true);

                // tapping the address bar toggles the sheet
                addressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleSheetState();
                    }
                });

                // auto-collapse timer and height updates on state changes
                bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View view, int state) {
                        // Expanded restarts the countdown and reports the full root height, and a
                        // visible swipe button is reset so it is ready again.
                        if (state == BottomSheetBehavior.STATE_EXPANDED) {
                            startTimer();
                            // update listener
                            if (null != listener) {
                                listener.onHeightChanged(rootView.getHeight());
                            }
                            if (null != stopTripButton && stopTripButton.getVisibility() == View.VISIBLE) {
                                stopTripButton.resetSwipe();
                            }
                        } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                            // Collapsed stops the countdown and reports the peek height, matching
                            // what stays on screen.
                            cancelTimer();
                            // update listener
                            if (null != listener) {
                                listener.onHeightChanged(calculatePeekHeight());
                            }
                        } else {
                            // Every other state only stops the countdown, so a sheet being dragged
                            // is never collapsed by the timer.
                            cancelTimer();
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float v) {

                    }
                });
            }
        });
    }

    /**
     * Asks through PermissionManager with this fragment's callback; the boolean result tells
     * onOpenCamClicked whether to open the camera now.
     */
    private boolean checkCameraPermission() {
        PermissionRequest permissionRequest = new PermissionRequest(Manifest.permission.CAMERA, permissionCallback, true);
        return PermissionManager.getInstance().request(baseActivity, permissionRequest, CommonUtility.getMapPreference());
    }

    /**
     * Only onGranted acts, and it opens the camera for the camera permission alone.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onStateChanged(String perm, boolean state, boolean isStateChanged) {

        }

        @Override
        public void onAlreadyGranted(String perm, boolean isRequested) {

        }

        @Override
        public void onGranted(String perm, boolean isRequested) {
            if (perm.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                openCamera();
            }
        }

        @Override
        public void onPairChanged(String key, String value, boolean applicable) {

        }

        @Override
        public void onDataUpdated(String data, String value, boolean applicable) {

        }
    };

    public void detachListener() {
        listener = null;
    }

    public void setListener(AddressBarListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the fragment attached because of requireActivity; state 3 or the ended state binds
     * customer and pickup details, and state 5 binds receiver and drop details.
     */
    public void setupLocationStatus() {
        tripLocationHelper = new CustomerHandler(requireActivity());
        tripLocationHelper.setListener(this);

        if ((DriverStateMachine.getInstance().getCurrentState() == 3) || DriverStateMachine.isEndedState()) {
            tripLocationHelper.bindCustomer(customerDetailsLayout);
            // The located-client text gets a different background in these states than the one set
            // for non-bike bookings.
            clientLocatedText.setBackgroundResource(R.drawable.r_btn_selector_black);

            tripLocationHelper.bindPickupInstructions(specialInstructionsCard);
            customerLocationText.setText(tripLocationHelper.getPickUpText(getResources()));
            customerLocationText.setVisibility(View.VISIBLE);
        } else if (DriverStateMachine.getInstance().getCurrentState() == 5) {
            tripLocationHelper.bindReceiver(customerDetailsLayout);

            tripLocationHelper.bindDropInstructions(specialInstructionsCard);
            customerLocationText.setText(tripLocationHelper.getDropText(getResources()));
            customerLocationText.setVisibility(View.VISIBLE);
        } else if (DriverStateMachine.isEndedState()) {
            addressLabel.setTextColor(getResources().getColor(R.color.comm_orange));
        }
    }

    public void hideNavNotification() {
        if (navNotifView.getVisibility() == View.VISIBLE) {
            navNotifView.setVisibility(View.GONE);
            updatePeekHeight();
        }
    }

    /**
     * Defers to the next layout pass so visibility changes made by the caller are reflected in the
     * measured heights before the peek is set and reported.
     */
    public void updatePeekHeight() {
        addressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bottomSheet.setPeekHeight(calculatePeekHeight());
                if (null != listener) {
                    // The peek is recalculated here, so the listener gets the same value the sheet
                    // was just given.
                    listener.onHeightChanged(calculatePeekHeight());
                }
            }
        });
    }

    /**
     * Lets the host follow the sheet's visible height and be told when a delivery is marked
     * unsuccessful.
     */
    public interface AddressBarListener {
        void onHeightChanged(int height);

        void onDeliveryUnsuccessful();
    }
}
