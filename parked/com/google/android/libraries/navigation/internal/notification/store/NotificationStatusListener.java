/*
 * Turns each outcome of a persistent-store load into one value recorded on the
 * NotificationCounters.stateLoadResult metric: FAILURE from onFailure, VERSION_UPDATE from
 * onVersionUpdate, and NO_DATA or SUCCESS from onLoaded. Each callback looks up the metric in the
 * ClearcutController and casts it to MetricSink before recording.
 */
package com.google.android.libraries.navigation.internal.notification.store;

import com.google.android.libraries.navigation.internal.clearcut.MetricSink;
import com.google.android.libraries.navigation.internal.logging.ClearcutController;
import com.google.android.libraries.navigation.internal.metrics.NotificationCounters;
import com.google.android.libraries.navigation.internal.metrics.ResultCode;
import com.google.android.libraries.navigation.internal.persistence.PersistentStore;

final class NotificationStatusListener
    implements PersistentStore.LoadListener {
  private final ClearcutController registry;

  NotificationStatusListener(ClearcutController registry) {
    this.registry = registry;
  }

  /**
   * A null load result counts as NO_DATA; any non-null value records SUCCESS, even one whose
   * notifications list is empty.
   */
  private void reportResult(NotificationStatusStore.StoredNotifications value) {
    ((MetricSink)
            registry.getMetric(
                NotificationCounters.stateLoadResult))
        .record(value == null ? ResultCode.NO_DATA.code : ResultCode.SUCCESS.code);
  }

  @Override
  public void onFailure() {
    ((MetricSink)
            registry.getMetric(
                NotificationCounters.stateLoadResult))
        .record(ResultCode.FAILURE.code);
  }

  @Override
  public void onVersionUpdate() {
    ((MetricSink)
            registry.getMetric(
                NotificationCounters.stateLoadResult))
        .record(ResultCode.VERSION_UPDATE.code);
  }

  /**
   * The cast throws ClassCastException if the store passes anything other than StoredNotifications
   * or null.
   */
  @Override
  public void onLoaded(Object notifications) {
    reportResult((NotificationStatusStore.StoredNotifications) notifications);
  }
}
