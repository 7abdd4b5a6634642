/*
 * Holds the home screen's state as LiveData: the duty state, feed cards, flags read from
 * AppPreferences, and one-shot duty effects. A duty switch goes through changeDuty. It first shows
 * a DutyStateWrapper for the pending target, then calls DutyChangeUseCase on the IO dispatcher. It
 * then re-reads the real mode through refreshDuty and routes the OfflineResult to a dialog, a
 * LiveData effect or a toast. refreshDuty also starts or stops the location service and loads or
 * clears the map marker to match the new state. init loads the preference-backed values and
 * registers busListener, which onCleared unregisters.
 */
package app.duty

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import analytics3.OfflineDataSyncManager
import app.decoration.FeedsInstrumentationUtility
import app.duty.text.DutyTextHelper
import app.feeds.FeedsAnalytics
import app.feeds.FeedsRepository
import app.preferences.AppPreferences
import app.util.CommonUtility
import app.util.TimeFormatter
import valsario.BookingCompleteSyncHelper
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.OlaForegroundService
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.commproperties.CommPropertiesManager
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyEventAdapter
import com.lorvinor.oladriver.communication.response.ErrorDataInfo
import com.lorvinor.oladriver.communication.response.OfflineModeResponse
import com.lorvinor.oladriver.communication.response.OfflineModeResponse.MediaComplianceData
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import diagnostic.DiagnosticSignalListener as DiagnosticListener
import diagnostic.DiagnosticReporter

class HomeScreenViewModel : ViewModel() {

    private val tag = "HomeScreenViewModel"

    /**
     * feeds exposes the repository's own feedCards object, so its updates come from
     * FeedsRepository, not from this class.
     */
    private val _feeds = FeedsRepository.instance.feedCards
    val feeds: LiveData<List<FeedsContentModel>> = _feeds

    /**
     * Stays false until checkForPendingBills posts the result of its background check.
     */
    private val _pendingBills = MutableLiveData(false)
    val pendingBills: LiveData<Boolean> get() = _pendingBills

    private val _toastText = MutableLiveData<String>()
    val toastText: LiveData<String> get() = _toastText

    private val _goHome = MutableLiveData<Boolean>()
    val goHome: LiveData<Boolean> get() = _goHome

    private val _mediaCompliance = MutableLiveData<MediaComplianceData?>()
    val mediaCompliance: LiveData<MediaComplianceData?> get() = _mediaCompliance

    private val _nswPayroll = MutableLiveData<OfflineModeResponse?>()
    val nswPayroll: LiveData<OfflineModeResponse?> get() = _nswPayroll

    /**
     * Nullable so that clearDutyEvent can empty it once an effect has been handled.
     */
    private val _dutyEvent = MutableLiveData<DutyEffect?>()
    val dutyEvent: LiveData<DutyEffect?> get() = _dutyEvent

    /**
     * Starts as OffDutyState. changeDuty sets a DutyStateWrapper while a request runs, and
     * refreshDuty replaces it with the state mapped from the stored mode.
     */
    private val _dutyState = MutableLiveData<DutyState>(OffDutyState)
    val dutyState: LiveData<DutyState> = _dutyState

    private val _switchVisible = MutableLiveData(false)
    val switchVisible: LiveData<Boolean> get() = _switchVisible

    private val _toastMessage = MutableLiveData<String>()
    val toastMessage: LiveData<String> get() = _toastMessage

    /**
     * Defaults to true until updateLocationPermission runs, which happens in init and again on
     * each busListener callback.
     */
    private val _locationPermission = MutableLiveData(true)
    val locationPermission: LiveData<Boolean> get() = _locationPermission

    /**
     * Kept in a field so that the instance registered in init is the same one that onCleared
     * unregisters.
     */
    private val busListener = DiagnosticListener { updateLocationPermission() }

    private val _locationMarker = MutableLiveData<Bitmap?>()
    val locationMarker: LiveData<Bitmap?> get() = _locationMarker

