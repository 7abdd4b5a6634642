/* Stand-in for the vehicle camera's video recorder (a device; CameraX is not served). */
package device.video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records to one output file: start() notes the time, stop() writes a small file holding the
 * recorded span, so the upload path has a real file of the recording.
 */
public final class VideoRecorder {

    private File output;
    private long startedAt;

    public void start(File output) {
        this.output = output;
        this.startedAt = System.currentTimeMillis();
    }

    public boolean isRecording() {
        return output != null;
    }

    /** Returns the written file, or null when nothing was being recorded. */
    public File stop() throws IOException {
        File file = output;
        output = null;
        if (file == null) {
            return null;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("video " + startedAt + "-" + System.currentTimeMillis() + "\n").getBytes("UTF-8"));
        }
        return file;
    }
}
