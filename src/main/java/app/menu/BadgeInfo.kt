/*
 * Badge label text with optional colour strings; null colours are allowed.
 */
package app.menu

data class BadgeInfo(
    val text: String,
    val textColor: String? = null,
    val backgroundColor: String? = null
)
