/*
 * A menu row wrapping a FeatureApp, using view type 1; StatMenuItem extends it.
 */
package app.moresection

import app.menu.FeatureApp

open class MenuItem2(
    open val app: FeatureApp
) : MoreItem() {
    override fun viewType(): Int {
        return 1
    }
}
