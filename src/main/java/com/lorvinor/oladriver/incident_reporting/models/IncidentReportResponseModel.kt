/*
 * Empty response type: the class has no fields, so any response body maps to a bare instance.
 */
package com.lorvinor.oladriver.incident_reporting.models

class IncidentReportResponseModel
