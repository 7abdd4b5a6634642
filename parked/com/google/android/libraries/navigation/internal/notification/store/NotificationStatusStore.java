/*
 * Keeps notification statuses keyed by notification key in memory, mirrored to a persistent store.
 * Each public method first calls loadAndPruneExpired, which loads saved entries on the first call
 * only and then drops every expired entry, reporting each drop to expiryLogger as EXPIRED. persist
 * writes a snapshot of the remaining entries and then saves expiryLogger.
 */
package com.google.android.libraries.navigation.internal.notification.store;

import com.google.android.libraries.navigation.internal.logging.ClearcutController;
import com.google.android.libraries.navigation.internal.notification2.NotificationStore;
import com.google.android.libraries.navigation.internal.notificationintent.NotificationIntentInfo;
import com.google.android.libraries.navigation.internal.notificationstatus.NotificationKey;
import com.google.android.libraries.navigation.internal.notificationstatus.NotificationStatus;
import com.google.android.libraries.navigation.internal.notificationstatus.TaskRunner;
import com.google.android.libraries.navigation.internal.persistence.PersistentStore;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Maintains an in-memory and persisted mapping of active notification statuses, identified by the
 * notification key.
 */
public final class NotificationStatusStore
    implements TaskRunner {
  static {
    TimeUnit.DAYS.toMillis(7L);
  }

  /**
   * Stays true until the first load attempt; while true, the next call reads the persisted
   * entries.
   */
  private boolean initialized = true;
  private final Clock clock;
  private final PersistentStore<StoredNotifications> store;
  private final NotificationStore expiryLogger;

  /**
   * Serializable wrapper that the persistent store saves and loads as one value.
   */
  static class StoredNotifications implements Serializable {
    public ArrayList<NotificationStatus> notifications;

    public StoredNotifications(ArrayList<NotificationStatus> notifications) {
      this.notifications = notifications;
    }
  }

  private final Map<NotificationKey, NotificationStatus> entries =
      new ConcurrentHashMap<>();

  public NotificationStatusStore(
      Clock clock,
      PersistentStore.Factory storeFactory,
      NotificationStore expiryLogger,
      ClearcutController counterRegistry) {
    NotificationStatusListener listener =
        new NotificationStatusListener(counterRegistry);
    store = storeFactory.create("gmm_notification_status_active", StoredNotifications.class, listener);
    this.expiryLogger = expiryLogger;
    this.clock = clock;
  }

  /**
   * Loads persisted entries on first use, then removes all entries whose expiration time has
   * passed.
   */
  private synchronized void loadAndPruneExpired() {
    if (initialized) {
      // Load happens before any pruning, so expiration is checked against persisted entries too.
      StoredNotifications loaded = store.load();
      // A null load keeps whatever is already in memory; a non-null load replaces it entirely.
      if (loaded != null) {
        entries.clear();
        for (NotificationStatus n : loaded.notifications) {
          entries.put(n.getKey(), n);
        }
      }
      // Cleared even when nothing was loaded, so the store is read at most once per instance.
      initialized = false;
    }

    long currentTime = clock.currentTimeMillis();
    Iterator<Map.Entry<NotificationKey, NotificationStatus>>
        entriesIterator = entries.entrySet().iterator();
    while (entriesIterator.hasNext()) {
      Map.Entry<NotificationKey, NotificationStatus> entry =
          entriesIterator.next();
      // An entry expires at its exact expiration time: expiration 1000 with current time 1000 is
      // removed.
      if (entry.getValue().getExpirationTimeMillis() <= currentTime) {
        entriesIterator.remove();
        // Dismissal is reported only after the entry has left the map.
        expiryLogger.dismiss(entry.getKey(), /* safetyNoticeType= */ NotificationIntentInfo.EXPIRED);
      }
    }
  }

  @Override
  public synchronized void removeStatus(
      NotificationKey notificationKey, int safetyNoticeType) {
    loadAndPruneExpired();
    entries.remove(notificationKey);
    // Dismissal is reported even when no entry existed for the key.
    expiryLogger.dismiss(notificationKey, safetyNoticeType);
  }

  @Override
  public synchronized void persist() {
    // Loads and prunes first, so stored entries are not overwritten by an empty map.
    loadAndPruneExpired();
    // Copies the current values so the saved list is a snapshot, not a view of the live map.
    ArrayList<NotificationStatus> notifications = new ArrayList<>();
    notifications.addAll(entries.values());
    store.save(new StoredNotifications(notifications));
    expiryLogger.save();
  }

  @Override
  public synchronized NotificationStatus getStatus(
      NotificationKey notificationKey) {
    loadAndPruneExpired();
    // Returns null for unknown keys and for keys pruned as expired just above.
    return entries.get(notificationKey);
  }
}
