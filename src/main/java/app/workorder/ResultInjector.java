/*
 * Static member injectors for WorkOrderHandler. Each method assigns one dependency directly to a
 * field of the given handler, with no null check, and overwrites any earlier value.
 */
package app.workorder;

import app.ack.AckSyncer;
import app.metrics.WorkOrderAnalytics;


public final class ResultInjector {
  public static void injectAckData(WorkOrderHandler instance, AckSyncer ackData) {
    instance.ackData = ackData;
  }

  public static void injectInstrumentation(WorkOrderHandler instance, WorkOrderAnalytics instrumentation) {
    instance.instrumentation = instrumentation;
  }
}
