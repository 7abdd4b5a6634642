/*
 * Tracks the application's current tone and decides whether a newly requested tone replaces it.
 * While a tone plays, a request with lower priority or with the same resource id or uri is
 * dropped. Otherwise the current tone is stopped, unless the new one is marked non-interrupting. A
 * request with a start delay waits on a Timer and is then resubmitted through addTone with the
 * delay cleared, so it passes the same checks when the delay ends. addTone and both remove methods
 * synchronize on the instance.
 */
package audio.tone;

import app.util.Logger2;

import java.util.Timer;
import java.util.TimerTask;

public class ToneManager {

    /**
     * The most recently built tone; only this one is compared, cancelled or stopped.
     */
    private Tone currentTone;

    /**
     * Holds at most one delayed request, because scheduling another one cancels it first.
     */
    private Timer timer;

    /**
     * The builder is changed in place before resubmission. A delay of 0 keeps addTone from
     * scheduling it again, and clearing non-interrupting makes it stop whatever is playing by
     * then. The task runs on the Timer's thread and takes the lock inside addTone.
     */
    private void scheduleDelayedTone(final MediaTone.Builder builder) {
        cancelPending();


        timer = new Timer();
        Logger2.logInfo("playNext", "start timer...");

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Logger2.logInfo("playNext", "Timer run....");
                builder.setStartDelay(0);
                builder.setNonInterrupting(false);
                addTone(builder);
            }

        }, builder.getStartDelay());
    }


    public void addTone(MediaTone.Builder builder) {
        synchronized (this) {

            if (builder == null) {
                return;
            }
            Logger2.logInfo("playNext", "\n\n\n");
            Logger2.logInfo("playNext", "add tone..");
            Logger2.logInfo("playNext", "Tag : " + builder.getTag2());
            // Checks apply only while the current tone is playing. Priorities that are equal pass,
            // so two default-100 tones go on to the source checks.
            if (currentTone != null && currentTone.isPlaying()) {
                Logger2.logInfo("playNext", "playing..... Builder priority : " + builder.getPriority());
                Logger2.logInfo("playNext", "playing..... Old Builder priority : " + currentTone.getPriority());
                // remove new one if same or
                // if low priority
                if (builder.getPriority() < currentTone.getPriority())
                    return;
                // if loaded from same resource
                if (builder.getResourceId() != -1 && builder.getResourceId() == currentTone.getResourceId())
                    return;
                // Uris are compared as strings, ignoring case.
                if (builder.getUri() != null && currentTone.getUri() != null && builder.getUri().toString()
                        .equalsIgnoreCase(currentTone.getUri().toString()))
                    return;
                // A non-interrupting tone skips this branch, so both tones can sound while
                // currentTone moves to the new one.
                if (!builder.isNonInterrupting()) {
                    Logger2.logInfo("playNext", "stop tone...");
                    cancelPending();
                    currentTone.stop();
                }
            }
            Logger2.logInfo("playNext", "build media...");
            // A delayed request leaves currentTone unchanged until the timer resubmits it.
            if (builder.getStartDelay() > 0) {
                scheduleDelayedTone(builder);
            } else
                currentTone = builder.build();

            Logger2.logInfo("playNext", "\n\n\n");
        }
    }

    /**
     * Cancelling the timer drops a delayed request. currentTone.cancel ends a playlist's scheduled
     * steps, but the sound already playing continues until stop.
     */
    public void cancelPending() {
        if (timer != null) {
            timer.cancel();
        }
        if (currentTone != null)
            currentTone.cancel();
    }

    public void removeTone() {
        synchronized (this) {

            Logger2.logInfo("playNext", "remove tone...");
            cancelPending();
            if (currentTone != null && currentTone.isPlaying()) {
                Logger2.logInfo("playNext", "OlaMediaPlayerManager : tone playing...");
                currentTone.stop();
            }
        }
    }

    public void removeToneByTag(String tag) {
        synchronized (this) {

            Logger2.logInfo("playNext", "remove tone... with tag : " + tag);
            Logger2.logInfo("playNext", "remove tone... available  tag : " + getCurrentTag());
            // Called on the argument, so the tag must not be null. A null current tag simply never
            // matches.
            if (tag.equalsIgnoreCase(getCurrentTag())) {
                cancelPending();
                if (currentTone != null && currentTone.isPlaying()) {
                    Logger2.logInfo("playNext", "OlaMediaPlayerManager : tone playing...");
                    currentTone.stop();
                }
            }
        }

    }

    /**
     * The instance is created once, when InstanceHolder is first initialized on the first call.
     */
    public static ToneManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getCurrentTag() {
        return currentTone != null ? currentTone.getTag() : null;

    }

    private static class InstanceHolder {
        private static final ToneManager INSTANCE = new ToneManager();
    }

}
