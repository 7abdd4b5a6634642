/*
 * Fills in a ClientInfo logging proto with device, storage and session details taken from the
 * Android Context. The constructor reads the package name, app version, form factor and session id
 * supplier once, and buildClientInfo reuses them on every call. buildClientInfo copies the
 * caller's proto and attaches a fresh DeviceInfo. It adds StorageInfo only while the device is
 * unlocked, and prefixes the AppId with the session token when one exists. Free disk space is read
 * again on each call, while total disk space is computed once and cached.
 */
package com.google.android.libraries.navigation.internal.diagnostics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.libraries.navigation.internal.base.Optional;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.base.Suppliers;
import com.google.android.libraries.navigation.internal.directboot.DirectBootUtil;
import com.google.android.libraries.navigation.internal.logs.ClientInfoProto.AppId;
import com.google.android.libraries.navigation.internal.logs.ClientInfoProto.ClientInfo;
import com.google.android.libraries.navigation.internal.logs.ClientInfoProto.DeviceInfo;
import com.google.android.libraries.navigation.internal.logs.ClientInfoProto.StorageInfo;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.session.NameBuilder;
import com.google.android.libraries.navigation.internal.storage.StorageStats;

/** Builds the ClientInfo proto from the given parameters. */
final class ClientInfoBuilder {

  private final Context context;
  private final String packageName;
  private final String appVersion;
  private final Supplier<NameBuilder> sessionIdSupplier;
  private final String apiKey;
  private final DeviceInfo.FormFactor formFactor;
  private final StorageStats storageStats;
  private final Supplier<Long> totalDiskSpaceKb;

  ClientInfoBuilder(
      Context context, Optional<ClientConfig> clientConfig, String apiKey) {
    this.context = context;
    packageName = context.getPackageName();
    // Null when the package manager cannot find this package; buildClientInfo then leaves
    // appVersion unset.
    appVersion = getAppVersion(context);
    // Null when no ClientConfig is given, which makes buildClientInfo skip the AppId step.
    sessionIdSupplier =
        clientConfig.isPresent() ? clientConfig.get().sessionIdSupplier() : null;
    this.apiKey = apiKey;
    formFactor = getFormFactor(context.getPackageManager());
    storageStats = new StorageStats(context);
    // Memoized so total capacity is read only once; the first get() divides bytes by 1024 with
    // truncation, e.g. 1,500 bytes gives 1 KB.
    totalDiskSpaceKb = Suppliers.memoize(() -> storageStats.getStats().getTotalSpace() / 1024L);
  }

