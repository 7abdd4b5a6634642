/*
 * Routes every view model change through the binding environment: updateViewModel hands the state
 * itself plus the old and new models to the environment's view model binder, and the constructor
 * only forwards its arguments to ViewState.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

import android.view.View;

/**
 * 视图模型变化时交给环境处理的 ViewState。
 *
 * @param <V> 与视图相关的视图模型类型。
 */
public class BindableViewState<V extends ViewModel> extends ViewState<V> {

    @Override
    final void updateViewModel(V oldModel, V newModel) {
        environment.viewModelBinder().bind(this, oldModel, newModel);
    }

    /**
     * 为指定的视图创建一个新的BindableViewState。
     *
     * @param view 与此视图状态关联的视图。
     */
    public BindableViewState(View view, BindingEnvironment environment, ViewStructure<V> viewStructure, ViewRef parent, ViewBinder<V> layout, int index, boolean invalidate) {
        super(view, environment, viewStructure, parent, layout, index, invalidate);
    }
}
