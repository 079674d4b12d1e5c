/*
 * Holds one PSP entry for display. It pairs the SDK's PSP info record with two image locations.
 * The getters and setters are plain and do no checks, so any field may be null until it is set.
 */
package video.psp;

import com.velravik.sdk.device.bean.Psp_PspInfo;

public class PspPoint {
    /**
     * PSP info: name, coordinates and related settings
     */
    Psp_PspInfo psp_pspInfo;
    /**
     * PSP location image
     */

    String imgUrl;
    String imgOssUrl;

    public Psp_PspInfo getPsp_pspInfo() {
        return psp_pspInfo;
    }

    public void setPsp_pspInfo(Psp_PspInfo psp_pspInfo) {
        this.psp_pspInfo = psp_pspInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setImgOssUrl(String imgOssUrl) {
        this.imgOssUrl = imgOssUrl;
    }


    public String getImgOssUrl() {
        return imgOssUrl;
    }
}
