/*
 * Holds mapped config values; every field has a default, so empty construction works.
 */
package app.di2

data class ConfigDetails(
    val workOrderId: String? = null,
    val workOrderVersion: Int? = null,
    val intervals: Interval = Interval(),
    val syncIntervals: Map<String, Set<String>>? = null
)
