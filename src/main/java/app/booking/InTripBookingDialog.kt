/*
 * Offers a new booking to a driver who is already on a trip, in a full-screen top-sheet dialog,
 * and settles it by accept, pass or timeout. showBookingDialog stores the booking detail and
 * builds the view. updateViews fills the address and motivator rows and wires both buttons. When
 * the dialog shows, onDialogShow adds the map, registers for DriverStateMachine responses, plays a
 * tone and starts the countdown. Accept pauses the timer and posts an accept request; pass or
 * timer expiry posts a reject request. dismissBooking then clears the dialog, tone, timer and
 * stored booking preferences, and bookingDetail stays non-null only while a booking is on screen.
 */
package app.booking

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.config2.DriverStateMachine
import app.dialog.DialogFragmentBase
import app.dialog.DialogManager
import app.dialog.MediaDialogFragment
import app.databinding.BookingAutoUnicastBinding
import app.location3.DistanceCalculator
import app.navigation.ui.PickupMapFragment
import app.navigation.ui.RouteMapFragment
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import app.ui.DisplayUtils
import app.util.AppCountdownTimer
import app.util.CommonUtility
import app.util.Logger2
import app.util.MotivatorTextHelper
import app.util.ToastFactory
import audio.tone.MediaTone
import audio.tone.ToneManager
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.activity.BaseActivity
import com.lorvinor.oladriver.activity.BookingDisplayActivity
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingAcceptRequest
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingRejectRequest
import com.lorvinor.oladriver.communication.response.BookingAcceptFailureData
import com.lorvinor.oladriver.communication.response.BookingDetailResponse
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingDetailResponse
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingRejectResponse

/**
 * Receives network results through DriverStateMachine.ResponseListener and lifecycle-style events
 * (onCreated, onResumed, onDestroyed) through BookingEventListener.
 */
class InTripBookingDialog(activity: Activity) : DriverStateMachine.ResponseListener, BookingEventListener {

    /**
     * The constructor argument must be a BaseActivity; any other Activity makes this cast throw
     * ClassCastException on construction.
     */
    private val activity: BaseActivity = activity as BaseActivity
    /**
     * Uses the same string as analyticsTag, so log lines and analytics events for this dialog
     * share one tag.
     */
    private val logTag = Logger2.buildTag("KpAutoInTripUcAr")
    /**
     * Assigned only in showDialog; any method reading binding before showDialog runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BookingAutoUnicastBinding
    /**
     * Milliseconds per second, used both to turn timeToLive seconds into milliseconds and to turn
     * elapsed milliseconds back into seconds.
     */
    private val MILLIS_CONVERTER = 1000L
    /**
     * Set on accept to the seconds since the device received the booking, and on reject to
     * timeToLive minus the seconds left; both log methods clamp it at zero.
     */
    private var timeTakenSeconds: Long = 0
    /**
     * Null means no booking is on screen; showBookingDialog proceeds only when it is null, and
     * onDialogDismiss resets it so the next booking can be shown.
     */
    private var bookingDetail: BookingDetailResponse? = null
    /**
     * Assigned at the end of showDialog; the listener callbacks read it directly, so they assume
     * showDialog has already run.
     */
    private lateinit var dialogFragment: DialogFragmentBase
    /**
     * Created in startCountDown; handleTimerAction checks isInitialized, so pause, resume and
     * cancel do nothing before the first countdown.
     */
    private lateinit var countDownTimer: AppCountdownTimer
    /**
     * Kept only so logShownEvent can report the address text the driver saw.
     */
    private var pickUpAddress: String? = null
    private var dropAddress: String? = null
    private val COUNTDOWN_INTERVAL = 1L
    /**
     * Milliseconds left when the countdown starts: the booking time limit minus the time already
     * passed since the device received it.
     */
    private var remainingTimeToLive: Long = 0
    /**
     * Despite the name, holds the whole seconds left on the countdown as of the last tick, and 0
     * after it finishes; rejectBookingRequest subtracts it from timeToLive.
     */
    private var elapsedTimeInSeconds: Long = 0
    private val analyticsTag = "KpAutoInTripUcAr"

