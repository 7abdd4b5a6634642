/*
 * Feeds chat rows to a RecyclerView. submitMessages wraps each ChatMessage in a MessageRouter and
 * stores them in reverse order, and positions index sentItems first, then pendingItems. Each row's
 * view-type code comes from MessageRouter.resolveType. That code picks both the holder built in
 * onCreateViewHolder and the cast used in onBindViewHolder, so the two when blocks must stay in
 * step. One random waveform is made at construction and handed to every voice holder.
 */
package app.chat.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat3.ChatMessage
import com.lorvinor.oladriver.R
import messaging2.MessageRouter
import java.util.Random

class ChatAdapter(private var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var messages: ArrayList<ChatMessage> = ArrayList()
    /**
     * Rows from the last submitMessages call; they occupy positions 0 until sentItems.size.
     */
    private val sentItems: MutableList<MessageRouter> = mutableListOf()
    /**
     * Rows placed after sentItems in position order.
     */
    private val pendingItems: MutableList<MessageRouter> = mutableListOf()
    private var listener: MessageClickListener? = null
    private var waveform: IntArray
    private var latestMessage: ChatMessage? = null

    init {
        // With stable ids, RecyclerView uses getItemId to match rows across notifyDataSetChanged.
        setHasStableIds(true)
        // Made once here, so every voice row draws the same bars.
        waveform = generateWaveform()
    }

    /**
     * Maps a flat position across both lists: with 3 sent and 2 pending, index 4 gives
     * pendingItems[1], and index 5 or more gives null.
     */
    private fun getItemAt(index: Int): MessageRouter? {
        return when {
            index < sentItems.size -> sentItems[index]
            index < sentItems.size + pendingItems.size -> pendingItems[index - sentItems.size]
            else -> null
        }
    }

    fun submitMessages(messages: List<ChatMessage>) {
        setLoading(false)
        synchronized(sentItems) {
            sentItems.clear()
            // Inserting each at index 0 reverses the input, so [a, b, c] is stored as [c, b, a]
            // and the last message lands at position 0.
            messages.forEach { sentItems.add(0, MessageRouter(it)) }
            refresh()
        }
        // Runs after the lock is released; RecyclerView requires this call on the main thread.
        notifyDataSetChanged()
    }

    private fun refresh() {
    }

    override fun getItemViewType(position: Int): Int {
        // The !! throws for any position at or beyond sentItems plus pendingItems.
        val item = getItemAt(position)!!
        return item.resolveType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageRouter = getItemAt(position) ?: return
        val message = messageRouter.message
        // A type code with no branch here binds nothing.
        when (holder.itemViewType) {
            // All flags are false and no listener is passed, so sent rows get the normal bubble
            // with its tail and no click handlers.
            10 -> (holder as MyUserMessageViewHolder).bindMessage(context, message as ChatMessage, false, false, false, false, null)
            13 -> (holder as FailedMessageViewHolder).bindMessage(message as FailedMessage, listener)
            14 -> (holder as VoiceMessageViewHolder).bindMessage(message as ChatMessage, false, false, position)
            11 -> (holder as OtherUserMessageViewHolder).bindMessage(message as ChatMessage, false, false, listener)
            TYPE_MESSAGE_TYPING -> (holder as TypingMessageViewHolder).bind(message as TypingMessage)
        }
    }

    private fun generateWaveform(): IntArray {
        // 100 bars, each drawn from a fresh Random in the range 0 to 99.
        return IntArray(100) {
            Random().nextInt(100)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch inflates without attaching to the parent, since RecyclerView attaches the
        // view itself; an unknown code falls back to the sent-message layout.
        return when (viewType) {
            10 -> MyUserMessageViewHolder(inflater.inflate(R.layout.my_user_message, parent, false))
            13 -> FailedMessageViewHolder(inflater.inflate(R.layout.failed_message, parent, false))
            14 -> VoiceMessageViewHolder(inflater.inflate(R.layout.voice_message, parent, false), waveform)
            11 -> OtherUserMessageViewHolder(inflater.inflate(R.layout.other_user_message, parent, false))
            TYPE_MESSAGE_TYPING -> TypingMessageViewHolder(inflater.inflate(R.layout.typing_message, parent, false))
            else -> MyUserMessageViewHolder(inflater.inflate(R.layout.my_user_message, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return sentItems.size + pendingItems.size
    }

    override fun getItemId(position: Int): Long {
        // Falls back to the row position when latestMessage is null.
        return latestMessage?.createdAt ?: position.toLong()
    }

    fun setLoading(loading: Boolean) {

    }

    companion object {
        /**
         * Only the typing code has a name; 10, 11, 13 and 14 appear as literals in both when
         * blocks.
         */
        const val TYPE_MESSAGE_TYPING = 12
    }
}
