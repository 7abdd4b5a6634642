/*
 * Receives result text through sendMessage and, as an Attachable, takes a SelfieResultListener.
 */
package app.selfie2;

import com.lorvinor.oladriver.mivero.Attachable;

public interface SelfieResultCallback extends Attachable<SelfieResultListener> {
    void sendMessage(String string);
}