  /**
   * Returns a complete ClientInfo by making a copy of the input and setting additional fields on
   * the copy based on this instance's state.
   */
  public final ClientInfo buildClientInfo(final ClientInfo input) {
    int newBuilder = ProtoMessage.MethodId.NEW_BUILDER;
    // Creates an empty builder of the same message type and merges the input into it, so the
    // caller's message is never modified.
    ProtoMessage.Builder inputCopy = (ProtoMessage.Builder) input.dynamicMethod(newBuilder, null);
    inputCopy.mergeFrom(input);
    ClientInfo.Builder builder = (ClientInfo.Builder) inputCopy;

    // DeviceInfo starts from the default instance, so any deviceInfo already on the input is
    // replaced whole rather than merged.
    DeviceInfo.Builder dib = (DeviceInfo.Builder) DeviceInfo.DEFAULT_INSTANCE.createBuilder();
    DeviceInfo.FormFactor formFactor = this.formFactor;
    // If the builder was already built, copyOnWrite runs before the write so a message returned by
    // build() is not altered afterwards; the same guard comes before every field write below.
    if (dib.isBuilt) {
      dib.copyOnWrite();
      dib.isBuilt = false;
    }
    DeviceInfo deviceInfo = (DeviceInfo) dib.instance;
    deviceInfo.formFactor = formFactor.number;
    // Each field assignment is paired with setting its bit in bitField0, which marks the field as
    // present; without the bit the value would read as unset.
    deviceInfo.bitField0 |= 4;
    String packageName = this.packageName;
    // packageName, apiKey and appVersion are written only when non-null, leaving their bits clear
    // otherwise.
    if (packageName != null) {
      if (dib.isBuilt) {
        dib.copyOnWrite();
        dib.isBuilt = false;
      }
      deviceInfo = (DeviceInfo) dib.instance;
      deviceInfo.bitField0 |= 1;
      deviceInfo.packageName = packageName;
    }
    if (dib.isBuilt) {
      dib.copyOnWrite();
      dib.isBuilt = false;
    }
    deviceInfo = (DeviceInfo) dib.instance;
    deviceInfo.bitField0 |= 8;
    deviceInfo.libraryVersion = 386936892L;
    String apiKey = this.apiKey;
    if (apiKey != null) {
      if (dib.isBuilt) {
        dib.copyOnWrite();
        dib.isBuilt = false;
      }
      deviceInfo = (DeviceInfo) dib.instance;
      deviceInfo.bitField0 |= 2;
      deviceInfo.apiKey = apiKey;
    }
    String appVersion = this.appVersion;
    if (appVersion != null) {
      if (dib.isBuilt) {
        dib.copyOnWrite();
        dib.isBuilt = false;
      }
      deviceInfo = (DeviceInfo) dib.instance;
      deviceInfo.bitField0 |= 0x10;
      deviceInfo.appVersion = appVersion;
    }
    if (builder.isBuilt) {
      builder.copyOnWrite();
      builder.isBuilt = false;
    }
    ClientInfo clientInfo = (ClientInfo) builder.instance;
    clientInfo.deviceInfo = (DeviceInfo) dib.build();
    clientInfo.bitField0 |= 0x10;

    // Storage statistics are only collected while the device is unlocked.
    if (DirectBootUtil.isUnlocked(context)) {
      StorageInfo.Builder sib = (StorageInfo.Builder) StorageInfo.DEFAULT_INSTANCE.createBuilder();
      // Free space is read from storageStats on every call, unlike the cached total.
      long freeSpaceKb = storageStats.getStats().getFreeSpace() / 1024L;
      if (sib.isBuilt) {
        sib.copyOnWrite();
        sib.isBuilt = false;
      }
      StorageInfo storageInfo = (StorageInfo) sib.instance;
      storageInfo.bitField0 |= 1;
      storageInfo.freeSpace = freeSpaceKb;
      long totalSpaceKb = totalDiskSpaceKb.get();
      if (sib.isBuilt) {
        sib.copyOnWrite();
        sib.isBuilt = false;
      }
      storageInfo = (StorageInfo) sib.instance;
      storageInfo.bitField0 |= 2;
      storageInfo.totalSpace = totalSpaceKb;
      if (builder.isBuilt) {
        builder.copyOnWrite();
        builder.isBuilt = false;
      }
      clientInfo = (ClientInfo) builder.instance;
      clientInfo.storageInfo = (StorageInfo) sib.build();
      clientInfo.bitField0 |= 0x200000;
    }

    // A missing supplier or an empty token leaves the input's AppId untouched.
    String sessionToken = sessionIdSupplier == null ? null : sessionIdSupplier.get().toString();
    if (!TextUtils.isEmpty(sessionToken)) {
      // A missing AppId falls back to the default instance so the copy below has something to
      // merge from.
      AppId inputAppId = input.appId;
      if (inputAppId == null) {
        inputAppId = AppId.DEFAULT_INSTANCE;
      }
      ProtoMessage.Builder appIdCopy =
          (ProtoMessage.Builder) inputAppId.dynamicMethod(newBuilder, null);
      appIdCopy.mergeFrom(inputAppId);
      AppId.Builder appIdBuilder = (AppId.Builder) appIdCopy;
      // With an empty id the token becomes the id; otherwise the token is prefixed, e.g. token s1
      // and id abc give s1::abc.
      if (((AppId) appIdBuilder.instance).id.isEmpty()) {
        if (appIdBuilder.isBuilt) {
          appIdBuilder.copyOnWrite();
          appIdBuilder.isBuilt = false;
        }
        AppId appId = (AppId) appIdBuilder.instance;
        appId.bitField0 |= 1;
        appId.id = sessionToken;
      } else {
        String combinedId = sessionToken + "::" + ((AppId) appIdBuilder.instance).id;
        if (appIdBuilder.isBuilt) {
          appIdBuilder.copyOnWrite();
          appIdBuilder.isBuilt = false;
        }
        AppId appId = (AppId) appIdBuilder.instance;
        appId.bitField0 |= 1;
        appId.id = combinedId;
      }
      if (builder.isBuilt) {
        builder.copyOnWrite();
        builder.isBuilt = false;
      }
      clientInfo = (ClientInfo) builder.instance;
      clientInfo.appId = (AppId) appIdBuilder.build();
      clientInfo.bitField0 |= 0x80000;
    }

    return (ClientInfo) builder.build();
  }

  /**
   * Starts from PHONE_OR_TABLET and lets later checks override earlier ones: watch is tested from
   * API 20, leanback from 21 only when the device is not a watch, and automotive from 23 last, so
   * a device reporting automotive ends up AUTOMOTIVE whatever it matched before.
   */
  private static DeviceInfo.FormFactor getFormFactor(PackageManager pm) {
    DeviceInfo.FormFactor result = DeviceInfo.FormFactor.PHONE_OR_TABLET;
    if (Build.VERSION.SDK_INT >= 20) {
      if (pm.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
        result = DeviceInfo.FormFactor.WATCH;
      } else if (Build.VERSION.SDK_INT >= 21) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
          result = DeviceInfo.FormFactor.LEANBACK;
        }
      }
      if (Build.VERSION.SDK_INT >= 23) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
          result = DeviceInfo.FormFactor.AUTOMOTIVE;
        }
      }
    }
    return result;
  }

  /**
   * Returns the versionName of this app's own package, or null when the lookup throws
   * NameNotFoundException.
   */
  private static String getAppVersion(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
