/*
 * Dismisses the soonest-expiring card of each received list once its ttl passes. The nearest card,
 * ignoring Long.MAX_VALUE ttls, replaces any pending job with a coroutine. That coroutine waits
 * out the remaining time and then asks FeedsCardsManager to dismiss the card by id, and only one
 * job is kept at a time.
 */
package app.feeds

import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class FeedsTtlHandler {


    private var ttlJob : Job? = null

    companion object {
        @JvmStatic val instance : FeedsTtlHandler by lazy { FeedsTtlHandler() }
    }

    private fun findNearestExpiring(cards: List<FeedsContentModel>): FeedsContentModel? {
        var nearest: FeedsContentModel? = null
        var minDelay: Long = Long.MAX_VALUE
        cards.forEach { card ->
            if (card.ttl != Long.MAX_VALUE && minDelay > (card.ttl - System.currentTimeMillis())) {
                minDelay = card.ttl - System.currentTimeMillis()
                nearest = card
            }
        }
        return  nearest
    }

    private suspend fun getFlowWithDelay(delayMs: Long) = flow {
             delay(delayMs)
             emit("")
    }

    private fun scheduleTtlJob(card: FeedsContentModel) {
        ttlJob?.cancel()
        ttlJob = CoroutineScope(Dispatchers.Default).launch {
            // A ttl already in the past gives a negative delay, and delay returns at once for it.
            val delayMs = card.ttl - System.currentTimeMillis()
            getFlowWithDelay(delayMs).collect(object: FlowCollector<String?> {
                override suspend fun emit(value: String?) {
                     FeedsCardsManager.getInstance().dismissCard(card.id, "ttl expired")
                }
            })
        }
    }

    fun onCardsReceived(cards: List<FeedsContentModel>) {
        // An empty list, or one with only never-expiring cards, leaves the previous job running.
        findNearestExpiring(cards)?.let { scheduleTtlJob(it) }
    }
}
