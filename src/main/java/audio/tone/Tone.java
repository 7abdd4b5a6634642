/*
 * What ToneManager uses to stop, cancel and compare a tone.
 */
package audio.tone;

import android.net.Uri;

interface Tone {
    boolean isPlaying();

    void stop();

    void cancel();

    int getPriority();

    int getResourceId();

    Uri getUri();

    String getTag();
}
