/*
 * Declares the command set a device client exposes. Most per-device calls take the target
 * CmdDeviceInfo plus a request object of a matching type, and return an rx Observable typed by the
 * reply. Every get call and recordList give a typed response, while every stop call and most set
 * calls give only BaseCmdResponse, so the caller learns success or a native code but no data.
 * sendMediaDataDirect and the local search calls instead return a plain int code. upgradeManager
 * and presetPoint hand out further command groups.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.CreateConnRequest;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.GetMotionTrackRequest;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.request.GetNetWorkDiagnosisStatusRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.GetPowerFreqRequest;
import com.velravik.sdk.device.service.request.GetRecordPeriodRequest;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.GetTimeRequest;
import com.velravik.sdk.device.service.request.GetWarningToneStatusRequest;
import com.velravik.sdk.device.service.request.GetWifiApRequest;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.request.NetworkDiagnosisRequest;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.SetCruiseConfRequest;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetIcrRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.request.SetMotionTrackRequest;
import com.velravik.sdk.device.service.request.SetNetInfoRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.request.SetPowerFreqRequest;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.SetTimeRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.request.SetWarningToneStatusRequest;
import com.velravik.sdk.device.service.request.SetWifiRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetConnecitonInfoResponse;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetFuncListResponse;
import com.velravik.sdk.device.service.response.GetIcrResponse;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;
import com.velravik.sdk.device.service.response.GetMotionTrackResponse;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.device.service.response.GetNetWorkDiagnosisStatusResponse;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.device.service.response.GetRecordPeriodResponse;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.device.service.response.GetWarningToneStatusResponse;
import com.velravik.sdk.device.service.response.GetWifiApResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.device.upgrade.UpgradeManger;
import rx.Observable;

/**
 * Device commands. Each call returns a cold Observable that runs the native command when
 * subscribed (on a new thread) and fails with the BaseCmdResponse carrying the native code.
 */
public interface Command {

    /**
     * Takes neither a device nor a request, unlike every other Observable-returning member here,
     * and reports only the base result.
     */
    Observable<BaseCmdResponse> closeAllConn();

    /**
     * Reports only BaseCmdResponse, so a subscriber sees completion or the failing code but no
     * details; getConnectionInfo returns a GetConnecitonInfoResponse for the same CmdDeviceInfo.
     */
    Observable<BaseCmdResponse> createConn(CmdDeviceInfo deviceInfo, CreateConnRequest request);

    /**
     * Reboot and reset both report only the base result; no device state comes back through these
     * calls.
     */
    Observable<BaseCmdResponse> deviceReboot(CmdDeviceInfo deviceInfo, DeviceRebootRequest request);

    Observable<BaseCmdResponse> deviceReset(CmdDeviceInfo deviceInfo, DeviceResetRequest request);

    /**
     * Alarm settings come back as GetAlarmResponse, while setAlarm below returns only
     * BaseCmdResponse, so reading the values after a change takes another getAlarm.
     */
    Observable<GetAlarmResponse> getAlarm(CmdDeviceInfo deviceInfo, GetAlarmRequest request);

    Observable<BaseCmdResponse> setAlarm(CmdDeviceInfo deviceInfo, SetAlarmRequest request);

    Observable<GetBaseInfoResponse> getBaseInfo(CmdDeviceInfo deviceInfo, GetBaseInfoRequest request);

    /**
     * The only per-device read here that takes no request object; the CmdDeviceInfo alone says
     * what to read.
     */
    Observable<GetConnecitonInfoResponse> getConnectionInfo(CmdDeviceInfo deviceInfo);

    /**
     * Cruise settings come as two get/set pairs, conf and plan, each with its own request and
     * response types; both setters report only the base result.
     */
    Observable<GetCruiseConfResponse> getCruiseConf(CmdDeviceInfo deviceInfo, GetCruiseConfRequest request);

    Observable<BaseCmdResponse> setCruiseConf(CmdDeviceInfo deviceInfo, SetCruiseConfRequest request);

    Observable<GetCruisePlanResponse> getCruisePlan(CmdDeviceInfo deviceInfo, GetCruisePlanRequest request);

    Observable<BaseCmdResponse> setCruisePlan(CmdDeviceInfo deviceInfo, SetCruisePlanRequest request);