    /**
     * These loads set LiveData values directly, and LiveData.setValue must run on the main thread,
     * so the view model has to be created there.
     */
    init {
        checkForPendingBills()
        loadDutyMessage()
        updateSwitchVisibility()
        loadGoHomeState()
        updateLocationPermission()
        loadToastMessage()

        DiagnosticReporter.getInstance().register(busListener, 1, 2)
    }

    /**
     * Tracks only the marker-bitmap load, so a later duty change can cancel a load that is still
     * running.
     */
    private var job: Job? = null
    /**
     * Builds a blocker dialog from server error data. The first cta becomes the primary button
     * only when its text, id and extra are all non-null. Otherwise a localized OK button with id 0
     * and no extra is used.
     */
    private fun showErrorDialogFor(info: ErrorDataInfo) {
        val builder = CommPropertyBuilder.create()
            .pushFamily("dutyChange")
            .propertyId("driverSafety")
            .priority(5)
            .type("blocker")
            .title(info.title)
            .body(info.message)
            .theme("alert")
            .internalProperty()
            .sustainProperty()
        // For example, a single cta whose actionExtra is null falls through to the OK button.
        if (info.cta != null && info.cta.isNotEmpty() && info.cta[0] != null && info.cta[0].actionText != null && info.cta[0].actionId != null && info.cta[0].actionExtra != null) {
            builder.primaryButtonAction(
                info.cta[0].actionText,
                info.cta[0].actionId.toInt(),
                info.cta[0].actionExtra
            )
        } else {
            builder.primaryButtonAction(
                OlaApplication.getLocaleContext().getString(R.string.ok),
                0,
                null
            )
        }
        // A secondary button is added only when a second complete cta exists; with fewer than two
        // entries the dialog has one button.
        if (info.cta != null && info.cta.size > 1 && info.cta[1] != null && info.cta[1].actionText != null && info.cta[1].actionId != null && info.cta[1].actionExtra != null) {
            builder.secondaryButtonAction(
                info.cta[1].actionText,
                info.cta[1].actionId.toInt(),
                info.cta[1].actionExtra
            )
        }
        // Dismissing the dialog without pressing a button re-reads the stored duty mode, so the
        // screen shows the mode as it is actually stored.
        builder.eventListener(object : CommPropertyEventAdapter() {
                override fun onDialogDismiss(
                    builder: CommPropertyBuilder,
                    dialog: DialogInterface
                ) {
                    if (!builder.isActionClicked) {
                        refreshDuty()
                    }
                }
            })
        CommPropertiesManager.getInstance().replaceByPushFamily(builder, null)
    }

    /**
     * Blocker dialog for a go-to booking result. Its propertyId is the result's tracking key. An
     * action with id 1 or a dismissal with no click re-reads the stored duty mode.
     */
    private fun showDutyChangeError(
        msg: String,
        propertyId: String
    ) {
        val builder = CommPropertyBuilder.create()
            .pushFamily("dutyChange")
            .propertyId(propertyId)
            .priority(5)
            .type("blocker")
            .title(R.string.unable_to_change_status)
            .body(msg)
            .theme("alert")
            .primaryButtonAction(R.string.go_home_fail_positive_action, 0, null)
            .internalProperty()
            .sustainProperty()
            .actionClickListener { actionId, _ ->
                if (actionId == 1) {
                    refreshDuty()
                }
            }
            .primaryButtonAction(
                OlaApplication.getLocaleContext().getString(R.string.ok),
                0,
                null
            )
            .eventListener(object : CommPropertyEventAdapter() {
                override fun onDialogDismiss(
                    builder: CommPropertyBuilder,
                    dialog: DialogInterface
                ) {
                    if (!builder.isActionClicked) {
                        refreshDuty()
                    }
                }
            })
        CommPropertiesManager.getInstance().replaceByPushFamily(builder, "dutyChange")
    }

