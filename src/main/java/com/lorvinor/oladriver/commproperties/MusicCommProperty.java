/*
 * Holds three music-control flags (playing, next enabled, previous enabled) as a
 * CommPropertyBuilder subtype; each setter returns the same object so calls can be chained.
 */
package com.lorvinor.oladriver.commproperties;

public class MusicCommProperty extends CommPropertyBuilder {
    private boolean isPlaying;
    private boolean isNextEnabled;
    private boolean isPreviousEnabled;

    private MusicCommProperty() { }

    /**
     * The private constructor makes this factory the only way to get an instance, and every flag
     * starts false.
     */
    public static MusicCommProperty create() {
        return new MusicCommProperty();
    }

    public boolean isMusicPlaying() {
        return this.isPlaying;
    }

    public boolean isNextEnabled() {
        return this.isNextEnabled;
    }

    public boolean isPreviousEnabled() {
        return this.isPreviousEnabled;
    }

    public MusicCommProperty musicNextEnabled(boolean isNextEnabled) {
        this.isNextEnabled = isNextEnabled;
        return this;
    }

    public MusicCommProperty musicPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        return this;
    }

    public MusicCommProperty musicPreviousEnabled(boolean enabled) {
        this.isPreviousEnabled = enabled;
        return this;
    }
}
