/*
 * Keeps device-compatibility settings as typed values in one preference store, reached through a
 * lazily created singleton. Each getter pairs with a setter on the same key. Before anything is
 * saved, the getters return sync time 0, an empty exemption string and OS-compatible false.
 */
package com.lorvinor.byod.compatibility.util;

import com.ixtatix.sdk.deviceplatform.common.base.preferences.BasePreference;

public class CompatibilityPreference extends BasePreference {

  private static final String SHARED_PREFERENCE_NAME = "compatibility";

  private static CompatibilityPreference mInstance;
  private static final String LAST_SYNC_TIME = "com.ixtatix.dp.sdk.compatibility.last_sync_time";
  private static final String ROOT_CONFIG_KEY = "com.ixtatix.dp.sdk.root.config.exemption";
  private static final String BLACKLIST_KEY = "com.ixtatix.dp.sdk.root.config.blacklist";
  private static final String OS_KEY = "com.ixtatix.dp.sdk.root.config.OS";
  private static final String USER_ROOTED_KEY = "com.ixtatix.dp.sdk.root.user_rooted";

  /**
   * Creating the instance inside the class lock means concurrent first callers all get the same
   * object, but every later call still takes the lock.
   */
  public static CompatibilityPreference getInstance() {
    synchronized (CompatibilityPreference.class) {
      if (mInstance == null) {
        synchronized (CompatibilityPreference.class) {
          mInstance = new CompatibilityPreference();
        }
      }
      return mInstance;
    }
  }

  private CompatibilityPreference() {
    super("byod_compatibility");
  }


  public  long getLastSyncTime() {
    return getLong(LAST_SYNC_TIME, 0);
  }


  public  String getRootExceptionList() {
    return getString(ROOT_CONFIG_KEY, "");
  }

  public  boolean isBlacklisted() {
    // Defaults to true, so until setBlacklisted runs, the device counts as blacklisted.
    return getBoolean(BLACKLIST_KEY, true);
  }

  public boolean isOsCompatible() {
    return getBoolean(OS_KEY, false);
  }

  /**
   * Despite the parameter name, the value is stored as the blacklist flag, so passing true makes
   * isAllowed return false.
   */
  public void setBlacklisted(boolean rootCheckEnable) {
    setBoolean(BLACKLIST_KEY, rootCheckEnable);
  }

  public  void setLastSyncTime(long timeStamp) {
    setLong(LAST_SYNC_TIME, timeStamp);
  }

  public  void setOsCompatible(boolean isOsCompatible) {
    setBoolean(OS_KEY, isOsCompatible);
  }

  public void setRootExceptionList(String rootConfiguration) {
    setString(ROOT_CONFIG_KEY, rootConfiguration);
  }

  /**
   * True once the user has said the device is rooted; nothing in the app records that yet, so it
   * reads false.
   */
  public boolean isUserRooted() {
    return getBoolean(USER_ROOTED_KEY, false);
  }

  /**
   * The device is allowed when the cached config does not blacklist it.
   */
  public boolean isAllowed() {
    // Example: with nothing saved, isBlacklisted returns its default true, so this returns false.
    return !isBlacklisted();
  }
}
