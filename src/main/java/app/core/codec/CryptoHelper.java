/*
 * Encrypts request objects and decrypts server replies with AES in CBC mode, using an IV and key
 * read from the config.properties asset. getEncryptedRequest turns an object into JSON, pads it
 * with spaces to whole 16-byte blocks, encrypts it and wraps the hex text in a RequestPayload.
 * decryptResponse takes the hex under a reply's response-data field, decrypts it and re-parses it
 * as JSON. Each static helper builds a fresh instance, so the asset is read and the cipher created
 * on every call, and encrypt and decrypt each re-initialise the cipher before use.
 */
package app.core.codec;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;

import app.core.model.RequestPayload;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import telvotia.mf.dealerapp.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoHelper {
    public static String TAG = "a";
    /**
     * Created by the constructor; if the transformation is not available it stays null, and the
     * init call in encrypt or decrypt then throws inside their try blocks.
     */
    public Cipher cipher;
    public String iv = "";
    public String SecretKey = "";
    public IvParameterSpec ivspec;
    public SecretKeySpec keyspec;


    /**
     * Needs MyApplication.context to be set, since the asset manager comes from it. The properties
     * file is opened and loaded twice, once per value, and an IOException leaves through
     * rethrowUnchecked unchanged even though the constructor declares no exceptions.
     */
    public CryptoHelper() {

        String key = "iv";
        Properties properties = new Properties();
        AssetManager assetManager = MyApplication.context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("config.properties");
            properties.load(inputStream);
            inputStream.close();
            iv = properties.getProperty(key);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }

        key = "SecretKey";
        properties = new Properties();
        assetManager = MyApplication.context.getAssets();
        inputStream = null;
        try {
            inputStream = assetManager.open("config.properties");
            properties.load(inputStream);
            inputStream.close();
            SecretKey = properties.getProperty(key);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }

        // The key and IV are the strings' bytes in the platform default charset; cipher.init
        // accepts only a 16-byte IV and a 16, 24 or 32-byte AES key.
        ivspec = new IvParameterSpec(iv.getBytes());
        keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");
        try {
            // With NoPadding, doFinal only accepts input whose length is a multiple of 16 bytes,
            // which encrypt arranges by appending spaces.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException: " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }


    /**
     * Reads the hex text under response-data, decrypts it and returns it re-serialised by
     * JSONObject, so the trailing spaces added on encryption are not in the result.
     */
    public static String decryptResponse(String rawResponse) {
        String response = "";
        String responsedata = "";
        JSONObject jsonObject = null;
        CryptoHelper crypto;
        try {
            JSONObject jsonObjres = new JSONObject(rawResponse);
            responsedata = jsonObjres.getString("response-data");
            crypto = new CryptoHelper();
        } catch (JSONException e) {

            return jsonObject.toString();
        }

        try {
            // Decoded with the default charset; the text still ends with the padding spaces at
            // this point.
            response = new String(crypto.decrypt(responsedata));
        } catch (Exception e) {

        }

        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException err) {

        }
        return jsonObject.toString();
    }


    /**
     * Gson serialises the bean to JSON, which is encrypted and hex-encoded into the payload's
     * request data: a 20-byte JSON text is padded to 32 bytes, encrypted to 32 bytes and sent as
     * 64 hex characters.
     */
    public static RequestPayload getEncryptedRequest(Object requestBean) {

        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        Log.i(TAG, "getEncryptedRequest: ");
        CryptoHelper ch = new CryptoHelper();

        String encryptedMessage = "";
        try {
            encryptedMessage = toHex(ch.encrypt(json));
        } catch (Exception e) {

        }

        RequestPayload req = new RequestPayload();
        req.setRequestData(encryptedMessage);
        return req;
    }

    public byte[] encrypt(String plain_text) throws Exception {
        if (plain_text == null || plain_text.length() == 0)
            throw new Exception("Empty string");

        try {
            this.cipher.init(Cipher.ENCRYPT_MODE, this.keyspec, this.ivspec);
            // The cipher has no padding, so the text is filled up with spaces to whole blocks
            int cipherTextLength = 16 - plain_text.getBytes().length % 16;
            StringBuilder sb = new StringBuilder(plain_text);
            for (int i = 0; i < cipherTextLength; ++i) {
                sb.append(' ');
            }
            // Each space is one byte, so the padded byte length is a multiple of 16 here.
            byte[] encrypted = this.cipher.doFinal(sb.toString().getBytes());
            return encrypted;
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }
    }

    /**
     * Expects the hex form that toHex produces; the returned bytes still end with the spaces
     * encrypt appended.
     */
    public byte[] decrypt(String text) throws Exception {
        if (text == null || text.length() == 0)
            throw new Exception("Empty string");

        try {
            this.cipher.init(Cipher.DECRYPT_MODE, this.keyspec, this.ivspec);
            // Hex string to bytes; shorter than two characters gives no data
            int len = text.length();
            // An odd length drops the last character: 65 characters give 32 bytes.
            byte[] data = (len < 2) ? null :
                    new byte[len / 2];
            for (int i = 0; data != null && i < data.length; i++) {
                // Each pair of characters is read as a base-16 number, so "ff" becomes 255 and
                // casts to byte -1; a non-hex pair throws NumberFormatException, which comes back
                // out with the [decrypt] prefix.
                data[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
            }


            return this.cipher.doFinal(data);
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    /**
     * Writes two lowercase hex digits per byte, so the output is twice the input length: bytes
     * {-1, 10} give "ff0a". Masking with 0xFF turns negative bytes into 128 to 255, and values
     * below 16 get a leading zero.
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return null;
        StringBuilder result = new StringBuilder();
        for (byte b : buf) {
            int i = b & 0xFF;
            if (i < 16) {
                result.append("0");
            }
            result.append(Integer.toHexString(i));
        }
        return result.toString();
    }

    // Lets a checked exception leave a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown as it is; the
        // RuntimeException return type lets callers write throw rethrowUnchecked(e) and have the
        // compiler treat that path as ending.
        throw (T) thrown;
    }
}
