/*
 * Fills the abstract view-config contract with methods that each throw NoSuchMethodError. The type
 * can therefore be referenced and instantiated, but any call on it fails at once.
 */
package com.google.android.libraries.navigation.internal.modestub;

import com.google.android.libraries.navigation.internal.animators.AbstractViewConfigStub;
import com.google.android.libraries.navigation.internal.dimension.DimensionValue;
import com.google.android.libraries.navigation.internal.viewbinding.Bindable;

public final class UnsupportedModeStub extends AbstractViewConfigStub {
    /**
     * Static no-argument entry point that only throws and never returns normally.
     */
    public static void unsupported() {
        throw new NoSuchMethodError();
    }

    @Override
    public final DimensionValue getEndTranslationX() {
        throw new NoSuchMethodError();
    }

    @Override
    public final Boolean isFocusable() {
        throw new NoSuchMethodError();
    }

    @Override
    public final Bindable.AnimationTarget getAnimationTarget() {
        throw new NoSuchMethodError();
    }
}
