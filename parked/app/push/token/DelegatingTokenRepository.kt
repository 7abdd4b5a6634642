package app.push.token

import org.json.JSONException

/**
 * Token repository that delegates all work to the given local repository.
 */
class DelegatingTokenRepository(
    private val localRepository: TokenRepository
) : TokenRepository by localRepository {

    /**
     * Whether the delegate's current registration reports itself as registered.
     */
    @Throws(JSONException::class)
    fun isRegistered(): Boolean = fetchRegistration().isRegistered()
}
