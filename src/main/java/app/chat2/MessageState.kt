/*
 * Four states that ChatTemplate.status can take, from SENDING to FAILED.
 */
package app.chat2

enum class MessageState {
    SENDING, DELIVERED, RECEIVED, FAILED
}
