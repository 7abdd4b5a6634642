/*
 * Checks certificate chains against the pinned key store alone, rather than the platform's trusted
 * roots. The constructor builds a trust manager from that store with the default algorithm. The
 * client check, the server check and the issuer list all delegate to it.
 */
package app.pinning;

import android.content.Context;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server only when its chain leads to one of the pinned certificates.
 */
public class PinnedTrustManager implements X509TrustManager {
    private final X509TrustManager pinnedTrustManager;

    public PinnedTrustManager(PinnedKeyStore keyStore, Context context) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore.getKeyStore());
        X509TrustManager found = null;
        // The first X509TrustManager the factory returns is used; if the factory returns none,
        // construction fails with KeyStoreException.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                found = (X509TrustManager) trustManager;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("no X509 trust manager for the pinned key store");
        }
        pinnedTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        pinnedTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException when the chain does not lead to a certificate in the pinned
        // store.
        pinnedTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The pinned certificates, as the delegate reports them.
        return pinnedTrustManager.getAcceptedIssuers();
    }
}
