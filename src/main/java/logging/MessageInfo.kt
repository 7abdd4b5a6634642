/*
 * Holds a log message together with an error string that may be null.
 */
package logging

 class MessageInfo(val message: String, val errorString: String?)
