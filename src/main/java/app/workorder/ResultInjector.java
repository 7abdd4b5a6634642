package app.workorder;

import app.ack.AckSyncer;
import app.metrics.WorkOrderAnalytics;

import dagger.MembersInjector;

/**
 * Writes fields directly; WorkOrderHandler shares this package, so package-private fields suffice.
 */
public final class ResultInjector implements MembersInjector<WorkOrderHandler> {
  public static void injectAckData(WorkOrderHandler instance, AckSyncer ackData) {
    instance.ackData = ackData;
  }

  public static void injectInstrumentation(WorkOrderHandler instance, WorkOrderAnalytics instrumentation) {
    instance.instrumentation = instrumentation;
  }
}
