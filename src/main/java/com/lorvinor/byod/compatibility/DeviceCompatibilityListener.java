/*
 * Callbacks for one DeviceAnalyzer run: progress first, then either a completed report or an
 * ApiFailures code.
 */
package com.lorvinor.byod.compatibility;

import com.lorvinor.byod.compatibility.models.DeviceCompatibilityReport;

public interface DeviceCompatibilityListener {

    void onProgressCompatibilityCheck();

    void onDeviceCheckCompleted(DeviceCompatibilityReport deviceCompatibilityReport);

    void onDeviceCheckFailed(int errorCode);
}
