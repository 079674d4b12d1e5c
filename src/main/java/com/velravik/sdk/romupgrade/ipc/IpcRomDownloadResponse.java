/*
 * Reply to an IPC ROM download order with no body, tied to IpcRomDownloadRequest by
 * getRelateRequestClass.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.BaseResponse;

public class IpcRomDownloadResponse extends BaseResponse<IpcRomDownloadRequest> {

    @Override
    public Class<IpcRomDownloadRequest> getRelateRequestClass() {
        return IpcRomDownloadRequest.class;
    }
}
