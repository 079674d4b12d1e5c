/*
 * Encrypts a small JSON config with AesGcmHelper.encrypt and checks that the String overload of
 * decrypt gives it back. decrypt must return null both for text that is not ciphertext and for an
 * asset path that does not exist.
 */
package com.velravik.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The app config cipher: ciphertext handed over as bytes, as a String or as an asset. */
@RunWith(RobolectricTestRunner.class)
public class AesGcmHelperTest {

    @Test
    public void ciphertextAsStringDecryptsAndFailuresGiveNull() {
        String config = "{\"dns\":\"localhost\"}";
        byte[] ciphertext = AesGcmHelper.encrypt(config.getBytes());
        // ISO_8859_1 maps every byte to one char from 0 to 255 and back, so the ciphertext
        // survives the String form unchanged, where a UTF-8 decode could replace invalid byte
        // sequences.
        assertEquals(config, AesGcmHelper.decrypt(new String(ciphertext, StandardCharsets.ISO_8859_1)));
        assertNull(AesGcmHelper.decrypt("not a ciphertext"));
        assertNull(AesGcmHelper.decrypt(RuntimeEnvironment.getApplication(), "conf/absent.conf"));
    }
}
