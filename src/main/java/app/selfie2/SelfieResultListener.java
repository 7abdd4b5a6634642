package app.selfie2;

/**
 * Receives the message of a finished selfie.
 */
public interface SelfieResultListener {
    void onResult(String message);
}
