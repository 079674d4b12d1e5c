/*
 * Bean for a device command reply holding an array of Psp_PspInfo, with getter, setter and a
 * toString listing each element.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import java.util.Arrays;

public class GetPSPResponse extends BaseCmdResponse {
    Psp_PspInfo[] psp;

    public Psp_PspInfo[] getPsp() {
        return psp;
    }

    public void setPsp(Psp_PspInfo[] psp) {
        this.psp = psp;
    }

    @Override
    public String toString() {
        return "GetPSPResponse{" +
                "psp=" + Arrays.toString(psp) +
                '}';
    }
}
