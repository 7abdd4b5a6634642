package wom.config

data class MiroRexDetails(
    val workOrderId: String?,
    val workOrderVersion: Int?,
    val intervals: WomInterval,
    val syncIntervals: Map<String, Set<String>>?
) {
    /**
     * Declared outside the constructor, configId (the row key) is left out of equals, hashCode,
     * copy and toString.
     */
    var configId = 0
}
