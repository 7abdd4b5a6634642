package app.core

import android.content.Context
import app.base.AppClient
import app.callback3.PushCallback
import app.client.ClientFactory
import app.config.Config

object AppManager {

    // Current client
    @Volatile
    private var client: AppClient? = null

    var appId: String? = null

    var config: Config = Config.defaultConfig()
        private set

    // Push callbacks by app id
    private val clients: MutableMap<String, PushCallback> =
        mutableMapOf()

    fun getOrCreateClient(context: Context): AppClient {

        // Returns the cached client when set; otherwise creates one through ClientFactory while
        // holding the class lock, and caches it.
        return client ?: synchronized(AppManager::class.java) {

            client ?: ClientFactory.create(context).also { client = it }
        }
    }

    // Looks up the push callback registered for the given app id
    fun getClientById(appId: String): PushCallback? {

        return clients[appId]
    }
}
