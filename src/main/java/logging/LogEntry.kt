/*
 * Immutable record of one log line: its type, time text and message details.
 */
package logging

 class LogEntry(val logType: String, val time: String, val remoteMessage: MessageInfo)
