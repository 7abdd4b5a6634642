/*
 * Sealed base for duty states, each giving a key and a display label.
 */
package app.duty

sealed class DutyState {
    abstract fun getKey(): String
    abstract fun getLabel(): String
}
