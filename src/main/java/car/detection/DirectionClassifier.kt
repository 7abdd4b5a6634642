/*
 * Classifies which side of a car a camera frame shows, using a TensorFlow Lite image model, and
 * reports confident results to a listener through a smoother. initialize must run first: it
 * memory-maps the model asset, builds the interpreter and links the smoother's callback to the
 * listener. classify then scales each bitmap, packs it as normalized RGB floats, runs the model
 * and forwards the top class only when its score exceeds the threshold.
 */
package car.detection

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import app.util.Logger2 as AppLog
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter

class DirectionClassifier() {
    private var initialized = false
    private lateinit var interpreter: Interpreter
    var listener: DirectionListener ?= null
        private set
    private var smoother: DirectionSmoother ? = null
    private  var windowSize = 25
    private  var smoothingCount  = 7
    private val confidenceThreshold : Double = .7
    private val frameLimit  = 20
    /**
     * Later calls return at once, so the first listener and model are kept.
     */
    fun initialize(ctx: Context, listener: DirectionListener) {
        if (initialized) {
            return
        }
        this.listener = listener
        val model = loadModel(ctx.assets, "keras_mobilenet.tflite")
        interpreter = Interpreter(model)
        initialized = true
        // Unknown results coming out of the smoother are never passed to the listener.
        smoother  = DirectionSmoother(frameLimit){dir->
            if (dir != Direction.Unknown) {
                this.listener?.onDirection(dir)
            }
        }
    }

    private fun scaleBitmap(bitmap: Bitmap):Bitmap{
        return Bitmap.createScaledBitmap(bitmap, 224, 224, false)
    }

    private fun toInputBuffer(bitmap: Bitmap) : ByteBuffer {
        // Holds 224 × 224 pixels × 3 channels × 4 bytes per float, which is 602,112 bytes.
        val buffer = ByteBuffer.allocateDirect(224 * 224 * 3 * 4)
        buffer.order(ByteOrder.nativeOrder())
        val intValues = IntArray(224 * 224)
        bitmap.getPixels(intValues, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val mean = 0.0f
        val std = 255.0f
        var pixel = 0
        for (i in 0 until 224) {
            for (j in 0 until 224) {
                val value = intValues[pixel++]
                // Red, green and blue are written in that order and alpha is dropped; each channel
                // is divided by 255, so 0xFF becomes 1.0.
                buffer.putFloat(((value shr 16 and 0xFF) - mean) / std)
                buffer.putFloat(((value shr 8 and 0xFF) - mean) / std)
                buffer.putFloat(((value and 0xFF) - mean) / std)
            }
        }
        return  buffer
    }

    private fun loadModel(assets: AssetManager, modelFile: String) : MappedByteBuffer {
        // Only the asset's own byte range is mapped, since the descriptor can point into a larger
        // file; the mapping stays usable after the streams close.
        return assets.openFd(modelFile).use { fileDescriptor ->
            FileInputStream(fileDescriptor.fileDescriptor).use { inputStream ->
                val fileChannel = inputStream.channel
                val startOffset = fileDescriptor.startOffset
                val declaredLength = fileDescriptor.declaredLength
                fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
            }
        }
    }

    /**
     * Returns the raw 1×4 scores whether or not they pass the threshold; calling before initialize
     * throws, because the interpreter is not yet set.
     */
    fun classify(bitmap: Bitmap): Array<FloatArray> {
        val output = Array(1) { FloatArray(4) }
        val scaledBitmap = scaleBitmap(bitmap)
        val inputBuffer : ByteBuffer = toInputBuffer(scaledBitmap)
        interpreter.run(inputBuffer, output)
        val max = argmax(output[0])
        // Scores [0.1, 0.75, 0.1, 0.05] pick index 1 and pass, while a best score of 0.6 skips the
        // smoother.
        if (output[0][max] > confidenceThreshold) {
            AppLog.logInfo("Morgan", "checkDirection: ${max}")
            val dir = indexToDirection(max)
            smoother?.addDirection(dir)

        }
        return output
    }

    private fun argmax(array: FloatArray) : Int {
        var max = array[0]
        var iMax = 0
        for (i in array.indices) {
            // The strict comparison keeps the earliest index on ties.
            if (array[i] > max) {
                max = array[i]
                iMax = i
            }
        }
        return iMax
    }



    private fun indexToDirection(index: Int) : Direction {
        // Indices follow the model's output order; any other index maps to Unknown.
        return when(index) {
            0 -> return Direction.Back
            1 -> return Direction.Front
            2 -> return Direction.Left
            3 -> return Direction.Right
            else -> return Direction.Unknown
        }

    }
}
