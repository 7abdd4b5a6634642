/*
 * Declares a label layout step that writes into a caller-supplied LabelBatch and reports through a
 * LabelSink2. It also declares the activity and dirty queries and the update, begin, finish, reset
 * and end hooks that implementations provide.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.feature.FeatureTags;
import com.google.android.libraries.navigation.internal.indoor.ShapeFragment;
import com.google.android.libraries.navigation.internal.labelmodel.CameraView;
import com.google.android.libraries.navigation.internal.ui.Options;

/** Lays out labels into a {@link LabelBatch}. */
interface LabelPlacer {
  boolean isActive();

  boolean isDirty();

  void update();

  void begin();

  void finish();

  void reset();

  void end();

  boolean layout(FeatureTags tags, LabelBatch output, Options options, ShapeFragment sceneRenderer, boolean updateTmc,
      LabelSink2 listener, CameraView cameraView);
}
