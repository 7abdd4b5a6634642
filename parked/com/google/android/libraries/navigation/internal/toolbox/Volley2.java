package com.google.android.libraries.navigation.internal.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.google.android.libraries.navigation.internal.volley.Network;
import com.google.android.libraries.navigation.internal.volley.RequestQueue;

/**
 * A utility class for making simple network requests with minimal boilerplate.
 * <p>
 * Use {@link #newRequestQueue(Context, HttpStackAdapter)} to construct a queue backed by a disk
 * cache and a network client chosen by the platform version.
 * <p>
 * This is a stateless class. Users should hold on to any {@link RequestQueue}
 * objects they create.
 */
public final class Volley2 {

  /**
   * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
   *
   * @param context A {@link Context} to use for creating the cache dir.
   * @param httpStack ignored; the network stack is chosen by the platform version.
   * @return A started {@link RequestQueue} instance.
   */
  public static RequestQueue newRequestQueue(Context context, HttpStackAdapter httpStack) {
    BasicNetwork network;
    // SDK 9 and above get HurlStack2, and older platforms get the HttpClient-based stack.
    if (Build.VERSION.SDK_INT >= 9) {
      network = new BasicNetwork(new HurlStack2());
    } else {
      // This fallback is used if the package lookup fails. Otherwise the agent is the package
      // name, a slash and the version code, e.g. "com.example.app/42".
      String userAgent = "volley/0";
      try {
        String packageName = context.getPackageName();
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
        userAgent = packageName + "/" + info.versionCode;
      } catch (NameNotFoundException e) {
        // Keep the default user agent.
      }

      network = new BasicNetwork(
          new HttpClientStack(AndroidHttpClient.newInstance(userAgent))
      );
    }
    RequestQueue queue = buildRequestQueue(context, network);

    return queue;
  }

  /**
   * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
   *
   * @param context A {@link Context} to use for creating the cache dir.
   * @param network The {@link Network} to use for the queue.
   * @return A started {@link RequestQueue} instance.
   */
  private static RequestQueue buildRequestQueue(Context context, Network network) {
    // The application context is used so the cache provider holds no shorter-lived context, such
    // as an Activity.
    Context appContext = context.getApplicationContext();
    AppCacheDirProvider cacheDirProvider = new AppCacheDirProvider(appContext);
    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDirProvider), network);
    // Started before it is returned, so requests can be added at once.
    queue.start();

    return queue;
  }
}
