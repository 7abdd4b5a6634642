/*
 * Declares the two button events an OTP dialog reports to listeners.
 */
package app.otp.dialog

interface OtpDialogCallback {
    fun onPositiveClicked()
    fun onNegativeClicked()
}
