/*
 * Turns manoeuvre strings into Turn objects and picks a drawable for each Turn. The drawable comes
 * from either a picture-in-picture set or a full-size set. Callers parse with toTurnType first,
 * then pass the result with the PiP flag to getTurnIcon.
 */
package app.navigation.ui

import androidx.annotation.DrawableRes
import com.lorvinor.oladriver.R

class TurnIconMapper {

    /**
     * The PiP flag selects the whole icon set; both sets cover every Turn.
     */
    fun getTurnIcon(turn: Turn, isInPipMode: Boolean): Int {
        return if (isInPipMode) getPipTurnIconRes(turn) else getTurnIconRes(turn)
    }

    @DrawableRes
    private fun getTurnIconRes(turn: Turn): Int {
        // The when is exhaustive over the sealed class, so adding a Turn subtype fails to compile
        // until it is mapped here and in the PiP table.
        return when (turn) {
            Turn.DepartTurn -> R.drawable.ic_depart
            Turn.RightTurn -> R.drawable.go_right
            Turn.LeftTurn -> R.drawable.go_left
            Turn.LeftUTurnTurn -> R.drawable.left_u_turn
            Turn.UTurnRightTurn -> R.drawable.ic_right_u_turn
            Turn.SharpLeftTurn -> R.drawable.sharp_left
            Turn.SharpRightTurn -> R.drawable.sharp_right
            // ArrivingTurn reuses the straight-ahead departure icon rather than a dedicated one.
            Turn.ArrivingTurn -> R.drawable.depart_straight
            Turn.ArriveTurn -> R.drawable.trip_completed
            Turn.ReroutingTurn -> R.drawable.re_routing
            Turn.SlightLeftTurn -> R.drawable.slight_left
            Turn.SlightRightTurn -> R.drawable.slight_right
            Turn.RoundaboutTurn -> R.drawable.ic_roundabout
            Turn.ContinueTurn -> R.drawable.keep_straight
            Turn.ErrorTurn -> R.drawable.ic_tbt_error
        }
    }

    @DrawableRes
    private fun getPipTurnIconRes(turn: Turn): Int {
        return when (turn) {
            Turn.DepartTurn -> R.drawable.ic_depart_pip
            Turn.RightTurn -> R.drawable.ic_turn_right_pip
            Turn.LeftTurn -> R.drawable.ic_turn_left_pip
            Turn.LeftUTurnTurn -> R.drawable.ic_left_u_turn_pip
            Turn.UTurnRightTurn -> R.drawable.ic_right_u_turn_pip
            Turn.SharpLeftTurn -> R.drawable.ic_sharp_left_pip
            Turn.SharpRightTurn -> R.drawable.ic_sharp_right_pip
            Turn.ArriveTurn -> R.drawable.ic_trip_completed_pip
            Turn.ReroutingTurn -> R.drawable.ic_rerouting_pip
            Turn.SlightLeftTurn -> R.drawable.ic_slight_left_pip
            Turn.SlightRightTurn -> R.drawable.ic_slight_right_pip
            Turn.RoundaboutTurn -> R.drawable.ic_roundabout_pip
            // ArrivingTurn shares ic_depart_pip with DepartTurn, so the two look identical in PiP.
            Turn.ArrivingTurn -> R.drawable.ic_depart_pip
            Turn.ContinueTurn -> R.drawable.ic_keep_straight_pip
            // Both sets use the same error drawable; there is no separate PiP variant.
            Turn.ErrorTurn -> R.drawable.ic_tbt_error
        }
    }

    fun toTurnType(turn: String): Turn {
        return parseTurnType(turn)
    }

    private fun parseTurnType(turnString: String): Turn {
        // Matching is exact and case-sensitive. Any unknown string, such as "Turn-Left" or
        // "roundabout", falls through to DepartTurn rather than ErrorTurn.
        return when (turnString) {
            "depart" -> Turn.DepartTurn
            "continue" -> Turn.ContinueTurn
            "turn-right" -> Turn.RightTurn
            "turn-left" -> Turn.LeftTurn
            "turn-sharp-right" -> Turn.SharpRightTurn
            "turn-sharp-left" -> Turn.SharpLeftTurn
            "u-turn" -> Turn.UTurnRightTurn
            "left-u-turn" -> Turn.LeftUTurnTurn
            "re-routing" -> Turn.ReroutingTurn
            "turn-slight-right" -> Turn.SlightRightTurn
            "turn-slight-left" -> Turn.SlightLeftTurn
            "arriving" -> Turn.ArrivingTurn
            "arrive" -> Turn.ArriveTurn
            "enter-roundabout" -> Turn.RoundaboutTurn
            "error" -> Turn.ErrorTurn
            else -> Turn.DepartTurn
        }
    }
}
