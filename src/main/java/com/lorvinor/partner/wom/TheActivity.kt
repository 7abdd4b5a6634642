package com.lorvinor.partner.wom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TheActivity {
    // Supplies the given activity's ViewModelStore
    class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            // Read on each call, so the store current at that moment is returned.
            return activity.viewModelStore
        }
    }
}
