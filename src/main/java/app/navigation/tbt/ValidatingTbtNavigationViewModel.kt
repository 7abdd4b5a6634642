/*
 * Checks a location update against connectivity, GPS mode and route rules in a fixed order and
 * posts exactly one outcome code on the inherited error stream. The first failing check wins: 1006
 * offline, 1007 location mode not high accuracy, 1005 invalid route distance, 1009 no drop
 * location, 1008 origin and destination too close. When all pass, code 200 goes out on the same
 * stream, so observers tell success apart by that code.
 */
package app.navigation.tbt

import android.content.Context
import android.location.Location
import app.error.UseCaseException
import app.maps.MapsBackendRepository
import app.navigation.NavigationValidator
import app.util.BookingIdProvider
import app.util.CommonUtility
import app.util.Logger2
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.OlaLocation

/**
 * Repository and provider go straight to the base; the validator is kept here for the three route
 * checks.
 */
class ValidatingTbtNavigationViewModel(
    olaMapsBackendRepository: MapsBackendRepository,
    private val tbtValidationHelper: NavigationValidator,
    uuidSessionHelper: BookingIdProvider,
) : BaseTBTNavigationViewModel(olaMapsBackendRepository, uuidSessionHelper) {
    override fun onLocationChanged(
        context: Context?,
        oldLocation: Location?,
        targetLocation: OlaLocation?,
    ) {
        // Connectivity is tested first, so an offline device reports 1006 even when GPS or route
        // checks would also fail.
        val isNetworkAvailable = CommonUtility.isNetworkAvailable(context)
        if (!isNetworkAvailable) {
            // Context is nullable here; a null context gives a null message rather than an
            // exception.
            postError(
                UseCaseException(
                    1006,
                    context?.getString(R.string.offline_description),
                ),
            )
        } else if (!CommonUtility.isLocationModeHighAccuracy(context)) {
            postError(
                UseCaseException(
                    1007,
                    context?.getString(R.string.searching_gps_description),
                ),
            )
        } else if (!tbtValidationHelper.isValidRouteDistance(oldLocation, targetLocation)) {
            // Distance validity is checked before drop presence and closeness, so a pair failing
            // both distance and closeness reports 1005.
            postError(
                UseCaseException(
                    1005,
                    context?.getString(R.string.invalid_origin_destination_distance),
                ),
            )
        } else if (tbtValidationHelper.hasNoDropLocation(oldLocation, targetLocation)) {
            postError(
                UseCaseException(
                    1009,
                    context?.getString(R.string.no_drop_location),
                ),
            )
        } else if (tbtValidationHelper.isOriginDestinationTooClose(oldLocation, targetLocation)) {
            postError(
                UseCaseException(
                    1008,
                    context?.getString(R.string.reached_description),
                ),
            )
        } else {
            Logger2.logInfo("MapsTBT", "**************** All validations cleared")
            // Success is also sent through postError, with code 200 on the errors stream.
            postError(
                UseCaseException(
                    200,
                    "All validations cleared",
                ),
            )
        }
    }

    /**
     * Goes through mutableErrors because the base class keeps its error holder private.
     */
    private fun postError(error: UseCaseException) {
        mutableErrors.postValue(error)
    }
}
