package app.workorder;

import app.wom.core.Initializer2;

import com.lorvinor.partner.wom.WorkOrderApplication;

import dagger.MembersInjector;

public final class WorkOrderApplicationInjector implements MembersInjector<WorkOrderApplication> {
  /**
   * Writes the field directly, so it must stay visible from this package.
   */
  public static void injectInitializer(WorkOrderApplication instance, Initializer2 initializer) {
    instance.initializer = initializer;
  }
}
