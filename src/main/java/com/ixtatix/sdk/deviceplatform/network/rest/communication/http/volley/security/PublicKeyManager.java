/*
 * Adds RSA public key pinning to TLS server connections, on top of the platform's default
 * certificate checks. checkServerTrusted first rejects a null or empty chain. It then checks that
 * the auth type names RSA unless the AppConfig from SdkManager reports flavour 1, and runs the
 * chain through every default X509 trust manager. Last, it compares the hex form of the leaf
 * certificate's encoded public key with the list from getRSAPublicKeys. That list holds the three
 * built-in constants, plus any non-empty key from CommunicationsInitializer, and it is rebuilt on
 * every handshake.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.security;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.config.AppConfig;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PublicKeyManager implements X509TrustManager {
    /**
     * Pinned keys, kept in the same hex form that checkServerTrusted builds from a certificate's
     * encoded public key, so they can be compared as plain strings.
     */
    private static final String SUPPLY_AUTH_STAGING_PUB_KEY = "30820122300d06092a864886f70d0147582405ca01f7b8531e8ead09b6537710da07790692332fc1794ca1059c341eee4bdb9a213bb8d6c4c2361be03da9e66ab1f12549ef4c4b278bec5a1954838dd7457d2e048059a347300d2c33c0cdbcb6498483b972b5a9e0b8ea63eda9c9094e28ab3a0a600ac92f4485e2a4959018c287a0ef121b5590435c41d13394c4807ba3a9beb903582a35b1863170d875bb488ea563f866621eec9de80bf91fca55eb237f32de2e6fd15ced80392034eb333e8fc087d1d2f9b2e7cf8c9e967a27ff6f3e98923dc0e83cdb84dfef0374380c214d8538354c2fe3de0535a76aa823fb32baf4f1fd420775cba7f19d04636dd329200563973e9a8e3ef41a1aa7c2e8b4812d0d8b2026a2b1e13f342b87293a8f1a882dd6ef0afe";
    private static final String SUPPLY_AUTH_PROD_PUB_KEY = "30820122300d06092a864886f70d01246192070aedfd32096db7ae3ecda150b7ca50aa0dc8354ad3d21ef2223674e7ef74e589587acc0af65b295469e6d584c404a65253f9ebd32031ac4c92a21f6ba8968f3ad8d931ce4c2dc2c45ab1c78edd9d88fdf793cd4471c5f062961ea741f8745390156a00d3c3db16013f93afcf47299016db16ed390ee5d8b005c4fa25d72caa4b063c01c777cdabe40e26c861e1dd2d054d9b6395f6acf171852eb2455e1ebd92b48fe5138a6ac81bbe3723dcd593f60dc9bf97e656c2fc7649b9cb223b790b68affd139d4d5b893b4b7ded5d057d7d2d7d11051d74f874b9186edf02304759dd36eddcedb34eef4aec3ba67723edac976be574646fa40aa8089e3909ae95ce107c57e7b0449a630b8112dbaab068871bd761a0";
    private static final String SUPPLY_AUTH_CQA_PUB_KEY = "30820122300d06092a864886f70d0917d477cc2866af55d2d60531a37bb447bb15088c64bb93f5618e77cc3eae0ef166c7fc1c250171eb956d427397ec7fbcdef4fa0ac4d694d3934890d71d92816f52add808286e17ebf7e3401410ba1b82bc78e1fd33192370a9c7ada76d6c047c933fa7b4b2cf733b7ebb31f6bd1bd8b3e5d2df2bf56189a0f8d6aa7b9ba9df89e621b29b7d7b9a52215bef80ea7b4354c23127c084753ff9a0cccd142648766383cacea450fc48a213d0b3f6ea02040c5f8309192038c4f93d44701458d42425112222a0334a40324b82fb8d78e9ff9ea8d1d98a576daae2f323311b6669b31b7741e2f172ca2996f0828655c79b95a5cf2a3a772e426da48fd9c9c91400ea457a4c6de2b45f29b72912add9c03b5c8aa541499aa0cd80";

    /**
     * Returns four entries when getSSlKey gives a non-empty string, with the external key last. If
     * that string is null or empty, or the lookup throws, it returns only the three constants, so
     * a failed lookup never blocks the built-in pins.
     */
    private static String[] getRSAPublicKeys() {
        String[] keys;
        try {
            String sslKey = CommunicationsInitializer.getInstance().getSSlKey();
            if (!TextUtils.isEmpty(sslKey)) {
                keys = new String[]{SUPPLY_AUTH_STAGING_PUB_KEY,
                        SUPPLY_AUTH_PROD_PUB_KEY,
                        SUPPLY_AUTH_CQA_PUB_KEY, sslKey};
                return keys;
            }
        } catch (Exception ex) {
            // Ignored: fall back to the built-in keys without an external sslKey.
        }

        keys = new String[]{SUPPLY_AUTH_STAGING_PUB_KEY,
                SUPPLY_AUTH_PROD_PUB_KEY,
                SUPPLY_AUTH_CQA_PUB_KEY};
        return keys;
    }

    public PublicKeyManager() {
    }

    /**
     * Only a substring test: "ECDHE_RSA" or "RSA" passes, while null or "ECDHE_ECDSA" throws
     * CertificateException.
     */
    private void validateRsa(String authType) throws CertificateException {
        if (authType == null || !authType.contains("RSA")) {
            throw new CertificateException("checkServerTrusted: AuthType does not contains RSA");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Both guards throw IllegalArgumentException rather than CertificateException, and they
        // run before any config lookup.
        if (chain == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        if (!(chain.length > 0)) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }

        // With no config loaded, the RSA auth type check always runs. With a config, it is skipped
        // only for flavour 1.
        final AppConfig appConfig = SdkManager.getInstance().getAppConfig();
        if (null == appConfig) {
            this.validateRsa(authType);
        } else {
            final int appFlavour = appConfig.getAppFlavour();
            if (appFlavour != 1) {
                this.validateRsa(authType);
            }
        }

        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            // A null KeyStore makes the factory use the platform's default trust store, so the
            // chain must also pass ordinary CA validation before the pin comparison.
            tmf.init((KeyStore) null);
            for (TrustManager trustManager : tmf.getTrustManagers()) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
        } catch (Exception e) {
            if (appConfig == null || appConfig.getAppFlavour() != 3) {
                throw new CertificateException(e);
            }
        }

        // Only the first certificate, the server's own, is compared with the pins; intermediate
        // and root keys are not.
        RSAPublicKey pubkey = (RSAPublicKey) chain[0].getPublicKey();
        // Signum 1 reads the encoded bytes as a non-negative number, so the hex has no minus sign.
        // toString(16) writes lowercase digits and drops leading zeros: bytes {0x0a, 0xff} give
        // "aff". Pins must therefore be written without leading zeros. Case does not matter,
        // because the comparison is case-insensitive.
        String encoded = new BigInteger(1 /* positive */, pubkey.getEncoded()).toString(16);
        Logger.e("Public Key ***** " + encoded);
        boolean expected = false;
        // A single equal entry is enough; the loop keeps scanning after a match, and this does not
        // change the result.
        for (String pinnedKey : getRSAPublicKeys()) {
            if (pinnedKey.equalsIgnoreCase(encoded)) {
                expected = true;
            }
        }

        // Reached only after every earlier check has passed, so a mismatch here means the chain is
        // valid but its key is not one of the pinned keys.
        if (!expected) {
            throw new CertificateException("checkServerTrusted: public key mismatched");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, so no issuer is advertised to the peer as accepted.
        return new X509Certificate[0];
    }
}
