package app.config

object ClassLogFlags {

    // A single flag; the class name is only checked, not stored
    private var enabled: Boolean = false

    val isEnabled: Boolean
        get() = enabled

    /**
     * The className argument is ignored, so any call sets one flag shared by every class.
     */
    fun setEnabled(className: String, enabled: Boolean) {
        this.enabled = enabled
    }
}
