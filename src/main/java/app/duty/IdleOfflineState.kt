/*
 * Data-free singleton DutyEffect, so every use shares the same instance.
 */
package app.duty

object IdleOfflineState : DutyEffect()
