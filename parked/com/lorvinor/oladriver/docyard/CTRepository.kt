/*
 * Sends images and folder-creation requests to the Dockyard API through a Retrofit service. Each
 * public suspend method builds a fresh service, attaches the token from the authentication facade,
 * and returns the API's ApiResult as is.
 */
package com.lorvinor.oladriver.docyard

import app.util.SessionTokenAccessor
import app.util.SessionTokenManager
import al.MultipartBody
import android.content.Context
import navigation.SessionRetrofitFactory
import com.ixtatix.sdk.deviceplatform.network.manager.AuthenticationFacade
import imaging.DockyardApi
import app.wom.config.MiroRex
import tn.ApiResult

class CTRepository {

    /**
     * Reads the token anew on every request. Any exception is printed and replaced by the literal
     * "InvalidToken", so the request is still sent.
     */
    private fun getAuthToken(): String {
        return try {
            AuthenticationFacade
                .getInstance(CTRepository::class.java)
                .authToken
        } catch (ex: Exception) {
            ex.printStackTrace()
            "InvalidToken"
        }
    }

    /**
     * A new session manager, Retrofit client and service are created on each call, and nothing is
     * cached between requests.
     */
    private fun getRetrofit(context: Context): DockyardApi {
        val sessionTokenManager =
            SessionTokenManager(context, SessionTokenAccessor())
        val client =
            SessionRetrofitFactory.createDockyardRetrofit(sessionTokenManager)
        return client.create(DockyardApi::class.java)
    }

    suspend fun uploadImageToServer(
        context: Context,
        folderName: String,
        fileName: String,
        imageBase64: String
    ): ApiResult<MiroRex> {

        // The base64 text goes as a plain form field named "file", not as a file part with a media
        // type.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", imageBase64)
            .build()

        return getRetrofit(context).uploadFile(
            authToken = getAuthToken(),
            fileName = fileName,
            folderName = folderName,
            requestBody = requestBody
        )
    }

    suspend fun createFolder(context: Context, folderName: String): ApiResult<Unit> {
        return getRetrofit(context).createFolder(authToken = getAuthToken(), folderName)
    }
}
