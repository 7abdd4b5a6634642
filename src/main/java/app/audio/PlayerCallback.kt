/*
 * Receives playback events from AudioPlayer: buffering, readiness, start, progress, errors and
 * release.
 */
package app.audio

/**
 * Audio playback state callbacks.
 */
interface PlayerCallback {
    fun onReleased()
    fun onStarted()
    fun onProgress(currentPosition: Int, duration: Int)
    fun onReady()
    fun onBuffering()
    fun onError(what: Int, extra: Int)
}
