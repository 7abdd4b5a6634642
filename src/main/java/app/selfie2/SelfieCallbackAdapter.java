/*
 * Bridges result messages to a SelfieResultCallback: register wraps the callback in an adapter and
 * attaches it, and each onResult message goes to that callback's sendMessage.
 */
package app.selfie2;

public class SelfieCallbackAdapter implements SelfieResultListener {
    private SelfieResultCallback callback;

    public static void register(SelfieResultCallback selfieResultCallback){
            selfieResultCallback.attachController(new SelfieCallbackAdapter(selfieResultCallback));
    }

    private SelfieCallbackAdapter(SelfieResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String message) {
        callback.sendMessage(message);
    }
}
