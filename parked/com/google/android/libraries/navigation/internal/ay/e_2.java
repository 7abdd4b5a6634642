/*
 * Instances come from c_2's rounded-rectangle wrapper. Each a(Context) call asks c_2 for a fresh
 * background with the stored fill, corner radius and shadow radius, then stacks the wrapped
 * image's drawable above it.
 */
package com.google.android.libraries.navigation.internal.ay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.google.android.libraries.navigation.internal.tj.ah_2;
import com.google.android.libraries.navigation.internal.tj.r_2;
import com.google.android.libraries.navigation.internal.tj.z_2;

/** Draws an image over a shadowed rounded-rectangle background. */
final class e_2 extends z_2 {
    private final r_2 a;
    private final ah_2 b;
    private final ah_2 c;
    private final z_2 d;

    /**
     * LayerDrawable draws its array in order, so the background must stay first to sit under the
     * image.
     */
    @Override
    public final Drawable a(Context context) {
        Drawable backgroundDrawable = c_2.b(context, this.a, this.b, this.c);
        return new LayerDrawable(new Drawable[]{backgroundDrawable, this.d.a(context)});
    }

    e_2(Object[] identityKey, r_2 fillColor, ah_2 cornerRadius, ah_2 shadowRadius, z_2 image) {
        super(identityKey);
        this.a = fillColor;
        this.b = cornerRadius;
        this.c = shadowRadius;
        this.d = image;
    }
}
