/*
 * Loads the default task configuration once in the background, keeps it in taskResponse, logs the
 * screen view and then publishes a NavigateToRestaurantUiModel on actions from the main thread.
 * When navigation starts, the screen state on uiState is chosen in a fixed order: a geo-fence
 * dialog if the device is too far from pickup, else an OTP delivery view if a call is allowed,
 * else the restaurant details. The dialog, help and retry handlers also read taskResponse, and
 * most of them route back to showRestaurantDetails. Until the load succeeds, taskResponse is null,
 * so both checks return false and showRestaurantDetails does nothing.
 */
package app.location

import android.content.Context
import android.location.Location
import android.text.TextUtils
import androidx.core.util.Supplier
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvinor.partner.wom.framework.location.CustomLocationProvider
import app.ralviren.JobDetailsRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.workorder.toUiState
import app.metrics.WorkOrderAnalytics
import app.di3.WomTaskRepository
import app.task.WomTask
import app.task.TaskWithWorkOrderAndJob
import app.state.ActionDialogState
import app.state.ActivityState
import app.state.ActivityStateReady
import app.state.HelpState
import app.state.ReachDeliveryDetails
import app.model2.RalviRenConfig
import app.model2.toWorkOrder
import javax.inject.Named

class NavigateToRestaurantViewModel constructor(
    private val taskRepository: WomTaskRepository,
    private val instrumentation: WorkOrderAnalytics,
    private val locationProvider: CustomLocationProvider,
    @Named("localizedContext") private val contextProvider: Supplier<Context>
) : ViewModel() {

    /**
     * Set only by init, and only when the response, its job and the job details are all present.
     */
    private var taskResponse: TaskWithWorkOrderAndJob? = null

    private val mutableUiState = MutableLiveData<ActivityState>()
    val uiState: LiveData<ActivityState> = mutableUiState

    private val mutableActions = MutableLiveData<NavigateToRestaurantUiModel>()
    val actions: LiveData<NavigateToRestaurantUiModel> = mutableActions

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val response = taskRepository.getDefaultConfig()
            val jobDetails = response?.job?.jobDetails
            // An early return here leaves taskResponse null and actions never set.
            if (response == null || response.job == null || jobDetails == null) {
                return@launch
            }
            taskResponse = response
            instrumentation.logWorkOrderScreen(
                "reach restaurant",
                response.workOrder.toWorkOrder()
            )
            // LiveData.value may only be assigned on the main thread, so the UI model is built
            // here rather than on IO.
            withContext(Dispatchers.Main) {
                var otp: String? = null
                // This match on otpEnabled is case-sensitive, so a value of "TRUE" leaves otp null
                // here, while isCallAllowed ignores case.
                if ("true".equals(jobDetails.otpEnabled) && jobDetails.pickup != null) {
                    otp = jobDetails.pickup?.otp
                }
                var restaurantInstructions: String? = null
                if (jobDetails.pickup != null) restaurantInstructions =
                    jobDetails.pickup?.extraComment
                val task: WomTask = response.task
                var helpCallingNumber: String? = null
                val config: RalviRenConfig? = response.workOrder.metadata?.config
                // The help number is kept only when isHelpCallingEnabled is exactly true; false or
                // null gives null.
                if (config != null) {
                    helpCallingNumber =
                        if (config.isHelpCallingEnabled == true) {
                            config.helpCallingNumber
                        } else {
                            null
                        }
                }
                mutableActions.value =
                    NavigateToRestaurantUiModel(
                        workOrderId = response.workOrder.id,
                        workOrderVersion = response.workOrder.version,
                        orderId = jobDetails.orderId,
                        orderCode = jobDetails.orderCode,
                        orderStartTime = jobDetails.jobStartTime,
                        orderPickupTime = jobDetails.readyToPickUpTime,
                        customerName = jobDetails.customerName,
                        otp = otp,
                        extraComment = restaurantInstructions,
                        jobId = task.jobId,
                        taskId = task.taskId,
                        taskType = task.taskType,
                        helpNumber = helpCallingNumber
                    )
            }
        }
    }

    /**
     * Measures the straight-line distance in metres from the current location to the pickup GPS
     * point. It is false when the job, its details, the pickup or its GPS is missing.
     */
    private val isOutsideGeoFence: Boolean
        get() {
            val currentLocation = locationProvider.getCurrentLocation()
            if (taskResponse != null && taskResponse!!.job != null) {
                val jobDetails = taskResponse!!.job!!.jobDetails
                if (jobDetails != null) {
                    if (jobDetails.pickup != null
                        && jobDetails.pickup!!.gps != null
                    ) {
                        // Location.distanceBetween writes the distance in metres into results[0].
                        val results = FloatArray(1)
                        Location.distanceBetween(
                            currentLocation.latitude, currentLocation.longitude,
                            jobDetails.pickup!!.gps!!.lat!!, jobDetails.pickup!!.gps!!.lng!!, results
                        )
                        val geoFenceValue =
                            taskResponse?.job?.jobDetails?.deliver?.distanceGeofencThresholdInMetres
                        // A missing or zero threshold becomes 80 metres. For example, at 120 m
                        // away with no threshold, 120 > 80 gives true; with a threshold of 150,
                        // 100 m gives false.
                        var fenceValue = geoFenceValue ?: 80
                        if (fenceValue == 0) fenceValue = 80
                        return results[0] > fenceValue
                    }
                }
            }
            return false
        }

    /**
     * True only when otpEnabled is "true" in any case and the pickup OTP is non-blank and all
     * digits. For example, "4821" gives true, while "48a1" or "  " gives false.
     */
    private val isCallAllowed: Boolean
        get() {
            val jobDetails: JobDetailsRecord? =
                if (taskResponse?.job == null) null else taskResponse!!.job!!.jobDetails
            if ("true".equals(jobDetails?.otpEnabled, ignoreCase = true)) {
                val otp = jobDetails?.pickup?.otp
                return if (otp != null && !otp.isBlank()) {
                    TextUtils.isDigitsOnly(otp)
                } else {
                    false
                }
            } else {
                return false
            }
        }

    fun handleActionDialogClick(type: Int, required: Boolean) {
        // Analytics run asynchronously on Default, but the navigation decision below runs at once
        // on the caller's thread.
        viewModelScope.launch(Dispatchers.Default) {
            // 1001 is the geo-fence dialog type
            val eventName =
                if (type == 1001) "Geo Fencing" else "Action Dialog"
            WorkOrderAnalytics.instance
                .logActionOverview(eventName, required.toString(), taskResponse?.task)
        }
        // Only a required geo-fence dialog leads on to the restaurant details; every other type or
        // answer just logs.
        if (1001 == type && required) {
            showRestaurantDetails()
        }
    }

    fun onHelpClicked() {
        val helpCallingNumber: String? =
            taskResponse?.workOrder?.metadata?.config
                ?.takeIf { it.isHelpCallingEnabled == true }?.helpCallingNumber
        // The click is logged even when no help number is available. HelpState is emitted only
        // when there is one.
        instrumentation.logActionOverview(
            "Help", helpCallingNumber,
            taskResponse?.task
        )
        if (helpCallingNumber != null) {
            mutableUiState.value = HelpState(helpCallingNumber)
        }
    }

    fun onStartNavigation() {
        // The geo-fence check comes first, so being outside the fence shows dialog 1001 even when
        // a call would be allowed.
        if (isOutsideGeoFence) {
            mutableUiState.value = ActionDialogState(
                1001
            )
        } else if (isCallAllowed) {
            val jobDetails: JobDetailsRecord? = taskResponse?.job?.jobDetails
            // Missing values become empty strings, so ReachDeliveryDetails never receives null.
            val otp = jobDetails?.pickup?.otp.orEmpty()
            val customerName: String = jobDetails?.customerName.orEmpty()
            val orderCode: String = jobDetails?.orderCode.orEmpty()
            val reachDeliveryDetails = ReachDeliveryDetails(otp, customerName, orderCode)
            mutableUiState.value = reachDeliveryDetails
        } else {
            showRestaurantDetails()
        }
    }

    private fun showRestaurantDetails() {
        // Does nothing until init has stored a response.
        val response = taskResponse ?: return
        mutableUiState.value = ActivityStateReady(response.task.taskType.toUiState())
    }

    fun retryIfNeeded(result: Boolean) {
        // A false result leaves uiState unchanged.
        if (result) {
            showRestaurantDetails()
        }
    }

}