    private fun showGoHomeConfirmation(response: OfflineModeResponse) {
        // Non-positive server values are replaced before formatting. For example, goToSessionTime
        // 0 and goToBookingCount 3 give the strings "1" and "3".
        val minutes = if (response.goToSessionTime > 0) response.goToSessionTime else 1
        val bookings = if (response.goToBookingCount > 0) response.goToBookingCount else 45

        val builder = CommPropertyBuilder.create()
            .priority(60)
            .type("blocker")
            .pushFamily("goTo")
            .propertyId("goToTurnedOn")
            .title(R.string.go_home_confirmation_title)
            .theme("alert")
            .body(
                OlaApplication.getLocaleContext().getString(
                    R.string.go_home_confirmation_body,
                    minutes.toString(),
                    bookings.toString()
                )
            )
            .internalProperty()
            .sustainProperty()
        builder.primaryButtonAction(
            R.string.go_home_fail_positive_action,
            0,
            null
        )
        CommPropertiesManager.getInstance()
            .replaceByPushFamily(builder, "goTo")
    }

    /**
     * Unlike the other builders here, this alert sets no sustainProperty and no event listener, so
     * closing it does not refresh the duty state.
     */
    private fun showDriverSafetyAlert(title: String, body: String) {
        val builder = CommPropertyBuilder.create()
            .pushFamily("driverSafety")
            .propertyId("driverSafety")
            .priority(80)
            .type("blocker")
            .title(title)
            .body(body)
            .theme("alert")
            .internalProperty()
            .primaryButtonAction(OlaApplication.getLocaleContext().getString(R.string.ok), 0, null)
        CommPropertiesManager.getInstance().replaceByPushFamily(builder, null)
    }

    private fun startLocationService(duty: DutyState?) {
        val intent = Intent(OlaApplication.getContext(), OlaForegroundService::class.java).apply {
            // Any state other than OffDutyState, including go-home, sends the start action.
            action = if (duty is OffDutyState) "location.stop" else "location.start"
        }
        CommonUtility.startForegroundServiceSafely(OlaApplication.getContext(), intent)
    }

    private fun updateLocationMarker(duty: DutyState?) {
        // The marker is shown only for on-duty and go-home states. Every other state clears it.
        if (duty is OnDutyState || duty is GoHomeDutyState) {
            job?.cancel()
            // The bitmap is decoded on IO, and the value is set back on Main because setValue is
            // main-thread only.
            job = viewModelScope.launch(Dispatchers.IO) {
                val bitmap = CommonUtility.loadAppIconBitmap(AppPreferences.getInstance().getBusinessCategory())
                withContext(Dispatchers.Main) {
                    _locationMarker.value = bitmap
                }
            }
        } else {
            // Cancelling first stops an unfinished load from later overwriting the null set below.
            job?.cancel()
            _locationMarker.value = null
        }
    }

