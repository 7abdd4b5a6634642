/*
 * Callback that receives a single numeric value whenever it changes.
 */
package app.listener2;

public interface ValueListener {
    void onValueChanged(double d);
}