    Observable<GetFlipResponse> getFlip(CmdDeviceInfo deviceInfo, GetFlipRequest request);

    Observable<BaseCmdResponse> setFlip(CmdDeviceInfo deviceInfo, SetFlipRequest request);

    Observable<GetFuncListResponse> getFuncList(CmdDeviceInfo deviceInfo, GetFuncListRequest request);

    Observable<GetIcrResponse> getIcr(CmdDeviceInfo deviceInfo, GetIcrRequest request);

    Observable<BaseCmdResponse> setIcr(CmdDeviceInfo deviceInfo, SetIcrRequest request);

    Observable<GetLayoutResponse> getLayout(CmdDeviceInfo deviceInfo, GetLayoutRequest request);

    Observable<GetLedStatusResponse> getLedStatus(CmdDeviceInfo deviceInfo, GetLedStatusRequest request);

    /**
     * One of the two setters with a response type of its own (the other is setVideo), so it emits
     * a SetLedStatusResponse instead of the bare BaseCmdResponse.
     */
    Observable<SetLedStatusResponse> setLedStatus(CmdDeviceInfo deviceInfo, SetLedStatusRequest request);

    Observable<GetMotionTrackResponse> getMotionTrack(CmdDeviceInfo deviceInfo, GetMotionTrackRequest request);

    Observable<BaseCmdResponse> setMotionTrack(CmdDeviceInfo deviceInfo, SetMotionTrackRequest request);

    Observable<GetNetInfoResponse> getNetInfo(CmdDeviceInfo deviceInfo, GetNetInfoRequest request);

    Observable<BaseCmdResponse> setNetInfo(CmdDeviceInfo deviceInfo, SetNetInfoRequest request);

    /**
     * The typed status for a device comes from here, while networkDiagnosis below reports only the
     * base result.
     */
    Observable<GetNetWorkDiagnosisStatusResponse> getNetworkDiagnosisStatus(CmdDeviceInfo deviceInfo, GetNetWorkDiagnosisStatusRequest request);

    Observable<BaseCmdResponse> networkDiagnosis(CmdDeviceInfo deviceInfo, NetworkDiagnosisRequest request);

    Observable<GetPowerFreqResponse> getPowerFreq(CmdDeviceInfo deviceInfo, GetPowerFreqRequest request);

    Observable<BaseCmdResponse> setPowerFreq(CmdDeviceInfo deviceInfo, SetPowerFreqRequest request);

    /**
     * Read-only: the interface has no setter paired with the record period.
     */
    Observable<GetRecordPeriodResponse> getRecordPeriod(CmdDeviceInfo deviceInfo, GetRecordPeriodRequest request);

    Observable<GetRecordPlanResponse> getRecordPlan(CmdDeviceInfo deviceInfo, GetRecordPlanRequest request);

    Observable<BaseCmdResponse> setRecordPlan(CmdDeviceInfo deviceInfo, SetRecordPlanRequest request);

    Observable<GetSafeGuardPlanResponse> getSafeGuardPlan(CmdDeviceInfo deviceInfo, GetSafeGuardPlanRequest request);

    Observable<BaseCmdResponse> setSafeGuardPlan(CmdDeviceInfo deviceInfo, SetSafeGuardPlanRequest request);

    /**
     * sdFormat below reports only the base result; the card state is read here as a
     * GetSdcStatusResponse.
     */
    Observable<GetSdcStatusResponse> getSdcStatus(CmdDeviceInfo deviceInfo, GetSdcStatusRequest request);

    Observable<BaseCmdResponse> sdFormat(CmdDeviceInfo deviceInfo, SdFormatRequest request);

    Observable<GetTimeResponse> getTime(CmdDeviceInfo deviceInfo, GetTimeRequest request);

    Observable<BaseCmdResponse> setTime(CmdDeviceInfo deviceInfo, SetTimeRequest request);

    Observable<GetWarningToneStatusResponse> getWarningToneStatus(CmdDeviceInfo deviceInfo, GetWarningToneStatusRequest request);

    Observable<BaseCmdResponse> setWarningToneStatus(CmdDeviceInfo deviceInfo, SetWarningToneStatusRequest request);

