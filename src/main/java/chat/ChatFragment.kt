package chat

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.chat.MessagingClient
import app.chat.ui.ChatPresenter
import app.chat.ui.ChatPresenterImpl
import app.chat.ui.ChatView
import app.chat.ui.InputWatcher
import com.lorvinor.oladriver.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * In-trip chat with the customer: the messages of the booking's channel as the chat client stores
 * them (the customer's and the driver's), a box to send a reply through the chat presenter and a
 * button to call the customer. The host activity shows it under the tag "CHAT_FRAGMENT" and,
 * through [ChatListener], places the call.
 */
class ChatFragment : Fragment(), ChatView {

    interface ChatListener {
        fun callCustomer()
    }

    private val messages = ArrayList<String>()
    private var adapter: ArrayAdapter<String>? = null
    private var messageList: ListView? = null
    private var listener: ChatListener? = null
    private val presenter: ChatPresenter = ChatPresenterImpl()
    private var history: Job? = null
    private var sendButton: Button? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChatListener) listener = context
        presenter.onResult(this)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.isClickable = true
        root.setBackgroundColor(Color.WHITE)

        val callButton = Button(context)
        callButton.setText(R.string.call_customer_title)
        callButton.setOnClickListener { listener?.callCustomer() }
        root.addView(callButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val list = ListView(context)
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, messages)
        list.adapter = adapter
        messageList = list
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val inputRow = LinearLayout(context)
        inputRow.orientation = LinearLayout.HORIZONTAL
        val input = EditText(context)
        inputRow.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val sendButton = Button(context)
        sendButton.setText(android.R.string.ok)
        this.sendButton = sendButton
        setSendEnabled(false)
        input.addTextChangedListener(InputWatcher(this))
        sendButton.setOnClickListener {
            val text = input.text.toString().trim()
            if (!TextUtils.isEmpty(text)) {
                presenter.sendMessage(text, "", System.currentTimeMillis().toString(), null, null)
                input.setText("")
            }
        }
        inputRow.addView(sendButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(inputRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onStart() {
        super.onStart()
        reloadMessages()
    }

    override fun onStop() {
        super.onStop()
        history?.cancel()
    }

    /** Follows the channel's stored messages; the list changes as messages are stored. */
    fun reloadMessages() {
        history?.cancel()
        history = lifecycleScope.launch {
            MessagingClient.loadChatHistory()?.collect { stored ->
                messages.clear()
                stored.forEach { m -> (if (TextUtils.isEmpty(m.message)) m.header else m.message)?.let { messages.add(it) } }
                adapter?.notifyDataSetChanged()
                scrollToBottom()
            }
        }
    }

    /** The send button takes a reply only when there is text to send. */
    fun setSendEnabled(enabled: Boolean) {
        sendButton?.isEnabled = enabled
    }

    fun scrollToBottom() {
        if (messages.isNotEmpty()) messageList?.setSelection(messages.size - 1)
    }

    /** What the chat client's events (arrival, delivery, connection) run: the list read again. */
    fun refreshMessages() = reloadMessages()

    /** A message arrived while the chat is shown. */
    fun onNewMessage() {
        reloadMessages()
    }

    /** Takes the chat off the screen, back to the booking screen under it. */
    fun hideChat() {
        if (isAdded && !parentFragmentManager.isStateSaved) parentFragmentManager.popBackStack()
    }

    override fun showMessage(chatStringFailure: String) {
        context?.let { Toast.makeText(it, chatStringFailure, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        private const val ARG_CHANNEL_ID = "channel_id"
        private const val ARG_ENTITY_TYPE = "entity_type"

        @JvmStatic
        fun newInstance(channelId: String?, entityType: String?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_CHANNEL_ID, channelId)
                putString(ARG_ENTITY_TYPE, entityType)
            }
            return fragment
        }
    }
}
