package com.google.android.libraries.navigation.internal.notification2;

import com.google.android.libraries.navigation.internal.notificationkey.NotificationKey;

/** Persistent set of notification entries. */
public interface NotificationStore {

  /** Saves the current state of the store. */
  void save();

  /** Removes the entry with the given key from the store. */
  void dismiss(NotificationKey notificationKey, int dismissAction);

  /** Removes every entry whose channel id equals the given one. */
  void remove(String channelId, String tag);
}
