/*
 * Storage contract: replaceAll suspends to write the list, and getAll reads synchronously.
 */
package app.feature.db

import app.menu.FeatureApp

interface FeatureAppsStore {
    suspend fun replaceAll(apps: List<FeatureApp>)

    fun getAll(): List<FeatureApp>
}
