package com.google.android.libraries.navigation.internal.fw;

/**
 * Something that has a name.
 */
public interface af_2 {

  String a();
}
