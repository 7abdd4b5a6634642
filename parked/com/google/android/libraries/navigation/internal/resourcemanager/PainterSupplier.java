/*
 * Each a() call returns whatever ResourceManager.ImageLoaderFactory.create produces for the owning
 * ResourceManager's context, typed as i_2, so the loader is made on demand rather than at
 * construction.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import com.google.android.libraries.navigation.internal.aat.cb_2;

import q2.i_2;

final class PainterSupplier implements cb_2 {
    private final ResourceManager owner;

    PainterSupplier(ResourceManager owner) {
        this.owner = owner;
    }

    @Override
    public Object a() {
        return this.createPainter();
    }

    private i_2 createPainter() {
        ResourceManager.ImageLoaderFactory supplier = this.owner.imageLoaderFactory;
        return ResourceManager.ImageLoaderFactory.create(this.owner.context);
    }
}
