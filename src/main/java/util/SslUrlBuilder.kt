package util

/**
 * Provides utility methods to generate SSL URLs in the expected format.
 */
object SslUrlBuilder {
    fun buildSslUrl(uri: String): String {
        // The uri is inserted as given, and port 443 is always appended.
        return "ssl://$uri:443"
    }
}
