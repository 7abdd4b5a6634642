/*
 * A deprecated interface that declares both hooks, options and component registration, with no
 * default bodies, so every implementer must write both.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface LegacyGlideModule {
    void applyOptions(Context context, GlideBuilder optionsBuilder);

    void registerComponents(Context context, Glide componentsRegistry, Registry registry);
}
