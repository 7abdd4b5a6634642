/*
 * The fragment's single VideoRecorder carries the toggle between taps, so one tap starts a file
 * and the next stops it and finishes the flow. The kind is reread from preferences through
 * VideoPresenter.isExternal on every tap, and it picks the file prefix, the preference key and the
 * upload action together. The hosting activity must implement VideoView, because every result goes
 * back through that cast.
 */
package qmsvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.preferences.AppPreferences;
import app.util.Logger2;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.mivero.CameraActivity;
import com.lorvinor.oladriver.mivero.upload.UploadService;

import java.io.File;
import java.io.IOException;

import device.video.VideoRecorder;
import dialog.CancelSheetDialog;
import qms.VideoPresenter;
import qms.VideoView;

/**
 * Records the compliance video: the first tap starts, the second stops; the file's path is stored
 * for its kind (interior or exterior) and its upload is handed to UploadService, then the screen
 * ends with success. Close asks through CancelSheetDialog.
 */
public class RecordFragment extends Fragment {

    private static final String TAG = Logger2.buildTag("QmsVideo_Record");

    /**
     * Lives as long as the fragment, and its isRecording is the only state that tells a start tap
     * from a stop tap.
     */
    private final VideoRecorder recorder = new VideoRecorder();
    private Button recordButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.qms_record_fragment, container, false);
        recordButton = root.findViewById(R.id.qms_record_button);
        recordButton.setOnClickListener(v -> onRecordClicked());
        root.findViewById(R.id.qms_record_close).setOnClickListener(v ->
                CancelSheetDialog.newInstance(0).show(getParentFragmentManager(), CancelSheetDialog.TAG));
        return root;
    }

    private void onRecordClicked() {
        boolean external = VideoPresenter.isExternal();
        if (!recorder.isRecording()) {
            File dir = new File(OlaApplication.getBaseAppContext().getFilesDir(), "qms");
            // Each start gets a fresh millisecond stamp, e.g. exterior_<millis>.mp4, so a later
            // recording does not overwrite an earlier one.
            String name = (external ? "exterior_" : "interior_") + System.currentTimeMillis() + ".mp4";
            recorder.start(new File(dir, name));
            recordButton.setText(R.string.qms_record_stop);
            Logger2.logInfo(TAG, "Recording started");
            return;
        }
        // Disabled before stopping so a quick second tap can't reach the recorder again; both
        // outcomes below end the screen, so nothing here enables it again.
        recordButton.setEnabled(false);
        File file;
        try {
            file = recorder.stop();
        } catch (IOException e) {
            // A failed stop ends the screen with RESULT_ERROR before any path is stored or any
            // upload is queued.
            Logger2.logInfo(TAG, "Recording failed: " + e.getMessage());
            ((VideoView) requireActivity()).showError(CameraActivity.RESULT_ERROR);
            return;
        }
        // The path goes under the same kind's key that the upload action below names.
        if (external) {
            AppPreferences.getInstance().setVideoFilePathExternal(file.getAbsolutePath());
        } else {
            AppPreferences.getInstance().setVideoFilePathInternal(file.getAbsolutePath());
        }
        Intent upload = new Intent(OlaApplication.getBaseAppContext(), UploadService.class);
        upload.setAction(external ? "INITIALISE_VIDEO_UPLOAD_EXTERNAL" : "INITIALISE_VIDEO_UPLOAD_INTERNAL");
        UploadService.enqueueUploadWork(OlaApplication.getBaseAppContext(), upload);
        Logger2.logInfo(TAG, "Recorded " + file + ", upload queued");
        ((VideoView) requireActivity()).showError(CameraActivity.RESULT_SUCCESS);
    }
}
