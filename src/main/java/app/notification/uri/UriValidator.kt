/*
 * Checks URL strings against a whitelist read from preferences. isUrlAllowed accepts a URL when
 * any host rule, path rule or complete-URL rule matches. isExternalUrlAllowed checks only the
 * external rules. Every rule needs the scheme to match and the host to match through isValidHost2.
 * Path rules also compare the path ignoring case, and complete rules also need the same set of
 * query parameters. Without a stored whitelist both return false.
 */
package app.notification.uri

import app.preferences.AppPreferences
import app.util.Logger2
import com.google.common.base.Splitter
import com.lorvinor.oladriver.communication.notification.model.CompleteUrlModel
import com.lorvinor.oladriver.communication.notification.model.ExternalUrls
import com.lorvinor.oladriver.communication.notification.model.HostModel
import com.lorvinor.oladriver.communication.notification.model.NotificationUrlsModel
import com.lorvinor.oladriver.communication.notification.model.PathModel
import java.net.URI
import java.net.URISyntaxException
import java.util.LinkedHashMap

class UriValidator {
    private val tag = "UriValidator"

    /**
     * Splits "a=1&b=2" into {a=1, b=2}; Guava's map splitter throws IllegalArgumentException on a
     * pair without '=' or on a repeated key.
     */
    private fun parseQuery(query: String): Map<String, String> {
        var queryParams: Map<String, String> = LinkedHashMap()
        queryParams = Splitter.on('&').trimResults().withKeyValueSeparator('=').split(query)
        return queryParams
    }

    private fun isCompleteUrlMatching(
        uriToCheck: URI,
        uris: List<CompleteUrlModel>
    ): Boolean {
        for (complete in uris) {
            // A rule applies only when the URI's scheme appears in its schemes; the host is then
            // checked, then the path ignoring case, then the query.
            if (complete.schemes.contains(uriToCheck.getScheme())) {
                if (isValidHost2(uriToCheck.getHost(), complete.host)
                    && complete.path.equals(
                        uriToCheck.getPath(), ignoreCase = true
                    )
                ) {
                    // Rules are tried in list order, and the first full match returns true.
                    if (isQueryMatching(uriToCheck, complete)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun isExternalUrlMatching2(
        uriToCheck: URI,
        externalUrls: List<ExternalUrls>
    ): Boolean {
        for (host in externalUrls) {
            // Only scheme and host matter here; the path and query are never compared.
            if (host.scheme.contains(uriToCheck.getScheme())) {
                if (isValidHost2(uriToCheck.getHost(), host.host)) {
                    Logger2.logInfo(
                        tag,
                        "isExternalUrlMatching(true) called with: uriToCheck = $uriToCheck, externalUrls = " + host.host
                    )
                    return true
                }
            }
        }
        Logger2.logInfo(
            tag,
            "isExternalUrlMatching(false) called with: uriToCheck = $uriToCheck"
        )
        return false
    }

    private fun isHostMatching2(
        uriToCheck: URI,
        uris: List<HostModel>
    ): Boolean {
        // A host rule accepts every path and query under that host.
        for (host in uris) {
            if (host.schemes.contains(uriToCheck.getScheme())) {
                if (isValidHost2(uriToCheck.getHost(), host.host)) {
                    Logger2.logInfo(
                        tag,
                        "isHostMatching(true) called with: uriToCheck = $uriToCheck, uris = $uris"
                    )
                    return true
                }
            }
        }
        Logger2.logInfo(
            tag,
            "isHostMatching(false) called with: uriToCheck = $uriToCheck, uris = $uris"
        )
        return false
    }

    private fun isPathMatching2(
        uriToCheck: URI,
        uris: List<PathModel>
    ): Boolean {
        for (path in uris) {
            // Path rules ignore the query, so "/pay?x=1" matches a path rule for "/pay".
            if (path.schemes.contains(uriToCheck.getScheme())) {
                if (isValidHost2(uriToCheck.getHost(), path.host)) {
                    if (path.path.equals(
                            uriToCheck.getPath(), ignoreCase = true
                        )
                    ) {
                        Logger2.logInfo(
                            tag,
                            "isPathMatching() called with: uriToCheck = $uriToCheck, uris = $uris"
                        )
                        return true
                    }
                }
            }
        }
        return false
    }

    // Every query parameter must be present in the stored URL with the same value, ignoring case
    private fun isQueryMatching(
        uriToCheck: URI,
        storedUri: CompleteUrlModel
    ): Boolean {
        // A URI without a query matches only a stored rule with no parameters.
        val query = uriToCheck.getQuery() ?: return storedUri.query.isEmpty()
        val queryMap: Map<String, String> = parseQuery(query)
        // For stored {a=1}, "?a=1" and "?a=1" with the value in capitals both pass, but "?a=1&b=2"
        // fails on size; keys are compared with case, values without.
        if (queryMap.size == storedUri.query.size) {
            for (key in queryMap.keys) {
                if (storedUri.query.containsKey(key)) {
                    if (!storedUri.query.get(key).equals(
                            queryMap[key], ignoreCase = true
                        )
                    ) {
                        return false
                    }
                } else {
                    return false
                }
            }
            return true
        }
        return false
    }

    // The expected host also matches when the actual one carries a leading "www."
    private fun isValidHost2(actual: String, expected: String): Boolean {
        if (expected.equals(actual, ignoreCase = true) || "www.$expected".equals(
                actual, ignoreCase = true
            )
        ) {
            Logger2.logInfo(
                tag,
                "isValidHost(true) called with: actual = $actual, expected = $expected"
            )
            return true
        }
        Logger2.logInfo(
            tag,
            "isValidHost(false) called with: actual = $actual, expected = $expected"
        )
        return false
    }

    fun isUrlAllowed(urlString: String): Boolean {
        // A malformed string makes the URI constructor throw URISyntaxException before the
        // whitelist is read.
        val uriToCheck: URI = URI(urlString)
        val notificationUrlsModel: NotificationUrlsModel? =
            AppPreferences.getInstance().getUrlWhiteListingData()
        notificationUrlsModel?.let {
            // Host rules are tried first, and evaluation stops at the first group that matches.
            return isHostMatching2(uriToCheck, it.hosts) ||
                    isPathMatching2(uriToCheck, it.paths) ||
                    isCompleteUrlMatching(uriToCheck, it.completeUrl)
        }
        return false
    }

    @Throws(URISyntaxException::class)
    fun isExternalUrlAllowed(urlString: String): Boolean {
        val uriToCheck: URI = URI(urlString)
        val notificationUrlsModel: NotificationUrlsModel? =
            AppPreferences.getInstance().getUrlWhiteListingData()
        // External rules form a separate list, so a URL allowed by isUrlAllowed may still be
        // rejected here.
        notificationUrlsModel?.let { return isExternalUrlMatching2(uriToCheck, it.externalUrls) }
        return false
    }
}
