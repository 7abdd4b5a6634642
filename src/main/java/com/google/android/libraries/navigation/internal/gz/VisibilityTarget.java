/*
 * Something that can be shown, hidden, or stopped.
 */
package com.google.android.libraries.navigation.internal.gz;

public interface VisibilityTarget {

  void setVisible(boolean visible);

  void stop();
}
