/*
 * Implements an OkHttp Platform for Android API 29 and later that sends each TLS call to the first
 * socket adapter matching the given socket. The adapter list is built once per instance, in
 * priority order, and drops adapters that report no support. Certificate chain cleaning prefers
 * the Android cleaner. Cleartext checks defer to the system network security policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kl

import android.annotation.SuppressLint
import android.os.Build
import android.security.NetworkSecurityPolicy
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.tls.CertificateChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class Android10Platform : Platform() {
  // Socket adapters usable on this device.
  private val socketAdapters = listOfNotNull(
      Android10SocketAdapter.buildIfSupported(),
      DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
      DeferredSocketAdapter(ConscryptSocketAdapter.factory),
      DeferredSocketAdapter(BouncyCastleSocketAdapter.factory)
  ).filter { it.isSupported() }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // First match wins, so earlier adapters in the list take priority when several match a socket.
    val socketAdapter = socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
    // When no adapter matches, no TLS extensions are configured and no error is raised.
    socketAdapter?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
    // The Android cleaner builder can return null, in which case the base Platform cleaner is
    // used.
    return AndroidCertificateChainCleaner.buildIfSupported(trustManager) ?: super.buildCertificateChainCleaner(trustManager)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val socketAdapter = socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
    // Null when no adapter matches the socket.
    return socketAdapter?.getSelectedProtocol(sslSocket)
  }

  /**
   * The API-level lint check is suppressed because buildIfSupported only constructs this platform
   * on API 29 or higher.
   */
  @SuppressLint("NewApi")
  override fun isCleartextTrafficPermitted(hostname: String): Boolean {
    return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
  }

  companion object {
    /**
     * Evaluated once; requires Platform.isAndroid and API level 29 or higher.
     */
    private val supported = Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun buildIfSupported(): Platform? = if (isSupported()) Android10Platform() else null

    fun isSupported(): Boolean = supported
  }
}
