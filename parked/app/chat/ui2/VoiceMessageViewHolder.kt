/*
 * Shows a voice note row and drives an AudioPlayer for it. bindMessage fills the header, text,
 * time, tail and waveform. It also creates a player with this holder as its PlayerCallback and
 * wires the play button to togglePlayback. The player then reports back through onStarted,
 * onProgress, onReady, onBuffering, onReleased and onError. Each of these updates the button icon,
 * the loading indicator, the waveform or the duration text, and starts and errors also log a chat
 * click event. The waveform array comes from the adapter and is the same instance for every voice
 * row.
 */
package app.chat.ui2

import android.media.MediaPlayer.MEDIA_ERROR_IO
import android.media.MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
import android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED
import android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import app.analytics.ChatAnalytics
import app.audio.AudioPlayer
import app.audio.PlayerCallback
import app.chat.databinding.VoiceMessageBinding
import app.chat3.ChatMessage
import app.chat4.TimeFormatter
import com.lorvinor.oladriver.R

class VoiceMessageViewHolder(itemView: View, private val waveform: IntArray) : DateHeaderViewHolder(itemView),
    PlayerCallback {

    private val binding = VoiceMessageBinding.bind(itemView)

    /**
     * Adapter position at bind time, passed to the player when playback starts.
     */
    private var position = 0
    private var handler: Handler? = null
    private var audioUrl: String = ""
    private var player: AudioPlayer? = null

    fun bindMessage(
        message: ChatMessage,
        isNewDay: Boolean,
        isContinuous: Boolean,
        position: Int
    ) {
        hideDateHeader(message, isNewDay)
        // Throws if the message has no url; an empty url only hides the player row below.
        audioUrl = message.url!!
        handler = Handler(Looper.getMainLooper())
        // The holder is its own PlayerCallback, so player events come back to the overrides below.
        player = AudioPlayer(this)
        this.position = position

        if (!TextUtils.isEmpty(message.header)) {
            binding.headerText.visibility = View.VISIBLE
            binding.headerText.text = message.header
        } else {
            binding.headerText.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(message.message)) {
            binding.messageText.visibility = View.VISIBLE
            binding.messageText.text = message.message
        } else {
            binding.messageText.visibility = View.GONE
        }
        if (TextUtils.isEmpty(audioUrl)) {
            binding.playerRow.visibility = View.GONE
        }

        binding.timeText.text = TimeFormatter.formatTime(message.createdAt)

        if (isContinuous) {
            binding.tail.visibility = View.GONE
        } else {
            binding.tail.visibility = View.VISIBLE
        }

        binding.waveform.setSample(waveform)

        binding.playButton.setOnClickListener {
            togglePlayback()
        }
    }

    /**
     * Truncates to whole seconds: 125999 ms gives 125 s, shown as 02:05.
     */
    private fun formatDuration(milliSeconds: Int): CharSequence {
        val minutes = (milliSeconds / 1000) / 60
        val seconds = (milliSeconds / 1000) % 60
        return "%02d:%02d".format(minutes, seconds)
    }

    /**
     * While playing, release stops playback and a stop event is logged; otherwise any earlier
     * player state is released before play starts again from audioUrl at this position.
     */
    private fun togglePlayback() {
        if (player?.isPlaying() == true) {
            player?.release()
            ChatAnalytics.logChatClick(
                hashMapOf(
                    Pair("chat_click_type", "chat_voice_note_stop")
                )
            )
        } else {
            player?.release()
            player?.play(audioUrl, position, this)
        }
    }

    override fun onReleased() {
        binding.playButton.setImageResource(R.drawable.ic_voice_note_play)
    }

    override fun onStarted() {
        binding.waveform.setSample(waveform)
        binding.playButton.setImageResource(R.drawable.ic_voice_note_pause)
        ChatAnalytics.logChatClick(
            hashMapOf(
                Pair("chat_click_type", "chat_voice_note_play")
            )
        )
    }

    /**
     * The waveform fill is progress over duration. The text passes progress to formatDuration,
     * which reads it as milliseconds, so it shows elapsed time rather than the total.
     */
    override fun onProgress(progress: Int, duration: Int) {
        with(binding.waveform) {
            setSample(waveform)
            setProgress(progress.toFloat())
            setMaxProgress(duration.toFloat())
        }
        binding.durationText.text = formatDuration(progress)
    }

    /**
     * onReady and onBuffering swap the loading indicator and the play button, so only one of them
     * shows at a time.
     */
    override fun onReady() {
        binding.loadingIndicator.visibility = View.GONE
        binding.playButton.visibility = View.VISIBLE
    }

    override fun onBuffering() {
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.playButton.visibility = View.GONE
    }

    override fun onError(what: Int, extra: Int) {
        // The four named MediaPlayer errors and code 1 show the error icon and an empty waveform,
        // and any other code is ignored. Code 1 has no name in getMediaErrorName, so it is logged
        // as media_error_unknown.
        when (what) {
            MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK,
            MEDIA_ERROR_IO,
            MEDIA_ERROR_UNSUPPORTED,
            MEDIA_ERROR_SERVER_DIED,
            1 -> {
                binding.errorIcon.visibility = View.VISIBLE
                binding.playButton.setImageResource(R.drawable.ic_voice_note_error)
                with(binding.waveform) {
                    setMaxProgress(100f)
                    setSample(emptyWaveform())
                }
                // The event value joins the error label and the error name with a comma, for
                // example chat_voice_note_playback_error,media_error_io.
                ChatAnalytics.logChatClick(
                    hashMapOf(
                        Pair("chat_click_type", "chat_voice_note_playback_error,${what.getMediaErrorName()}")
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Same length as the adapter's waveform, with every bar at zero.
     */
    private fun emptyWaveform() = IntArray(100)

    /**
     * Maps a MediaPlayer error code to the label used in analytics; unlisted codes become
     * media_error_unknown.
     */
    private fun Int.getMediaErrorName(): String {
        return when (this) {
            MEDIA_ERROR_UNSUPPORTED -> "media_error_unsupported"
            MEDIA_ERROR_SERVER_DIED -> "media_error_server_died"
            MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> "media_error_not_valid_for_progressive_playback"
            MEDIA_ERROR_IO -> "media_error_io"
            else -> "media_error_unknown"
        }
    }
}
