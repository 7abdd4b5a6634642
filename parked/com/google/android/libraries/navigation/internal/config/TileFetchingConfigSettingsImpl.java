/*
 * Stores nine tile-fetching values and exposes them through the LabelCacheConfig accessors, whose
 * names differ from the fields they read; for example, getMaxEntries returns
 * trafficTileRefreshPeriodSec and getTtlMinutes returns psmPertileDurationInMinutes. equals,
 * hashCode and toString cover all nine values, and toString prints the field names, not the
 * accessor names.
 */
package com.google.android.libraries.navigation.internal.config;

import com.google.android.libraries.navigation.internal.age.TileTypeExpirationParameters;

final class TileFetchingConfigSettingsImpl extends LabelCacheConfig {

  private final boolean renderBuildingsWithoutClippingEnabled;

  /**
   * equals and hashCode both handle this float through Float.floatToIntBits, so NaN equals NaN
   * while 0.0f and -0.0f differ, and the two methods stay consistent with each other.
   */
  private final float imageMagnificationRatio;

  private final int trafficTileRefreshPeriodSec;

  private final boolean offlineBorderTiles;

  private final boolean disableBaseTileMemoryCache;

  /**
   * The only reference field. It must be non-null, because equals and hashCode call methods on it
   * directly.
   */
  private final TileTypeExpirationParameters tileTypeExpirationParametersProto;

  private final int psmPertileDurationInMinutes;

  private final int pertileDurationInMinutes;

  private final int staleOffroadDurationInMinutes;

  TileFetchingConfigSettingsImpl(
      boolean renderBuildingsWithoutClippingEnabled,
      float imageMagnificationRatio,
      int trafficTileRefreshPeriodSec,
      boolean offlineBorderTiles,
      boolean disableBaseTileMemoryCache,
      TileTypeExpirationParameters tileTypeExpirationParametersProto,
      int psmPertileDurationInMinutes,
      int pertileDurationInMinutes,
      int staleOffroadDurationInMinutes) {
    this.renderBuildingsWithoutClippingEnabled = renderBuildingsWithoutClippingEnabled;
    this.imageMagnificationRatio = imageMagnificationRatio;
    this.trafficTileRefreshPeriodSec = trafficTileRefreshPeriodSec;
    this.offlineBorderTiles = offlineBorderTiles;
    this.disableBaseTileMemoryCache = disableBaseTileMemoryCache;
    this.tileTypeExpirationParametersProto = tileTypeExpirationParametersProto;
    this.psmPertileDurationInMinutes = psmPertileDurationInMinutes;
    this.pertileDurationInMinutes = pertileDurationInMinutes;
    this.staleOffroadDurationInMinutes = staleOffroadDurationInMinutes;
  }

  /**
   * Matches any LabelCacheConfig by comparing each field with the accessor that returns it. This
   * field-to-accessor pairing must mirror the getters below; otherwise an instance would not equal
   * another built from its own accessor values.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LabelCacheConfig) {
      LabelCacheConfig that = (LabelCacheConfig) o;
      return (this.renderBuildingsWithoutClippingEnabled == that.isEnabled())
          && (Float.floatToIntBits(this.imageMagnificationRatio)
              == Float.floatToIntBits(that.getScaleFactor()))
          && (this.trafficTileRefreshPeriodSec == that.getMaxEntries())
          && (this.offlineBorderTiles == that.isPersistent())
          && (this.disableBaseTileMemoryCache == that.isCompressed())
          && (this.tileTypeExpirationParametersProto.equals(that.getPolicy()))
          && (this.psmPertileDurationInMinutes == that.getTtlMinutes())
          && (this.pertileDurationInMinutes == that.getRefreshMinutes())
          && (this.staleOffroadDurationInMinutes == that.getMaxAgeMinutes());
    }
    return false;
  }

  /**
   * Folds the values in the same order as equals: multiply by 1000003, then XOR in the next value.
   * The float enters as its raw bits; for example, 1.0f contributes 0x3F800000.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= renderBuildingsWithoutClippingEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(imageMagnificationRatio);
    h$ *= 1000003;
    h$ ^= trafficTileRefreshPeriodSec;
    h$ *= 1000003;
    h$ ^= offlineBorderTiles ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= disableBaseTileMemoryCache ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= tileTypeExpirationParametersProto.hashCode();
    h$ *= 1000003;
    h$ ^= psmPertileDurationInMinutes;
    h$ *= 1000003;
    h$ ^= pertileDurationInMinutes;
    h$ *= 1000003;
    h$ ^= staleOffroadDurationInMinutes;
    return h$;
  }

  @Override
  public boolean isEnabled() {
    return renderBuildingsWithoutClippingEnabled;
  }

  @Override
  public float getScaleFactor() {
    return imageMagnificationRatio;
  }

  @Override
  public int getMaxEntries() {
    return trafficTileRefreshPeriodSec;
  }

  @Override
  public boolean isPersistent() {
    return offlineBorderTiles;
  }

  @Override
  public boolean isCompressed() {
    return disableBaseTileMemoryCache;
  }

  @Override
  public TileTypeExpirationParameters getPolicy() {
    return tileTypeExpirationParametersProto;
  }

  @Override
  public int getTtlMinutes() {
    return psmPertileDurationInMinutes;
  }

  @Override
  public int getRefreshMinutes() {
    return pertileDurationInMinutes;
  }

  @Override
  public int getMaxAgeMinutes() {
    return staleOffroadDurationInMinutes;
  }

  /**
   * The label reads "TileFetchingConfigSettings" even though the class extends LabelCacheConfig,
   * and each value is printed under its field name.
   */
  @Override
  public String toString() {
    return "TileFetchingConfigSettings{"
        + "renderBuildingsWithoutClippingEnabled=" + renderBuildingsWithoutClippingEnabled
        + ", "
        + "imageMagnificationRatio=" + imageMagnificationRatio + ", "
        + "trafficTileRefreshPeriodSec=" + trafficTileRefreshPeriodSec + ", "
        + "offlineBorderTiles=" + offlineBorderTiles + ", "
        + "disableBaseTileMemoryCache=" + disableBaseTileMemoryCache + ", "
        + "tileTypeExpirationParametersProto=" + tileTypeExpirationParametersProto + ", "
        + "psmPertileDurationInMinutes=" + psmPertileDurationInMinutes + ", "
        + "pertileDurationInMinutes=" + pertileDurationInMinutes + ", "
        + "staleOffroadDurationInMinutes=" + staleOffroadDurationInMinutes
        + "}";
  }

}
