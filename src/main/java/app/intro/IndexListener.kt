/*
 * Single callback that is handed an integer index when it changes.
 */
package app.intro

interface IndexListener {
    fun onIndexChanged(index: Int)
}