    /**
     * Shared path for goOnDuty, goOffDuty and goHome. When the target's key matches the current
     * state's key, nothing happens.
     */
    private fun changeDuty(
        duty: DutyState,
        overrideReason: String? = null,
        reasonData: String? = null
    ) {
        if (duty.getKey() == _dutyState.value?.getKey()) return
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the pending wrapper is visible at
            // once. onDutyButtonClicked ignores taps while it is set.
            _dutyState.value = DutyStateWrapper(duty)
            withContext(Dispatchers.IO) {
                val result = DutyChangeUseCase
                    .changeDuty(duty.getKey(), "switch button", overrideReason, reasonData)
                // The stored mode is re-read before any branch, so the pending wrapper is replaced
                // whatever the result.
                withContext(Dispatchers.Main) { refreshDuty() }

                // This when runs on the IO dispatcher. That is why the media-compliance and survey
                // handlers start their own viewModelScope coroutines to set LiveData, and why the
                // toast and success branches switch to Main.
                when (result) {
                    is OfflineResult.ErrorDataResult -> showErrorDialogFor(result.errorData)
                    is OfflineResult.ErrorDialogResult -> showDriverSafetyAlert(result.title, result.body)
                    is OfflineResult.MediaComplianceResult -> launchMediaCompliance(result.mediaComplianceData)
                    is OfflineResult.SurveyResult -> showNswPayroll(result.response)
                    is OfflineResult.GoToBookingResult -> {
                        val msg = result.getMessage(OlaApplication.getLocaleContext())
                        showDutyChangeError(msg, result.getTrackingKey())
                    }
                    OfflineResult.HttpErrorResult, OfflineResult.NoActionResult -> withContext(Dispatchers.Main) {
                        // The toast text depends on the requested target, not on the resulting
                        // state. A wrapper target posts no toast.
                        val msg = when (duty) {
                            is GoHomeDutyState -> OlaApplication.getLocaleContext().getString(R.string.go_home_duty_toast)
                            OffDutyState -> DutyTextHelper.getDutyText(R.string.offline_duty_toast)
                            OnDutyState -> DutyTextHelper.getDutyText(R.string.online_duty_toast)
                            is DutyStateWrapper -> return@withContext
                        }
                        _dutyEvent.value = ToastEffect(msg, Toast.LENGTH_LONG)
                    }
                    is OfflineResult.SuccessResult -> withContext(Dispatchers.Main) {
                        // After a successful change the switch visibility is recomputed, since it
                        // depends on the stored duty mode. A go-home success also shows the
                        // confirmation dialog.
                        updateSwitchVisibility()
                        if (duty is GoHomeDutyState) {
                            showGoHomeConfirmation(result.response)
                        }
                    }
                    OfflineResult.IgnoredResult -> {}
                }
            }
        }
    }

    /**
     * Type 11 becomes an ActionEffect and every other type a DutyAction, both carrying the same
     * text.
     */
    fun postDutyEvent(type: Int, text: String) {
        _dutyEvent.value = if (type == 11) {
            ActionEffect(type, text)
        } else {
            DutyAction(type, text)
        }
    }

    /**
     * Only the off-duty state starts a change here, towards OnDutyState. The on-duty and go-home
     * states post IdleOfflineState and change nothing.
     */
    fun onDutyButtonClicked() {
        val state = _dutyState.value
        when {
            state is GoHomeDutyState -> {
                _dutyEvent.value = IdleOfflineState
                CommonUtility.logBookingDialogueShort("Go to  ", "clicked")
            }
            // OffDutyState and OnDutyState are compared by equality, while GoHomeDutyState is
            // matched by type because goHome builds a new instance on each call.
            state == OffDutyState -> {
                CommonUtility.logBookingDialogueShort("Off Duty", "clicked")
                changeDuty(OnDutyState)
            }
            state == OnDutyState -> {
                _dutyEvent.value = IdleOfflineState
                CommonUtility.logBookingDialogueShort("On Duty", "clicked")
            }
            state is DutyStateWrapper -> {
                // Ignore in-progress state
            }
        }
    }

    /**
     * Re-reads duty, bills, switch, go-home and permission values. The duty message and toast
     * message loaded in init are not reloaded.
     */
    fun reloadAll() {
        refreshDuty()
        checkForPendingBills()
        updateSwitchVisibility()
        loadGoHomeState()
        updateLocationPermission()
    }

    fun changeDutyByType(type: String?, reason: String?, data: String?) {
        // A null type falls back to the stored duty mode. For example, null with a stored
        // "off_duty" calls goOffDuty, which changeDuty drops when the current state has the same
        // key. Unrecognized strings do nothing.
        val target = type ?: AppPreferences.getInstance().getCurrentDutyMode()
        when (target) {
            "go_home" -> goHome(reason, data)
            "on_duty" -> goOnDuty(reason, data)
            "off_duty" -> goOffDuty(reason, data)
        }
    }

    override fun onCleared() {
        // Unregisters the listener registered in init before the view model is released.
        DiagnosticReporter.getInstance().unregister(busListener)
        super.onCleared()
    }

    private fun launchMediaCompliance(data: MediaComplianceData?) {
        // Started on viewModelScope because the caller runs on the IO dispatcher and LiveData has
        // to be set on the main thread.
        viewModelScope.launch {
            _mediaCompliance.value = data
        }
    }

    private fun showNswPayroll(response: OfflineModeResponse) {
        viewModelScope.launch {
            _nswPayroll.value = response
        }
    }

    private fun checkForPendingBills() {
        // The flag is posted on Main first. The sync then runs on IO only when the check returned
        // true.
        viewModelScope.launch(Dispatchers.IO) {
            val pending = CommonUtility.isVersionAboveMinimum(OlaApplication.getContext())
            withContext(Dispatchers.Main) { _pendingBills.value = pending }
            if (pending) {
                BookingCompleteSyncHelper(OlaApplication.getContext()).sync("home screen fragment")
            }
        }
    }


    fun goOffDuty(overrideReason: String? = null, reasonData: String? = null) = changeDuty(OffDutyState, overrideReason, reasonData)

    fun goOnDuty(overrideReason: String? = null, reasonData: String? = null) = changeDuty(OnDutyState, overrideReason, reasonData)

    private fun goHome(overrideReason: String? = null, reasonData: String? = null) = changeDuty(GoHomeDutyState(), overrideReason, reasonData)

    /**
     * The state is set before the service and marker calls, which both receive the state just
     * mapped from preferences.
     */
    private fun refreshDuty() {
        val mode = AppPreferences.getInstance().getCurrentDutyMode()
        _dutyState.value = mode.dutyStateOf()
        startLocationService(_dutyState.value)
        updateLocationMarker(_dutyState.value)
    }

    private fun updateSwitchVisibility() {
        val prefs = AppPreferences.getInstance()
        // The switch shows only when go-home is enabled and the stored mode is not already
        // "go_home".
        _switchVisible.value = prefs.isGoHomeEnabled() && prefs.getCurrentDutyMode() != "go_home"
    }

    private fun loadDutyMessage() {
        // An empty string is posted when the web heat map is off.
        _toastText.value = if (AppPreferences.getInstance().isWebHeatMap()) {
            AppPreferences.getInstance().getWebHeatMapUrl()
        } else ""
    }

    private fun updateLocationPermission() {
        val context = OlaApplication.getContext()
        // This is true only when a network is available and location mode is high accuracy.
        _locationPermission.value = CommonUtility.isNetworkAvailable(context) &&
            CommonUtility.isLocationModeHighAccuracy(context)
    }

    private fun loadGoHomeState() {
        _goHome.value = AppPreferences.getInstance().isCustWalkinEnabled()
    }

    private fun loadToastMessage() {
        _toastMessage.value = AppPreferences.getInstance().getDriverSos()
    }

