package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

import q2.ComponentsRegistry;

public abstract class ComponentRegistrar {
    /**
     * Empty by default, so a subclass overrides this only when it registers components.
     */
    public void registerComponents(Context context, ComponentsRegistry componentsRegistry, Registry registry) {
    }
}
