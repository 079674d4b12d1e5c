/*
 * Writes a small firmware file to a temporary folder and expects FirmUtil.checkFileComp to accept
 * the digest of its content and to reject a digest of other content.
 */
package com.velravik.firmupgrade.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirmUtilTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A firmware file passes the check only when its SHA-256 is the one the cloud gave. */
    @Test
    public void checkFileCompVerifiesSha256() throws Exception {
        File rom = dir.newFile("2.0.0.pk2");
        // Written as UTF-8 so the expected digest covers exact bytes; the folder rule deletes the
        // file after the test.
        Files.write(rom.toPath(), "ROM 2.0.0".getBytes(StandardCharsets.UTF_8));
        // SHA-256 of "ROM 2.0.0", then of "ROM 1.0.0"
        assertTrue(FirmUtil.checkFileComp(rom.getPath(), "f2b9caae0e2f3122661a27163917ba6be1830309f01930128578b23a028cc9cb"));
        assertFalse(FirmUtil.checkFileComp(rom.getPath(), "00a6ab0e50f59fce5ced036eb04baa6ed8de92227f58f4ce45edf0c57ea73c34"));
    }
}
