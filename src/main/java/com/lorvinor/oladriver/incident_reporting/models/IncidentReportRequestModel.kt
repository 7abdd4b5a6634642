/*
 * Holds the nullable fields of an incident report for one ride: location, incident type, client
 * and report time.
 */
package com.lorvinor.oladriver.incident_reporting.models

class IncidentReportRequestModel {
    var rideId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var incidentType: String? = null
    var client: String? = null
    var reportedAt: String? = null
}
