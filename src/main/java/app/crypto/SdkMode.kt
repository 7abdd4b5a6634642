/*
 * Lists two plain modes, DEFAULT and APP, with no attached data.
 */
package app.crypto

enum class SdkMode {
        DEFAULT,
        APP
    }
