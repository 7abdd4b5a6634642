package chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.chat4.ChatPrefs;

import com.google.gson.Gson;
import com.ixtatix.chat.chatfeature.model.ChatUnreadMessages;
import com.lorvinor.oladriver.R;

import java.util.ArrayList;

/**
 * In-trip chat with the customer: the messages received on the booking's channel, a box to send
 * a reply and a button to call the customer. The host activity shows it under the tag
 * "CHAT_FRAGMENT" and, through {@link ChatListener}, places the call.
 */
public class ChatFragment extends Fragment {

    public interface ChatListener {
        void callCustomer();
    }

    private static final String ARG_CHANNEL_ID = "channel_id";
    private static final String ARG_ENTITY_TYPE = "entity_type";

    private final ArrayList<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView messageList;
    private ChatListener listener;

    public static ChatFragment newInstance(String channelId, String entityType) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_ENTITY_TYPE, entityType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ChatListener) {
            listener = (ChatListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setClickable(true);
        root.setBackgroundColor(android.graphics.Color.WHITE);

        Button callButton = new Button(context);
        callButton.setText(R.string.call_customer_title);
        callButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.callCustomer();
            }
        });
        root.addView(callButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageList = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, messages);
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        final EditText input = new EditText(context);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(context);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                ChatManager.getInstance().sendChatMessage(text, "", String.valueOf(System.currentTimeMillis()), false);
                input.setText("");
            }
        });
        inputRow.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadMessages();
        scrollToBottom();
    }

    /** Reads the stored messages of the chat again into the list. */
    public void reloadMessages() {
        messages.clear();
        String json = ChatPrefs.getUnreadMessages();
        if (!TextUtils.isEmpty(json)) {
            try {
                ChatUnreadMessages stored = new Gson().fromJson(json, ChatUnreadMessages.class);
                if (stored != null && stored.getUnreadMessages() != null) {
                    for (String message : stored.getUnreadMessages()) {
                        if (!TextUtils.isEmpty(message)) {
                            messages.add(message);
                        }
                    }
                }
            } catch (Exception ignored) {
                // An unreadable store shows an empty chat.
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToBottom() {
        if (messageList != null && !messages.isEmpty()) {
            messageList.setSelection(messages.size() - 1);
        }
    }

    /** A message arrived while the chat is shown. */
    public void onNewMessage() {
        reloadMessages();
        scrollToBottom();
    }

    /** Takes the chat off the screen, back to the booking screen under it. */
    public void hideChat() {
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
