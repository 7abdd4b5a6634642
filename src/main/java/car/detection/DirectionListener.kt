package car.detection

/**
 * Receives each smoothed, non-Unknown direction from DirectionClassifier.
 */
interface DirectionListener {
    fun onDirection(direction: Direction)
}
