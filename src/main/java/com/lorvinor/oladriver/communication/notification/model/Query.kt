/*
 * Holds three required utm strings; none has a default value.
 */
package com.lorvinor.oladriver.communication.notification.model

data class Query (
    val utm_campaign: String,
    val utm_medium: String,
    val utm_source: String
)
