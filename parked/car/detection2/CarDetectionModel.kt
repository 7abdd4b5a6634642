/*
 * Presents a given bounding box and category list as a TensorFlow Lite Detection by returning them
 * from the overridden getters, and uses both values for equality, hashing and text output.
 */
package car.detection2

import android.graphics.RectF
import org.tensorflow.lite.support.label.Category
import org.tensorflow.lite.task.gms.vision.detector.Detection

class CarDetectionModel(private val boundingBox: RectF, private val categories: MutableList<Category>) :
    Detection() {
    override fun getBoundingBox() = boundingBox

    override fun getCategories() = categories

    /**
     * Two models are equal only when their boxes match and their category lists hold equal
     * elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarDetectionModel) return false
        if (boundingBox != other.boundingBox) return false
        if (categories != other.categories) return false

        return true
    }

    override fun hashCode(): Int {
        var result = boundingBox.hashCode()
        result = 31 * result + categories.hashCode()
        return result
    }

    override fun toString() =
        "CarDetectionModel(boundingBox=$boundingBox, categories=$categories)"
}
