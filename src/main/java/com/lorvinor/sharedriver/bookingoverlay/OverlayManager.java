/*
 * Shows booking overlays one at a time inside the main activity's overlay container, deciding by
 * priority which request is on screen and keeping the rest in a priority queue. Callers use the
 * singleton's showOverlay. With nothing on screen, a request goes to start, which builds the
 * overlay for its type and either shows it through initiate and attach or queues it; finish hides
 * the current one and pops the next through runNext. onPause and onResume bracket the activity:
 * the running request can be written to preferences as JSON and restored, and setupFactory
 * rebuilds the queue while keeping its entries. Outside debug mode the queue also mirrors itself
 * to preferences after each change made through its own methods.
 */
package com.lorvinor.sharedriver.bookingoverlay;

import com.lorvinor.sharedriver.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.common.SessionManager;
import com.lorvinor.sharedriver.receiver.ScreenONOFFReceiver;

import java.util.Iterator;
import java.util.PriorityQueue;

@Instrumented
public class OverlayManager {

    /**
     * Prefix prepended to log messages; the trailing space separates it from the text.
     */
    public static final String TAG = "OverlayManager ";

    /**
     * Preference key holding the JSON of the queued requests written by BackgroundOverlayQueue.
     */
    private final static String PriorityQueueString = "priority_queue";

    /**
     * Preference key holding the JSON of the one request that was running when the activity
     * paused; an empty or null value means none.
     */
    private final static String RunningOverlayString = "running_overlay";

    /**
     * LOW_PRIORITY_NEW_BOOKING has the smallest real priority, 8. Requests are demoted to it, and
     * it is the one type whose start leaves the activity dialog open.
     */
    private final static Type LOWEST_PRIORITY = Type.LOW_PRIORITY_NEW_BOOKING;

    private final static Type HIGHEST_PRIORITY = Type.HIGH_PRIORITY_NEW_BOOKING;

    /**
     * Created on first use by getOverlayManager and reset to null by onExitApp, so the next call
     * after exit builds a new instance.
     */
    private static OverlayManager overlayManager;

    /**
     * Replaced on every setupFactory call; its getOverlayQueue reaches the same queue object as
     * the queue field.
     */
    OverlayQueueFactory overlayQueueFactory;

    /**
     * Taken from the application when the instance is built; used for the window manager and for
     * registering the screen receiver.
     */
    Context context = SDApplication.getContext();

    private WindowManager.LayoutParams overlayParam;

    private OverlayQueue overlayQueue;

    private WindowManager windowManager;

    /**
     * Request of the overlay on screen. start sets it, it is updated when the overlay absorbs a
     * same-type request, and hideFinally clears it.
     */
    private OverlayRequest activeRequest;

    /**
     * View currently attached to the activity's overlay container; hideFinally uses it to detach.
     */
    private View activeOverlayView;

    private ScreenONOFFReceiver receiver = new ScreenONOFFReceiver();

    /**
     * True between setPowerLock and removePowerLock.
     */
    private boolean powerLock = false;

    /**
     * The queue runNext draws from; setupFactory sets it and onExitApp nulls it.
     */
    private OverlayQueue queue = null;

    /**
     * Non-null exactly while an overlay is shown; showOverlay compares incoming requests against
     * it.
     */
    private Overlay activeOverlay;

    /**
     * Activity callback used to dismiss its dialog before a non-low-priority overlay appears.
     */
    private MainActivity.ActivityInterface activityInterface;

    OverlayInterface overlayInterface;

    private OverlayManager() {
        // The factory has to exist before anything touches the queue, since every queue access
        // goes through it.
        setupFactory();
        activeOverlay = null;
        activeRequest = null;
        overlayInterface = null;
        init();
        log();
    }

