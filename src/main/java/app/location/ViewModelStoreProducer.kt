package app.location

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Produces the [ViewModelStore] of the owner returned by [ownerProducer]
 */
internal class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {

    /***
     * Invocation method to return instance of viewModelStore
     *
     * returns: ViewModelStore
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
