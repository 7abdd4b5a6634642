/*
 * Works out bitmap decode sample sizes and scale factors for the image loader. It fits a source
 * size to a target size under FIT_INSIDE or CROP and caps the result so the decoded image stays
 * within the GL maximum texture size, which is read once when the class loads. getTargetSize
 * supplies the target from a view's dimensions, with a fallback size.
 */
package app.image;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class SampleSizeCalculator {

    /**
     * This field is shared by calculateMaxSampleSize and fitSampleSize, and it holds the same
     * value for both dimensions.
     */
    private static ImageSize maxTextureSize;

    static {
        int[] maxTextureSizeArray = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSizeArray, 0);
        // The array starts at 0, so if the query writes nothing the limit becomes 2048. A larger
        // reported limit is used as is.
        int maxTextureSizeValue = Math.max(maxTextureSizeArray[0], 2048);
        maxTextureSize = new ImageSize(maxTextureSizeValue, maxTextureSizeValue);
    }

    /**
     * For example, take a 4000x3000 source and a 500x500 target. FIT_INSIDE gives 4 with powers of
     * two (halved to 2000x1500, then doubled 1→2→4 until both sides are at most 500) and
     * max(8,6)=8 without. CROP gives 4 and min(8,6)=6.
     */
    public static int calculateSampleSize(ImageSize srcSize,
                                          ImageSize targetSize,
                                          ViewScaleType scaleType,
                                          boolean bitmapPowerOfTwo) {

        int sampleSize = 1;
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();

        int imageWidth = srcWidth;
        int imageHeight = srcHeight;

        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();


        switch (scaleType) {
            case FIT_INSIDE:
                if (bitmapPowerOfTwo) {
                    int half = imageWidth / 2;
                    int half1 = imageHeight / 2;
                    imageWidth = half;
                    imageHeight = half1;
                    // FIT_INSIDE keeps doubling while either halved side still exceeds its target,
                    // so both sides end up within the target.
                    while (imageWidth / sampleSize > targetWidth || imageHeight / sampleSize > targetHeight) {
                        sampleSize *= 2;
                    }


                } else {
                    sampleSize = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
            case CROP:
                if (bitmapPowerOfTwo) {
                    int half = imageWidth / 2;
                    int half1 = imageHeight / 2;
                    imageWidth = half;
                    imageHeight = half1;
                    // CROP stops doubling once either halved side fits, so the other side may stay
                    // larger than its target, which is what cropping needs.
                    while (imageWidth / sampleSize > targetWidth && imageHeight / sampleSize > targetHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    sampleSize = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
        }
        // Integer division gives 0 when the target is larger than the source, so this clamp keeps
        // the sample size at least 1.
        if (sampleSize < 1) {
            sampleSize = 1;
        }

        // The texture cap is applied last, so it can only raise the sample size chosen above.
        sampleSize = fitSampleSize(srcWidth, srcHeight, sampleSize, bitmapPowerOfTwo);

        return sampleSize;
    }

    public static float calculateScale(ImageSize srcSize,
                                       ImageSize targetSize,
                                       ViewScaleType scaleType,
                                       boolean bitmapPowerOfTwo) {

        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int imageWidth = srcWidth;
        int imageHeight = srcHeight;
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        float widthRatio = (float) imageWidth / (float) targetWidth;
        float heightRatio = (float) imageHeight / (float) targetHeight;

        // The side with the larger ratio (FIT_INSIDE) or the smaller ratio (CROP) is kept, and the
        // other target side is derived from it. For example, 4000x3000 into 500x500 under
        // FIT_INSIDE gives ratios 8 and 6 and a target of 500x375.
        if ((scaleType == ViewScaleType.FIT_INSIDE && widthRatio >= heightRatio)
                || (scaleType == ViewScaleType.CROP && widthRatio < heightRatio)) {
            targetHeight = (int) (imageHeight / widthRatio);
        } else {
            targetWidth = (int) (imageWidth / heightRatio);
        }

        float scale = 1;
        // Without power-of-two decoding, a scale is returned only when the image would shrink on
        // both sides, so 500x375 from 4000x3000 gives 0.125. In power-of-two mode, any change on
        // both sides counts, so upscaling is also possible.
        if ((!bitmapPowerOfTwo && (targetWidth < imageWidth && targetHeight < imageHeight))
                || (bitmapPowerOfTwo && (targetWidth != imageWidth && targetHeight != imageHeight))) {
            scale = (float) targetWidth / imageWidth;
        }

        return scale;
    }

    public static int calculateMaxSampleSize(ImageSize srcSize) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int maxTextureWidth = maxTextureSize.getWidth();
        int maxTextureHeight = maxTextureSize.getHeight();

        // For example, a 5000x3000 source with a 2048 limit gives ceil(2.44)=3 and ceil(1.46)=2,
        // so the result is 3.
        int widthRatio = (int) Math.ceil(srcWidth / (float) maxTextureWidth);
        int heightRatio = (int) Math.ceil(srcHeight / (float) maxTextureHeight);

        return Math.max(widthRatio, heightRatio);
    }

    private static int fitSampleSize(int srcWidth, int srcHeight, int sampleSize, boolean bitmapPowerOfTwo) {
        int maxTextureWidth = maxTextureSize.getWidth();
        int maxTextureHeight = maxTextureSize.getHeight();

        // The loop grows the sample until both divided sides fit. A 5000-wide source with a 2048
        // limit goes 1→2→4 with powers of two (1250 fits) and 1→2→3 otherwise (1666 fits).
        while (srcWidth / sampleSize > maxTextureWidth || srcHeight / sampleSize > maxTextureHeight) {
            if (bitmapPowerOfTwo) {
                sampleSize *= 2;
            } else {
                sampleSize += 1;
            }
        }

        return sampleSize;
    }

    public static ImageSize getTargetSize(ImageAware imageAware, ImageSize targetImageSize) {
        int width = imageAware.getWidth();
        // Each axis falls back on its own, so a view with width 300 and height 0 gives 300 and the
        // fallback height.
        if (width <= 0) {
            width = targetImageSize.getWidth();
        }
        int height = imageAware.getHeight();
        if (height <= 0) {
            height = targetImageSize.getHeight();
        }
        return new ImageSize(width, height);
    }


}
