/*
 * Writes a TaskUploadWorker's dependencies straight into its fields, one static method per field.
 */
package app.di3;

import app.dao.WorkOrderDao;
import app.di.session.TaskUpdateUseCase;
import com.lorvinor.partner.wom.core.task.TaskUploadWorker;

public final class TaskUploadWorkerInjector {
  public static void injectTaskDao(TaskUploadWorker instance, WorkOrderDao taskDao) {
    // Assigns the field directly, so the field has to be accessible from this package.
    instance.taskDao = taskDao;
  }

  public static void injectTaskUpdateUseCase(TaskUploadWorker instance, TaskUpdateUseCase taskUpdateUseCase) {
    instance.taskUpdateUseCase = taskUpdateUseCase;
  }
}
