/*
 * Passes the tag of the acceptance screen image's view, if that view exists, and the fragment's
 * binding image view to CommonUtility.loadImage when invoked.
 */
package com.lorvinor.oladriver.fragments

import app.util.CommonUtility
import com.lorvinor.oladriver.communication.response.AcceptanceScreenImage

class ImageTagUpdater(private val screenImage: AcceptanceScreenImage, private val fragment: KpAutoUcArBookingFragment) : Function0<Unit> {
    override fun invoke() {
        screenImage.imageView?.let {
            CommonUtility.loadImage(
                    it.tag,
                    fragment.binding.imageView
            )
        }
    }
}
