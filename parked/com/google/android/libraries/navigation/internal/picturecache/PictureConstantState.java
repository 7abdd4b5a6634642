/*
 * Drawable constant state that pairs a DrawableState with a Paint. newDrawable wraps this same
 * object, so every drawable it makes shares the Paint. The copy constructor, used by
 * PictureDrawable.mutate, shares the DrawableState but copies the Paint.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

final class PictureConstantState extends Drawable.ConstantState {
    public final DrawableState state;
    public final Paint paint;

    PictureConstantState(DrawableState drawableState, Paint paint) {
        this.state = drawableState;
        this.paint = paint;
    }

    public Drawable newDrawable() {
        return new PictureDrawable(this);
    }

    public int getChangingConfigurations() {
        return 0;
    }

    PictureConstantState(PictureConstantState pictureConstantState) {
        this(pictureConstantState.state, new Paint(pictureConstantState.paint));
    }
}
