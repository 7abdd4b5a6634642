/*
 * Finds the two compass buttons in a layout, wires both to one listener, and keeps references to
 * them for later getters.
 */
package app.navigation.ui

import android.view.View
import android.widget.ImageButton
import com.lorvinor.oladriver.R

class CompassViewBinder {

    /**
     * Both fields stay null until bindCompass runs, and stay null if the layout lacks the id.
     */
    private var compassButton: ImageButton? = null
    private var compassNorthButton: ImageButton? = null

    fun bindCompass(frameLayout: View, listener: CompassClickListener) {
        compassButton = frameLayout.findViewById<ImageButton?>(R.id.btn_tbt_compass)
        // Both the plain and the north button fire the same onCompassClicked, so the listener
        // cannot tell them apart.
        compassButton?.setOnClickListener { v: View? -> listener.onCompassClicked() }

        compassNorthButton = frameLayout.findViewById<ImageButton?>(R.id.btn_tbt_compass_n)
        compassNorthButton?.setOnClickListener { v: View? -> listener.onCompassClicked() }
    }

    /**
     * Returns the button found by the last bindCompass call, or null.
     */
    fun getCompassButton(): ImageButton? {
        return compassButton
    }

    fun getCompassNorthButton(): ImageButton? {
        return compassNorthButton
    }
}
