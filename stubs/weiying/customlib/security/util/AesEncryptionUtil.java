// 替身：代替未能获取的 weiying customlib 库中的 AesEncryptionUtil（AES 加解密：分享包的 appid、包名由服务端加密下发）。
package weiying.customlib.security.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptionUtil {

    // 替身所用的密钥与向量（各 16 字节，AES-128）
    private static final String KEY = "xxduba0123456789";
    private static final String IV = "0123456789xxduba";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密，结果为 Base64 文本（服务端替身用它加密分享包的 id）
     */
    public static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException("AES加密失败", e);
        }
    }

    /**
     * 解密 Base64 密文，失败时返回空串
     */
    public static String decrypt(String encrypted) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted.trim()));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AesEncryptionUtil", "AES解密失败:" + encrypted, e);
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode,
                new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
