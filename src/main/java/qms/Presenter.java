package qms;

/**
 * Runs a vehicle video compliance transaction for its screen (VideoView).
 */
public interface Presenter {

    /** payload: "transactionId/driverId/maxFileSize/minFileSize/fps/maxDuration". */
    void onPayloadReceived(String payload, String action);

    /** Ends the screen when the current transaction is already being uploaded. */
    void checkExistingTransaction();

    void onCameraError();
}
