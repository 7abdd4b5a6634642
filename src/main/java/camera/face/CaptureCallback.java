/*
 * Reports a picture file with its analyzer, a stop, or an error.
 */
package camera.face;

import java.io.File;

public interface CaptureCallback {
    void onPictureTaken(File file, FaceLabelAnalyzer faceLabelAnalyzer);
    void onStopped();
    void onError();
}
