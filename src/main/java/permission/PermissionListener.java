package permission;

/**
 * Callbacks for a queued permission request. Each call carries the mandatory flag of the request
 * it is sent to, so several requests for one permission may see different values.
 */
public interface PermissionListener {
    /**
     * Informs that permission is granted.
     * @param permission  the granted permission name.
     * @param mandatory   shows that the request for the permission is mandatory or not.
     */
    void onGranted(String permission, boolean mandatory);

    /**
     * Informs that the requested permission was denied.
     * @param permission         the requested permission name.
     * @param permanentlyDenied  true when it was denied for good and the system dialog will not show again.
     * @param mandatory          shows that the request for the permission is mandatory or not.
     */
    void onStateChanged(String permission, boolean permanentlyDenied, boolean mandatory);

    /**
     * Informs when requested permission data comes.
     * @param newData             to be set.
     * @param oldData             to be replaced.
     * @param mandatory           shows that the request for the permission is mandatory or not.
     */
    void onDataUpdated(String newData, String oldData, boolean mandatory);

    /**
     * Informs when pair value changes requested.
     * @param permission          name.
     * @param pair                value is changed.
     * @param mandatory           shows that the request for the permission is mandatory or not.
     */
    void onPairChanged(String permission, String pair, boolean mandatory);

    /**
     * If the request permission is already granted then the method informs.
     * @param permission  name.
     * @param mandatory   shows that the request for the permission is mandatory or not.
     */
    void onAlreadyGranted(String permission, boolean mandatory);

}
