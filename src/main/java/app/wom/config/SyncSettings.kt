/*
 * Holds a private key and a public value, both empty strings.
 */
package app.wom.config

class SyncSettings {
    private val key: String = ""

    val value: String = ""
}
