package kl

import al.c0_2
import android.annotation.SuppressLint
import android.os.Build
import android.security.NetworkSecurityPolicy
import ll.i_2
import ll.j_2
import ll.k
import nl.c_2
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class a_2 : h_2() {
  // Socket adapters usable on this device.
  private val d = listOf(
      ll.a_2.a.a(),
      j_2(ll.f_2.f.d()),
      j_2(i_2.a.a()),
      j_2(ll.g_2.a.a())
  ).filter { it.b() }

  override fun e(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<c0_2>
  ) {
    // The first matching adapter in list order wins; with none, this method leaves the socket
    // unchanged.
    val socketAdapter = d.firstOrNull { it.a(sslSocket) }
    socketAdapter?.d(sslSocket, hostname, protocols)
  }

  override fun c(trustManager: X509TrustManager): c_2 {
    return ll.b_2.d.a(trustManager) ?: super.c(trustManager)
  }

  override fun h(sslSocket: SSLSocket): String? {
    val socketAdapter = d.firstOrNull { it.a(sslSocket) }
    return socketAdapter?.c(sslSocket)
  }

  @SuppressLint("NewApi")
  override fun j(hostname: String): Boolean {
    return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
  }

  companion object {
    /**
     * Evaluated once; requires h_2.a.h() and API level 29 or higher.
     */
    private val f = h_2.a.h() && Build.VERSION.SDK_INT >= 29 // Build.VERSION_CODES.Q

    fun a(): h_2? = if (b()) a_2() else null

    fun b(): Boolean = f
  }
}
