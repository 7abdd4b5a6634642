package com.lorvinor.oladriver;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // No layout of this module has a binding, so every lookup returns null, as for a layout
    // missing from layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the answer for an unknown tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null leaves the id to the dependency mappers below.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Databinding resolves layouts through these two dependency mappers. layoutIds stays empty, so
    // this mapper adds no layouts of its own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixtatix.chat.DataBinderMapperImpl());
    return result;
  }
}
