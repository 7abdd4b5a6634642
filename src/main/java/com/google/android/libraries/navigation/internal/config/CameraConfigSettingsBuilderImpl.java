/*
 * Builder for LabelSizeConfig. setSize fills maxCameraTilt and setEnabled fills
 * animateCameraPositionEnabled, each returning this, and build() creates a
 * CameraConfigSettingsImpl only when both are non-null.
 */
package com.google.android.libraries.navigation.internal.config;

final class CameraConfigSettingsBuilderImpl extends LabelSizeConfigBuilder {

  private Float maxCameraTilt;

  private Boolean animateCameraPositionEnabled;

  @Override
  public LabelSizeConfigBuilder setSize(float maxCameraTilt) {
    this.maxCameraTilt = maxCameraTilt;
    return this;
  }

  @Override
  public LabelSizeConfigBuilder setEnabled(boolean animateCameraPositionEnabled) {
    this.animateCameraPositionEnabled = animateCameraPositionEnabled;
    return this;
  }

  @Override
  public LabelSizeConfig build() {
    // If either value was never set, this throws IllegalStateException naming each missing one,
    // such as "Missing required properties: maxCameraTilt". The fields stay as they were, so the
    // builder can be completed and built again.
    if (this.maxCameraTilt == null
        || this.animateCameraPositionEnabled == null) {
      StringBuilder missing = new StringBuilder();
      if (this.maxCameraTilt == null) {
        missing.append(" maxCameraTilt");
      }
      if (this.animateCameraPositionEnabled == null) {
        missing.append(" animateCameraPositionEnabled");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new CameraConfigSettingsImpl(
        this.maxCameraTilt,
        this.animateCameraPositionEnabled);
  }

}
