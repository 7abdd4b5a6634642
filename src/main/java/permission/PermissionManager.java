package permission;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvinor.permission.BasePermissionActivity;
import com.lorvinor.permission.PermissionRequestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorvinor.permission.PermissionRequest;

/**
 * {@link PermissionManager} handles multi permission requests with its callbacks. It its also
 * coordinate the request order and the duplicate requests.
 *
 */
public class PermissionManager {

    private static volatile PermissionManager instance;

   
   /**
    * Requests are keyed by permission, so duplicate requests for one permission share a list and
    * are answered by one prompt. Being a HashMap, it does not keep the order in which requests
    * arrived.
    */
   private static Map<String, List<PermissionRequest>> pendingRequests = new HashMap<>();
   
    /**
     * Holds the title passed to the latest request, or "en" when that title was null or empty.
     */
    public String language;
    private final String fallbackLanguage = "en";

    /**
     * Checks whether permissions are granted.
     */
    private PermissionChecker permissionChecker;
    /**
     * This will refer to activity.
     */
    private BasePermissionActivity activity;
    /**
     * This is set when android system dialog is being showed.
     */
    private static boolean dialogShowing;

    /**
     * Keep the last requests. In order to avoid the permissions that they are requested repeatedly.
     */
    private static Map<String, Boolean> results = new HashMap<>();

    private PermissionManager() {
        language = fallbackLanguage;
        permissionChecker = new PermissionChecker();
    }

    /**
     * Adds request to ordered request list.
     *
     * @param request
     *         Permission request.
     */
    private void addPending(PermissionRequest request) {
        // The first request for a permission creates its list. Later requests only append to it,
        // so no second prompt is started for the same key.
        if (!pendingRequests.containsKey(request.permission)) {
            pendingRequests.put(request.permission,
                    new ArrayList<PermissionRequest>());
        }
        pendingRequests.get(request.permission).add(request);
    }

