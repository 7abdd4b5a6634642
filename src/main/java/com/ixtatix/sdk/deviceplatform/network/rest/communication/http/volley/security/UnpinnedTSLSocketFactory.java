/*
 * Produces TLS sockets with the same protocol trimming as TLSSocketFactory, but its JSSE context
 * gets no custom trust manager, so the installed provider's default trust managers check server
 * certificates. Each createSocket overload delegates to the stored factory and filters the result
 * through enableTLSOnSocket.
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

public class UnpinnedTSLSocketFactory extends SSLSocketFactory {

    /**
     * Read by every override; because it is public, reassigning it redirects all later socket
     * creation.
     */
    public SSLSocketFactory internalSSLSocketFactory;

    public UnpinnedTSLSocketFactory() throws KeyManagementException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException {
        final SSLContext context = SSLContext.getInstance("TLS");
        // All three arguments are null, so the provider defaults supply the key managers, trust
        // managers and SecureRandom.
        context.init(null, null, null);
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
        // Wraps the already connected socket s; with autoClose true, closing the returned socket
        // closes s too.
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
     * otherwise it enables only the protocols tlsProtocols keeps.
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
            // Null names and names starting with SSL are dropped; if the delegate supports only
            // SSLv3, the returned list is empty.
            if (protocol != null && !protocol.startsWith("SSL")) {
                protocols.add(protocol);
            }
        }
        // Passing a zero-length array makes toArray allocate a String array of exactly the list's
        // size.
        return protocols.toArray(new String[0]);
    }
}
