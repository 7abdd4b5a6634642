package app.pinning;

import android.content.Context;

import com.lorvinor.volley.OlaVolleyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Key store of the pinned certificates: every file in the assets folder "pinned_certificates"
 * and the application's certificate resource (OlaVolleyApplication.setCertificateResource), X.509,
 * DER or PEM. With none of them the store is empty, and nothing passes the pinning.
 */
public class PinnedKeyStore {
    private static final String CERTIFICATE_FOLDER = "pinned_certificates";
    private final KeyStore keyStore;

    public PinnedKeyStore(Context context) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        String[] names = context.getAssets().list(CERTIFICATE_FOLDER);
        if (names != null) {
            for (String name : names) {
                try (InputStream in = context.getAssets().open(CERTIFICATE_FOLDER + "/" + name)) {
                    Certificate certificate = factory.generateCertificate(in);
                    keyStore.setCertificateEntry(name, certificate);
                }
            }
        }
        Context application = context.getApplicationContext();
        int resource = application instanceof OlaVolleyApplication ? ((OlaVolleyApplication) application).getCertificateResource() : 0;
        if (resource != 0) {
            try (InputStream in = context.getResources().openRawResource(resource)) {
                keyStore.setCertificateEntry("certificate_resource", factory.generateCertificate(in));
            }
        }
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }
}
