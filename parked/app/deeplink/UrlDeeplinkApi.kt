package app.deeplink

import android.util.Log
import app.network2.VolleyCommunicationService
import app.network3.OlaRequest2
import app.network3.VolleyRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UrlDeeplinkApi(private val UUID: String, private val source: String) {
    suspend fun fetchData(): UrlDeeplinkResponse? =
            withContext(Dispatchers.IO) {
                try {
                    val response = VolleyCommunicationService().executeSyncRequest(VolleyRequest.Builder().setData(OlaRequest2("/exampleconnect/examplecast/deeplink/$UUID", 1)).setResponseModel(UrlDeeplinkResponse()).build())
                    // Any non-200 status or thrown exception ends in null, so callers see one
                    // failure value.
                    if (response.http_code == 200) {
                        return@withContext (response as UrlDeeplinkResponse)
                    } else {
                        Log.e("UrlDeeplinkApi", "Response code ${response.http_code} message -> ${response.responseInBytes} ", null)
                    }
                } catch (e: Exception) {
                    Log.e("UrlDeeplinkApi", "fail to fetch UUID data ", e)
                }
                return@withContext null
            }

    companion object
}
