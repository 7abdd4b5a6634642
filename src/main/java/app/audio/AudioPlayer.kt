/*
 * Streams audio from a URL with MediaPlayer and reports each stage to the PlayerCallback. play
 * first releases any earlier player, then prepares asynchronously and starts playback once
 * preparation finishes. The playing and prepared flags decide when progress is reported and
 * whether stop() runs, and release resets both along with the main-thread handler.
 */
package app.audio

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.chat.ui2.DateHeaderViewHolder

/**
 * Audio player.
 *
 * Features:
 * - MediaPlayer management
 * - Progress updates
 * - State callbacks for buffering/error/release
 */
class AudioPlayer(private val callback: PlayerCallback) {

    private var player: MediaPlayer? = null
    private var playing = false
    private var prepared = false
    private val handler = Handler(Looper.getMainLooper())

    fun play(url: String, position: Int, viewHolder: DateHeaderViewHolder) {
        callback.onBuffering()
        // Clears the old player and pending progress posts; this also fires onReleased just after
        // onBuffering.
        release()

        player = MediaPlayer().apply {
            // The view holder is used only to supply a Context for the data source.
            setDataSource(viewHolder.itemView.context, Uri.parse(url), createHeaders())
            prepareAsync()
            setOnPreparedListener {
                callback.onReady()
                prepared = true
                start()
                playing = true
                callback.onStarted()
                startProgressUpdates()
            }

            // Releases this AudioPlayer, not only the MediaPlayer
            setOnCompletionListener { this@AudioPlayer.release() }

            // Returning true marks the error as handled; clearing prepared stops progress reports
            // and skips stop() on release.
            setOnErrorListener { _, what, extra ->
                callback.onError(what, extra)
                prepared = false
                callback.onReady()
                true
            }

            setOnInfoListener { _, what, _ ->
                when (what) {
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> callback.onBuffering()
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> callback.onReady()
                }
                true
            }
        }
    }

    fun release() {
        // Passing null cancels every pending post, including the self-reposting progress runnable.
        handler.removeCallbacksAndMessages(null)
        player?.let {
            if (prepared) it.stop()
            it.release()
        }
        player = null
        playing = false
        prepared = false
        callback.onReleased()
    }

    fun isPlaying(): Boolean = playing

    private fun startProgressUpdates() {
        handler.post(object : Runnable {
            override fun run() {
                if (isPlaying() && prepared) {
                    val current = player?.currentPosition ?: 0
                    val total = player?.duration ?: 0
                    callback.onProgress(current, total)
                }
                // Reposts every 150 ms whatever the state, so polling continues until release
                // clears the handler.
                handler.postDelayed(this, 150)
            }
        })
    }

    private fun createHeaders(): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            put("Content-Type", "audio/mpeg")
        }
    }

    companion object
}
