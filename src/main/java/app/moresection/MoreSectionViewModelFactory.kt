/*
 * Builds a ViewModel by reflection through its public constructor taking (MenuController,
 * MoreSectionUtils); a class without that exact constructor makes getConstructor throw
 * NoSuchMethodException.
 */
package app.moresection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.menu2.MenuController

class MoreSectionViewModelFactory(
    private val menuController: MenuController,
    private val moreSectionUtils: MoreSectionUtils
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(
            MenuController::class.java,
            MoreSectionUtils::class.java
        )
            .newInstance(
                menuController,
                moreSectionUtils
            )
    }
}
