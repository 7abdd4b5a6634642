package com.google.android.libraries.navigation.internal.glvector;

/** Interface for objects whose render size can be measured. */
public interface Measurable {
  /** Returns the number of vertices used by the object. */
  int vertexCount();

  /** Returns the count of bytes used by the object. */
  int byteSize();
}
