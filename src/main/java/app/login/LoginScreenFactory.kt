/*
 * Maps a login state code to a new fragment, reading extras by position with unchecked casts.
 * Codes 1, 2, 4 and 5 throw when extras is null, too short or holds the wrong types. Codes 0, 3
 * and 7 ignore extras, and any other code returns null.
 */
package app.login

object LoginScreenFactory {
  @JvmStatic
  fun createScreen(state: Int, extras: Array<Any?>?): BaseFragment? {
    return when (state) {
      0 -> UserLoginFragment()
      4 -> OtpFragment.newInstance(
        extras!![0] as String,
        extras[1] as String,
        extras[2] as Int
      )
      1 -> OtpFragment.newInstanceWithLength(
        extras!![0] as String,
        extras[1] as String,
        extras[2] as Int,
        extras[3] as Int
      )
      3 -> CarSelectionFragment()
      2 -> IntermediateLoaderFragment.newInstance(
        2,
        extras!![0] as Int
      )
      5 -> IntermediateLoaderFragment.newInstance(
        5,
        extras!![0] as Int
      )
      7 -> LoginSelectorFragment()
      else -> null
    }
  }
}
