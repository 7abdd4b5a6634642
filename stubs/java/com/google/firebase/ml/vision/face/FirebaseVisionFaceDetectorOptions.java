/* Stand-in for Firebase ML Kit vision (not served): the called members only. A plain engine: it finds no faces and no labels. */
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFaceDetectorOptions {
    public static final int FAST_MODE = 1;
    public static final int ACCURATE_MODE = 2;
    public static final int NO_CLASSIFICATIONS = 1;
    public static final int ALL_CLASSIFICATIONS = 2;

    private final int modeType;
    private final int classificationType;
    private final boolean trackingEnabled;

    private FirebaseVisionFaceDetectorOptions(int modeType, int classificationType, boolean trackingEnabled) {
        this.modeType = modeType;
        this.classificationType = classificationType;
        this.trackingEnabled = trackingEnabled;
    }

    public int getModeType() {
        return modeType;
    }

    public int getClassificationType() {
        return classificationType;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public static class Builder {
        private int modeType = FAST_MODE;
        private int classificationType = NO_CLASSIFICATIONS;
        private boolean trackingEnabled;

        public Builder setModeType(int modeType) {
            this.modeType = modeType;
            return this;
        }

        public Builder setClassificationType(int classificationType) {
            this.classificationType = classificationType;
            return this;
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(modeType, classificationType, trackingEnabled);
        }
    }
}
