/*
 * Callback through which MotionDetector delivers each MotionParams result.
 */
package motion

import com.lorvinor.oladriver.mivero.MotionParams

interface MiveRoListener {
    fun onMiveRoResult(motionParams: MotionParams)
}
