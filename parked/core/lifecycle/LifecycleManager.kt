/*
 * Routes app-wide lifecycle work through one singleton. registerApplication installs two things,
 * each at most once and guarded by the same lock: a process-level observer on
 * ProcessLifecycleOwner and an activity-callbacks object on the Application. enableSdk and
 * initialize each hand one Context to a fixed series of managers, and initialize also passes it to
 * registered ContextCallback listeners on an executor thread. The per-activity methods forward
 * straight to InAppManager. Most methods catch Throwable and log it at level 1 instead of
 * rethrowing.
 */
package core.lifecycle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppExecutors
import app.core.FeatureFlags
import app.features.FeatureManager
import app.listeners.ContextCallback
import app.location.LocationFilter
import app.log.Logger2
import app.modules.ModuleManager
import app.tasks.TaskManager
import app.thread.ThreadUtils
import com.moengage.core.internal.lifecycle.GlobalApplicationLifecycleObserver
import com.moengage.core.internal.push.PushManager
import inapp.InAppManager
import java.util.Collections
import java.util.LinkedHashSet

object LifecycleManager {

    /**
     * Suppresses the static-field-leak lint warning; the observer is built from the application
     * Context that registerApplication passes in, not from an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private var lifecycleObserver: GlobalApplicationLifecycleObserver? = null
    /**
     * Becomes non-null once the callbacks are created, and registerActivityLifecycleObserver
     * checks it to avoid registering a second time.
     */
    private var activityCallbacks: MenuItemModel? = null
    /**
     * Insertion-ordered, so listeners are called in the order they were added, and adding an equal
     * listener again keeps a single entry. Nothing in this object removes a listener, so each one
     * added is called on every later initialize.
     */
    private val listeners = Collections.synchronizedSet(LinkedHashSet<ContextCallback>())
    /**
     * Shared monitor for registerApplication and both one-time registration steps; Kotlin monitors
     * are reentrant, so the nested synchronized blocks reached from registerApplication don't
     * deadlock.
     */
    private val lock = Any()

    private val tag = "Core_LifecycleManager"

    fun addListener(listener: ContextCallback) {
        listeners.add(listener)
    }

    /**
     * Submitting to the executor lets initialize return without waiting on listeners. This catch
     * covers only getting the executor and submitting the task; failures inside listeners are
     * handled by notifyListeners.
     */
    private fun notifyListenersInBackground(context: Context) {
        try {
            AppExecutors.getExecutor().execute {
                notifyListeners(context)
            }
        } catch (e: Throwable) {
            Logger2.log(1, e) {
                "$tag notifyListeners() : "
            }
        }
    }

