package app.qms.media;

import com.lorvinor.oladriver.OlaApplication;

import java.io.File;

/**
 * Where the parts of a compliance video are written before upload: the "videos" directory under
 * the app's files directory (UploadHelper splits into it), removed once the upload ends.
 */
public final class UploadState {

    public static final String uploadDirectory =
            new File(OlaApplication.getAppContext().getFilesDir(), "videos").getAbsolutePath();

    private UploadState() {
    }
}
