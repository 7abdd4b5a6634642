package app.feedback

/*
 * Maps each string to itself as a CharSequence.
 */
internal object IdentityCharSequenceMapper : (String) -> CharSequence {
    /**
     * Returns the same instance; the string is not copied.
     */
    override fun invoke(it: String): CharSequence = it
}
