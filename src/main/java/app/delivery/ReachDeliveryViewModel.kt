/*
 * Drives the reach-delivery screen. On creation it loads the default task on an IO coroutine, logs
 * a screen event, stores the task and publishes a ReachDeliveryUiModel to dialog on the main
 * thread. refresh then uses the device location and the stored task to choose one of three states:
 * ask for geofence confirmation, show delivery details with the OTP, or publish a ready state.
 * handleActionDialogClick continues that flow once the geofence dialog is answered. Both methods
 * read currentTask, so refresh publishes nothing until the load in init has finished.
 */
package app.delivery

import android.content.Context
import android.location.Location
import android.text.TextUtils
import androidx.core.util.Supplier
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.metrics.WorkOrderAnalytics
import app.di3.WomTaskRepository
import app.model2.toWorkOrder
import app.task.TaskWithWorkOrderAndJob
import app.workorder.toUiState
import app.state.ActionDialogState
import app.state.ActivityState
import app.state.ActivityStateReady
import app.state.ReachDeliveryDetails
import com.lorvinor.partner.wom.framework.location.CustomLocationProvider
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReachDeliveryViewModel(
    private val womTaskRepository: WomTaskRepository, private val workOrderAnalytics: WorkOrderAnalytics,
    private val locationProvider: CustomLocationProvider, @Named("localizedContext") private val context: Supplier<Context>
) : ViewModel() {
    /**
     * Set only in init, and only once the task, job and job details are all non-null; while it is
     * null every decision method treats the task as absent.
     */
    private var currentTask: TaskWithWorkOrderAndJob? = null

    private val _state = MutableLiveData<ActivityState>()
    val state: LiveData<ActivityState> = _state

    private val _dialog = MutableLiveData<ReachDeliveryUiModel>()
    val dialog: LiveData<ReachDeliveryUiModel> = _dialog

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Any missing piece ends the load silently, which leaves currentTask null and dialog
            // without a value.
            val task = womTaskRepository.getDefaultConfig() ?: return@launch
            val job = task.job ?: return@launch
            val jobDetails = job.jobDetails ?: return@launch

            workOrderAnalytics.logWorkOrderScreen("reach delivery", task.workOrder.toWorkOrder())
            currentTask = task
            // LiveData.value may only be set on the main thread, hence the switch away from IO.
            withContext(Dispatchers.Main) {
                val metaData = task.workOrder.metadata
                val config = metaData?.config
                // The help number is exposed only when the flag is exactly true; a null config or
                // a false flag gives a null helpNumber.
                val helpCallingEnabled = (config?.isHelpCallingEnabled == true)
                _dialog.value = task.workOrder.let {
                    ReachDeliveryUiModel(
                        workOrderId = it.id,
                        workOrderVersion = it.version,
                        orderId = jobDetails.orderId,
                        orderCode = jobDetails.orderCode,
                        orderStartTime = jobDetails.orderPickupTime,
                        orderDeliveryTime = jobDetails.orderDeliveryTime,
                        extraComment = jobDetails.deliver?.extraComment,
                        helpNumber = if (helpCallingEnabled) config?.helpCallingNumber else null,
                        jobId = task.task.jobId,
                        taskId = task.task.taskId,
                        taskType = task.task.taskType,
                        deliver = jobDetails.deliver
                    )
                }
            }
        }
    }

    private fun isOutsideGeofence(): Boolean {
        val currentLatLng = locationProvider.getCurrentLocation()
        val task = currentTask ?: return false
        val destination = task.job?.jobDetails?.deliver?.gps ?: return false
        val distanceArray = FloatArray(1)

        Location.distanceBetween(
            currentLatLng.latitude,
            currentLatLng.longitude,
            destination.lat!!,
            destination.lng!!,
            distanceArray
        )

        // Distance is in metres, e.g. 350 m with no threshold gives 350 > 299, so outside; with a
        // 500 m threshold the same spot is inside.
        val actualDistance = distanceArray[0]
        // A missing or zero threshold falls back to the default distance
        val threshold = currentTask?.job?.jobDetails?.deliver?.distanceGeofencThresholdInMetres?.takeIf { it != 0 }
            ?: DEFAULT_GEOFENCE_DISTANCE
        // A distance exactly equal to the threshold counts as inside.
        return actualDistance > threshold
    }

    private fun isNumericCodeRequired(): Boolean {
        val jobDetails = currentTask?.job?.jobDetails
        // otpEnabled is a string matched case-insensitively, so "TRUE" enables the check and null
        // does not.
        if ("true".equals(
                jobDetails?.otpEnabled,
                ignoreCase = true
            )
        ) {
            val otpFromServer = jobDetails?.deliver?.otp
            // The OTP must be non-blank and all digits, e.g. "4821" qualifies while "48a1" or " "
            // does not.
            return ((otpFromServer != null) && (otpFromServer.isNotBlank()) && (TextUtils.isDigitsOnly(otpFromServer)))
        }
        return false
    }

    private fun showLocationError() {
        val task = currentTask ?: return
        // Publishes a ready state derived from the task type; does nothing when no task is loaded.
        _state.value = ActivityStateReady(task.task.taskType.toUiState())
    }

    fun handleActionDialogClick(id: Int, response: Boolean) {
        // Analytics runs on its own coroutine, independent of the state change below.
        viewModelScope.launch(Dispatchers.Default) {
            val eventName = if (id == ID_GEO_FENCING) "Geo Fencing" else "Action Dialog"
            WorkOrderAnalytics.instance
                .logActionOverview(eventName, response.toString(), currentTask?.task)
        }
        // Only a positive answer to the geofence dialog moves on, repeating refresh's
        // inside-geofence branch without re-checking location; other ids or a negative answer
        // change no state.
        if (ID_GEO_FENCING == id && response) {
            if (isNumericCodeRequired()) {
                val jobDetails = currentTask?.job?.jobDetails
                _state.value = ReachDeliveryDetails(
                    jobDetails?.deliver?.otp ?: "",
                    jobDetails?.customerName ?: "",
                    jobDetails?.orderCode ?: ""
                )
            } else {
                showLocationError()
            }
        }
    }

    fun refresh() {
        // The geofence is checked first, so a driver outside it gets the dialog even when an OTP
        // would be required.
        if (isOutsideGeofence()) {
            _state.value = ActionDialogState(ID_GEO_FENCING)
        } else if (isNumericCodeRequired()) {
            val jobDetails = currentTask?.job?.jobDetails
            _state.value = ReachDeliveryDetails(
                jobDetails?.deliver?.otp ?: "",
                jobDetails?.customerName ?: "",
                jobDetails?.orderCode ?: ""
            )
        } else {
            showLocationError()
        }
    }

    companion object {
        /**
         * Sent in ActionDialogState and matched again in handleActionDialogClick.
         */
        private const val ID_GEO_FENCING = 1001
        /**
         * Fallback geofence radius in metres.
         */
        private const val DEFAULT_GEOFENCE_DISTANCE = 299
    }
}
