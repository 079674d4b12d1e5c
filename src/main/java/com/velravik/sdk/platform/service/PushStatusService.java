/*
 * Exposes the push-notification server calls as RxJava Observables. These cover the user's overall
 * push status, push channel selection and reporting, per-device push switches and alarm push
 * duration, WeChat push binding and QR code, protection-mode plans, and daily message status.
 * Callers get the one shared instance from getInstance, which holds no other state. Every request
 * method builds a Retrofit service proxy, puts its arguments and the caller's requestId into a
 * request object, calls the matching proxy method, and passes that call and the request to a
 * PlatformObservableWrapper whose get() result it returns. The first two methods use
 * PushManagerInterface and the rest use PushServiceInterface.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PushManagerInterface;
import com.velravik.sdk.platform.api.v5.PushServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.push.ReportPushMetaDataRequest;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.request.push.SelectPushPlatformRequest;
import com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest;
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
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;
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
import com.velravik.sdk.platform.result.push.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.push.ReportPushMetaDataResult;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.platform.result.push.SelectPushPlatformResult;
import com.velravik.sdk.platform.result.push.SetMsgPushStatusResult;
import com.velravik.sdk.platform.result.v5.push.CheckBindWechatPushResult;
import com.velravik.sdk.platform.result.v5.push.DelSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgStatusByDayResult;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.GetPushWechatQrCodeResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetWechatMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetWechatMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.UnbindWechatPushResult;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 功能描述：netapi相关的业务类，消息推送状态相关
 */
public class PushStatusService extends ModuleService {

    /**
     * Holds the lazily created singleton. volatile makes sure a thread reading it in the
     * unsynchronized first check of getInstance sees a fully constructed object, not a partly
     * initialized one.
     */
    private static volatile PushStatusService mInstance;


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private PushStatusService() {
    }

    /**
     * Returns the same instance on every call and creates it on the first call, using
     * double-checked locking.
     */
    public static PushStatusService getInstance() {
        // This is the fast path once the field is set: no lock is taken, which relies on the field
        // being volatile.
        if (mInstance == null) {
            synchronized (PushStatusService.class) {
                // Checked again while holding the class lock, because another thread may have
                // created the instance between the first check and this point. Without this check
                // two threads that both saw null would each build one.
                if (mInstance == null) {
                    mInstance = new PushStatusService();
                }
            }
        }
        return mInstance;
    }


    /***
     * 获取用户的消息推送状态
     * @param requestId 请求ID
     * @return 回调状态
     */
    public Observable<GetMsgPushStatusResult> getMsgPushStatus(int requestId) {

        // A new PlatformApiRetrofit is built on each call and asked for a proxy of
        // PushManagerInterface. The proxy's methods supply the server calls handed to the wrapper
        // below.
        PushManagerInterface rxCall = new PlatformApiRetrofit<>(PushManagerInterface.class).getRxCallService();
        final GetMsgPushStatusRequest request = new GetMsgPushStatusRequest(requestId);

        // The empty braces make an anonymous subclass, so the response and result type arguments
        // are fixed in its class signature and can be read through reflection at runtime. The
        // proxy call and the same request object are passed together, and get() yields the
        // Observable returned to the caller.
        return new PlatformObservableWrapper<GetMsgPushStatusResponse, GetMsgPushStatusResult>(rxCall.getMsgPushStatus(request), request, true) {
        }.get();
    }

    /***
     * 设置用户的消息推送状态
     * @param requestId     请求ID
     * @param pushStatus    推送状态
     * @return 回调状态
     */
    public Observable<SetMsgPushStatusResult> setMsgPushStatus(int requestId, PushStatus pushStatus) {

        PushManagerInterface rxCall = new PlatformApiRetrofit<>(PushManagerInterface.class).getRxCallService();
        // Only the value from pushStatus.getStatus() goes into the request, not the enum itself. A
        // null pushStatus throws NullPointerException here, before any request exists.
        final SetMsgPushStatusRequest request = new SetMsgPushStatusRequest(requestId, pushStatus.getStatus());

        return new PlatformObservableWrapper<SetMsgPushStatusResponse, SetMsgPushStatusResult>(rxCall.setMsgPushStatus(request), request, true) {
        }.get();
    }


    /**
     * 手机向后台主动查询被分配的消息推送通道类型
     */
    public Observable<SelectPushPlatformResult> selectPushPlatform(int requestId, String phone_type, String location, List<Integer> supported_platform) {

        // From this method on, calls go through PushServiceInterface instead of
        // PushManagerInterface.
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();
        // phone_type, location and supported_platform are passed to the request exactly as given;
        // nothing is checked or defaulted here.
        final SelectPushPlatformRequest request = new SelectPushPlatformRequest(requestId, phone_type, location, supported_platform);

        return new PlatformObservableWrapper<SelectPushPlatformResponse, SelectPushPlatformResult>(rxCall.selectPushPlatform(request), request, true) {
        }.get();
    }


