package com.google.android.libraries.navigation.internal.tq;

import com.google.android.libraries.navigation.internal.ff.FeatureTags;

/**
 * Defines a data model object which has feature tags.
 */
public interface HasFeatureTags {

  /**
   * Returns the feature tags associated with this object.
   */
  @Deprecated
  FeatureTags getFeatureTags();

}
