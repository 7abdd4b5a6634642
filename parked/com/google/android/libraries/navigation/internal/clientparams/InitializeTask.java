/*
 * Wraps ClientParametersManagerImpl.initialize in a Runnable; newInstance submits one to the
 * manager's executor, so initialization runs when that executor schedules it rather than inside
 * newInstance.
 */
package com.google.android.libraries.navigation.internal.clientparams;

/** Initializes the client parameters manager. */
final class InitializeTask implements Runnable {
  private final ClientParametersManagerImpl manager;

  /** Initializes the manager. */
  @Override
  public final void run() {
    manager.initialize();
  }

  private InitializeTask(ClientParametersManagerImpl manager) {
    this.manager = manager;
  }

  static Runnable create(ClientParametersManagerImpl manager) {
    return new InitializeTask(manager);
  }
}
