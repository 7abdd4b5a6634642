/*
 * Builds the TaskUpdateApi service from the Retrofit instance passed in.
 */
package app.di3

import app.di.session.TaskUpdateApi
import retrofit2.Retrofit

class TaskApiModule {
    fun createTaskUpdateApi(retrofit: Retrofit): TaskUpdateApi {
        return retrofit.create(TaskUpdateApi::class.java)
    }
}
