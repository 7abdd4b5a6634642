/*
 * Resolves a UUID to its deeplink target and runs a Communicator for it on the main thread. It
 * returns false when no target comes back or when any step throws, such as toInt on a non-numeric
 * moduleId.
 */
package app.deeplink

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UrlDeeplinkUsecase(private val launcher: ModuleListener) {
    suspend fun handleUUID(uuid: String, source: String): Boolean {
        try {
            val response = UrlDeeplinkApi(uuid, source).fetchData()?.payload?.target ?: return false
            withContext(Dispatchers.Main) {
                Communicator(launcher, ParseRequest(source, response.moduleId.toInt(), response.moduleData)).run()
            }
        } catch (e: Exception) {
            return false
        }
        return true;
    }
}
