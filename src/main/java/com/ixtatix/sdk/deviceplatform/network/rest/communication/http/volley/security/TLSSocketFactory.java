/*
 * Builds TLS sockets whose server certificate checks go through a PublicKeyManager and whose
 * enabled protocols exclude every name beginning with "SSL". The constructor creates a JSSE
 * context once and keeps its socket factory. Each createSocket overload delegates to that factory,
 * then passes the result through enableTLSOnSocket, which trims the protocol list before returning
 * it.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Set by the constructor and read by every override; because it is public, reassigning it
     * changes which factory all later sockets come from.
     */
    public SSLSocketFactory internalSSLSocketFactory;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException {
        final SSLContext context = SSLContext.getInstance("TLS");
        // This is the only trust manager given to the context, so server certificate checks are
        // made by PublicKeyManager rather than the platform default.
        final TrustManager trustManager = new PublicKeyManager();
        final TrustManager[] trustManagers = {trustManager};
        // Null key managers and a null SecureRandom leave those to the installed providers and
        // default randomness; only trust is customised.
        context.init(null, trustManagers, null);
        internalSSLSocketFactory = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket s; with autoClose true, closing the returned
        // socket also closes s.
        final Socket socket = internalSSLSocketFactory.createSocket(s, host, port, autoClose);
        return enableTLSOnSocket(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        final Socket socket = internalSSLSocketFactory.createSocket(host, port);
        return enableTLSOnSocket(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        final Socket socket = internalSSLSocketFactory.createSocket(host, port, localHost, localPort);
        return enableTLSOnSocket(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        final Socket socket = internalSSLSocketFactory.createSocket(host, port);
        return enableTLSOnSocket(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        final Socket socket = internalSSLSocketFactory.createSocket(address, port, localAddress, localPort);
        return enableTLSOnSocket(socket);
    }

    /**
     * Returns null, not the delegate's socket, when that socket is null or not an SSLSocket;
     * otherwise it enables only the protocols that tlsProtocols keeps.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        final SSLSocket result;
        if (socket != null && (socket instanceof SSLSocket)) {
            result = (SSLSocket) socket;
            final String[] supportedProtocols = result.getSupportedProtocols();
            result.setEnabledProtocols(tlsProtocols(supportedProtocols));
        } else {
            result = null;
        }

        return result;
    }

    private static String[] tlsProtocols(String[] supported) {
        final List<String> protocols = new ArrayList<>();
        for (String protocol : supported) {
            // Drops null entries and SSL-prefixed names while keeping order: supported {"SSLv3",
            // "TLSv1", "TLSv1.2"} becomes {"TLSv1", "TLSv1.2"}.
            if (protocol != null && !protocol.startsWith("SSL")) {
                protocols.add(protocol);
            }
        }
        return protocols.toArray(new String[0]);
    }
}
