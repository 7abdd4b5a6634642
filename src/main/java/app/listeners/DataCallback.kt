/*
 * Single-method callback interface that receives an ErrorMessages value, which may be null.
 */
package app.listeners

import app.log.ErrorMessages

interface DataCallback {
    fun accept(errorMessages: ErrorMessages?)
}
