/*
 * Loads the more-section menu once when the view model is created, turns it into display items,
 * puts a profile entry first and publishes the list as read-only LiveData.
 */
package com.lorvinor.oladriver.setting.moresection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu2.MenuController
import app.moresection.MoreItem
import app.moresection.MoreSectionUtils
import app.moresection.ProfileItem
import app.preferences.AppPreferences
import com.lorvinor.oladriver.model.DriverProfile
import kotlinx.coroutines.launch

/**
 * Implementation ViewModel for more section screen
 *
 */
class MoreSectionViewModel(private val menuController: MenuController, private val sectionUtils: MoreSectionUtils) : ViewModel() {

    private val _moreSectionApps = MutableLiveData<List<MoreItem>>()
    val moreSectionApps: LiveData<List<MoreItem>> = _moreSectionApps
    /**
     * Read once at construction; a missing profile gives a ProfileItem whose name, picture and
     * rating are all null.
     */
    private var mDriverProfie: DriverProfile? = AppPreferences.getInstance().driverProfile
    private var profileItem = ProfileItem(
        mDriverProfie?.name,
        mDriverProfie?.picUrl,
        mDriverProfie?.rating
    )

    init {
        viewModelScope.launch {
            val menuList = menuController.loadMoreSectionApps()
            val updatedMenuList = sectionUtils.buildMenuItems(menuList).toMutableList()
            // Index 0 keeps the profile entry at the top, ahead of every menu item.
            updatedMenuList.add(0, profileItem)
            _moreSectionApps.value = updatedMenuList
        }
    }
}
