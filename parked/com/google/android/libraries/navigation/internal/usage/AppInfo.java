/*
 * Supplies the app's package name, version name and installer package, each wrapped in
 * Suppliers.memoize. The version and installer lookups call getPackageName(), so they go through
 * the package-name supplier instead of asking the Context again.
 */
package com.google.android.libraries.navigation.internal.usage;

import android.content.Context;

import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.base.Suppliers;
import com.google.android.libraries.navigation.internal.packages.PackageInfoUtils;

/** Gathers app information for usage reporting. */
public final class AppInfo {
  private final Supplier<String> packageName;
  private final Supplier<String> versionName;
  private final Supplier<String> installerPackage;

  public AppInfo(Context context) {
    packageName = Suppliers.memoize(() -> context.getPackageName());
    versionName = Suppliers.memoize(() -> PackageInfoUtils.versionName(context, getPackageName()));
    // The installer is looked up through the Context's PackageManager, keyed by that same package
    // name.
    installerPackage =
        Suppliers.memoize(
            () -> PackageInfoUtils.installerPackage(context.getPackageManager(), getPackageName()));
  }

  public String getVersionName() {
    return versionName.get();
  }

  public String getPackageName() {
    return packageName.get();
  }

  public String getInstallerPackage() {
    return installerPackage.get();
  }
}
