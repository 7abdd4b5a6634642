/*
 * Shows the turn-by-turn navigation address bar inside a bottom sheet: the customer location, ETA,
 * distance and arrival time, a landmark, a wait-for-customer countdown, the stop-trip swipe button
 * and an optional photo of a return item. onCreateView inflates the layout and initialiseScreen
 * binds the views. After the first layout pass, observeViewTree attaches the UserLockBottomSheet
 * and expands it. From then on, addressBarHeight sets the peek height, and addPeekLayoutListener
 * recomputes it after each content change. The host follows the sheet through
 * NavAddressBarListener, and an expanded sheet collapses on its own after pollDelayMillis.
 * bottomSheet stays null until that first layout, so every call that touches the sheet does
 * nothing before it, and onDestroyView cancels the timers, the handler posts and the countdown,
 * and drops the listener.
 */
package com.lorvinor.oladriver.fragments.navigation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.activity.BaseActivity
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse
import com.lorvinor.oladriver.communication.response.OlaLocation
import com.lorvinor.oladriver.fragments.BaseFragment
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation
import com.fenrofen.custom.view.OlaCustomSwipeButton
import com.fenrofen.custom.view.UserLockBottomSheet
import app.util.AppCountdownTimer
import app.util.ButtonLabels
import app.util.BookingFlags
import app.util.CommonUtility
import app.util.CustomerHandler
import app.util.ImageFileHelper
import app.util.Logger2
import app.location3.DistanceCalculator
import app.navigation.NavigationView
import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import app.config2.DriverStateMachine
import audio.tone.MediaTone
import audio.tone.ToneManager
import com.fenrofen.custom.view.SwipeListener
import permission.PermissionListener
import permission.PermissionManager
import com.lorvinor.permission.PermissionRequest
import java.util.Timer
import java.util.TimerTask

/**
 * Handles taps on the address bar through onClick, which is only registered once observeViewTree
 * has run. It also receives CustomerHandler callbacks, and only the unsuccessful-delivery one is
 * passed on to the host.
 */
@Instrumented
class OlaMapsTBTNavAddressBarFragment : BaseFragment(), View.OnClickListener, CustomerHandler.CustomerListener {
    /**
     * Host callback. It is set by setBottomSheetCallback and cleared by removeBottomSheetListener,
     * and every notification is skipped while it is null.
     */
    private var listener: NavAddressBarListener? = null
    private var navNotifView: View? = null
    private var waitTimerTitle: TextView? = null
    private var waitTimerText: TextView? = null
    /**
     * Length of the wait countdown in milliseconds. startWaitTimer stores it for the delayed
     * runnable to read.
     */
    private var waitTimeMillis: Long = 0

    /**
     * Countdown tick length. startWaitTimer always sets it to 1000 ms, so onTick fires about once
     * a second.
     */
    private var tickIntervalMillis: Long = 0
    /**
     * Seconds left, as derived in onTick from millisUntilFinished / 1000. onFinish sets it to 0.
     */
    private var remainingSeconds: Long = 0
    private var countdownTimer: AppCountdownTimer? = null
    /**
     * Main-looper handler for the delayed start of the countdown. releaseResources removes all of
     * its pending posts, so a countdown whose delay has not yet passed never starts after the view
     * is destroyed.
     */
    private val waitHandler = Handler(Looper.getMainLooper())

    private var openExternalNavButton: TextView? = null
    private var snapImageView: View? = null
    private var addPhotoText: TextView? = null
    private var clickedImageNameText: TextView? = null
    private var deleteImageButton: ImageView? = null
    private var openCamButton: ImageView? = null

    /**
     * Name of the return-item photo. setupCaptureImage sets it only in driver state 7 with the RTO
     * camera enabled. It is joined with MAGIC_PIN_PATH to check for and delete the file.
     */
    private var captureFileName: String? = null
    private var captureUri: Uri? = null
    /**
     * Request code that matches the camera result in onActivityResult. Results with other codes
     * are ignored.
     */
    private val cameraRequestCode = 101

