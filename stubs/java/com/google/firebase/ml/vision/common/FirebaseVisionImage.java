/* Stand-in for Firebase ML Kit vision (not served): the called members only. A plain engine: it finds no faces and no labels. */
package com.google.firebase.ml.vision.common;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    private final ByteBuffer buffer;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        this.buffer = buffer;
        this.metadata = metadata;
    }

    public static FirebaseVisionImage fromByteBuffer(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(buffer, metadata);
    }

    public static FirebaseVisionImage fromByteArray(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(ByteBuffer.wrap(bytes), metadata);
    }

    public FirebaseVisionImageMetadata getMetadata() {
        return metadata;
    }
}
