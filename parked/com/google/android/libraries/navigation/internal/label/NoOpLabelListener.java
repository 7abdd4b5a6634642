/*
 * A listener that ignores label and update events. Its collectLabels copies every placed label
 * into newlyPlaced and returns how many there were.
 */
package com.google.android.libraries.navigation.internal.label;

import java.util.List;

final class NoOpLabelListener implements LabelSink2 {
  @Override public final void onLabels(List<Feature2> labels) {}
  @Override public final int collectLabels(List<Feature2> placed, List<Feature2> newlyPlaced) { newlyPlaced.addAll(placed); return placed.size(); }
  @Override public final void onUpdate(LabelUpdate result) {}
}
