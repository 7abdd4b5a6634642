/*
 * Describes one configured menu app: its identity, display, launch target and group, plus optional
 * metrics.
 */
package app.menu

import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse

/**
 * Only badgeInfo and body are var, so they can change on an instance after it is built.
 */
data class FeatureApp(
        val appId: String,
        val type: String,
        val name: String,
        val weight: Int,
        val owner: String?,
        val enabled: Boolean,
        val badge: Boolean,
        val icon: String?,
        val launcher: String,
        val launcherExtras: String?,
        val onDashboard: Boolean,
        val groupInfo: GroupInfo?,
        var badgeInfo: BadgeInfo?,
        var body: String?,
        val metaData: AppMetaData?,
        val activeIcon: String? = null,
        val metrics: List<OlaAppsConfigResponse.OlaAppsConfigSubResponse.Metric>?  = null,
        val metricsUpdatedAt: String? = null
)
