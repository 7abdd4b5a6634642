/*
 * Keeps a view model and a controller directly in fields of the view's state, set through the
 * overridden setters, and lets callers recover that state from a view.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

import android.content.Context;
import android.view.View;

/**
 * 保存视图模型和控制器的 BindableViewState。
 *
 * @param <V> 与视图相关的视图模型类型。
 */
public final class ControllerBinding <V extends ViewModel> extends BindableViewState<V> {

    private V model;
    private ViewController<V> controller;

    /** 返回视图的 ControllerBinding，没有时返回 null。 */
    public static ControllerBinding<?> fromView(View view) {
        // Returns null both when the view has no state and when its state is another ViewState
        // subclass, since instanceof is false for null.
        ViewState<?> state = ViewState.forView(view);
        return state instanceof ControllerBinding ? (ControllerBinding<?>) state : null;
    }

    @Override
    public final ViewController<V> getController() {
        return controller;
    }

    @Override
    final void setViewModel(V model) {
        this.model = model;
    }

    @Override
    final V getViewModel(ViewModel content, Context context) {
        // Returns the stored model only when content is non-null; the context is not used.
        return content == null ? null : model;
    }

    @Override
    final void setController(ViewController<V> controller) {
        this.controller = controller;
    }

    /** 为提供的视图创建新 ControllerBinding。 */
    public ControllerBinding(View view, BindingEnvironment environment, ViewStructure<V> viewStructure, ViewRef parent, ViewBinder<V> entryPoint, int index, boolean invalidate) {
        super(view, environment, viewStructure, parent, entryPoint, index, invalidate);
    }

}