    private var greenDot: View? = null
    private var orangeDot: View? = null
    private var neutralDot: View? = null
    private var customerDetailsLayout: View? = null
    private var specialInstructionsLayout: View? = null
    private var specialInstructionsHelper: CustomerHandler? = null
    /**
     * Last sheet state reported to the listener. It is only updated when a listener is set, so
     * without one it keeps its old value.
     */
    private var bottomSheetState = 0
    private var addressBarView: View? = null
    private var navigationDetailsLayout: View? = null
    private var landmarkLayout: View? = null
    private var dotView: View? = null
    private var addressBarParent: RelativeLayout? = null
    private var customerLocationText: TextView? = null
    private var locationDetailText: TextView? = null
    private var navigationEtaText: TextView? = null
    private var navigationDistanceText: TextView? = null
    private var navigationAtaText: TextView? = null
    private var stopTripButton: OlaCustomSwipeButton? = null
    private var rootView: View? = null
    private var olaRideLayout: RelativeLayout? = null
    private var waitTimerLayout: LinearLayout? = null
    private var addressBarBadge: TextView? = null
    private var baseActivity: BaseActivity? = null
    private var landmarkValueText: TextView? = null
    /**
     * Stays null until the first global layout of navigationDetailsLayout, when observeViewTree
     * creates it from rootView's behavior.
     */
    private var bottomSheet: UserLockBottomSheet<*>? = null
    /**
     * Timer that collapses an expanded sheet. A new one is created for each expansion and nulled
     * by cancelPeekTimer.
     */
    private var peekTimer: Timer? = null
    /**
     * Delay of 10,000 ms before an expanded sheet collapses itself in startPeekTimer.
     */
    private val pollDelayMillis: Long = 10000

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a BaseActivity. launchCamera and
        // startPeekTimer rely on this reference.
        baseActivity = context as BaseActivity
    }

    override fun onClick(v: View?) {
        // Toggles the sheet only between expanded and collapsed. Taps during dragging, settling or
        // any other state do nothing.
        if (v?.id == R.id.address_bar) {
            if (bottomSheet != null) {
                if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    // Sets the peek height before collapsing so the sheet settles at the current
                    // measured bar height rather than a stale one.
                    bottomSheet?.setPeekHeight(addressBarHeight)
                    bottomSheet?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                } else if (bottomSheet?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheet?.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
    }

    /**
     * Keeps the host and the auto-collapse timer in step with the sheet. Expanding starts the
     * timer and collapsing or any other state cancels it.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                Logger2.logInfo(
                    "OlaMapsTBT",
                    "BottomSheetCallback :: OnStateChanged"
                )
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        startPeekTimer()
                        if (listener != null) {
                            this@OlaMapsTBTNavAddressBarFragment.bottomSheetState =
                                BottomSheetBehavior.STATE_EXPANDED
                            listener?.onSheetStateChanged(BottomSheetBehavior.STATE_EXPANDED)
                            // While expanded, the peek height reported is the full root view
                            // height, not addressBarHeight.
                            rootView?.let { view ->
                                listener?.onPeekHeightChanged(view.height, bottomSheetState)
                            }
                            listener?.onSheetShown()
                        }
                        // The swipe button is reset so that a half-swiped button does not stay
                        // partly slid when the sheet opens again.
                        if (stopTripButton != null && stopTripButton?.visibility == View.VISIBLE) {
                            stopTripButton?.resetSwipe()
                        }
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        cancelPeekTimer()
                        if (listener != null) {
                            this@OlaMapsTBTNavAddressBarFragment.bottomSheetState =
                                BottomSheetBehavior.STATE_COLLAPSED
                            listener?.onSheetStateChanged(BottomSheetBehavior.STATE_COLLAPSED)
                            // While collapsed, the reported height is addressBarHeight, the same
                            // value the sheet uses as its peek.
                            listener?.onPeekHeightChanged(addressBarHeight, bottomSheetState)
                            listener?.onSheetHidden()
                        }
                    }

                    else -> cancelPeekTimer()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    override fun onRtoTriggered() {
    }

    /**
     * Passes the unsuccessful-delivery event on to the host. onRtoTriggered above does not pass
     * anything on.
     */
    override fun onUnsuccessful() {
        Logger2.logInfo("ONDC-RTO", "onDeliveryUnsuccessful() AddressBarFragment")
        listener?.onDeliveryUnsuccessful()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger2.logInfo("OlaMapsTBT", "OlaMapsTBTNavAddressBarFragment :: onCreateView")
        // The root is inflated unattached (false), so the container only lays it out.
        // BottomSheetBehavior.from later needs its parent to be a CoordinatorLayout that has that
        // behavior.
        rootView =
            inflater.inflate(R.layout.ola_nav_tbt_fragment_address_bar, container, false)
        initialiseScreen()
        return rootView
    }

    fun setRootVisibility(show: Boolean) {
        if (show) {
            rootView?.setVisibility(View.VISIBLE)
        } else {
            rootView?.setVisibility(View.GONE)
        }
    }

    /** Initialise screen  */
    fun initialiseScreen() {
        Logger2.logInfo("OlaMapsTBT", "OlaMapsTBTNavAddressBarFragment :: initialiseScreen")
        // View lookups run only when rootView exists. The later steps use safe calls, so with no
        // root they do nothing.
        if (rootView != null) {
            addressBarParent = rootView!!.findViewById(R.id.address_bar_parent)
            addressBarView = rootView!!.findViewById(R.id.address_bar)
            locationDetailText = rootView!!.findViewById(R.id.location_detail_client_located)
            stopTripButton = rootView!!.findViewById(R.id.stop_trip_btn)
            navNotifView = rootView!!.findViewById(R.id.nav_notif_view)
            navigationEtaText = rootView!!.findViewById(R.id.navigation_eta)
            navigationDistanceText = rootView!!.findViewById(R.id.navigation_distance)
            navigationAtaText = rootView!!.findViewById(R.id.navigation_ata)
            waitTimerTitle = rootView!!.findViewById(R.id.wait_timer_title)
            waitTimerText = rootView!!.findViewById(R.id.wait_timer_text)
            olaRideLayout = rootView!!.findViewById(R.id.ola_ride_layout)
            waitTimerLayout = rootView!!.findViewById(R.id.wait_timer_layout)
            customerLocationText =
                rootView!!.findViewById(R.id.tvCustomerFullLocation)
            addressBarBadge = rootView!!.findViewById(R.id.address_bar_badge)
            landmarkLayout = rootView!!.findViewById(R.id.landmark_layout)
            landmarkValueText = rootView!!.findViewById<View>(R.id.landmark_value) as TextView
            navigationDetailsLayout = rootView!!.findViewById(R.id.navigation_details_layout)
            openExternalNavButton = rootView!!.findViewById(R.id.tvOpenExternalNavigationNew)
            // The tap reaches the host through dispatchNavigationTap, and only when a listener is
            // set.
            openExternalNavButton?.setOnClickListener { this.dispatchNavigationTap() }
            greenDot = rootView!!.findViewById(R.id.nav_address_dot_green)
            orangeDot = rootView!!.findViewById(R.id.nav_address_dot_orange)
            neutralDot = rootView!!.findViewById(R.id.nav_address_dot)

            openCamButton = rootView!!.findViewById(R.id.open_cam_btn)
            deleteImageButton = rootView!!.findViewById(R.id.delete_img_btn)
            addPhotoText = rootView!!.findViewById(R.id.add_photo_tv)
            clickedImageNameText = rootView!!.findViewById(R.id.clicked_img_name_tv)
            snapImageView = rootView!!.findViewById(R.id.snap_image)

            // Runs after snapImageView, openCamButton and deleteImageButton are bound, because it
            // shows the first and wires clicks on the other two.
            setupCaptureImage()
        }
        // The customer details card is found under addressBarView, not rootView, so it stays null
        // if the address bar is missing.
        customerDetailsLayout = addressBarView?.findViewById(R.id.includeCustomerDetailsLayout)
        // Bike package and bike MP flows get a black stop button and a special-instructions card.
        // Driver states 3 or 4 bind pickup instructions, state 5 binds drop instructions, and any
        // other state leaves the card unbound.
        if (BookingFlags.isBikePackage() || BookingFlags.isBikeMp()) {
            stopTripButton?.setBackgroundResource(R.drawable.r_btn_selector_black)
            specialInstructionsHelper = CustomerHandler(requireActivity())
            specialInstructionsLayout = addressBarView?.findViewById(R.id.special_instructions_card_layout)
            if (DriverStateMachine.getInstance().currentState == 3 || DriverStateMachine.getInstance().currentState == 4) {
                specialInstructionsHelper?.bindPickupInstructions(specialInstructionsLayout)
            } else if (DriverStateMachine.getInstance().currentState == 5) {
                specialInstructionsHelper?.bindDropInstructions(specialInstructionsLayout)
            }
        } else {
            // Both non-bike branches apply blue backgrounds and hide the customer card. Only the
            // billing-UI branch also replaces the stop button label with the end-trip text.
            if (BookingFlags.isBillingUiChanged()) {
                stopTripButton?.setmText(getString(ButtonLabels.getEndTripText()))
                stopTripButton?.setBackgroundResource(R.drawable.r_btn_selector_blue)
                locationDetailText?.setBackgroundResource(R.drawable.r_btn_selector_blue)
                customerDetailsLayout?.setVisibility(View.GONE)
            } else {
                stopTripButton?.setBackgroundResource(R.drawable.r_btn_selector_blue)
                locationDetailText?.setBackgroundResource(R.drawable.r_btn_selector_blue)
                customerDetailsLayout?.setVisibility(View.GONE)
            }
        }
        navigationDetailsLayout?.let {
            it.setBackgroundColor(it.getResources().getColor(R.color.rPrimaryBackgroundColor))
        }
        // Creating the bottom sheet waits until the details layout has been measured, so the first
        // peek height is a real height and not the 323 fallback.
        navigationDetailsLayout?.let { observeViewTree(it) }
    }

    fun setupCaptureImage() {
        if (rootView != null) {
            // Reads the saved configuration JSON from preferences and parses it with Gson to find
            // the RTO camera setting.
            val saveDataStr = AppPreferences.getInstance().defaultConfiguration
            val responseJson = GsonInstrumentation.fromJson(
                Gson(),
                saveDataStr,
                GetConfigurationResponse::class.java
            )
            // The photo section appears only in driver state 7, and only when rtoConfig is present
            // and enables the camera. Otherwise snapImageView keeps its layout visibility.
            if (DriverStateMachine.getInstance().currentState == 7) {
                val rtoConfig = responseJson.data.rtoConfig
                if (rtoConfig != null) {
                    val isRtoCameraEnabled = rtoConfig.isRtoCameraEnabled
                    if (isRtoCameraEnabled) {
                        // Example: booking id 12345 gives the name 12345_returnItemSnap.jpg, which
                        // is checked at MAGIC_PIN_PATH + that name.
                        captureFileName = BookingPreferences.getInstance().bookingId + "_returnItemSnap.jpg"
                        snapImageView?.setVisibility(View.VISIBLE)
                    }
                }
            }
            openCamButton?.setOnClickListener {
                // When the permission request returns true the camera opens here. Otherwise
                // permissionCallback.onGranted opens it once CAMERA is granted.
                if (hasCameraPermission()) {
                    launchCamera()
                }
            }
            deleteImageButton?.setOnClickListener {
                // Deletes the photo, then refreshes the view so the add-photo prompt and camera
                // button reappear.
                ImageFileHelper.deleteFile2(MAGIC_PIN_PATH + captureFileName)
                updateCaptureImageView()
            }
        }
    }


    fun clearPendingState() {
    }

    fun setCustomerLocationClickListener(navigationView: NavigationView?) {
        // Replaces any earlier click listener on the location text. clearNavClickListener removes
        // it again.
        locationDetailText?.setOnClickListener { v: View? ->
            navigationView?.hideBanner()
        }
    }

    fun getLocationDetailText(): TextView? {
        return locationDetailText
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-expands an existing sheet, which through the callback restarts the
        // 10-second auto-collapse, and tells the host it is shown.
        if (bottomSheet != null) {
            bottomSheet?.setState(BottomSheetBehavior.STATE_EXPANDED)
            listener?.onSheetShown()
        }
        // In an ended state the photo row is refreshed in case the file was added or removed while
        // the fragment was paused.
        if (DriverStateMachine.isEndedState()) {
            updateCaptureImageView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception thrown during cleanup is printed and swallowed, so teardown of the view
        // always finishes.
        try {
            releaseResources()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops everything that could touch views after they are gone: the collapse timer, the delayed
     * countdown start, the running countdown, the sheet callback and the host listener, and the
     * click listeners.
     */
    private fun releaseResources() {
        cancelPeekTimer()
        waitHandler.removeCallbacksAndMessages(null)
        countdownTimer?.cancel()
        removeBottomSheetListener()
        clearNavClickListener()
        openExternalNavButton?.setOnClickListener(null)
        openExternalNavButton = null
        addressBarBadge?.setOnClickListener(null)
        addressBarBadge = null
    }

    // Height of the visible details layout, 323 when none has been measured
    private val addressBarHeight: Int
        get() {
            // The details layout takes precedence whenever it is visible. The address bar is
            // measured only when the details are not visible. A height of 0, from an unmeasured
            // view or from neither view being visible, falls back.
            try {
                var height = 0
                if (navigationDetailsLayout != null && navigationDetailsLayout!!.visibility == View.VISIBLE) {
                    height = navigationDetailsLayout!!.height
                } else if (addressBarView != null && addressBarView!!.visibility == View.VISIBLE) {
                    height = addressBarView!!.height
                }
                if (height == 0) {
                    return 323
                }
                return height
            } catch (ex: Exception) {
                ex.printStackTrace()
                return 323
            }
        }

    fun setCustomerLocation(
        location: String?,
        playTone: Boolean,
        btsIcon: Boolean
    ) {
        // A null or empty location is ignored entirely, so the old text stays and no tone plays.
        if (!TextUtils.isEmpty(location)) {
            customerLocationText?.text = location
            if (btsIcon) {
                clearPendingState()
            }
            if (playTone) {
                playLocationTone()
            }
        }
    }

    fun setNavigationDetails(
        eta: String?, isDelayVisible: Boolean, distance: String?, ata: String?, directToWaitTime: Boolean) {
        // Each field is updated only when its new value is non-empty, so an empty value keeps the
        // previous text.
        if (!TextUtils.isEmpty(eta)) {
            navigationEtaText
                ?.setText(eta)
            // The green delay colour is applied only when the flag is true. A false flag does not
            // change the current colour.
            if (isDelayVisible) {
                navigationEtaText?.setTextColor(
                    OlaApplication.getBaseAppContext().getResources().getColor(R.color.rGreen_medium)
                )
            }
        }
        if (!TextUtils.isEmpty(distance)) {
            navigationDistanceText
                ?.setText(distance)
        }
        if (!TextUtils.isEmpty(ata)) {
            navigationAtaText
                ?.setText(ata)
        }
    }

    fun setNavigationTexts(etaText: String?,
            distanceText: String?,
            ataText: String?) {
        // Unlike setNavigationDetails, null values are written through here and clear the text.
        // The ETA is trimmed first.
        navigationEtaText?.setText(etaText?.trim())
        if (navigationDistanceText != null) {
            var value: String? = null
            var unit: String? = null
            if (distanceText != null) {
                // Splits on single spaces and keeps the first two tokens. For example, "2.4 km"
                // gives "2.4" and "km", rebuilt as "2.4 km", while "1 h 5 min" becomes "1 h".
                value = distanceText.split(" ")[0]
                unit = distanceText.split(" ")[1]
            }
            navigationDistanceText?.setText(distanceText?.let { formatValueWithUnit(value, unit) })
        }
        navigationAtaText?.setText(ataText)
    }

    /**
     * Joins value and unit with one space. A null part appears as the text "null".
     */
    private fun formatValueWithUnit(
            value: String?,
            unit: String?): String {
        return "$value $unit" //$NON-NLS-1$
    }


    fun showLandmark(
       landmark: String?,
       playTone: Boolean,
       isRouteRecalculated: Boolean
    ) {
        // A non-empty landmark opens a collapsed sheet so it is seen. The peek height is then
        // recomputed because the landmark row changes the layout height.
        if (!TextUtils.isEmpty(landmark)) {
            if (bottomSheet != null && bottomSheet?.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheet?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            landmarkValueText?.setText(landmark)
            landmarkLayout?.setVisibility(View.VISIBLE)
            addPeekLayoutListener()
            if (playTone) {
                playLocationTone()
            }
            if (isRouteRecalculated) {
                // The background animation plays only after a route recalculation, which marks
                // that the landmark changed.
                CommonUtility.animateBackgroundColor(
                    landmarkLayout,
                    R.color.rPrimaryBackgroundColor
                )
            }
        }
    }

    fun hideNavNotifView() {
        Logger2.logInfo("CustomerArrival Issue", "hideNavNotifView 1")
        // Acts only when the view is visible. requestLayout starts the layout pass that fires the
        // listener added by addPeekLayoutListener, which shrinks the peek height.
        if (navNotifView?.getVisibility() == View.VISIBLE) {
            Logger2.logInfo("CustomerArrival Issue", "hideNavNotifView 2")
            navNotifView?.setVisibility(View.GONE)
            addPeekLayoutListener()
            addressBarParent?.requestLayout()
        }
    }

    fun showNavNotifView() {
        Logger2.logInfo("CustomerArrival Issue", "showNavNotifView 1")
    }

    fun setOpenExternalNavVisibility(visibility: Int) {
        // Visibility is set only when it differs, which avoids relayouts when the same value is
        // pushed repeatedly.
        if (openExternalNavButton?.getVisibility() != visibility) {
            openExternalNavButton?.setVisibility(visibility)
        }
    }

    /**
     * Playing tone whenever location changes
     */
    private fun playLocationTone() {
        // Queues the location-updated sound with ToneManager at priority 50, playing once and
        // without volume adjustment. How it competes with other tones is up to ToneManager.
        ToneManager.getInstance().addTone(
            MediaTone.Builder()
                .setResourceId(R.raw.location_updated)
                .setTag("LOCATION_CHANGE_TONE") //$NON-NLS-1$
                .setLooping(false)
                .setPriority(50)
                .setAdjustVolume(false)
        )
    }

    /**
     * Only records the value for booking instrumentation. Nothing in this fragment's UI changes.
     */
    fun setWaitTimeToCancel(time: Long) {
        BookingOverviewInstrumentation.createInstance().setWait_time_to_cancel(time)
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData()
    }

    fun setCustomerLocationString(
        location: String
    ) {
        customerLocationText?.setText(location)
    }

    fun setCustomerLocationTextRes(stringRes: Int) {
        customerLocationText?.setText(stringRes)
    }

    fun setCustomerLocationVisibility(visibility: Int) {
        locationDetailText?.setVisibility(visibility)
    }

    fun getNavigationDetailsLayout(): View? {
        return navigationDetailsLayout
    }

    fun getAddressBarParentHeight(): Int? {
        return addressBarParent?.height
    }

    fun setOlaRideLayoutVisibility(visibility: Int) {
        olaRideLayout?.setVisibility(visibility)
    }

    fun getStopTripButton(): OlaCustomSwipeButton? {
        return stopTripButton
    }

    // Updates the peek height once the navigation details have been laid out
    fun addPeekLayoutListener() {
        // Does nothing before initialiseScreen has bound the details layout.
        if (navigationDetailsLayout != null) {
            navigationDetailsLayout!!.getViewTreeObserver()
                ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val layout = getNavigationDetailsLayout()
                        layout?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                        if (bottomSheet != null) {
                            bottomSheet?.setPeekHeight(addressBarHeight)
                            if (listener != null) {
                                // This always reports STATE_COLLAPSED as the state, whatever the
                                // sheet's actual state is.
                                listener?.onPeekHeightChanged(
                                    addressBarHeight,
                                    BottomSheetBehavior.STATE_COLLAPSED
                                )
                            }
                        }
                    }
                })
        }
    }

    fun setLandmarkVisibility(visible: Boolean) {
        if (visible) {
            landmarkLayout?.setVisibility(View.VISIBLE)
        } else {
            landmarkLayout?.setVisibility(View.GONE)
        }
    }

    fun setBadgeText(badgeText: String) {
        addressBarBadge?.setText(badgeText)
    }

    fun setBadgeDrawables(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int
    ) {
        addressBarBadge?.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
    }

    fun setBadgeDrawablesFromObjects(
        start: Drawable,
        top: Drawable,
        end: Drawable,
        bottom: Drawable
    ) {
        addressBarBadge?.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
    }

    fun setBadgeVisibility(visibility: Int) {
        addressBarBadge?.setVisibility(visibility)
    }

    fun setBadgePadding(padding: Int) {
        addressBarBadge?.setCompoundDrawablePadding(padding)
    }

    fun clearNavClickListener() {
        locationDetailText?.setOnClickListener(null)
    }

    fun setWaitTimerVisibility(visibility: Int) {
        // Title, text and their container are toggled together so no partial timer row is shown.
        waitTimerTitle?.setVisibility(visibility)
        waitTimerText?.setVisibility(visibility)
        waitTimerLayout?.setVisibility(visibility)
    }

    fun setStopTripEnabled(enabled: Boolean) {
        stopTripButton?.isEnabled = enabled
    }

    fun resetSwipeButton() {
        stopTripButton?.resetSwipe()
    }

    fun setDotDrawable(drawableResId: Int) {
        dotView?.setBackgroundResource(drawableResId)
    }

    fun setAddressText(address: String) {
        locationDetailText?.text = address
    }

    fun getAddressBarView(): View? {
        return addressBarView
    }

    fun setDotBackground(resId: Int) {
        dotView?.setBackgroundResource(resId)
    }

    fun resetSwipeButtonState() {
        stopTripButton?.resetSwipe()
    }

    fun setCustomerLocationEnabled(enabled: Boolean) {
        locationDetailText?.isEnabled = enabled
    }

    /**
     * Forwards taps on the external-navigation button to the host and does nothing without a
     * listener.
     */
    private fun dispatchNavigationTap() {
        if (listener != null) {
            listener?.onOpenExternalNavigationClicked()
        }
    }

    fun setBottomSheetCallback(callback: NavAddressBarListener?) {
        listener = callback
    }

    /**
     * Clears the host listener as well as the sheet callback, so callbacks arriving later reach no
     * one.
     */
    fun removeBottomSheetListener() {
        bottomSheet?.removeBottomSheetCallback(bottomSheetCallback)
        listener = null
    }

    /**
     * The threshold is 1,800,000 ms, or 30 minutes, compared on the absolute value. Both 1,900,000
     * and −1,900,000 return true, and exactly 1,800,000 returns false.
     */
    fun isBeyondHalfHour(time: Long): Boolean {
        return Math.abs(time) > 1800000L
    }

    /**
     * Sheet and action events sent to the host. Peek heights are in pixels, and states are
     * BottomSheetBehavior constants.
     */
    interface NavAddressBarListener {
        fun onPeekHeightChanged(peekHeight: Int, state: Int)
        fun onSheetStateChanged(newState: Int)
        fun onOpenExternalNavigationClicked()
        fun onDeliveryUnsuccessful()
        fun onSheetShown()
        fun onSheetHidden()
    }

    /**
     * wait_time is used as the countdown length in milliseconds. The countdown starts only after
     * delayMillis, and only if the driver is still in state 4 at that moment. Otherwise the post
     * does nothing.
     */
    fun startWaitTimer(wait_time: Long, delayMillis: Long) {
        waitTimeMillis = wait_time
        tickIntervalMillis = 1000
        remainingSeconds = wait_time
        waitHandler.postDelayed(Runnable {
            if (DriverStateMachine.getInstance().currentState == 4) {
                Logger2.logInfo("TAG", "Start the countdown timer now !!")
                setWaitTimerVisibility(View.VISIBLE)
                navigationDetailsLayout?.setVisibility(View.VISIBLE)
                // Showing the timer row and details changes their height, so the peek height is
                // re-measured after the next layout.
                addPeekLayoutListener()
                val timer = object :
                    AppCountdownTimer(waitTimeMillis, tickIntervalMillis) {
                    override fun onTick(millisUntilFinished: Long) {
                        setOlaRideLayoutVisibility(View.GONE)
                        setWaitTimerVisibility(View.VISIBLE)
                        // Worked example: 125,400 ms left gives 125 s, which is 2 min 5 s, shown
                        // as "02:05". Below one minute the title turns red.
                        remainingSeconds = millisUntilFinished / 1000
                        val minutes = (remainingSeconds / 60).toInt()
                        val seconds = (remainingSeconds % 60).toInt()
                        if (minutes < 1) {
                            waitTimerTitle?.setTextColor(
                                OlaApplication.getBaseAppContext().getResources()
                                    .getColor(R.color.comm_red)
                            )
                        }
                        val formattedTime =
                            padTime(minutes.toLong()) + ":" + padTime(
                                seconds.toLong()
                            )
                        waitTimerText?.text =
                            OlaApplication.getContext().getString(R.string.wait_for_customer)
                        waitTimerTitle?.setText(formattedTime)
                    }

                    // When time runs out, the timer row switches to the late-arrival title in red
                    // and the wait-longer-or-cancel text, which stays visible.
                    override fun onFinish() {
                        remainingSeconds = 0
                        showWaitCustomerUi(R.string.arriving_late, R.string.wait_longer_or_cancel, R.color.red_F14444, false)
                    }
                }
                // The reference is kept so that stopCountdown and releaseResources can cancel the
                // countdown.
                countdownTimer = timer
                timer.start()
            }
        }, delayMillis)
    }

    private fun padTime(time: Long): String {
        // Pads single digits with a leading zero, so 7 becomes "07" and 12 stays "12".
        return if (time < 10) "0$time" else time.toString()
    }

    /**
     * A titleId, textId or colorId of 0 leaves that part unchanged. This lets callers update just
     * the text or just the colour.
     */
    fun showWaitCustomerUi(titleId: Int, textId: Int, colorId: Int, hideText: Boolean) {
        navigationDetailsLayout?.setVisibility(View.VISIBLE)
        setOlaRideLayoutVisibility(View.GONE)
        setWaitTimerVisibility(View.VISIBLE)
        if (colorId != 0) {
            waitTimerTitle?.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(colorId))
        }
        if (titleId != 0) {
            waitTimerTitle?.setText(OlaApplication.getContext().getString(titleId))
        }
        if (textId != 0) {
            waitTimerText?.setText(OlaApplication.getContext().getString(textId))
        }
        if (hideText) {
            waitTimerText?.setVisibility(View.GONE)
        } else {
            waitTimerText?.setVisibility(View.VISIBLE)
        }
        addPeekLayoutListener()
    }

    /**
     * Shows the neutral dot and hides the coloured ones
     */
    fun showNeutralDot() {
        greenDot?.setVisibility(View.GONE)
        orangeDot?.setVisibility(View.GONE)
        neutralDot?.setVisibility(View.VISIBLE)
    }

    /**
     * The neutral dot becomes INVISIBLE rather than GONE, so it keeps its space and the row does
     * not shift when a coloured dot replaces it.
     */
    fun showGreenDot() {
        greenDot?.setVisibility(View.VISIBLE)
        orangeDot?.setVisibility(View.GONE)
        neutralDot?.setVisibility(View.INVISIBLE)
    }

    fun showOrangeDot() {
        greenDot?.setVisibility(View.GONE)
        orangeDot?.setVisibility(View.VISIBLE)
        neutralDot?.setVisibility(View.INVISIBLE)
    }

    fun stopCountdown() {
        countdownTimer?.cancel()
    }

    fun getBaseActivity(): BaseActivity? {
        return baseActivity
    }

    /**
     * In bike flows the customer card is bound through specialInstructionsHelper, which
     * initialiseScreen creates only for those flows. Other flows hide the card.
     */
    fun refreshCustomerDetailsLayout() {
        if (BookingFlags.isBikePackage() || BookingFlags.isBikeMp()) {
            customerDetailsLayout?.let { specialInstructionsHelper?.bindCustomer(it) }
            locationDetailText?.setBackgroundResource(R.drawable.r_btn_selector_black)
        }else{
            customerDetailsLayout?.setVisibility(View.GONE)
            locationDetailText?.setBackgroundResource(R.drawable.r_btn_selector_blue)
        }
    }

    fun refreshCustomerDetailsBackground() {
        if (BookingFlags.isBikePackage() || BookingFlags.isBikeMp()) {
            // Same as refreshCustomerDetailsLayout, except that the card is bound with the
            // receiver's details instead of the customer's.
            customerDetailsLayout?.let { specialInstructionsHelper?.bindReceiver(it) }
            locationDetailText?.setBackgroundResource(R.drawable.r_btn_selector_black)
        }else{
            customerDetailsLayout?.setVisibility(View.GONE)
            locationDetailText?.setBackgroundResource(R.drawable.r_btn_selector_blue)
        }
    }

    fun setSwipeListener(swipeListener: SwipeListener?) {
        stopTripButton?.setOnSwipeListener(swipeListener)
    }

    fun setStopTripText(text: String) {
        stopTripButton?.setmText(text)
    }

    fun setSwipeProgress(color: Int) {
        // Bike flows ignore the colour so the stop button keeps the black background set in
        // initialiseScreen.
        if (!BookingFlags.isBikePackage() && !BookingFlags.isBikeMp()) {
            stopTripButton?.setButtonColor(color, false)
        }
    }

    fun setSwipeProgressSmooth(color: Int) {
        if (!BookingFlags.isBikePackage() && !BookingFlags.isBikeMp()) {
            stopTripButton?.setTextBackgroundColor(color, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK shows the captured photo. RESULT_CANCELED deletes the photo folder first, so
        // no partial file is reported. Any other result is ignored.
        if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                updateCaptureImageView()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                ImageFileHelper.deleteMagicPinFolder()
                updateCaptureImageView()
            }
        }
    }

    private fun updateCaptureImageView() {
        // A photo is treated as present only when the snap section is visible and the file exists
        // at MAGIC_PIN_PATH + captureFileName.
        if (snapImageView != null && snapImageView?.getVisibility() == View.VISIBLE && ImageFileHelper.doesFileExist2(
                MAGIC_PIN_PATH + captureFileName
            )
        ) {
            Logger2.logInfo(
                "HAX",
                " StartTripFragment :: updateCaptureImageView() file exists"
            )
            addPhotoText?.setVisibility(View.GONE)
            // A fixed label is shown instead of the real file name.
            clickedImageNameText?.setText("Image.jpg")
            clickedImageNameText?.setVisibility(View.VISIBLE)
            deleteImageButton?.setVisibility(View.VISIBLE)
        } else {
            Logger2.logInfo(
                "HAX",
                " StartTripFragment :: updateCaptureImageView() file does not exist"
            )
            clickedImageNameText?.setVisibility(View.GONE)
            addPhotoText?.setVisibility(View.VISIBLE)
            // Only this branch changes the camera button. Showing a photo leaves it as it was.
            openCamButton?.setVisibility(View.VISIBLE)
            deleteImageButton?.setVisibility(View.GONE)
        }
    }

    /**
     * Requires captureFileName to be set, which setupCaptureImage does only in state 7 with the
     * RTO camera enabled. The camera writes to a content URI from FileProvider, and the result
     * returns through onActivityResult under cameraRequestCode.
     */
    private fun launchCamera() {
        try {
            val intent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.resolveActivity(baseActivity!!.packageManager)
            // The file is created under the same folder that MAGIC_PIN_PATH names, so
            // updateCaptureImageView looks for it at the same path.
            val file = ImageFileHelper.createImageFile2("Ola/MagicPin", captureFileName!!)
            captureUri = FileProvider.getUriForFile(
                baseActivity!!,
                requireActivity().resources.getString(R.string.file_provider_authority),
                file
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
            startActivityForResult(intent, cameraRequestCode)
        } catch (ex: Resources.NotFoundException) {
            throw RuntimeException(ex)
        }
    }

    private val permissionCallback: PermissionListener = object : PermissionListener {
        override fun onGranted(
            permission: String,
            shouldTrack: Boolean
        ) {
            // Opens the camera only for the CAMERA permission, compared ignoring case. The other
            // callbacks do nothing.
            if (permission.equals(Manifest.permission.CAMERA, true)) {
                launchCamera()
            }
        }

        override fun onPairChanged(
            permission: String,
            screen: String,
            shouldTrack: Boolean
        ) {
        }

        override fun onStateChanged(
            permission: String,
            shouldTrack: Boolean,
            allowed: Boolean
        ) {
        }

        override fun onDataUpdated(
            action: String,
            permission: String,
            shouldTrack: Boolean
        ) {
        }

        override fun onAlreadyGranted(permission: String, shouldTrack: Boolean) {
        }
    }

    private fun hasCameraPermission(): Boolean {
        // Returns the result of PermissionManager.request, which the open-camera click uses to
        // decide whether to launch at once.
        return PermissionManager.getInstance().request(
            baseActivity,
            PermissionRequest(
                Manifest.permission.CAMERA,
                permissionCallback,
                true
            ),
            CommonUtility.getMapPreference()
        )
    }

    /**
     * setting bottom sheet parameters.
     * After measure peek height sheet is opened
     */
    private fun observeViewTree(view: View) {
        Logger2.logInfo("OlaMapsTBT", "Initial view tree observer")
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Throws if rootView's parent is not a CoordinatorLayout or if its behavior is not
                // a UserLockBottomSheet. The one-shot listener means this setup runs once per
                // view.
                bottomSheet = BottomSheetBehavior.from(rootView!!) as UserLockBottomSheet<*>
                bottomSheet?.setPeekHeight(addressBarHeight)
                bottomSheet?.setState(BottomSheetBehavior.STATE_EXPANDED)
                // Skipping the collapsed state applies to hiding gestures. Collapsing through
                // setState, as onClick and startPeekTimer do, still works.
                bottomSheet?.setSkipCollapsed(true)
                // The address bar becomes tappable only here, after the sheet exists for onClick
                // to toggle.
                getAddressBarView()?.setOnClickListener(this@OlaMapsTBTNavAddressBarFragment)
                bottomSheet?.addBottomSheetCallback(bottomSheetCallback)
            }
        })
    }

    fun setStopTripVisibility(visibility: Int) {
        stopTripButton?.visibility = visibility
    }

    /**
     * Cancels any earlier timer first, so only one collapse is pending and each expansion restarts
     * the 10-second wait.
     */
    private fun startPeekTimer() {
        cancelPeekTimer()
        if (peekTimer == null) {
            peekTimer = Timer()
        }
        val timer = peekTimer
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // The task cancels its own Timer so the thread ends after this single run.
                timer?.cancel()
                val activity: BaseActivity? =
                    getBaseActivity()
                if (activity != null) {
                    // Stops if the activity is finishing or the fragment is detached. The sheet is
                    // touched only on the UI thread.
                    if (activity.isFinishing || !isAdded) {
                        return
                    }
                    activity.runOnUiThread {
                        if (bottomSheet != null) {
                            // Collapses only if the sheet is still expanded. The collapse then
                            // reaches bottomSheetCallback, which cancels the timer and notifies
                            // the host.
                            if (bottomSheet?.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                bottomSheet?.setPeekHeight(addressBarHeight)
                                bottomSheet?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                                listener?.onSheetHidden()
                            }
                        }
                    }
                }
            }
        }, pollDelayMillis)
    }

    private fun cancelPeekTimer() {
        if (peekTimer != null) {
            peekTimer?.cancel()
            peekTimer = null
        }
    }

    fun getCaptureFileName(): String? {
        return captureFileName
    }

    /**
     * Blocks the swipe only for bike MP with the geofence enabled and a known last location. Every
     * other case returns true.
     */
    fun isWithinPickupGeofence(desLoc: OlaLocation): Boolean {
        if (BookingFlags.isBikeMp() && AppPreferences.getInstance().isBikeFoodGeofenceEnabled &&
            DistanceCalculator.getLastBroadcastLocation(requireContext()) != null
        ) {
            val currentLocation = DistanceCalculator.getLastBroadcastLocation(
                requireContext()
            )
            Logger2.logInfo(
                "Robin", "startLocationUpdates() called with: " +
                        "currentLocation = " + currentLocation + ", desLoc = " + desLoc
            )
            // The helper's result is multiplied by 1000 and compared against 500. For example,
            // 0.42 becomes 420 and passes, while 0.6 becomes 600, which resets the swipe and
            // returns false.
            val distance = (CommonUtility.distanceBetweenCoordinates(
                currentLocation.latitude, currentLocation.longitude,
                desLoc.latitude, desLoc.longitude
            ) * 1000).toFloat()
            Logger2.logInfo(
                "GEOFENCE",
                "geoFenceEnableDisable() called with: " +
                        "currentLocation = " + currentLocation + ", pickLoc = " + desLoc + ", " +
                        "distance = " + distance
            )
            if (distance < 500) {
                return true
            }
            stopTripButton?.resetSwipe()
            return false
        }
        return true
    }

    companion object {
        /**
         * Folder prefix joined with captureFileName for existence checks and deletion. It is the
         * folder passed to createImageFile2 with a trailing slash.
         */
        private const val MAGIC_PIN_PATH = "Ola/MagicPin/"
    }
}
