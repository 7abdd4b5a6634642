/*
 * Reports an exception only by printing its stack trace to standard error.
 */
package util.logging

object ExceptionLogger {

    fun logException(exception: Exception) {
        exception.printStackTrace()
    }
}
