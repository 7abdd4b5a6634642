package wom.config

import app.di2.ConfigDetails
import app.di2.Interval

/**
 * Copies each field across; syncIntervals is handed over as the same map, and null stays null.
 */
fun MiroRexDetails.toDomainConfig(): ConfigDetails {
    return ConfigDetails(
        workOrderId = this.workOrderId,
        workOrderVersion = this.workOrderVersion,
        intervals = this.intervals.toDomainInterval(),
        syncIntervals = this.syncIntervals
    )
}

fun WomInterval.toDomainInterval(): Interval {
    return Interval(
        configInterval =this.configInterval,
        taskUpdateInterval = this.taskUpdateInterval
    )
}
