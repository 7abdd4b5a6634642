package com.google.android.libraries.navigation.internal.viewbinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.g_2;

import com.google.android.libraries.navigation.internal.aat.Preconditions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Factory for building new views. View constructors are looked up reflectively and cached per view class.
 */
public final class DefaultViewFactory implements ViewFactory {
  /**
   * A cache of the ViewInstantiator for each view class. Don't read and write to this map without locking!.
   * */
  private static final g_2<Class<? extends View>, ViewInstantiator<?>> CACHE = new g_2<>();

  /**
   * These are the argument lists passed to Class.getConstructor, tried from four arguments down to
   * one.
   */
  public static final Class<?>[] FOUR_ARGS = new Class<?>[] { Context.class, AttributeSet.class, int.class, int.class };
  public static final Class<?>[] THREE_ARGS = new Class<?>[] { Context.class, AttributeSet.class, int.class };
  public static final Class<?>[] TWO_ARGS = new Class<?>[] { Context.class, AttributeSet.class };
  public static final Class<?>[] ONE_ARG = new Class<?>[] { Context.class };

  /**
   * Reflective methods of ViewGroup, used in assigning the view a layout params.
   */
  private static final Method GENERATE_DEFAULT_LAYOUT_PARAMS;
  private static final Method GENERATE_LAYOUT_PARAMS;
  private static final Method CHECK_LAYOUT_PARAMS;

  static {
    try {
      // These ViewGroup methods are protected, so they are made accessible to call on any parent.
      // If a lookup fails, the class fails to initialize and cannot be used.
      GENERATE_DEFAULT_LAYOUT_PARAMS = ViewGroup.class.getDeclaredMethod("generateDefaultLayoutParams");
      GENERATE_DEFAULT_LAYOUT_PARAMS.setAccessible(true);
      GENERATE_LAYOUT_PARAMS = ViewGroup.class.getDeclaredMethod("generateLayoutParams", ViewGroup.LayoutParams.class);
      GENERATE_LAYOUT_PARAMS.setAccessible(true);

      CHECK_LAYOUT_PARAMS = ViewGroup.class.getDeclaredMethod("checkLayoutParams", ViewGroup.LayoutParams.class);
      CHECK_LAYOUT_PARAMS.setAccessible(true);
    } catch (NoSuchMethodException ex) {
      throw new RuntimeException(ex);
    }
  }

  private final Context context;
  private final com.google.android.libraries.navigation.internal.viewmapping.ViewClassMapper<View> classMapper;

  public DefaultViewFactory(
      Context context,
      com.google.android.libraries.navigation.internal.viewmapping.ViewClassMapper<View> classMapper) {
    // context may not be null, since it is the fallback in getContext and the inflater's context.
    // classMapper is not checked here, yet createView calls it.
    this.context = Preconditions.checkNotNull(context);
    this.classMapper = classMapper;
  }

  @Override
  public final Context getContext(
      Integer themeId, ViewGroup parent) {
    // Use the parent's Context if there is one. Otherwise fall back on the Context given at construction.
    Context ctx = parent != null && parent.getContext() != null
        ? parent.getContext()
        : this.context;
    // A non-null themeId wraps ctx in a new ContextThemeWrapper on every call.
    return themeId != null
        ? new ContextThemeWrapper(ctx, themeId)
        : ctx;
  }

  @Override
  public final <T extends View> T createView(
      Class<T> viewClass,
      int defStyleAttr,
      int defStyleRes,
      Integer themeId,
      ViewGroup parent,
      boolean attachToParent) {
    // create the context wrapper.
    Context ctx = Preconditions.checkNotNull(getContext(themeId, parent));
    // Use the mapped class if a mapping exists, otherwise the original class.
    Class v = this.classMapper.map(viewClass);
    // A null from map means no mapping exists; the requested class is used as is.
    @SuppressWarnings("unchecked")
    Class<T> mappedViewClass = (v != null ? v : viewClass);
    // Find the view instantiator (in the cache or on first usage)
    @SuppressWarnings("unchecked")
    ViewInstantiator<T> instantiator;
    // Get and put run under one lock, so each mapped class gets exactly one shared instantiator.
    // The view itself is built after the lock is released.
    synchronized ((this.CACHE)) {
      instantiator = (ViewInstantiator<T>) CACHE.get(mappedViewClass);
      if (instantiator == null) {
        instantiator = new ViewInstantiator<>(mappedViewClass);

        CACHE.put(mappedViewClass, instantiator);
      }
    }
    // Invoke it to make the view.
    T view = instantiator.createFull(ctx, (AttributeSet) null, defStyleAttr, defStyleRes);
    // Maybe add it to the parent if necessary and/or set its layout params.
    maybeAddViewOrSetLayoutParam(parent, view, attachToParent);
    return view;
  }

  @Override
  public final View inflate(int resId, ViewGroup root, boolean attachToRoot) {
    // Inflates with the Context given at construction, not with root.getContext().
    LayoutInflater inflater = LayoutInflater.from(this.context);
    View view = inflater.inflate(resId, root, attachToRoot);
    // With a root and attachToRoot, inflate returns root itself, so the view added last is taken
    // instead.
    if (root != null && attachToRoot) {
      view = root.getChildAt(root.getChildCount() - 1);
    }
    return view;
  }

  private static ViewGroup.LayoutParams defaultLayoutParams(ViewGroup parent) {
    return (ViewGroup.LayoutParams) invokeMethod(GENERATE_DEFAULT_LAYOUT_PARAMS, parent);
  }

  private static ViewGroup.LayoutParams generateLayoutParams(
      ViewGroup parent,
      ViewGroup.LayoutParams params) {
    return (ViewGroup.LayoutParams) invokeMethod(GENERATE_LAYOUT_PARAMS, parent, new Object[] { params });
  }

  private static Object invokeMethod(
      Method method,
      Object instance,
      Object... args) {
    try {
      // An exception thrown inside the invoked ViewGroup method arrives as the cause of the
      // RuntimeException.
      return method.invoke(instance, args);
    } catch (InvocationTargetException ite) {
      throw new RuntimeException(ite);
    } catch (IllegalAccessException iae) {
      throw new RuntimeException(iae);
    }
  }

  @Override
  public final void maybeAddViewOrSetLayoutParam(
      ViewGroup parent,
      View view,
      boolean attachToParent) {
    // Without a parent, the view is neither attached nor given layout params.
    if (parent == null) {
      return;
    }
    try (TraceSection ts = Trace.section("DefaultViewFactory.maybeAddViewOrSetLayoutParam()")) {
      if (attachToParent) {
        parent.addView(view);
      }
      // Use the view's actual parent when it differs from the given one.
      if (view.getParent() != parent && view.getParent() instanceof ViewGroup) {
        // When attachToParent is false and the view already sits in another ViewGroup, the params
        // are checked against that ViewGroup.
        parent = (ViewGroup)view.getParent();
      }
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      ViewGroup.LayoutParams validParams = layoutParams == null
        ? defaultLayoutParams(parent)
        : layoutParams;
      // Params the parent rejects are converted by the parent's generateLayoutParams.
      if (!checkLayoutParams(parent, validParams)) {
        validParams = generateLayoutParams(parent, validParams);
      }
      // setLayoutParams is called only when the params object changed, which avoids a needless
      // relayout request.
      if (layoutParams != validParams) {
        view.setLayoutParams(validParams);
      }
    }
  }

  private static boolean checkLayoutParams(ViewGroup parent, ViewGroup.LayoutParams params) {
    return (Boolean) invokeMethod(CHECK_LAYOUT_PARAMS, parent, new Object[]{params});
  }
}
