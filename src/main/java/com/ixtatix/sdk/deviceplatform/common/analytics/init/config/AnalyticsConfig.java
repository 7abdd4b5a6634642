/*
 * Analytics settings on top of BaseConfig, holding a batch size that defaults to 20 until set.
 */
package com.ixtatix.sdk.deviceplatform.common.analytics.init.config;

import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;

public class AnalyticsConfig extends BaseConfig {

  private static final int BATCH_SIZE = 20;
  private int mBatchSize = BATCH_SIZE;

  public int getBatchSize() {
    return mBatchSize;
  }

  public void setBatchSize(int batchSize) {
    mBatchSize = batchSize;
  }

}
