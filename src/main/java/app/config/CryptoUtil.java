/*
 * Decrypts Base64 text with AES, using the bytes of the remote config "key" string as the key.
 */
package app.config;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static final byte[] secretKey;
    static {
        // The key is read once, when the class is first loaded; a value activated later is not
        // picked up.
        RemoteConfigManager.ensureInitialized();
        secretKey = RemoteConfigManager.configInstance.getString("key").getBytes();
    }
    /**
     * Returns null instead of throwing on any failure, such as malformed Base64, a key of unusable
     * length or bad padding, so callers must check the result for null.
     */
    public static String decrypt(String encryptedStringInBase64) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(CryptoUtil.secretKey, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(encryptedStringInBase64, Base64.DEFAULT));
            return new String(decryptedBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }}