    /**
     * Places the view in a system window with the given layout parameters, first removing the
     * previous view if it is still shown.
     */
    private void attach(View view, WindowManager.LayoutParams params) {
        if (activeOverlayView != null && activeOverlayView.isShown()) {
            getWindowManager().removeView(activeOverlayView);
            Logger.log(TAG + "OverlayManager->attach() removing overlay");
        }
        getWindowManager().addView(view, params);
        activeOverlayView = view;
    }

    /**
     * Puts the overlay view into the FrameLayout with id overlay in the current main activity,
     * first removing a previous overlay view that is still shown so only one is attached.
     */
    private void attach(View view) {

        AppCompatActivity mActivity = MainActivity.getSDActivity();
        FrameLayout mainLayout = (FrameLayout) mActivity.findViewById(R.id.overlay);

        if (activeOverlayView != null && activeOverlayView.isShown()) {
            mainLayout.removeView(activeOverlayView);
        }
        mainLayout.addView(view);
        activeOverlayView = view;
        Logger.log(TAG + " mainActivity = " + mActivity);
        Logger.log(TAG + " mainLayout = " + mainLayout);
    }

    public void add() {
    }

    /**
     * Returns the single shared instance, creating it on the first call.
     */
    public static OverlayManager getOverlayManager() {
        if (overlayManager == null) {
            overlayManager = new OverlayManager();
        }
        return overlayManager;
    }

    /**
     * Reads the saved running request without clearing it. A null or empty preference yields null;
     * otherwise Gson rebuilds the OverlayRequest from its JSON.
     */
    private OverlayRequest getOverlayRequestFromPref() {
        String value = PreferencesManager.getString(RunningOverlayString, null);
        Logger.log(TAG + "getOverlayRequestFromPref() called and got: " + value);
        Gson gson = new Gson();
        String serializedString = value;
        if (!TextUtils.isEmpty(serializedString)) {
            Logger.log(TAG + "reading running_overlay from pref... ");
            return GsonInstrumentation.fromJson(gson, serializedString, OverlayRequest.class);
        }
        return null;
    }

    /**
     * Same read as getOverlayRequestFromPref, but writes an empty string back after a successful
     * read, so the saved request is restored at most once.
     */
    private OverlayRequest getOverlayRequestFromPrefAndClear() {
        String value = PreferencesManager.getString(RunningOverlayString, null);
        Logger.log(TAG + "getOverlayRequestFromPrefAndClear() called and got: " + value);
        Gson gson = new Gson();
        String serializedString = value;
        OverlayRequest activeRequest = null;
        if (!TextUtils.isEmpty(serializedString)) {
            Logger.log(TAG + "reading running_overlay from pref... ");
            activeRequest = GsonInstrumentation.fromJson(gson, serializedString, OverlayRequest.class);
            PreferencesManager.setString(RunningOverlayString, "");
        }
        return activeRequest;
    }

    /**
     * Kills the active overlay before detaching it; hideOnPause calls the overlay's onPause
     * instead so it can come back after resume.
     */
    private void hide() {
        if (activeOverlay != null) {
            Logger.log(TAG + "hide() activeOverlay = " + activeOverlay.getRequest().getRequestAttr().getOverlayType());
            activeOverlay.kill();
        }
        hideFinally();
    }

    private void hideOnPause() {
        if (activeOverlay != null) {
            activeOverlay.onPause();
        }
        hideFinally();
    }

    /**
     * Order matters: the dialog is dismissed and the listener told of the start before the view is
     * attached, and preShown and postShown bracket the attach.
     */
    private void initiate(Overlay overlay) {
        if (activityInterface != null && overlay.getRequest().getRequestAttr().getOverlayType() != LOWEST_PRIORITY) {
            activityInterface.dismissDialog();
        }
        activeOverlay = overlay;
        View view = overlay.getView();
        WindowManager.LayoutParams params = overlay.getParams();
        if (overlayInterface != null) {
            overlayInterface.onStart(overlay.getRequest().getRequestAttr().overlayType, overlay.getRequest().getRequestAttr().bookingId);
        }
        overlay.preShown(view);
        attach(view);
        overlay.postShown(view);
        Logger.log("SHOWN EVENT ");
    }

