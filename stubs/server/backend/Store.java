/*
 * Part of the backend stand-in (see Backend): the shared account state. Members are seeded from
 * stubs/server/data/members.json; passwords are kept as a salted SHA-256 of their MD5 hex (so both a
 * login's plain password and setPassword's MD5 old password can be checked). Also the tokens, the
 * SMS codes (sent by the SMS stand-in: a line "phone code" appended to target/sms.log) and the RSA key
 * pair the app encrypts passwords with.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

public final class Store {

    public static List<Member> MEMBERS;
    /** token → member. */
    public static final Map<String, Member> TOKENS = new HashMap<>();
    /** phone → the last code sent to it, until used. */
    static final Map<String, String> CODES = new HashMap<>();
    /** Phones whose code api/validateCode accepted, until api/setPassword uses it. */
    static final Set<String> VERIFIED = new HashSet<>();
    static KeyPair keys;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Store() {
    }

    static void load() {
        MEMBERS = Backend.read("members.json", new TypeToken<List<Member>>() { }.getType());
        for (Member m : MEMBERS) {
            if (m.password != null) {
                setPassword(m, m.password);
                m.password = null;
            }
        }
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            keys = gen.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Member byPhone(String phone) {
        for (Member m : MEMBERS) {
            if (phone.equals(m.sjh)) {
                return m;
            }
        }
        return null;
    }

    static String newToken(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, m);
        return token;
    }

    static void setPassword(Member m, String plain) {
        m.salt = Long.toHexString(RANDOM.nextLong());
        m.hash = sha256(m.salt + md5(plain));
    }

    /** Whether md5Hex is the MD5 of the member's password. */
    static boolean passwordMd5Is(Member m, String md5Hex) {
        return m.hasAccount() && m.hash.equals(sha256(m.salt + md5Hex.toLowerCase()));
    }

    /** The plain password from Base64 of RSA/ECB/PKCS1Padding; refuses what does not decrypt. */
    static String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Backend.Refused(400, "密码解密失败，请重新获取公钥");
        }
    }

    static String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** A fresh 6-digit code for the phone, sent through the SMS stand-in. */
    static void sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(phone, code);
        Path log = Paths.get("target/sms.log");
        try {
            Files.createDirectories(log.getParent());
            Files.writeString(log, phone + " " + code + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uses up the phone's code when it is the one sent; refuses otherwise. */
    static void useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(CODES.get(phone))) {
            throw new Backend.Refused(400, "验证码错误");
        }
        CODES.remove(phone);
    }

    public static String md5(String s) {
        return hex("MD5", s);
    }

    private static String sha256(String s) {
        return hex("SHA-256", s);
    }

    private static String hex(String algorithm, String s) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + d.length * 2 + "x", new BigInteger(1, d));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
