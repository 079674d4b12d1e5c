/*
 * Implements the device command API by turning each method into one RxHelper.call with the
 * matching native command class, the caller's device info and request, and, for commands with no
 * typed reply, a fresh BaseCmdResponse. A new RxHelper is built per call, so commands share no
 * helper state; the only state this object keeps is the DeviceManager given at construction and a
 * lazily built upgrade manager. A few methods leave the Observable path. sendMediaDataDirect calls
 * its command class synchronously and returns an int code, and local device search goes straight
 * to native methods on the DeviceManager. The same instance also answers as its own PresetPoint.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.CallPSP;
import com.velravik.sdk.device.service.cmd.CloseAllConn;
import com.velravik.sdk.device.service.cmd.CreateConn;
import com.velravik.sdk.device.service.cmd.DeviceReboot;
import com.velravik.sdk.device.service.cmd.DeviceReset;
import com.velravik.sdk.device.service.cmd.GetAlarm;
import com.velravik.sdk.device.service.cmd.GetBaseInfo;
import com.velravik.sdk.device.service.cmd.GetConnectionInfo;
import com.velravik.sdk.device.service.cmd.GetCruiseConf;
import com.velravik.sdk.device.service.cmd.GetCruisePlan;
import com.velravik.sdk.device.service.cmd.GetFlip;
import com.velravik.sdk.device.service.cmd.GetFuncList;
import com.velravik.sdk.device.service.cmd.GetIcr;
import com.velravik.sdk.device.service.cmd.GetLayout;
import com.velravik.sdk.device.service.cmd.GetLedStatus;
import com.velravik.sdk.device.service.cmd.GetMotionTrack;
import com.velravik.sdk.device.service.cmd.GetNetInfo;
import com.velravik.sdk.device.service.cmd.GetNetWorkDiagnosisStatus;
import com.velravik.sdk.device.service.cmd.GetPSP;
import com.velravik.sdk.device.service.cmd.GetPowerFreq;
import com.velravik.sdk.device.service.cmd.GetRecordPeriod;
import com.velravik.sdk.device.service.cmd.GetRecordPlan;
import com.velravik.sdk.device.service.cmd.GetSafeGuardPlan;
import com.velravik.sdk.device.service.cmd.GetSdcStatus;
import com.velravik.sdk.device.service.cmd.GetTime;
import com.velravik.sdk.device.service.cmd.GetWarningToneStatus;
import com.velravik.sdk.device.service.cmd.GetWifi;
import com.velravik.sdk.device.service.cmd.GetWifiAp;
import com.velravik.sdk.device.service.cmd.NetworkDiagnosis;
import com.velravik.sdk.device.service.cmd.PlayRecord;
import com.velravik.sdk.device.service.cmd.PtzCtrl;
import com.velravik.sdk.device.service.cmd.RecordList;
import com.velravik.sdk.device.service.cmd.SdFormat;
import com.velravik.sdk.device.service.cmd.SendExtendData;
import com.velravik.sdk.device.service.cmd.SendMediaData;
import com.velravik.sdk.device.service.cmd.SetAlarm;
import com.velravik.sdk.device.service.cmd.SetChan;
import com.velravik.sdk.device.service.cmd.SetChanADV;
import com.velravik.sdk.device.service.cmd.SetCruiseConf;
import com.velravik.sdk.device.service.cmd.SetCruisePlan;
import com.velravik.sdk.device.service.cmd.SetDevStatus;
import com.velravik.sdk.device.service.cmd.SetFlip;
import com.velravik.sdk.device.service.cmd.SetIcr;
import com.velravik.sdk.device.service.cmd.SetLedStatus;
import com.velravik.sdk.device.service.cmd.SetMotionTrack;
import com.velravik.sdk.device.service.cmd.SetNetInfo;
import com.velravik.sdk.device.service.cmd.SetPSP;
import com.velravik.sdk.device.service.cmd.SetPowerFreq;
import com.velravik.sdk.device.service.cmd.SetRecordPlan;
import com.velravik.sdk.device.service.cmd.SetSafeGuardPlan;
import com.velravik.sdk.device.service.cmd.SetTime;
import com.velravik.sdk.device.service.cmd.SetVideo;
import com.velravik.sdk.device.service.cmd.SetWarningToneStatus;
import com.velravik.sdk.device.service.cmd.SetWifi;
import com.velravik.sdk.device.service.cmd.StartAudio;
import com.velravik.sdk.device.service.cmd.StartTalkBack;
import com.velravik.sdk.device.service.cmd.StartVideo;
import com.velravik.sdk.device.service.cmd.StopAudio;
import com.velravik.sdk.device.service.cmd.StopPlayRecord;
import com.velravik.sdk.device.service.cmd.StopTalkBack;
import com.velravik.sdk.device.service.cmd.StopVideo;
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
import com.velravik.sdk.device.util.RxHelper;
import rx.Observable;

/**
 * Runs each command through RxHelper with its native cmd class; the response class follows the
 * request's name (see RxHelper.findResponse).
 */
