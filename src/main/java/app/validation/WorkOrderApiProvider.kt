/*
 * Builds the Retrofit-backed WorkOrderApi implementation from a supplied Retrofit instance.
 */
package app.validation

import app.workorder3.WorkOrderApi
import retrofit2.Retrofit

class WorkOrderApiProvider {
    fun createWorkOrderApi(retrofit: Retrofit): WorkOrderApi {
        return retrofit.create(WorkOrderApi::class.java)
    }
}
