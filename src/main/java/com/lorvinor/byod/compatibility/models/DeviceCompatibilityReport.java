/*
 * Carries a compatibility verdict as isCompatible plus a list of failure reason strings, the only
 * two fields Gson maps here, while the other flags are set one by one through setters as device
 * checks run. getFailureReasonAsString folds the rootCompatible, osVersionCompatible and
 * blacklisted flags into the reason list before joining it, so the list it leaves behind holds
 * those reasons too. The remaining flags and the memory figure are written but never read within
 * this class.
 */
package com.lorvinor.byod.compatibility.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvinor.byod.compatibility.CompatibilityConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO for response of compatibility request
 */
public class DeviceCompatibilityReport {

    @Expose
    @SerializedName("failureReasons")
    private List<String> failureReasons;

    @Expose
    @SerializedName("isCompatible")
    private boolean isCompatible;

    private boolean adbEnabled;
    private boolean developerOptionsEnabled;
    private boolean mockLocationServiceEnabled;
    private boolean rooted;
    private double availableMemoryInMb;
    /**
     * True unless the root check ran and found a root that the cached exemptions do not cover.
     */
    private boolean rootCompatible = true;
    /**
     * Defaults to true like rootCompatible, so OS_NOT_SUPPORTED is added only after a setter
     * passes false; blacklisted defaults to false and needs a setter passing true.
     */
    private boolean osVersionCompatible = true;
    private boolean blacklisted;

    /**
     * A report built on the device: no failure reasons until the checks record them.
     */
    public DeviceCompatibilityReport() {
        this(false, new ArrayList<String>());
    }

    /**
     * Stores the caller's list itself, not a copy, so reasons that getFailureReasonAsString
     * appends later also show up in that list.
     */
    public DeviceCompatibilityReport(boolean isCompatible, List<String> failureReasons) {
        this.isCompatible = isCompatible;
        this.failureReasons = failureReasons;
    }

    public List<String> getFailureReasons() {
        return failureReasons;
    }

    public boolean isCompatible() {
        return isCompatible;
    }

    public void setCompatible(boolean isCompatible) {
        this.isCompatible = isCompatible;
    }

    public void setFailureReasons(List<String> failureReasons) {
        this.failureReasons = failureReasons;
    }

    public void setAdbEnabled(boolean adbEnabled) {
        this.adbEnabled = adbEnabled;
    }

    public void setDeveloperOptionsEnabled(boolean developerOptionsEnabled) {
        this.developerOptionsEnabled = developerOptionsEnabled;
    }

    public void setMockLocationServiceEnabled(boolean mockLocationServiceEnabled) {
        this.mockLocationServiceEnabled = mockLocationServiceEnabled;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    public void setAvailableMemoryInMb(double availableMemoryInMb) {
        this.availableMemoryInMb = availableMemoryInMb;
    }

    public void setRootCompatible(boolean rootCompatible) {
        this.rootCompatible = rootCompatible;
    }

    public void setOsVersionCompatible(boolean osVersionCompatible) {
        this.osVersionCompatible = osVersionCompatible;
    }

    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
    }

    /**
     * The failure reasons, with ROOTED, OS_NOT_SUPPORTED and DEVICE_BLACKLISTED added for the failed device checks,
     * joined by commas; empty when nothing failed.
     */
    public String getFailureReasonAsString() {
        // A null list, as from the two-argument constructor or setFailureReasons, is replaced here
        // so the adds below have a list to extend.
        if (failureReasons == null) {
            failureReasons = new ArrayList<>();
        }
        // The contains checks keep repeated calls from adding a reason twice; with rootCompatible
        // false and blacklisted true on an empty list, the first call adds ROOTED then
        // DEVICE_BLACKLISTED and a second call returns the same two joined by one comma.
        if (!rootCompatible && !failureReasons.contains(CompatibilityConstants.FailureReasons.ROOTED)) {
            failureReasons.add(CompatibilityConstants.FailureReasons.ROOTED);
        }
        if (!osVersionCompatible && !failureReasons.contains(CompatibilityConstants.FailureReasons.OS_NOT_SUPPORTED)) {
            failureReasons.add(CompatibilityConstants.FailureReasons.OS_NOT_SUPPORTED);
        }
        if (blacklisted && !failureReasons.contains(CompatibilityConstants.FailureReasons.DEVICE_BLACKLISTED)) {
            failureReasons.add(CompatibilityConstants.FailureReasons.DEVICE_BLACKLISTED);
        }
        // Output order is the existing reasons first, then any of ROOTED, OS_NOT_SUPPORTED and
        // DEVICE_BLACKLISTED added above, in that order.
        return android.text.TextUtils.join(",", failureReasons);
    }
}
