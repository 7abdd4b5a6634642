package app.feeds

/**
 * Interface for receiving a result code and message.
 */
interface ResultListener {

    /**
     * Called with a result.
     * @param code Result code
     * @param result Result message
     */
    fun onResult(code: Int, result: String)

}
