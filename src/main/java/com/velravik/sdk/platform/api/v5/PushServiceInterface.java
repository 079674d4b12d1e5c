/*
 * Declares the push calls as Retrofit POST endpoints on one shared path constant: platform
 * selection, message push switches, push durations, safeguard plans, daily message status and
 * QR-code push binding. The request body type is the only thing that separates them. Each method
 * returns an RxJava Observable that sends its request when subscribed. Four methods return
 * BaseResponse and so yield only the base fields. Three request types and one response type come
 * from the request.push and response.push packages rather than the v5 ones.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.push.ReportPushMetaDataRequest;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.request.push.SelectPushPlatformRequest;
import com.velravik.sdk.platform.request.v5.push.CheckBindWechatPushRequest;
import com.velravik.sdk.platform.request.v5.push.DelSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgStatusByDayRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushWechatQrCodeRequest;
import com.velravik.sdk.platform.request.v5.push.GetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.UnBindWechatPushRequest;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;
import com.velravik.sdk.platform.response.v5.push.DelSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgStatusByDayResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetWechatMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.UnbindWechatPushResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 推送: push platform, switches, durations, safeguard plans and wechat push.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface PushServiceInterface {

    /**
     * Checks the push binding that unbindWechatPush removes.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<CheckBindWechatPushResponse> checkBindWechatPush(@Body CheckBindWechatPushRequest request);

    /**
     * Deletes a safeguard plan.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<DelSafeGuardPlanResponse> delSafeGuardPlan(@Body DelSafeGuardPlanRequest request);

    /**
     * Reads the message push switch. setMsgPushSwitch writes it but returns only BaseResponse.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<GetMsgPushSwitchResponse> getMsgPushSwitch(@Body GetMsgPushSwitchRequest request);

    /**
     * Fetches message status grouped by day.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<GetMsgStatusByDayResponse> getMsgStatusByDay(@Body GetMsgStatusByDayRequest request);

    /**
     * Reads the push duration that setPushDuration writes.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<GetPushDurationResponse> getPushDuration(@Body GetPushDurationRequest request);

    /**
     * Fetches the QR code used for push binding.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<GetPushWechatQrCodeResponse> getPushWechatQrCode(@Body GetPushWechatQrCodeRequest request);

    /**
     * Reads the safeguard plan.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<GetSafeGuardPlanResponse> getSafeGuardPlan(@Body GetSafeGuardPlanRequest request);

    /**
     * Reads the switch that setWechatMsgPushSwitch writes.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<GetWechatMsgPushSwitchResponse> getWechatMsgPushSwitch(@Body GetWechatMsgPushSwitchRequest request);

    /**
     * Reports push metadata. Only base fields come back.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<BaseResponse> reportPushMetaData(@Body ReportPushMetaDataRequest request);

    /**
     * Reports that a push was received. Only base fields come back.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<BaseResponse> reportPushReceived(@Body ReportPushReceivedRequest request);

    /**
     * Selects the push platform. Both request and response types come from the push packages
     * outside v5.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<SelectPushPlatformResponse> selectPushPlatform(@Body SelectPushPlatformRequest request);

    /**
     * Writes the message push switch, with no typed payload in the reply.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<BaseResponse> setMsgPushSwitch(@Body SetMsgPushSwitchRequest request);

    /**
     * Writes the push duration.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<SetPushDurationResponse> setPushDuration(@Body SetPushDurationRequest request);

    /**
     * Writes a safeguard plan. Its switch is changed by setSafeGuardPlanSwitch in a separate
     * request.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<SetSafeGuardPlanResponse> setSafeGuardPlan(@Body SetSafeGuardPlanRequest request);

    /**
     * Sets a safeguard plan's switch.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<SetSafeGuardPlanSwitchResponse> setSafeGuardPlanSwitch(@Body SetSafeGuardPlanSwitchRequest request);

    /**
     * Writes the switch read by getWechatMsgPushSwitch. Only base fields come back.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<BaseResponse> setWechatMsgPushSwitch(@Body SetWechatMsgPushSwitchRequest request);

    /**
     * Removes the push binding checked by checkBindWechatPush.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<UnbindWechatPushResponse> unbindWechatPush(@Body UnBindWechatPushRequest request);
}
