/*
 * Callback contract that receives each StatusUpdate pushed to it by a caller.
 */
package app.listener

import status.StatusUpdate

interface StatusListener {
    fun onUpdate(update : StatusUpdate)
}
