/*
 * Maps this package's nullable record types onto the core job model, with one extension function
 * for each record type. toWorkJob converts a whole job: it converts the job details, the details
 * convert their pickup and deliver stops, and each stop converts its GPS point, activity list and
 * EV activity list, down to each EV activity's vehicle. A nested object or list that is null stays
 * null and does not become an empty value. Every other field is copied across under the same name.
 */
package app.ralviren

import com.lorvinor.partner.wom.core.job.model.EvActivity
import com.lorvinor.partner.wom.core.job.model.JobDetails
import com.lorvinor.partner.wom.core.job.model.LocationDetail
import com.lorvinor.partner.wom.core.job.model.RouteStopActivity
import com.lorvinor.partner.wom.core.job.model.RouteStopDetails
import com.lorvinor.partner.wom.core.job.model.VehicleDetails
import com.lorvinor.partner.wom.core.job.model.WorkJob

fun EvActivityRecord.toEvActivity(): EvActivity {
    return EvActivity(
        customerName = customerName,
        customerAddress = customerAddress,
        customerContact = customerContact,
        vehicleDetails = vehicleDetails?.toVehicleDetails()
    )
}

fun VehicleInfo.toVehicleDetails(): VehicleDetails {
    return VehicleDetails(
        model = model,
        variant = variant,
        color = color,
        registrationNumber = registrationNumber
    )
}

fun JobDetailsRecord.toJobDetails(): JobDetails {
    return JobDetails(
        vehicleId = vehicleId,
        customerName = customerName,
        orderCode = orderCode,
        riderId = riderId,
        vendorName = vendorName,
        orderId = orderId,
        pickup = pickup?.toRouteStopDetails(),
        deliver = deliver?.toRouteStopDetails(),
        pickupPhone = pickupPhone,
        deliveryPhone = deliveryPhone,
        otpEnabled = otpEnabled,
        orderDeliveryTime = orderDeliveryTime,
        readyToPickUpTime = readyToPickUpTime,
        jobStartTime = jobStartTime,
        orderPickupTime = orderPickupTime,
    )
}

fun RouteStopRecord.toRouteStopDetails(): RouteStopDetails {
    return RouteStopDetails(
        gps = gps?.toLocationDetail(),
        comment = comment,
        address = address,
        arrivalTime = arrivalTime,
        activities = activities?.map { it.toRouteStopActivity() },
        evActivities = evActivities?.map { it.toEvActivity() },
        extraComment = extraComment,
        computedDeliveryAt = computedDeliveryAt,
        otp = otp,
        distanceGeofencThresholdInMetres = distanceGeofencThresholdInMetres,
        locality = locality
    )
}

/**
 * The record's id becomes jobId, and the status object is reduced to its status property.
 * workOrderId is not passed on to WorkJob.
 */
fun WorkJobRecord.toWorkJob(): WorkJob {
    return WorkJob(
        jobId = id,
        status = status.status,
        tenant = tenant,
        fpJobDetail = jobDetails?.toJobDetails()
    )
}

fun GpsLocation.toLocationDetail(): LocationDetail {
    return LocationDetail(
        lat = lat,
        lng = lng
    )
}

fun RouteStopActivityRecord.toRouteStopActivity(): RouteStopActivity {
    return RouteStopActivity(
        id = id,
        type = type,
        value = value,
        description = description
    )
}
