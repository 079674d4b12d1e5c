/*
 * Builds playable entries from the signed-URL tokens in a record info reply. Each sign entry with
 * a zero ret_code becomes a CloudRecordPlayInfo that holds the full path, the token's offset and
 * current time, and the file size.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCloudRecordPlayInfoResult extends PlatformApiResult<UserDeviceGetRecordInfoResponse> {
    private List<CloudRecordPlayInfo> cloudRecordPlayInfoList;

    public GetCloudRecordPlayInfoResult(UserDeviceGetRecordInfoResponse response) {
        super(response);
    }

    /**
     * One play info per signed file; files the server failed to sign (nonzero ret_code) are
     * skipped. The path is the url prefix, file name, url suffix and signature joined.
     */
    @Override
    public void createBy(UserDeviceGetRecordInfoResponse response) {
        // The list is created before the null check, so the getter returns an empty list rather
        // than null when the body is missing.
        cloudRecordPlayInfoList = new ArrayList<>();
        if (response.body == null) {
            return;
        }
        for (CloudSecurityToken token : response.body) {
            // A token without a sign list adds nothing, and the loop goes on with the next token.
            if (token.getSign_info() == null) {
                continue;
            }
            for (SignInfo signInfo : token.getSign_info()) {
                if (signInfo.getRet_code() != 0) {
                    continue;
                }
                CloudRecordPlayInfo info = new CloudRecordPlayInfo();
                // For example, prefix "a/", name "f1", suffix "?s=" and sign "x" give the path
                // "a/f1?s=x".
                info.setPath(token.getUrl_prefix() + signInfo.getName() + token.getUrl_suffix() + signInfo.getSign());
                info.setOffset(token.getOffset());
                // Every entry from one token shares that token's offset and cur_time; only the
                // path and the size differ per file.
                info.setStartTime(token.getCur_time());
                info.setSize(signInfo.getSize());
                cloudRecordPlayInfoList.add(info);
            }
        }
    }

    public List<CloudRecordPlayInfo> getCloudRecordPlayInfoList() {
        return cloudRecordPlayInfoList;
    }
}
