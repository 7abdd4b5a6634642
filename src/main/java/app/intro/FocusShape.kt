/*
 * Outline choices for a step's focus area, parcelled by constant name.
 */
package app.intro

enum class FocusShape {
    CIRCLE,
    RECTANGLE,
    ROUND_RECTANGLE,
}
