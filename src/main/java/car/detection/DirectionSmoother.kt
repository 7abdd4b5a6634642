/*
 * Keeps a sliding window of the latest directions and, after each addition, calls back with
 * whichever direction fills more than 80% of capacity, otherwise Unknown. addDirection is
 * synchronized, so concurrent adds do not interleave list changes.
 */
package car.detection

import app.util.Logger2 as AppLog

class DirectionSmoother(
    private val capacity: Int,
    private val callback: (Direction) -> Unit
) {
    private var history: MutableList<Direction> = mutableListOf()

    private fun computeMajority(): Direction {
        var front = 0
        var back = 0
        var left = 0
        var right = 0
        // With capacity 20 the threshold is 16.0, so a direction needs 17 entries, and fewer
        // entries always give Unknown.
        val thresholdCapacity: Double = capacity * 0.8
        history.forEach {
            when (it) {
                is Direction.Back -> back += 1
                is Direction.Front -> front += 1
                is Direction.Left -> left += 1
                is Direction.Right -> right += 1
                else -> {}
            }
        }
        // Counts are compared with capacity, not the history size, so check order never matters:
        // two directions cannot both exceed 80%.
        if (front > thresholdCapacity) return Direction.Front
        if (back > thresholdCapacity) return Direction.Back
        if (left > thresholdCapacity) return Direction.Left
        if (right > thresholdCapacity) return Direction.Right
        return Direction.Unknown
    }

    @Synchronized
    fun addDirection(direction: Direction) {
        AppLog.logInfo("Morgan", "adding a new value: $direction")
        if (history.size < capacity) {
            history.add(direction)
        } else {
            // When full, the oldest entry is dropped before appending, keeping the size at
            // capacity.
            history.removeAt(0)
            history.add(direction)
        }
        callback(computeMajority())
    }
}
