/*
 * Wraps a private SharedPreferences file so strings are stored as Base64 of AES/CBC ciphertext,
 * with the key and IV taken from CryptoHelper. Three ciphers are set up once in the constructor:
 * one for keys, one for values and one for decrypting. Writes go through putEncryptedString, or
 * through putString, which only forwards to it. getEncryptedString maps the key the same way
 * before reading and decrypting.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import javax.crypto.Cipher;

import app.core.codec.CryptoHelper;

/**
 * SharedPreferences whose values, and keys when encryptKeys is set, are stored AES-encrypted with
 * the app's key. The same text always encrypts to the same string, so an encrypted key can be
 * written by hand and read back here.
 */
public class EncryptedPrefs {

    /**
     * Writes and reads both use this flag to choose the stored key, so it must match the setting
     * used when the data was written.
     */
    public final boolean encryptKeys;
    public final Cipher keyCipher;
    public final Cipher valueCipher;
    public final Cipher readCipher;
    public final SharedPreferences preferences;

    public EncryptedPrefs(Context context, boolean encryptKeys) {
        this.encryptKeys = encryptKeys;
        this.preferences = context.getSharedPreferences("MFSetuAppSecure", Context.MODE_PRIVATE);
        CryptoHelper crypto = new CryptoHelper();
        try {
            keyCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            keyCipher.init(Cipher.ENCRYPT_MODE, crypto.keyspec, crypto.ivspec);
            valueCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            valueCipher.init(Cipher.ENCRYPT_MODE, crypto.keyspec, crypto.ivspec);
            readCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            readCipher.init(Cipher.DECRYPT_MODE, crypto.keyspec, crypto.ivspec);
        } catch (Exception e) {
            // Any setup failure becomes an unchecked IllegalStateException, so construction either
            // yields all three ciphers or throws.
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String value, Cipher cipher) {
        try {
            // doFinal returns the cipher to its initialised state with the same key and IV. That
            // is why each call on the same text gives the same output.
            return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads and writes both pass keys through here, so a key maps to the same stored name on both
     * paths.
     */
    private String storedKey(String key) {
        return encryptKeys ? encrypt(key, keyCipher) : key;
    }

    /**
     * Returns "" for a key that was never written.
     */
    public String getEncryptedString(String key) {
        String stored = preferences.getString(storedKey(key), "");
        if (stored.isEmpty()) {
            return "";
        }
        try {
            return new String(readCipher.doFinal(Base64.decode(stored, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void putEncryptedString(String key, String value) {
        // null and "" are both stored as "", which getEncryptedString returns as "" without
        // decrypting.
        String stored = value == null || value.isEmpty() ? "" : encrypt(value, valueCipher);
        // commit writes synchronously and blocks until the preferences are saved.
        preferences.edit().putString(storedKey(key), stored).commit();
    }

    public void putString(String key, String value) {
        putEncryptedString(key, value);
    }
}
