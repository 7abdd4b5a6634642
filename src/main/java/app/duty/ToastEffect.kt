/*
 * Duty effect carrying toast text and an integer duration.
 */
package app.duty

class ToastEffect(private val text: String, private val duration: Int) : DutyEffect() {
    fun getText() = text
    fun getDuration() = duration

}
