/*
 * Reports an action's outcome through one of two methods that take no arguments.
 */
package app.callback2

interface ActionCallback {
    fun onSuccess()

    fun onFailure()
}