    public void init() {
    }

    public void log() {
    }

    private void removeFromQueue() {
    }

    /**
     * Pops the head of the queue, which is the highest-priority request, and passes it to
     * showOverlay. If something is still on screen, showOverlay compares priorities again. An
     * empty or null queue does nothing.
     */
    private void runNext() {
        if (queue != null && !queue.isEmpty()) {
            Logger.log("Getting next overlay in queue");
            OverlayRequest request = queue.remove();
            showOverlay(request);
        }
    }

    /**
     * Builds the overlay class that matches the request type.
     */
    private void start(OverlayRequest request) {
        Overlay overlay = null;
        Logger.log("start() overlay: " + request);
        switch (request.getRequestAttr().overlayType) {
            case LOW_PRIORITY_NEW_BOOKING:
                overlay = new LowPriorityOverlay(this);
                break;
            case HIGH_PRIORITY_NEW_BOOKING:
                overlay = new HighPriorityOverlay(this);
                break;
            case FIRST_BOOKING_OVERLAY:
                overlay = new NewBookingOverlay(this);
                break;
        }
        // A request the overlay refuses to restore is not shown; finish clears state and moves on
        // to the next queued request.
        if (!overlay.canRestore(request)) {
            finish();
            return;
        }
        // When the overlay reports it can be shown now, the request becomes active; otherwise it
        // waits in the queue until runNext.
        if (overlay.checkBackground()) {
            activeRequest = request;
            initiate(overlay);
        } else {
            // Added straight to the underlying PriorityQueue, so the background queue writes it to
            // preferences at its next save.
            overlayQueueFactory
                    .getOverlayQueue()
                    .getQueue()
                    .add(request);
        }
    }

    /**
     * Removes every queued request for the booking, compared ignoring case.
     */
    public void checkQueue(String bookingId) {
        overlayQueueFactory.getOverlayQueue().onBookingCancelled(bookingId);
    }

    /**
     * Serializes the whole request (booking id, type and timestamp) as JSON under the
     * running-overlay key, for getOverlayRequestFromPrefAndClear to restore on resume.
     */
    public void convertAndWrite(OverlayRequest request) {
        Gson gson = new Gson();
        String serializedString = GsonInstrumentation.toJson(gson, request);
        PreferencesManager.setString(RunningOverlayString, serializedString);
        Logger.log(TAG + "saved overlay: " + serializedString);
    }

    /**
     * Releases the power lock, kills and hides the active overlay, forgets any saved running
     * request, then shows the next queued request. Null here and the empty string written
     * elsewhere both read back as no request.
     */
    public void finish() {
        removePowerLock();
        hide();
        PreferencesManager.setString(RunningOverlayString, null);
        runNext();
    }

    public MainActivity.ActivityInterface getActivityInterface() {
        return activityInterface;
    }

    public boolean getPowerLock() {
        return powerLock;
    }

    /**
     * Returns NONE, priority -1, when nothing is shown.
     */
    public Type getRunningOverlayType() {
        if (activeOverlay != null)
            return activeOverlay.getRequest().getRequestAttr().overlayType;
        return Type.NONE;
    }

