/*
 * Holds compression settings and passes them, with the caller's bytes and output path, to
 * BitmapCompressor.saveToFile. Instances come only from Builder, since the constructor is private.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class ImageCompressor {
    private Bitmap.CompressFormat compressFormat;
    private Context context;
    private String destinationDirectory;
    private int quality;
    private float maxHeight;
    private float maxWidth;

    /**
     * Each setter writes straight into the single instance created in the Builder constructor, and
     * build returns that same instance, so setter calls made after build still change a compressor
     * already handed out.
     */
    public static class Builder {
        private ImageCompressor compressor;

        public Builder(Context context) {
            compressor = new ImageCompressor(context);
        }

        public ImageCompressor build() {
            return compressor;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectory(String destinationDirectory) {
            this.compressor.destinationDirectory = destinationDirectory;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxWidth(float maxWidth) {
            this.compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setQuality(int quality) {
            this.compressor.quality = quality;
            return this;
        }
    }

    /**
     * Defaults apply to any setting the builder leaves untouched: a 612x816 bounding box, PNG at
     * quality 80, and a Compressor folder under the app cache directory.
     */
    private ImageCompressor(Context context) {
        this.maxWidth = 612.0f;
        this.maxHeight = 816.0f;
        this.compressFormat = Bitmap.CompressFormat.PNG;
        this.quality = 80;
        this.context = context;
        this.destinationDirectory = context.getCacheDir().getPath() + File.separator + "Compressor";
    }

    public File compressToFile(byte[] fileData, String filePath) {
        return BitmapCompressor.saveToFile(this.context, fileData, filePath, this.maxWidth, this.maxHeight, this.compressFormat, this.quality, this.destinationDirectory);
    }
}
