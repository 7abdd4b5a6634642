/*
 * Serializable record of one self-check reading (status string, timestamp and state), written to
 * JSON under the short key given on each field.
 */
package pelterel

import com.google.gson.annotations.SerializedName

class SignalStatus(
    @field:SerializedName("sts") val status: String,
    @field:SerializedName(
        "tm",
    ) private val timestamp: Long,
    @field:SerializedName("sta") val state: Int,
) {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is SignalStatus) return false
        return status == obj.status &&
            timestamp == obj.timestamp &&
            state == obj.state
    }

    /**
     * Folds all three fields with the multiplier 31 in the order equals compares them, so equal
     * instances share a hash.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + state
        return result
    }

    override fun toString(): String = "Status(status=$status, timestamp=$timestamp, state=$state)"
}
