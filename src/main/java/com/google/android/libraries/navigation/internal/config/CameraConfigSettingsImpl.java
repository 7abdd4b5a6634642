/*
 * An immutable pair of a float and a flag behind the LabelSizeConfig accessors: getSize returns
 * maxCameraTilt and isEnabled returns animateCameraPositionEnabled. Both values feed equals,
 * hashCode and toString.
 */
package com.google.android.libraries.navigation.internal.config;

final class CameraConfigSettingsImpl extends LabelSizeConfig {

  private final float maxCameraTilt;

  private final boolean animateCameraPositionEnabled;

  CameraConfigSettingsImpl(float maxCameraTilt, boolean animateCameraPositionEnabled) {
    this.maxCameraTilt = maxCameraTilt;
    this.animateCameraPositionEnabled = animateCameraPositionEnabled;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LabelSizeConfig) {
      LabelSizeConfig that = (LabelSizeConfig) o;
      // Floats are compared by bit pattern, matching hashCode, so NaN equals NaN and 0.0f does not
      // equal -0.0f. Any LabelSizeConfig whose accessors report matching values counts as equal.
      return (Float.floatToIntBits(this.maxCameraTilt)
              == Float.floatToIntBits(that.getSize()))
          && (this.animateCameraPositionEnabled == that.isEnabled());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(maxCameraTilt);
    h$ *= 1000003;
    h$ ^= animateCameraPositionEnabled ? 1231 : 1237;
    return h$;
  }

  @Override
  public float getSize() {
    return maxCameraTilt;
  }

  @Override
  public boolean isEnabled() {
    return animateCameraPositionEnabled;
  }

  @Override
  public String toString() {
    return "CameraConfigSettings{"
        + "maxCameraTilt=" + maxCameraTilt + ", "
        + "animateCameraPositionEnabled=" + animateCameraPositionEnabled
        + "}";
  }

}