    /**
     * Fetched from the application context on first use and cached.
     */
    public WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        }
        return windowManager;
    }

    /**
     * Detaches the current overlay view from the activity container and clears all three active
     * fields, so isOverlayActive returns false afterwards. The overlay itself is not notified
     * here.
     */
    public void hideFinally() {
        if (activeOverlayView != null) {
            AppCompatActivity mActivity = MainActivity.getSDActivity();
            FrameLayout mainLayout = (FrameLayout) mActivity.findViewById(R.id.overlay);
            mainLayout.removeView(activeOverlayView);
            Logger.log(TAG + " mainActivity = " + mActivity);
            Logger.log(TAG + " mainLayout = " + mainLayout);
        }
        activeOverlay = null;
        activeOverlayView = null;
        activeRequest = null;
    }

    public boolean isOverlayActive() {
        return activeOverlay != null;
    }

    /**
     * Passes the dismissed overlay's type and booking id to the registered listener, if any.
     */
    public void notifyObserver(Overlay overlay) {
        if (overlayInterface != null) {
            overlayInterface.ondismiss(overlay.getRequest().getRequestAttr().overlayType, overlay.getRequest().getRequestAttr().bookingId);
        }
    }

    /**
     * If the shown overlay belongs to the cancelled booking, its queued requests are removed
     * before finish, so runNext cannot pick one of them.
     */
    public void onBookingCancelled(String bookingId) {
        if (activeRequest != null) {
            if (activeRequest.getRequestAttr().getBookingId().equalsIgnoreCase(bookingId)) {
                checkQueue(bookingId);
                finish();
            } else {
                checkQueue(bookingId);
            }
        } else {
            // With nothing on screen, a request saved at pause for this booking is erased, so
            // onResume will not restore it.
            OverlayRequest activeRequest = getOverlayRequestFromPref();
            if (activeRequest != null) {
                if (activeRequest.getRequestAttr().getBookingId().equalsIgnoreCase(bookingId)) {
                    PreferencesManager.setString(RunningOverlayString, "");
                    Logger.log(TAG + " shared pref running_overlay cleared!");
                }
            }
            checkQueue(bookingId);
        }
    }

    /**
     * Tears everything down: receiver and session, the shown overlay, both preference keys and the
     * queue. It then drops the static instance so getOverlayManager creates a new one.
     */
    public void onExitApp() {
        removePowerLock();
        hide();
        PreferencesManager.setString(RunningOverlayString, "");
        PreferencesManager.setString(PriorityQueueString, "");
        overlayQueueFactory.getOverlayQueue().clear();
        overlayQueueFactory = null;
        overlayInterface = null;
        overlayManager = null;
        queue = null;
        activityInterface = null;
    }

    /**
     * Rebuilds the queue so it matches the current debug flag, then saves or hides the active
     * overlay.
     */
    public void onPause() {
        setupFactory();
        save();
    }

    /**
     * With nothing active, a request saved at pause is shown first; if there is none, the next
     * queued one is shown. With an overlay still active, the saved request is queued and runNext
     * lets showOverlay weigh it against the active one. Reading clears the saved copy either way.
     */
    public void onResume(MainActivity.ActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
        setupFactory();
        if (activeRequest == null) {
            activeRequest = getOverlayRequestFromPrefAndClear();
            if (activeRequest != null) {
                showOverlay(activeRequest);
            } else {
                runNext();
            }
        } else {
            OverlayRequest request = getOverlayRequestFromPrefAndClear();
            if (request != null) {
                overlayQueueFactory.getOverlayQueue().add(request);
            }
            runNext();
        }
    }

    public void refreshUI() {
        if (activeOverlay != null) {
            activeOverlay.refresh();
        }
    }

    /**
     * Only one listener is kept; registering replaces the previous one.
     */
    public void registerOnDismissListener(OverlayInterface overlayInterface) {
        this.overlayInterface = overlayInterface;
    }

    /**
     * Unregistering a receiver that is not registered throws on Android, and the catch absorbs it.
     * Calling this with no lock held, as finish may, therefore has no further effect.
     */
    public void removePowerLock() {
        powerLock = false;
        try {
            context.unregisterReceiver(receiver);
            SessionManager.getInstance().release();
        } catch (Exception e) {
        }
    }

    /**
     * An overlay whose configuration has saveOnRunning is written to preferences and paused, so
     * onResume can bring it back. Any other overlay is killed and not restored.
     */
    public void save() {
        if (activeOverlay != null && activeOverlay.getConfiguration().saveOnRunning) {
            convertAndWrite(activeRequest);
            hideOnPause();
        } else if (activeOverlay != null) {
            Logger.log(TAG + "save() activeOverlay = " + activeOverlay.getRequest().getRequestAttr().getOverlayType());
            hide();
        } else {
            Logger.log(TAG + "no active overlay !!");
        }
    }

    public void setDialogDismissAction(MainActivity.ActivityInterface dialogDismiss) {
        this.activityInterface = dialogDismiss;
    }

    /**
     * Registers the screen receiver with its screen-off filter; a registration error is swallowed,
     * and powerLock is set regardless.
     */
    public void setPowerLock() {
        powerLock = true;
        try {
            context.registerReceiver(receiver, ScreenONOFFReceiver.screenOffFilter);
        } catch (Exception e) {
        }

    }

    /**
     * The previous queue's PriorityQueue is handed to the new one, so entries survive the rebuild.
     * Debug mode gets the in-memory queue, which also empties the stored copy. Otherwise the
     * persisted queue is used, which loads stored entries only when nothing was carried over.
     */
    public void setupFactory() {
        OverlayQueue oldQueue = null;
        if (overlayQueueFactory != null) {
            oldQueue = overlayQueueFactory.getOverlayQueue();
        }

        if (SDApplication.debugMode) {
            overlayQueueFactory = new ForegroundOverlayQueueFactory();
            queue = overlayQueueFactory.createQueue(oldQueue != null ? oldQueue.getQueue() : null);
        } else {
            overlayQueueFactory = new BackgroundOverlayQueueFactory();
            queue = overlayQueueFactory.createQueue(oldQueue != null ? oldQueue.getQueue() : null);
        }
    }

    /**
     * Example: with LOW (8) active and HIGH (10) incoming, both go into the queue and finish pops
     * HIGH first, leaving LOW waiting. With FIRST_BOOKING (9) active and HIGH incoming, only HIGH
     * is queued before finish.
     */
    public void showOverlay(OverlayRequest overlay) {
        if (activeOverlay == null) {
            start(overlay);
        } else {
            Logger.log(TAG + "Currently running overlay = " + activeOverlay.getRequest().getRequestAttr().getOverlayType());
            if (overlay.getRequestAttr().overlayType.getPriority() > activeOverlay.getRequest().getRequestAttr().overlayType.getPriority()) {
                overlayQueueFactory.getOverlayQueue().getQueue().add(overlay);
                // Only a low-priority active request is put back in the queue; an active request
                // of another type ends with finish.
                if (activeRequest != null && activeRequest.getRequestAttr().overlayType == LOWEST_PRIORITY) {
                    overlayQueueFactory.getOverlayQueue().getQueue().add(activeRequest);
                }
                finish();
            } else if (overlay.getRequestAttr().overlayType.getPriority() == activeOverlay.getRequest().getRequestAttr().overlayType.getPriority() && overlay.getRequestAttr().overlayType == activeOverlay.getRequest().getRequestAttr().overlayType) {
                if (activeOverlay.update(overlay)) {
                    activeRequest = activeOverlay.getRequest();
                } else {
                    overlayQueueFactory.getOverlayQueue().getQueue().add(overlay);
                }
            } else {
                // Lower-priority requests wait and run after the current overlay finishes.
                overlayQueueFactory.getOverlayQueue().getQueue().add(overlay);
            }
        }
    }

    /**
     * Clears the listener whatever argument is passed.
     */
    public void unregisterOnDismissListener(OverlayInterface overlayInterface) {
        this.overlayInterface = null;
    }

    /**
     * Removes the booking's queued requests, then demotes every queued request above priority 8 to
     * LOW_PRIORITY_NEW_BOOKING; a HIGH (10) or FIRST_BOOKING (9) request becomes LOW (8). With
     * nothing on screen, a request saved at pause is taken out of preferences and, if above LOW,
     * queued demoted. A saved LOW request is cleared without being queued.
     */
    public void updatePriority(String bookingId) {
        overlayQueueFactory.getOverlayQueue().onBookingCancelled(bookingId);
        overlayQueueFactory.getOverlayQueue().updatePrioritiesGreaterThan(LOWEST_PRIORITY, LOWEST_PRIORITY);
        if (activeOverlay == null) {
            OverlayRequest request = getOverlayRequestFromPrefAndClear();
            if (request != null) {
                if (request.getRequestAttr().overlayType.getPriority() > LOWEST_PRIORITY.getPriority()) {
                    request.getRequestAttr().overlayType = LOWEST_PRIORITY;
                    overlayQueueFactory.getOverlayQueue().add(request);
                }
            }
        }
    }

    /**
     * Priority order is HIGH (10) over FIRST_BOOKING (9) over LOW (8); NONE (-1) only reports that
     * nothing is running.
     */
    public enum Type {
        HIGH_PRIORITY_NEW_BOOKING(10),
        LOW_PRIORITY_NEW_BOOKING(8),
        FIRST_BOOKING_OVERLAY(9),
        NONE(-1);

        private int priority;

        Type(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    /**
     * Wraps a RequestBuilder holding the booking id, type and creation time; Gson serializes the
     * request through that field.
     */
    public static class OverlayRequest implements Comparable {

        private RequestBuilder requestBuilder;

        public OverlayRequest(RequestBuilder requestBuilder) {
            this.requestBuilder = requestBuilder;
        }

        // Higher priority requests sort first in the priority queue
        @Override
        public int compareTo(Object another) {
            // Example: this HIGH (10) against another LOW (8) returns 8 - 10 = -2, so this one
            // leaves the PriorityQueue first. Equal types return 0, and their relative order is
            // unspecified.
            RequestBuilder builder = ((OverlayRequest) another).getRequestAttr();
            int originalUsersType = requestBuilder.overlayType.getPriority();
            int originalAdminsType = builder.overlayType.getPriority();
            return originalAdminsType - originalUsersType;

        }

        public RequestBuilder getRequestAttr() {
            return requestBuilder;
        }

        public static class RequestBuilder {

            private String bookingId;

            private Type overlayType;

            /**
             * Milliseconds at which the builder was created.
             */
            private long timeStamp = System.currentTimeMillis();

            /**
             * Static factories returning a request of a fixed type for a booking.
             */
            public static OverlayRequest getDefaultHighPriorityRequest(String bookingId) {
                RequestBuilder builder = new RequestBuilder();
                builder.setBookingId(bookingId);
                builder.setOverlayType(Type.HIGH_PRIORITY_NEW_BOOKING);
                return new OverlayRequest(builder);
            }

            public static OverlayRequest getDefaultLowPriority(String bookingId) {
                RequestBuilder builder = new RequestBuilder();
                builder.setBookingId(bookingId);
                builder.setOverlayType(Type.LOW_PRIORITY_NEW_BOOKING);
                return new OverlayRequest(builder);
            }

            public static OverlayRequest getDefaultNewBookingRequest(String bookingId) {
                RequestBuilder builder = new RequestBuilder();
                builder.setBookingId(bookingId);
                builder.setOverlayType(Type.FIRST_BOOKING_OVERLAY);
                return new OverlayRequest(builder);
            }

            /**
             * The request keeps this builder itself rather than a copy, so later setter calls
             * change the request too.
             */
            public OverlayRequest createRequest() {
                return new OverlayRequest(this);
            }

            public String getBookingId() {
                return bookingId;
            }

            public Type getOverlayType() {
                return overlayType;
            }

            public RequestBuilder setOverlayType(Type overlayType) {
                this.overlayType = overlayType;
                return this;
            }

            public RequestBuilder setBookingId(String bookingId) {
                this.bookingId = bookingId;
                return this;
            }

            public long getTimeStamp() {
                return timeStamp;
            }
        }
    }

    /**
     * Holds the queue it last created. getOverlayQueue returns null until createQueue runs, which
     * setupFactory does right after construction.
     */
    private abstract class OverlayQueueFactory {

        private OverlayQueue overlayQueue;

        public abstract OverlayQueue createQueue(PriorityQueue<OverlayRequest> oldQueue);

        public OverlayQueue getOverlayQueue() {
            return overlayQueue;
        }

        public void setOverlayQueue(OverlayQueue overlayQueue) {
            this.overlayQueue = overlayQueue;
        }
    }

    /**
     * Creates the in-memory queue.
     */
    public class ForegroundOverlayQueueFactory extends OverlayQueueFactory {
        @Override
        public OverlayQueue createQueue(PriorityQueue<OverlayRequest> oldQueue) {
            setOverlayQueue(new ForegroundOverlayQueue(oldQueue));
            return getOverlayQueue();
        }
    }

    /**
     * Creates the queue that persists itself to preferences.
     */
    public class BackgroundOverlayQueueFactory extends OverlayQueueFactory {
        @Override
        public OverlayQueue createQueue(PriorityQueue<OverlayRequest> oldQueue) {
            setOverlayQueue(new BackgroundOverlayQueue(oldQueue));
            return getOverlayQueue();
        }
    }

    /**
     * Base of both queues: wraps a PriorityQueue ordered by OverlayRequest.compareTo and provides
     * the cancel and demote operations. Subclasses decide whether changes are saved.
     */
    public abstract class OverlayQueue {

        private PriorityQueue<OverlayRequest> overlayQueue;

        public abstract void add(OverlayRequest overlay);

        /**
         * Empties both the in-memory queue and the stored copy.
         */
        public void clear() {
            Logger.log(TAG + "clear() called.. clearing queue, reset SP");
            overlayQueue.clear();
            PreferencesManager.setString(PriorityQueueString, "");
        }

        public PriorityQueue<OverlayRequest> getQueue() {
            return overlayQueue;
        }

        public boolean isEmpty() {
            return overlayQueue.isEmpty();
        }

        /**
         * Removing through the iterator lets entries be dropped while traversing; booking ids are
         * compared ignoring case.
         */
        public void onBookingCancelled(String bookingId) {
            PriorityQueue<OverlayRequest> queue = getQueue();
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                OverlayRequest overlayRequest = (OverlayRequest) iterator.next();
                if (overlayRequest.getRequestAttr().getBookingId().equalsIgnoreCase(bookingId)) {
                    iterator.remove();
                }
            }
        }

        public abstract OverlayRequest remove();

        public abstract void remove(OverlayRequest overlayRequest);

        /**
         * A null argument gets a new queue with initial capacity 20, which is a starting size, not
         * a limit.
         */
        public void setQueue(PriorityQueue<OverlayRequest> queue) {
            this.overlayQueue = queue;
            if (queue == null) {
                overlayQueue = new PriorityQueue<>(20);
            }
        }

        /**
         * Changes types in place on the queued builders; PriorityQueue does not reorder existing
         * elements when their keys change.
         */
        public void updatePrioritiesGreaterThan(Type currentType, Type updatedType) {
            PriorityQueue<OverlayRequest> queue = getQueue();
            Iterator iterator = queue.iterator();
            Logger.log(TAG + "updatePrioritiesGreaterThan() called..");
            while (iterator.hasNext()) {
                OverlayRequest overlayRequest = (OverlayRequest) iterator.next();
                if (overlayRequest.getRequestAttr().getOverlayType().getPriority() > currentType.getPriority()) {
                    overlayRequest.getRequestAttr().overlayType = updatedType;
                }
            }
        }
    }

    /**
     * Keeps requests in memory only. Construction empties the stored queue, so a later persisted
     * queue does not reload older entries.
     */
    public class ForegroundOverlayQueue extends OverlayQueue {

        public ForegroundOverlayQueue(PriorityQueue<OverlayRequest> setQueue) {
            setQueue(setQueue);
            clearSP();
        }

        public void add(OverlayRequest overlay) {
            getQueue().add(overlay);
        }

        public void clearSP() {
            PreferencesManager.setString(PriorityQueueString, "");
        }

        public void remove(OverlayRequest overlay) {
            getQueue().remove(overlay);
        }

        public OverlayRequest remove() {
            return getQueue().remove();
        }
    }

    /**
     * Writes the whole queue to preferences as JSON after each change made through its own
     * methods, and writes an empty queue as an empty string.
     */
    @Instrumented
    public class BackgroundOverlayQueue extends OverlayQueue {

        /**
         * Writes the queue back right away, because loading from preferences cleared the stored
         * copy.
         */
        public BackgroundOverlayQueue(PriorityQueue<OverlayRequest> setQueue) {
            setQueue(setQueue);
            save();
        }

        /**
         * Reads and clears the stored queue, returning null when nothing is stored. Gson needs the
         * TypeToken to know the element type of the generic PriorityQueue.
         */
        private PriorityQueue<OverlayRequest> getQueueFromPref() {
            Logger.log(TAG + "getQueueFromPref().. ");
            Gson gson = new Gson();
            String serializedString = PreferencesManager.getString(PriorityQueueString, null);
            if (!TextUtils.isEmpty(serializedString)) {
                java.lang.reflect.Type type = new TypeToken<PriorityQueue<OverlayRequest>>() {
                }.getType();
                PriorityQueue<OverlayRequest> queue = GsonInstrumentation.fromJson(gson, serializedString, type);
                Logger.log(TAG + "conversion success");
                PreferencesManager.setString(PriorityQueueString, "");
                return queue;
            } else {
                return null;
            }
        }

        public void add(OverlayRequest overlay) {
            getQueue().add(overlay);
            save();
        }

        @Override
        public void onBookingCancelled(String bookingId) {
            super.onBookingCancelled(bookingId);
            save();
        }

        public void remove(OverlayRequest overlay) {
            getQueue().remove(overlay);
            save();
        }

        public void save() {
            saveQueueInPref(getQueue());
        }

        /**
         * A null or empty queue stores the empty string, which reads back as nothing.
         */
        public void saveQueueInPref(PriorityQueue<OverlayRequest> queue) {
            if (queue != null && !queue.isEmpty()) {
                Gson gson = new Gson();
                String serializedString = GsonInstrumentation.toJson(gson, queue);
                PreferencesManager.setString(PriorityQueueString, serializedString);
                Logger.log(TAG + "background overlay_queue length: " + queue.size());
                Logger.log(TAG + "saving overlay queue: " + serializedString);
            } else {
                PreferencesManager.setString(PriorityQueueString, "");
            }
        }

        @Override
        public void setQueue(PriorityQueue<OverlayRequest> queue){
            // The base class supplies a new queue with capacity 20 when given null. When no queue
            // is carried over, entries persisted in preferences are then merged in, and reading
            // them clears the stored copy.
            super.setQueue(queue);
            PriorityQueue<OverlayRequest> currentQueue = queue == null ? getQueueFromPref() : null;
            if (currentQueue != null && currentQueue.size() >  0) {
                for (OverlayRequest request :
                        currentQueue) {
                    getQueue().add(request);
                }
            }
        }

        /**
         * Same demotion as the base class, then persisted.
         */
        public void updatePrioritiesGreaterThan(Type currentType, Type updatedType) {
            super.updatePrioritiesGreaterThan(currentType, updatedType);
            save();
        }

        /**
         * Throws NoSuchElementException on an empty queue, as PriorityQueue.remove does; runNext
         * checks isEmpty first.
         */
        @Override
        public OverlayRequest remove() {
            OverlayRequest request = getQueue().remove();
            save();
            return request;
        }

    }

    /**
     * Listener told when an overlay starts, from initiate, and when one is dismissed, from
     * notifyObserver.
     */
    public interface OverlayInterface {

        void onStart(Type type, String bookingId);

        void ondismiss(Type type, String bookingId);

    }

}