    /**
     * Passes the context to every registered listener. A failing listener does not stop the
     * others from being notified.
     */
    private fun notifyListeners(context: Context) {
        // A synchronized set uses itself as its lock, so holding it here blocks a concurrent
        // addListener until every listener has run, and the set is never changed mid-iteration.
        synchronized(listeners) {
            try {

                for (listener in listeners) {
                    // One listener throwing an Exception is logged and the loop moves on to the
                    // next; an Error escapes to the outer catch and ends the loop for the
                    // remaining listeners.
                    try {
                        listener.accept(context)
                    } catch (e: Exception) {
                        Logger2.log(1, e) {
                            "$tag notifyListeners() : "
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger2.log(1, e) {
                    "$tag notifyListeners() : "
                }
            }
        }
    }

    /**
     * This method gets called when the application goes to "Background".
     *
     * @param context Context
     */
    fun initialize(context: Context) {
        Logger2.log {
            "$tag onAppBackground() : Application goes to background."
        }
        // Debug mode is turned off and LocationFilter is called synchronously, while the listener
        // calls run later on the executor and may finish after this method returns.
        FeatureFlags.setDebugMode(false)
        LocationFilter.onAppBackground(context)
        notifyListenersInBackground(context)
    }

    /**
     * Registers for the application and activity lifecycle observers.
     */
    fun registerApplication(application: Application) {
        synchronized(lock) {
            Logger2.log {
                "$tag registerForObservers() : "
            }
            // The application Context outlives any Activity, which is why it is the one handed to
            // the long-lived process observer.
            val context: Context = application.applicationContext
            // register application lifecycle
            registerForApplicationLifecycle(context)
            // register activity lifecycle
            registerActivityLifecycleObserver(application)
        }
    }

    /**
     * Creates the application lifecycle observer once and adds it to
     * {@link ProcessLifecycleOwner}. When not called on the main thread, adding the observer
     * is posted to a {@link Handler} on the main {@link Looper}.
     *
     * @param context Application Context
     */
    private fun registerForApplicationLifecycle(context: Context) {
        try {
            Logger2.log {
                "$tag registerForApplicationLifecycle() : "
            }
            // Unlocked fast-path check; the repeated check inside the lock stops two racing
            // callers from both creating an observer.
            if (null != lifecycleObserver) {
                return
            }
            synchronized(lock) {
                if (null != lifecycleObserver) {
                    return
                }
                // Assigned before the observer is added, so the task posted in the else branch
                // finds the field non-null.
                lifecycleObserver = GlobalApplicationLifecycleObserver(context)
                // ProcessLifecycleOwner's lifecycle requires addObserver on the main thread, so
                // callers on other threads post the add to the main looper instead of running it
                // here.
                if (ThreadUtils.isMainThread()) {
                    addLifecycleObserver()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        addLifecycleObserverOnMainThread()
                    }
                }
            }
        } catch (e: Throwable) {
            Logger2.log(1, e) {
                "$tag registerForApplicationLifecycle() : "
            }
        }
    }

    /**
     * Runs {@link #addLifecycleObserver()} from the main looper.
     */
    private fun addLifecycleObserverOnMainThread() {
        addLifecycleObserver()
    }

    /**
     * Adds the application lifecycle observer to {@link ProcessLifecycleOwner}.
     */
    private fun addLifecycleObserver() {
        try {
            Logger2.log {
                "$tag addObserver() : "
            }
            // The !! below relies on this check; nothing in this object sets the field back to
            // null.
            if (null == lifecycleObserver) {
                return
            }
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver!!)
        } catch (e: Throwable) {
            Logger2.log(1, e) {
                "$tag addObserver() : "
            }
        }
    }

    /**
     * Registers the activity lifecycle callbacks for the current application once.
     *
     * @param application Application object
     */
    private fun registerActivityLifecycleObserver(application: Application) {
        try {
            Logger2.log {
                "$tag registerActivityLifecycleObserver() : "
            }
            if (null != activityCallbacks) {
                return
            }
            // Same double check as registerForApplicationLifecycle, so the callbacks object is
            // created and registered with the Application at most once.
            synchronized(lock) {
                if (null == activityCallbacks) {
                    activityCallbacks = MenuItemModel()
                    application.registerActivityLifecycleCallbacks(activityCallbacks)
                }
            }
        } catch (e: Throwable) {
            Logger2.log(1, e) {
                "$tag registerActivityLifecycleObserver() : "
            }
        }
    }

    /**
     * This method gets called when the application comes to "Foreground".
     *
     * @param context Context
     */
    fun enableSdk(context: Context) {
        try {
            Logger2.log {
                "$tag onAppForeground() : Application in foreground."
            }
            // Calls run in a fixed order under one try, so an exception from any of them skips
            // every later call. For example, a throw in InAppManager.initialise means
            // ModuleManager, TaskManager and FeatureManager are not reached.
            FeatureFlags.setDebugMode(true)
            LocationFilter.onAppForeground(context)
            PushManager.g(context)
            InAppManager.initialise(context)
            PushManager.a(context)
            ModuleManager.onAppForeground(context)
            TaskManager.onAppForeground(context)
            FeatureManager.onAppForeground(context)
        } catch (e: Throwable) {
            Logger2.log(1, e) {
                "$tag onAppForeground() : "
            }
        }
    }

    /**
     * These four methods forward to InAppManager without a catch, so anything it throws propagates
     * to the caller.
     */
    fun onActivityCreated(activity: Activity) {
        InAppManager.onActivityCreated(activity)
    }

    fun onActivityStarted(activity: Activity) {
        InAppManager.onActivityStarted(activity)
    }

    fun onActivityResumed(activity: Activity) {
        InAppManager.onActivityResumed(activity)
    }

    fun onActivityPaused(activity: Activity) {
        InAppManager.onActivityPaused(activity)
    }
}
