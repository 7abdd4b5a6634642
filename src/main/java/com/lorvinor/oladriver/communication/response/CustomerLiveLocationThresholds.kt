/*
 * Holds a nullable category with its optional ETA and distance threshold values.
 */
package com.lorvinor.oladriver.communication.response

data class CustomerLiveLocationThresholds (
        val category: String?,
        val eta: Long?,
        val distance: Long?)
