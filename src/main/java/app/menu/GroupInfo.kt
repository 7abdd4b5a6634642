/*
 * Names a menu group with an id, a display name and a weight; three shared groups are predefined.
 */
package app.menu

data class GroupInfo(
        val id: String,
        val name: String,
        val weight: Int
) {
    companion object {
        @JvmStatic
        val dashboard = GroupInfo("dashboard", "Dashboard", 10)
        /**
         * Both settings groups share weight Int.MAX_VALUE, against 10 for dashboard.
         */
        @JvmStatic
        val settings = GroupInfo("setting", "Settings", Int.MAX_VALUE)
        @JvmStatic
        val defaultSettings = GroupInfo("default_setting", "Default Settings", Int.MAX_VALUE)
    }
}
