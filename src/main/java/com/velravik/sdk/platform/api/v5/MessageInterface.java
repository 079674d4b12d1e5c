/*
 * Declares the message calls as Retrofit POST endpoints on one shared path constant: device
 * messages, system messages, read marks, push status and a doorbell state report. The request body
 * type is the only thing that separates the operations. Each method returns an RxJava Observable,
 * and reportDoorBellState alone returns BaseResponse, so it yields no typed payload.
 * MsgServiceInterface declares another setDevMsgReadTime on the same path, with a request type
 * from a different package.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息: device and system messages, push status.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface MessageInterface {

    /**
     * Deletes device messages.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<DelDevMsgResponse> delDevMsg(@Body DelDevMsgRequest request);

    /**
     * Deletes system messages.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<DeleteSystemMsgResponseV5> deleteSysMsgV5(@Body DeleteSystemMsgRequestV5 request);

    /**
     * Fetches the device message abstract, as opposed to the full list from getDevMsgList.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequest request);

    /**
     * Fetches the device message list.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<GetDevMsgListResponse> getDevMsgList(@Body GetDevMsgListRequest request);

    /**
     * Reads device message status that setDevMsgStatus writes.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<GetDevMsgStatusResponse> getDevMsgStatus(@Body GetDevMsgStatusRequest request);

    /**
     * Reads the message push status that setMsgPushStatus writes.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<GetMsgPushStatusResponse> getMsgPushStatus(@Body GetMsgPushStatusRequest request);

    /**
     * Fetches the system message abstract.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<GetSysMsgAbstractResponseV5> getSysMsgAbstractV5(@Body GetSysMsgAbstractRequestV5 request);

    /**
     * Fetches the system message list.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<GetSysMsgListResponseV5> getSysMsgListV5(@Body GetSysMsgListRequestV5 request);

    /**
     * Reports doorbell state. Only base response fields come back.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<BaseResponse> reportDoorBellState(@Body ReportDoorBellStateRequest request);

    /**
     * Sets the device message read time with the v5 request type.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<SetDevMsgReadTimeResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);

    /**
     * Writes the device message status.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<SetDevMsgStatusResponse> setDevMsgStatus(@Body SetDevMsgStatusRequest request);

    /**
     * Writes the message push status.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<SetMsgPushStatusResponse> setMsgPushStatus(@Body SetMsgPushStatusRequest request);

    /**
     * Marks system messages as read.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<SetSysMsgReadResponseV5> setSysMsgReadV5(@Body SetSysMsgReadRequestV5 request);
}
