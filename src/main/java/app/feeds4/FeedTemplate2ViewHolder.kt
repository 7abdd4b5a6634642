/*
 * Wraps a template 2 feed card view; each bind builds a new Template2ViewController over it, and
 * the holder keeps no reference to it.
 */
package app.feeds4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feeds.ResultListener
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import feeds.Template2ViewController

class FeedTemplate2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    fun bindFeed(feedCardData: FeedsContentModel, commPropHandler: ResultListener) {
        Template2ViewController(itemView, feedCardData, commPropHandler)
    }

}
