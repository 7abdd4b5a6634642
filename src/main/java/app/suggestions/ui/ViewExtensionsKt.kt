package app.suggestions.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Extension function to inflate layout of current view
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    // The parent supplies layout params; with attachToRoot false, adding the view is left to the
    // caller.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
