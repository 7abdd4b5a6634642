/*
 * Builds a square QR code bitmap for a string and paints a logo drawable over its center.
 * createQrBitmap encodes the string through the ZXing-based BarcodeEncoder, and drawableToBitmap
 * turns the logo resource into a bitmap. generateQrWithLogo then copies the QR onto a new bitmap
 * before drawing the logo on top of it.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.lorvinor.oladriver.OlaApplication
import com.journeyapps.barcodescanner.BarcodeEncoder

object QrCodeGenerator {

    /**
     * A BitmapDrawable's own bitmap is returned at its native size; any other drawable is rendered
     * into a 52 dp square.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            val size = CommonUtility.dpToPixels(52)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
    }

    /**
     * Returns null when encoding throws WriterException.
     */
    private fun createQrBitmap(data: String, width: Int, height: Int): Bitmap? {
        val writer = BarcodeEncoder()
        return try {
            writer.encodeBitmap(data, BarcodeFormat.QR_CODE, width, height)
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    fun generateQrWithLogo(content: String, screenWidth: Int, imageResId: Int): Bitmap {
        // A failed encoding becomes a NullPointerException here, as does a missing logo resource
        // below.
        val qrBitmap = createQrBitmap(content, screenWidth, screenWidth)!!
        val logoDrawable: Drawable = ResourcesCompat.getDrawable(
            OlaApplication.getBaseAppContext().resources,
            imageResId,
            null
        )!!
        val logoBitmap = drawableToBitmap(logoDrawable)

        val finalQrBitmap = Bitmap.createBitmap(qrBitmap.width, qrBitmap.height, qrBitmap.config)

        val canvas = Canvas(finalQrBitmap)
        canvas.drawBitmap(qrBitmap, 0f, 0f, null)

        // Calculate the center position of the QR code for the logo
        val logoWidth = logoBitmap.width
        val logoHeight = logoBitmap.height

        // Example: a 600 px QR with a 100 px logo gives an offset of (600-100)/2 = 250. A logo
        // larger than the QR gives a negative offset and is clipped.
        val centerX = (qrBitmap.width - logoWidth) / 2
        val centerY = (qrBitmap.height - logoHeight) / 2

        canvas.drawBitmap(logoBitmap, centerX.toFloat(), centerY.toFloat(), null)

        return finalQrBitmap
    }
}
