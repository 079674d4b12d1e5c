/*
 * Keeps an RSA key pair in the Android keystore under one alias and uses it to wrap a random
 * 32-byte AES key. The wrapped key and a 12-byte IV are persisted in halves through
 * OtherInfoHelper. getInstance builds one shared object, which creates the key pair if it is
 * missing and then offers a new AES key and IV that are kept only when none are stored yet.
 * encryptAES and decryptAES unwrap the stored key and run AES in GCM mode with the stored IV, and
 * obtain uses them to keep one encrypted value in the "cookie" preferences.
 */
package com.velravik.sdk.database.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class SecurityHelper {

    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private KeyStore keyStore;

    private static final String KEYSTORE_ALIAS = "KEYSTORE_HW";

    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";

    private static final String AES_MODE = "AES/GCM/NoPadding";
    /**
     * Holds the unwrapped AES key bytes, filled on the first getAESKey call and reused for the
     * life of the instance.
     */
    private byte[] aeskey;
    private Context mContext;

    private SecurityHelper(Context context) throws Exception {
        //加载相应的keystore数据
        keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        keyStore.load(null);

        //判断是否已经有了keystore
        boolean isKeyStoreExist = isKeyStoreExist(keyStore);
        mContext = context;

        if (!isKeyStoreExist) {
            //不存在则创建

            genKeyStoreKey(context);
        }

        //判断数据库中有无存储aes秘钥对
        genAESKey();
    }

    private static SecurityHelper instance;

    /**
     * The context from the first successful call is kept and later arguments are ignored; if the
     * constructor throws, instance stays null and the next call tries again.
     */
    public static SecurityHelper getInstance(Context context) throws Exception {
        if (instance == null) {
            synchronized (SecurityHelper.class) {
                if (instance == null) {
                    instance = new SecurityHelper(context);
                }
            }
        }
        return instance;
    }

    private void genKeyStoreKey(final Context context) throws Exception {

        // KeyGenParameterSpec exists only from API 23, so older devices take the
        // KeyPairGeneratorSpec path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            generateRSAKeyAboveApi23();
        } else {
            generateRSAKeyBelowApi23(context);
        }
    }


    private boolean isKeyStoreExist(KeyStore keyStore) {

        boolean result = true;
        try {
            // Any of the caught exceptions counts as a missing entry, so the constructor then
            // generates a new key pair under the same alias.
            KeyStore.Entry entry = keyStore.getEntry(KEYSTORE_ALIAS, null);
            if (entry == null)
                result = false;

        } catch (KeyStoreException e) {
            e.printStackTrace();
            result = false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = false;
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    private void generateRSAKeyAboveApi23() throws Exception {

        KeyPairGenerator keyGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
                KEYSTORE_PROVIDER);
        // The pair is made for both encrypting and decrypting with PKCS#1 padding, which matches
        // RSA_MODE in encryptRSA and decryptRSA.
        keyGenerator.initialize(new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build());
        keyGenerator.generateKeyPair();

    }

    private void generateRSAKeyBelowApi23(Context context) throws NoSuchAlgorithmException,
            NoSuchProviderException, InvalidAlgorithmParameterException {

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The older API needs a self-signed certificate; it is valid from now until thirty years
        // ahead, with a fixed serial number and a subject built from the alias.
        end.add(Calendar.YEAR, 30);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEYSTORE_ALIAS)
                .setSubject(new X500Principal("CN=" + KEYSTORE_ALIAS))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", KEYSTORE_PROVIDER);

        //初始化
        kpg.initialize(spec);

        //生成密钥
        kpg.generateKeyPair();


    }



    private void genAESKey() throws Exception {

        /**
         * 随机生成AES秘钥, 用RSA公钥加密后存储
         */
        byte[] keybytes = new byte[32];
        SecureRandom r = new SecureRandom();
        r.nextBytes(keybytes);

        //随机生成iv, 最好12个字节
        String iv = Base64.encodeToString(r.generateSeed(12), Base64.DEFAULT);

        // On a first run both fields are empty, so setIV and then setAESKey both store their
        // halves; once both fields exist, neither call changes anything.
        OtherInfoHelper.setIV(iv);

        String rsaAesKey = encryptRSA(keybytes);
        OtherInfoHelper.setAESKey(rsaAesKey);

    }

    private String encryptRSA(final byte[] aeskey) throws Exception {
        //使用公钥加密明文
        PublicKey publicKey = keyStore.getCertificate(KEYSTORE_ALIAS).getPublicKey();
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(aeskey), Base64.DEFAULT);
    }

    private byte[] decryptRSA(final String enAeskey) throws Exception {

        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEYSTORE_ALIAS, null);
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(Base64.decode(enAeskey, Base64.DEFAULT));
    }


    public String obtain() throws Exception {
        String saveKey = "";
        // When nothing is stored yet, the current time in milliseconds becomes the value as a
        // decimal string; it is encrypted and written, then read back and decrypted, so every call
        // returns the decryption of the stored text.
        if (TextUtils.isEmpty(getRsaText())) {

            saveKey = "" + System.currentTimeMillis();
            String enKey = encryptAES(saveKey);
            saveRsaText(enKey);
            return decryptAES(getRsaText());
        } else {
            return decryptAES(getRsaText());
        }
    }

    private void saveRsaText(String text) {

        SharedPreferences.Editor editor = mContext.getSharedPreferences("cookie", Context.MODE_PRIVATE).edit();
        editor.putString("cookies", text);
        editor.commit();
    }

    private String getRsaText() {
        SharedPreferences preferences = mContext.getSharedPreferences("cookie", Context.MODE_PRIVATE);
        return preferences.getString("cookies", "");

    }


    public String encryptAES(final String password) throws Exception {
        if (TextUtils.isEmpty(password)) return "";

        // A non-empty cached ciphertext for the same plaintext is returned without encrypting
        // again; otherwise the new result is cached under the plaintext.
        String encrypted_alias = SecurityDataCache.getInstance().get(password);
        if (!TextUtils.isEmpty(encrypted_alias))
            return encrypted_alias;

        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, getAESKey(), new IvParameterSpec(getIV()));
        encrypted_alias = Base64.encodeToString(cipher.doFinal(password.getBytes()), Base64.DEFAULT);

        SecurityDataCache.getInstance().put(password,encrypted_alias);

        return encrypted_alias;
    }

    public String decryptAES(final String encryptedText) throws Exception {
        if (TextUtils.isEmpty(encryptedText)) return "";

        // The ciphertext is the lookup key here, so this returns early only when something was
        // cached under that exact text; a decrypted result is never added to the cache.
        String decrypted_alias = SecurityDataCache.getInstance().get(encryptedText);

        if (!TextUtils.isEmpty(decrypted_alias))
            return decrypted_alias;

        byte[] encrypted = Base64.decode(encryptedText.getBytes(), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, getAESKey(), new IvParameterSpec(getIV()));
        // In GCM mode doFinal checks the authentication tag and throws when the data, key or IV
        // does not match; the exception passes to the caller.
        decrypted_alias = new String(cipher.doFinal(encrypted));

        return decrypted_alias;
    }

    private SecretKeySpec getAESKey() throws Exception {
        String aesKey = OtherInfoHelper.getAESKey();
        // The stored wrapped key is read on every call, but RSA decryption runs only while the
        // field is still null.
        if (aeskey == null) {
            aeskey = decryptRSA(aesKey);
        }
        return new SecretKeySpec(aeskey, AES_MODE);
    }

    private byte[] getIV() {
        String iv = OtherInfoHelper.getIV();
        // Reverses the Base64 encoding from genAESKey, giving back the 12 IV bytes when both
        // halves are present.
        return Base64.decode(iv, Base64.DEFAULT);
    }
}
