package app.login

/**
 *LoginStateNames maintains the names of each Login state.
 * Utility method getStateName fetches the name of given login state.
 */
object LoginStateNames {
    /**
     * Maps login states 0 to 7 to their names. Any other value returns an empty string.
     */
    fun getStateName(state: Int): String {
        return when (state) {
            0 -> {
                "user_pre_auth"
            }
            1 -> {
                "user_auth"
            }
            2 -> {
                "login_intermediate"
            }
            3 -> {
                "car_selection"
            }
            4 -> {
                "self_check"
            }
            5 -> {
                "change_association"
            }
            6 -> {
                "companion_login"
            }
            7 -> {
                "login_selector"
            }
            else -> {
                ""
            }
        }

    }
}
