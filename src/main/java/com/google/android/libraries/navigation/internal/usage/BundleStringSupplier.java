/*
 * Reads the usage-server override string from the given metadata Bundle on each get, returning
 * null when the key is absent, as Bundle.getString does.
 */
package com.google.android.libraries.navigation.internal.usage;

import android.os.Bundle;

import com.google.common.base.Supplier;

/** Reads the usage report server override from application metadata. */
final class BundleStringSupplier implements Supplier {
  private final Bundle metaData;

  BundleStringSupplier(Bundle metaData) {
    this.metaData = metaData;
  }

  @Override
  public Object get() {
    return this.metaData.getString("com.google.android.libraries.navigation.service.usage_server_url_override");
  }
}
