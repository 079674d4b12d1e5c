package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * The server only acknowledges the order; the reply carries no body.
 */
public class IpcRomDownloadResult extends PlatformApiResult<IpcRomDownloadResponse> {

    public IpcRomDownloadResult(IpcRomDownloadResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Nothing to map; this result adds no fields to the base class.
     */
    @Override
    public void createBy(IpcRomDownloadResponse response) {
    }
}
