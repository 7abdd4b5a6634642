/*
 * Singleton that turns a config response into FeatureApp objects and writes them to a store. The
 * store is taken from a new AppDatabaseHolder on first use.
 */
package app.feature.db

import app.menu.FeatureApp
import app.storage.AppDatabaseHolder
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse

object FeatureAppsRepository {

    private val transformer = AppConfigTransformer()
    private val store: FeatureAppsStore = AppDatabaseHolder().database.dao

    suspend fun refresh(response: OlaAppsConfigResponse) {
        val transformed: List<FeatureApp> = transformer.transformResponse(response)
        // replaceAll receives only the entries that mapped without error.
        store.replaceAll(transformed)
    }

    fun getApps(): List<FeatureApp> = store.getAll()
}
