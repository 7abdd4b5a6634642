/* Stand-in for Firebase ML Kit vision (not served): the called members only. A plain engine: it finds no faces and no labels. */
package com.google.firebase.ml.vision.label;

public class FirebaseVisionLabel {
    private final String label;
    private final String entityId;
    private final float confidence;

    public FirebaseVisionLabel(String label, String entityId, float confidence) {
        this.label = label;
        this.entityId = entityId;
        this.confidence = confidence;
    }

    public String getLabel() {
        return label;
    }

    public String getEntityId() {
        return entityId;
    }

    public float getConfidence() {
        return confidence;
    }
}
