package com.privatia.lddyzj.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords with the server's RSA public key.
 */
public class RSAUtil2 {

    /**
     * The padding is named: a bare "RSA" means no padding on Android but PKCS1 on a desktop JVM.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Parses a Base64 X.509 (SubjectPublicKeyInfo) public key.
     */
    public static PublicKey getPublicKey(String publicKey) throws Exception {
        byte[] bytes = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    /**
     * Returns the ciphertext of the UTF-8 text as Base64 on one line.
     */
    public static String publicEncrypt(String data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
