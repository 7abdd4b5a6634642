/*
 * Each call asks ownerProducer for an object and returns its ViewModelStore. A null result or one
 * that is not a ViewModelStoreOwner makes the cast throw.
 */
package app.pickuporder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any?) : Function0<ViewModelStore> {
    override operator fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
