/*
 * Retrofit endpoint that posts a task update request as the body and suspends until its response
 * is parsed.
 */
package app.di.session

import com.lorvinor.partner.wom.core.task.api.TaskUpdateRequest
import com.lorvinor.partner.wom.core.task.api.TaskUpdateResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface TaskUpdateApi {

    @POST("/dapi/v2/wom/work_order/task/update")
    suspend fun updateTask(@Body request: TaskUpdateRequest): TaskUpdateResponse
}
