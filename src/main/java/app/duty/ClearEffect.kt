/*
 * Data-free DutyEffect variant, kept as one shared singleton instance.
 */
package app.duty

object ClearEffect : DutyEffect()
