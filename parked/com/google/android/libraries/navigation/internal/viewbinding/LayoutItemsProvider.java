/*
 * Adapts a ViewBinder and a fixed layout id to the ItemsProvider interface, so each provide call
 * returns a fresh Builder filled by the binder's createItems.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

import android.content.Context;

/**
 * 由 ViewBinder 使用的 ItemsProvider 实现，为视图模型构建项目。
 *
 * @see ViewBinder#itemsProvider
 */
final class LayoutItemsProvider implements ItemsProvider {

    private final int layoutId;
    private final ViewBinder binder;

    LayoutItemsProvider(ViewBinder binder, int layoutId) {
        this.binder = binder;
        this.layoutId = layoutId;
    }

    private final com.google.android.libraries.navigation.internal.viewbinding.ViewBinder.Builder buildItems(ViewModel argument, Context context) {
        return binder.createItems(layoutId, argument, context);
    }

    @Override
    public final Object provide(ViewModel argument, Context context) {
        // Raw types mean the model is not checked against the binder's model type here, and the
        // Builder comes back as Object.
        return buildItems(argument, context);
    }
}
