/*
 * Provides an OkHttp Platform for Android at API level 29 or higher, built only through the
 * companion's a(), which returns null elsewhere. Setting up TLS extensions and reading the
 * negotiated protocol are handed to the first supported socket adapter that matches the socket. If
 * none matches, setup is skipped and the protocol is null. Certificate chain cleaning prefers the
 * Android cleaner and otherwise uses the base Platform's. Cleartext permission comes from the
 * system network security policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kl

import android.annotation.SuppressLint
import android.os.Build
import android.security.NetworkSecurityPolicy
import okhttp3.Protocol
import okhttp3.internal.platform.Platform as h_2
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter as j_2
import okhttp3.internal.tls.CertificateChainCleaner as c_2
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class a_2 : h_2() {
  // Socket adapters usable on this device.
  private val d = listOfNotNull(
      Android10SocketAdapter.buildIfSupported(),
      j_2(AndroidSocketAdapter.playProviderFactory),
      j_2(ConscryptSocketAdapter.factory),
      j_2(BouncyCastleSocketAdapter.factory)
  ).filter { it.isSupported() }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // Adapters are tried in list order, so Android10SocketAdapter takes precedence over the
    // deferred provider adapters when several match.
    val socketAdapter = d.firstOrNull { it.matchesSocket(sslSocket) }
    socketAdapter?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  override fun buildCertificateChainCleaner(trustManager: X509TrustManager): c_2 {
    return AndroidCertificateChainCleaner.buildIfSupported(trustManager) ?: super.buildCertificateChainCleaner(trustManager)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val socketAdapter = d.firstOrNull { it.matchesSocket(sslSocket) }
    return socketAdapter?.getSelectedProtocol(sslSocket)
  }

  @SuppressLint("NewApi")
  override fun isCleartextTrafficPermitted(hostname: String): Boolean {
    return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
  }

  companion object {
    /**
     * This is computed once when the companion initialises. b() reports it, and a() uses it to
     * decide whether to build an instance.
     */
    private val f = h_2.isAndroid && Build.VERSION.SDK_INT >= 29 // Build.VERSION_CODES.Q

    fun a(): h_2? = if (b()) a_2() else null

    fun b(): Boolean = f
  }
}