    /**
     * Fills motivator rows 0 to 3 and the customer image; each row is made visible only when its
     * text is non-empty and is never hidden here, so an empty row keeps its layout visibility.
     */
    private fun showMotivators() {
        if (bookingDetail == null) return

        val motivatorLine1Text = MotivatorTextHelper.getPrimaryText(bookingDetail?.newMotivators)
        if (!TextUtils.isEmpty(motivatorLine1Text)) {
            binding.motivatorLine1.text = motivatorLine1Text
            binding.motivatorLine1.visibility = View.VISIBLE
            if (bookingDetail?.newMotivators?.m1?.subtext != null && !TextUtils.isEmpty(bookingDetail?.newMotivators?.m1?.subtext)) {
                binding.motivatorLine1Sub.text = bookingDetail?.newMotivators?.m1?.subtext
                binding.motivatorLine1Sub.visibility = View.VISIBLE
            }
        }

        val motivatorLine2Text = MotivatorTextHelper.joinSecondaryTexts(bookingDetail?.newMotivators)
        if (!TextUtils.isEmpty(motivatorLine2Text)) {
            // dropLastWhile drops trailing empty pieces, so "A•B•" splits to ["A","B",""] and then
            // counts as 2 parts, not 3.
            val motivatorParts = motivatorLine2Text.split("•".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The text is only set when the row has at most three bullet-separated parts
            if (motivatorParts.size > 1) {
                if (motivatorParts.size == 2) {
                    binding.motivatorLine2.text = motivatorLine2Text
                } else if (motivatorParts.size == 3) {
                    binding.motivatorLine2.text = motivatorLine2Text
                }
            } else {
                binding.motivatorLine2.text = motivatorLine2Text
            }
            binding.motivatorLine2.visibility = View.VISIBLE
        }

        val motivatorLine3Text = MotivatorTextHelper.joinTertiaryTexts(bookingDetail?.newMotivators)
        if (!TextUtils.isEmpty(motivatorLine3Text)) {
            binding.motivatorLine3.text = motivatorLine3Text
            binding.motivatorLine3.visibility = View.VISIBLE
        }

        // Only the i0 entry of imageTag is loaded; nothing loads when imageTag or i0 is null.
        bookingDetail?.imageTag?.let {
            it.i0?.let { item ->
                CommonUtility.loadImage(item.tag, binding.customerImage)
            }
        }

        // Row 0 carries the payment mode, which translatePaymentLabel turns into localized text
        // when it matches a known English label.
        val motivatorLine0Text = MotivatorTextHelper.getM0Text(bookingDetail?.newMotivators)
        if (!TextUtils.isEmpty(motivatorLine0Text)) {
            val payMode = translatePaymentLabel(motivatorLine0Text)
            binding.motivatorLine0.text = payMode
            binding.motivatorLine0.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses the drop text in order: displayAddress, then the config.showDropLoc fields joined by
     * ", ", then the raw address, then "NA". For example, with an empty displayAddress and two
     * fields resolving to "A" and "B", the row shows "A, B".
     */
    private fun showDropLocation() {
        // Hides the whole drop row when there is no booking, no config, or drop display is
        // disabled in config.
        if (bookingDetail == null || bookingDetail!!.config == null || !bookingDetail!!.config.isDropLocationEnabled) {
            binding.dropAddressLayout.visibility = View.GONE
            return
        }
        val dropLocation = bookingDetail!!.dropLoc
        val config = bookingDetail!!.config
        if (dropLocation == null) {
            binding.dropAddressLayout.visibility = View.GONE
            return
        }
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(dropLocation.displayAddress)) {
            sb.append(dropLocation.displayAddress)
        }
        // The configured fields are used only when displayAddress gave nothing, so a non-empty
        // displayAddress always wins.
        if (config?.showDropLoc != null && TextUtils.isEmpty(sb.toString())) {
            for (item in config.showDropLoc) {
                val fieldContent = CommonUtility.getLocationField(item, bookingDetail?.dropLoc)
                if (!TextUtils.isEmpty(fieldContent)) {
                    // The first non-empty field starts the text and later ones are prefixed with
                    // ", "; empty fields are skipped without leaving a stray separator.
                    if (TextUtils.isEmpty(sb.toString())) {
                        sb.append(fieldContent)
                    } else {
                        sb.append(", ")
                        sb.append(fieldContent)
                    }
                }
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(dropLocation.address)
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append("NA")
        }
        binding.addressBackgroundLayout.visibility = View.VISIBLE
        // With a drop row present the pickup text is cut to one line so both addresses fit;
        // updateViews runs this after showPickUpLocation, so the setting is not undone.
        binding.pickupAddress.maxLines = 1
        binding.dropAddressLayout.visibility = View.VISIBLE
        binding.dropAddressDesc.visibility = View.VISIBLE
        binding.dropAddress.text = sb.toString()
        // Stored for logShownEvent.
        dropAddress = sb.toString()
        showDropLabel()
    }

    /**
     * Labels appear only when both pickup and drop labels are non-empty; otherwise both labels are
     * hidden and both address texts use the black_86 colour. showPickUpLabel applies the same
     * rule, and each method turns on only its own label.
     */
    private fun showDropLabel() {
        val pickupLabel = bookingDetail?.pickUpLabel
        val dropLabel = bookingDetail?.dropLabel
        if (dropLabel.isNullOrEmpty() || pickupLabel.isNullOrEmpty()) {
            binding.pickupAddressLabel.visibility = View.GONE
            binding.dropAddressLabel.visibility = View.GONE
            binding.pickupAddress.setTextColor(activity.resources.getColor(R.color.black_86))
            binding.dropAddress.setTextColor(activity.resources.getColor(R.color.black_86))
        } else {
            binding.dropAddressLabel.visibility = View.VISIBLE
            binding.dropAddressLabel.text = dropLabel
        }
    }

    private fun showPickUpLabel() {
        // Null labels become "" so one isNotEmpty check covers both null and empty.
        val pickupLabel = bookingDetail?.pickUpLabel ?: ""
        val dropLabel = bookingDetail?.dropLabel ?: ""
        if (pickupLabel.isNotEmpty() && dropLabel.isNotEmpty()) {
            binding.pickupAddressLabel.visibility = View.VISIBLE
            binding.pickupAddressLabel.text = pickupLabel
        } else {
            binding.pickupAddressLabel.visibility = View.GONE
            binding.dropAddressLabel.visibility = View.GONE
            binding.pickupAddress.setTextColor(activity.resources.getColor(R.color.black_86))
            binding.dropAddress.setTextColor(activity.resources.getColor(R.color.black_86))
        }
    }

    /**
     * Mirrors showDropLocation for pickup, with "-" as the last fallback. Comparing with true
     * means a null isPickUpLocationEnabled counts as disabled.
     */
    private fun showPickUpLocation() {
        if (bookingDetail == null || bookingDetail!!.config == null || bookingDetail!!.config.isPickUpLocationEnabled != true) {
            binding.pickupAddressLayout.visibility = View.GONE
            return
        }
        val pickupLocation = bookingDetail!!.pickUpLoc
        val config = bookingDetail!!.config
        if (pickupLocation == null) {
            binding.pickupAddressLayout.visibility = View.GONE
            return
        }
        val sb = java.lang.StringBuilder()
        if (!TextUtils.isEmpty(pickupLocation.displayAddress)) {
            sb.append(pickupLocation.displayAddress)
        }
        // Configured fields are consulted only when displayAddress is empty.
        if (config.showPickUpLoc != null && TextUtils.isEmpty(sb.toString())) {
            for (item in config.showPickUpLoc) {
                val fieldContent = CommonUtility.getLocationField(item, bookingDetail?.pickUpLoc)
                if (!TextUtils.isEmpty(fieldContent)) {
                    if (TextUtils.isEmpty(sb.toString())) {
                        sb.append(fieldContent)
                    } else {
                        sb.append(", ")
                        sb.append(fieldContent)
                    }
                }
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(pickupLocation.address)
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append("-")
        }
        binding.addressBackgroundLayout.visibility = View.VISIBLE
        binding.pickupAddressLayout.visibility = View.VISIBLE
        binding.pickupAddressDesc.visibility = View.VISIBLE
        // Truncates long pickup text with a trailing ellipsis; combined with the one-line limit
        // set when a drop row exists, the pickup stays on a single line.
        binding.pickupAddress.ellipsize = TextUtils.TruncateAt.END
        binding.pickupAddress.text = sb.toString()
        pickUpAddress = sb.toString()
        // Runs after pickUpAddress is stored, so the label logic sees the final row state.
        showPickUpLabel()
    }

    /**
     * Sends an accept only when CommonUtility.canSendRequest passes and a booking is present.
     * Otherwise it shows a toast (network error with an active session, authentication error
     * without one) and re-enables both buttons. On success the buttons stay disabled until a
     * response callback or onCreated re-enables them.
     */
    private fun acceptBooking() {
        val isValidBuild = CommonUtility.canSendRequest(activity)
        if (isValidBuild) {
            val request = SoftAllotmentBookingAcceptRequest(activity)
            val detail = bookingDetail
            if (detail != null) {
                // Pausing keeps the countdown from firing an auto reject while the accept is in
                // flight; onResponseFailure later resumes the timer or keeps it paused.
                handleTimerAction("timer_pause")
                // Integer division truncates: a booking received 12,500 ms ago gives 12 seconds.
                timeTakenSeconds =
                    (System.currentTimeMillis() - BookingPreferences.getInstance()
                        .getDeviceBookingReceivedTime()) / MILLIS_CONVERTER
                // A null bookingId is sent as an empty string.
                request.bookingId = detail.bookingId ?: ""
                if (detail.allotmentType != null) {
                    request.allotmentType = detail.allotmentType
                }
                if (detail.serviceType != null) {
                    request.serviceType = detail.serviceType
                }
                request.status = DriverStateMachine.getInstance().getCurrentState()
                // Location fields are set only when a last location exists; otherwise they keep
                // the request's defaults.
                DistanceCalculator.getLastOlaLocation(activity)?.let {
                    request.latitude = it.latitude
                    request.longitude = it.longitude
                    request.accuracy = it.accuracy.toDouble()
                }
                request.unicast_type = "auto_reject"
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json"
                // Accept and reject both use this instance's hashCode as the request id.
                VolleyCommunicationService(
                    VolleyRequest.Builder()
                        .setRequestModel(request)
                        .setResponseModel(SoftAllotmentBookingDetailResponse())
                        .setHeaders(headers)
                        .setRequestId(this.hashCode())
                        .build()
                )
                // Stops the tone and shows the please_wait progress message until
                // onResponseSuccess or onResponseFailure hides it.
                showPleaseWait()
            } else {
                // Without a booking nothing is sent, so the buttons are re-enabled for another
                // tap.
                binding.bookingCard.isEnabled = true
                binding.passLayout.isEnabled = true
            }
        } else {
            val error = if (CommonUtility.hasActiveSession()) {
                OlaApplication.getLocaleContext().getString(R.string.error_internet_connection)
            } else {
                OlaApplication.getLocaleContext().getString(R.string.authentication_error)
            }
            ToastFactory.makeToast(
                OlaApplication.getContext(),
                error,
                Toast.LENGTH_SHORT,
                180
            ).show()
            binding.bookingCard.isEnabled = true
            binding.passLayout.isEnabled = true
        }
    }

    /**
     * Inflates a fresh binding, fills the views and shows it through DialogManager. The tag set
     * here must match the strings in dismissBooking and isInTripBookingEnabled, which find this
     * dialog by tag.
     */
    private fun showDialog() {
        val layoutInflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        binding = BookingAutoUnicastBinding.inflate(layoutInflater)
        // Detaches the root if it already has a parent, before it is handed to the dialog as its
        // custom view.
        if (binding.root.parent != null) {
            (binding.root.parent as ViewGroup).removeView(binding.root)
        }
        Logger2.logInfo(logTag, "showInTripFullScreenDialog: view inflated")
        updateViews()
        binding.bookingCard.isEnabled = true
        binding.passLayout.isEnabled = true
        // The dialog is full screen and not cancelable, so it closes only through dismissBooking;
        // the show and dismiss listeners route to onDialogShow and onDialogDismiss.
        val dialog = DialogManager.getInstance().show(
            MediaDialogFragment.newBuilder(
                activity,
                activity.supportFragmentManager
            )
                .setCustomView(binding.root)
                .setStyle("TOPSHEET")
                .setTag("KPAUTO AR UC INTRIP BOOKING")
                .setSubtitle("fyi")
                .setPriority(15)
                .setCancelable(false)
                .setFullScreen(true)
                .setOnShowListener { dialogInterface -> onDialogShow(this, dialogInterface) }
                .setOnDismissListener { dialogInterface -> onDialogDismiss(this, dialogInterface) })
        this.dialogFragment = dialog
    }

    /**
     * Adds the pickup map only when a booking exists and BookingDisplayActivity.isLocationValid
     * accepts its pickup location. It then registers for state machine responses, queues a
     * non-looping tone and starts the countdown.
     */
    private fun onDialogShow(inTripBookingDialog: InTripBookingDialog, dialogInterface: DialogInterface) {
        if (inTripBookingDialog.bookingDetail != null && BookingDisplayActivity.isLocationValid(
                inTripBookingDialog.bookingDetail?.pickUpLoc
            )
        ) {
            // A null latitude or longitude falls back to 0.0.
            val latitude = if (inTripBookingDialog.bookingDetail != null && inTripBookingDialog.bookingDetail!!.pickUpLoc?.latitude != null) inTripBookingDialog.bookingDetail!!.pickUpLoc?.latitude!! else 0.0
            val longitude = if (inTripBookingDialog.bookingDetail != null && inTripBookingDialog.bookingDetail!!.pickUpLoc?.longitude != null)  inTripBookingDialog.bookingDetail!!.pickUpLoc?.longitude!! else 0.0

            // The preference flag selects RouteMapFragment; otherwise PickupMapFragment is used.
            // Both centre on the pickup with the pickup marker.
            if (AppPreferences.getInstance().isOlaMapsEnabled) {
                inTripBookingDialog.showMapNewFragment(
                    latitude,
                    longitude,
                    inTripBookingDialog.mapOffset, true, R.drawable.pickup_map_marker
                )
            } else {
                inTripBookingDialog.showMapFragment(
                    latitude,
                    longitude,
                    inTripBookingDialog.mapOffset, true, R.drawable.pickup_map_marker
                )
            }
        }
        // Registered here and removed in onDialogDismiss, so response callbacks reach this object
        // only while the dialog is up.
        DriverStateMachine.getInstance().addResponseListener(inTripBookingDialog)
        ToneManager.getInstance().addTone(
            MediaTone.Builder()
                .setResourceId(CommonUtility.getPulseRawResId())
                .setLooping(false)
                .setAdjustVolume(true)
                .setRequestFocus(true)
                .setVolume(CommonUtility.getDefaultSearchRadius())
        )
        // The countdown needs timeToLive from the booking, so it starts only when one is present.
        if (inTripBookingDialog.bookingDetail != null) {
            inTripBookingDialog.startCountDown()
        }
    }


    /**
     * Unregisters from the state machine, cancels the timer and clears bookingDetail so
     * showBookingDialog accepts the next booking. It then removes the map child fragment if it is
     * still attached.
     */
    private fun onDialogDismiss(
        inTripBookingDialog: InTripBookingDialog,
        dialogInterface: DialogInterface
    ) {
        DriverStateMachine.getInstance().removeResponseListener(inTripBookingDialog)
        inTripBookingDialog.handleTimerAction("timer_cancel")
        inTripBookingDialog.bookingDetail = null
        // The isInitialized check avoids UninitializedPropertyAccessException if dismissal comes
        // before dialogFragment is assigned.
        if (inTripBookingDialog::dialogFragment.isInitialized) {
            val dialogFragment = inTripBookingDialog.dialogFragment
            if (dialogFragment.isAdded) {
                if (dialogFragment.childFragmentManager.findFragmentById(R.id.kp_map_fragment) != null) {
                    Logger2.logDebug(inTripBookingDialog.logTag, "check")
                    val ft = dialogFragment.childFragmentManager.beginTransaction()
                    val fragment = dialogFragment.childFragmentManager.findFragmentById(R.id.kp_map_fragment)
                    ft.remove(fragment!!)
                    // commitAllowingStateLoss lets the removal go through even after the host
                    // state has been saved.
                    ft.commitAllowingStateLoss()
                }
            }
        }
    }

    private fun showPleaseWait() {
        ToneManager.getInstance().removeTone()
        activity.showProgress(OlaApplication.getLocaleContext().getString(R.string.please_wait), false)
    }

    /**
     * Turns timeToLive seconds into a millisecond limit (1 second when null) and subtracts the
     * time since the stored receive time. For example, a limit of 30,000 ms with 12,000 ms already
     * passed gives 18,000 ms left. Once the limit is used up, the booking is dismissed at once as
     * auto rejected and no reject request is sent.
     */
    private fun startCountDown() {
        val bookingTimeLimit = (bookingDetail?.timeToLive ?: 1) * MILLIS_CONVERTER
        var lastDeviceReceivedTime = 0L
        // If reading the receive time fails, the value stays 0, so diff is the whole current epoch
        // time and the booking is dismissed immediately; a stored value of 0 behaves the same way.
        try {
            lastDeviceReceivedTime =
                BookingPreferences.getInstance().getDeviceBookingReceivedTime()
        } catch (e: java.lang.Exception) {
            Logger2.logInfo(logTag, e.message)
        }
        val diff = System.currentTimeMillis() - lastDeviceReceivedTime
        if (diff >= bookingTimeLimit) {
            dismissBooking("auto rejected")
            return
        } else {
            remainingTimeToLive = bookingTimeLimit - diff
        }
        // The progress bar is scaled to 0 to 10000 and rotated 180 degrees, so it fills from the
        // opposite end.
        binding.progressTimer.progress = 0
        binding.progressTimer.max = 10000
        binding.progressTimer.rotation = 180f
        countDownTimer =
            object : AppCountdownTimer(remainingTimeToLive, COUNTDOWN_INTERVAL) {
                // Expiry clears the seconds left, tells the activity, stops the tone and sends an
                // automatic reject, which ends in dismissBooking("auto rejected").
                override fun onFinish() {
                    elapsedTimeInSeconds = (0).toLong()
                    activity.onBookingTimerFinished()
                    ToneManager.getInstance().removeTone()
                    rejectBookingRequest(
                        "kpauto",
                        "auto"
                    )
                }

                // Progress is measured against the full limit, not the remaining time: with a
                // 30,000 ms limit and 18,000 ms left it shows 10000 × 12000 / 30000 = 4000, so a
                // late-arriving booking starts partly filled.
                override fun onTick(millisUntilFinished: Long) {
                    elapsedTimeInSeconds = (millisUntilFinished / MILLIS_CONVERTER).toInt().toLong()
                    val progress: Long =
                        10000 * (bookingTimeLimit - millisUntilFinished) / bookingTimeLimit
                    binding.progressTimer.progress = progress.toInt()
                }
            }
        countDownTimer.start()
    }

    /**
     * Maps action strings to timer calls; any other string is ignored.
     */
    private fun handleTimerAction(action: String) {
        if (this::countDownTimer.isInitialized) {
            when (action) {
                "timer_pause" -> countDownTimer.pause()
                "timer_resume" -> countDownTimer.resume()
                "timer_cancel" -> countDownTimer.cancel()
            }
        }
    }

    /**
     * Half of the screen height minus the status bar height: 2400 and 80 give (2400 − 80) / 2 =
     * 1160.
     */
    private val mapOffset: Int
        get() {
            val maxOffset = DisplayUtils.getScreenHeight()
            val minOffset = DisplayUtils.getStatusBarHeight().toDouble()
            return ((maxOffset.toDouble() - minOffset) / 2.0).toInt()
        }

    /**
     * Reuses the PickupMapFragment already in the kp_map_fragment container, or adds a new one,
     * and refreshes it in either case.
     */
    private fun showMapFragment(
        lat: Double, lng: Double,
        mapOffset: Int, zoomToPickUpLoc: Boolean, drawable: Int
    ) {
        if (dialogFragment != null && dialogFragment.isAdded) {
            var fragment = dialogFragment.childFragmentManager
                .findFragmentById(R.id.kp_map_fragment) as PickupMapFragment?
            if (fragment == null) {
                fragment = PickupMapFragment.newInstance(
                    lat, lng,
                    mapOffset, zoomToPickUpLoc, drawable, 3, bookingDetail
                )
                val ft = dialogFragment.childFragmentManager.beginTransaction()
                ft.add(R.id.kp_map_fragment, fragment).commitAllowingStateLoss()
            }
            fragment!!.refreshMap()
        }
    }

    /**
     * Always adds a new RouteMapFragment to the container without looking for an existing one,
     * then refreshes it.
     */
    private fun showMapNewFragment(
        lat: Double, lng: Double,
        mapOffset: Int, zoomToPickUpLoc: Boolean, drawable: Int
    ) {
        if (dialogFragment != null && dialogFragment.isAdded) {
            var fragment = RouteMapFragment()
            fragment = fragment.configure(
                lat, lng,
                mapOffset, zoomToPickUpLoc, drawable, 3, bookingDetail
            )
            val ft = dialogFragment.childFragmentManager.beginTransaction()
            ft.add(R.id.kp_map_fragment, fragment).commitAllowingStateLoss()
            fragment.refreshMap()
        }
    }

    /**
     * Common ending for accept, pass and timeout. It closes the dialog by tag, logs the shown
     * event with the reason and stops the tone. It then clears the stored in-trip booking, source
     * and receive time (set to 0) and cancels the timer.
     */
    private fun dismissBooking(reason: String) {
        DialogManager.getInstance().dismissByTag("KPAUTO AR UC INTRIP BOOKING")
        logShownEvent(reason)
        ToneManager.getInstance().removeTone()
        BookingPreferences.getInstance().setIntripBookingDetails(null)
        BookingPreferences.getInstance().setDeviceBookingReceivedTime(0)
        BookingPreferences.getInstance().setIntripBookingSource(null)
        handleTimerAction("timer_cancel")
    }

    /**
     * Matches the two English labels case-insensitively and returns localized text; any other
     * label is returned unchanged.
     */
    private fun translatePaymentLabel(payModeLabel: String): String? {
        var payModeLabel = payModeLabel
        if ("DIGITAL PAYMENT".equals(
                payModeLabel,
                ignoreCase = true
            )
        ) {
            payModeLabel =
                OlaApplication.getLocaleContext().getString(R.string.digital_payment)
        } else if ("CASH PAYMENT".equals(
                payModeLabel,
                ignoreCase = true
            )
        ) {
            payModeLabel =
                OlaApplication.getLocaleContext().getString(R.string.cash_payment)
        }
        return payModeLabel
    }

    /**
     * Pickup runs before drop, so the drop row's one-line limit on the pickup text is applied
     * last; click listeners are attached after the content is set.
     */
    private fun updateViews() {
        showPickUpLocation()
        showDropLocation()
        showMotivators()
        setClickListeners()
    }

    /**
     * Logs only when the booking has a non-empty source; timeTakenSeconds is clamped so a negative
     * value is reported as 0.
     */
    private fun logShownEvent(reason: String) {
        val detail = bookingDetail
        if (detail != null && !TextUtils.isEmpty(detail.source)) {
            CommonUtility.logIntripBookingStatus(
                bookingDetail?.source,
                bookingDetail,
                "shown",
                reason,
                pickUpAddress,
                dropAddress,
                null,
                null,
                java.lang.Long.max(timeTakenSeconds, 0).toString()
            )
        }
    }

    /**
     * Builds a message such as "id = X, crn = Y, timeTaken = Z", with "NA" for crn when display or
     * its crn is null, and logs it only when the booking has an id.
     */
    private fun logBookingEvent(eventName: String, nextState: String) {
        val detail = bookingDetail
        if (detail != null && !TextUtils.isEmpty(detail.bookingId)) {
            val drn = if (bookingDetail!!.display != null) bookingDetail!!.display?.crn ?: "NA" else "NA"
            val sb = StringBuilder()
            sb.append("id = ").append(detail.bookingId).append(", ")
                .append("crn = ").append(drn).append(", ")
                .append("timeTaken = ").append(java.lang.Long.max(timeTakenSeconds, 0))
            CommonUtility.logBookingNotification(eventName, sb.toString(), nextState)
        }
    }

    /**
     * The reject request is built only when a booking exists, but dismissBooking runs in every
     * case. The reason "driver" is logged as "driver reject"; any other reason is logged as "auto
     * rejected".
     */
    private fun rejectBookingRequest(serviceType: String, reason: String) {
        val request = SoftAllotmentBookingRejectRequest(activity)
        val detail = bookingDetail
        if (detail != null) {
            // With timeToLive 30 and 18 seconds left this gives 12; after the timer finishes the
            // seconds left are 0, so it equals timeToLive.
            timeTakenSeconds = (detail.timeToLive - elapsedTimeInSeconds).toLong()
            request.bookingId = detail.bookingId
            request.serviceType = serviceType
            request.rejectType = reason
            if (detail.allotmentType != null) {
                request.allotmentType = detail.allotmentType
            }
            request.unicastType = "auto_reject"
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            VolleyCommunicationService(
                VolleyRequest.Builder()
                    .setRequestModel(request)
                    .setResponseModel(SoftAllotmentBookingRejectResponse())
                    .setHeaders(headers)
                    .setRequestId(this.hashCode())
                    .build()
            )
        }
        if (reason == "driver") {
            dismissBooking("driver reject")
        } else {
            dismissBooking("auto rejected")
        }
    }

    /**
     * Each tap first logs the choice, disables both buttons to block a second tap and stops the
     * tone. Pass sends a driver reject and the card sends an accept.
     */
    private fun setClickListeners() {
        binding.apply {
            passLayout.setOnClickListener {
                CommonUtility.logBookingDialogueInfo(
                    analyticsTag,
                    "pass",
                    bookingDetail
                )
                passLayout.isEnabled = false
                bookingCard.isEnabled = false
                ToneManager.getInstance().removeTone()
                rejectBookingRequest("p2p", "driver")
            }
            bookingCard.setOnClickListener {
                CommonUtility.logBookingDialogueInfo(
                    analyticsTag,
                    "yes",
                    bookingDetail
                )
                passLayout.isEnabled = false
                bookingCard.isEnabled = false
                ToneManager.getInstance().removeTone()
                acceptBooking()
            }
        }
    }

    /**
     * Re-enables both buttons when the activity is still alive and the dialog is still attached.
     */
    override fun onCreated() {
        if (activity.isFinishing) {
            return
        }
        if (!dialogFragment.isAdded) {
            return
        }
        binding.bookingCard.isEnabled = true
        binding.passLayout.isEnabled = true
    }

    override fun onResponseProgress(requestType: Int, volleyResponse: Any?) {}

    /**
     * Only request type 61 is handled: the booking is dismissed as "driver accept", the progress
     * is hidden and the accepted event is logged.
     */
    override fun onResponseSuccess(requestType: Int, volleyResponse: Any?) {
        if (requestType == 61) {
            dismissBooking("driver accept")
            dismissProgress()
            logBookingEvent(
                "intrip - booking accepted",
                "driver_app"
            )
        }
    }

    private fun dismissProgress() {
        activity.hideProgress()
    }

    /**
     * For request type 61, ignores the result if the activity is finishing or the dialog has gone.
     * With failure data, it shows a retry and resumes the countdown when shouldRetry is set;
     * otherwise it keeps the timer paused and shows the failure dialog with this object as its
     * callback. Without data, it shows a toast, resumes the timer and re-enables the buttons.
     */
    override fun onResponseFailure(requestType: Int, responseCode: Int, volleyResponse: Any?) {
        if (requestType == 61) {
            val error = volleyResponse as BookingAcceptFailureData?
            if (activity.isFinishing) {
                return
            }
            if (!dialogFragment.isAdded) {
                return
            }
            dismissProgress()
            if (error != null) {
                if (error.shouldRetry) {
                    activity.showBookingAcceptRetry(error)
                    handleTimerAction("timer_resume")
                } else {
                    handleTimerAction("timer_pause")
                    activity.showAcceptFailureDialog(error, this)
                }
            } else {
                val message = OlaApplication.getLocaleContext().getString(R.string.error_intrip_booking_accept)
                ToastFactory.makeToast(
                    OlaApplication.getContext(),
                    message,
                    Toast.LENGTH_SHORT,
                    180
                ).show()
                if (countDownTimer != null) {
                    handleTimerAction("timer_resume")
                }
                binding.bookingCard.isEnabled = true
                binding.passLayout.isEnabled = true
            }
        }
    }

    /**
     * While the dialog is attached, this event dismisses the booking as auto rejected.
     */
    override fun onResumed() {
        if (activity.isFinishing) {
            return
        }
        if (!dialogFragment.isAdded) {
            return
        }
        dismissBooking("auto rejected")
        ToneManager.getInstance().removeTone()
    }

    /**
     * True only while DialogManager is showing and its current tag is this dialog's tag.
     */
    fun isInTripBookingEnabled(): Boolean {
        val dialogManager = DialogManager.getInstance()
        return dialogManager.isShowing && "KPAUTO AR UC INTRIP BOOKING" == dialogManager.currentTag
    }

    /**
     * While the dialog is attached, this event triggers an accept.
     */
    override fun onDestroyed() {
        if (activity.isFinishing) {
            return
        }
        if (!dialogFragment.isAdded) {
            return
        }
        acceptBooking()
    }

    /**
     * Shows a booking only when none is on screen, the incoming id is non-empty, the activity is
     * not finishing, and the stored booking id is non-empty and different from the incoming one.
     * For example, stored "B1" with incoming "B2" is shown, while incoming "B1" or an empty stored
     * id is ignored.
     */
    fun showBookingDialog(bookingSms: BookingDetailResponse) {
        val bookingId = BookingPreferences.getInstance().getBookingId()
        if (bookingDetail == null && !TextUtils.isEmpty(bookingSms.bookingId) && !activity.isFinishing && !TextUtils.isEmpty(
                bookingId
            ) && bookingId != bookingSms.bookingId
        ) {
            Logger2.logInfo(logTag, "checkAndShowBookingDialog: bookingId: ${bookingSms.bookingId}")
            bookingDetail = bookingSms
            // The id is recorded as pending before the dialog is built.
            BookingPreferences.getInstance().addPendingBookingDetail(bookingSms.bookingId)
            showDialog()
        }
    }

}
