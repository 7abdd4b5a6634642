package com.lorvinor.partner.wom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.AppComponent
import app.di.DaggerAppComponent
import alerts.SelfCheckAlertManager
import app.wom.core.Initializer
import com.lorvinor.volley.OlaVolleyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Consider this as application class.
abstract class WorkOrderApplication : OlaVolleyApplication() {

    /**
     * Filled by injectApplication in initialize(); reading it earlier throws.
     */
    lateinit var initializer: Initializer

    private val sharedHelper = SelfCheckAlertManager

    companion object {

        private val mutableState  = MutableLiveData(State.None)

        val state = mutableState as LiveData<State>

        fun setState(state: State) {
            // Repeating the current state is ignored, so observers are not notified again.
            if (mutableState.value != state) {
                // LiveData only accepts a direct value set from the main thread.
                mutableState.value = state
            }
        }

        /**
         * Assigned only in initialize(); reading it before then throws.
         */
        lateinit var appComponent : AppComponent

    }

    // Consider this as the scope of the app.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    protected fun initialize() {

        // Initialize the app component
        appComponent = DaggerAppComponent.factory().create(this)

        // Injecting the dependencies
        appComponent.inject(this)

        // Nothing to start if the initializer is already initialized
        if (initializer.isInitialized()) {
            // The component is still rebuilt and injected even when this returns early.
            return
        }

        // Lets start the config
        scope.launch {
            initializer.startConfig()
        }

        // Lets start fetching work orders
        scope.launch {
            initializer.startWorkOrderFetch()
        }

        // These three run concurrently, so fetch and sync do not wait for config. The supervisor
        // keeps one failure from cancelling the others.
        scope.launch {
            initializer.startSync()
        }
    }

    enum class State {
        None,
        Started,
        Cancelled,
        Finished
    }

    override fun onCreate() {
        super.onCreate()
    }

    abstract fun onAppStart()

    abstract fun onFinish()

    abstract fun onStatusChanged(status: Int)

    abstract fun handleMessage(
        code: Int,
        message: String,
        requiredKeys: Map<String, String>
    )

    abstract fun getVersionCode() : Int

    /**
     * Builds the work-order graph and starts config, fetch and sync; util.WorkOrderInitializer
     * calls it at the app's start.
     */
    internal fun initializeWorkOrders() = initialize()
}
