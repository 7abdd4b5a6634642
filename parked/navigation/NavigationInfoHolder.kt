package navigation

import android.content.Context
import app.navigation.instruction.InstructionModel
import app.navigation.ui.Turn
import app.navigation.ui.TurnIconMapper
import com.lorvinor.oladriver.R

/**
 * Holds formatted navigation display data for the driver UI.
 */
class NavigationInfoHolder(
    private val context: Context?,
    private val navigationDataFormatter: NavigationDataFormatter,
    private val turnIconHelper: TurnIconMapper?
) {

    // Display-ready formatted data
    var nextDistance: String = ""
        private set
    var remainingDistance: String = ""
        private set
    var remainingDuration: String = ""
        private set
    var arrivalTime: String = ""
        private set
    var turnIcon: Turn = Turn.ContinueTurn
        private set
    var instructionText: String = ""
        private set

    /**
     * Updates all formatted navigation information based on the current instruction state.
     *
     * @param state The current navigation instruction state
     */
    fun updateFromState(state: InstructionModel?) {
        // Update arrival time and remaining duration/distance
        state?.route?.progress()?.let { leg ->
            val duration = leg.durationRemaining()
            val distance = leg.distanceRemaining()

            // Each field is set only when its source is non-null; otherwise the previous value
            // stays. Fractional seconds are dropped for arrival time.
            arrivalTime = navigationDataFormatter.formatArrivalTime(duration.toLong())
            remainingDuration = navigationDataFormatter.formatDurationFromSeconds(duration)
            remainingDistance = navigationDataFormatter.formatDistance(distance)
        }

        // Update next step distance
        state?.route?.progress()?.stepProgress()?.let { routeStep ->
            nextDistance = navigationDataFormatter.formatDistance(routeStep.distanceRemaining())
        }

        // Index of the second-to-last step of the current leg
        val routeLegs = state?.route?.leg()?.steps()
        // This is the index of the second-to-last step; 5 steps gives 3. With fewer than 2 steps
        // the index is negative, which the size check below guards against.
        val currentLegPosition = (routeLegs?.size ?: 0) - 2

        // On the second-to-last step, show arrival info if a drop step exists;
        // otherwise leave the turn display unchanged
        if (routeLegs != null &&
            routeLegs.size >= 2 &&
            state?.route?.progress()?.stepIndex() == currentLegPosition) {

            state?.route?.progress()?.let { leg ->
                val dropStep = leg.dropStep()
                if (dropStep != null) {
                    turnIcon = Turn.ArriveTurn
                    // This throws if context is null.
                    instructionText = context?.getString(R.string.arriving_location_description)!!
                    return
                }
            }
            // On that step the method always returns before the turn update below. Without a drop
            // step, the icon and text keep their previous values.
            return
        }

        // Update turn icon and instruction from the current step
        state?.route?.progress()?.currentStep()?.let { step ->
            turnIcon = turnIconHelper?.toTurnType(step.maneuver().type().toString())!!
            instructionText = step.maneuver().instruction().toString()
        }
    }

}
