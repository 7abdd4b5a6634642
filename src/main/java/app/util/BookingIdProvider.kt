package app.util

import app.preferences.BookingPreferences
import app.preferences.MapsPrefs

class BookingIdProvider {

   fun getBookingId(): String {
       val uuid = getOrCreateUuid()
       // The stored form is "uuid-<bookingId>-<timestamp>". Dropping the first and last dash parts
       // leaves the id, so "uuid-ab-12-999" gives "ab-12". Fewer than three parts falls back to the
       // placeholder.
       return if (uuid == "default_uuid" || uuid.contains("uuid-null"))
           "NoBookingIdAvailable" else uuid.split("-")
           .let { if (it.size >= 3) it.subList(1, it.size - 1).joinToString("-") else "NoBookingIdAvailable" }

   }

    /**
     * Gets the current UUID associated with the booking, or creates a new one if missing or invalid.
     *
     * This method attempts to retrieve a valid UUID from storage. If none exists or the existing one
     * is invalid (matches the default value or contains "uuid-null"), it generates a new UUID and saves it for future use.
     *
     * @return The valid UUID associated with the current booking session
     */
   fun getOrCreateUuid(): String {
        val existingUuid = MapsPrefs.getUuid()
        // A booking id printed as null yields "uuid-null-…". That value is replaced on the next
        // read.
        if (existingUuid == null || existingUuid == "default_uuid"
            || existingUuid.contains("uuid-null")) {
            val newUUID = generateUuid()
            saveUuid(newUUID)
            return newUUID
        }
        return existingUuid
    }

    /**
     * Generates a new UUID based on booking ID and current timestamp.
     */
    private fun generateUuid(): String {
        val bookingId = BookingPreferences.getInstance().bookingId

        val currentTimestamp = TimeFormatter.getCurrentTimestamp()

        return "uuid-$bookingId-$currentTimestamp"
    }

    /**
     * Saves the generated UUID.
     */
    private fun saveUuid(uuid: String) {
        MapsPrefs.setUuid(uuid)
    }

    /**
     * Resets the UUID to the default value and persists the change.
     */
    fun resetUuid() {
        // This sentinel forces the next getOrCreateUuid call to generate and store a fresh value.
        MapsPrefs.setUuid("default_uuid")
    }

}
