/*
 * Bottom sheet that asks whether to leave the video check. The use case goes into the fragment
 * arguments, so it survives when the fragment is recreated. onAttach takes the host as
 * OnCancelListener if it implements that interface. Continue only closes the sheet. Cancel reports
 * the use case to the listener, closes the sheet and finishes the host activity.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.QmsAlertBottomSheetBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvinor.oladriver.R;

/**
 * Asks whether to stop the video check: continue dismisses the sheet; cancel tells the host
 * (OnCancelListener) the use case and ends the host screen.
 */
public class CancelSheetDialog extends BottomSheetDialogFragment {

    public static final String TAG = "CancelSheetDialog";
    private static final String USE_CASE = "use_case";

    public interface OnCancelListener {
        void onCancel(Integer useCase);
    }

    private OnCancelListener listener;

    public static CancelSheetDialog newInstance(int useCase) {
        CancelSheetDialog dialog = new CancelSheetDialog();
        Bundle args = new Bundle();
        args.putInt(USE_CASE, useCase);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement OnCancelListener leaves listener null; cancel then still
        // closes the sheet and finishes the activity, and nobody is told.
        if (context instanceof OnCancelListener) {
            listener = (OnCancelListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment adds the returned view itself.
        QmsAlertBottomSheetBinding binding = QmsAlertBottomSheetBinding.inflate(inflater, container, false);
        binding.title.setText(R.string.qms_cancel_title);
        binding.subTitle.setText(R.string.qms_cancel_subtitle);
        binding.continueButton.setOnClickListener(v -> dismiss());
        binding.cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                // requireArguments throws if the dialog was built without newInstance, since then
                // no arguments are set.
                listener.onCancel(requireArguments().getInt(USE_CASE));
            }
            dismiss();
            // Finishes the whole host activity, not just the sheet.
            requireActivity().finish();
        });
        return binding.getRoot();
    }
}
