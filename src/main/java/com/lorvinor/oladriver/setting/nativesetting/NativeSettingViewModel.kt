/*
 * Loads the setting apps once, when the view model is created, turns them into menu items and
 * publishes them through nativeSettingApps for the fragment to observe.
 */
package com.lorvinor.oladriver.setting.nativesetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu2.MenuController
import app.moresection.MoreItem
import app.moresection.MoreSectionUtils
import kotlinx.coroutines.launch

class NativeSettingViewModel(
    private val menuController: MenuController,
    private val sectionUtils: MoreSectionUtils
) : ViewModel() {
    private val _nativeSettingApps = MutableLiveData<List<MoreItem>>()
    val nativeSettingApps: LiveData<List<MoreItem>> = _nativeSettingApps

    init {
        // Runs on viewModelScope, so the load is cancelled if the view model is cleared first, and
        // the LiveData value is set on the main thread.
        viewModelScope.launch {
            val apps = menuController.loadSettingApps()
            val menuItems = sectionUtils.buildMenuItems(apps)
            _nativeSettingApps.value = menuItems.toList()
        }
    }

}
