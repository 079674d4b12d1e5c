/*
 * Serializable holder for a scanned QR code's type and content, filled by Gson from JSON keys that
 * match the field names.
 */
package com.hw.velravik.camera.share.model;

import java.io.Serializable;

public class QrCode implements Serializable {

    private int qr_type;
    private String qr_content;

    public int getQr_type() {
        return qr_type;
    }

    public void setQr_type(int qr_type) {
        this.qr_type = qr_type;
    }

    public String getQr_content() {
        return qr_content;
    }

    public void setQr_content(String qr_content) {
        this.qr_content = qr_content;
    }
}
