/*
 * Converts raw stored flag objects to T by Class.cast. The factory pairs it with Boolean.class.
 */
package com.google.android.libraries.navigation.internal.phenotype;

final class BooleanCaster<T> implements Converter<Object, T> {
  private final Class<T> clazz;


  static <T> Converter<Object, T> of(Class<T> clazz) {
    return new BooleanCaster< >(clazz);
  }


  @Override
  public T convert(Object object) {
    return clazz.cast(object);
  }

  private BooleanCaster(Class<T> clazz) {
    this.clazz = clazz;
  }
}
