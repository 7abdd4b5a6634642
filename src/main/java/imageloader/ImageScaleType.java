/*
 * Maps an ImageView scale type to FIT_INSIDE for the FIT variants and CENTER_INSIDE, and to CROP
 * for all others.
 */
package imageloader;

import android.widget.ImageView;

public enum ImageScaleType {
	FIT_INSIDE,
	CROP;

	public static ImageScaleType fromImageView(ImageView imageview) {
		switch (imageview.getScaleType()) {
		case FIT_CENTER:
		case FIT_XY:
		case FIT_START:
		case FIT_END:
		case CENTER_INSIDE:
			return FIT_INSIDE;
		default:
			return CROP;
		}
	}
}
