package app.util

import android.content.Intent
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.components.waittime.ActivityRecogniseService

/**
 * The services that run only during a trip; they are stopped when the app starts again from its
 * idle state.
 */
object ServiceLauncher {

    fun stopAll() {
        val context = OlaApplication.getBaseAppContext()
        context.stopService(Intent(context, ActivityRecogniseService::class.java))
    }
}
