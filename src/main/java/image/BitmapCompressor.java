/*
 * Turns encoded image bytes into a downscaled, upright bitmap and writes it to a file. saveToFile
 * opens the output path and hands the bytes to getScaledBitmap. That method first reads only the
 * image bounds and fits them inside the maximum width and height, keeping the aspect ratio. It
 * then picks an integer sample size through calculateInSampleSize, decodes at that size, draws the
 * result onto a bitmap of the exact target size, and rotates it by the EXIF orientation tag. One
 * BitmapFactory.Options object carries the source bounds from the bounds pass into
 * calculateInSampleSize and the sampled decode.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.exifinterface.media.ExifInterface;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Instrumented
class BitmapCompressor {
    /**
     * Starts from the smaller of the rounded height and width ratios, then raises it until the
     * sampled pixel count is at most twice the target's. Example: a 3000x4000 source (outWidth x
     * outHeight) for a 612x816 target gives round(4.90)=5 on both sides, and 12,000,000/25 =
     * 480,000 is within the 998,784 cap, so 5 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            inSampleSize = Math.round((float) outHeight / reqHeight);
            int inSampleSizeW = Math.round((float) outWidth / reqWidth);
            if (inSampleSize >= inSampleSizeW) {
                inSampleSize = inSampleSizeW;
            }
        }
        float totalPixels = outWidth * outHeight;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // grow the sample size until the decoded image fits within twice the requested pixel count
        while (true) {
            float pixelsPerSample = totalPixels / ((float) (inSampleSize * inSampleSize));
            if (pixelsPerSample <= totalReqPixelsCap) {
                return inSampleSize;
            }
            inSampleSize = inSampleSize + 1;
        }
    }

    /**
     * Returns a File for imagePath whether or not the write succeeded, since a missing or
     * unwritable path is only logged. The stream is closed in finally on every path out of the
     * try.
     */
    static File saveToFile(Context context, byte[] image, String imagePath, float maxWidth, float maxHeight, Bitmap.CompressFormat compressFormat, int quality, String directory) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imagePath);
            getScaledBitmap(context, image, maxWidth, maxHeight).compress(compressFormat, quality, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // close failures are ignored
                }
            }
        }
        return new File(imagePath);
    }

    static Bitmap getScaledBitmap(Context context, byte[] image, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, and the
        // decoder returns null in this mode.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactoryInstrumentation.decodeByteArray(image, 0, image.length, options);
        if (bmp == null) {
            try {
                InputStream inputStream = new ByteArrayInputStream(image);
                BitmapFactoryInstrumentation.decodeStream(inputStream, null, options);
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // bounds could not be read, so decode the full image to get its size
        if (actualWidth < 0 || actualHeight < 0) {
            Bitmap fullBitmap = BitmapFactoryInstrumentation.decodeByteArray(image, 0, image.length);
            actualWidth = fullBitmap.getWidth();
            actualHeight = fullBitmap.getHeight();
        }
        // Fits the source inside maxWidth x maxHeight keeping its aspect ratio: an image taller
        // than the box is pinned to maxHeight, a wider one to maxWidth. Example: 4000x3000 into
        // 612x816 has ratio 1.33 > 0.75, so the scale is 612/4000 and the target becomes 612x459.
        // Images already inside the box keep their size.
        float maxRatio = maxWidth / maxHeight;
        float ratio = ((float) actualWidth) / ((float) actualHeight);
        if (((float) actualHeight) > maxHeight || ((float) actualWidth) > maxWidth) {
            if (ratio < maxRatio) {
                ratio = maxHeight / ((float) actualHeight);
                actualWidth = (int) (((float) actualWidth) * ratio);
                actualHeight = (int) maxHeight;
            } else if (ratio > maxRatio) {
                ratio = maxWidth / ((float) actualWidth);
                actualHeight = (int) (((float) actualHeight) * ratio);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        // options still holds the source bounds here, which calculateInSampleSize compares against
        // the target, so this must run before the pixel decode overwrites them.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            bmp = BitmapFactoryInstrumentation.decodeByteArray(image, 0, image.length, options);
            if (bmp == null) {
                try {
                    InputStream inputStreamInternal = new ByteArrayInputStream(image);
                    bmp = BitmapFactoryInstrumentation.decodeStream(inputStreamInternal, null, options);
                    inputStreamInternal.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw e;
        }
        Bitmap mScaledBitmap = null;
        try {
            mScaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // After the sampled decode, outWidth and outHeight describe the decoded bitmap, so these
        // ratios stretch it to exactly the target size. For example, sampling by 5 from 4000x3000
        // yields 800x600, scaled by 612/800 and 459/600.
        float ratioX = ((float) actualWidth) / ((float) options.outWidth);
        float ratioY = ((float) actualHeight) / ((float) options.outHeight);
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0.0f, 0.0f);
        Canvas canvas = new Canvas(mScaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, 0.0f, 0.0f, new Paint(2));
        try {
            // EXIF orientation values 6, 3 and 8 map to 90, 180 and 270 degree rotations. A
            // missing tag reads as 0, and any other value leaves the matrix as identity, so the
            // copy below keeps the bitmap unrotated.
            int orientation = new ExifInterface(new ByteArrayInputStream(image)).getAttributeInt("Orientation", 0);
            Matrix m = new Matrix();
            if (orientation == 6) {
                m.postRotate(90.0f);
            } else if (orientation == 3) {
                m.postRotate(180.0f);
            } else if (orientation == 8) {
                m.postRotate(270.0f);
            }
            mScaledBitmap = Bitmap.createBitmap(mScaledBitmap, 0, 0, mScaledBitmap.getWidth(), mScaledBitmap.getHeight(), m, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mScaledBitmap;
    }
}
