/*
 * Reports an operation's outcome as either an error message or completion.
 */
package app.callback;

public interface ResultCallback {

    void onError(String errorMsg);

    void onComplete();

}
