/*
 * Adds an options hook to the registrar that does nothing by default, and keeps manifest parsing
 * switched on.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class GlideAppModule extends ComponentRegistrar {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, GlideBuilder optionsBuilder) {
    }
}
