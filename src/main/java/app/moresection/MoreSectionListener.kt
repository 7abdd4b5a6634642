package app.moresection

import app.menu.FeatureApp

/**
 * Callbacks for taps on the profile row or on a menu row's app.
 */
interface MoreSectionListener {
    fun onProfileClicked()
    fun onMenuItemClicked(app: FeatureApp)
}
