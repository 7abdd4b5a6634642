/*
 * Callback that receives the user's detailed feedback ratings.
 */
package app.feedback

import java.util.Hashtable

interface FeedbackDialogListener {
    fun onFeedbackResult(detailedRating: Hashtable<String?, String?>?)
}
