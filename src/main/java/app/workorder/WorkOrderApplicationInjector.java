/*
 * Assigns an Initializer directly into WorkOrderApplication's field, with no null check or other
 * logic.
 */
package app.workorder;

import app.wom.core.Initializer;

import com.lorvinor.partner.wom.WorkOrderApplication;


public final class WorkOrderApplicationInjector {
  public static void injectInitializer(WorkOrderApplication instance, Initializer initializer) {
    instance.initializer = initializer;
  }
}