    /**
     * 向后台上报Push元数据
     */
    public Observable<ReportPushMetaDataResult> reportPushMetaData(int requestId, final List<Map<String, String>> pushMetaDataList) {

        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        final ReportPushMetaDataRequest request = new ReportPushMetaDataRequest(requestId, pushMetaDataList);
        // The response type is plain BaseResponse rather than a call-specific response class. This
        // report method and reportPushReceived, setMsgPushSwitch and setWechatMsgPushSwitch are
        // the ones typed this way.
        return new PlatformObservableWrapper<BaseResponse, ReportPushMetaDataResult>(rxCall.reportPushMetaData(request), request, true) {
        }.get();

    }

    /**
     * 手机收到push消息后，向后台上报收到的消息
     */
    public Observable<ReportPushReceivedResult> reportPushReceived(int requestId, final ReportPushReceivedRequest.PushMsgTAG pushTag) {

        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // The pushTag object is handed to the request as is, together with requestId.
        final ReportPushReceivedRequest request = new ReportPushReceivedRequest(requestId, pushTag);
        return new PlatformObservableWrapper<BaseResponse, ReportPushReceivedResult>(rxCall.reportPushReceived(request), request, true) {
        }.get();

    }


    /**
     * 查询设备报警持续接收推送的时间
     */
    public Observable<GetPushDurationResult> getPushDuration(int requestId, List<String> devIds) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // devIds is a list, so one call asks about several devices at once. setPushDuration, by
        // contrast, sets a single device.
        GetPushDurationRequest request = new GetPushDurationRequest(requestId, devIds);
        return new PlatformObservableWrapper<GetPushDurationResponse, GetPushDurationResult>(rxCall.getPushDuration(request), request, true) {
        }.get();
    }

    /**
     * 设置设备报警持续接收推送的时间
     *
     * @param duration 持续推送时间
     */
    public Observable<SetPushDurationResult> setPushDuration(int requestId, String devId, int duration) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // duration is forwarded unchanged, with no range or unit check in this method.
        SetPushDurationRequest request = new SetPushDurationRequest(requestId, devId, duration);
        return new PlatformObservableWrapper<SetPushDurationResponse, SetPushDurationResult>(rxCall.setPushDuration(request), request, true) {
        }.get();
    }

    /**
     * 查询单个设备的推送开关
     */
    public Observable<GetMsgPushSwitchResult> getMsgPushSwitch(int requestId, String devId) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // Only one devId is sent, so a query covers exactly one device.
        GetMsgPushSwitchRequest request = new GetMsgPushSwitchRequest(requestId, devId);
        return new PlatformObservableWrapper<GetMsgPushSwitchResponse, GetMsgPushSwitchResult>(rxCall.getMsgPushSwitch(request), request, true) {
        }.get();
    }

    /**
     * 设置单个设备的推送开关
     */
    public Observable<SetMsgPushSwitchResult> setMsgPushSwitch(int requestId, String devId, boolean isPushMsg) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // isPushMsg goes into the request as a boolean; any encoding for the server is left to
        // SetMsgPushSwitchRequest.
        SetMsgPushSwitchRequest request = new SetMsgPushSwitchRequest(requestId, devId, isPushMsg);
        return new PlatformObservableWrapper<BaseResponse, SetMsgPushSwitchResult>(rxCall.setMsgPushSwitch(request), request, true) {
        }.get();
    }

    /**
     * 查询微信推送开关状态
     */
    public Observable<GetWechatMsgPushSwitchResult> getWechatMsgPushSwitch(int requestId, String devId) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        GetWechatMsgPushSwitchRequest request = new GetWechatMsgPushSwitchRequest(requestId, devId);
        return new PlatformObservableWrapper<GetWechatMsgPushSwitchResponse, GetWechatMsgPushSwitchResult>(rxCall.getWechatMsgPushSwitch(request), request, true) {
        }.get();
    }

    /**
     * 设置微信推送开关
     * @param isPushMsg true: 打开微信推送开关;false:关闭微信推送开关
     */
    public Observable<SetWechatMsgPushSwitchResult> setWechatMsgPushSwitch(int requestId, String devId, boolean isPushMsg) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        SetWechatMsgPushSwitchRequest request = new SetWechatMsgPushSwitchRequest(requestId, devId, isPushMsg);
        return new PlatformObservableWrapper<BaseResponse, SetWechatMsgPushSwitchResult>(rxCall.setWechatMsgPushSwitch(request), request, true) {
        }.get();
    }

    /**
     * 检查是否绑定微信推送接口
     */
    public Observable<CheckBindWechatPushResult> checkBindWechatPush(int requestId, String devId) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // checkBindWechatPush and unBindWechatPush take the same single devId, so a caller can
        // check a device's binding before unbinding it.
        CheckBindWechatPushRequest request = new CheckBindWechatPushRequest(requestId, devId);
        return new PlatformObservableWrapper<CheckBindWechatPushResponse, CheckBindWechatPushResult>(rxCall.checkBindWechatPush(request), request, true) {
        }.get();
    }

    /**
     * 解除绑定微信推送接口
     */
    public Observable<UnbindWechatPushResult> unBindWechatPush(int requestId, String devId) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        UnBindWechatPushRequest request = new UnBindWechatPushRequest(requestId, devId);
        // The proxy method called here is unbindWechatPush, spelled differently from this method's
        // own name.
        return new PlatformObservableWrapper<UnbindWechatPushResponse, UnbindWechatPushResult>(rxCall.unbindWechatPush(request), request, true) {
        }.get();
    }

    /**
     * 获取微信推送二维码接口
     */
    public Observable<GetPushWechatQrCodeResult> getPushWechatQrCode(int requestId, String devId) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // Each call sends a fresh request. Nothing is cached in this service, so repeated calls
        // reach the server each time.
        GetPushWechatQrCodeRequest request = new GetPushWechatQrCodeRequest(requestId, devId);
        return new PlatformObservableWrapper<GetPushWechatQrCodeResponse, GetPushWechatQrCodeResult>(rxCall.getPushWechatQrCode(request), request, true) {
        }.get();
    }

    /**
     * 删除保护模式方案
     */
    public Observable<DelSafeGuardPlanResult> delSafeGuardPlan(int requestId, String devId, int planId) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // planId is passed as given together with devId to select the plan to delete.
        DelSafeGuardPlanRequest request = new DelSafeGuardPlanRequest(requestId, devId, planId);
        return new PlatformObservableWrapper<DelSafeGuardPlanResponse, DelSafeGuardPlanResult>(rxCall.delSafeGuardPlan(request), request, true) {
        }.get();
    }

    /**
     * 设置保护模式各方案开关
     */
    public Observable<SetSafeGuardPlanSwitchResult> setSafeGuardPlanSwitch(int requestId, String devId, int planId, boolean planStatus) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // Sends only planId and the new boolean status. setSafeGuardPlan, by contrast, sends all
        // of a plan's settings, including its own switch value item_switch.
        SetSafeGuardPlanSwitchRequest request = new SetSafeGuardPlanSwitchRequest(requestId, devId, planId, planStatus);
        return new PlatformObservableWrapper<SetSafeGuardPlanSwitchResponse, SetSafeGuardPlanSwitchResult>(rxCall.setSafeGuardPlanSwitch(request), request, true) {
        }.get();
    }

    /**
     * 获取保护方案各方案详细信息
     */
    public Observable<GetSafeGuardPlanResult> getSafeGuardPlan(int requestId, String devId) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // The request carries only devId and no planId, unlike delSafeGuardPlan and
        // setSafeGuardPlanSwitch.
        GetSafeGuardPlanRequest request = new GetSafeGuardPlanRequest(requestId, devId);
        return new PlatformObservableWrapper<GetSafeGuardPlanResponse, GetSafeGuardPlanResult>(rxCall.getSafeGuardPlan(request), request, true) {
        }.get();
    }

    /**
     * 设置保护模式各方案详细信息
     */
    public Observable<SetSafeGuardPlanResult> setSafeGuardPlan(int requestId, String devId, SafeGuardPlan plan) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        // The entity is copied field by field into the request's own nested SafeGuardPlan, which
        // uses the server-side field names. The request's end_time is filled from the entity's
        // keep time. A null plan throws NullPointerException at the first getter.
        SetSafeGuardPlanRequest.SafeGuardPlan planRequest = new SetSafeGuardPlanRequest.SafeGuardPlan();
        planRequest.plan_id = plan.getPlanNo();
        planRequest.item_switch = plan.getOpenStatus();
        planRequest.weekday_count = plan.getDays();
        planRequest.start_time = plan.getStartTime();
        planRequest.end_time = plan.getKeepTime();
        // Always seven slots, all starting at 0, so the request holds a fixed-length weekday array
        // whatever length the entity's array has.
        int[] weekDays = new int[7];
        // Booleans become 1 or 0 by position; for example {true, false, true} gives {1, 0, 1, 0,
        // 0, 0, 0}. An array longer than seven throws ArrayIndexOutOfBoundsException, and a null
        // array throws NullPointerException.
        for (int i = 0; i < plan.getPlanExistOfDays().length; i++) {
            weekDays[i] = plan.getPlanExistOfDays()[i] ? 1 : 0;
        }
        planRequest.weekday = weekDays;
        // Only the converted planRequest is sent; the original entity is not passed on.
        SetSafeGuardPlanRequest request = new SetSafeGuardPlanRequest(requestId, devId, planRequest);
        return new PlatformObservableWrapper<SetSafeGuardPlanResponse, SetSafeGuardPlanResult>(rxCall.setSafeGuardPlan(request), request, true) {
        }.get();
    }

    /**
     * Builds a GetMsgStatusByDayRequest from the device list, message type, start time and day
     * count, all forwarded unchanged, and returns the wrapped call in the same way as the other
     * methods.
     */
    public Observable<GetMsgStatusByDayResult> getMsgStatusByDay(int requestId, List<String> devIds, PushMsgType msgType,
                                                                 long startTime, int days) {
        PushServiceInterface rxCall = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();

        GetMsgStatusByDayRequest request = new GetMsgStatusByDayRequest(requestId, devIds, msgType, startTime, days);
        return new PlatformObservableWrapper<GetMsgStatusByDayResponse, GetMsgStatusByDayResult>(rxCall.getMsgStatusByDay(request), request, true) {
        }.get();
    }


}
