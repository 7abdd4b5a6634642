/*
 * Plays one alert sound, either a single resource or URI through MediaPlayer or a playlist of
 * named media files played one after another on a Timer thread. Building the tone starts playback
 * at once: the non-playlist path calls startResource(), and the playlist path creates a Timer
 * whose tasks each play the next file and then reschedule themselves after that file's duration.
 * Playlist progress is kept in tonesPlayed and currentRepeat, and state tells a running chain from
 * a cancelled one. The MediaPlayer is shared by stop(), getDuration() and playAsset() under a lock
 * on MediaTone.class, which is one lock for every instance.
 */
package audio.tone;

import app.util.CommonUtility;
import app.util.Logger2;
import app.util.StoragePaths;

import analytics3.CrashReporter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class MediaTone implements Tone {

    private int resourceId;
    private Uri uri;
    /**
     * The builder's tag replaces this default in the constructor, even when the builder's tag is
     * null.
     */
    private String tag = "DEFAULT_TAG";
    private int priority = 100;
    private final boolean looping;
    /**
     * Treated as a percentage: adjustVolume() divides it by 100 to get a 0–1 loudness.
     */
    private final float volume;
    private final boolean adjustVolume;
    private MediaPlayer player;
    private boolean requestFocus;

    private final int repeatCount;
    /**
     * Cycles are counted from 1, and a playlist completes only when this reaches repeatCount
     * exactly.
     */
    private int currentRepeat = 1;
    private final List<String> tones;
    /**
     * Index of the next playlist entry, which is also how many entries have played in the current
     * cycle.
     */
    private int tonesPlayed = 0;
    private Timer timer;

    private CompletionListener listener;

    /**
     * Written by the Timer thread and by cancel(), and read by scheduleNext(), so it is volatile
     * for cross-thread visibility.
     */
    private volatile PlayState state = PlayState.IDLE;


    /**
     * MediaPlayer.isPlaying() throws IllegalStateException in an error state, and that case is
     * logged and reported as not playing.
     */
    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            CrashReporter.logCrashMessage(e.getMessage());
            return false;
        }
    }

    /**
     * Stops and releases the player, then drops it through clearSource() so later calls see no
     * player and getResourceId()/getUri() report no source.
     */
    public void stop() {
        synchronized (MediaTone.class) {
            try {
                if (player != null) {
                    Logger2.logInfo("playNext", "OlaMediaPlayer : stop...");
                    player.stop();
                    player.release();
                    clearSource();
                }
            } catch (IllegalStateException e) {
                CrashReporter.logCrashMessage(e.getMessage());
            }
        }
    }

    private void clearSource() {
        synchronized (MediaTone.class) {
            // -1 is the "no resource" marker that startResource() and the builder default use.
            resourceId = -1;
            uri = null;
            player = null;
        }
    }

    /**
     * Returns the current file's length in milliseconds, or 0 when there is no player or it is in
     * a bad state, so the next tone is scheduled almost at once in those cases.
     */
    private long getDuration() {
        synchronized (MediaTone.class) {
            long duration;
            try {
                if (player == null) {
                    return 0;
                }
                duration = player.getDuration();
            } catch (IllegalStateException e) {
                CrashReporter.logCrashMessage(e.getMessage());
                return 0;
            }

            return duration;
        }
    }

    /**
     * Reuses or creates a player, then replaces it with MediaPlayer.create() for whichever source
     * is set; when both a resource and a URI are set, the URI player replaces the resource player.
     */
    private void startResource() {
        if (player == null)
            player = new MediaPlayer();
        else
            player.reset();
        try {
            if (resourceId != -1 && player != null) {


                player.release();
                // MediaPlayer.create() returns an already prepared player, or null on failure;
                // null makes every later step here skip.
                player = MediaPlayer.create(OlaApplication.getBaseAppContext(), resourceId);
            }


            if (uri != null && player != null) {


                player.release();
                player = MediaPlayer.create(OlaApplication.getBaseAppContext(), uri);
            }
            if (player != null) {
                player.setLooping(looping);
            }


            // The audio is unmuted before starting only for tones that asked for focus.
            if (requestFocus) {
                CommonUtility.unmuteAudioIfEnabled();
            }
            if (adjustVolume) {
                adjustVolume(volume);
            }



            // The isPlaying() check stops start() from being called twice on a player that is
            // already running.
            if (player != null && !player.isPlaying())
                player.start();
        } catch (IllegalStateException e) {
            CrashReporter.logCrashMessage(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the music stream only when its current level, as a percentage of the maximum, is
     * below the preference threshold; for example, current 3 of max 15 gives 20, and with a
     * threshold of 30 and a volume of 80 the loudness is 0.8 and the stream is set to (int)(15 ×
     * 0.8) = 12.
     */
    private void adjustVolume(float volume) {

        try {
            AudioManager audioManager = (AudioManager) OlaApplication.getBaseAppContext().getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Integer division: a maxVolume of 0 throws ArithmeticException, which the generic
            // catch below logs.
            if ((currentVolume * 100) / maxVolume < app.preferences.AppPreferences.getInstance().getMinVolumeThreshold()) {
                float loudness = volume / 100;
                int streamAlarmVolume = (int) (maxVolume * loudness);

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamAlarmVolume, 0);
                if (player != null) {
                    player.setVolume(loudness, loudness);
                }
            }


        } catch (IllegalStateException e) {
            CrashReporter.logCrashMessage(e.getMessage());
        } catch (Exception e) {
            CrashReporter.logCrashMessage(e.getMessage());
        }

    }

    /**
     * Queues one playlist step on the shared Timer; each step reschedules the next, so the entries
     * play in strict order on the Timer thread. For example, with 2 tones and repeatCount 2, the
     * steps are play 0, play 1, end of cycle (repeat becomes 2), play 0, play 1, then complete.
     */
    private void scheduleNext(final long delay) {
        Logger2.logInfo("playNext", "start timer...");
        final long duration;
        // A negative delay is clamped to 0 because Timer.schedule rejects negative delays.
        if (delay < 0) {
            duration = 0;
        } else {
            duration = delay;
        }

        // The timer is read once into a local so that a concurrent cancel() setting the field to
        // null cannot cause a null dereference between the check and schedule().
        final Timer currentTimer = timer;
        if (state == PlayState.CANCELED || currentTimer == null) {
            return;
        }
        try {
        currentTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Logger2.logInfo("playNext", "Timer run....");
                if (tones.size() <= 0) {

                    //playback completed
                    Logger2.logInfo("playNext", "showData after missing tone info");
                    state = PlayState.COMPLETED;
                    // cancel() is called from inside a running task; Timer allows this and runs no
                    // further tasks.
                    MediaTone.this.cancel();
                    if (listener != null) {
                        listener.onCompletion(player);
                    }
                    return;
                }
                Logger2.logInfo("playNext", " run:" + currentRepeat + " tonePlayedCount:" + tonesPlayed + " tones:" + tones.size());

                if (tonesPlayed == tones.size()) {

                    //Single cycle is playback completed
                    if (currentRepeat == repeatCount) {
                        //we've finished repeated playback, return
                        Logger2.logInfo("playNext", "showData toneCompleted:" + tonesPlayed);
                        state = PlayState.COMPLETED;
                        // Stops the timer before releasing the player, so no queued step can touch
                        // a released player.
                        MediaTone.this.cancel();
                        stop();
                        // stop() has already cleared player, so the listener receives null here.
                        if (listener != null) {
                            listener.onCompletion(player);
                        }
                        return;
                    } else {
                        //Cycle completed. Increase repeat count. Reset tonePlayed and play cycle again.

                        Logger2.logInfo("playNext", "countIncreased toneCompleted:" + tonesPlayed);
                        tonesPlayed = 0;
                        currentRepeat++;

                        state = PlayState.RUNNING;
                        // The extra 100 ms separates cycles, while entries within a cycle get only
                        // 10 ms after the previous file's duration.
                        scheduleNext(getDuration() + 100);
                        return;
                    }
                } else {
                    //play current tone, increase tonePlayed Count and initiate next tone.
                    playAsset(tones.get(tonesPlayed));
                    tonesPlayed++;

                    state = PlayState.RUNNING;
                    // getDuration() reads the file just prepared by playAsset(), so the next step
                    // waits for it to finish.
                    scheduleNext(getDuration() + 10);
                    return;
                }


            }

        }, duration);
        } catch (IllegalStateException e) {
            // The timer was cancelled after the check; nothing more is scheduled.
            Logger2.logInfo("playNext", "timer already cancelled");
        }
    }

    /**
     * Resolves the name to a file path, then loads it with a synchronous prepare() before start().
     * It holds the class lock so that stop() or getDuration() on another thread cannot release the
     * player mid-setup.
     */
    private void playAsset(String name) {
        synchronized (MediaTone.class) {
        if (player == null)
            player = new MediaPlayer();
        else
            player.reset();
        try {
            StoragePaths paths = new StoragePaths();
            String fileName = paths.getMediaToneFile(name);
            if (!TextUtils.isEmpty(fileName)) {
                if (player != null) {
                    player.setDataSource(fileName);
                    player.prepare();
                }
            }


            if (player != null && !player.isPlaying()) {
                player.start();
            }
        } catch (IllegalStateException e) {
            CrashReporter.logCrashMessage(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

    }

    private MediaTone(Builder builder) {
        this.resourceId = builder.resourceId;
        this.looping = builder.looping;
        this.uri = builder.uri;
        this.volume = builder.volume;
        this.adjustVolume = builder.adjustVolume;

        this.tones = builder.tones;
        this.repeatCount = builder.repeatCount;
        this.listener = builder.listener;
        this.tag = builder.tag;
        this.priority = builder.priority;
        this.requestFocus = builder.requestFocus;
        // Only the playlist path uses the delay; a single resource starts immediately.
        long delay = builder.getStartDelay();


        if (!builder.isPlaylist()) {
            Logger2.logInfo("playNext", "playlist is null");

            startResource();
        } else {
            Logger2.logInfo("playNext", "start playlist.... : " + delay);
            cancel();
            timer = new Timer();
            state = PlayState.RUNNING;
            scheduleNext(delay);
        }
    }

    /**
     * Discards every queued step and marks the chain CANCELED so an in-flight step's
     * scheduleNext() call returns without scheduling. It does nothing when no timer exists.
     */
    public void cancel() {
        if (timer != null) {
            state = PlayState.CANCELED;
            timer.cancel();
            timer = null;
        }
    }

    public int getPriority() {
        return priority;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Uri getUri() {
        return uri;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        /**
         * -1 means no resource, matching the check in startResource().
         */
        private int resourceId = -1;
        private Uri uri;
        private String tag;
        private int priority = 100;
        private boolean looping;
        private float volume;
        private boolean adjustVolume;
        private boolean requestFocus;
        private boolean nonInterrupting;
        private long startDelay;
        private int repeatCount;
        private List<String> tones;
        private boolean playlist;

        private CompletionListener listener;


        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTones(List<String> tones) {
            // A null list becomes empty, and an empty playlist completes on its first timer step.
            this.tones = tones != null ? tones : new ArrayList<String>();
            return this;
        }

        public Builder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public Builder setListener(CompletionListener listener) {
            this.listener = listener;
            return this;
        }

        public int getResourceId() {
            return resourceId;
        }

        public MediaTone.Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public MediaTone.Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }


        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public MediaTone.Builder setRequestFocus(boolean requestFocus) {
            this.requestFocus = requestFocus;
            return this;
        }

        public MediaTone.Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public MediaTone.Builder setStartDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        /**
         * Building also starts playback, because the MediaTone constructor plays immediately.
         */
        public MediaTone build() {
            return new MediaTone(this);
        }

        public MediaTone.Builder setNonInterrupting(boolean nonInterrupting) {
            this.nonInterrupting = nonInterrupting;
            return this;
        }

        public boolean isNonInterrupting() {
            return nonInterrupting;
        }

        public MediaTone.Builder setAdjustVolume(boolean adjustVolume) {
            this.adjustVolume = adjustVolume;
            return this;
        }

        public Uri getUri() {
            return uri;
        }

        public int getPriority() {
            return priority;
        }

        public String getTag2() {
            return tag;
        }

        public long getStartDelay() {
            return startDelay;
        }

        public boolean isLooping() {
            return looping;
        }


        public MediaTone.Builder setPlaylist(boolean playlist) {
            this.playlist = playlist;
            return this;
        }

        public boolean isPlaylist() {
            return playlist;

        }


    }

    /**
     * Called on the Timer thread when a playlist finishes.
     */
    public interface CompletionListener {
        void onCompletion(MediaPlayer mediaPlayer);
    }

    enum PlayState {
        IDLE,
        RUNNING,
        COMPLETED,
        CANCELED
    }


}
