package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

import q2.ComponentsRegistry;
import q2.OptionsBuilder;

/**
 * Deprecated; an implementer supplies both options and component registration through one
 * interface.
 */
@Deprecated
public interface LegacyGlideModule {
    void applyOptions(Context context, OptionsBuilder optionsBuilder);

    void registerComponents(Context context, ComponentsRegistry componentsRegistry, Registry registry);
}
