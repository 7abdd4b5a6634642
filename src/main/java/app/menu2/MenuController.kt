/*
 * Builds and caches the app's menu: one master list made from repository apps plus fixed items,
 * and three sections cut from it (dashboard, settings and "more"). Every cache lives in the
 * companion object, so all MenuController instances share it, and it lasts until clearCaches
 * empties it. Each load method fills its section only while that section is empty.
 * loadMoreSectionApps loads the dashboard and settings sections itself before it subtracts them
 * from the master list.
 */
package app.menu2

import app.feature.db.FeatureAppsRepository
import app.menu.BadgeInfo
import app.menu.DefaultApps
import app.menu.FeatureApp
import app.menu.GroupInfo
import app.menu.MenuItems
import app.preferences.MapsPrefs
import app.util.CommonUtility
import app.util.CategoryEligibility
import app.util.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MenuController(private val repository: FeatureAppsRepository) {

  companion object {
    /**
     * Master list cache, built once by getMenuApps; later calls only add or remove the
     * voice-guidance item.
     */
    private val menuApps = mutableListOf<FeatureApp>()
    private val dashboardApps = mutableListOf<FeatureApp>()
    private val settingApps = mutableListOf<FeatureApp>()
    private val moreSectionApps = mutableListOf<FeatureApp>()

    fun getDashboardApps(): MutableList<FeatureApp> {
      return dashboardApps
    }

    fun getMoreSectionApps(): MutableList<FeatureApp> {
      return moreSectionApps
    }

    fun getSettingApps(): MutableList<FeatureApp> {
      return settingApps
    }
  }

  private fun addBuiltInApps(list: MutableList<FeatureApp>) {
    CategoryEligibility.apply {
      if (isNotRestrictedCategory()) {
        addOrUpdateApp(MenuItems.changeCarItem, list)
      }
    }
    addOrUpdateApp(DefaultApps.dutyApp, list)

    addOrUpdateApp(MenuItems.settingsItem, list)

    if (!CommonUtility.isTabletFlowEnabled()) {
      addOrUpdateApp(MenuItems.sosItem, list)
    }

    addOrUpdateApp(MenuItems.categoryItem, list)

    addOrUpdateApp(MenuItems.reportAppIssueItem, list)

    addOrUpdateApp(MenuItems.exitItem, list)
    addOrUpdateApp(MenuItems.logoutItem, list)

  }

  /**
   * Matches by appId. A repository app that has no groupInfo is replaced by a copy carrying the
   * built-in item's groupInfo, and the copy moves to the end of the list. An app that already has
   * a group is left unchanged. Position does not matter because getMenuApps sorts afterwards.
   */
  private fun addOrUpdateApp(menuItem: FeatureApp, list: MutableList<FeatureApp>) {
    val appItem = list.find { a ->
      a.appId == menuItem.appId
    }

    if (appItem == null) {
      list.add(menuItem)
    } else {

      if (appItem.groupInfo == null) {
        list.remove(appItem)
        val newItem = appItem.copy(
          groupInfo = menuItem.groupInfo,

          )
        list.add(newItem)
      }
    }
  }


  private fun getMenuApps(): MutableList<FeatureApp> {
    if (menuApps.isEmpty()) {
      val list = repository.getApps().asSequence()
        .plus(MenuItems.profileItem)

        .plus(MenuItems.mapPreferenceItem)
        .plus(MenuItems.mapVoiceGuidanceItem)

        .plus(MenuItems.appUpdateItem)

        .filter {
          it.enabled &&
              it.onDashboard
        }.toList().toMutableList()

      // Built-in items are added after the filter, so enabled and onDashboard never drop them.
      addBuiltInApps(list)

      // Sorts by group weight, then by the item's own weight; ungrouped items sort last. Example:
      // group weights 1 and 2 and one null group give the order 1, 2, then null.
      val sortedList = list.sortedWith(
        compareBy({ it.groupInfo?.weight ?: Int.MAX_VALUE }, { it.weight }))

      menuApps.clear()
      menuApps.addAll(sortedList)
    }

    if (MapsPrefs.isVoicePreferenceToggleEnabled()) {
      Logger2.logInfo("ABTesting", "Preference true")
      // Inserts the item just after the map preference item; if that item is absent, indexOf gives
      // -1 and the insert lands at index 0.
      if (!menuApps.contains(MenuItems.mapVoiceGuidanceItem)) {
        menuApps.add(
          menuApps.indexOf(MenuItems.mapPreferenceItem) + 1,
          MenuItems.mapVoiceGuidanceItem
        )
      }
    } else {
      Logger2.logInfo("ABTesting", "Preference false")
      menuApps.remove(MenuItems.mapVoiceGuidanceItem)
    }

    return menuApps
  }

  /**
   * Builds the settings item's body from the names of the setting apps.
   */
  private suspend fun getSettingMenuBody(): String {
    val list = mutableListOf<FeatureApp>()
    list.addAll(loadSettingApps())

    return list.joinToString(separator = ", ") { it.name }
  }

  private suspend fun updateMenuData(list: List<FeatureApp>) {
    for (i in list) {
      // The settings body is recomputed only when the settings item falls in the more section; it
      // is the setting apps' names joined with ", ".
      if (i.appId == MenuItems.settingsItem.appId) {
        MenuItems.settingsItem.body = getSettingMenuBody()
      }
    }
  }

  // more button
  private fun updateBadge() {
    // The first three dashboard-group items appear on the dashboard itself, so they are removed
    // before counting badges. Example: two badged items outside those three give "2"; zero sets
    // the more button's badge to null.
    val list = getMenuApps().filter { it.groupInfo?.id == GroupInfo.dashboard.id }
    val moreSectionList = list.take(3)
    val menuApps = getMenuApps().toMutableList()
    menuApps.removeAll(moreSectionList)
    val count = menuApps.count { it.badgeInfo != null }
    val badgeInfo = if (count != 0) BadgeInfo(count.toString()) else null
    DefaultApps.moreApp.badgeInfo = badgeInfo
  }

  fun clearCaches() {
    try {
      menuApps.clear()
      dashboardApps.clear()
      settingApps.clear()
      moreSectionApps.clear()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  /*
* Prepare items for dashboard section
* */
  suspend fun loadDashboardApps(): MutableList<FeatureApp> {
    return withContext(Dispatchers.IO) {
      try {

        // The dashboard holds at most three dashboard-group items, followed by inbox and more.
        // updateBadge runs even when the cache is already filled.
        if (getDashboardApps().isEmpty()) {
          val groupAppsItems = getMenuApps().filter {
            it.groupInfo?.id == GroupInfo.dashboard.id
          }.take(3)

          val list = mutableListOf<FeatureApp>().apply {
            addAll(groupAppsItems)
            add(DefaultApps.inboxApp)
            add(DefaultApps.moreApp)
          }

          getDashboardApps().run {
            clear()
            addAll(list)
          }
        }
        updateBadge()
        getDashboardApps()
      } catch (e: Exception) {
        getDashboardApps()
      }
    }
  }

  // more button
  suspend fun loadMoreSectionApps(): MutableList<FeatureApp> {
    return withContext(Dispatchers.IO) {
      try {
        if (getMoreSectionApps().isEmpty()) {

          val list = mutableListOf<FeatureApp>()
          // Dashboard and settings are loaded first so that their apps, matched by appId, are left
          // out of the more section.
          list.addAll(loadDashboardApps())
          list.addAll(loadSettingApps())

          val moreSectionDataList = getMenuApps().filter { appItem ->
            list.none { it.appId == appItem.appId }
          }

          updateMenuData(moreSectionDataList)

          getMoreSectionApps().run {
            clear()
            addAll(moreSectionDataList)
          }
        }

      } catch (e: Exception) {
        e.printStackTrace()
      }
      getMoreSectionApps()
    }
  }

  suspend fun loadSettingApps(): MutableList<FeatureApp> {
    return withContext(Dispatchers.IO) {
      try {
        if (getSettingApps().isEmpty()) {
          val settingGroupItems = getMenuApps().filter {
            it.groupInfo?.id == GroupInfo.settings.id
          }

          getSettingApps().run {
            clear()
            addAll(settingGroupItems)
          }

        }
      } catch (e: Exception) {
      }
      // Any exception is swallowed; the caller gets the current cache, possibly empty.
      getSettingApps()
    }
  }


}
