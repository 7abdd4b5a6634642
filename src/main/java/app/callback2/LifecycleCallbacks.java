/*
 * Declares hooks that take Bundle extras, plus no-argument start, stop, reset and release hooks.
 */
package app.callback2;

import android.os.Bundle;

public interface LifecycleCallbacks {
  void onDataReceived(Bundle extras, int sub, int type);

  void onReset();

  void onStop();


  void onStart2();

  void handleIntent(Bundle extras);


  void release();


}
