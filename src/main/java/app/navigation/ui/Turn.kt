package app.navigation.ui

/**
 * Closed set of manoeuvres shown in navigation. Each object's iconName matches the string
 * TurnIconMapper.parseTurnType maps to it, e.g. "u-turn" gives UTurnRightTurn and
 * "enter-roundabout" gives RoundaboutTurn.
 */
sealed class Turn(private val iconName: String) {
    object ArriveTurn : Turn("arrive")
    object ContinueTurn : Turn("continue")
    object DepartTurn : Turn("depart")
    object SharpRightTurn : Turn("turn-sharp-right")
    object RightTurn : Turn("turn-right")
    object SlightRightTurn : Turn("turn-slight-right")
    object UTurnRightTurn : Turn("u-turn")
    object LeftUTurnTurn : Turn("left-u-turn")
    object LeftTurn : Turn("turn-left")
    object SharpLeftTurn : Turn("turn-sharp-left")
    object SlightLeftTurn : Turn("turn-slight-left")
    object RoundaboutTurn : Turn("enter-roundabout")
    object ArrivingTurn : Turn("arriving")
    object ErrorTurn : Turn("error")
    object ReroutingTurn : Turn("re-routing")
}
