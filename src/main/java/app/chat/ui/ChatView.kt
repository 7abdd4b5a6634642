/*
 * Extends BaseView with one call that displays a given text.
 */
package app.chat.ui

import callback.BaseView

interface ChatView : BaseView {
    fun showMessage(chatStringFailure: String)
}
