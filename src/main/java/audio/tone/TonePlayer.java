/*
 * Routes tone requests either to a Bluetooth headset or to ToneManager, and is reached as a lazily
 * created, double-checked singleton. A request is dropped when its priority is below that of the
 * last accepted builder. With an asset name and a connected headset, the raw asset bytes stream
 * through an AudioTrack over Bluetooth SCO on a new thread; otherwise, or when the headset drops
 * during playback, the builder is passed to ToneManager. The volatile playing and pendingPlay
 * flags keep a second request from starting while one is streaming, and stop() clears them to end
 * the stream loop.
 */
package audio.tone;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TonePlayer {

    private Context context;

    private MediaTone.Builder lastTone;

    private volatile boolean playing;

    private volatile boolean pendingPlay;

    /**
     * volatile is needed for the double-checked locking in getInstance() to publish a fully
     * constructed instance.
     */
    private static volatile TonePlayer instance;

    private AudioManager audioManager;

    public static TonePlayer getInstance() {
        if (instance == null) {
            synchronized (TonePlayer.class) {
                if (instance == null) {
                    instance = new TonePlayer(OlaApplication.getBaseAppContext());
                }
            }
        }
        return instance;
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)
                == BluetoothHeadset.STATE_CONNECTED);
    }

    private TonePlayer(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void play(final MediaTone.Builder builder, final String assetName) {
        // Equal or higher priority is accepted; for example, after a tone with priority 100, a
        // request with 50 is ignored and one with 100 replaces lastTone.
        if (lastTone != null && lastTone.getPriority() > builder.getPriority())
            return;
        lastTone = builder;
        if (playing)
            return;
        if (!TextUtils.isEmpty(assetName) && isBluetoothHeadsetConnected()) {
            // Set before the thread starts, so a second call arriving before playing becomes true
            // still sees a Bluetooth play in progress.
            pendingPlay = true;
            new Thread(new Runnable() {
                public void run() {
                    playInBackground(builder, assetName);
                }
            }).start();
        } else {
            // Keeps a ToneManager tone from starting while a Bluetooth stream is being launched.
            if (pendingPlay)
                return;
            pendingPlay = false;
            ToneManager.getInstance().addTone(builder);
        }
    }

    private void playInBackground(MediaTone.Builder builder, String assetName) {
        playing = true;
        if (audioManager == null)
            return;
        final int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Saved so that the finally block restores the audio mode after the in-call mode used for
        // SCO.
        final int previousMode = audioManager.getMode();
        if (isBluetoothHeadsetConnected()) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
        // Stream type 0 is the voice-call stream, which Bluetooth SCO carries to the headset,
        // written as 16-bit mono PCM.
        final AudioTrack audioTrack = new AudioTrack(0, 16000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        final byte[] bytes = new byte[512];
        try {
            if (builder.isLooping()) {
                // Replays the asset until the headset disconnects or stop() clears playing.
                while (isBluetoothHeadsetConnected() && playing) {
                    streamAsset(assetName, 512, audioTrack, bytes);
                }
                audioTrack.release();
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                // Still playing here means the headset disconnected, so the tone continues through
                // ToneManager.
                if (playing) {
                    pendingPlay = false;
                    ToneManager.getInstance().addTone(builder);
                }
            } else {
                // The headset may have disconnected since play() checked it, and in that case the
                // tone goes to ToneManager.
                if (isBluetoothHeadsetConnected()) {
                    streamAsset(assetName, 512, audioTrack, bytes);
                    audioTrack.release();
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                } else {
                    pendingPlay = false;
                    ToneManager.getInstance().addTone(builder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            audioManager.setMode(previousMode);
            // Whichever way the tone ended, a later play() may start the next one.
            playing = false;
            pendingPlay = false;
        }
    }

    /**
     * Reads the asset in chunks of up to bufferSize bytes and writes each to the track until end
     * of stream or until playing is cleared. The streams are closed in finally even if a read or
     * write throws.
     */
    private void streamAsset(String assetName, int bufferSize, AudioTrack audioTrack, byte[] bytes) throws IOException {
        if (!playing) {
            stop();
            audioTrack.stop();
            return;
        }
        InputStream inputStream = context.getAssets().open(assetName);
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        try {
            int readLength;
            if (playing) {
                audioTrack.play();
            } else {
                audioTrack.stop();
                return;
            }
            while ((readLength = dataInputStream.read(bytes, 0, bufferSize)) > -1 && playing)
                audioTrack.write(bytes, 0, readLength);
            audioTrack.stop();
        } finally {
            dataInputStream.close();
            inputStream.close();
        }
    }

    /**
     * Clearing playing ends any stream loop at its next chunk check; the current ToneManager tone
     * is also removed.
     */
    public void stop() {
        playing = false;
        pendingPlay = false;
        ToneManager.getInstance().removeTone();
    }

}