    Observable<GetWifiResponse> getWifi(CmdDeviceInfo deviceInfo, GetWifiRequest request);

    Observable<BaseCmdResponse> setWifi(CmdDeviceInfo deviceInfo, SetWifiRequest request);

    /**
     * Read-only, with no setter paired with it, unlike getWifi and setWifi.
     */
    Observable<GetWifiApResponse> getWifiAp(CmdDeviceInfo deviceInfo, GetWifiApRequest request);

    /**
     * Unlike startVideo, startAudio and startTalkBack, starting playback returns only the base
     * result; stopPlayRecord ends it.
     */
    Observable<BaseCmdResponse> playRecord(CmdDeviceInfo deviceInfo, PlayRecordRequest request);

    Observable<BaseCmdResponse> stopPlayRecord(CmdDeviceInfo deviceInfo, StopPlayRecordRequest request);

    /**
     * Record listing is the one query here whose name does not start with get; it returns a typed
     * RecordListResponse.
     */
    Observable<RecordListResponse> recordList(CmdDeviceInfo deviceInfo, RecordListRequest request);

    Observable<BaseCmdResponse> ptzCtrl(CmdDeviceInfo deviceInfo, PtzCtrlRequest request);

    /**
     * Both send calls report only the base result; sendMediaData also has the non-Observable form
     * sendMediaDataDirect below.
     */
    Observable<BaseCmdResponse> sendExtendData(CmdDeviceInfo deviceInfo, SendExtendDataRequest request);

    Observable<BaseCmdResponse> sendMediaData(CmdDeviceInfo deviceInfo, SendMediaDataRequest request);

    Observable<BaseCmdResponse> setChan(CmdDeviceInfo deviceInfo, SetChanRequest request);

    Observable<BaseCmdResponse> setChanAdv(CmdDeviceInfo deviceInfo, SetChanADVRequest request);

    Observable<BaseCmdResponse> setDevStatus(CmdDeviceInfo deviceInfo, SetDevStatusRequest request);

    /**
     * Returns SetVideoResponse rather than BaseCmdResponse, so the setter's reply carries its own
     * type.
     */
    Observable<SetVideoResponse> setVideo(CmdDeviceInfo deviceInfo, SetVideoRequest request);

    /**
     * Audio, talk-back and video each have a start call with a typed response and a stop call that
     * reports only the base result.
     */
    Observable<StartAudioResponse> startAudio(CmdDeviceInfo deviceInfo, StartAudioRequest request);

    Observable<BaseCmdResponse> stopAudio(CmdDeviceInfo deviceInfo, StopAudioRequest request);

    Observable<StartTalkBackResponse> startTalkBack(CmdDeviceInfo deviceInfo, StartTalkBackRequest request);

    Observable<BaseCmdResponse> stopTalkBack(CmdDeviceInfo deviceInfo, StopTalkBackRequest request);

    Observable<StartVideoResponse> startVideo(CmdDeviceInfo deviceInfo, StartVideoRequest request);

    Observable<BaseCmdResponse> stopVideo(CmdDeviceInfo deviceInfo, StopVideoRequest request);

    /**
     * Sends one media frame on the calling thread and returns the native code.
     */
    int sendMediaDataDirect(CmdDeviceInfo deviceInfo, SendMediaDataRequest request);

    /**
     * The search calls take no device or request, and their int result is produced by the call
     * itself rather than on subscription.
     */
    int startSearchLocalDevice();

    int stopSearchLocalDevice();

    /**
     * Gives access to a separate group of commands; the return type is UpgradeManger as declared.
     */
    UpgradeManger upgradeManager();

    /**
     * Returns the preset point group, whose calls have the same per-device, Observable-returning
     * form as the members above.
     */
    PresetPoint presetPoint();

    /**
     * Preset point (PSP) commands.
     */
    interface PresetPoint {
        /**
         * getPSP gives a typed response, while setPSP and callPSP report only the base result.
         */
        Observable<GetPSPResponse> getPSP(CmdDeviceInfo deviceInfo, GetPSPRequest request);

        Observable<BaseCmdResponse> setPSP(CmdDeviceInfo deviceInfo, SetPSPRequest request);

        Observable<BaseCmdResponse> callPSP(CmdDeviceInfo deviceInfo, CallPSPRequest request);
    }
}
