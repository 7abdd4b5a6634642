/*
 * Encrypts and decrypts strings with a Java AES Cipher, using a key that is given as Base64 text
 * when the object is built. Each call rebuilds the key from that text and runs init, then doFinal,
 * on the single Cipher field, so concurrent calls on one instance share that cipher state. encrypt
 * returns Base64 text and decrypt expects the same, and both report any failure as
 * EncryptionError.
 */
package com.ixtatix.sdk.deviceplatform.tracking.util;

import android.util.Base64;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.exceptions.EncryptionError;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptorUtil {

    private static final String ENCRYPTING_ALGORITHM = "AES";

    private String mKey;

    private Cipher cipher;

    public EncryptorUtil(String key) {
        mKey = key;
        try {
            // "AES" with no mode or padding takes the provider's default transformation. If this
            // throws, cipher stays null, and later calls hit a NullPointerException that encrypt
            // and decrypt wrap as EncryptionError.
            cipher = Cipher.getInstance(ENCRYPTING_ALGORITHM);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Logger.e("Encryption Faiure : Failed to instantiate cipher *** " + e);
        }
    }

    private Key generateKey(String key) throws NoSuchAlgorithmException {
        Key secretKey = null;
        // The decoded byte length must be a valid AES key size (16, 24 or 32 bytes), or
        // cipher.init rejects it with InvalidKeyException.
        byte[] data = Base64.decode(key.getBytes(), Base64.DEFAULT);
        secretKey = new SecretKeySpec(data, ENCRYPTING_ALGORITHM);
        return secretKey;
    }

    public String decrypt(String encryptedData) throws EncryptionError {
        try {
            Key key = generateKey(mKey);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Base64.DEFAULT decoding skips the line breaks that encrypt's DEFAULT encoding
            // inserts, so encrypt's output can be passed straight back here.
            byte[] dec = Base64.decode(encryptedData.getBytes(), Base64.DEFAULT);
            byte[] decriptedBytes = cipher.doFinal(dec);
            // Uses the platform default charset, which is the same one encrypt uses with getBytes,
            // so a round trip on one device gives back the same text.
            String decryptedValue = new String(decriptedBytes);
            return decryptedValue;
        } catch (NullPointerException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException e) {
            Logger.e(e.getMessage());
            throw new EncryptionError("Decryption Failed", e);
        }

    }

    public String encrypt(String valueToEnc) throws EncryptionError {

        try {
            Key key = generateKey(mKey);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encValue = cipher.doFinal(valueToEnc.getBytes());
            // DEFAULT encoding wraps its output at 76 characters and ends it with a newline.
            return new String(Base64.encode(encValue, Base64.DEFAULT));
        } catch (NullPointerException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException e) {
            Logger.e(e.getMessage());
            throw new EncryptionError("Encryption Failed", e);
        }

    }
}
