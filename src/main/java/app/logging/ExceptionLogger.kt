/*
 * Reports an exception only by printing its stack trace.
 */
package app.logging

class ExceptionLogger {

    fun logException(e: Exception) {
        e.printStackTrace()
    }
}
