/*
 * Merges two LiveData sources of the same type: each emission caches that source's latest value
 * and reruns combine over both caches, passing null for a source that has not emitted yet.
 */
package app.feeds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinedLiveData<T>(
    source1: LiveData<T>,
    source2: LiveData<T>,
    private val combine: (data1: T?, data2: T?) -> T
) : MediatorLiveData<T>() {

    private var data1: T? = null
    private var data2: T? = null

    init {

        super.addSource(source1) {
            data1 = it
            value = combine(data1, data2)
        }
        super.addSource(source2) {
            data2 = it
            value = combine(data1, data2)
        }
    }

    /**
     * Throws, so no sources beyond the two attached in init can be added or removed.
     */
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <S : Any?> removeSource(toRemote: LiveData<S>) {
        throw UnsupportedOperationException()
    }
}
