/*
 * A menu row with metrics, using view type 3 for the stat layout.
 */
package app.moresection

import app.menu.FeatureApp

class StatMenuItem(override val app: FeatureApp) : MenuItem2(app) {
    override fun viewType(): Int {
        return 3
    }
}
