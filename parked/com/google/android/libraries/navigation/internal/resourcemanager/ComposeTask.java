/*
 * A ResourceManager task that turns loaded layer bitmaps into one icon: the source, key, scale,
 * color and alpha captured at construction go into a RenderIconRequest, which the owner's icon
 * renderer draws from the given bitmaps. Resource, priority, flags and clock go to the
 * ResourceTask base.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import android.graphics.Bitmap;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.icon.IconRenderer;
import com.google.android.libraries.navigation.internal.icon.RenderIconRequest;
import com.google.android.libraries.navigation.internal.resource.ManagedResource;
import com.google.android.libraries.navigation.internal.time.Clock;

final class ComposeTask extends ResourceManager.ResourceTask {
    private final ResourceManager owner;
    private final ea_2 source;
    private final String key;
    private final float scale;
    private final int color;
    private final int alpha;

    @Override
    public Bitmap composeBitmaps(Bitmap[] bitmaps) {
        RenderIconRequest request = RenderIconRequest.create(source, key, scale, color, alpha);
        // The renderer is fetched from the owner on every call and cast to IconRenderer; the
        // request is also rebuilt each time.
        return ((IconRenderer) owner.iconRenderer.a()).renderIcon(request, bitmaps);
    }

    ComposeTask(ResourceManager owner, ManagedResource resource, int priority, int flags, Clock clock, ea_2 source, String key, float scale, int color, int alpha) {
        super(resource, priority, flags, clock);
        this.owner = owner;
        this.source = source;
        this.key = key;
        this.scale = scale;
        this.color = color;
        this.alpha = alpha;
    }
}
