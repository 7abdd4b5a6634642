/*
 * Binds one feed card's view from its content model and handles clicks on it. When a template is
 * present, the constructor fills the header, message, CTA, colors, icon and width, registers the
 * click listener and reports an impression. Without a template, it hides the content and shows
 * shimmering placeholders. A click counts toward the card's CTA limit on an IO coroutine, fires
 * the content's action, and forwards the template CTA to the result listener and analytics. Once
 * the limit is reached, or straight away for cards whose metadata flags them as a comm property,
 * the card is dismissed or removed.
 */
package feeds

import com.lorvinor.oladriver.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feeds.FeedsAnalytics
import app.feeds.FeedsCardsManager
import app.feeds.FeedsCommPropertyManager
import app.feeds.FeedsThumbnailLoader
import app.feeds.ResultListener
import app.feeds3.FeedsRepository
import com.facebook.shimmer.ShimmerFrameLayout
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import calderex.Template1Model
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class FeedCardController(
    private val feedsView: View,
    val cardContent: FeedsContentModel,
    private val commPropHandler: ResultListener,
) {
    /**
     * Assigned only in bindTemplate. The click listener reads it, so the listener is registered
     * only when a template exists.
     */
    private lateinit var templateData: Template1Model
    private val feedInfoRepository = FeedsRepository.instance
    /**
     * Serialises the read, increment and write of the stored click count, so concurrent clicks
     * handled by this instance do not lose updates.
     */
    private val ctaClickLock = Mutex()

    init {
        if (cardContent.template != null) {
            bindTemplate()
            setClickListener()
            trackImpression()
        } else {
            // No template: the card shows loading placeholders and a running shimmer instead of
            // content, and no click listener or impression is set up.
            feedsView.findViewById<FrameLayout>(R.id.template_1_card).setBackgroundColor(Color.WHITE)
            feedsView.findViewById<ImageView>(R.id.template_1_left_icon).visibility = View.GONE
            feedsView.findViewById<TextView>(R.id.template_1_header).visibility = View.GONE
            feedsView.findViewById<TextView>(R.id.template_1_message).visibility = View.GONE
            feedsView.findViewById<ImageView>(R.id.template_1_placeholder_icon).visibility = View.VISIBLE
            feedsView.findViewById<View>(R.id.template_1_placeholder_title).visibility = View.VISIBLE
            feedsView.findViewById<View>(R.id.template_1_placeholder_subtitle).visibility = View.VISIBLE
            feedsView.findViewById<ShimmerFrameLayout>(R.id.template_1_shimmer).startShimmer()
        }
    }

    /**
     * Switches the card from placeholder mode to content mode. Each template field is applied only
     * when present, so an absent value leaves whatever the view already shows.
     */
    @SuppressLint("Range")
    private fun bindTemplate() {
        // Hard cast, so a template of any other model type throws ClassCastException here.
        templateData = cardContent.template as Template1Model
        feedsView.findViewById<ShimmerFrameLayout>(R.id.template_1_shimmer).stopShimmer()
        feedsView.findViewById<View>(R.id.template_1_placeholder_title).visibility = View.GONE
        feedsView.findViewById<View>(R.id.template_1_placeholder_subtitle).visibility = View.GONE
        feedsView.findViewById<ImageView>(R.id.template_1_placeholder_icon).visibility = View.GONE

        // An unparseable color string makes Color.parseColor throw IllegalArgumentException, and
        // the card then falls back to white. Text colors below fall back to black in the same way.
        if (!TextUtils.isEmpty(templateData.backgroundColor)) {
            try {
                feedsView
                    .findViewById<FrameLayout>(R.id.template_1_card)
                    .setBackgroundColor(Color.parseColor(templateData.backgroundColor))
            } catch (ex: Exception) {
                feedsView.findViewById<FrameLayout>(R.id.template_1_card).setBackgroundColor(Color.WHITE)
            }
        }

        // header
        feedsView.findViewById<TextView>(R.id.template_1_header).visibility = View.VISIBLE
        if (!TextUtils.isEmpty(templateData.header)) {
            feedsView.findViewById<TextView>(R.id.template_1_header).text = templateData.header
        }
        if (!TextUtils.isEmpty(templateData.headerColor)) {
            try {
                feedsView
                    .findViewById<TextView>(R.id.template_1_header)
                    .setTextColor(Color.parseColor(templateData.headerColor))
            } catch (e: Exception) {
                feedsView.findViewById<TextView>(R.id.template_1_header).setTextColor(Color.BLACK)
            }
        }

        // message
        feedsView.findViewById<TextView>(R.id.template_1_message).visibility = View.VISIBLE
        if (!TextUtils.isEmpty(templateData.message)) {
            feedsView.findViewById<TextView>(R.id.template_1_message).text = templateData.message
        }
        if (!TextUtils.isEmpty(templateData.messageColor)) {
            try {
                feedsView
                    .findViewById<TextView>(R.id.template_1_message)
                    .setTextColor(Color.parseColor(templateData.messageColor))
            } catch (e: Exception) {
                feedsView.findViewById<TextView>(R.id.template_1_message).setTextColor(Color.BLACK)
            }
        }

        // cta_button/cta
        if (!TextUtils.isEmpty(templateData.ctaText)) {
            // With CTA text, the header is limited to one line, the right icon is hidden and the
            // CTA layout is shown in its place.
            feedsView.findViewById<TextView>(R.id.template_1_header).maxLines = 1
            feedsView.findViewById<ImageView>(R.id.template_1_right_icon).visibility = View.GONE
            feedsView.findViewById<ConstraintLayout>(R.id.template_1_cta_layout).visibility = View.VISIBLE
            feedsView.findViewById<TextView>(R.id.template_1_cta_text).text = templateData.ctaText
            if (!TextUtils.isEmpty(templateData.ctaTextColor)) {
                try {
                    feedsView
                        .findViewById<TextView>(R.id.template_1_cta_text)
                        .setTextColor(Color.parseColor(templateData.ctaTextColor))
                } catch (ex: Exception) {
                    feedsView.findViewById<TextView>(R.id.template_1_cta_text).setTextColor(Color.BLACK)
                }
            }
        } else {
            // Without CTA text, the right icon is shown when cta is non-null and its isEmpty() is
            // false, or when maxCta is above 0. This branch only ever makes the icon visible.
            if (templateData.cta?.isEmpty() == false || cardContent.maxCta > 0) {
                feedsView.findViewById<ImageView>(R.id.template_1_right_icon).visibility = View.VISIBLE
            }

            feedsView.findViewById<TextView>(R.id.template_1_header).maxLines = 2
            feedsView.findViewById<ConstraintLayout>(R.id.template_1_cta_layout).visibility = View.GONE
        }

        // icons
        feedsView.findViewById<ImageView>(R.id.template_1_left_icon).visibility = View.VISIBLE
        FeedsThumbnailLoader(
            templateData.thumbnail,
            feedsView.findViewById<ImageView>(R.id.template_1_left_icon),
        ).bindImage()

        // width
        val display =
            (OlaApplication.getBaseAppContext().getSystemService(Context.WINDOW_SERVICE)
                as WindowManager).defaultDisplay
        // Reads the full display width in pixels from the default display.
        val point = Point()
        display.getSize(point)
        val width = point.x
        val params =
            feedsView.findViewById<FrameLayout>(R.id.template_1_card).layoutParams
                as ViewGroup.MarginLayoutParams
        // The card width is the display width minus 40dp, with a 20dp left margin. For example, a
        // 1080px display at density 3.0 gives a width of 1080 - 120 = 960px and a margin of 60px.
        params.width = width - (40 * Resources.getSystem().displayMetrics.density).toInt()
        params.leftMargin = (20 * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Reports a contextual impression only when metadata exists.
     */
    private fun trackImpression() {
        if (cardContent.metaData != null) {
            cardContent.eventListener.showContextual(cardContent.metaData)
        }
    }

    /**
     * Non-comm cards are dismissed through the cards manager with the reason "cta expired".
     * Comm-property cards are instead reported as dismissed to the event listener and removed from
     * the comm property manager.
     */
    private fun handleCta() {
        if (!isCommProperty()) {
            FeedsCardsManager.getInstance()
                .dismissCard(
                    cardContent.id,
                    "cta expired",
                )
            return
        }
        cardContent.eventListener.dismissContextual(cardContent.metaData)
        FeedsCommPropertyManager.getInstance().removeContent(cardContent)
    }

    /**
     * Each click launches a new IO-dispatched coroutine, so repository reads and writes stay off
     * the calling thread.
     */
    private fun updateCtaClickData() {
        CoroutineScope(Dispatchers.IO).launch {
            if (isCommProperty()) {
                handleCta()
            } else ctaClickLock.withLock {
                val feedsCardInfo = feedInfoRepository.getFeedsCardInfoFromId(cardContent.id)
                // A card with no stored info is neither counted nor dismissed.
                if (feedsCardInfo != null) {
                    // A negative maxCta returns here without counting the click or dismissing the
                    // card.
                    if (feedsCardInfo.maxCta < 0) {
                        return@launch
                    }
                    feedsCardInfo.currentCta += 1
                    // Example: with maxCta 3, a currentCta of 2 becomes 3, which reaches the
                    // limit, so the card is dismissed without saving. A currentCta of 0 becomes 1
                    // and is saved. With maxCta 0, the first click dismisses the card.
                    if (feedsCardInfo.currentCta >= feedsCardInfo.maxCta) {
                        handleCta()
                    } else {
                        feedInfoRepository.updateFeedsCardInfo(feedsCardInfo)
                    }
                }
            }
        }
    }

    /**
     * True only when metadata exists and its is_comm_property flag is true. optBoolean returns
     * false when the key is missing.
     */
    private fun isCommProperty(): Boolean {
        return cardContent.metaData != null &&
            cardContent.metaData!!.optBoolean("is_comm_property", false)
    }

    /**
     * The count update is launched asynchronously, so the action and the CTA forwarding below run
     * without waiting for it.
     */
    private fun setClickListener() {
        feedsView.setOnClickListener {
            updateCtaClickData()
            cardContent.eventListener.performAction()
            val cta = templateData.cta
            // Cards without a template CTA still count the click and perform the listener action,
            // but send no result and log no analytics.
            if (cta != null) {
                commPropHandler.onResult(cta.actionId, cta.actionExtras)
                FeedsAnalytics.logAction(cardContent.id, cta.actionId, cta.actionExtras)
            }
        }
    }
}
