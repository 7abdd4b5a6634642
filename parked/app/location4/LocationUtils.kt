/*
 * Extension helpers that map a DurationResponse onto an EtaRefresh model and format a nullable
 * location as "latitude,longitude", using 0.0 for a null receiver.
 */
package app.location4

import android.location.Location
import app.model.DurationResponse
import app.model.eta.EtaRefresh
import com.lorvinor.oladriver.communication.response.OlaLocation

fun DurationResponse.toModel() = EtaRefresh(
    totalSeconds = this.totalSeconds,
    duration = this.readableDuration,
    color = this.label,
    description = this.description,
)

fun Location?.toLatLngString() = "${this?.latitude ?: "0.0"},${this?.longitude ?: "0.0"}"

fun OlaLocation?.toLatLngString() = "${this?.latitude ?: "0.0"},${this?.longitude ?: "0.0"}"
