package camera.face;

import android.os.AsyncTask;

import app.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a taken picture to the path the analyzer carries as its camera id (the presenter sets the
 * photo path there), then reports the file, or an error, to the capture callback.
 */
public class ImageSaveTask extends AsyncTask<Void, Void, File> {
    private static final String TAG = "ImageSaveTask";

    private final byte[] data;
    private final CaptureCallback callback;
    private final String path;
    private final FaceLabelAnalyzer analyzer;

    public ImageSaveTask(byte[] data, CaptureCallback callback, String path, FaceLabelAnalyzer analyzer) {
        this.data = data;
        this.callback = callback;
        this.path = path;
        this.analyzer = analyzer;
    }

    @Override
    protected File doInBackground(Void... params) {
        if (data == null || path == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            Logger2.logInfo(TAG, "Saving the picture failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (callback == null) {
            return;
        }
        if (file != null) {
            callback.onPictureTaken(file, analyzer);
        } else {
            callback.onError();
        }
    }
}
