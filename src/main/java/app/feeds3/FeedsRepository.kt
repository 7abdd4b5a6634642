/*
 * Persists feed cards as two linked records, a content row and an info row that share a card id,
 * and exposes them as suspend calls, LiveData or callbacks. Inserts and updates convert a
 * FeedsModel into both entities through FeedsConverter. Deletions run on the repository's own
 * scope: they remove both rows, record the ids in preferences and queue cleanup work. They then
 * rebuild the saved list of dynamic-card events from the info rows that remain and log analytics.
 * Two mutexes serialize content updates and the read-modify-write of the deleted-id set.
 */
package app.feeds3

import app.feeds3.FeedsRepositoryUtility.FeedsConverter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.feed.model.FeedsContentEntity
import app.feed.model.FeedsInfoEntity
import app.feed.state.FeedsModel
import app.feed.store.CardStore
import app.feed.store.InfoStore
import app.feeds.FeedsAnalytics
import app.feeds2.FeedsManager
import app.preferences.AppPreferences
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import com.lorvinor.oladriver.feeds.model.FeedsFailureModel
import com.lorvinor.oladriver.feeds.model.FeedsInfoModel
import com.lorvinor.oladriver.feeds.repository.room.FeedsDatabase
import feeds.work.FeedsWorkRequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FeedsRepository {
    interface CountCallback {
        fun onResult(count: Int)
    }

    /**
     * The database is opened once per repository, at construction, using the application context.
     */
    private val database = FeedsDatabase.getDatabase(OlaApplication.getContext())
    private val contentDao: CardStore = database.cardDao()
    private val infoDao: InfoStore = database.cacheDao()
    /**
     * SupervisorJob keeps one failed deletion coroutine from cancelling the others launched on
     * this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val mutex = Mutex()
    private val deletedIdsMutex = Mutex()

    suspend fun isCardAvailable(id: String): Boolean {
        // A card counts as available only when both its content count and its info count are
        // non-zero. A zero content count skips the info query.
        return if(contentDao.getCardShowCount(id) != 0) {
            infoDao.getInfoShowCount(id) != 0
        } else
            false
    }

    suspend fun insertFeedsCard(card: FeedsModel) {
        withContext(Dispatchers.IO) {
            // Any failure is caught, logged to analytics and not rethrown. If the info insert
            // fails after the content insert succeeds, the content row stays.
            try {
                val contentEntity = FeedsConverter.feedsModelToContentEntity(card)
                contentDao.insertCard(contentEntity)
                val infoEntity = FeedsConverter.feedsModelToInfoEntity(card)
                infoDao.insertInfo(infoEntity)
            } catch (e: Exception) {
                e.printStackTrace()
                val feedsFailureModel = FeedsFailureModel(card.id, "db_insert_failure", e.localizedMessage)
                FeedsAnalytics.logFailure(feedsFailureModel)
            }
        }
    }

    /**
     * Unlike insertFeedsCard, this method does not switch dispatcher, so the DAO calls run on the
     * caller's context.
     */
    suspend fun updateFeedsCard(card: FeedsModel) {
        val contentEntity = FeedsConverter.feedsModelToContentEntity(card)
        // A dynamic card that has not been seen yet is saved with an empty template.
        if (isDynamicUnseen(card)) {
            contentEntity.template = ""
        }
        contentDao.updateCard(contentEntity)
        val existingInfoEntity: FeedsInfoEntity? = infoDao.getInfoById(card.id)
        // An existing info row is merged with the card. When no row exists, a fresh info entity is
        // built from the card instead.
        val mergedInfoEntity = existingInfoEntity?.let { FeedsConverter.mergeInfoEntity(card, it) }
            ?: FeedsConverter.feedsModelToInfoEntity(card)
        infoDao.updateInfo(mergedInfoEntity)
    }

    suspend fun updateFeedsCardContent(card: FeedsContentModel) {
        // The mutex serializes content updates made through this method only. A card that converts
        // to null is skipped silently.
        mutex.withLock {
            val converter = FeedsConverter.toContentEntity(card)
            if (converter != null) {
                contentDao.updateCard(converter)
            }
        }
    }

    suspend fun updateFeedsCardInfo(card: FeedsInfoModel) {
        withContext(Dispatchers.IO) {
            val entity = FeedsConverter.toInfoEntity(card)
            infoDao.updateInfo(entity)
        }
    }

    fun updateFeedsCardShown(id: String) {
        // Fire-and-forget: this uses a new scope rather than the shared one, so the caller cannot
        // await or cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            contentDao.updateFeedsCardShown(id)
        }
    }

    suspend fun getAllExpiredFeedsCards(): List<String> = withContext(Dispatchers.IO) {
        // A card counts as expired relative to the current wall-clock time in milliseconds.
        val entities: List<String> = contentDao.getExpiredCardIds(System.currentTimeMillis())
        entities
    }

    suspend fun getAllFeedsCardsInfo(): List<FeedsInfoModel> = withContext(Dispatchers.IO) {
        val entities: List<FeedsInfoModel> = FeedsConverter.toInfoModels(
            infoDao.getAllInfos()
        )
        entities
    }

    fun getFeedsCardsLiveData(): LiveData<List<FeedsContentModel>> {
        // The conversion to models runs again each time the underlying card list emits.
        val transform = Transformations.map(contentDao.getCardsLiveData()) {
            toModelList(it)
        }
        return transform
    }

    suspend fun getFeedsCardContentFromId(id: String): FeedsContentModel? {
        val result = withContext(Dispatchers.IO) {
            contentDao.getCardById(id)?.let { FeedsConverter.toContentModel(it) }
        }

        return result
    }

    suspend fun getFeedsCardInfoFromId(id: String): FeedsInfoModel? {
        return withContext(Dispatchers.IO) {
            infoDao.getInfoById(id)?.let { FeedsConverter.toInfoModel(it) }
        }
    }

    fun deleteAllCards() {
        scope.launch {
            contentDao.clearFeedCards()
            infoDao.clearInfos()
        }
    }

    fun deleteFeedsCard(id: String, reason: String) {
        scope.launch {
            deleteCardContent(id)
            deleteCardInfo(id)
            // The deleted-id set is read, extended and written back under deletedIdsMutex, so
            // concurrent deletions do not overwrite each other's additions. The hash set drops
            // duplicate ids.
            deletedIdsMutex.withLock {
                val deleteIds = AppPreferences.getInstance().feedsDeletedRequestIds.toHashSet()
                deleteIds?.add(id)
                AppPreferences.getInstance().saveFeedsDeletedRequestIds(deleteIds?.toList())
            }
            clearCache()
            // This runs after the info row is deleted, so the removed card's events drop out of
            // the rebuilt subscription list.
            recreateFeedsEventsList()
            FeedsAnalytics.logDeleted(id, reason)
        }
    }

    fun deleteFeedsCardList(idList: List<String>, reason: String, hasToDeleteFromOrigin: Boolean) {
        scope.launch {
            deleteCardContents(idList)
            deleteCardInfos(idList)
            // When the flag is false, the ids are neither recorded as deleted nor is the cleanup
            // work queued. Events are still rebuilt and each id is still logged.
            if (hasToDeleteFromOrigin) {
                deletedIdsMutex.withLock {
                    val deleteIds = AppPreferences.getInstance().feedsDeletedRequestIds.toHashSet()
                    deleteIds?.addAll(idList)
                    AppPreferences.getInstance().saveFeedsDeletedRequestIds(deleteIds?.toList())
                }
                clearCache()
            }
            recreateFeedsEventsList()
            removeNotifications(idList, reason)

        }
    }

    private suspend fun deleteCardContent(id: String) {
        contentDao.deleteCard(id)
    }

    private suspend fun deleteCardInfo(id: String) {
        infoDao.deleteInfo(id)
    }

    /**
     * The list-based deletions go through the DAO's expired-card methods, whatever the reason
     * passed in.
     */
    private suspend fun deleteCardContents(idList: List<String>) {
        contentDao.deleteExpiredCards(idList)
    }

    private suspend fun deleteCardInfos(idList: List<String>) {
        infoDao.deleteExpiredInfos(idList)
    }

    /**
     * Nothing local is cleared here. The method only enqueues one-time work with
     * FeedsWorkRequestManager.
     */
    private fun clearCache() {
        val feedsWorker = FeedsWorkRequestManager()
        feedsWorker.enqueueOneTimeDeleteNotification()
    }

    // Collects the distinct events of all dynamic cards and re-registers for them.
    private suspend fun recreateFeedsEventsList() {
        val infoList = infoDao.getAllInfos()
        val events = ArrayList<String>()
        for (item in infoList) {
            // Example: dynamic cards whose events are [a, b] and [b, c] yield the saved list {a,
            // b, c}. A hash set gives no fixed order.
            if (item.cardType == "dynamic" && item.dataSource != null) {
                events.addAll(item.dataSource.events)
            }
        }
        val set = events.toHashSet()
        AppPreferences.getInstance().saveFeedsSubscriptionEvents(set.toList())
        FeedsManager.instance.reregister()
    }

    fun isDynamicCard(card: FeedsInfoModel): Boolean = card.cardType == "dynamic"
    /**
     * A card is treated as unseen only when it is dynamic and its dataSource is not marked seen.
     */
    fun isDynamicUnseen(card: FeedsModel): Boolean = (card.cardType == "dynamic" && !card.dataSource.isSeen)

    private fun removeNotifications(allData: List<String>, reason: String) {
        // Despite the method's name, this only logs a deletion event for each id.
        allData.forEach { id ->
            FeedsAnalytics.logDeleted(id, reason)
        }
    }

    private fun toModelList(list: List<FeedsContentEntity>): List<FeedsContentModel> {
        return FeedsConverter.toContentModels(list)
    }

    fun getTotalCardsCount(countAccessor: CountCallback): Unit {
        CoroutineScope(Dispatchers.IO).launch {
            val totalCount = contentDao.getTotalCardCount()
            // The callback runs on an IO thread, so a caller that updates UI must switch threads
            // itself.
            countAccessor.onResult(totalCount)
        }
    }

    companion object {
        @JvmStatic
        val instance by lazy { FeedsRepository() }
    }
}
