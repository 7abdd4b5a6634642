/*
 * Shows feedback reasons as a list of check boxes. The entry equal to the fragment's "other"
 * option gets a layout with a message field. Toggling any row reports the option id, its new
 * checked state and the current typed text to a ReasonListener. Toggling the "other" row also
 * shows or hides its message field, moves focus and the keyboard, and starts reporting each text
 * edit. The typed text sits in one adapter-wide field, so every report carries the text last
 * entered in the "other" field, even for rows without one. No reports are sent until setListener
 * is called.
 */
package com.lorvinor.oladriver.apprating.action.feedback;

import app.util.CommonUtility;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;

import java.util.List;

public class FeedbackReasonAdapter extends RecyclerView.Adapter<FeedbackReasonAdapter.ReasonViewHolder> {
    private final List<GetConfigurationResponse.FeedbackOption> feedbackOptions;
    private ReasonListener listener;
    /**
     * Shared by all rows: it starts empty, only the "other" row's text watcher changes it, and it
     * keeps its value after that row is unchecked.
     */
    private String selectedText;
    private final AppFeedbackFragment fragment;

    public FeedbackReasonAdapter(List<GetConfigurationResponse.FeedbackOption> feedbackOptions, AppFeedbackFragment fragment) {
        this.fragment = fragment;
        this.feedbackOptions = feedbackOptions;
        this.selectedText = "";
    }

    @Override
    public int getItemViewType(int position) {
        GetConfigurationResponse.FeedbackOption o = feedbackOptions.get(position);
        // Type 1 marks the "other" row, and onCreateViewHolder maps 1 to the layout with a message
        // field, so the two must stay in step.
        return isOtherOption(o) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ReasonViewHolder holder, int position) {
        final GetConfigurationResponse.FeedbackOption o = feedbackOptions.get(holder.getAdapterPosition());
        holder.checkBox.setText(o.msg);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {
                // The option is looked up again when the click happens, since the holder may have
                // moved to another position after binding.
                final GetConfigurationResponse.FeedbackOption option = feedbackOptions.get(holder.getAdapterPosition());
                if (isOtherOption(option)) {
                    // setFilters replaces any filters already on the field, so only this one
                    // applies.
                    holder.messageEditText.setFilters(new InputFilter[]{CommonUtility.unsupportedCharFilter});
                    if (holder.textWatcher != null) {
                        // The earlier watcher is dropped first; otherwise each toggle would stack
                        // another watcher, and every edit would be reported once per watcher.
                        holder.messageEditText.removeTextChangedListener(holder.textWatcher);
                    }
                    // The watcher captures this toggle's checked value, so edits report that
                    // state; a new watcher is made on each toggle, so that value is the latest.
                    holder.textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            final GetConfigurationResponse.FeedbackOption option = feedbackOptions.get(holder.getAdapterPosition());
                            selectedText = s.toString();
                            if (listener != null) {
                                listener.onReasonChecked(option.id, checked, selectedText);
                            }
                        }
                    };
                    holder.messageEditText.addTextChangedListener(holder.textWatcher);
                    holder.messageEditText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // Keep the list from taking the touch while the message field scrolls
                            if (view.getId() == R.id.et_feedback_message) {
                                // Each touch stops the parent from intercepting until the finger
                                // lifts, and returning false still lets the field handle the touch
                                // itself.
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                                    view.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            return false;
                        }
                    });
                    // The message field is shown only while the "other" box is checked.
                    holder.messageEditText.setVisibility(checked ? View.VISIBLE : View.GONE);
                    if (checked) {
                        holder.messageEditText.requestFocus();
                        CommonUtility.toggleKeyboard(fragment.baseActivity);
                    } else {
                        holder.messageEditText.clearFocus();
                        CommonUtility.hideKeyboardIfFocused(fragment.baseActivity);
                    }
                }
                if (listener != null) {
                    // Runs for every row; when "other" is checked, the text sent is whatever
                    // selectedText already holds from earlier typing.
                    listener.onReasonChecked(option.id, checked, selectedText);
                }
            }
        });
    }

    @NonNull
    @Override
    public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = 1 == viewType ? R.layout.item_feedback_reason_with_edittext : R.layout.item_feedback_reason;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ReasonViewHolder(view);
    }

    private boolean isOtherOption(GetConfigurationResponse.FeedbackOption o) {
        // Matching uses equals against the fragment's static otherOption, so which row counts as
        // "other" depends on FeedbackOption's equality.
        return o.equals(AppFeedbackFragment.otherOption);
    }

    @Override
    public int getItemCount() {
        return feedbackOptions.size();
    }

    public void setListener(ReasonListener listener) {
        this.listener = listener;
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        EditText messageEditText;
        /**
         * Kept per holder so the next toggle can remove it before adding a new one.
         */
        TextWatcher textWatcher;

        public ReasonViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.feedback_reason);
            // Only the "other" row's code uses this field, and that row is given the layout that
            // contains it.
            messageEditText = (EditText)view.findViewById(R.id.et_feedback_message);
        }
    }

    public interface ReasonListener {
        /**
         * displayText is the shared typed text, not the reason's label.
         */
        void onReasonChecked(String optionId, boolean checked, String displayText);
    }
}
