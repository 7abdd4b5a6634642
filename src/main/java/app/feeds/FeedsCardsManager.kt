/*
 * Keeps incoming feed cards in step with the local repository and with the work-request store that
 * drives card requests. checkAndInsertFeedsCards drops cards whose ids are on the saved deleted
 * list and validates the rest. It then inserts or updates each valid card in FeedsRepository,
 * merging its events into the saved subscription list and adding or replacing its request when the
 * repository reports it as dynamic and unseen. The dismiss methods remove cards from both the
 * repository and the request store, and onFeedsInitialized clears expired cards and starts
 * requests for dynamic cards that lack one. A shared mutex serialises the insert pass with the
 * initialization pass.
 */
package app.feeds

import app.feed.state.FeedsModel
import app.feeds2.FeedsManager
import app.feeds3.FeedsRepository
import app.preferences.AppPreferences
import app.util.Logger2
import com.google.gson.Gson
import com.lorvinor.oladriver.feeds.model.FeedsFailureModel
import feeds.work.FeedsWorkRequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FeedsCardsManager {

    private val feedsRepository = FeedsRepository.instance
    /**
     * Held by checkAndInsertFeedsCards for its whole pass and by onFeedsInitialized while it
     * launches its job; the dismiss methods do not take it.
     */
    private val mutex = Mutex()
    private val feedsCardStore = FeedsWorkRequestManager()

    /**
     * Runs on the IO dispatcher under the mutex. An exception outside the inner analytics try ends
     * the whole batch, so cards after the failing one are not processed in that call.
     */
    suspend fun checkAndInsertFeedsCards(feedsCards: List<FeedsModel>) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                // Tracks the card in progress so the outer catch can name it; it stays null if the
                // failure happens before the loop reaches a card.
                var feedsCard: FeedsModel? = null
                try {
                    var filteredCards = filterDismissedCards(feedsCards)
                    var deletedFeedsRequestIdList = AppPreferences.getInstance().feedsDeletedRequestIds
                    for (card in filteredCards) {
                        feedsCard = card
                        if(isValidCard(card)) {
                            // A stored card that is dynamic and unseen gets its events merged and
                            // its request replaced before the row is updated; any other stored
                            // card is only updated.
                            if (feedsRepository.isCardAvailable(card.id) && feedsRepository.isDynamicUnseen(card)) {
                                addFeedsEvents(card)
                                feedsCardStore.replaceCard(card)
                                feedsRepository.updateFeedsCard(card)
                            } else if (feedsRepository.isCardAvailable(card.id)) {
                                feedsRepository.updateFeedsCard(card)
                            } else {
                                // A new card is always inserted; only a dynamic unseen one also
                                // gets its events merged and a new request.
                                if (feedsRepository.isDynamicUnseen(card)) {
                                    addFeedsEvents(card)
                                    feedsCardStore.addCard(card)
                                }
                                feedsRepository.insertFeedsCard(card)
                                try {
                                    var feedsJson = Gson().toJson(card)
                                    FeedsAnalytics.logReceived(card.id, feedsJson,
                                        AppPreferences.getInstance().lastFeedsDataTimestamp)
                                } catch (ex: Exception) {
                                    // A failure while serialising or logging this card is
                                    // reported, but the loop goes on with the remaining cards.
                                    FeedsAnalytics.logFailure(FeedsFailureModel(card.id, reason = ex.message))
                                }

                            }
                        } else {
                            // Invalid cards are appended to the deleted-id list read from
                            // preferences and logged with the validation reason.
                            deletedFeedsRequestIdList.add(card.id)
                            FeedsAnalytics.logDeleted(card.id, DISMISS_REASON_VALIDATION_FAILED)
                        }
                    }

                    // Filtering edits the input list itself, so an input whose cards were all
                    // dismissed also reaches this branch; for example, three cards all on the
                    // deleted list leave both lists empty.
                    if(feedsCards.isEmpty() || filteredCards.isEmpty()) {
                        FeedsAnalytics.logFailure(FeedsFailureModel("",
                            reason = FEEDS_CONTENT_DATA_NULL_FAILURE))
                    }
                    // Runs after every pass that does not throw, including an empty one, through a
                    // new request manager rather than the field.
                    FeedsWorkRequestManager().enqueueOneTimeDeleteNotification()
                } catch (ex: Exception) {
                    Logger2.logInfo(TAG," Feeds failed reason : ${ex.localizedMessage}")
                    ex.printStackTrace()
                    var cardId = feedsCard?.id ?: "null-card-id"
                    FeedsAnalytics.logFailure(FeedsFailureModel(cardId, reason = ex.localizedMessage))
                }
            }
        }
    }

    // Removes dismissed cards from the given list in place
    private fun filterDismissedCards(feedsCards: List<FeedsModel>): List<FeedsModel> {
        val deletedFeedsRequestIdList = AppPreferences.getInstance().feedsDeletedRequestIds
        if(deletedFeedsRequestIdList == null || deletedFeedsRequestIdList.isEmpty()) {
            return feedsCards
        }
        // Reached only when there are deleted ids; the caller's list must then be an ArrayList,
        // and the returned list is that same object.
        val filteredCards = feedsCards as ArrayList<FeedsModel>
        val iterator = filteredCards.iterator()
        while (iterator.hasNext()) {
            val card = iterator.next()
            if (deletedFeedsRequestIdList.contains(card.id)) {
                iterator.remove()
            }
        }
        return filteredCards
    }



    /**
     * A card is valid only when its id and template id are non-empty, its family is known to
     * FeedsCardManager, its type is exactly static or dynamic, and it passes isEligibleForDisplay.
     */
    private fun isValidCard(feedsCard: FeedsModel): Boolean {
        return feedsCard.id.isNotEmpty() && feedsCard.templateId.isNotEmpty() &&
                FeedsCardManager.isKnownFamily(feedsCard.family) &&
                (feedsCard.cardType == "static" || feedsCard.cardType == "dynamic") &&
               isEligibleForDisplay(feedsCard)
    }

    /**
     * Static cards need a valid data source, while dynamic cards pass only when their poll source
     * is not valid. For example, a dynamic card with a valid poll returns false and is rejected by
     * the caller.
     */
    private fun isEligibleForDisplay(feedsCard: FeedsModel): Boolean {
        return (feedsCard.cardType == "static" && feedsCard.dataSource.isValid())
                || (feedsCard.cardType == "dynamic" && !feedsCard.dataSource.poll.isValid())
    }

    /**
     * Saved events [a, b] plus card events [b, c] are saved as a, b and c once each, in the hash
     * set's order rather than insertion order, before FeedsManager re-registers.
     */
    private fun addFeedsEvents(feedsCard: FeedsModel) {
        val eventList = feedsCard.dataSource.events
            val connectProviderEventList =
                if (AppPreferences.getInstance().feedsSubscriptionEvents.isNullOrEmpty()) {
                    arrayListOf<String>()
                } else {
                    AppPreferences.getInstance().feedsSubscriptionEvents
                }
            val eventSet = connectProviderEventList.toHashSet()
            eventSet.addAll(eventList)
            val connectModifiedEventList = eventSet.toList()
            AppPreferences.getInstance().saveFeedsSubscriptionEvents(connectModifiedEventList)
            FeedsManager.instance.reregister()
    }

    /**
     * Removes the card from the repository and drops its request, if any, so the two stores stay
     * in step.
     */
    fun dismissCard(id: String, reason: String) {
        feedsRepository.deleteFeedsCard(id, reason)
        feedsCardStore.deleteRequestIfPresent(id)
    }

    /**
     * ignoreEligibility is passed through to the repository unchanged.
     */
    fun dismissCards(
        idList: List<String>,
        reason: String,
        ignoreEligibility: Boolean
    ) {
        feedsRepository.deleteFeedsCardList(idList, reason, ignoreEligibility)
        feedsCardStore.deleteRequests(idList)
    }

    suspend fun onFeedsInitialized() {
        mutex.withLock {
            // The job runs in a new scope, so the lock covers only launching it and the function
            // can return before the expired cards are cleared.
            CoroutineScope(Dispatchers.IO).launch {
                // Expired cards are dismissed first, with the TTL reason and ignoreEligibility set
                // to true.
                dismissCards(
                    feedsRepository.getAllExpiredFeedsCards(),
                    DISMISS_REASON_TTL_EXPIRED,
                    true
                )
                // start requests for dynamic cards that have none active
                FeedsRepository.instance
                        .getAllFeedsCardsInfo()
                        .forEach {
                            if (feedsRepository.isDynamicCard(it) && !feedsCardStore.hasActiveRequest(it.id)) {
                                feedsCardStore.addCardInfo(it)
                            }
                        }
            }
        }

    }

    companion object {
        /**
         * Created on first access; lazy's default mode synchronises that first creation across
         * threads.
         */
        private val sharedInstance: FeedsCardsManager by lazy { FeedsCardsManager() }

        @JvmStatic
        fun getInstance(): FeedsCardsManager {
            return sharedInstance
        }

        /**
         * Reason strings passed to the repository and to analytics; this class uses the TTL,
         * validation and content-data-null values.
         */
        const val DISMISS_REASON_TTL_EXPIRED = "ttl expired"
        const val DISMISS_REASON_CTA_EXPIRED = "cta expired"
        const val DISMISS_REASON_VALIDATION_FAILED = "card validation failed"
        const val DISMISS_REASON_CONNECT = "dismissed from connect"
        const val POLLING_RETRY_ATTEMPT_EXHAUSTED = "polling retry attempts exhausted"
        const val EXCEPTION = "exception"
        const val FEEDS_DB_INSERT_EVENT_FAILURE = "db_insert_failure"
        const val FEEDS_SHOWN_EVENT_FAILURE = "shown_event_failure"
        const val FEEDS_CONTENT_DATA_NULL_FAILURE = "content_data_null"

        const val TAG = "Feeds"
    }

}