fun refreshPendingBills() = checkForPendingBills()

    fun showOfflineDialog() {
        _dutyEvent.value = NoOpEffect
    }

    /**
     * This results in a request only when the pending A/B-testing flag is set. Otherwise it does
     * nothing.
     */
    fun reportDuty() {
        sendDriverAlert()
    }

    fun showPaymentDialog() {
        _dutyEvent.value = ClearEffect
    }

    fun clearDutyEvent() {
        _dutyEvent.value = null
    }

/**
 * Does nothing when no instrumentation utility is given.
 */
fun bindFeedsRecycler(
    instrumentationUtility: FeedsInstrumentationUtility?,
    feedsRecyclerView: RecyclerView
) {
    instrumentationUtility?.attachScrollListener(feedsRecyclerView)
}

    fun trackFeedEvent(feedType: Int, feedIds: String) {
        // The timestamp is taken at call time, so each logged impression carries the moment this
        // method ran.
        val currentTime = TimeFormatter.getCurrentTimestamp()
        FeedsAnalytics.logImpressions(feedType, feedIds, currentTime)
    }

    fun trackCardEvent(cardEvent: String, feedType: Int, feedIds: String) {
        val currentTime = TimeFormatter.getCurrentTimestamp()
        FeedsAnalytics.logCardStateEvent(cardEvent, feedType, feedIds, currentTime)
    }

    private fun sendDriverAlert() {
        val prefs = AppPreferences.getInstance()
        // OfflineDataSyncManager is called only while this preference flag is set, and the request
        // id is passed through as given.
        if (prefs.isAbTestingPending()) {
            OfflineDataSyncManager.getInstance().triggerRequest(27)
        }
    }

}
