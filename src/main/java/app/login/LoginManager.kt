/*
 * Drives the login flow as integer state codes. start() runs an auth check that either shows the
 * phone-entry screen or, when a session and a stored number exist, moves into the IMS-login
 * branch. Each step builds a fragment through LoginScreenFactory and passes it, with its code, to
 * LoginListener.showScreen. Callers advance the flow through loadNextState and onStateResult.
 */
package app.login

import android.content.Context
import app.preferences.AppPreferences
import app.util.CommonUtility
import app.util.Logger2
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R

class LoginManager(private var listener: LoginListener) {
  /**
   * Holds the last event code given to handleEvent or loadNextState. The screen loaders and
   * onStateResult leave it unchanged, so logout() checks this value rather than the screen on
   * display.
   */
  private var state: Int = 0
  private var context: Context = OlaApplication.getContext()
  private var skipAuth = false
  private var screenListener = listener

  private fun handleAuth() {
    Logger2.logVerbose("LoginManager", "handleAuth")
    // Any one of these three conditions sends the user to the phone-entry screen (code 0). The
    // flow continues only when all three pass.
    if (skipAuth || !CommonUtility.hasActiveSession() || !hasPhoneNumber()) {
      Logger2.logVerbose("LoginManager", "LoginManager  loadPreAuthState")
      loadPreAuthState()
      return
    }

    handleEvent(2)
  }
  private fun handleComplete() {
    Logger2.logVerbose("LoginManager", "handleComplete")
    screenListener?.onComplete()

  }

  private fun handleEvent(event: Int, vararg data: Any?) {
    state = event
    Logger2.logVerbose("LoginManager", "handleEvent: $event")
    when (event) {
      0 -> handleAuth()
      2, 5 -> handleIMSLogin(1)
      else -> {
      }
    }
  }

  private fun hasPhoneNumber(): Boolean {
    // Returns false only when the stored number equals this fixed literal. Any other value,
    // including an empty one, counts as a number being present.
    return "9999999999" != AppPreferences.getInstance().getDriverMobileNumber()
  }

  private fun loadOperatorOtp() {

    Logger2.logVerbose("LoginManager", "loadCarAssociation")
    screenListener.showScreen(
      LoginScreenFactory.createScreen(
        4,
        arrayOf(
          OlaApplication.getLocaleContext().getString(R.string.enter_op_otp_title),
          OlaApplication.getLocaleContext().getString(R.string.enter_otp_operator),
          4
        )
      ),
      4
    )
  }

  private fun handleIMSLogin(nextState: Int) {
    Logger2.logVerbose("LoginManager", "handleIMSLogin")
    // With a session id, the loader gets code 5 and next state 5. Without one, it gets code 2 and
    // the caller's nextState; for example, loadNextState(4) calls handleIMSLogin(3), which yields
    // loader 2 with next state 3.
    if (AppPreferences.getInstance().hasSessionId()) {
      loadIntermediate(5, 5)
    } else {
      Logger2.logVerbose("LoginManager", "handleIMSLogin not logged in")
      loadIntermediate(2, nextState)
    }
  }

  fun loadNextState(event: Int, vararg args: Any?) {
    state = event
    Logger2.logVerbose("LoginManager","Load next State: $event")

    when (event) {

      0 -> {
        val phoneNumber =
          AppPreferences.getInstance().getDriverMobileNumber()
        val dialingCode = AppPreferences.getInstance().getDialingCode()
        val dialingNumber = "$dialingCode $phoneNumber"
        screenListener.showScreen(
          LoginScreenFactory.createScreen(
            1, arrayOf(
              OlaApplication.getLocaleContext().getString(R.string.enter_otp_title),
              OlaApplication.getLocaleContext().getString(R.string.enter_otp_text, dialingNumber),
              1, 6
            )
          ),
          1
        )
      }
      1 -> {
        loadIntermediate(2, 1)
      }
      2 -> {
        loadCarSelection()
      }

      7 -> {
        loadPreAuthState()
      }

      3 -> {
        loadOperatorOtp()
      }

      4 -> {
        handleIMSLogin(3)
      }
      6 -> {
        loadSelector()
      }
      5 -> {
        handleComplete()
      }
    }
  }

  /**
   * Result codes 1 and 6 both return to the phone-entry screen, 4 opens car selection, and any
   * other code is ignored. None of them change state.
   */
  fun onStateResult(resultState: Int) {
    when (resultState) {
      4 -> loadCarSelection()
      6 -> loadPreAuthState()
      1 -> loadPreAuthState()
    }
  }

  private fun loadCarSelection() {
    Logger2.logVerbose("LoginManager", "loadCarSelection ")
    screenListener.showScreen(
      LoginScreenFactory.createScreen(3, null),
      3
    );
  }

  private fun loadSelector() {
    screenListener.showScreen(
      LoginScreenFactory.createScreen(6, null),
      6
    )
  }

  /**
   * Shows the intermediate screen for the given state.
   * The computed nextState is passed on to that screen.
   */
  private fun loadIntermediate(intermediateState: Int, nextState: Int) {
    Logger2.logVerbose("LoginManager", "loadIntermediate $intermediateState")
    screenListener.showScreen(
      LoginScreenFactory.createScreen(intermediateState, arrayOf(nextState)),
      intermediateState
    )
  }

  private fun loadPreAuthState() {
    Logger2.logVerbose("LoginManager", "loadPreAuthState ")
    screenListener.showScreen(
      LoginScreenFactory.createScreen(0, null),
      0
    )
  }

  fun start() {
    handleEvent(0)
  }

  fun logout() {
    Logger2.logVerbose("LoginManager", "logout")
    // Skips reloading when the recorded state is 0, which includes a start() that ended on the
    // phone-entry screen.
    if (getState() != 0) {
      loadPreAuthState()
    }
  }


  fun getState() = state

  fun setSkipAuth(skip: Boolean) {
    skipAuth = skip
  }
  interface LoginListener {
    fun showScreen(
      fragment: BaseFragment?, state: Int
    )

    fun onComplete()
  }


}
