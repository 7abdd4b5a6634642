/*
 * Makes the compound button checkable: the checked flag is mirrored into every direct Checkable
 * child and reported to registered listeners. The state_checked drawable state is also added so
 * selector backgrounds react. A click toggles the state before normal click handling. Construction
 * reads the initial checked value and swaps in a radio-style icon and fixed text sizes.
 */
package checkable.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.config.StyleableIds
import app.config.ViewIds
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.mivero.compound_views.CheckableImageView

open class CheckableRadioView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : CheckableButton(context, attrs, defStyleAttr), Checkable {

    private var checked = false

    private val listeners: MutableList<OnCheckedChangeListener> = mutableListOf()

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    override fun setChecked(checked: Boolean) {
        // Setting the same value again does nothing, so listeners fire only on a real change.
        if (this.checked != checked) {
            this.checked = checked
            children.filter {
                it is Checkable
            }.forEach {
                (it as Checkable).isChecked = checked
            }
            // Listeners are told before the drawable state refreshes, and they get this view, not
            // the child that was changed.
            listeners.forEach { it.onCheckedChanged(this, this.checked)}
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked; without it
        // the merge would overflow the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun performClick(): Boolean {
        // Toggling first means click listeners called by super already see the new checked value.
        toggle()
        return super.performClick()
    }

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(view: View, checked: Boolean)
    }

    fun addOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        listeners.add(onCheckedChangeListener)
    }

    fun removeOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        listeners.remove(onCheckedChangeListener)
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.customCompoundButton, 0, 0)
        with (typedArray) {
            // A true value goes through setChecked, so children are updated here; the listener
            // list exists but is still empty.
            isChecked = getBoolean(0, isChecked)
            recycle()
        }
        background = ContextCompat.getDrawable(context, R.drawable.checkable_background_selector)
        findViewCached<CheckableImageView>(ViewIds.icon)!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.custom_radio_selector))
        findViewCached<TextView>(ViewIds.title)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        findViewCached<TextView>(ViewIds.subtitle)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }
}
