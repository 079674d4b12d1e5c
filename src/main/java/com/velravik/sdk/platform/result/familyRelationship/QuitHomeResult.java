/*
 * Gives a QuitHomeResponse the PlatformApiResult type; createBy takes no values from it, so the
 * class keeps no own state.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.QuitHomeResponse;

public class QuitHomeResult extends PlatformApiResult<QuitHomeResponse> {
    public QuitHomeResult(QuitHomeResponse response) {
        super(response);
    }

    @Override
    public void createBy(QuitHomeResponse response) {
    }
}
