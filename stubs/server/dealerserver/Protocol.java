/*
 * Part of the dealer server's stand-in: the app's request and response encryption. AES/CBC without
 * padding over the JSON filled with spaces to whole 16-byte blocks (a full block when aligned), sent
 * as hex, with the key and iv of config.properties.
 */
package dealerserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Protocol {

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public Protocol(String key, String iv) {
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
    }

    public String encrypt(String text) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(plain, plain.length + 16 - plain.length % 16);
        Arrays.fill(padded, plain.length, padded.length, (byte) ' ');
        StringBuilder hex = new StringBuilder();
        for (byte b : run(Cipher.ENCRYPT_MODE, padded)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public String decrypt(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(run(Cipher.DECRYPT_MODE, data), StandardCharsets.UTF_8).trim();
    }

    private byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, key, iv);
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt"), e);
        }
    }
}
