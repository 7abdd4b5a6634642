/*
 * Controls one feed card built from a two-page swipeable template, switching it between a loading
 * shimmer, the bound content and a timeout view with a retry prompt. The constructor registers
 * gesture callbacks, then either binds the template at once or reads the persisted
 * "retryStateShown" flag to pick timeout or loading. setState is the single entry for state
 * changes: it stores the state under a lock, redraws through applyStateViews and, on loading,
 * starts a retry timer that later moves the card to timeout if the repository still holds no
 * template. Touches dispatch the primary or secondary action and advance a click counter that
 * dismisses the card after maxCta clicks. Swipes scroll the container and persist extras flags
 * that keep the sub-text row hidden on later binds.
 */
package feeds

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.feeds.FeedsAnalytics
import app.feeds.FeedsCardsManager
import app.feeds.FeedsEventListener
import app.feeds.FeedsThumbnailLoader
import app.feeds.ResultListener
import app.feeds3.FeedsRepository
import app.util.TimeFormatter
import com.facebook.shimmer.ShimmerFrameLayout
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.feeds.FeedsCustomHorizontalScrollView
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import calderex.Template2Model
import feeds.work.FeedsWorkRequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class Template2ViewController(val feedsView: View, val cardContent: FeedsContentModel, private val commPropHandler: ResultListener) : FeedsEventListener {
    /**
     * Assigned only in bindView, so it exists only after NORMAL_STATE has been applied; the swipe
     * callbacks test isInitialized because gestures can arrive while the card is still loading or
     * timed out.
     */
    private lateinit var templateData: Template2Model
    /**
     * Created only when timeToHide is non-zero; hideTimedCard clears its pending posts after the
     * hide has run.
     */
    private var hideHandler: Handler? = null
    private var feedsRepository = FeedsRepository.instance
    /**
     * Starts as LOADING_STATE, but the loading views and retry timer appear only once setState is
     * actually called.
     */
    private var state: Int = LOADING_STATE

    /**
     * Serialises setState, which is called both from the main thread and from coroutines started
     * by the retry timer and checkAndLoadState.
     */
    private val stateLock = Object()
    /**
     * Guards the read, increment and write of currentCta, so two quick taps in separate IO
     * coroutines cannot both read the same count.
     */
    private val clickMutex = Mutex()

    private var indicatorCount = 2
    private var indicatorViews = arrayOfNulls<ImageView>(indicatorCount)

    init {
        // Passes this controller to the scroll view's setupGestures, which is how onTouch,
        // onScrolled and onDismissed are reached.
        feedsView.findViewById<FeedsCustomHorizontalScrollView>(R.id.template_2_container).setupGestures(this)

        // With a template already present the card binds right away; otherwise the repository
        // lookup runs in a coroutine, and the layout keeps its default look until it finishes.
        if (cardContent.template != null) {
            setState(NORMAL_STATE)
        } else {
            checkAndLoadState()
        }
    }

    @SuppressLint("Range")
    private fun bindView() {
        // Requires the template to be a non-null Template2Model; any other value makes this cast
        // throw.
        templateData = cardContent.template as Template2Model
        feedsView.findViewById<ShimmerFrameLayout>(R.id.template_2_shimmer_container).stopShimmer()

        feedsView.findViewById<ImageView>(R.id.template_2_loading_anim_iv).visibility = View.GONE
        feedsView.findViewById<View>(R.id.viewSpace).visibility = View.GONE

        feedsView.findViewById<ImageView>(R.id.template_2_card_1_thumbnail).visibility = View.VISIBLE
        feedsView.findViewById<TextView>(R.id.template_2_left_header_tv).visibility = View.VISIBLE
        feedsView.findViewById<TextView>(R.id.template_2_right_header_tv).visibility = View.VISIBLE
        feedsView.findViewById<TextView>(R.id.template_2_shimmer_error_tv).visibility = View.GONE
        feedsView.findViewById<TextView>(R.id.template_2_retry_tv).visibility = View.GONE

        // The action and dismiss icons are shown when cta is non-empty, or when maxCta > 0
        // whatever cta holds. No branch hides them, so with an empty or null cta and maxCta 0 they
        // keep their earlier visibility, such as feeds_cta_iv left INVISIBLE by the loading state.
        templateData.cta?.let{
            if(!it.isEmpty()) {
                feedsView.findViewById<ImageView>(R.id.feeds_cta_iv).visibility = View.VISIBLE
                feedsView.findViewById<ImageView>(R.id.feeds_card_dismiss_iv).visibility = View.VISIBLE
            } else {
                if(cardContent.maxCta > 0) {
                    feedsView.findViewById<ImageView>(R.id.feeds_cta_iv).visibility = View.VISIBLE
                    feedsView.findViewById<ImageView>(R.id.feeds_card_dismiss_iv).visibility = View.VISIBLE
                }
            }
        } ?: let {
            if(cardContent.maxCta > 0) {
                feedsView.findViewById<ImageView>(R.id.feeds_cta_iv).visibility = View.VISIBLE
                feedsView.findViewById<ImageView>(R.id.feeds_card_dismiss_iv).visibility = View.VISIBLE
            }
        }

        // One color is applied to all three containers; if it fails to parse, all three fall back
        // to white. An empty value leaves the layout's own background.
        if(!TextUtils.isEmpty(templateData.backgroundColor)) {
            try {
                feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_1).setBackgroundColor(Color.parseColor(templateData.backgroundColor))
                feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_2).setBackgroundColor(Color.parseColor(templateData.backgroundColor))
                feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_cta_container).setBackgroundColor(Color.parseColor(templateData.backgroundColor))
            } catch (ex: Exception) {
                feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_1).setBackgroundColor(Color.WHITE)
                feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_2).setBackgroundColor(Color.WHITE)
                feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_cta_container).setBackgroundColor(Color.WHITE)
            }
        }

        if (!TextUtils.isEmpty(templateData.leftHeader)) {
            feedsView.findViewById<TextView>(R.id.template_2_left_header_tv).text = templateData.leftHeader
        }

        // A color string that fails to parse falls back to black rather than leaving the previous
        // color.
        if (!TextUtils.isEmpty(templateData.leftHeaderColor)) {
            try {
                feedsView.findViewById<TextView>(R.id.template_2_left_header_tv).setTextColor(Color.parseColor(templateData.leftHeaderColor))
            } catch (ex: Exception) {
                feedsView.findViewById<TextView>(R.id.template_2_left_header_tv).setTextColor(Color.BLACK)
            }
        }

        if (!TextUtils.isEmpty(templateData.rightHeader)) {
            feedsView.findViewById<TextView>(R.id.template_2_right_header_tv).text = templateData.rightHeader
        }

        if (!TextUtils.isEmpty(templateData.rightHeaderColor)) {
            try {
                feedsView.findViewById<TextView>(R.id.template_2_right_header_tv).setTextColor(Color.parseColor(templateData.rightHeaderColor))
            } catch (ex: Exception) {
                // The right header falls back to a fixed hex color, not black as the other text
                // fields do.
                feedsView.findViewById<TextView>(R.id.template_2_right_header_tv).setTextColor(Color.parseColor("#118840"))
            }
        }
        // The same thumbnail URL is loaded into both pages; the second page gets it again below,
        // even when that page is hidden.
        FeedsThumbnailLoader(templateData.thumbnail, feedsView.findViewById(R.id.template_2_card_1_thumbnail)).bindImage()

        // The hidden header is only filled in for swipeable cards, because the second page is
        // shown only in that case.
        if (templateData.swipeable) {
            if (!TextUtils.isEmpty(templateData.hiddenHeader)) {
                feedsView.findViewById<TextView>(R.id.template_2_hidden_header_tv).text = templateData.hiddenHeader
            }
            if (!TextUtils.isEmpty(templateData.hiddenHeaderColor)) {
                try {
                    feedsView.findViewById<TextView>(R.id.template_2_hidden_header_tv).setTextColor(Color.parseColor(templateData.hiddenHeaderColor))
                } catch (ex: Exception) {
                    feedsView.findViewById<TextView>(R.id.template_2_hidden_header_tv).setTextColor(Color.BLACK)
                }
            }
        }

        if (!templateData.swipeable) {
            feedsView.findViewById<FrameLayout>(R.id.template_2_card_2_container).visibility = View.GONE
            feedsView.findViewById<LinearLayout>(R.id.page_indicator_container_layout).visibility = View.GONE
        } else {
            feedsView.findViewById<FrameLayout>(R.id.template_2_card_2_container).visibility = View.VISIBLE
            feedsView.findViewById<LinearLayout>(R.id.page_indicator_container_layout).visibility = View.VISIBLE
        }

        FeedsThumbnailLoader(templateData.thumbnail, feedsView.findViewById(R.id.template_2_card_2_thumbnail)).bindImage()

        // getRealSize gives the full display size, including system bar areas, and the card widths
        // below are computed from it.
        val wm = feedsView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val screenDimensions = Point()
        display.getRealSize(screenDimensions)


        // The sub-text row is bound only for templateId "t2", and only when extras either lacks
        // "shouldShowSubCard" or holds true. Once a swipe or the timed hide stores false, later
        // binds leave the row as it was. If the repository has no card info, nothing is bound.
        if(cardContent.templateId == TEMPLATE_2) {
            CoroutineScope(Dispatchers.IO).launch {
                feedsRepository.getFeedsCardInfoFromId(cardContent.id)?.let {
                    val extras = it.extras
                    withContext(Dispatchers.Main) {
                        if(extras.containsKey("shouldShowSubCard") && extras["shouldShowSubCard"] as Boolean == true) {
                            bindCtaText()
                        } else if(!extras.containsKey("shouldShowSubCard")) {
                            bindCtaText()
                        }
                    }
                }
            }
        }


        (feedsView.findViewById<CardView>(R.id.feeds_widget_card).layoutParams as ViewGroup.MarginLayoutParams).width = screenDimensions.x - ((FEED_MARGIN * 2) * Resources.getSystem().displayMetrics.density).toInt()
        (feedsView.findViewById<CardView>(R.id.feeds_widget_card).layoutParams as ViewGroup.MarginLayoutParams).leftMargin = (FEED_MARGIN * Resources.getSystem().displayMetrics.density).toInt()

        (feedsView.findViewById<FrameLayout>(R.id.template_2_card_2_container).layoutParams as ViewGroup.MarginLayoutParams).width = screenDimensions.x - ((FEED_MARGIN * 2) * Resources.getSystem().displayMetrics.density).toInt()
        (feedsView.findViewById<FrameLayout>(R.id.template_2_card_2_container).layoutParams as ViewGroup.MarginLayoutParams).leftMargin = (FEED_MARGIN * Resources.getSystem().displayMetrics.density).toInt()

        // timeToHide is in seconds, for example 5 becomes 5000 ms. Handler() binds to the calling
        // thread's Looper, so this relies on bindView running on a thread that has one.
        if(templateData.timeToHide != 0) {
            val runnable: Runnable = Runnable { hideTimedCard() }
            hideHandler = Handler()
            hideHandler?.postDelayed(runnable, templateData.timeToHide * 1000L)
        }
    }

    /**
     * Hides the sub-text row and the strip, drops pending hide callbacks, then persists
     * shouldShowSubCard=false so a rebind does not bring the row back.
     */
    private fun hideTimedCard() {
        feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_cta_container).visibility = View.GONE
        feedsView.findViewById<View>(R.id.view_strip).visibility = View.GONE
        hideHandler?.removeCallbacksAndMessages(null)
        setHiddenCardVisibilityParams()
    }

    /**
     * Only NORMAL and TIMEOUT react to touches; a touch during LOADING does nothing.
     */
    private fun handleTouch(view: View, event: MotionEvent) {
        when (state) {
            NORMAL_STATE -> {
                val card1Background = view.findViewById<ConstraintLayout>(R.id.template_2_card_1_background)
                var validTouch = false
                val x = event.x.roundToInt()
                val y = event.y.roundToInt()

                // The comparisons are strict, so a touch exactly on the background's edge counts
                // as outside and triggers the primary cta.
                if (x > card1Background.left && x < card1Background.right && y > card1Background.top && y < card1Background.bottom) {
                    // valid touch
                    validTouch = true
                } else {
                    // invalid touch
                    validTouch = false
                }
                /**
                 * This is for updating cta counter
                 * Counter is used to check cta expiry and remove FC
                 */
                checkAndUpdateFeedCardClickData()
                // The counter update and performAction run for every touch in the normal state,
                // before either cta is chosen and even when the chosen cta is null.
                cardContent.eventListener.performAction()

                if (validTouch) {
                    /**
                     * Touch inside the card background, perform the secondary cta
                     */
                    if (templateData.secondaryCta != null) {
                        // The same actionId and extras go both to the result listener and to
                        // analytics, so the two records match.
                        commPropHandler.onResult(templateData.secondaryCta!!.actionId, templateData.secondaryCta!!.actionExtras)

                        FeedsAnalytics.logAction(cardContent.id, templateData.secondaryCta!!.actionId, templateData.secondaryCta!!.actionExtras)
                    }
                } else {
                    /**
                     * Touch outside the card background, perform the primary cta
                     */
                    if (templateData.cta != null) {
                        commPropHandler.onResult(templateData.cta!!.actionId, templateData.cta!!.actionExtras)
                        FeedsAnalytics.logAction(cardContent.id, templateData.cta!!.actionId, templateData.cta!!.actionExtras)
                    }
                }
            }

            TIMEOUT_STATE -> {
                // Going back to loading starts a fresh 30-second retry timer. The stored card info
                // is then handed to FeedsWorkRequestManager on the main thread to request the
                // content again.
                setState(LOADING_STATE)
                CoroutineScope(Dispatchers.IO).launch {
                    feedsRepository.getFeedsCardInfoFromId(cardContent.id)?.let {
                        withContext(Dispatchers.Main) {
                            FeedsWorkRequestManager().replaceCardInfo(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * A one-shot flow waits 30000 ms and then emits the card id to RetryTimerCollector, suspending
     * its coroutine for the whole wait. The timer is not cancelled when content arrives, so the
     * collector checks the repository's current template before switching state.
     */
    private suspend fun setRetryTimer() {
        (fun(timeout: Long): Flow<String> {

            return flow {
                delay(timeout)
                emit(cardContent.id)
            }
        }).invoke(30000).collect(RetryTimerCollector())
    }

    /**
     * Switches to the timeout state if the card content still has no template when the timer fires.
     */
    private inner class RetryTimerCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // Reacts only to this card's own id.
            if (cardContent.id == value) {
                if (feedsView == null) {
                    return
                }
                // If the content still has no template, the card switches to timeout on the main
                // thread, and retryStateShown=true is stored so that a controller created later
                // for this card opens directly in TIMEOUT through checkAndLoadState.
                if (FeedsRepository.instance.getFeedsCardContentFromId(value)?.template == null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        setState(TIMEOUT_STATE)
                        withContext(Dispatchers.IO) {
                            FeedsRepository.instance.getFeedsCardInfoFromId(value)?.let {
                                it.extras.put("retryStateShown", true)
                                FeedsRepository.instance.updateFeedsCardInfo(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both sub-texts are required: if either is empty or null the whole row is hidden, and the
     * other one is not shown alone.
     */
    private fun bindCtaText() {
        if (TextUtils.isEmpty(templateData.leftSubText) || TextUtils.isEmpty(templateData.rightSubText)) {
            feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_cta_container).visibility = View.GONE
        } else {
            feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_cta_container).visibility = View.VISIBLE
            feedsView.findViewById<TextView>(R.id.template_2_left_sub_text_tv).text = templateData.leftSubText
            if (!TextUtils.isEmpty(templateData.leftSubTextColor)) {
                try {
                    feedsView.findViewById<TextView>(R.id.template_2_left_sub_text_tv).setTextColor(Color.parseColor(templateData.leftSubTextColor))
                } catch (ex: Exception) {
                    feedsView.findViewById<TextView>(R.id.template_2_left_sub_text_tv).setTextColor(Color.BLACK)
                }
            }
            feedsView.findViewById<TextView>(R.id.template_2_right_sub_text_tv).text = templateData.rightSubText
            if (!TextUtils.isEmpty(templateData.rightSubTextColor)) {
                try {
                    feedsView.findViewById<TextView>(R.id.template_2_right_sub_text_tv).setTextColor(Color.parseColor(templateData.rightSubTextColor))
                } catch (ex: Exception) {
                    feedsView.findViewById<TextView>(R.id.template_2_right_sub_text_tv).setTextColor(Color.BLACK)
                }
            }
        }
    }

    override fun onTouch(v: View?, mv: MotionEvent?) {
        // A null view or event is ignored, because handleTouch needs both to hit-test the card.
        if (v != null && mv != null) {
            handleTouch(v, mv)
        }
    }

    /**
     * Any position above 0 selects the second indicator; 0 or a negative value selects the first.
     * Only two indicators are handled.
     */
    override fun onPositionChanged(position: Int) {
        if (position > 0) {
            feedsView.findViewById<ImageView>(R.id.page_indicator_1).setImageDrawable(ContextCompat.getDrawable(feedsView.context, R.drawable.ic_feeds_page_indicator_default))
            feedsView.findViewById<ImageView>(R.id.page_indicator_2).setImageDrawable(ContextCompat.getDrawable(feedsView.context, R.drawable.ic_feeds_page_indicator_selected))
        } else {
            feedsView.findViewById<ImageView>(R.id.page_indicator_1).setImageDrawable(ContextCompat.getDrawable(feedsView.context, R.drawable.ic_feeds_page_indicator_selected))
            feedsView.findViewById<ImageView>(R.id.page_indicator_2).setImageDrawable(ContextCompat.getDrawable(feedsView.context, R.drawable.ic_feeds_page_indicator_default))
        }
    }

    /**
     * A forward swipe persists isToolTipShown=true and shouldShowSubCard=false and hides the
     * sub-text row. The right-swipe event is logged only if the container can still scroll right,
     * which reflects the scroll position before the animated smoothScrollTo has finished.
     */
    override fun onScrolled(shift: Int) {
        if (::templateData.isInitialized && templateData.swipeable) {
            setCardSwipeVisibilityParams()

            feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_cta_container).visibility = View.GONE
            feedsView.findViewById<HorizontalScrollView>(R.id.template_2_container).smoothScrollTo(shift, 0)

            if (feedsView.findViewById<HorizontalScrollView>(R.id.template_2_container).canScrollHorizontally(1)) {
                FeedsAnalytics.logSwipe("feed_card_swipe_right", cardContent.id, TimeFormatter.getCurrentTimestamp())
            }
        }
    }

    /**
     * Mirrors onScrolled for the backward swipe, except that no extras are changed and the
     * left-swipe event is logged only if the container can still scroll left.
     */
    override fun onDismissed(shift: Int) {
        if (::templateData.isInitialized && templateData.swipeable) {
            feedsView.findViewById<HorizontalScrollView>(R.id.template_2_container).smoothScrollTo(shift, 0)

            if (feedsView.findViewById<HorizontalScrollView>(R.id.template_2_container).canScrollHorizontally(-1)) {
                FeedsAnalytics.logSwipe("feed_card_swipe_left", cardContent.id, TimeFormatter.getCurrentTimestamp())
            }
        }
    }

    /**
     * Holding stateLock while assigning and redrawing keeps the stored state and the views in step
     * when calls overlap.
     */
    fun setState(state: Int) {
        synchronized(stateLock) {
            this.state = state
            applyStateViews()
            // Each entry into LOADING starts its own timer, so repeated retries leave several
            // timers running, each checking the repository when it fires.
            if (state == LOADING_STATE) {
                CoroutineScope(Dispatchers.Default).launch {
                    setRetryTimer()
                }
            }
        }
    }

    /**
     * Draws purely from the current state field: NORMAL delegates to bindView, and any value other
     * than the three constants leaves the views unchanged.
     */
    fun applyStateViews() {
        if (state == LOADING_STATE) {
            feedsView.findViewById<ShimmerFrameLayout>(R.id.template_2_shimmer_container).setBackgroundColor(Color.WHITE)
            feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_1).setBackgroundColor(Color.WHITE)

            feedsView.findViewById<TextView>(R.id.template_2_shimmer_error_tv).visibility = View.GONE
            feedsView.findViewById<TextView>(R.id.template_2_retry_tv).visibility = View.GONE
            feedsView.findViewById<FrameLayout>(R.id.template_2_card_2_container).visibility = View.GONE
            feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_cta_container).visibility = View.GONE

            feedsView.findViewById<ImageView>(R.id.template_2_card_1_thumbnail).visibility = View.GONE
            feedsView.findViewById<TextView>(R.id.template_2_left_header_tv).visibility = View.GONE
            feedsView.findViewById<TextView>(R.id.template_2_right_header_tv).visibility = View.GONE
            // INVISIBLE rather than GONE keeps the icon's layout space, so the card does not shift
            // while loading.
            feedsView.findViewById<ImageView>(R.id.feeds_cta_iv).visibility = View.INVISIBLE

            feedsView.findViewById<ImageView>(R.id.template_2_loading_anim_iv).visibility = View.VISIBLE
            feedsView.findViewById<View>(R.id.viewSpace).visibility = View.VISIBLE
            feedsView.findViewById<ShimmerFrameLayout>(R.id.template_2_shimmer_container).startShimmer()
        } else if (state == NORMAL_STATE) {
            bindView()
        } else if (state == TIMEOUT_STATE) {
            feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_1).setBackgroundColor(Color.WHITE)
            feedsView.findViewById<ShimmerFrameLayout>(R.id.template_2_shimmer_container).stopShimmer()

            feedsView.findViewById<TextView>(R.id.template_2_shimmer_error_tv).visibility = View.VISIBLE
            // The message is read through the application context's resources, not feedsView's
            // context.
            feedsView.findViewById<TextView>(R.id.template_2_shimmer_error_tv).text = OlaApplication.getBaseAppContext().resources.getString(R.string.unable_to_connect)
            feedsView.findViewById<TextView>(R.id.template_2_retry_tv).visibility = View.VISIBLE
            feedsView.findViewById<ImageView>(R.id.template_2_card_1_thumbnail).visibility = View.VISIBLE
            feedsView.findViewById<ImageView>(R.id.template_2_card_1_thumbnail).setImageResource(R.drawable.feeds_default_icon_foreground)
            feedsView.findViewById<ImageView>(R.id.template_2_loading_anim_iv).visibility = View.GONE
            feedsView.findViewById<View>(R.id.viewSpace).visibility = View.GONE

            feedsView.findViewById<FrameLayout>(R.id.template_2_card_2_container).visibility = View.GONE
            feedsView.findViewById<ConstraintLayout>(R.id.template_2_card_cta_container).visibility = View.GONE

            feedsView.findViewById<TextView>(R.id.template_2_left_header_tv).visibility = View.GONE
            feedsView.findViewById<TextView>(R.id.template_2_right_header_tv).visibility = View.GONE
            feedsView.findViewById<ImageView>(R.id.feeds_cta_iv).visibility = View.INVISIBLE
        }
    }

    /**
     * Runs on the main dispatcher. If the repository has no info for this card, setState is never
     * called, so the card stays in its initial LOADING value without the shimmer or a retry timer.
     */
    private fun checkAndLoadState() {
        CoroutineScope(Dispatchers.Main).launch {
            FeedsRepository.instance.getFeedsCardInfoFromId(cardContent.id)?.let {
                // A missing "retryStateShown" key, or a false value, leads to loading; only a
                // stored true restores the timeout view.
                if (it.extras.containsKey("retryStateShown") && it.extras["retryStateShown"] as Boolean) {
                    setState(TIMEOUT_STATE)
                } else {
                    setState(LOADING_STATE)
                }
            }
        }
    }

    /**
     * Counts clicks in the stored card info. Example: with maxCta 3 and currentCta 1, the count
     * becomes 2 and is saved; on the next click it would be 3 >= 3, so the card is dismissed
     * instead of saved. With maxCta 1 the first click dismisses it. maxCta 0 disables counting.
     */
    private fun checkAndUpdateFeedCardClickData() {
        CoroutineScope(Dispatchers.IO).launch {
            clickMutex.withLock {
            feedsRepository.getFeedsCardInfoFromId(cardContent.id)?.let {
                if (it.maxCta > 0) {
                    val currentCta = it.currentCta + 1
                    if (currentCta >= it.maxCta) {
                        FeedsCardsManager.getInstance().dismissCard(cardContent.id, REASON_CTA_EXPIRED)
                    } else {
                        it.currentCta = currentCta
                        feedsRepository.updateFeedsCardInfo(it)
                    }
                }
            }
            }
        }
    }

    /**
     * Reads, changes and writes the extras back to the repository in one IO coroutine. Unlike the
     * click counter, this is not guarded by clickMutex.
     */
    private fun setCardSwipeVisibilityParams() {
        CoroutineScope(Dispatchers.IO).launch {
            feedsRepository.getFeedsCardInfoFromId(cardContent.id)?.let {
                var extras = it.extras
                extras.put("isToolTipShown", true)
                extras.put("shouldShowSubCard", false)
                it.extras = extras
                feedsRepository.updateFeedsCardInfo(it)
            }
        }
    }

    /**
     * Stores only shouldShowSubCard=false, which makes the "t2" check in bindView skip bindCtaText
     * on later binds.
     */
    private fun setHiddenCardVisibilityParams() {
        CoroutineScope(Dispatchers.IO).launch {
            feedsRepository.getFeedsCardInfoFromId(cardContent.id)?.let {
                var extras = it.extras
                extras.put("shouldShowSubCard", false)
                it.extras = extras
                feedsRepository.updateFeedsCardInfo(it)
            }
        }
    }

    companion object {
        /**
         * The state values that setState, applyStateViews and handleTouch compare against.
         */
        private const val LOADING_STATE = 1
        private const val NORMAL_STATE = 2
        private const val TIMEOUT_STATE = 3
        /**
         * Compared with cardContent.templateId to decide whether the sub-text row may be bound.
         */
        private const val TEMPLATE_2 = "t2"
        /**
         * In dp; it is multiplied by the system display density before use as pixels.
         */
        private const val FEED_MARGIN = 20
        /**
         * The reason passed to dismissCard when the click count reaches maxCta.
         */
        private const val REASON_CTA_EXPIRED = "cta expired"
    }
}
