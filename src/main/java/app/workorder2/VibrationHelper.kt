/*
 * Drives the device vibrator and forwards work-order events to the application. The application
 * must be a WorkOrderApplication, or the cast throws.
 */
package app.workorder2

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.workorder.IdGroupG
import com.lorvinor.partner.wom.WorkOrderApplication

class VibrationHelper(private val application: Application) {

    fun vibratePattern() {
        // The pattern is wait/vibrate timings in milliseconds: start at once, vibrate 600, pause
        // 600, vibrate 600. Repeat index 0 loops it until cancelVibration.
        val pattern = longArrayOf(0, 600, 600, 600)
        // API 26 and above use VibrationEffect; older devices use the deprecated array overload
        // with the same repeat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val v = application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            val v = application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(pattern, 0)
        }
    }

    fun cancelVibration() {
        val v = application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        v.cancel()
    }

    fun dispatchWorkOrderAction() {
        (application as WorkOrderApplication).onStatusChanged(IdGroupG.id)
    }

    fun refreshWorkOrder() {
        (application as WorkOrderApplication).onFinish()
    }
}
