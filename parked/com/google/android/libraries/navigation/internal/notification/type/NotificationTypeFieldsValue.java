/*
 * Stores the four values given to NotificationTypeFields.create in final fields and returns them
 * from the getters. equals and hashCode both use all four fields, so instances built from equal
 * configs and the same flags behave as one key in maps and sets, and toString lists each field by
 * name.
 */
package com.google.android.libraries.navigation.internal.notification.type;

import com.google.android.libraries.navigation.internal.notificationconfig.NotificationCategoryConfig;

import java.util.Objects;

/** Value implementation of {@link NotificationTypeFields}. */
final class NotificationTypeFieldsValue extends NotificationTypeFields {

  private final NotificationCategoryConfig notificationType;
  private final boolean isEnabledForInbox;
  private final boolean isEnabledForIncognito;
  private final boolean isEnabledForForegroundLocationOnly;

  NotificationTypeFieldsValue(
      NotificationCategoryConfig notificationType,
      boolean isEnabledForInbox,
      boolean isEnabledForIncognito,
      boolean isEnabledForForegroundLocationOnly) {
    // Rejecting null here lets equals and hashCode call methods on notificationType without null
    // checks.
    Objects.requireNonNull(notificationType, "Null notificationType");
    this.notificationType = notificationType;
    this.isEnabledForInbox = isEnabledForInbox;
    this.isEnabledForIncognito = isEnabledForIncognito;
    this.isEnabledForForegroundLocationOnly = isEnabledForForegroundLocationOnly;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any NotificationTypeFields, not only this class, comparing through the getters; a
    // null o fails instanceof and returns false.
    if (o instanceof NotificationTypeFields) {
      NotificationTypeFields that = (NotificationTypeFields) o;
      return this.notificationType.equals(that.getNotificationType())
          && this.isEnabledForInbox == that.isEnabledForInbox()
          && this.isEnabledForIncognito == that.isEnabledForIncognito()
          && this.isEnabledForForegroundLocationOnly == that.isEnabledForForegroundLocationOnly();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying the running hash by 1000003 and XORing in the field's
    // hash, and int overflow simply wraps; starting from 1, after the first field h$ is 1000003 ^
    // notificationType.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= notificationType.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses, so
    // flipping any one flag changes the hash.
    h$ ^= isEnabledForInbox ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isEnabledForIncognito ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isEnabledForForegroundLocationOnly ? 1231 : 1237;
    return h$;
  }

  @Override
  public NotificationCategoryConfig getNotificationType() {
    return notificationType;
  }

  @Override
  public boolean isEnabledForInbox() {
    return isEnabledForInbox;
  }

  @Override
  public boolean isEnabledForIncognito() {
    return isEnabledForIncognito;
  }

  @Override
  public boolean isEnabledForForegroundLocationOnly() {
    return isEnabledForForegroundLocationOnly;
  }

  @Override
  public String toString() {
    // Produces text such as NotificationTypeFields{notificationType=..., isEnabledForInbox=true,
    // isEnabledForIncognito=false, isEnabledForForegroundLocationOnly=false}, where the config
    // part comes from the config's own toString.
    return "NotificationTypeFields{"
        + "notificationType="
        + notificationType
        + ", "
        + "isEnabledForInbox="
        + isEnabledForInbox
        + ", "
        + "isEnabledForIncognito="
        + isEnabledForIncognito
        + ", "
        + "isEnabledForForegroundLocationOnly="
        + isEnabledForForegroundLocationOnly
        + "}";
  }
}
