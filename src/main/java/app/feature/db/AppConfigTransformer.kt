/*
 * Converts an apps config response into one flat list of FeatureApp objects. transformResponse
 * walks the web-view entries first and then the app entries, mapping each through mapWebApp or
 * mapApp. Both mappers share mapGroup and mapBadge. They differ in the id and launch target they
 * read, and in whether metadata comes from mapRedirectLink or mapStoreLink. An entry whose mapping
 * throws is logged and dropped, so the remaining entries still come through.
 */
package app.feature.db

import app.menu.AppMetaData
import app.menu.BadgeInfo
import app.menu.FeatureApp
import app.menu.GroupInfo
import app.util.Logger2
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse

class AppConfigTransformer {

    companion object {
    }

    /**
     * Native app entries use appName as the id and launchIntent as the launch target. Their
     * metadata always comes from packageName through mapStoreLink, even when the entry carries
     * metaData.
     */
    private fun mapApp(it : OlaAppsConfigResponse.OlaAppsConfigSubResponse) : FeatureApp {

        return FeatureApp(
                it.appName,
                it.type,
                it.displayName,
                it.weight,
                it.parentApp,
                it.isActive,
                it.isNew,
                it.iconUrl,
                it.launchIntent,
                "",
                it.isDashBoardApp,
                mapGroup(it),
                mapBadge(it),
                it.body,
                mapStoreLink(it),
                it.activeIconUrl, it.metrics, it.metricsUpdatedAt)
    }

    private fun mapBadge(it: OlaAppsConfigResponse.OlaAppsConfigSubResponse): BadgeInfo? {
        // Returns null when the badge is missing or its text is null or blank, such as "  ". The
        // colors are not checked, so text "New" with null colors still builds a BadgeInfo.
        return if (it.badge == null || it.badge.text == null || it.badge.text.isBlank()) {
            null
        } else BadgeInfo(it.badge.text, it.badge.textColor, it.badge.backgroundColor)
    }

    private fun mapGroup(it: OlaAppsConfigResponse.OlaAppsConfigSubResponse): GroupInfo? {
        // A group needs both a non-blank id and a non-blank name, otherwise it is null. The weight
        // is passed through without a check.
        return if (it.group == null || it.group.id == null || it.group.id.isBlank() || it.group.name == null || it.group.name.isBlank()) {
            null
        } else GroupInfo(it.group.id, it.group.name, it.group.weight)
    }

    private fun mapStoreLink(app: OlaAppsConfigResponse.OlaAppsConfigSubResponse): AppMetaData {
        return AppMetaData(app.packageName, "playStore", false, "");
    }

    private fun mapRedirectLink(app: OlaAppsConfigResponse.OlaAppsConfigSubResponse): AppMetaData {
        // Redirect metadata is built only when metaData and its redirectUrl are both non-null,
        // otherwise the shared default is used. An empty redirectUrl still passes this check.
        return if (app.metaData != null && app.metaData.redirectUrl != null) {
            AppMetaData("", "", false, app.metaData.redirectUrl);
        }
        else AppMetaData.default;
    }

    /**
     * Web entries use webId as the id and webUrl as the launch target. Their metadata comes from
     * mapRedirectLink rather than the package name.
     */
    private fun mapWebApp(it: OlaAppsConfigResponse.OlaAppsConfigSubResponse): FeatureApp {
        return FeatureApp(
                it.webId,
                it.type,
                it.displayName,
                it.weight,
                it.parentApp,
                it.isActive,
                it.isNew,
                it.iconUrl,
                it.webUrl,
                "",
                it.isDashBoardApp,
                mapGroup(it),
                mapBadge(it),
                it.body,
                mapRedirectLink(it),
                it.activeIconUrl, it.metrics, it.metricsUpdatedAt)
    }

    fun transformResponse(res: OlaAppsConfigResponse) : List<FeatureApp> {

        var featureApps = ArrayList<FeatureApp>()

        // Web entries are added before app entries, so they come first in the returned list
        // whatever their weight.
        if (res.webViewsList != null) {
            for (it in res.webViewsList) {
                try {
                    featureApps.add(mapWebApp(it))
                } catch (ex : Exception) {
                    // The log line uses appName even for web entries. The failed entry is skipped
                    // rather than aborting the whole transform.
                    Logger2.logError("FeatureAppContractTrans", "transform of webApp - "+it.appName , ex)
                }

            }
        }

        if (res.appsList != null) {
            for (it in res.appsList) {
                try{
                    featureApps.add(mapApp(it))
                }catch (ex : Exception) {
                    Logger2.logError("FeatureAppContractTrans", "transform of app - "+it.appName+" " , ex)
                }
            }
        }
        // If both lists are null, or every entry fails, the result is an empty list.
        return featureApps
    }
}
