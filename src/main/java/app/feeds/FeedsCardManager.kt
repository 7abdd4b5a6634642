/*
 * Builds feed cards from a CommPropertyBuilder and orders lists of cards for display.
 * createFeedsContent turns a builder into a FeedsContentModel with a Template1Model body, a
 * listener wrapper and JSON metadata, using a fixed type, family, priority and ttl. filterAndSort
 * keeps cards whose ttl is still in the future and sorts them by family rank, then by each card's
 * priority. The rank map is filled in the init block before cardComparator is created, so every
 * comparison can find its ranks.
 */
package app.feeds

import app.feed.state.CtaModel
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import com.lorvinor.oladriver.feeds.model.FeedsThumbnailDataModel
import calderex.Template1Model
import org.json.JSONObject
import java.util.Collections

class FeedsCardManager {

    /**
     * Family name to rank, filled by initPriorities with 1 for critical through 5 for low; a lower
     * rank sorts earlier.
     */
    private val priorityByFamily = HashMap<String, Int>()

    init {
        initPriorities()
    }

    companion object {
        val instance: FeedsCardManager by lazy { FeedsCardManager() }

        /**
         * Matches exactly the five keys of priorityByFamily; compareByPriority needs a rank for
         * each card's family.
         */
        fun isKnownFamily(family: String): Boolean =
            family == "critical" || family == "transient" || family == "standard" ||
            family == "persistent" || family == "low"
    }

    private val cardComparator : Comparator<FeedsContentModel> =
        Comparator { first, second -> compareByPriority(first,second) }

    // Orders cards by family rank first, then by priority within the same family
    private fun compareByPriority(first: FeedsContentModel?, second: FeedsContentModel?): Int {
        // A null card sorts before any non-null card.
        if (first != null && second == null)
            return 1
        if (first == null && second != null)
            return -1
        // Example: transient (rank 2) against standard (rank 3) gives 2.compareTo(3) < 0 with
        // unequal ranks, so this returns -1 and transient comes first. In the same family,
        // priorities 25 and 10 return 1, so the smaller priority number sorts earlier.
        if ((priorityByFamily[first!!.family] !!.compareTo(priorityByFamily[second!!.family]!!) > 0)
            || (priorityByFamily[first.family] == priorityByFamily[second.family] && first.priority > second.priority))
            return 1
        if (priorityByFamily[first.family] == priorityByFamily[second.family] && first.priority == second.priority)
            return 0
        return -1
    }

    fun createFeedsContent(builder: com.lorvinor.oladriver.commproperties.CommPropertyBuilder, isInternal: Boolean): FeedsContentModel {
        val templateModel = buildCardContent(builder)
        val feedType = "t1"
        val family = "standard"
        val priority = 25
        val ttl = Long.MAX_VALUE
        // An absent pushFamily gives the card an empty id.
        val id = builder.pushFamily ?: ""

        // The card is always created in family standard (rank 3) with priority 25.
        val feedsContentModel = FeedsContentModel(id, feedType, family, priority, templateModel, ttl, 1, "", false)
        feedsContentModel.isInternal = isInternal
        feedsContentModel.eventListener = buildListeners(builder)
        feedsContentModel.metaData = buildMetaData(builder)
        return feedsContentModel
    }

    private fun buildMetaData(builder: com.lorvinor.oladriver.commproperties.CommPropertyBuilder): JSONObject {
        val metaData: JSONObject
        // If any put throws, an empty object is returned rather than a partly filled one.
        try {
            metaData = JSONObject()
            metaData.put("commPropPushFamily", builder.pushFamily)
            metaData.put("is_comm_property", true)
            // The builder object itself is stored as a metadata value.
            metaData.put("comm_property_builder", builder)

        } catch (e: Exception) {
            return JSONObject()
        }
        return metaData!!
    }

