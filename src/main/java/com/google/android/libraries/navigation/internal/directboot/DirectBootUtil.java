package com.google.android.libraries.navigation.internal.directboot;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.os.UserManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** Utility methods for direct boot status detection. */
public class DirectBootUtil {

  /**
   * Once true it never goes back to false, and it is read outside any lock on the fast path, so it
   * must stay volatile.
   */
  private static volatile boolean userUnlocked;
  private static boolean unlockCheckDone;

  /**
   * Cleared after a NullPointerException so the next attempt fetches a fresh instance, and cleared
   * once the user is unlocked.
   */
  private static UserManager userManager;
  private static final int MAX_UNLOCK_CHECK_ERROR_RETRIES = 2;

  static {
    // Before N there is no credential-locked state, so the user starts out as unlocked.
    userUnlocked = !isAtLeastNougat();
    unlockCheckDone = false;
  }

  // Do not instantiate.
  private DirectBootUtil() {}

  public static boolean isAtLeastNougat() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  /**
   * Retrieves the device protected version of the context passed as argument on N and later;
   * on older releases the given context is returned unchanged.
   *
   * @param context The start context.
   * @return The device protected context.
   */
  public static Context getStorageContext(Context context) {
    return isAtLeastNougat() ? toDeviceProtectedContext(context) : context;
  }

  public static boolean isUnlocked(Context context) {
    return !isAtLeastNougat() || isUserUnlockedCached(context);
  }

  public static boolean isCredentialLocked(Context context) {
    return isAtLeastNougat() && !isUserUnlockedCached(context);
  }

  /**
   * Register a runnable to be executed when the user is unlocked. This is guaranteed to execute at
   * the first opportunity if {@link UserManager#isUserUnlocked} returns true at the end of this
   * method. Otherwise, there is no guarantee on when {@code runnable} is executed.
   *
   * @param context the context used to register the unlock receiver
   * @param runnable a runnable to be executed when {@link UserManager#isUserUnlocked} returns true
   *     for the first time. If {@link UserManager#isUserUnlocked} returns true at the time this
   *     method is called, {@code runnable} will be executed on the current thread before this
   *     method returns.
   */
  public static void runWhenUnlocked(final Context context, final Runnable runnable) {
    // Registering happens only while locked; an unlocked caller runs the runnable synchronously
    // below.
    if (!isUnlocked(context)) {
      // Register receiver for ACTION_USER_UNLOCKED intent.
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_USER_UNLOCKED);
      // Shared with the receiver: whichever side first flips it runs the runnable and unregisters,
      // so the runnable runs at most once.
      AtomicBoolean notified = new AtomicBoolean();
      UnlockReceiver receiver = new UnlockReceiver(notified, runnable);
      context.registerReceiver(receiver, intentFilter);
      // Check unlocked status again to avoid race condition. This still doesn't eliminate the
      // possibility of the intent coming in between the initial isUnlocked call and registering
      // the receiver, but at least we weren't late by the time we registered (or we would have
      // seen that the isUnlocked call returned true).
      if (isUnlocked(context) && notified.compareAndSet(false, true)) {
        // Winning compareAndSet here means the receiver will never run the runnable, so it is
        // removed before the runnable runs.
        context.unregisterReceiver(receiver);
        runnable.run();
      }
    } else {
      runnable.run();
    }
  }

  // ************************* PRIVATE METHODS ***********************/

  /**
   * Checks if user is currently unlocked, and if true, caches that fact.
   *
   * @param context The context.
   * @return Whether the user is currently unlocked.
   */
  @TargetApi(Build.VERSION_CODES.N)
  private static boolean isUserUnlockedCached(Context context) {
    // Lock-free fast path; once unlocked has been seen, UserManager is never queried again.
    if (userUnlocked) {
      return true;
    }

    // Double-checked so only one thread at a time queries UserManager, as checkUserUnlocked
    // mutates the shared userManager field.
    synchronized (DirectBootUtil.class) {
      if (userUnlocked) {
        return true;
      }

      boolean unlocked = checkUserUnlocked(context);
      // Only a positive result is cached; a locked result is queried again on every call.
      if (unlocked) {
        userUnlocked = true;
      }
      return unlocked;
    }
  }

  /**
   * Thread-unsafe check for {@link UserManager#isUserUnlocked()}. To be called only from {@link
   * #isUserUnlockedCached(Context)}.
   *
   * <p>Note that this method ignores certain expected exceptions if the check fails, and is
   * therefore not a good unlock status check in general. Use this only when false positive
   * detection of locked user is acceptable.
   *
   * @param context the context used to obtain the {@link UserManager}
   * @return Whether the user has been unlocked.
   */
  @TargetApi(Build.VERSION_CODES.N)
  private static boolean checkUserUnlocked(Context context) {
    // If every attempt throws, this stays false and the user is reported as locked.
    boolean result = false;
    // Runs for i = 1 and i = 2, giving at most two attempts.
    for (int i = 1; i <= MAX_UNLOCK_CHECK_ERROR_RETRIES; ++i) {
      UserManager userManager = getUserManager(context);
      if (userManager == null) {
        // With no UserManager the user is treated as unlocked, and the caller caches that result.
        return true;
      }

      try {
        // A user that is not running is counted as unlocked as well.
        result = userManager.isUserUnlocked() || !userManager.isUserRunning(Process.myUserHandle());
        break;
      } catch (NullPointerException e) {
        // Drop the cached UserManager and retry with a fresh one.
        DirectBootUtil.userManager = null;
      }
    }
    if (result) {
      // The cached flag short-circuits later calls, so the manager is no longer needed.
      DirectBootUtil.userManager = null;
    }
    return result;
  }

  @TargetApi(Build.VERSION_CODES.N)
  private static UserManager getUserManager(Context context) {
    if (userManager == null) {
      userManager = context.getSystemService(UserManager.class);
    }

    return userManager;
  }

  @TargetApi(Build.VERSION_CODES.N)
  private static Context toDeviceProtectedContext(Context context) {
    // A context that already uses device protected storage is returned as is.
    return context.isDeviceProtectedStorage() ? context : context.createDeviceProtectedStorageContext();
  }
}
