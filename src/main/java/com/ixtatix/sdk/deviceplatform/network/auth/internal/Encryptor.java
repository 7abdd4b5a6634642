/*
 * Encrypts and decrypts strings with AES. The key is supplied as Base64 text, and the ciphertext
 * is produced and read as Base64. The constructor creates one Cipher that both methods share. Each
 * call rebuilds the key from the stored text and re-initialises that cipher in the needed mode
 * before doFinal, so encrypt and decrypt can be called in any order. Failures surface as
 * EncryptionError.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.internal;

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

public class Encryptor {

    private static final String ENCRYPTING_ALGORITHM = "AES";
    private Cipher cipher;
    private String mKey;

    public Encryptor(String key) {

        mKey = key;

        try {
            // If no cipher can be created, the error is only logged and cipher stays null; later
            // encrypt or decrypt calls then hit a NullPointerException, which they turn into
            // EncryptionError.
            cipher = Cipher.getInstance(ENCRYPTING_ALGORITHM);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Logger
                .e("Encryption Faiure : Failed to instantiate cipher *** " + e);
        }
    }

    private Key generateKey(String mKey) throws NoSuchAlgorithmException {
        // The key text is Base64-decoded on every call; the decoded length must suit AES (16, 24
        // or 32 bytes), or cipher.init throws InvalidKeyException.
        byte[] keyValue = Base64.decode(mKey.getBytes(), Base64.DEFAULT);
        return new SecretKeySpec(keyValue, ENCRYPTING_ALGORITHM);
    }

    /**
     * This method decrypts the given Base64 encoded string
     * 
     * @param strEncryptedString The string to be decrypted.
     * @return Decrypted string.
     * @throws EncryptionError if decryption fails
     */

    public String decrypt(String strEncryptedString) throws EncryptionError {

        try {

            Key key = generateKey(mKey);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Reverses encrypt: Base64 text to bytes, decrypt, then bytes back to a String using
            // the same default charset that encrypt uses with getBytes.
            byte[] decodedValue = Base64.decode(strEncryptedString.getBytes(),
                Base64.DEFAULT);
            byte[] decryptedVal = cipher.doFinal(decodedValue);

            String decryptedValue = new String(decryptedVal);
            return decryptedValue;

        } catch (NullPointerException | InvalidKeyException
            | IllegalBlockSizeException | BadPaddingException
            | NoSuchAlgorithmException e) {
            Logger.e(e.getMessage());
            // A null input or key, a wrong key, or corrupted ciphertext all end here as one
            // EncryptionError that carries the cause.
            throw new EncryptionError("Decryption Failed",e);
        }
    }

    /**
     * This method encrypts the given string
     * 
     * @param strToEncrypt String to be encrypted.
     * @return Base64 encoded encrypted string.
     * @throws EncryptionError if encryption fails
     */

    public String encrypt(String strToEncrypt) throws EncryptionError {

        try {

            Key key = generateKey(mKey);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptVal = cipher.doFinal(strToEncrypt.getBytes());
            // The DEFAULT flags here match the ones decrypt uses to read the text back.
            byte[] encodedValue = Base64.encode(encryptVal, Base64.DEFAULT);

            String encryptedValue = new String(encodedValue);
            return encryptedValue;

        } catch (NullPointerException | NoSuchAlgorithmException
            | InvalidKeyException | IllegalBlockSizeException
            | BadPaddingException e) {
            Logger.e(e.getMessage());
            throw new EncryptionError("Encryption Failed", e);
        }
    }
}
