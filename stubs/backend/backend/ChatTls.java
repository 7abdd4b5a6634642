// Stand-in for the app's backend, which cannot be had: the TLS side of its broker, which the chat
// client reaches (it always dials ssl://<host>:443). A key pair for "localhost" is made at start
// with the JDK's keytool, and this process trusts its certificate as a device trusts the backend's.
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Properties;

final class ChatTls {
    static final String HOST = "localhost";
    static final int PORT = 443;
    private static final String PASSWORD = "chat-broker";
    private static File keyStore;

    private ChatTls() {
    }

    /** Adds the TLS listener to the broker's settings, unless port 443 cannot be had on this machine. */
    static void addListener(Properties props) {
        try (ServerSocket probe = new ServerSocket(PORT, 1, InetAddress.getByName("127.0.0.1"))) {
            probe.setReuseAddress(true);
        } catch (IOException refused) {
            System.out.println("[broker] no TLS listener for chat: port " + PORT + ": " + refused.getMessage());
            return;
        }
        try {
            File store = keyStore();
            props.setProperty("ssl_port", String.valueOf(PORT));
            props.setProperty("jks_path", store.getAbsolutePath());
            props.setProperty("key_store_type", "pkcs12");
            props.setProperty("key_store_password", PASSWORD);
            props.setProperty("key_manager_password", PASSWORD);
        } catch (IOException | InterruptedException | java.security.GeneralSecurityException e) {
            System.out.println("[broker] no TLS listener for chat: " + e);
        }
    }

    private static synchronized File keyStore() throws IOException, InterruptedException, java.security.GeneralSecurityException {
        if (keyStore != null) return keyStore;
        File dir = Files.createTempDirectory("chat-broker").toFile();
        File store = new File(dir, "broker.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-validity", "30", "-storetype", "PKCS12",
                "-keystore", store.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        // The certificate alone, as the trust store this process's TLS clients read.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("broker", keys.getCertificate("broker"));
        File trustFile = new File(dir, "trust.p12");
        try (OutputStream o = new FileOutputStream(trustFile)) {
            trust.store(o, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        dir.deleteOnExit();
        System.out.println("[broker] chat TLS listener: ssl://" + HOST + ":" + PORT + ", certificate in " + store);
        return keyStore = store;
    }
}
