/*
 * Declares a single callback that reports a status change as an int.
 */
package app.callback2;

public interface StatusListener {
  void onStatusChanged(int marker);

}
