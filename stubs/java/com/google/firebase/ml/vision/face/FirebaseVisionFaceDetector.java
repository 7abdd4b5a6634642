/* Stand-in for Firebase ML Kit vision (not served): the called members only. A plain engine: it finds no faces and no labels. */
package com.google.firebase.ml.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class FirebaseVisionFaceDetector implements Closeable {
    private final FirebaseVisionFaceDetectorOptions options;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        return Tasks.forResult(Collections.<FirebaseVisionFace>emptyList());
    }

    @Override
    public void close() throws IOException {
    }
}
