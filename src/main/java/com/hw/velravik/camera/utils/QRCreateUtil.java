/*
 * Encodes text as a QR code image and stretches it to the requested pixel size, returning null
 * when image creation throws an IOException.
 */
package com.hw.velravik.camera.utils;

import android.graphics.Bitmap;

import com.qr.encoder.QRCode;

import java.io.IOException;

public class QRCreateUtil {
    public static Bitmap CreateQRImage(String content, final int QR_IMAGE_WIDTH, final int QR_IMAGE_HEIGHT) {
        QRCode code = QRCode.getMinimumQRCode(content, 1);
        code.make();
        Bitmap image = null;
        Bitmap bitmap = null;
        try {
            image = code.createImage(1, 1);
            // Filtering is off so the enlarged modules keep hard edges instead of blurring.
            bitmap = Bitmap.createScaledBitmap(image, QR_IMAGE_WIDTH, QR_IMAGE_HEIGHT, false);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
