/*
 * Exposes the feed cards to display by merging cards from app.feeds3.FeedsRepository with the
 * contextual cards of FeedsCommPropertyManager. The merged list is then filtered and sorted
 * through FeedsCardManager. Creating the shared instance, or calling initialiseFeeds directly,
 * starts card initialisation and periodic background work. This is skipped when the current duty
 * mode is off_duty and feeds are disabled for it.
 */
package app.feeds

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import feeds.work.FeedsWorkRequestManager
import app.preferences.AppPreferences
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedsRepository {

    init {
        initialiseFeeds()
    }

    // Combines the fetched feed cards with the contextual comm property cards
    private fun combineFeeds(feedsLiveData:LiveData<List<FeedsContentModel>>) : LiveData<List<FeedsContentModel>>{
       return CombinedLiveData(
           feedsLiveData,
           FeedsCommPropertyManager.getInstance().feeds
       ) { listA, listB ->
           mergeLists(listA, listB)
       }
    }

    private fun mergeLists(
        listA: List<FeedsContentModel>?,
        listB: List<FeedsContentModel>?
    ): List<FeedsContentModel> {
        // Fetched cards come first and contextual cards follow. A null or empty list adds nothing,
        // and the result is always a new list.
        val mergedList = arrayListOf<FeedsContentModel>()
        listA?.let {
            if (it.isNotEmpty()) {
                mergedList.addAll(it)
            }
        }
        listB?.let {
            if (it.isNotEmpty()) {
                mergedList.addAll(it)
            }
        }
        return mergedList
    }

    /**
     * Each read builds a new CombinedLiveData and mapping, so observers should keep the instance
     * they get rather than read the property again.
     */
    val feedCards: LiveData<List<FeedsContentModel>>
        get() = Transformations.map(
            combineFeeds(app.feeds3.FeedsRepository.instance.getFeedsCardsLiveData())
        ) {
            FeedsCardManager.instance.filterAndSort(it)
        }

    companion object {
        private val lazyInstance = lazy(InstanceFactory())

        @JvmStatic
        val instance: FeedsRepository
            get() = lazyInstance.value

        @JvmStatic
        fun initialiseFeeds() {
            // Returning here skips both the initialisation call and the work scheduling.
            if (AppPreferences.getInstance().currentDutyMode == "off_duty") {
                if (!AppPreferences.getInstance().isFeedsEnabledInOffDuty)
                    return
            }

            // onFeedsInitialized runs on an IO coroutine, while the work requests are enqueued on
            // the calling thread without waiting for it.
            CoroutineScope(Dispatchers.IO).launch {
                FeedsCardsManager.getInstance().onFeedsInitialized()
            }
            FeedsWorkRequestManager().run {
                enqueuePeriodicCardsPolling(false)
                enqueuePeriodicDeleteNotification(false)
            }
        }

    }
    private class InstanceFactory : Function0<FeedsRepository> {
        override fun invoke(): FeedsRepository = FeedsRepository()
    }
}
