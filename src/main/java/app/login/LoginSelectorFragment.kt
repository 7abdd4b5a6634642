/*
 * Login choice screen. It sets loginState to 7 when its view is created, then advances through
 * moveToNextState: the byod button keeps 7, while the companion button switches to 6 first. The
 * keyboard is forced hidden on every resume.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.databinding.LoginSelectorBinding
import analytics3.InstrumentationManager

class LoginSelectorFragment: BaseFragment() {

  lateinit var binding: LoginSelectorBinding

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    loginState = 7
    binding = LoginSelectorBinding.inflate(layoutInflater)
    InstrumentationManager.getInstance().sendScreenEvent("login selector fragment screen")
    bindClicks()
    return binding.getRoot()
  }

  override fun onResume() {
    super.onResume()
    requireActivity().window.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun bindClicks() {
    with(binding) {
      byodLogin.setOnClickListener { moveToNextState() }
      companionLogin.setOnClickListener {
        // Set before moveToNextState runs, so that call sees 6 rather than the 7 set in
        // onCreateView.
        loginState = 6
        moveToNextState()
      }
    }
  }
}
