package com.lorvinor.oladriver.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.util.Logger2

/**
 * The offline screen. Only its keypad watch survives: the root view is watched for the height
 * changes the soft keypad causes while the window resizes for it.
 */
class OfflineFragment : Fragment() {

    /** The views this screen looks at: only its root. */
    private class Views(val rootView: View)

    private lateinit var binding: Views
    private var keypadListener: KeypadVisibilityListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        binding = Views(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keypadListener = KeypadVisibilityListener().also { view.viewTreeObserver.addOnPreDrawListener(it) }
    }

    override fun onDestroyView() {
        keypadListener?.let { binding.rootView.viewTreeObserver.removeOnPreDrawListener(it) }
        keypadListener = null
        super.onDestroyView()
    }

    /** The window shrinks the root when the keypad opens. */
    private fun isKeypadVisible(previousHeight: Int, currentHeight: Int): Boolean = currentHeight < previousHeight

    /** No view of this screen moves for the keypad yet. */
    private fun onKeypadShown() {}

    private fun onKeypadHidden() {}

    /**
     * The keypad visibility listener checks the root view height change and derives the keypad visibility
     */
    inner class KeypadVisibilityListener : ViewTreeObserver.OnPreDrawListener {
        /**
         * Zero means no height measured yet.
         */
        private var previousRootHeight = 0
        /**
         * Runs before every draw but acts only when the root height changes, so frames at an
         * unchanged height fire no callbacks.
         */
        override fun onPreDraw(): Boolean {
            val currentRootHeight = binding.rootView.height
            // Check if the root view height has changed
            if (previousRootHeight != currentRootHeight) {
                // Check whether the keypad has been shown or hidden
                if (isKeypadVisible(previousRootHeight, currentRootHeight)) {
                    // Keypad is now visible
                    Logger2.logInfo("OfflineAuto","Soft keypad is visible")
                    // This branch has no zero-height guard, so a show can be reported on the first
                    // measurement.
                    onKeypadShown()
                } else {
                    // Keypad is now hidden
                    Logger2.logInfo("OfflineAuto","Soft keypad is not visible")
                    Logger2.logInfo("OfflineAuto","Rootview height: $previousRootHeight")
                    // Skip the initial measurement
                    if(previousRootHeight != 0){
                        // Example: heights 0 then 1800 report nothing; a later drop-and-return to
                        // 1800 reports hidden.
                        onKeypadHidden()
                    }
                }
                // Update previous height
                previousRootHeight = currentRootHeight
            }
            // Let the drawing pass proceed
            return true
        }
    }
}
