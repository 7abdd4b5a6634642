/*
 * Enum with one value, SEGMENT, and no other members or behaviour.
 */
package app.account

enum class SegmentType {
    SEGMENT
}
