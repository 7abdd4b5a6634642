/*
 * ApiRequest built from another request, adding a list of remote log entries.
 */
package sdk.request

import logging.LogEntry

internal class LogUploadRequest(
    private val request: ApiRequest,
    val remoteLogs: List<LogEntry>,
) : ApiRequest(request)
