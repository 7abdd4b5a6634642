/*
 * Holds the single analytics configuration for the SDK. initialize builds the instance from a
 * config that must be an AnalyticsConfig. getInstance, getConfig and updateConfig then read or
 * replace it under the class or instance lock.
 */
package com.ixtatix.sdk.deviceplatform.common.analytics.init;

import com.ixtatix.sdk.deviceplatform.common.analytics.init.config.AnalyticsConfig;
import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;
import com.ixtatix.sdk.deviceplatform.common.base.init.Initializer;

public class AnalyticsInitializer extends Initializer {

  private static final String ANALYTICS_DB = "analytics-db";
  private static AnalyticsInitializer sInstance;
  private AnalyticsConfig mConfig;

  private AnalyticsInitializer(AnalyticsConfig config) {
    mConfig = config;
  }

  public static void initialize(BaseConfig config) {
    synchronized (AnalyticsInitializer.class) {
      synchronized (AnalyticsInitializer.class) {
        // A null or differently typed config is rejected before sInstance is assigned, so any
        // earlier instance, or null, remains.
        if (config == null || !(config instanceof AnalyticsConfig)) {
          throw new UnsupportedOperationException("Unsupported configuration found");
        }
        sInstance = new AnalyticsInitializer((AnalyticsConfig) config);
        sInstance.setAlarm();
      }
    }
  }

  private void setAlarm() {

  }

  @Override
  public synchronized void updateConfig(BaseConfig config) {
    super.updateConfig(config);
    // The base class gets every config first, but one of another type is ignored here, leaving the
    // previous AnalyticsConfig in place.
    if (config != null && config instanceof AnalyticsConfig) {
      this.mConfig = (AnalyticsConfig) config;
    }
  }

  /**
   * Returns null until initialize has succeeded once.
   */
  public static synchronized AnalyticsInitializer getInstance() {
    return sInstance;
  }

  @Override
  public synchronized BaseConfig getConfig() {
    return mConfig;
  }
}
