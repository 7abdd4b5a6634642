/*
 * Keeps notification entries in an in-memory map keyed by NotificationKey, backed by a Storage of
 * SavedState snapshots. The map is filled from storage on the first operation that calls load(),
 * and save() writes all current entries back as one list. dismiss() and remove() delete entries
 * and may ask the notification config to update on the background thread pool. Every public method
 * and each helper that touches the map is synchronized on the store instance, so loading and
 * mutation do not interleave.
 */
package com.google.android.libraries.navigation.internal.chime;

import androidx.collection.ArrayMap;

import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.errors.StoreException;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.notification2.NotificationEntry;
import com.google.android.libraries.navigation.internal.notification2.NotificationStore;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationConfigValue;
import com.google.android.libraries.navigation.internal.notificationintent.NotificationIntentInfo;
import com.google.android.libraries.navigation.internal.notificationkey.NotificationKey;
import com.google.android.libraries.navigation.internal.storage.Storage;
import com.google.android.libraries.navigation.internal.threading.Executor;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class NotificationStoreImpl implements NotificationStore {
  private static final Logger2 logger = Logger2.forClassName("com/google/android/libraries/navigation/internal/ju/b");

  /**
   * Holds at most one entry per key; load() uses put, so when saved state holds two entries with
   * the same key, the later one replaces the earlier.
   */
  private ArrayMap<NotificationKey, NotificationEntry> entries = new ArrayMap<>();

  /**
   * Set once load() has run, even when storage returned null, so storage is read at most once per
   * store instance.
   */
  private boolean loaded = false;

  private final Storage<SavedState> storage;

  private final LazyProvider<Optional2<NotificationConfigValue>> notificationService;

  private final Executor executor;

  NotificationStoreImpl(
      Storage.Builder storageBuilder,
      LazyProvider<Optional2<NotificationConfigValue>> notificationService,
      Executor executor) {
    this.storage =
        storageBuilder.create("gmm_chime_notifications", SavedState.class, null);

    this.notificationService = notificationService;
    this.executor = executor;
  }

  private synchronized void removeEntry(NotificationKey key) {
    load();
    entries.remove(key);
  }

  private synchronized NotificationEntry getEntry(NotificationKey key) {
    load();
    return entries.get(key);
  }

  /**
   * Schedules an update only when the config provider holds a value and both strings are non-null;
   * a StoreException from the update is caught and ignored on the background thread.
   */
  private void notifyChannel(final String channelId, final String tag) {
    if (notificationService.get().isPresent()
        && tag != null
        && channelId != null) {
      executor.execute(
          () -> {
            try {
              NotificationConfigValue config = notificationService.get().get();
              ImmutableList.of(channelId);
              config.update();
            } catch (StoreException e) {
            }
          },
          ThreadPool.BACKGROUND_THREADPOOL);
    }
  }

  private synchronized void load() {
    if (loaded) {
      return;
    }

    SavedState state = storage.load();
    if (state != null) {
      for (NotificationEntry entry : state.entries) {
        entries.put(entry.getKey(), entry);
      }
    }
    loaded = true;
  }

  /**
   * An unknown key does no harm: getEntry returns null, so nothing is notified, and removing an
   * absent key leaves the map unchanged.
   */
  @Override
  public final synchronized void dismiss(NotificationKey key, int reason) {
    NotificationEntry entry = getEntry(key);

    // Only this dismiss reason notifies the service about the entry.
    if (reason == NotificationIntentInfo.DISMISSED) {
      if (entry != null) {
          notifyChannel(entry.getChannelId(), entry.getTag());
      }
    }
    removeEntry(key);
  }

  /**
   * Deletes through the iterator rather than the map so entries can be dropped while iterating;
   * only the first argument is compared, against each entry's channel id.
   */
  @Override
  public final synchronized void remove(String account, String thread) {
    notifyChannel(account, thread);
    load();
    Iterator<Map.Entry<NotificationKey, NotificationEntry>> it =
        entries.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<NotificationKey, NotificationEntry> entry = it.next();
      if (account.equals(entry.getValue().getChannelId())) {
        it.remove();
      }
    }
  }

  /**
   * dismiss and remove change only the in-memory map, so nothing reaches storage until this runs.
   * Loading first means a save before any read still writes the stored entries back instead of
   * replacing them with an empty list.
   */
  @Override
  public final synchronized void save() {
    load();
    if (entries != null) {
      ArrayList<NotificationEntry> notifications = new ArrayList<>();
      notifications.addAll(entries.values());
      storage.save(new SavedState(notifications));
    }
  }

  /**
   * Serializable snapshot written to and read from storage; the constructor passes the given list
   * through ImmutableList.copyOf.
   */
  static class SavedState implements Serializable {
    public ImmutableList<NotificationEntry> entries;

    SavedState(ArrayList<NotificationEntry> entries) {
      this.entries = com.google.android.libraries.navigation.internal.collect.ImmutableList.copyOf(entries);
    }
  }
}
