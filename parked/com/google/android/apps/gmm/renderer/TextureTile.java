package com.google.android.apps.gmm.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;

/**
 * Represents a single texture, which can be a bitmap or raw image bytes.
 *
 */
public final class TextureTile {
  private Bitmap bitmap = null;
  private final byte[] imageBytes;
  private TileBuffer buffer = null;
  private final BaseDashboardFragment source;
  private final TileSource tileSource;
  private final int channels;

  /** Width of the actual original texture in pixels. */
  public final int width;

  /** Height of the actual original texture in pixels. */
  public final int height;

  // Width of the texture. might be bigger than width
  private final int paddedWidth;

  // Height of the texture. might be bigger than heigth
  private final int paddedHeight;

  /**
   * True for tiles built from a bitmap or bytes with subTexture set; always false for TileSource
   * tiles.
   */
  public final boolean flipped;

  /**
   * Half a texel in normalized texture coordinates: 1 / (2 * paddedWidth). For example,
   * paddedWidth 256 gives 1/512.
   */
  public float getTexelWidth() {
    return 1.0f / (2.0f * paddedWidth);
  }

  public float getTexelHeight() {
    return 1.0f / (2.0f * paddedHeight);
  }

  // Scale the texel width and shift to get the cors of the actual data
  public float getNormalizedX() {
    // The centre of the last real texel column: (2 * width - 1) / (2 * paddedWidth). For example,
    // width 200 padded to 256 gives 399/512, about 0.779, so padding columns are never sampled.
    return getTexelWidth() * (2.0f * width - 1.0f);
  }

  public float getNormalizedY() {
    return getTexelHeight() * (2.0f * height - 1.0f);
  }

  /** Returns {@code true} if the tile's data is ready to be uploaded to the GPU. */
  boolean isReady() {
    // Tiles built from a bitmap or bytes have their data from the start, so they are always ready.
    // Otherwise readiness comes from the source, which is checked before tileSource.
    if (source != null) {
      return source.isReady();
    } else if (tileSource != null) {
      return tileSource.isReady();
    }
    return true;
  }

  /**
   * Uploads in a fixed order: source or constructor bitmap, then raw bytes, then the tileSource
   * buffer, else a blank texture of the unpadded size. A source bitmap is released and cleared
   * after each upload, so every draw fetches it again. A constructor bitmap is kept and
   * re-uploaded on each draw.
   */
  public void draw(GlState glState, Handle handle, int target, int level) {
    if (source != null) {
      bitmap = source.getBitmap();
    } else if (tileSource != null) {
      buffer = tileSource.getBuffer();
    }

    if (bitmap != null) {
      glState.uploadBitmap(handle, target, level, bitmap);

      if (source != null) {
        source.release();
        bitmap = null;
      }
      return;
    }

    if (imageBytes != null) {
      int format;
      // Channel counts other than 1 to 4 fail here at draw time, not in the constructor.
      switch (channels) {
        case 1:
          format = GLES20.GL_LUMINANCE;
          break;
        case 2:
          format = GLES20.GL_LUMINANCE_ALPHA;
          break;
        case 3:
          format = GLES20.GL_RGB;
          break;
        case 4:
          format = GLES20.GL_RGBA;
          break;
        default:
          throw new IllegalArgumentException("Bad number of channels in ImageData buffer");
      }
      // Padded sizes are passed because the constructor already padded the bytes to them.
      glState.uploadBytes(handle, format, paddedWidth, paddedHeight, target, level, imageBytes);
      return;
    }

    // The buffer is dropped after upload, so the next draw asks tileSource for a fresh one.
    if (buffer != null) {
      glState.uploadBitmap(handle, target, level, buffer.texture);
      buffer = null;

      if (tileSource != null) {
        buffer = null;
      }
      return;
    }
    glState.uploadBlank(handle, width, height, target, level);
  }

  /**
   * Construct an Image from a bitmap. NPOT textures are padded with transparency if the hardware
   * does not support non-power of two textures.
   *
   * @param bitmap the bitmap image, must be non-null
   */
  public TextureTile(Bitmap bitmap, boolean subTexture) {
    // Without NPOT support the bitmap is padded. With subTexture it is stretched to fill the
    // padded size, so width and height report that size. Otherwise they keep the original size and
    // only paddedWidth and paddedHeight grow.
    int iwidth = bitmap.getWidth();
    int iheight = bitmap.getHeight();

    int width = iwidth;
    int height = iheight;

    Bitmap paddedBitmap = bitmap;

    DeviceInfo info = DeviceInfo.getInstance();

    if (!info.supportsNonPowerOfTwo(subTexture)) {
      paddedBitmap = padBitmap(bitmap, bitmap.getConfig(), subTexture);
      width = paddedBitmap.getWidth();
      height = paddedBitmap.getHeight();
      if (subTexture) {
        iwidth = width;
        iheight = height;
      }
    }

    // set the fields
    this.bitmap = paddedBitmap;
    this.imageBytes = null;
    this.source = null;
    this.tileSource = null;
    this.channels = 0;
    this.width = iwidth;
    this.height = iheight;
    this.paddedWidth = width;
    this.paddedHeight = height;
    this.flipped = subTexture;
  }

  /** If the bitmap is NPOT, create a new bitmap with the next power of 2 size */
  public static Bitmap padBitmap(Bitmap bitmap, Bitmap.Config config, boolean vertexTexture) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    int newWidth = width;
    int newHeight = height;

