package com.lorvinor.permission;

import permission.PermissionListener;

/**
 * One runtime permission asked through PermissionManager: the permission, who hears the outcome,
 * and whether the driver may skip it.
 */
public class PermissionRequest {

    public final String permission;

    public final PermissionListener listener;

    public final boolean mandatory;

    public PermissionRequest(String permission, PermissionListener listener, boolean mandatory) {
        this.permission = permission;
        this.listener = listener;
        this.mandatory = mandatory;
    }
}
