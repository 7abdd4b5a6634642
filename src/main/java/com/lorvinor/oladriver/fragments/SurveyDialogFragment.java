/*
 * Builds a single-choice AlertDialog from the arguments that newInstance packs and, on submit,
 * passes the question, all options and the chosen one to VolleyCommunicationService as a
 * SubmitSurveyRequest. The selected index lives in the field selected, updated on every tap and
 * read by the submit button. The dialog must come from newInstance, because onCreateDialog reads
 * the options list without a null check.
 */
package com.lorvinor.oladriver.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorvinor.oladriver.communication.request.SubmitSurveyRequest;
import com.lorvinor.oladriver.communication.request.SurveyResponse;
import com.lorvinor.oladriver.communication.response.SubmitSurveyResponse;

import java.util.ArrayList;
import java.util.List;

import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;

/**
 * A one-question survey: the title, the question and up to three options. Submitting sends the
 * chosen option to the server (api 114); with no option chosen nothing is sent.
 */
public class SurveyDialogFragment extends DialogFragment {

    public static final String TAG = "SurveyDialogFragment";

    public static SurveyDialogFragment newInstance(String title, String question, String description,
                                                   String submitText, String skipText, boolean cancelable,
                                                   int maxSelection, String option1, String option2,
                                                   String option3) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("question", question);
        args.putString("description", description);
        args.putString("submitText", submitText);
        args.putString("skipText", skipText);
        args.putBoolean("cancelable", cancelable);
        args.putInt("maxSelection", maxSelection);
        ArrayList<String> options = new ArrayList<>();
        // Empty or null options are dropped and the positions close up: options A, empty, C become
        // the list A, C, with C at index 1.
        for (String option : new String[]{option1, option2, option3}) {
            if (!TextUtils.isEmpty(option)) {
                options.add(option);
            }
        }
        args.putStringArrayList("options", options);
        SurveyDialogFragment fragment = new SurveyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * -1 means no choice yet; it is also passed as the checked item, so the list opens with
     * nothing ticked.
     */
    private int selected = -1;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final String question = args.getString("question");
        final List<String> options = args.getStringArrayList("options");
        // Back presses and outside taps close the dialog only when the caller allowed it.
        setCancelable(args.getBoolean("cancelable"));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setSingleChoiceItems(options.toArray(new String[0]), selected, (dialog, which) -> selected = which)
                .setPositiveButton(args.getString("submitText"), (dialog, which) -> {
                    // With nothing chosen the index stays -1, and the submit button only closes
                    // the dialog.
                    if (selected >= 0 && selected < options.size()) {
                        submit(question, options, options.get(selected));
                    }
                });
        // A dialog with a list has no room for a message, so the question goes under the title.
        if (!TextUtils.isEmpty(question)) {
            // The title Feedback and the question How was it give two title lines, while an empty
            // title leaves just the question.
            builder.setTitle(TextUtils.isEmpty(args.getString("title")) ? question
                    : args.getString("title") + "\n" + question);
        }
        if (!TextUtils.isEmpty(args.getString("skipText"))) {
            // A null listener is enough: AlertDialog closes itself on the button, and nothing is
            // sent.
            builder.setNegativeButton(args.getString("skipText"), null);
        }
        return builder.create();
    }

    private void submit(String question, List<String> options, String selectedOption) {
        SurveyResponse response = new SurveyResponse(question, options, selectedOption);
        // The request id is this fragment's hash code, and the request is handed to the service at
        // construction; the service object itself is not kept.
        VolleyRequest request = new VolleyRequest.Builder()
                .setRequestModel(new SubmitSurveyRequest(requireContext().getApplicationContext(), response))
                .setResponseModel(new SubmitSurveyResponse())
                .setRequestId(hashCode())
                .build();
        new VolleyCommunicationService(request);
    }
}
