package qms;

import android.text.TextUtils;

import app.preferences.AppPreferences;
import app.qms.media.TransactionManager;
import app.util.Logger2;

import com.lorvinor.oladriver.mivero.CameraActivity;
import com.lorvinor.oladriver.qms.VideoActivity;

import qmsvideo.FragmentFactory;

/**
 * Presenter of VideoActivity: stores the transaction named by the launch payload (interior or
 * exterior by the stored video type), asks for the camera and shows the recording screen; a
 * transaction already uploading, a bad payload or a camera error end the screen with a result.
 */
public final class VideoPresenter implements Presenter {

    private static final String TAG = Logger2.buildTag("QmsVideo_Presenter");

    private final VideoView view;

    private VideoPresenter(VideoView view) {
        this.view = view;
    }

    public static void attach(VideoView view) {
        view.setPresenter(new VideoPresenter(view));
    }

    /** Exterior unless the stored video type is "interior", as TransactionManager.getCurrent. */
    public static boolean isExternal() {
        return !"interior".equalsIgnoreCase(AppPreferences.getInstance().getVideoType());
    }

    @Override
    public void onPayloadReceived(String payload, String action) {
        String[] parts = payload == null ? new String[0] : payload.split("/");
        if (parts.length < 2 || TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1])) {
            Logger2.logInfo(TAG, "Invalid payload: " + payload);
            view.showError(VideoActivity.validationFailureMessage);
            return;
        }
        Transaction current = TransactionManager.getInstance().getCurrent();
        // The same transaction keeps its stored state; a new one replaces the old.
        if (current == null || !parts[0].equals(current.getTransactionId())) {
            TransactionManager.getInstance().startTransaction(isExternal(), parts[0], parts[1], payload);
        }
        view.requestPermissions();
        view.showScreen(FragmentFactory.RECORD);
    }

    @Override
    public void checkExistingTransaction() {
        Transaction current = TransactionManager.getInstance().getCurrent();
        if (current != null && ("uploading".equals(current.getStatus()) || "completed".equals(current.getStatus()))) {
            Logger2.logInfo(TAG, "Transaction " + current.getTransactionId() + " is " + current.getStatus());
            view.showError(CameraActivity.uploadingMessage);
        }
    }

    @Override
    public void onCameraError() {
        Logger2.logInfo(TAG, "Camera error");
        view.showError(CameraActivity.RESULT_ERROR);
    }
}
