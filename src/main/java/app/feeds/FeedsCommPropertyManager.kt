/*
 * Keeps an in-memory list of feed cards built from comm property builders and publishes copies of
 * it through LiveData, with one shared instance created lazily by the companion. Creating the
 * instance starts loading the saved contextual properties on an IO coroutine. Adding, replacing,
 * removing and clearing all run while holding the feedsList lock, and each ends by posting a
 * snapshot on the main thread. Removing a card that is not internal also removes its property from
 * CommPropertiesManager.
 */
package app.feeds

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvinor.oladriver.commproperties.CommPropertiesManager
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class FeedsCommPropertyManager {
    /**
     * Push families of cards already added. A builder whose family is here replaces matching cards
     * instead of adding one. Empty families are never stored, so those builders always append.
     */
    private var pushFamilies = HashSet<String>()
    private var feedsList = arrayListOf<FeedsContentModel>()
    private var liveData = MutableLiveData<List<FeedsContentModel>>()

    init {
        populateSavedContextual()
    }

    private fun populateSavedContextual() {
        // The load runs in the background, so the constructor returns before the list is filled.
        // Observers see the saved cards only when this load publishes. Every card loaded here is
        // marked as not internal.
        CoroutineScope(Dispatchers.IO).launch {
            val contextualList = CommPropertiesManager.getInstance().allContextualCommProperties
            addBuilders(contextualList, false)
        }
    }

    /**
     * If a batch holds two builders with family "x", the first is appended and records "x", and
     * the second goes to replaceModel. Each batch is published once, after all builders are
     * handled.
     */
    private fun addBuilders(builders: List<CommPropertyBuilder>, isInternal: Boolean) {
        synchronized(feedsList) {
            builders.forEach {
                val content = FeedsCardManager.instance.createFeedsContent(it, isInternal)
                when {
                    pushFamilies.contains(it.pushFamily) -> {
                        replaceModel(content)
                    }
                    else -> {
                        if (!TextUtils.isEmpty(it.pushFamily)) {
                            pushFamilies.add(it.pushFamily)
                        }
                        feedsList.add(content)
                    }
                }
            }
            updateLiveData()
        }
    }

    private fun replaceModel(content: FeedsContentModel) {
        // Every entry with a matching id is replaced, not just the first. If no id matches, the
        // content is dropped and nothing is added.
        for (i in 0 until feedsList.size) {
            if (feedsList[i].id == content.id) {
                feedsList[i] = content
            }
        }
    }

    fun addContextualBuilder(builder: CommPropertyBuilder) {
        synchronized(feedsList) {
            // Builders of any other type are ignored, and nothing is published.
            if (builder.type == "contextual") {
                val content =
                    FeedsCardManager.instance.createFeedsContent(builder, builder.isInternal)
                when {
                    pushFamilies.contains(builder.pushFamily) -> {
                        replaceModel(content)
                    }
                    else -> {
                        if (!TextUtils.isEmpty(builder.pushFamily)) {
                            pushFamilies.add(builder.pushFamily)
                        }
                        feedsList.add(content)
                    }
                }
                updateLiveData()
            }
        }
    }

    val feeds: LiveData<List<FeedsContentModel>>
        get() = liveData

    fun hasFeeds(): Boolean {
        return feedsList.size > 0
    }

    /**
     * feedId is used as both the push family and the card id. An empty id changes nothing but
     * still republishes the list.
     */
    fun removeFeed(feedId: String, isInternal: Boolean) {
        synchronized(feedsList) {
            if (feedId.isNotEmpty()) {
                pushFamilies.remove(feedId)
                removeById(feedId)
                when {
                    // Internal feeds are removed only from this list. Other feeds are also removed
                    // from the stored properties.
                    isInternal -> {}
                    else -> {
                        CommPropertiesManager.getInstance().removeByPushFamily(feedId)
                    }
                }
            }
            updateLiveData()
        }
    }

    fun removeContent(contentElement: FeedsContentModel) {
        synchronized(feedsList) {
            // The cast throws if metaData is not a JSONObject.
            val metaData = contentElement.metaData as JSONObject
            val pushFam = when {
                metaData.has("commPropPushFamily") -> {
                    metaData.get("commPropPushFamily").toString()
                }
                else -> {
                    ""
                }
            }

            if (pushFam.isNotEmpty()) {
                pushFamilies.remove(pushFam)
                removeById(pushFam)
                when {
                    contentElement.isInternal -> {
                    }
                    else -> {
                        CommPropertiesManager.getInstance().removeByPushFamily(pushFam)
                    }
                }
            } else {
                // With no push family, the card is found by its stored builder. The get call
                // throws a JSONException when the key is absent, and the cast fails on any other
                // type.
                val builder = metaData.get("comm_property_builder") as CommPropertyBuilder
                removeBuilder2(builder)
                CommPropertiesManager.getInstance().removeBuilder(builder)
            }
            updateLiveData()
        }
    }

    private fun removeById(pushFam: String) {
        // Only the first card with the id is removed, unlike replaceModel, which replaces all
        // matches.
        val sz = feedsList.size
        var idx = -1
        for (i in 0 until sz) {
            if (feedsList[i].id == pushFam) {
                idx = i
                break
            }
        }
        if (idx != -1) {
            feedsList.removeAt(idx)
        }
    }

    @Throws(JSONException::class)
    private fun removeBuilder2(b: CommPropertyBuilder) {
        val sz = feedsList.size
        var idx = -1
        for (i in 0 until sz) {
            // Builders are compared with equals via ==, and the first equal card is the one
            // removed.
            if (b == feedsList[i].metaData["comm_property_builder"] as CommPropertyBuilder) {
                idx = i
                break
            }
        }
        if (idx != -1) {
            feedsList.removeAt(idx)
        }
    }

    fun clear() {
        synchronized(feedsList) {
            // Emptied in place, so every caller keeps locking the same list; the list published
            // earlier is a copy and stays as it was.
            pushFamilies.clear()
            feedsList.clear()
            updateLiveData()
        }
    }

    // LiveData values have to be set on the main thread
    private fun updateLiveData() {
        // A copy taken under the feedsList lock is posted, so main-thread observers never read
        // the list while another thread changes it.
        val snapshot = ArrayList(feedsList)
        CoroutineScope(Dispatchers.Main).launch {
            liveData.value = snapshot
        }
    }

    companion object {
        /**
         * The default lazy mode is synchronized, so threads that race on first access still share
         * one instance.
         */
        private val lazyInstance = lazy(InstanceFactory())

        @JvmStatic
        fun getInstance(): FeedsCommPropertyManager = lazyInstance.value
    }

    private class InstanceFactory : Function0<FeedsCommPropertyManager> {
        override fun invoke(): FeedsCommPropertyManager = FeedsCommPropertyManager()
    }
}
