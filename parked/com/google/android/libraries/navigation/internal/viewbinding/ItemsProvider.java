package com.google.android.libraries.navigation.internal.viewbinding;

import android.content.Context;

/**
 * 从视图模型构建结果。
 *
 * @param <V> 视图模型类型。
 * @param <X> 结果类型。
 */
public interface ItemsProvider <V extends ViewModel, X> {
    /**
     * It is called once per view model. LayoutItemsProvider returns a new Builder each time.
     */
    X provide(V v, Context context);
}
