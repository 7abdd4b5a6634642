/*
 * Lets the self-check controller push an integer result code to the screen.
 */
package app.selfie.check;

import com.lorvinor.oladriver.mivero.Attachable;

public interface SelfieCheckView extends Attachable<SelfieCheckController> {

    void showResult(int result);
}
