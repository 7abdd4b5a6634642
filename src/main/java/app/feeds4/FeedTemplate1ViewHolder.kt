/*
 * Wraps a template 1 feed card view; each bind builds a new FeedCardController over it, and the
 * holder keeps no reference to it.
 */
package app.feeds4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feeds.ResultListener
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import feeds.FeedCardController

class FeedTemplate1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    fun bindFeed(feedCardData: FeedsContentModel, commPropHandler: ResultListener) {
        FeedCardController(itemView, feedCardData, commPropHandler)
    }

}
