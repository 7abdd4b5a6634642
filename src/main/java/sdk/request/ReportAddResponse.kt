/*
 * Data class holding only whether the report add succeeded.
 */
package sdk.request

data class ReportAddResponse(
    val isSuccess: Boolean,
)
