/*
 * Declares success, failure and progress callbacks, each taking an int as its first argument.
 */
package app.callback2;

public interface ResponseListener {
  void onResponseSuccess(int sub, Object type);

  void onResponseFailure(int sub, int type, Object reason);

  void onResponseProgress(int sub, Object body);


}
