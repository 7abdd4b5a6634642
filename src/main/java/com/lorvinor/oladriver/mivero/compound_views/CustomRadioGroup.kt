/*
 * Keeps at most one CheckableRadioView child checked, remembering the selection only by its view
 * id in checkedId. A hierarchy listener is registered on the superclass. It attaches a shared
 * check-change listener to each added RadioCustomButton, detaches it on removal, and forwards
 * every event to any outside listener. When a child reports a change, the previous selection is
 * unchecked and the new id is stored. suppressCheckChange is raised around that uncheck so the
 * callback it triggers is ignored.
 */
package com.lorvinor.oladriver.mivero.compound_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import checkable.ui.CheckableRadioView

class CustomRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var checkedId = View.NO_ID
    /**
     * Set while this class changes a child's checked state itself; CheckedChangeListener returns
     * early while it is true.
     */
    private var suppressCheckChange: Boolean = false
    private var hierarchyListener: PassThroughHierarchyChangeListener? =
        PassThroughHierarchyChangeListener()
    private var checkedChangeListener: CheckableRadioView.OnCheckedChangeListener? =
        CheckedChangeListener()

    init {
        // Registered on the superclass directly; the overridden setter only sets the delegate.
        super.setOnHierarchyChangeListener(hierarchyListener)
    }

    /**
     * findViewById searches this group and all its descendants, so the id need not belong to a
     * direct child; views that are not CheckableRadioView are left untouched.
     */
    private fun setChildChecked(id: Int, checked: Boolean) {
        val checkedView = findViewById<View>(id)
        if (checkedView != null && checkedView is CheckableRadioView) {
            checkedView.isChecked = checked
        }
    }

    /**
     * Handles a child that arrives already checked, such as one inflated from XML. The old holder
     * is unchecked quietly and the new id recorded before super.addView, which is where the
     * hierarchy listener then attaches the check-change listener.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is CheckableRadioView) {
            if (child.isChecked) {
                suppressCheckChange = true
                if (checkedId != View.NO_ID) {
                    setChildChecked(checkedId, false)
                }
                suppressCheckChange = false
                setCheckedId(child.id)
            }
        }
        super.addView(child, index, params)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (checkedId != View.NO_ID) {
            suppressCheckChange = true
            setChildChecked(checkedId, true)
            suppressCheckChange = false
            setCheckedId(checkedId)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (view in children) view.isEnabled = enabled
    }

    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener) {
        hierarchyListener?.let { it.setDelegate(listener) }
    }

    private fun setCheckedId(checkedId: Int) {
        this.checkedId = checkedId
    }

    private inner class PassThroughHierarchyChangeListener : OnHierarchyChangeListener {

        private var delegate: OnHierarchyChangeListener? = null

        override fun onChildViewAdded(parent: View, child: View) {
            // Only RadioCustomButton children get the check-change listener, so other
            // CheckableRadioView children affect checkedId only through addView.
            if (parent === this@CustomRadioGroup && child is RadioCustomButton) {
                var id = child.id
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    id = View.generateViewId()
                    child.id = id
                }
                checkedChangeListener?.let { child.addOnCheckedChangeListener(checkedChangeListener!!) }
            }

            delegate?.onChildViewAdded(parent, child)

        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@CustomRadioGroup && child is RadioCustomButton) {
                checkedChangeListener?.let { child.removeOnCheckedChangeListener(checkedChangeListener!!) }
            }

            delegate?.onChildViewRemoved(parent, child)
        }

        fun setDelegate(listener: OnHierarchyChangeListener) {
            delegate = listener
        }
    }

    private inner class CheckedChangeListener : CheckableRadioView.OnCheckedChangeListener {
        /**
         * isChecked is not read, so any unsuppressed callback makes the sender the selection.
         * Example: id 5 is recorded and a click checks view 7. View 5 is unchecked under
         * suppression, its own callback returns early, and checkedId becomes 7.
         */
        override fun onCheckedChanged(view: View, isChecked: Boolean) {
            if (suppressCheckChange) {
                return
            }
            suppressCheckChange = true
            if (checkedId != View.NO_ID) {
                setChildChecked(checkedId, false)
            }
            suppressCheckChange = false
            setCheckedId(view.id)
        }
    }
}