class CommandImpl implements Command, Command.PresetPoint {

    /**
     * Set once by the constructor without a null check, so a null manager only shows up when local
     * search or upgradeManager() first runs; those are the only places in this class that read it.
     */
    private final DeviceManager mDeviceManager;
    /**
     * Built on the first upgradeManager() call and reused afterwards; every read and write happens
     * inside that synchronized method, which is what keeps two threads from each building their
     * own instance.
     */
    private UpgradeManger mUpgradeManger;

    /**
     * Package-private, so only code in com.velravik.sdk.device can create one; it stores the
     * manager and does no other work, leaving the upgrade manager unbuilt until first asked for.
     */
    CommandImpl(DeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    /**
     * The method takes no arguments, so it fills the call with a blank CmdDeviceInfo and a plain
     * BaseCmdRequest; no particular device is named in what RxHelper receives, unlike every other
     * command here.
     */
    @Override
    public Observable<BaseCmdResponse> closeAllConn() {
        return new RxHelper<BaseCmdResponse>().call(CloseAllConn.class, new CmdDeviceInfo(), new BaseCmdRequest(), new BaseCmdResponse());
    }

    /**
     * Commands with no command-specific reply type use the four-argument call and hand over a
     * fresh BaseCmdResponse, so the Observable emits that base type; a new response object per
     * call keeps results of overlapping commands apart.
     */
    @Override
    public Observable<BaseCmdResponse> createConn(CmdDeviceInfo deviceInfo, CreateConnRequest request) {
        return new RxHelper<BaseCmdResponse>().call(CreateConn.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * Reboot and reset follow the same four-argument shape as createConn, so subscribers learn
     * only the base response and get no device state back from either command.
     */
    @Override
    public Observable<BaseCmdResponse> deviceReboot(CmdDeviceInfo deviceInfo, DeviceRebootRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceReboot.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> deviceReset(CmdDeviceInfo deviceInfo, DeviceResetRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceReset.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * Getters use the three-argument call and pass no response object. Because Java erases generic
     * type arguments at run time, RxHelper<GetAlarmResponse> alone cannot tell the helper which
     * class to build, so the reply class has to come from the arguments it does receive, here the
     * GetAlarm command class and the GetAlarmRequest.
     */
    @Override
    public Observable<GetAlarmResponse> getAlarm(CmdDeviceInfo deviceInfo, GetAlarmRequest request) {
        return new RxHelper<GetAlarmResponse>().call(GetAlarm.class, deviceInfo, request);
    }

    /**
     * Returns only the base response type, so no alarm settings come back from a change; getAlarm
     * is the way to read them afterwards.
     */
    @Override
    public Observable<BaseCmdResponse> setAlarm(CmdDeviceInfo deviceInfo, SetAlarmRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetAlarm.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetBaseInfoResponse> getBaseInfo(CmdDeviceInfo deviceInfo, GetBaseInfoRequest request) {
        return new RxHelper<GetBaseInfoResponse>().call(GetBaseInfo.class, deviceInfo, request);
    }

    /**
     * The one getter that passes its response object explicitly: it has no request parameter and
     * sends a plain BaseCmdRequest, which carries nothing command-specific, so the
     * GetConnecitonInfoResponse instance is supplied here instead of being left to RxHelper.
     */
    @Override
    public Observable<GetConnecitonInfoResponse> getConnectionInfo(CmdDeviceInfo deviceInfo) {
        return new RxHelper<GetConnecitonInfoResponse>().call(GetConnectionInfo.class, deviceInfo, new BaseCmdRequest(), new GetConnecitonInfoResponse());
    }

    /**
     * Get/set pairs such as the cruise configuration differ only in call form: the getter leaves
     * the reply type to RxHelper, while the setter below passes a BaseCmdResponse and so returns
     * no configuration.
     */
    @Override
    public Observable<GetCruiseConfResponse> getCruiseConf(CmdDeviceInfo deviceInfo, GetCruiseConfRequest request) {
        return new RxHelper<GetCruiseConfResponse>().call(GetCruiseConf.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setCruiseConf(CmdDeviceInfo deviceInfo, SetCruiseConfRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetCruiseConf.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * The cruise plan pair follows the same split, which means a caller who wants to confirm a
     * plan change has to issue getCruisePlan after setCruisePlan completes.
     */
    @Override
    public Observable<GetCruisePlanResponse> getCruisePlan(CmdDeviceInfo deviceInfo, GetCruisePlanRequest request) {
        return new RxHelper<GetCruisePlanResponse>().call(GetCruisePlan.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setCruisePlan(CmdDeviceInfo deviceInfo, SetCruisePlanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetCruisePlan.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetFlipResponse> getFlip(CmdDeviceInfo deviceInfo, GetFlipRequest request) {
        return new RxHelper<GetFlipResponse>().call(GetFlip.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setFlip(CmdDeviceInfo deviceInfo, SetFlipRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetFlip.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * A getter with no setter in this class; like the other getters it depends on RxHelper to
     * produce a GetFuncListResponse from the GetFuncList command and request.
     */
    @Override
    public Observable<GetFuncListResponse> getFuncList(CmdDeviceInfo deviceInfo, GetFuncListRequest request) {
        return new RxHelper<GetFuncListResponse>().call(GetFuncList.class, deviceInfo, request);
    }

    @Override
    public Observable<GetIcrResponse> getIcr(CmdDeviceInfo deviceInfo, GetIcrRequest request) {
        return new RxHelper<GetIcrResponse>().call(GetIcr.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setIcr(CmdDeviceInfo deviceInfo, SetIcrRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetIcr.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetLayoutResponse> getLayout(CmdDeviceInfo deviceInfo, GetLayoutRequest request) {
        return new RxHelper<GetLayoutResponse>().call(GetLayout.class, deviceInfo, request);
    }

    /**
     * LED status is the exception among get/set pairs: both directions have typed replies, so both
     * use the three-argument form.
     */
    @Override
    public Observable<GetLedStatusResponse> getLedStatus(CmdDeviceInfo deviceInfo, GetLedStatusRequest request) {
        return new RxHelper<GetLedStatusResponse>().call(GetLedStatus.class, deviceInfo, request);
    }

    /**
     * One of the few setters with a typed reply; it uses the three-argument form like the getters,
     * so its Observable emits SetLedStatusResponse rather than a BaseCmdResponse.
     */
    @Override
    public Observable<SetLedStatusResponse> setLedStatus(CmdDeviceInfo deviceInfo, SetLedStatusRequest request) {
        return new RxHelper<SetLedStatusResponse>().call(SetLedStatus.class, deviceInfo, request);
    }

    @Override
    public Observable<GetMotionTrackResponse> getMotionTrack(CmdDeviceInfo deviceInfo, GetMotionTrackRequest request) {
        return new RxHelper<GetMotionTrackResponse>().call(GetMotionTrack.class, deviceInfo, request);
    }

    /**
     * Motion-track changes return only the base response; getMotionTrack above is the typed read
     * for this setting.
     */
    @Override
    public Observable<BaseCmdResponse> setMotionTrack(CmdDeviceInfo deviceInfo, SetMotionTrackRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetMotionTrack.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetNetInfoResponse> getNetInfo(CmdDeviceInfo deviceInfo, GetNetInfoRequest request) {
        return new RxHelper<GetNetInfoResponse>().call(GetNetInfo.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setNetInfo(CmdDeviceInfo deviceInfo, SetNetInfoRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetNetInfo.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * networkDiagnosis below returns only a BaseCmdResponse, so this getter is the one method here
     * whose reply carries a typed diagnosis status.
     */
    @Override
    public Observable<GetNetWorkDiagnosisStatusResponse> getNetworkDiagnosisStatus(CmdDeviceInfo deviceInfo, GetNetWorkDiagnosisStatusRequest request) {
        return new RxHelper<GetNetWorkDiagnosisStatusResponse>().call(GetNetWorkDiagnosisStatus.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> networkDiagnosis(CmdDeviceInfo deviceInfo, NetworkDiagnosisRequest request) {
        return new RxHelper<BaseCmdResponse>().call(NetworkDiagnosis.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * Power frequency, record plan, safeguard plan, time and warning tone all repeat the same
     * pattern: a typed getter and a setter that reports back only through the base response.
     */
    @Override
    public Observable<GetPowerFreqResponse> getPowerFreq(CmdDeviceInfo deviceInfo, GetPowerFreqRequest request) {
        return new RxHelper<GetPowerFreqResponse>().call(GetPowerFreq.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setPowerFreq(CmdDeviceInfo deviceInfo, SetPowerFreqRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetPowerFreq.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * Record period has only a getter here; no matching setter is exposed by this class.
     */
    @Override
    public Observable<GetRecordPeriodResponse> getRecordPeriod(CmdDeviceInfo deviceInfo, GetRecordPeriodRequest request) {
        return new RxHelper<GetRecordPeriodResponse>().call(GetRecordPeriod.class, deviceInfo, request);
    }

    @Override
    public Observable<GetRecordPlanResponse> getRecordPlan(CmdDeviceInfo deviceInfo, GetRecordPlanRequest request) {
        return new RxHelper<GetRecordPlanResponse>().call(GetRecordPlan.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setRecordPlan(CmdDeviceInfo deviceInfo, SetRecordPlanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetRecordPlan.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetSafeGuardPlanResponse> getSafeGuardPlan(CmdDeviceInfo deviceInfo, GetSafeGuardPlanRequest request) {
        return new RxHelper<GetSafeGuardPlanResponse>().call(GetSafeGuardPlan.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setSafeGuardPlan(CmdDeviceInfo deviceInfo, SetSafeGuardPlanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetSafeGuardPlan.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetSdcStatusResponse> getSdcStatus(CmdDeviceInfo deviceInfo, GetSdcStatusRequest request) {
        return new RxHelper<GetSdcStatusResponse>().call(GetSdcStatus.class, deviceInfo, request);
    }

    /**
     * Formatting returns only the base response, so this class gives no typed result describing
     * the card after the format; getSdcStatus above is the typed read for the card.
     */
    @Override
    public Observable<BaseCmdResponse> sdFormat(CmdDeviceInfo deviceInfo, SdFormatRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SdFormat.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetTimeResponse> getTime(CmdDeviceInfo deviceInfo, GetTimeRequest request) {
        return new RxHelper<GetTimeResponse>().call(GetTime.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setTime(CmdDeviceInfo deviceInfo, SetTimeRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetTime.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetWarningToneStatusResponse> getWarningToneStatus(CmdDeviceInfo deviceInfo, GetWarningToneStatusRequest request) {
        return new RxHelper<GetWarningToneStatusResponse>().call(GetWarningToneStatus.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setWarningToneStatus(CmdDeviceInfo deviceInfo, SetWarningToneStatusRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetWarningToneStatus.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * getWifi and setWifi form a pair, while getWifiAp below has no setter; all three use the same
     * device info and request-driven call as the rest.
     */
    @Override
    public Observable<GetWifiResponse> getWifi(CmdDeviceInfo deviceInfo, GetWifiRequest request) {
        return new RxHelper<GetWifiResponse>().call(GetWifi.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setWifi(CmdDeviceInfo deviceInfo, SetWifiRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetWifi.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetWifiApResponse> getWifiAp(CmdDeviceInfo deviceInfo, GetWifiApRequest request) {
        return new RxHelper<GetWifiApResponse>().call(GetWifiAp.class, deviceInfo, request);
    }

    /**
     * Starting and stopping playback are independent calls through separate RxHelper instances;
     * nothing in this class links them, so the caller must keep whatever its StopPlayRecordRequest
     * needs.
     */
    @Override
    public Observable<BaseCmdResponse> playRecord(CmdDeviceInfo deviceInfo, PlayRecordRequest request) {
        return new RxHelper<BaseCmdResponse>().call(PlayRecord.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> stopPlayRecord(CmdDeviceInfo deviceInfo, StopPlayRecordRequest request) {
        return new RxHelper<BaseCmdResponse>().call(StopPlayRecord.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * The record listing has a typed reply and so uses the three-argument form, unlike the
     * playback commands around it.
     */
    @Override
    public Observable<RecordListResponse> recordList(CmdDeviceInfo deviceInfo, RecordListRequest request) {
        return new RxHelper<RecordListResponse>().call(RecordList.class, deviceInfo, request);
    }

    /**
     * PTZ control returns only the base response, so each movement request reports completion but
     * no position.
     */
    @Override
    public Observable<BaseCmdResponse> ptzCtrl(CmdDeviceInfo deviceInfo, PtzCtrlRequest request) {
        return new RxHelper<BaseCmdResponse>().call(PtzCtrl.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> sendExtendData(CmdDeviceInfo deviceInfo, SendExtendDataRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SendExtendData.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * Observable form of the media send; sendMediaDataDirect further down sends through the same
     * SendMediaData class but synchronously and with input checks that this method does not make.
     */
    @Override
    public Observable<BaseCmdResponse> sendMediaData(CmdDeviceInfo deviceInfo, SendMediaDataRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SendMediaData.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * setChan and setChanAdv use separate command classes (SetChan and SetChanADV) with separate
     * request types, both answered with the base response.
     */
    @Override
    public Observable<BaseCmdResponse> setChan(CmdDeviceInfo deviceInfo, SetChanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetChan.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> setChanAdv(CmdDeviceInfo deviceInfo, SetChanADVRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetChanADV.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> setDevStatus(CmdDeviceInfo deviceInfo, SetDevStatusRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetDevStatus.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * Among the set commands only this one and setLedStatus have typed replies; both rely on the
     * three-argument call.
     */
    @Override
    public Observable<SetVideoResponse> setVideo(CmdDeviceInfo deviceInfo, SetVideoRequest request) {
        return new RxHelper<SetVideoResponse>().call(SetVideo.class, deviceInfo, request);
    }

    /**
     * In each start/stop pair (audio, talkback, video) the start command has a typed reply through
     * the three-argument form and the stop command only a BaseCmdResponse through the
     * four-argument form.
     */
    @Override
    public Observable<StartAudioResponse> startAudio(CmdDeviceInfo deviceInfo, StartAudioRequest request) {
        return new RxHelper<StartAudioResponse>().call(StartAudio.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> stopAudio(CmdDeviceInfo deviceInfo, StopAudioRequest request) {
        return new RxHelper<BaseCmdResponse>().call(StopAudio.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<StartTalkBackResponse> startTalkBack(CmdDeviceInfo deviceInfo, StartTalkBackRequest request) {
        return new RxHelper<StartTalkBackResponse>().call(StartTalkBack.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> stopTalkBack(CmdDeviceInfo deviceInfo, StopTalkBackRequest request) {
        return new RxHelper<BaseCmdResponse>().call(StopTalkBack.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<StartVideoResponse> startVideo(CmdDeviceInfo deviceInfo, StartVideoRequest request) {
        return new RxHelper<StartVideoResponse>().call(StartVideo.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> stopVideo(CmdDeviceInfo deviceInfo, StopVideoRequest request) {
        return new RxHelper<BaseCmdResponse>().call(StopVideo.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * The PSP methods keep the usual split: a typed reply for getPSP, and only the base response
     * for setPSP and callPSP.
     */
    @Override
    public Observable<GetPSPResponse> getPSP(CmdDeviceInfo deviceInfo, GetPSPRequest request) {
        return new RxHelper<GetPSPResponse>().call(GetPSP.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setPSP(CmdDeviceInfo deviceInfo, SetPSPRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetPSP.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> callPSP(CmdDeviceInfo deviceInfo, CallPSPRequest request) {
        return new RxHelper<BaseCmdResponse>().call(CallPSP.class, deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * Synchronous counterpart of sendMediaData: it returns the command's int result at once
     * instead of an Observable, and bypasses RxHelper entirely.
     */
    @Override
    public int sendMediaDataDirect(CmdDeviceInfo deviceInfo, SendMediaDataRequest request) {
        // The null tests run first so that request.checkNull() is only reached on a non-null
        // request; the || short-circuits, so a null request never triggers a NullPointerException
        // here. Any failed check yields -1 without contacting the command.
        if (deviceInfo == null || request == null || request.checkNull()) {
            return -1;
        }
        // Builds its own SendMediaData per call and passes a fresh BaseCmdResponse; the int
        // returned by SendMediaData.call is handed back unchanged, so its meaning comes from that
        // class.
        return new SendMediaData().call(deviceInfo, request, new BaseCmdResponse());
    }

    /**
     * Delegates straight to the native method on the DeviceManager and returns its int code
     * unchanged; no Observable is involved, and whether results arrive is outside this method.
     */
    @Override
    public int startSearchLocalDevice() {
        return mDeviceManager.native_startLocalSearch();
    }

    /**
     * Mirror of startSearchLocalDevice; it keeps no search state here, so calling it without a
     * prior start simply forwards to the native stop.
     */
    @Override
    public int stopSearchLocalDevice() {
        return mDeviceManager.native_stopLocalSearch();
    }

    /**
     * Lazy singleton per CommandImpl: the synchronized keyword makes the null test and the
     * assignment one atomic step, so two threads calling at once still get the same
     * UpgradeMangerImpl built from mDeviceManager.
     */
    @Override
    public synchronized UpgradeManger upgradeManager() {
        // Only the first call reaches the constructor; afterwards the cached instance is returned,
        // so the upgrade manager lives as long as this CommandImpl.
        if (mUpgradeManger == null) {
            mUpgradeManger = new UpgradeMangerImpl(mDeviceManager);
        }
        return mUpgradeManger;
    }

    /**
     * Returns this object because the class also implements Command.PresetPoint, so the
     * preset-point view shares the same DeviceManager and upgrade manager rather than being a
     * separate instance.
     */
    @Override
    public PresetPoint presetPoint() {
        return this;
    }
}
