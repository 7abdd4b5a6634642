package com.lorvinor.oladriver.mivero.compound_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
class CheckableImageView(context: Context, attrs: AttributeSet?) :
    ImageView(context, attrs), Checkable {

    private var checked: Boolean = false

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Redraw so that a change in checked drawable state shows at once.
        invalidate()
    }


    /**
     * Returns an array of drawable states for a view to retrieve to determine
     * how it should be displayed.
     * Provides support for [Checkable.isChecked].
     * Override to merge in additional states.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Add one more state to store the checked state.
        val drawableStates = super.onCreateDrawableState(extraSpace + 1)
        // The slot reserved above holds state_checked, which is merged only while checked.
        if (isChecked) {
            View.mergeDrawableStates(drawableStates, CHECKED_STATE_SET)
        }
        return drawableStates
    }

    override fun setChecked(checked: Boolean) {
        // An unchanged value skips the refresh. refreshDrawableState rebuilds states through
        // onCreateDrawableState.
        if (checked != this.checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        // Goes through setChecked so that the drawable refresh still happens.
        isChecked = !checked
    }
}
