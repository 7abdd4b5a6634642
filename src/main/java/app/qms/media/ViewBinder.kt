/*
 * Binds text and drawable resources onto views, loading drawables through a Context that may be
 * null.
 */
package app.qms.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

class ViewBinder(private val context: Context?) {

    fun setMessage(textView: TextView, message: String) {
        textView.text = message
    }

    fun showIcon(imageView: ImageView, drawableResId: Int) {
        // With a null context the drawable is null, yet the view is still made visible with its
        // image cleared.
        val drawable: Drawable? = loadDrawable(drawableResId)
        imageView.setVisibility(View.VISIBLE)
        imageView.setImageDrawable(drawable)
    }

    /**
     * Unlike showIcon, a missing drawable hides the text view entirely instead of showing it
     * without an icon.
     */
    fun setLeadingIconOrHide(textView: TextView, drawableResId: Int) {
        val drawable: Drawable? = loadDrawable(drawableResId)
        if (drawable != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            textView.setVisibility(View.VISIBLE)
        } else {
            textView.setVisibility(View.GONE)
        }
    }

    private fun loadDrawable(drawableResId: Int): Drawable? {
        return context?.let { ContextCompat.getDrawable(it, drawableResId) }
    }
}