    // Each dimension is rounded up on its own; for example, 200x256 becomes 256x256. If both are
    // already powers of two, the input bitmap is returned unchanged.
    if (!isPowerOfTwo(width) || !isPowerOfTwo(height)) {
      newWidth = nextPowerOfTwo(width, 1);
      newHeight = nextPowerOfTwo(height, 1);

      Bitmap padded = Bitmap.createBitmap(newWidth, newHeight, config);
      // A failed allocation is reported as OutOfMemoryError.
      if (padded == null) {
        throw new OutOfMemoryError(
            "Could not allocate new bitmap " + "of size " + newWidth + " * " + newHeight);
      }

      // Preserve the density value from the original bitmap.
      padded.setDensity(bitmap.getDensity());

      // Clear to transparent black.
      padded.eraseColor(0x00000000);

      // Copy the original to new padded bitmap.
      Canvas canvas = new Canvas(padded);
      Paint paint = new Paint();

      // Stretching fills the whole padded bitmap, so no transparent border remains.
      if (vertexTexture) {
        // stretch the texture
        canvas.drawBitmap(
            bitmap, new Rect(0, 0, width, height), new Rect(0, 0, newWidth, newHeight), paint);
      } else {
        // Unstretched: the image is copied at the origin. Then the last column, the last row and
        // the corner texel are each duplicated one texel outward, so sampling just past the edge
        // reads the edge colour instead of transparent black.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // replicate the edges
        if (newWidth > width) {
          canvas.drawBitmap(
              bitmap, new Rect(width - 1, 0, width, height), new Rect(width, 0, width + 1, height),
              paint);
        }
        if (newHeight > height) {
          canvas.drawBitmap(
              bitmap,
              new Rect(0, height - 1, width, height),
              new Rect(0, height, width, height + 1),
              paint);
        }
        if (newWidth > width && newHeight > height) {
          canvas.drawBitmap(
              bitmap, new Rect(width - 1, height - 1, width, height),
              new Rect(width, height, width + 1, height + 1), paint);
        }
      }

      bitmap = padded;
    }

    return bitmap;
  }

  /**
   * Pads only when w or h is not a power of two, copying each row to a stride of newWidth *
   * channels and leaving the rest zero. There is no edge replication. For example, w=3,
   * channels=4, newWidth=4: row i goes to offset 16*i and 12 bytes are copied. Expects tightly
   * packed rows of at least w*h*channels bytes.
   */
  private static byte[] padBytes(
      byte[] bytes, int w, int h, int newWidth, int newHeight, int channels) {
    if (!isPowerOfTwo(w) || !isPowerOfTwo(h)) {

      byte[] padded = new byte[newWidth * newHeight * channels];

      for (int i = 0; i < h; i++) {
        System.arraycopy(bytes, i * w * channels, padded, i * newWidth * channels, w * channels);
      }

      return padded;
    }
    return bytes;
  }

  /**
   * @param bytes array of bytes
   * @param channels 1 for grayscale, or 2 for gray + alpha, 3 for color, 4 for color + alpha
   * @param width width of the image
   * @param height height of the image
   * @param subTexture true to subtexture
   */
  public TextureTile(byte[] bytes, int channels, int width, int height, boolean subTexture) {
    int iwidth = width;
    int iheight = height;

    byte[] imageBytes = bytes;
    DeviceInfo info = DeviceInfo.getInstance();

    // With subTexture, width and height become the padded size, as in the bitmap constructor.
    if (!info.supportsNonPowerOfTwo(subTexture)) {
      int newWidth = nextPowerOfTwo(iwidth, 1);
      int newHeight = nextPowerOfTwo(iheight, 1);

      imageBytes = padBytes(imageBytes, iwidth, iheight, newWidth, newHeight, channels);

      width = newWidth;
      height = newHeight;
      if (subTexture) {
        iwidth = newWidth;
        iheight = newHeight;
      }
    }

    // set the fields
    this.bitmap = null;
    this.imageBytes = imageBytes;
    this.source = null;
    this.tileSource = null;
    this.channels = channels;
    this.width = iwidth;
    this.height = iheight;
    this.paddedWidth = width;
    this.paddedHeight = height;
    this.flipped = subTexture;
  }

  /** Return the smallest power of two that is at least value. */
  private static int nextPowerOfTwo(int value, int minVal) {
    // Returns 1 for any value of 1 or less; 200 gives 256 and 256 stays 256. minVal is not used.
    int result = 1;
    while (result < value) {
      result *= 2;
    }
    return result;
  }

  /** Return true if the value is a power of two. */
  private static boolean isPowerOfTwo(int x) {
    // x & (x - 1) clears the lowest set bit, so only a single-bit value yields zero. Zero is
    // excluded explicitly.
    return x != 0 && (x & (x - 1)) == 0;
  }

  /**
   * The caller supplies both sizes; the bitmap itself is fetched from source at draw time.
   */
  public TextureTile(BaseDashboardFragment source, int width, int height, int 
              paddedWidth, int paddedHeight, boolean flipped) {
    this.imageBytes = null;
    this.source = source;
    tileSource = null;
    channels = 0;
    this.width = width;
    this.height = height;
    this.paddedWidth = paddedWidth;
    this.paddedHeight = paddedHeight;
    this.flipped = flipped;
  }

  // The flag is ignored; such tiles are never flipped.
  public TextureTile(TileSource tileSource, int width, int height, boolean subTexture) {
    // Padded sizes equal the given sizes; no padding is applied.
    this.imageBytes = null;
    this.source = null;
    this.tileSource = tileSource;
    channels = 0;
    this.width = width;
    this.height = height;
    this.paddedWidth = width;
    this.paddedHeight = height;
    this.flipped = false;
  }
}
