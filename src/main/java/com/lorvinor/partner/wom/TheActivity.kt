package com.lorvinor.partner.wom

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di3.TaskUpdate
import app.state.ActionDialogState
import app.state.ActivityStateCancelled
import app.state.ActivityStateReady
import app.workorder.StringIds
import app.workorder.WorkOrderViewModel
import app.workorder2.VibrationHelper
import com.lorvinor.oladriver.R
import framework.routing.screen.Screen
import framework.routing.screen.ScreenRouter
import language.LanguageSetting
import screen.ScreenDependency
import ui.ActivityComponent

/**
 * Hosts the work-order screens, one task screen at a time.
 */
class TheActivity : AppCompatActivity() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var languageSetting: LanguageSetting

    lateinit var taskUpdate: TaskUpdate

    lateinit var vibrationHelper: VibrationHelper

    lateinit var screenDependency: ScreenDependency

    lateinit var activityComponent: ActivityComponent

    private lateinit var screenRouter: ScreenRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so fragments restored there find the graph.
        activityComponent = WorkOrderApplication.appComponent.activityComponentFactory().create(this)
        activityComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wo_activity)
        screenRouter = ScreenRouter(this, R.id.wo_screens)
        val viewModel = ViewModelProvider(this, viewModelFactory)[WorkOrderViewModel::class.java]
        viewModel.state.observe(this) { state ->
            if (state is ActivityStateReady) {
                screenRouter.showScreen(state.screen)
            }
        }
        viewModel.banner.observe(this) { state ->
            when (state) {
                // Once the driver has read the reason, the cancelled order is closed.
                is ActivityStateCancelled -> AlertDialog.Builder(this)
                    .setTitle(StringIds.default)
                    .setMessage(state.reason)
                    .setCancelable(false)
                    .setPositiveButton(StringIds.positiveButtonDefault) { _, _ -> screenRouter.showScreen(idleScreen()) }
                    .show()
                is ActionDialogState -> AlertDialog.Builder(this)
                    .setTitle(state.title)
                    .setMessage(state.message)
                    .setPositiveButton(StringIds.positiveButtonDefault, null)
                    .show()
                else -> {}
            }
        }
    }

    companion object {

        /**
         * Opens the work-order screens from any context, on top of whatever is showing.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, TheActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun launch(context: Context) = start(context)

        /**
         * The screen shown when no task is left: it has no fragment, so ScreenRouter closes the
         * work order and hands back to the driver app.
         */
        fun idleScreen(): Screen = IdleScreen
    }

    private object IdleScreen : Screen {
        private fun readResolve(): Any = IdleScreen
        override val fragment: Fragment? get() = null
        override val tag: String get() = "idle"
    }

    // Supplies the given activity's ViewModelStore
    class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            // Read on each call, so the store current at that moment is returned.
            return activity.viewModelStore
        }
    }
}
