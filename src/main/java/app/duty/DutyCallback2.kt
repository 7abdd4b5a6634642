/*
 * Callback contract that supplies coach-mark menu items and handles reset and dismissal.
 */
package app.duty

import app.menu.CoachMarkMenuItems

interface DutyCallback2 {
    fun getItems(): List<CoachMarkMenuItems>
    fun reset()
    fun dismiss()
}
