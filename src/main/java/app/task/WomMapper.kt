/*
 * Converts the app's task types into the core WorkTask model and builds task locations from device
 * fixes. Nested values are converted from the inside out, and null branches are skipped.
 */
package app.task

import com.lorvinor.partner.wom.core.task.model.Settings
import com.lorvinor.partner.wom.core.task.model.TaskLocation
import com.lorvinor.partner.wom.core.task.model.TaskMetaData
import com.lorvinor.partner.wom.core.task.model.WorkTask
import location2.DeviceLocation

/**
 * time is the wall clock at conversion, while fixTime keeps the device's own reading of when the
 * fix was taken.
 */
fun WomTaskLocation.Companion.fromOlaLocation(olaLocation: DeviceLocation) = WomTaskLocation(
    System.currentTimeMillis(),
    olaLocation.latitude,
    olaLocation.longitude,
    olaLocation.deviceTime,
    olaLocation.accuracyMeters
)

/**
 * responseInfo and settings are passed by reference, so the snapshot shares the same mutable
 * WomTaskMetaData as the task.
 */
fun WomTask.toPendingWomTask(): PendingWomTask {
    return PendingWomTask(
        taskId, taskVersion, jobId, workOrderId, workOrderVersion, status, timestamp, taskType,
        responseInfo, nextTaskId, settings
    )
}

/**
 * Builds the same result as PendingWomTask.toWorkTask, so both paths must stay in step.
 */
fun WomTask.toWorkTask(): WorkTask {
    return WorkTask(taskId, taskVersion, jobId, workOrderId, workOrderVersion, status.status, timestamp,
        taskType.type, responseInfo?.toTaskMetaData(), nextTaskId, settings?.toSettings())
}

fun WomSettings.toSettings(): Settings {
    return Settings(firstTask)
}

fun WomTaskLocation.toTaskLocation(): TaskLocation {
    return TaskLocation(time, latitude, longitude, fixTime, accuracy)
}

/**
 * Distance is copied as is, and each location that is null stays null.
 */
fun WomTaskMetaData.toTaskMetaData(): TaskMetaData {
    return TaskMetaData(distance, startLoc?.toTaskLocation(), endLoc?.toTaskLocation())
}
