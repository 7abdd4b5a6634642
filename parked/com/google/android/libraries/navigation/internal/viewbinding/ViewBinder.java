/*
 * Identifies a layout binder by a LayoutKey built from its runtime class and constructor
 * arguments, so equals and hashCode follow the key. Subclasses supply the layout and, for item
 * lists, override createLayoutListAdapter to fill a Builder, which createItems creates and
 * LayoutItemsProvider exposes. Builder collects non-null items in order and turns them into list
 * or pager adapters.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

import android.content.Context;
import android.widget.ListAdapter;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.libraries.navigation.internal.aat.Preconditions;
import com.google.android.libraries.navigation.internal.adapters.ItemListAdapter;
import com.google.android.libraries.navigation.internal.adapters.ItemPagerAdapter;
import com.google.android.libraries.navigation.internal.layout.LayoutElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 将布局与其视图模型组合为 {@link Item}。
 */
public abstract class ViewBinder <
    T extends ViewModel
    >{

    /**
     * Set once in the constructor and used by equals, hashCode, toString and isDynamic.
     */
    public final LayoutKey key;

  private static boolean sameKey(ViewBinder<?> x, ViewBinder<?> y) {
    return x.key.equals(y.key);
  }

  /** 布局类未实现 {@link Static} 时返回 true。 */
  public final boolean isDynamic() {
    return !Static.class.isAssignableFrom(key.layoutClass);
  }

  public ViewBinder() {
    // Shares one empty array instead of allocating one per instance.
    this(EMPTY_ARGS);
  }

  public ViewBinder(Object ... vars) {
    super();
    this.key = new LayoutKey(getClass(), vars);
  }

  /**
   * Returns a new Builder on each call, filled only by createLayoutListAdapter; without an
   * override that call throws.
   */
  protected final com.google.android.libraries.navigation.internal.viewbinding.ViewBinder.Builder createItems(int layoutId, T model, Context context) {
    com.google.android.libraries.navigation.internal.viewbinding.ViewBinder.Builder b = new com.google.android.libraries.navigation.internal.viewbinding.ViewBinder.Builder();
    createLayoutListAdapter(layoutId, model, context, b);
    return b;
  }

  public void createLayoutListAdapter(int layoutId, T model, Context context, com.google.android.libraries.navigation.internal.viewbinding.ViewBinder.Builder b) {
    throw new RuntimeException("If layoutViewBinderListAdapter() is called, one of the createLayoutListAdapter methods needs to be overridden.");
  }

  protected static int defaultValue() {
    return 4;
  }

  public abstract LayoutElement<T> layout();

  @Deprecated
  public final ItemsProvider<T,Builder> itemsProvider(int layoutId) {
    return new LayoutItemsProvider(this, layoutId);
  }

  @Override
  public final boolean equals(Object x) {
    // Compares keys only, so binders equal by key are interchangeable as map keys; hashCode uses
    // the same key to keep the contract.
    return x instanceof ViewBinder && sameKey(this, (ViewBinder)x);
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }

        @Override
        public String toString() {
    return key.describe();
        }

  private static final Object[] EMPTY_ARGS = new Object[0];

  static {
    Collections.synchronizedMap(new ArrayMap<>());
  }

  /**
   * {@link Item} 序列的构建器。
   */
  public static final class Builder {
    public final List<Item<?>> items = new ArrayList<>();

    public final <T extends ViewModel> void add(ViewBinder<T> viewBinder, T viewModel) {
      // Both arguments are null-checked before the Item is built, and every item added here is
      // marked as a root item.
      addItem(Item.create(
          Preconditions.checkNotNull(viewBinder, "Null layout provided"),
          Preconditions.checkNotNull(viewModel, "Null viewModel provided"),
                  true));
    }

      public final <T extends ViewModel> void addAll(ViewBinder<T> viewBinder, Iterable<? extends T> viewModels) {
      // Each model goes through add in iteration order, so models before a rejected null one stay
      // in the list.
      for (T model : viewModels) {
        add(viewBinder, model);
      }
    }

      @Override
      public final boolean equals(Object other) {
        if (other instanceof Builder) {
          // Equal when both hold equal items in the same order.
          return ((Builder)other).items.equals(items);
        }
        return false;
      }
      @Override
      public final int hashCode() {
        return items.hashCode();
      }
    public final ListAdapter listAdapter(BindingContext context) {
      // Creates a new adapter on each call and copies the current items in order; items added to
      // the Builder later do not reach it.
      ItemListAdapter adapter = new ItemListAdapter(context);
      for (Item<?> item : items) {
        adapter.addItem(item);
      }
      return adapter;
    }

    public final PagerAdapter pagerAdapter(BindingContext context) {
      ItemPagerAdapter pagerAdapter = new ItemPagerAdapter(context);
      for (Item<?> item : items) {
        pagerAdapter.addItem(item);
      }
      return pagerAdapter;
    }

      private void addItem(Item<?> item) {
          Preconditions.checkNotNull(item, "Null item provided");
          items.add(item);
      }
  }
}
