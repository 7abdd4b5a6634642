package com.lorvinor.oladriver.fragments

import android.view.ViewTreeObserver
import app.util.Logger2

class OfflineFragment {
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
