package app.listeners

import app.base.ErrorMessages

/**
 * The argument is nullable, so implementations must handle a null value.
 */
interface DataCallback {
    fun accept(errorMessages: ErrorMessages?)
}
