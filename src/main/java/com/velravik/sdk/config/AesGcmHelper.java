/*
 * Encrypts and decrypts app configuration data with AES-GCM through Tink's AesGcmJce, using a
 * fixed key and fixed associated data held as constants. Asset files are read whole into a byte
 * array and passed to the byte-array decrypt, which returns null instead of throwing when
 * decryption fails. The String variant carries ciphertext bytes as ISO-8859-1 characters, and main
 * runs the same decrypt on a local file.
 */
package com.velravik.sdk.config;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.google.crypto.tink.subtle.AesGcmJce;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

public class AesGcmHelper {

    private static final String TAG = "AesGcmHelper";
    /**
     * Decryption succeeds only with the same key and associated data used to encrypt; the key's
     * byte length must be one AesGcmJce accepts, 16 or 32, or every call yields null.
     */
    private static final byte[] APP_CONF_AAD = "APP_CONF_AAD_PLACEHOLDER".getBytes();
    private static final byte[] APP_CONF_KEY = "APP_CONF_KEY_PLACEHOLDER_32BYTES".getBytes();

    /**
     * for test
     */
    public static void main(String[] args) {

        // 如果要解密里面的内容
        byte[] fileData = new byte[0];
        try {
            fileData = readFile("E:\\ExampleProject\\D\\DemoApp\\DemoApp\\App\\src\\main\\assets\\conf\\client_cipher_e5a54a16b9ee75db340a511b7b0484b4_2.conf");
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] decryptedBytes = decrypt(fileData);
        System.out.println(new String(decryptedBytes));
    }

    /**
     * asset目录下读文件
     */
    static String decrypt(Context context, String filename) {
        byte[] fileData = new byte[0];
        try {
            // On an IOException fileData stays an empty array, and decryption of that empty input
            // fails and yields null, which is then returned as the content.
            fileData = readFile(context, filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] decryptedBytes = decrypt(fileData);

        // new String decodes with the platform default charset.
        String content = decryptedBytes == null ? null : new String(decryptedBytes);
        return content;
    }

    /**
     * Read a file into a byte array.
     */
    private static byte[] readFile(Context context, String filename) throws IOException {
        AssetManager am = context.getAssets();

        InputStream in = am.open(filename);
        // The length comes from the asset's file descriptor, since the stream does not report a
        // size; openFd throws for assets stored compressed.
        AssetFileDescriptor afd = am.openFd(filename);
        long length = afd.getLength();

        if (length > Integer.MAX_VALUE) {
            // File is too large
            System.out.println("file too big...");
            return null;
        }

        // Read file and return data
        byte[] buffer = new byte[(int) length];
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked, so the loop continues from offset until the
        // buffer is full or read returns -1; e.g. a 100-byte file read as 60 then 40 ends with
        // offset 100.
        while (offset < buffer.length && (numRead = in.read(buffer, offset, buffer.length - offset)) >= 0) {
            offset += numRead;
        }

        // Hitting end of stream early leaves offset short of the expected length, which is
        // reported as an IOException.
        if (offset != buffer.length) {
            throw new IOException("Could not completely read file ");
        }

        in.close();
        return buffer;
    }

    /**
     * Read a file into a byte array.
     */
    private static byte[] readFile(String filename) throws IOException {
        File file = new File(filename);
        // File.length is 0 for a missing file; FileInputStream then throws FileNotFoundException.
        long length = file.length();

        if (length > Integer.MAX_VALUE) {
            // File is too large
            System.out.println("file too big...");
            return null;
        }
        InputStream in = new FileInputStream(file);

        // Read file and return data
        byte[] buffer = new byte[(int) length];
        int offset = 0;
        int numRead = 0;
        while (offset < buffer.length && (numRead = in.read(buffer, offset, buffer.length - offset)) >= 0) {
            offset += numRead;
        }

        if (offset != buffer.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }

        in.close();
        return buffer;
    }

    private static byte[] encrypt(byte[] plaintext, byte[] key, byte[] aad) {
        byte[] ciphertext = null;
        try {
            // A new cipher is built for each call; an invalid key length throws
            // GeneralSecurityException, caught below, so null is returned.
            AesGcmJce cipher = new AesGcmJce(key);
            // AesGcmJce prepends a random 12-byte IV and appends a 16-byte tag, so 100 plaintext
            // bytes become 128 ciphertext bytes.
            ciphertext = cipher.encrypt(plaintext, aad);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return ciphertext;
    }

    public static byte[] encrypt(byte[] plaintext) {
        return encrypt(plaintext, APP_CONF_KEY, APP_CONF_AAD);
    }

    private static byte[] decrypt(byte[] ciphertext, byte[] key, byte[] aad) {
        byte[] decrypted = null;
        try {

            AesGcmJce cipher = new AesGcmJce(key);
            // Throws when the input is shorter than IV plus tag or the tag does not match this key
            // and AAD, leaving decrypted null.
            decrypted = cipher.decrypt(ciphertext, aad);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public static byte[] decrypt(byte[] ciphertext) {
        return decrypt(ciphertext, APP_CONF_KEY, APP_CONF_AAD);
    }

    public static String decrypt(String ciphertext) {
        // The ciphertext's bytes are carried one per char (ISO-8859-1), which no charset
        // conversion alters; null when decryption fails.
        byte[] decrypted = decrypt(ciphertext.getBytes(StandardCharsets.ISO_8859_1));
        return decrypted == null ? null : new String(decrypted);
    }
}
