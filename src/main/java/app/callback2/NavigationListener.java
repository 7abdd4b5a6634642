/*
 * Declares a single callback that receives a destination string to navigate to.
 */
package app.callback2;

public interface NavigationListener {
  void startNavigationApp(String destination);

}
