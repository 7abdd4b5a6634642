/*
 * Data-free DutyEffect singleton, separate from ClearEffect.
 */
package app.duty

object NoOpEffect : DutyEffect()
