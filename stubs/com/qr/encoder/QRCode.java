// Stand-in for the QR encoder com.qr.encoder.QRCode, which is not served here; encodes with zxing core.
package com.qr.encoder;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * A QR code for some text at the smallest version that holds it. The error correction level is
 * given by its two-bit format code: 1 = L, 0 = M, 3 = Q, 2 = H.
 */
public class QRCode {
    private final String mData;
    private final ErrorCorrectionLevel mLevel;
    private ByteMatrix mModules;

    private QRCode(String data, ErrorCorrectionLevel level) {
        mData = data;
        mLevel = level;
    }

    public static QRCode getMinimumQRCode(String data, int errorCorrectLevel) {
        return new QRCode(data, ErrorCorrectionLevel.forBits(errorCorrectLevel));
    }

    /** Encodes the data into modules; must run before createImage. */
    public void make() {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            mModules = Encoder.encode(mData, mLevel, hints).getMatrix();
        } catch (WriterException e) {
            throw new IllegalArgumentException("cannot encode QR code: " + e.getMessage(), e);
        }
    }

    /** Black modules of cellSize pixels on white, with a white border of margin pixels. */
    public Bitmap createImage(int cellSize, int margin) throws IOException {
        if (mModules == null) {
            throw new IOException("QR code not made yet");
        }
        int modules = mModules.getWidth();
        int size = modules * cellSize + margin * 2;
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int mx = (x - margin) / cellSize;
                int my = (y - margin) / cellSize;
                boolean dark = x >= margin && y >= margin && mx < modules && my < modules && mModules.get(mx, my) == 1;
                pixels[y * size + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
