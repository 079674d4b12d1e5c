/*
 * Fixes the host and CMS v5 version, plus the client path template shared by client endpoints.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

/**
 * @hide
 */
@Host(value = "video-cms.service.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface AppServiceInterface {

  String path = "/v5/client?client_id=%1s&token=";
}
