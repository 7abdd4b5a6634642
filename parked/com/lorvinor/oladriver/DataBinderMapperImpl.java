/*
 * Declares this module's data-binding mapper: layoutIds is empty, so it maps no layouts itself,
 * and collectDependencies lists two other mappers, the base adapters one and a chat module's.
 */
package com.lorvinor.oladriver;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixtatix.chat.DataBinderMapperImpl());
    return result;
  }
}
