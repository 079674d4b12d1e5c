/*
 * Command request carrying a channel number, a ClientType, an int video_quality and an int vstrm.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class StartVideoRequest extends BaseCmdRequest {
    int ch_no;
    ClientType client_type;
    int video_quality;
    int vstrm;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public ClientType getClient_type() {
        return client_type;
    }

    public void setClient_type(ClientType client_type) {
        this.client_type = client_type;
    }

    public int getVideo_quality() {
        return video_quality;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }

    public int getVstrm() {
        return vstrm;
    }

    public void setVstrm(int vstrm) {
        this.vstrm = vstrm;
    }

    @Override
    public boolean checkNull() {
        // Only client_type is required; video_quality and vstrm are primitives that default to 0
        // and are neither checked nor range-limited here.
        return client_type == null;
    }

    @Override
    public String toString() {
        // client_type prints through the enum's own toString, or as null when unset.
        return "StartVideoRequest{" +
                "ch_no=" + ch_no +
                ", client_type=" + client_type +
                ", video_quality=" + video_quality +
                ", vstrm=" + vstrm +
                '}';
    }
}
