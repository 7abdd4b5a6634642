/*
 * Optional launch details for a menu app; the default instance has every field empty or false.
 */
package app.menu

data class AppMetaData(
        val packageName: String = "",
        val source: String = "",
        val mandatory: Boolean = false,
        val redirectUrl: String = "",
        val qrData: String = ""
) {
    companion object {
        @JvmStatic
        val default = AppMetaData()
    }
}
