/*
 * Sealed root of duty effects, so a when over its subtypes can be exhaustive.
 */
package app.duty

sealed class DutyEffect