    /**
     * Returns the shared instance, creating it on first use.
     *
     * @return Default PermissionManager instance
     */
    public static PermissionManager getInstance() {
        // Created lazily on first call. The inner check stops a second instance when two threads
        // both pass the outer check.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the request result.
     *
     * @param context
     *         the context which allows access to application specific resources and classes
     * @param permission
     *         permission name
     * @param result
     *         the result(history) of the permission request.
     */
    private void setResult(final Context context, final String permission,
            final boolean result) {
        // A false result also drops the permission's queued requests and moves on to the next
        // permission. A true result only records history and leaves the queue as it is.
        if (!result) {
            results.put(permission, false);
            processNext(context, permission);
        } else {
            results.put(permission, true);
        }
    }

    /**
     * Searches the queue and returns if there is a mandatory request for the same permission.
     *
     * @param requests
     *         permission requests
     * @return true if a mandatory request exists for the same permission or false
     */
    private boolean hasMandatory(List<PermissionRequest> requests) {
        if (requests == null || requests.isEmpty()) {
            return false;
        }
        // A single mandatory request makes the prompt mandatory for the whole permission.
        for (PermissionRequest r : requests) {
            if (r.mandatory) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the request to request queue and starts the request activity if it should be requested.
     *
     * @param context
     *         The context which allows access to application specific resources
     * @param request
     *         The permission request
     */
    private void enqueueRequest(Context context, PermissionRequest request) {
        // A request rejected here is dropped, and its listener gets no callback.
        if (shouldRequest(request)) {
            addPending(request);
            startRequestActivity(context, request.permission, request.mandatory);
        }
    }

    /**
     * Checks whether the request must be added to queue or not.
     *
     * @param request
     *         The permission request
     * @return True if must be requested, false otherwise
     */
    private boolean shouldRequest(PermissionRequest request) {
        // Examples: never answered (null) gives request; answered true gives request; answered
        // false with an optional request gives skip; answered false with a mandatory request gives
        // request.
        Boolean result = results.get(request.permission);
        //optional requested & rejected before: ignore this request
        //mandatory or never rejected before: request
        return result == null || request.mandatory || result;
    }


    /**
     * Finds the next request, and starts the request activity for it.
     *
     * @param context
     *         The context which allows access to application specific resources and classes.
     * @param previousRequestPermission
     *         Permission which is requested before.
     */
    private void processNext(final Context context,
            final String previousRequestPermission) {
        if(pendingRequests != null) {
    // Removes the finished permission's requests without calling their listeners. Callers notify
    // them first.
    pendingRequests.remove(previousRequestPermission);

    if (pendingRequests.isEmpty())
    {
        finishActivity();
    } else
    {
        //get first element of the map
        Map.Entry<String, List<PermissionRequest>> pr = pendingRequests.entrySet().iterator().next();
        String permission = pr.getKey();
        boolean mandatory = hasMandatory(pr.getValue());

        if (!isGranted(context, permission)) {
            // Reuses the live request activity by setting it up again, instead of starting another
            // one.
            if (activity != null && !activity.isFinishing() &&
                    (activity instanceof PermissionRequestActivity)) {
                ((PermissionRequestActivity) activity).setup(permission, mandatory);
            } else {
                startRequestActivity(context, permission, mandatory);
            }
        } else {
            // A permission that is already granted is completed, which notifies its listeners and
            // moves on. The recursion depth grows by one for each consecutive such permission.
            completeRequest(context, permission);
        }
    }
}
else

{
    finishActivity();
}
}


    /**
     * Starts the permission request activity with the given parameters.
     *  @param context
     *         The context which allows access to application specific resources.
     * @param permission
     *         The requested permission
     * @param mandatory
     */
    private void startRequestActivity(Context context, String permission, boolean mandatory) {
        Intent intent;
            intent = new Intent(context, PermissionRequestActivity.class);

        // NEW_TASK is needed because the activity is started from the application context rather
        // than an activity. REORDER_TO_FRONT brings an existing instance forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("arg_permission", permission);
        intent.putExtra("arg_mandatory", mandatory);
        context.getApplicationContext().startActivity(intent);

    }


    /**
     * Adds the request to the queue and shows the request dialog if necessary.
     *
     * @param context
     *         Thecontext which allows access to application specific resources and classes.
     * @param request
     *         The permission request
     *
     */
    public synchronized boolean request(Context context, PermissionRequest request, String title) {
        // A null request returns true and does nothing. False is returned whenever the permission
        // was not granted, even if shouldRequest then drops the request.
        if (request != null) {
            //if already granted, notify the listener and return immediately
            if (isGranted(context, request.permission)) {
                //request is already granted, notify listener immediately
                if (request.listener != null) {
                    request.listener.onAlreadyGranted(request.permission, request.mandatory);
                }
                return true;
            }

            // The title is stored as the language, falling back to "en".
            if (!TextUtils.isEmpty(title)) {
                language = title;
            } else {
                language = fallbackLanguage;
            }

            //close last dialog if exists in order to get dialog destroy events
            finishActivity();

            //add request to queue and start the request activity
            enqueueRequest(context, request);
            return false;
        }
        return true;
    }

    /**
     * Notifies activity whether granted or not.
     */
    public void refreshActivity() {
        if (activity != null && (activity instanceof PermissionRequestActivity)) {
            ((PermissionRequestActivity) activity).notifyIfGranted();
        }
    }

    /**
     * Notifies listeners about the state change.
     *
     * @param context
     *         The context which allows access to application specific resources
     * @param permission
     *         Permission name
     * @param result
     *         the result to record for the permission
     */
    public void rejectPermission(final Context context, String permission, boolean result) {
        // Unlike denyPermission, this notifies every listener, mandatory ones included.
        if (pendingRequests != null && !pendingRequests.isEmpty()) {
            if (pendingRequests.get(permission) != null) {
                for (PermissionRequest r : pendingRequests.get(permission)) {
                    if (r.listener != null) {
                        r.listener.onStateChanged(permission, false, r.mandatory);
                    }
                }
            }
        }
        // With a false result this also drops the permission's queue and starts the next
        // permission.
        setResult(context, permission, result);
    }

    /**
     * Notifies the listeners of a permission about updated data.
     *
     * @param oldValue
     *         permission whose listeners are notified
     * @param newValue
     *         the new data
     */
    public void notifyDataUpdate(String oldValue, String newValue) {
        // oldValue is used as the permission key for the lookup.
        if (pendingRequests != null && !pendingRequests.isEmpty()) {
            if (pendingRequests.get(oldValue) != null) {
                for (PermissionRequest r : pendingRequests.get(oldValue)) {
                    if (r.listener != null) {
                        r.listener.onDataUpdated(newValue, oldValue, r.mandatory);
                    }
                }
            }
        }
    }

    /**
     * Notifies the listeners of optional requests that the permission is denied.
     *
     * @param context
     *         The context which allows access to application specific resources
     * @param permission
     *         Permission name
     * @param result
     *         the result to record for the permission
     */
    public void denyPermission(final Context context, String permission, boolean result) {
        if (pendingRequests != null && !pendingRequests.isEmpty()) {
            if (pendingRequests.get(permission) != null) {
                for (PermissionRequest r : pendingRequests.get(permission)) {
                    // Only listeners of optional requests are told. Mandatory listeners hear
                    // nothing here.
                    if (!r.mandatory && r.listener != null) {
                        r.listener.onStateChanged(permission, false, r.mandatory);
                    }
                }
            }
        }
        setResult(context, permission, result);
    }

    /**
     * Marks permission request as complete, executes the related listeners and calls {@link #processNext(Context, String)}.
     *
     * @param context
     *         The context which allows access to application specific resources and classes.
     * @param permission
     *         The permission which is completed
     */
    public void completeRequest(final Context context, String permission) {
        // Order matters. The entry is removed first, and listeners are then called from the local
        // list l. After that, processNext's own remove is a no-op, and it moves on to the next
        // permission.
        results.put(permission, true);
        List<PermissionRequest> l = pendingRequests.get(permission);
        pendingRequests.remove(permission);
        //close the activity if nothing is pending
        if (pendingRequests.isEmpty()) {
            finishActivity();
        }

        if (l != null) {
            for (PermissionRequest r : l) {
                if (r.listener != null) {
                    r.listener.onGranted(permission, r.mandatory);
                }
            }
        }
        processNext(context, permission);
    }

    /**
     * Notifies the listeners of optional requests that the permission is permanently denied.
     *
     * @param context
     *         The context which allows access to application specific resources
     * @param permission
     *         Permission name
     * @param result
     *         the result to record for the permission
     */
    public void grantPermission(final Context context, String permission, boolean result) {
        if (pendingRequests != null && !pendingRequests.isEmpty()) {
            if (pendingRequests.get(permission) != null) {
                for (PermissionRequest r : pendingRequests.get(permission)) {
                    // Only optional listeners are told. A true result does not advance the queue,
                    // which moves on only through completeRequest or a false result.
                    if (!r.mandatory && r.listener != null) {
                        r.listener.onStateChanged(permission, true, r.mandatory);
                    }
                }
            }
        }
        setResult(context, permission, result);
    }

    /**
     * Notifies the listeners of a permission about a changed pair value.
     *
     * @param manufacturerModel
     *         permission whose listeners are notified
     * @param pairValue
     *         the new pair value
     */
    public void notifyPairChanged(String manufacturerModel, String pairValue) {
        if (pendingRequests != null && !pendingRequests.isEmpty()) {
            // manufacturerModel is used as the permission key for the lookup.
            if (pendingRequests.get(manufacturerModel) != null) {
                for (PermissionRequest r : pendingRequests.get(manufacturerModel)) {
                    if (r.listener != null) {
                        r.listener.onPairChanged(manufacturerModel, pairValue, r.mandatory);
                    }
                }
            }
        }
    }


    public void finishActivity() {
        // The reference and the dialog flag are cleared even when the activity was already
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        activity = null;
        dialogShowing = false;
    }

    /**
     * Checks if permission is granted or not.
     *
     * @param context
     *         The context which allows access to application specific resources
     * @param permission
     *         The permission which is checked
     * @return true if permission is granted, false if not
     */
    private boolean isGranted(Context context, String permission) {
        return permissionChecker.checkPermission(context, permission);
    }

    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    public boolean checkPermission(final Context context, String permission) {
        return isGranted(context, permission);
    }

    public void setDialogShowing(boolean open) {
        dialogShowing = open;
    }

    public void setActivity(BasePermissionActivity activity) {
        this.activity = activity;
    }
}
