/*
 * A fixed set of five rating levels. Each is a singleton object that carries its integer value,
 * from 1 through 5, and a private map looks each level up by that value.
 */
package app.feedback

sealed class RatingLevel(val value: Int) {

    object Rating1 : RatingLevel(1)
    object Rating2 : RatingLevel(2)
    object Rating3 : RatingLevel(3)
    object Rating4 : RatingLevel(4)
    object Rating5 : RatingLevel(5)

    companion object {
        private val levelsByValue = hashMapOf(
            1 to Rating1,
            2 to Rating2,
            3 to Rating3,
            4 to Rating4,
            5 to Rating5
        )

    }
}
