/*
 * A base type whose component-registration hook does nothing unless a subclass overrides it.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;

public abstract class ComponentRegistrar {
    public void registerComponents(Context context, Glide componentsRegistry, Registry registry) {
    }
}
