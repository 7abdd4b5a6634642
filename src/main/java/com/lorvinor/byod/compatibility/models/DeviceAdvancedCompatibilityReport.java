/*
 * Holds the compatibility response that Gson fills from the exposed fields: a blacklist flag, an
 * OS compatibility flag and a list of root check exceptions. Only getExemptionListAsString does
 * more than return a field.
 */
package com.lorvinor.byod.compatibility.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.byod.compatibility.CompatibilityConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * POJO for response of compatibility request
 */
public class DeviceAdvancedCompatibilityReport {

    @Expose
    @SerializedName("blacklisted")
    private boolean blacklisted;

    @Expose
    @SerializedName("osCompatible")
    private boolean osCompatible;

    @Expose
    @SerializedName("rootCheckExceptionList")
    private List<String> rootCheckExceptionList;

    /**
     * Keeps only the exceptions also found in CompatibilityConstants.rootCheckList, in their
     * order, and renders them like "[A, B]"; a null list, or one with no known entry, gives
     * "[ALL]".
     */
    public String getExemptionListAsString() {
        List<String> cleanedLit = new ArrayList<>();
        for (String reason : rootCheckExceptionList != null ? rootCheckExceptionList : new ArrayList<String>()) {
            if (CompatibilityConstants.rootCheckList.contains(reason)) {
                cleanedLit.add(reason);
            }
        }
        if (cleanedLit.isEmpty()) {
            cleanedLit.add("ALL");
        }
        return Arrays.toString(cleanedLit.toArray());
    }

    public List<String> getRootCheckExceptionList() {
        return rootCheckExceptionList;
    }

    public boolean isBlacklisted() {
        return blacklisted;
    }

    public boolean isOsCompatible() {
        return osCompatible;
    }

}
