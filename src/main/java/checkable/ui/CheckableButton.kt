/*
 * Inflates a compound button layout with a title, subtitle and checkable icon, fills them from
 * styled attributes, and looks child views up through a per-id cache. Subclasses reuse that cache
 * to restyle the same children.
 */
package checkable.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.config.StyleableIds
import app.config.ViewIds
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.mivero.compound_views.CheckableImageView

open class CheckableButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds views already found by id, so repeated lookups skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Enabled state is pushed to every direct child, so the title, subtitle and icon grey out
     * together.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        children.forEach {
            it.isEnabled = enabled
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_radio_selector_button, this, true)
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.customCheckableButton, 0, 0)
        with (typedArray) {
            // Attribute indexes used here: 0 is enabled, 1 is title, 3 is subtitle and 2 is icon.
            isEnabled = getBoolean(0, isEnabled)
            findViewCached<TextView>(ViewIds.title)!!.text = getText(1)
            findViewCached<TextView>(ViewIds.subtitle)!!.text = getText(3)
            findViewCached<CheckableImageView>(ViewIds.icon)!!.setImageDrawable(getDrawable(2))
            recycle()
        }
        background = ContextCompat.getDrawable(context, R.drawable.checkable_background_selector)
        isClickable = true
        isFocusable = true
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun <T : View?> findViewCached(id: Int): T? {
        // On a cache miss it searches the hierarchy and stores only a non-null result, so a
        // missing id is searched again on each call.
        return viewCache[id] as? T ?: findViewById<T>(id)?.also { viewCache[id] = it }
    }
}
