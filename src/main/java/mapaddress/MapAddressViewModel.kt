/*
 * Loads the pickup or delivery stop of the default configured job and publishes it as a UI model,
 * while also relaying the provider's live device location. Callers observe address and location,
 * then call loadData with a destination type string. The lookup runs on the IO dispatcher, and the
 * result is set on the main thread.
 */
package mapaddress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.m4b.maps.model.LatLng
import com.lorvinor.partner.wom.framework.location.CustomLocationProvider
import app.di3.WomTaskRepository
import location2.DeviceLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapAddressViewModel(
    private val taskRepository: WomTaskRepository,
    locationProvider: CustomLocationProvider,
) : ViewModel() {

    private val mutableAddress: MutableLiveData<MapAddressUiModel> = MutableLiveData()
    val address: LiveData<MapAddressUiModel> = mutableAddress
    /**
     * Obtained once at construction, so location returns the same LiveData every time.
     */
    private val currentLocation: LiveData<DeviceLocation> = locationProvider.getLiveLocation()

    val location: LiveData<DeviceLocation>
        get() = currentLocation

    fun loadData(destinationType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val task = taskRepository.getDefaultConfig()
            val workJob =
                task?.job ?: return@launch
            val jobDetails = workJob.jobDetails ?: return@launch
            val destination: String?
            var address = ""
            val comment: String?
            val contactNumber: String?
            val navigationLocation: LatLng?
            var name = ""

            // Any value other than the pick-up string takes the delivery branch, including unknown
            // strings.
            if (destinationType == DestinationTypes.types.pickUp()) {
                destination = jobDetails.vendorName
                val pickUp = jobDetails.pickup
                // The non-null assertions here and on the coordinates throw if the pickup, its
                // address or its GPS values are absent, and the exception escapes the launched
                // coroutine.
                address = pickUp?.address!!
                comment = pickUp.comment
                contactNumber = jobDetails.pickupPhone
                navigationLocation = LatLng(pickUp.gps?.lat!!, pickUp.gps.lng!!)
                name = jobDetails.vendorName ?: ""
            } else {
                destination = jobDetails.customerName
                // The address stays empty when the delivery address is missing, but missing
                // delivery coordinates still throw below.
                jobDetails.deliver?.address?.let {
                    address = it
                }
                comment = jobDetails.deliver?.comment
                contactNumber = jobDetails.deliveryPhone
                navigationLocation = LatLng(
                    jobDetails.deliver?.gps?.lat!!,
                    jobDetails.deliver.gps.lng!!
                )
                name = jobDetails.vendorName ?: ""
            }
            // A LiveData value may only be set on the main thread, hence the switch before
            // publishing.
            withContext(Dispatchers.Main) {
                mutableAddress.value =
                    MapAddressUiModel(
                        destination,
                        address,
                        comment,
                        contactNumber,
                        navigationLocation,
                        name
                    )
            }
        }
    }
}
