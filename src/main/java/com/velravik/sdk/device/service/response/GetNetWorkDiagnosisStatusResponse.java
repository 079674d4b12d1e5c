/*
 * Bean for a device command reply holding three ints, a progress value, a ping value and an upload
 * speed, with getters, setters and toString.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetNetWorkDiagnosisStatusResponse extends BaseCmdResponse {
    /**
     * A plain int with no bounds check; the same holds for ping and upload_speed, and all three
     * are zero until set.
     */
    int netdiag_progress;
    int ping;
    int upload_speed;

    public int getNetdiag_progress() {
        return netdiag_progress;
    }

    public void setNetdiag_progress(int netdiag_progress) {
        this.netdiag_progress = netdiag_progress;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getUpload_speed() {
        return upload_speed;
    }

    public void setUpload_speed(int upload_speed) {
        this.upload_speed = upload_speed;
    }

    @Override
    public String toString() {
        return "GetNetWorkDiagnosisStatusResponse{" +
                "netdiag_progress=" + netdiag_progress +
                ", ping=" + ping +
                ", upload_speed=" + upload_speed +
                '}';
    }
}
