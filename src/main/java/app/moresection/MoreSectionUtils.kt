/*
 * Turns a flat FeatureApp list into adapter rows. Apps are bucketed by groupInfo id in order of
 * first appearance, with apps that have no groupInfo sharing the null bucket. Each bucket becomes
 * a GroupItem header followed by its apps: a StatMenuItem when metrics is non-empty, otherwise a
 * MenuItem2.
 */
package app.moresection

import app.menu.FeatureApp

class MoreSectionUtils {
    fun buildMenuItems(
        apps: List<FeatureApp>,
    ): List<MoreItem> {
        val items = mutableListOf<MoreItem>()
        // mutableMapOf keeps insertion order. Example: A(g1), B(g2), C(g1 with metrics) gives
        // [Group g1, Menu A, Stat C, Group g2, Menu B].
        val menuGroups = mutableMapOf<String?, MutableList<FeatureApp>?>()
        apps.forEach {
            val groupId = it.groupInfo?.id
            if (!menuGroups.contains(groupId)) {
                menuGroups[groupId] = mutableListOf()
            }
            menuGroups[groupId]?.add(it)
        }

        for ((key, value) in menuGroups) {
            items.add(GroupItem(key))
            value?.forEach {
                val metricList = it.metrics ?: emptyList()
                if (metricList.isNotEmpty()) {
                    items.add(StatMenuItem(it))
                } else {
                    items.add(MenuItem2(it))
                }
            }
        }
        return items
    }
}
