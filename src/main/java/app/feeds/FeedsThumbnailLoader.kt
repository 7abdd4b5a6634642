package app.feeds

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.feeds.model.FeedsThumbnailDataModel
import u7.c_2
import u7.d_2

class FeedsThumbnailLoader(private var thumbnailData: FeedsThumbnailDataModel,private var imageView : ImageView) {

    fun bindImage(){
        // A resId of -1 means no bundled resource, so the url is used instead. With neither, the
        // view is left unchanged.
        if (thumbnailData.resId !=-1){
            try {
                // Resolving the drawable first means a missing or invalid resource is caught here,
                // and the view keeps its current image.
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
            val options = c_2.b_2()
                .w(true)
                .C(R.drawable.feeds_default_icon_foreground)
                .u()
            d_2.h().e(thumbnailData.url,imageView,options)
        }
    }
}
