/*
 * Converts a Bitmap to Base64 text as full-quality JPEG, and loads a Bitmap from a file path.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

class ImageCodec {


     fun encodeBitmap(bm: Bitmap?): String {
        val baos = ByteArrayOutputStream()
        // A null bitmap writes no bytes, so the result encodes zero bytes instead of failing.
        bm?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val b = baos.toByteArray()
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    fun decodeFile(filePath: String): Bitmap? {
        return BitmapFactory.decodeFile(filePath)
    }
}
