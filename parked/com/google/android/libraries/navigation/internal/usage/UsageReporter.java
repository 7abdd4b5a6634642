/*
 * Creates the asynchronous calls that send usage reports, each a MenuItemModel built with the
 * shared transport, clock, executor and app info. The target URL is chosen anew for every call: a
 * host named in the app's manifest metadata wins if it matches a known Endpoint, then the config's
 * usageServerUrl, then the production endpoint. The metadata is read once in the constructor into
 * a supplier, while the config is read through its provider on each call.
 */
package com.google.android.libraries.navigation.internal.usage;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.base.Suppliers;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.config.Config;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.options.CallOptions;
import com.google.android.libraries.navigation.internal.request.Request;
import com.google.android.libraries.navigation.internal.proto2.MarkerHandle;
import com.google.android.libraries.navigation.internal.rpc.AsyncRpc;
import com.google.android.libraries.navigation.internal.rpc.RpcFactory;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.channel.Channel;

import java.util.concurrent.Executor;

/** Manages RPC calls to usage server. */
public class UsageReporter implements RpcFactory {
  private static final Logger2 logger =
      Logger2.forName("com/google/android/libraries/navigation/internal/yg/i");

  private final Channel transport;
  private final Clock clock;
  private final Executor executor;
  private final AppInfo appInfo;
  private final Provider2<Config> configProvider;
  private final Supplier<String> serverUrl;

  public UsageReporter(
      Channel transport,
      Clock clock,
      Executor executor,
      AppInfo appInfo,
      Provider2<Config> configProvider,
      Context context) {
    this.transport = transport;
    this.clock = clock;
    this.executor = executor;
    this.appInfo = appInfo;
    this.configProvider = configProvider;
    this.serverUrl = readServerUrl(context);
  }

  @Override
  public final <S extends MarkerHandle> AsyncRpc<S> create(MarkerHandle route, Request request, CallOptions call) {
    // Resolving per call lets a changed config take effect for the next RPC without rebuilding the
    // reporter.
    var url = resolveUrl();
    return new MenuItemModel<>(route, url, transport, request, appInfo, clock, executor);
  }

  /** Uses the metadata override if it names a known host, then the configured URL. */
  String resolveUrl() {
    // An unknown, absent or null override maps to EMPTY, whose url is the empty string, so only
    // the three named hosts are accepted and any other value is ignored.
    var url = Endpoint.fromHost(serverUrl.get()).url;
    if (url.isEmpty()) {
      url = configProvider.get().usageServerUrl;
    }
    if (url.isEmpty()) {
      // Fall back on production server if no override found.
      url = Endpoint.PROD.url;
    }
    return url;
  }

  /** Returns supplier for application metadata supplied override or blank string. */
  private static Supplier<String> readServerUrl(Context context) {
    // If the package lookup throws NameNotFoundException or a NullPointerException, the override
    // is treated as absent by returning a supplier of the empty string.
    try {
      var packageName = context.getPackageName();
      var metaData =
          context
              .getPackageManager()
              .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
              .metaData;
      return Suppliers.memoize(new BundleStringSupplier(metaData));
    } catch (PackageManager.NameNotFoundException | NullPointerException ex) {
      return Suppliers.memoize(EmptyStringSupplier.instance);
    }
  }

  /** Known Endpoints for Usage server. */
  private enum Endpoint {
    PROD("navigationsdkusage.googleapis.com"),
    STAGING("staging-navigationsdkusage.sandbox.googleapis.com"),
    AUTOPUSH("autopush-navigationsdkusage.sandbox.googleapis.com"),
    EMPTY("");

    private final String host;
    public final String url;

    /**
     * Each host becomes an https URL with the reportUsage path; EMPTY keeps an empty url, which
     * resolveUrl uses as its "not found" signal.
     */
    Endpoint(String host) {
      this.host = host;
      var urlTmp = "";
      if (!host.isEmpty()) {
        // Capacity 23 is the 8 characters of the scheme prefix plus the 15 of the path, so the
        // builder never grows; a 10-character host needs 33.
        var sbUrl = new StringBuilder(23 + host.length());
        sbUrl.append("https://");
        sbUrl.append(host);
        sbUrl.append("/v1:reportUsage");
        urlTmp = sbUrl.toString();
      }
      this.url = urlTmp;
    }

    /** Convenience method to map host to enum instance. */
    static Endpoint fromHost(String host) {
      // Matching is exact and case-sensitive, and calling equals on the constant's host keeps a
      // null argument from throwing.
      if (Endpoint.PROD.host.equals(host)) {
        return Endpoint.PROD;
      } else if (Endpoint.STAGING.host.equals(host)) {
        return Endpoint.STAGING;
      } else if (Endpoint.AUTOPUSH.host.equals(host)) {
        return Endpoint.AUTOPUSH;
      } else {
        return Endpoint.EMPTY;
      }
    }
  };
}
