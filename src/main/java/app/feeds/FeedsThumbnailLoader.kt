/*
 * Shows a feed card thumbnail in the given ImageView, preferring a bundled drawable resource over
 * a remote URL.
 */
package app.feeds

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.feeds.model.FeedsThumbnailDataModel
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class FeedsThumbnailLoader(private var thumbnailData: FeedsThumbnailDataModel,private var imageView : ImageView) {

    fun bindImage(){
        // -1 means no local resource. The drawable is resolved first, so an id that cannot be
        // loaded leaves the view unchanged, and the exception is swallowed.
        if (thumbnailData.resId !=-1){
            try {
                ResourcesCompat.getDrawable(
                    OlaApplication.getBaseAppContext().resources,
                    thumbnailData.resId,
                    null
                )?.let {
                    imageView.setImageResource(thumbnailData.resId)
                }
            }catch (exception : Exception){

            }
        }else if (thumbnailData.url.isNullOrEmpty()){

        }else{
            // Remote images are cached in memory and fall back to the default feeds icon when
            // loading fails.
            val options = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.feeds_default_icon_foreground)
                .build()
            ImageLoader.getInstance().displayImage(thumbnailData.url,imageView,options)
        }
    }
}
