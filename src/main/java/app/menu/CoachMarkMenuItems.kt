/*
 * Pairs a menu view with a string id for coach marks.
 */
package app.menu

import android.view.View

data class CoachMarkMenuItems(
    val view: View,
    val id: String
)
