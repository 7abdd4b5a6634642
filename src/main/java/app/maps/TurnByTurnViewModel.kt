/*
 * Turn-by-turn navigation view model that checks connectivity and location mode on each location
 * update. When either is unavailable it posts an error to the inherited mutableErrors stream.
 */
package app.maps

import android.content.Context
import android.location.Location
import app.error.UseCaseException
import app.navigation.tbt.BaseTBTNavigationViewModel
import app.util.BookingIdProvider
import app.util.CommonUtility
import app.util.Logger2
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.OlaLocation

class TurnByTurnViewModel(
    olaMapsBackendRepository: MapsBackendRepository, uuidSessionHelper: BookingIdProvider
) : BaseTBTNavigationViewModel(olaMapsBackendRepository, uuidSessionHelper) {

    override fun onLocationChanged(context: Context?, location: Location?, olaLocation: OlaLocation?) {
        // With a null context nothing is checked or posted.
        if (context != null) {
            // When both checks pass nothing is posted, so an earlier error stays as the latest
            // value.
            when {
                // Checks run in order, so offline is reported with code 1006 even if GPS is also
                // off; code 1007 is posted only when the network is up.
                !CommonUtility.isNetworkAvailable(context) -> {
                    Logger2.logInfo("OlaMapsTBT", "**************** Offline")
                    // postValue lets this run off the main thread; observers receive the value
                    // later on the main thread, and rapid posts may collapse to the last one.
                    mutableErrors.postValue(
                        UseCaseException(
                            1006,
                            context.getString(R.string.offline_description)
                        )
                    )
                }
                !CommonUtility.isLocationModeHighAccuracy(context) -> {
                    Logger2.logInfo("OlaMapsTBT", "**************** GPS disabled")
                    mutableErrors.postValue(
                        UseCaseException(
                            1007,
                            context.getString(R.string.searching_gps_description)
                        )
                    )
                }
            }
        }
    }

}
