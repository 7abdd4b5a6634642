package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.lorvinor.oladriver.R

object ToastFactory {

    /**
     * Creates a custom Toast notification with specified text, duration, and vertical offset.
     *
     * @param context The context in which to create the Toast (must not be null).
     * @param text The message text to display in the Toast (must not be null).
     * @param time Duration for which the Toast should be displayed.
     *                 Use Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     * @param offsetY Vertical offset from the bottom of the screen in pixels.
     * @return The configured Toast instance ready to be displayed.
     */
    @SuppressLint("InflateParams")
    @JvmStatic
    fun makeToast(context: Context, text: String, time: Int, offsetY: Int): Toast {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.custom_toast_layout, null, false)
        layout.findViewById<TextView>(R.id.text).text = text
        return Toast(context).apply {
            // Toasts with custom views are not shown while the app is in the background on Android
            // 11 and later.
            view = layout
            setDuration(time)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, offsetY)
        }
    }

    /**
     * Creates a custom Toast notification using a string resource.
     *
     * @param context The context in which to create the Toast (must not be null).
     * @param textId The string resource ID to retrieve the message from.
     * @param time Duration for which the Toast should be displayed.
     *                 Use Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     * @return The configured Toast instance ready to be displayed.
     */
    @JvmStatic
    fun makeToastFromResource(context: Context, textId: Int, time: Int): Toast =
        makeToast(context, context.getString(textId), time, 180)
}
