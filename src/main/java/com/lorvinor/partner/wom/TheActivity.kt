package com.lorvinor.partner.wom

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import framework.routing.screen.Screen

/**
 * Hosts the work-order screens, one task screen at a time.
 */
class TheActivity : AppCompatActivity() {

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
