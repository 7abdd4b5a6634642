/*
 * Declares two Retrofit POST calls to the document service: one creates a folder, the other
 * uploads a request body into a folder. Token, folder name and, for uploads, file name are sent as
 * headers. createFolder sends "ExampleApp" as creator unless the caller passes a different value.
 */
package imaging

import app.wom.config.MiroRex
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DocyardApi {
    @POST("dapi/docyard/documents/ondc-logistics/upload")
    suspend fun uploadFile(
        @Header("X-ACCESS-TOKEN") authToken: String,
        @Header("X-Folder-Name") folderName: String,
        @Header("X-File-Name") fileName: String,
        @Body requestModel: RequestBody
    ): Response<MiroRex>

    @POST("dapi/docyard/documents/ondc-logistics/folder")
    suspend fun createFolder(
        @Header("X-ACCESS-TOKEN") authToken: String,
        @Header("X-Folder-Name") folderName: String,
        @Header("X-Created-By") createdBy: String = "ExampleApp"
    ): Response<Unit>
}
