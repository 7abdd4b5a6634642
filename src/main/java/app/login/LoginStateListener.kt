package app.login

interface LoginStateListener {
    /**
     * called when a state change is required, this allows state listener to change ui
     * accordingly
     *
     * @param state present state after it is changed
     * @param extras if additional params are needed to be sent for performing state specific op
     */
    fun onStateChanged(state: Int, vararg extras: Any?)

    /**
     * called when a ui flag is changed and that ui needs to be shown/hidden if maintained at the
     * login state level.
     *
     * @param flag shown/ hidden
     * @param state matching state
     */
    fun onFlagChanged(state: Int, flag: Boolean)

    /**
     * on login state module creation callback
     */
    fun onCreate()

    /**
     * when error occurs in the state module, any error message corresponding to code will be/
     * handled in this callback
     */
    fun onError(code: Int)
}
