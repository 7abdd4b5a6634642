package chat

/**
 * A screen that asks ChatManager whether chat is on for the current booking.
 */
interface ChatCallback
