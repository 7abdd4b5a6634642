/*
 * Enum with two values that tell a fresh install from an update.
 */
package app.account

enum class InstallType {
    INSTALL,
    UPDATE
}
