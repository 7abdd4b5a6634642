package com.google.android.libraries.navigation.internal.notification2;

import com.google.android.libraries.navigation.internal.notificationkey.NotificationKey;

import java.io.Serializable;

/** A notification entry kept in a {@link NotificationStore}. */
public abstract class NotificationEntry implements Serializable {

  /** Returns the key of this entry. */
  public abstract NotificationKey getKey();

  /** Returns the channel id of this entry. */
  public abstract String getChannelId();

  /** Returns the tag of this entry. */
  public abstract String getTag();

}
