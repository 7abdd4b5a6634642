/*
 * Declares access to MiroRexDetails as an observable LiveData plus suspending fetch and save
 * calls.
 */
package app.mirorex

import androidx.lifecycle.LiveData
import wom.config.MiroRexDetails

interface ConfigRepository {

    fun getConfig() : LiveData<MiroRexDetails>

    suspend fun fetchConfig() : MiroRexDetails

    suspend fun saveConfig(miroRexDetails: MiroRexDetails)
}
