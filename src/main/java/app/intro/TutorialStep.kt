/*
 * Describes one tutorial step's content and look, from texts and button visibility to colours,
 * focus geometry and shape, and lets it travel in an Android Parcel. writeToParcel writes the
 * constructor fields in declaration order, and createFromParcel reads them back by position into
 * the same constructor, so the two sequences must change together. Booleans pass through the
 * parcel as the ints 1 or 0, and the shape passes as its constant name. The mutable flags declared
 * in the class body are not written, so a restored step has them false.
 */
package app.intro

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

class TutorialStep(
    val title: String? = null,
    val text: String? = null,
    val buttonText: String? = null,
    val buttonVisible: Boolean = false,
    val moveButtonsVisible: Boolean = false,
    val cancelButtonVisible: Boolean = true,
    val nextButtonVisible: Boolean = true,
    val previousButtonVisible: Boolean = true,
    private val cancelButtonColor: Int = 0,
    val titleColor: Int = 0,
    val textColor: Int = 0,
    val backgroundColor: Int = 0,
    val backgroundAlpha: Int = 0,
    val focusAreaColor: Int = 0,
    val focusCenterX: Float = 0f,
    val focusCenterY: Float = 0f,
    val focusRadius: Float = 0f,
    val focusRect: Rect? = null,
    val shape: FocusShape = FocusShape.CIRCLE,
    val gradientFocusEnabled: Boolean = false,
    val imageRes: Int = 0,
    val indexText: String = "",
    val animationVisible: Boolean = false,
    val viewWidth: Int = 0,
    val viewHeight: Int = 0,
    val showShadow: Boolean = false,
) : Parcelable {
    /**
     * These are runtime flags outside the constructor; they are left out of the parcel, so both
     * reset to false when a step is recreated from one.
     */
    var hasFocus: Boolean = false
    var consumed: Boolean = false

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<TutorialStep> {
        override fun createFromParcel(parcel: Parcel): TutorialStep {
            // Reads happen in argument order, so the fourth value read, an int such as 1, becomes
            // buttonVisible = true; shape and indexText use !! because the writer never stores
            // null for them.
            return TutorialStep(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readParcelable(TutorialStep::class.java.classLoader),
                FocusShape.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TutorialStep?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(buttonText)
        parcel.writeInt(if (buttonVisible) 1 else 0)
        parcel.writeInt(if (moveButtonsVisible) 1 else 0)
        parcel.writeInt(if (cancelButtonVisible) 1 else 0)
        parcel.writeInt(if (nextButtonVisible) 1 else 0)
        parcel.writeInt(if (previousButtonVisible) 1 else 0)
        parcel.writeInt(cancelButtonColor)
        parcel.writeInt(titleColor)
        parcel.writeInt(textColor)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(backgroundAlpha)
        parcel.writeInt(focusAreaColor)
        parcel.writeFloat(focusCenterX)
        parcel.writeFloat(focusCenterY)
        parcel.writeFloat(focusRadius)
        // focusRect may be null; the reader gets it back using this class's class loader.
        parcel.writeParcelable(focusRect, flags)
        parcel.writeString(shape.name)
        parcel.writeInt(if (gradientFocusEnabled) 1 else 0)
        parcel.writeInt(imageRes)
        parcel.writeString(indexText)
        parcel.writeInt(if (animationVisible) 1 else 0)
        parcel.writeInt(viewWidth)
        parcel.writeInt(viewHeight)
        parcel.writeInt(if (showShadow) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
