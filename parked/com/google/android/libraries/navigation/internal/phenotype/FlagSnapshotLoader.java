/*
 * Serves flag values for one preference key from a stored account snapshot. loadValues reads that
 * snapshot synchronously and returns it as a map. It then queues a server sync and a background
 * update on the context executor, or queues invalidate when no usable snapshot exists. invalidate
 * reloads the snapshot asynchronously and pushes it into the shared cache. snapshotKey is the
 * state that links loadValues to syncFromServer.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import android.os.StrictMode;

import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.aav.kv;
import com.google.android.libraries.navigation.internal.abw.aw;
import com.google.android.libraries.navigation.internal.abw.b_2;
import com.google.android.libraries.navigation.internal.abw.f_2;
import com.google.android.libraries.navigation.internal.abw.n_2;
import com.google.android.libraries.navigation.internal.concurrent.Futures;
import com.google.android.libraries.navigation.internal.concurrent.ListenableFuture;
import com.google.android.libraries.navigation.internal.concurrent.Uninterruptibles;
import com.google.android.libraries.navigation.internal.flags.PhenotypeContext;
import com.google.android.libraries.navigation.internal.errors.ServiceException;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Loads flag values from a stored account snapshot and refreshes the snapshot in the background.
 */
final class FlagSnapshotLoader extends FlagConfig<Object> {

  /** Key of the loaded snapshot, used to fetch it through the client. */
  private volatile String snapshotKey = "";

  @Override
  protected final Map<String, Object> loadValues() {
    AccountSnapshots.Snapshot snapshot = null;
    // The synchronous read may touch disk. The StrictMode policy is relaxed for the read and
    // restored in finally, even when the read throws.
    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
    try {
      snapshot = Uninterruptibles.getUninterruptibly(
          AccountFlagStore.readSnapshot(context, prefKey, fallbackAccount, directBootAware).get());
    } catch (ExecutionException | CancellationException e) {
      String prefKey = this.prefKey;
      int i = String.valueOf(prefKey).length();
      StringBuilder stringBuilder = new StringBuilder(51 + i);
    } finally {
      StrictMode.setThreadPolicy(policy);
    }

    // A failed read leaves snapshot null. Both a null snapshot and one with an empty key are
    // handled by scheduling a reload and returning kv.b.
    if (snapshot == null || snapshot.key.isEmpty()) {
      context.executor().execute(this::invalidate);

      String prefKey = this.prefKey;
      StringBuilder stringBuilder2 = new StringBuilder(54 + String.valueOf(prefKey).length());
      return (Map<String, Object>) (Map) kv.b;
    }
    // The key must be stored before syncFromServer is queued. Otherwise that method sees an empty
    // key and skips the fetch.
    snapshotKey = snapshot.key;
    context.executor().execute(this::syncFromServer);
    context.executor().execute(this::refreshInBackground);
    return AccountFlagStore.toMap(snapshot);
  }

  @Override
  protected final void invalidate() {
    ListenableFuture snapshot =
        AccountFlagStore.readSnapshotAsync(context, prefKey, resolveAccount());
    n_2<AccountSnapshots.Snapshot, Object> persister = existingSnapshot ->
        AccountFlagStore.refreshSnapshot(context, prefKey, fallbackAccount, existingSnapshot,
            directBootAware);

    // Once the chained future completes, the listener converts the read snapshot into a flag map
    // on the executor.
    f_2.a(snapshot, persister, context.executor()).addListener(() -> {
      try {
        ei_2<String, Object> flags =
            AccountFlagStore.toMap((AccountSnapshots.Snapshot) Futures.getDone((Future) snapshot));
        // trySetMap returns false when the cache already holds a different map. Only in that case
        // is the background-kill check scheduled.
        if (!cache.trySetMap(flags)) {
          BackgroundProcessKiller.scheduleKillIfBackground(context.executor());
        }
      } catch (ExecutionException | CancellationException e) {
        String prefKey = this.prefKey;
        StringBuilder stringBuilder = new StringBuilder(64 + String.valueOf(prefKey).length());
      }
    }, context.executor());
  }

  @Override
  protected final ListenableFuture<Void> syncFromServer() {
    // With no snapshot key stored yet, it returns aw.a without calling the client.
    if (snapshotKey.isEmpty()) {
      return (ListenableFuture<Void>) aw.a;
    }
    // Error code 29501 triggers a fresh load of the snapshot before the failure is passed on.
    return b_2.a(
        context.client().fetch(snapshotKey),
        ServiceException.class,
        serviceError -> {
          if (serviceError.code == 29501) {
            String prefKey = this.prefKey;
            int i = String.valueOf(prefKey).length();
            StringBuilder stringBuilder = new StringBuilder(68 + i);
            invalidate();
          }

          // The error is always passed on as a failed future, even after a reload has been
          // triggered.
          return Futures.immediateFailedFuture(serviceError);
        },
        context.executor());
  }

  /**
   * Starts AccountFlagUpdater.updateFlag for this key and account. Its outcome is only observed,
   * never returned.
   */
  final void refreshInBackground() {
    ListenableFuture flags = AccountFlagUpdater.updateFlag(context, prefKey,
        fallbackAccount);
    flags.addListener(() -> {
      try {
        // getDone is called only to reveal a failure. Any exception is caught and dropped, so a
        // failed update does not reach callers.
        Futures.getDone((Future) flags);
      } catch (Exception silent) {
        String prefKey = this.prefKey;
        StringBuilder stringBuilder = new StringBuilder(73 + String.valueOf(prefKey).length());
      }
    }, context.executor());
  }

  FlagSnapshotLoader(PhenotypeContext context, String prefKey, String fallbackAccount,
      boolean directBootAware, boolean stickyAccount) {
    super(context, prefKey, fallbackAccount, directBootAware, stickyAccount);
  }
}
