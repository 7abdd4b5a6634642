/*
 * Reports each feed card once when it first appears on screen. A newly seen card is marked shown,
 * updated in the repository and logged as a "shown" analytics event. A scroll listener from
 * attachScrollListener drives this: the first scroll event handles position 0, and each time
 * scrolling stops the visible range is handled. Each new card starts two IO coroutines, one for
 * the repository and one for analytics.
 */
package app.decoration

import app.feeds.FeedsAnalytics
import app.feeds3.FeedsRepository
import app.feeds4.FeedsAdapter
import app.util.Logger2
import app.util.TimeFormatter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import com.lorvinor.oladriver.feeds.model.FeedsFailureModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FeedsInstrumentationUtility {

    /**
     * Shared by every FeedsScrollListener built from this instance and never reset, so the
     * position-0 step runs once per instance.
     */
    private var initialScrollDone = false

    @Instrumented
    companion object {
        /**
         * Turns a failure model into JSON. If that throws, it falls back to cardID, reason,
         * exceptionMessage and response joined by "---", e.g. "c1---timeout---msg---body".
         */
        fun serialize(failureModel: FeedsFailureModel): String {
            return try {
                GsonInstrumentation.toJson(Gson(), failureModel)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                "${failureModel.cardID}---${failureModel.reason}---${failureModel.exceptionMessage}---${failureModel.response}"
            }
        }
    }

    /**
     * Walks positions first to last inclusive, skipping any at or past itemCount. Exceptions are
     * printed and swallowed so scroll handling carries on.
     */
    private fun instrumentVisibleItems(
        adapter: FeedsAdapter?,
        firstElementPosition: Int,
        lastElementPosition: Int
    ) {
        try {
            Logger2.logInfo("FeedsInstrumentation", "firstElementPosition : $firstElementPosition")
            Logger2.logInfo("FeedsInstrumentation", "lastElementPosition : $lastElementPosition")
            // A null adapter or a range with first above last does nothing.
            if (adapter != null && firstElementPosition <= lastElementPosition) {
                for (i in firstElementPosition..lastElementPosition) {
                    if (i < adapter.itemCount) {
                        val item = adapter.getFeed(i)
                        // Only items not yet shown are updated and reported
                        if (item?.isShown == false) {
                            // isShown is never set in this class. Skipping repeats therefore
                            // depends on getFeedAndMarkShown or the repository changing it.
                            val feed = adapter.getFeedAndMarkShown(i)
                            feed?.let {
                                updateItemInstrumentation(it, i)
                            }
                        } else {
                            Logger2.logInfo(
                                "FeedsInstrumentation",
                                "******** Skipping DB update and instrumentation *******  Id : ${item?.id}"
                            )
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The try catches only errors raised while launching the two coroutines, which it reports as
     * "shown_event_failure". Errors inside the coroutines happen later and are not caught here.
     */
    private fun updateItemInstrumentation(feedsContentModel: FeedsContentModel, position: Int) {
        try {
            Logger2.logInfo(
                "FeedsInstrumentation",
                "******** Updating DB and instrumentation *******  Id : ${feedsContentModel.id}"
            )
            launchDbUpdateCoroutine(feedsContentModel)
            launchInstrumentationCoroutine(feedsContentModel, position)
        } catch (ex: Exception) {
            FeedsAnalytics.logFailure(
                FeedsFailureModel(
                    reason = "shown_event_failure",
                    exceptionMessage = ex.localizedMessage
                )
            )
        }
    }

    private fun launchInstrumentationCoroutine(
        feedsContentModel: FeedsContentModel,
        position: Int
    ) {
        Logger2.logInfo(
            "FeedsInstrumentation",
            "******** Instrumentation co-routine *******  Id : ${feedsContentModel.id}"
        )
        // The analytics position is 1-based: list position 0 is sent as 1. GlobalScope ties the
        // work to no view lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            FeedsAnalytics.logShown(
                feedsContentModel.id,
                "shown",
                (position + 1),
                TimeFormatter.getCurrentTimestamp()
            )
        }
    }

    /**
     * The logged isShown comes from the in-memory model passed in, not from a fresh repository
     * read.
     */
    private fun launchDbUpdateCoroutine(feedsContentModel: FeedsContentModel) {
        Logger2.logInfo(
            "FeedsInstrumentation",
            "******** DB update co-routine *******  Id : ${feedsContentModel.id}"
        )
        GlobalScope.launch(Dispatchers.IO) {
            FeedsRepository().updateFeedsCardShown(feedsContentModel.id)
            Logger2.logInfo(
                "FeedsInstrumentation",
                "*****DATA from DB ***** FeedID : ${feedsContentModel.id} :: isShown : ${feedsContentModel.isShown}"
            )
        }
    }

    /**
     * Removes every scroll listener on the view, not only those this class added.
     */
    fun removeScrollListeners(view: RecyclerView?) {
        view?.clearOnScrollListeners()
    }

    /**
     * Each call adds another listener, so calling it twice runs the handling twice per event.
     */
    fun attachScrollListener(feedsRecyclerView: RecyclerView) {
        feedsRecyclerView.addOnScrollListener(FeedsScrollListener(feedsRecyclerView))
    }

    /**
     * NEED TO REFACTOR THIS LISTENER. IT ONLY WORKS WITH THE FEEDS RECYCLER VIEW.
     * */
    inner class FeedsScrollListener(feedsRecyclerView: RecyclerView) :
            RecyclerView.OnScrollListener() {
        /**
         * The cast runs when the listener is built, so the RecyclerView must already hold a
         * FeedsAdapter, or construction throws.
         */
        private val adapter = feedsRecyclerView.adapter as FeedsAdapter

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The first item is instrumented once, on the first scroll event
            if (!initialScrollDone) {
                // Only position 0 is handled here, not the whole visible range.
                instrumentVisibleItems(
                        adapter,
                        0,
                        0
                )
                initialScrollDone = true

            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the idle state triggers a pass, so a fling is handled once, where it settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Needs a LinearLayoutManager; the !! throws outside instrumentVisibleItems' try
                // if none is set. If first is 2 and last is 5, positions 2 to 5 are checked, and
                // those not yet shown go out as positions 3 to 6.
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                val firstIndex = layoutManager!!.findFirstVisibleItemPosition()
                val lastIndex = layoutManager.findLastVisibleItemPosition()
                Logger2.logInfo(
                    "FeedsInstrumentation",
                    "FirstIndex : $firstIndex ::: LastIndex : $lastIndex"
                )

                instrumentVisibleItems(
                        adapter,
                        firstIndex,
                        lastIndex
                )
            }
        }
    }

}
