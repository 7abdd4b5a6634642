/*
 * Resolves a ViewModelStore on demand: each invocation calls the owner producer again and returns
 * that owner's store.
 */
package deliverorder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
