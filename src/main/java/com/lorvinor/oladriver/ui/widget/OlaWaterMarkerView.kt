/*
 * Shows a map watermark layout whose image, when tapped, either passes the click to a listener set
 * through setOnCopyRightClickListener or, if none is set, opens a credits bottom sheet. The layout
 * is inflated during construction, and the image's click handler is attached in onFinishInflate.
 */
package com.lorvinor.oladriver.ui.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.ui.OlaMapsCreditBottomSheetFragment
import com.lorvinor.oladriver.R

class OlaWaterMarkerView constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private var copyRightClickListener: OnClickListener? = null

    /**
     * Declared above the init block so its null initializer runs first; inflateLayout then fills
     * it from getContext().
     */
    private var context: Context? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        this.context = getContext()
        inflate(context, R.layout.olamaps_watermarker_layout, this)
    }

    private fun openAttribution() {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://maps-data.example/data-provider-attribution/"))
        context?.startActivity(intent)
    }

    private val onCopyRightClickListener: OnClickListener?
        get() {
            if (copyRightClickListener == null) copyRightClickListener = createCopyRightClickListener()
            return copyRightClickListener
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val imgView = findViewById<ImageView>(R.id.imgViewOlaMapsWaterMarkNew)
        imgView.setOnClickListener {
            // The listener is read at click time, so setting or clearing it after inflation still
            // takes effect.
            val listener = copyRightClickListener
            if (listener != null) {
                listener.onClick(it)
                return@setOnClickListener
            }
            val bottomSheetFragment = OlaMapsCreditBottomSheetFragment()
            // The view's context must be a FragmentActivity, because this cast throws
            // ClassCastException otherwise.
            bottomSheetFragment.show(
                (context as FragmentActivity).supportFragmentManager,
                OlaMapsCreditBottomSheetFragment.tag
            )
        }
    }

    private fun createCopyRightClickListener(): OnClickListener {
        return OnClickListener { openAttribution() }
    }

    /**
     * Passing null brings back the bottom sheet on the next tap.
     */
    fun setOnCopyRightClickListener(onCopyRightClickListener: OnClickListener?) {
        copyRightClickListener = onCopyRightClickListener
    }
}
