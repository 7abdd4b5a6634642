/*
 * Declares two no-argument callbacks, one for connecting and one for disconnecting.
 */
package app.callback2;

public interface ConnectionListener {
  void onConnected();

  void onDisconnected();

}
