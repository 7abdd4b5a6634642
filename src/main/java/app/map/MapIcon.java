/*
 * Holds a bitmap with a string key, and derives from the bitmap an ARGB_8888 view, a display scale
 * from its density and its raw pixel bytes. getScale and toBytes throw unless a bitmap is set, and
 * equality and hashing use both fields.
 */
package app.map;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

@Deprecated
public class MapIcon {
    private Bitmap icon;
    private String key;

    public Bitmap getIcon() {
        // A bitmap in another config is copied to ARGB_8888 once and cached in the field, so later
        // calls return that same copy; null is returned as is.
        if (!(this.icon == null || this.icon.getConfig() == Bitmap.Config.ARGB_8888)) {
            this.icon = this.icon.copy(Bitmap.Config.ARGB_8888, false);
        }
        return this.icon;
    }

    public String getKey() {
        return this.key;
    }

    public float getScale() {
        if (this.icon == null) {
            throw new IllegalStateException("Required to set a Icon before calling getScale");
        }
        // Density 0 counts as the 160 baseline, so 320 gives scale 2.0 and 0 gives 1.0.
        float densityDpi = ((float) this.icon.getDensity()) == 0.0f ? 160.0f : (float) this.icon.getDensity();
        return densityDpi / 160.0f;
    }

    public byte[] toBytes() {
        if (this.icon == null) {
            throw new IllegalStateException("Required to set a Icon before calling toBytes");
        }
        // Sized as row stride times height so it holds every row, including any padding bytes
        // copied per row.
        ByteBuffer buffer = ByteBuffer.allocate(this.icon.getRowBytes() * this.icon.getHeight());
        this.icon.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MapIcon mapIcon = (MapIcon) o;
        return (this.icon == null ? mapIcon.icon == null : this.icon.equals(mapIcon.icon))
                && (this.key == null ? mapIcon.key == null : this.key.equals(mapIcon.key));
    }

    /**
     * A null field adds nothing; with a null key the result is just the bitmap hash.
     */
    public int hashCode() {
        int result;
        if (this.icon != null) {
            result = this.icon.hashCode();
        } else {
            result = 0;
        }
        if (this.key != null) {
            return result * 31 + this.key.hashCode();
        }
        return result;
    }
}