    private fun buildCardContent(builder: com.lorvinor.oladriver.commproperties.CommPropertyBuilder): Template1Model {
        val icon: FeedsThumbnailDataModel

        // Icon precedence: leftIconResId, then non-empty leftIconUrl, then iconResId, then
        // non-empty iconUrl, then the default drawable. A resource id of 0 counts as unset.
        if (builder.leftIconResId != 0) {
            icon = FeedsThumbnailDataModel(null,builder.leftIconResId)
        } else {
            val iconUrl = builder.leftIconUrl
            if (iconUrl != null && iconUrl.isNotEmpty())
                icon = FeedsThumbnailDataModel(iconUrl, 0)
            else if (builder.iconResId != 0)
                icon = FeedsThumbnailDataModel(null, builder.iconResId)
            else if (builder.iconUrl != null && builder.iconUrl!!.isNotEmpty())
                icon = FeedsThumbnailDataModel(builder.iconUrl, 0)
            else
                icon = FeedsThumbnailDataModel(null, R.drawable.feeds_default_icon_foreground)
        }

        // Colours are taken as strings read from colour resources through the application context.
        val cardBackgroundColor = OlaApplication.getContext().getResources().getString(com.lorvinor.oladriver.R.color.white)
        val header = builder.title ?: ""
        val headerColor = OlaApplication.getContext().getResources().getString(com.lorvinor.oladriver.R.color.black)
        val message = builder.body ?: ""
        val messageColor = OlaApplication.getContext().getResources().getString(com.lorvinor.oladriver.R.color.template1_body_color)
        val ctaText = builder.primaryBtnText ?: ""
        val ctaTextColor = OlaApplication.getContext().getResources().getString(com.lorvinor.oladriver.R.color.feeds_snackbar_cta_color)
        // Null action extras become an empty string.
        val ctaAction = CtaModel(builder.primaryActionId, builder.primaryActionExtras ?: "")

        return Template1Model(cardBackgroundColor, icon,
            header, headerColor,
            message, messageColor,
            ctaText, ctaTextColor, ctaAction)
    }

    private fun buildListeners(builder: com.lorvinor.oladriver.commproperties.CommPropertyBuilder):
            CommPropertyListenerWrapper {
        // Each non-null listener is passed through in its own slot, so a wrapper is returned even
        // when both are null.
        if (builder.commPropertyActionListener != null && builder.eventListener != null) {
            return CommPropertyListenerWrapper(builder.eventListener!!, builder.commPropertyActionListener!!)
        } else if (builder.commPropertyActionListener != null && builder.eventListener == null) {
            return CommPropertyListenerWrapper(null, builder.commPropertyActionListener!!)
        } else if (builder.commPropertyActionListener == null && builder.eventListener != null) {
            return CommPropertyListenerWrapper(builder.eventListener!!, null)
        } else {
            return CommPropertyListenerWrapper(null, null)
        }
    }

    private fun initPriorities() {
        priorityByFamily["critical"] = 1
        priorityByFamily["transient"] = 2
        priorityByFamily["standard"] = 3
        priorityByFamily["persistent"] = 4
        priorityByFamily["low"] = 5
    }

    /**
     * Returns a new list, so the caller's list is never changed. ttl is compared with the current
     * epoch milliseconds. Example: ttl = now + 1000 is kept, ttl = now is dropped. Cards from
     * createFeedsContent use Long.MAX_VALUE and are always kept.
     */
    private fun filterUnexpired(cards: List<FeedsContentModel>) : List<FeedsContentModel> {
        val unexpired = ArrayList<FeedsContentModel>()
        val now = System.currentTimeMillis()
        for (card in cards) {
            if (card.ttl > now)
                unexpired.add(card)
        }
        return unexpired
    }

    private fun sortCards(cards: List<FeedsContentModel>): List<FeedsContentModel> {
        // Sorts the list in place and returns the same list. Collections.sort is stable, so cards
        // that compare equal keep their input order.
        Collections.sort(cards, cardComparator)
        return cards
    }


    fun filterAndSort(cards: List<FeedsContentModel>): List<FeedsContentModel> {
        return sortCards(filterUnexpired(cards))
    }
}
