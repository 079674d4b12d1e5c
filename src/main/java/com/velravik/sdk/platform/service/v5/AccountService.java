/*
 * Wraps the account, registration, third-party login, device-record and profile calls of the
 * platform API behind a lazily created singleton. Each Observable-returning method builds a new
 * Retrofit proxy from AccountServiceInterface or ThirdAccInterface, packs its arguments into a
 * request object, and passes the call and the request to an anonymous PlatformObservableWrapper,
 * whose get() yields an Observable of the matching result type. Some methods add a response hook
 * through doOnResponseBackFunc0 that changes shared state: the static UserCache, DeviceCache, the
 * device SDK user and the push service. Login state is written by saveLoginAccountAndInitVelravik,
 * which produceAccessToken calls itself on success, and logout clears that state again on both
 * success and error.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.AutoPayHelper;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AccountServiceInterface;
import com.velravik.sdk.platform.api.v5.ThirdAccInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.reg.GetUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.AccountComplaintRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.DeleteDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EditDeviceRecordNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneVerifyRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetAllDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeveloperAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.PlugConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ProduceAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.SetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UnbindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserHasThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.VerifyUserPassRequset;
import com.velravik.sdk.platform.request.v5.userinfo.AcceptUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserNameByQrCodeRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserQrCodeRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserAgreementCheckRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserEditRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfosRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetSignRequest;
import com.velravik.sdk.platform.request.v5.userlogin.RefreshAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.AccountComplaintResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.DeleteDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EditDeviceRecordNameResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneVerifyResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeveloperAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.SetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UnbindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserHasThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.VerifyUserPassResponse;
import com.velravik.sdk.platform.response.v5.userinfo.AcceptUserAgreementResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserNameByQrCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserQrCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserAgreementCheckResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserEditResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfosResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetSignResponse;
import com.velravik.sdk.platform.response.v5.userlogin.RefreshAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLogoutResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.userreg.GetUserAgreementResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;
import com.velravik.sdk.platform.result.v5.thirdlogin.AccountComplaintResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.DeleteDeviceRecordResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EditDeviceRecordNameResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneVerifyResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetAllDeviceRecordResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetDeveloperAccResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetDeviceLockResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.SetDeviceLockResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UnbindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserHasThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.VerifyUserPassResult;
import com.velravik.sdk.platform.result.v5.userinfo.AcceptUserAgreementResult;
import com.velravik.sdk.platform.result.v5.userinfo.GetUserNameByQrCodeResult;
import com.velravik.sdk.platform.result.v5.userinfo.GetUserQrCodeResult;
import com.velravik.sdk.platform.result.v5.userinfo.ModifyPasswordResult;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountAliasResult;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountSignResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserAgreementCheckResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfosResult;
import com.velravik.sdk.platform.result.v5.userlogin.RefreshAccessTokenResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.platform.result.v5.userreg.GetUserAgreementResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.result.v5.userreg.VerifyUserNameResult;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class AccountService extends ModuleService {

  /**
   * Holds the singleton. It is volatile so that a thread reading it outside the lock in getService
   * sees a fully constructed instance and never a half-built one.
   */
  private static volatile AccountService mService;
  /**
   * The user cache is fetched once, when the class loads, and is static, so the static save
   * methods and every instance hook share the same cache object.
   */
  private static final UserCache mCache = UserCache.getCache();

  /**
   * Uses double-checked locking. The outer null test skips the lock once the instance exists. The
   * inner test, inside the lock, stops two threads that both saw null from each creating their own
   * instance.
   */
  public static AccountService getService() {
    if (null == mService) {
      synchronized (AccountService.class) {
        if (null == mService) {
          mService = new AccountService();
        }
      }
    }
    return mService;
  }

  /**
   * Sends the login request. No session is saved in this method; saving is done separately through
   * saveLoginAccountAndInitVelravik.
   */
  public Observable<UserLoginResult> login(int requestId, final String userName, final String userPass,
      UserType userType, String pushId, String appDid, String location, final LoginDetect terminal_check, String app_lang) {
    // A new Retrofit proxy is built on every call and never kept, so each request stands alone and
    // no service object is reused between calls.
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    // terminal_check is dereferenced through getValue() while the request is being built, so a
    // null LoginDetect throws a NullPointerException before any request is sent.
    final UserLoginRequest request = new UserLoginRequest(userName, userPass, userType, pushId, appDid,
        location,terminal_check.getValue(),app_lang );

    PlatformObservableWrapper<UserLoginResponse, UserLoginResult> observable = new PlatformObservableWrapper<UserLoginResponse, UserLoginResult>(
        accountServiceInterface.login(request), request, true) {
    }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLoginResponse>() {
      @Override public void doWithResponse(UserLoginResponse userLoginResponse) {
        UserLoginResponse.Body body = userLoginResponse.body;
        if(userLoginResponse.getCode() == 0 && null != body && terminal_check != LoginDetect.CLOSE){
          int is_terminal = body.is_terminal;
          if(is_terminal == LoginDetect.OPEN.getValue()){

          }
        }
      }
    });

    return observable.get();
  }

  /**
   * Finishes a login: it saves the session and then starts the follow-up services. isPerfect is an
   * int, and only the value 1 becomes true (for example, 0 or 2 both give false). isLogin is
   * always passed as true. The auto-pay check and the push registration run after saveAccount, so
   * the cache and the device SDK already hold the new user when they start.
   */
  public static void saveLoginAccountAndInitVelravik(String token, String userId,
      String userName, String userPass, int isPerfect, String ak, String sk, String ddp) {
    // The argument order here differs from this method's own parameters. saveAccount takes
    // userName and the password before userId, so this call reorders them to match; keep that
    // order if either signature changes.
    saveAccount(token, userName, userPass, userId, true, isPerfect == 1,
        ak, sk, ddp);
    AutoPayHelper.checkAutoPay();
    // 注册 app 类型以及 sdk 接口类型
    DanaPermission permission = DanaPermission.getInstance();
    DanaPush.registerTerminal(permission.getAppType(), permission.getApiType());
    // 注册DPNS
    DanaPushService.startService(Velravik.get().getBuilder().getContext());
  }

  /**
   * Stores the session in two places, the local user cache and the device SDK. The SDK is given
   * the token with AuthType.TOKEN together with the ak, sk and ddp keys. This method does not
   * start push or check auto-pay; only saveLoginAccountAndInitVelravik adds those steps.
   */
  public static void saveAccount(String token, String userName, String pwd,
      String userId, boolean isLogin, boolean isPerfect, String ak, String sk, String ddp) {
    // 保存本地，包括ddp相关的key和token等所有授权信息
    mCache.saveUser(token, userName, pwd, userId, isLogin, isPerfect, ak, sk, ddp);
    // 设置ddp账号
    // 设置sdk
    Velravik.get().getDeviceSdk().setUser(userId, userName,
        token, AuthType.TOKEN, ak, sk, ddp);
  }

  /**
   * Ends the local session whatever the server answers. The response hook runs without checking
   * getCode(), and a matching doOnError handler repeats the same cleanup. As a result, a network
   * failure still releases the user cache and the device cache and stops the push service.
   */
  public Observable<UserLogoutResult> logout(int requestId) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    final UserLogoutRequest request = new UserLogoutRequest(requestId);
    PlatformObservableWrapper<UserLogoutResponse, UserLogoutResult> observable = new PlatformObservableWrapper<UserLogoutResponse, UserLogoutResult>(
        accountServiceInterface.logout(request), request, true) {
    }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLogoutResponse>() {
      @Override public void doWithResponse(UserLogoutResponse userLogoutResponse) {
        // The user cache is released first, then the device cache, and the push service is stopped
        // last; the error path below keeps the same order.
        mCache.release();
        DeviceCache.getInstance().release();
        DanaPushService.stopService(Velravik.get().getBuilder().getContext());
      }
    });
    // doOnError is attached to the Observable returned by get(), so it sees every error that
    // reaches the caller, including errors raised by the wrapper itself. The error is still passed
    // on to the subscriber after cleanup.
    return observable.get().doOnError(new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        mCache.release();
        DeviceCache.getInstance().release();
        DanaPushService.stopService(Velravik.get().getBuilder().getContext());
      }
    });
  }

  public Observable<RefreshAccessTokenResult> refreshAccessToken(int requestId) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    // The request carries only the request id. Nothing is written to the cache or the SDK by this
    // method.
    final RefreshAccessTokenRequest request = new RefreshAccessTokenRequest(requestId);
    PlatformObservableWrapper<RefreshAccessTokenResponse, RefreshAccessTokenResult> observable = new PlatformObservableWrapper<RefreshAccessTokenResponse, RefreshAccessTokenResult>(
        accountServiceInterface.refreshAccessToken(request), request, true){
    }.doOnResponseBackFunc0(new PlatformApiFunc0<RefreshAccessTokenResponse>() {
      @Override public void doWithResponse(RefreshAccessTokenResponse refreshAccessTokenResponse) {
        if(refreshAccessTokenResponse.getCode() == 0){
          User user = mCache.getUser();
        }
      }
    });
    return observable.get();
  }

  /**
   * Starts a registration with only the user name, its type, the phone code and the region code.
   * No password is sent here; checkUserRegister is the call that sends userPass together with
   * verifyCode.
   */
  public Observable<UserRegResult> register(int requestId, String userName,
      UserType type, String phoneCode, String regionCode) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    // Only the register request passes regionCode among the registration calls; the later check
    // requests take a location string instead.
    final UserRegRequest request = new UserRegRequest(requestId, userName, type, phoneCode, regionCode);

    Observable<UserRegResult> observable = new PlatformObservableWrapper<UserRegResponse, UserRegResult>(
        accountServiceInterface.register(request), request, true) {}.get();

    return observable;
  }

  /**
   * Sends a verification code for a user name. The VerifyType enum is reduced to its getType()
   * value, so a null type throws before the request is sent.
   */
  public Observable<VerifyUserNameResult> checkVerifyCode(int requestId, String userName,
      String phoneCode, String verifyCode, VerifyType type) {
    AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(
        AccountServiceInterface.class).getRxCallService();
    // The constructor takes phoneCode before userName, the reverse of this method's parameter
    // order; swapping them would send the phone code as the name.
    final VerifyUserNameRequest request = new VerifyUserNameRequest(requestId, phoneCode, userName,
        verifyCode, type.getType());

    Observable<VerifyUserNameResult> observable =
        new PlatformObservableWrapper<VerifyUserNameResponse, VerifyUserNameResult>(
            accountServiceInterface.checkVerifyCode(request), request, true) {
        }.get();

    return observable;
  }

  /**
   * Completes a registration by sending the password, the verification code, the location and the
   * user-agreement answer in one request. No session is saved on success.
   */
  public Observable<UserRegCheckResult> checkUserRegister(int requestId, String userName, String userPass,
      String phoneCode, String verifyCode, String location, String agreementVer, boolean acceptAgreement) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    // The last two constructor arguments are acceptAgreement then agreementVer, the reverse of the
    // method's parameters, and phoneCode again comes before userName.
    final UserRegCheckRequest request = new UserRegCheckRequest(requestId, phoneCode, userName, userPass,
        verifyCode, location, acceptAgreement, agreementVer);

    Observable<UserRegCheckResult> observable = new PlatformObservableWrapper<UserRegCheckResponse, UserRegCheckResult>(
        accountServiceInterface.checkUserReg(request), request, true) {
    }.get();

    return observable;
  }

  /**
   * Starts a password reset with only the phone code and the user name. The new password is sent
   * later, by checkForgetPassword.
   */
  public Observable<UserForgetPwdResult> forgetPassword(int requestId, String phoneCode, String userName) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    final UserForgetPwdRequest request = new UserForgetPwdRequest(requestId, phoneCode, userName);

    Observable<UserForgetPwdResult> observable = new PlatformObservableWrapper
        <UserForgetPwdResponse, UserForgetPwdResult>(accountServiceInterface.forgetPassword(request),
        request, true) {
      }.get();

    return observable;
  }

  public Observable<UserForgetPwdCheckResult> checkForgetPassword(int requestId, String phoneCode,
      String userName, String newPass, String verifyCode) {
    AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(
        AccountServiceInterface.class).getRxCallService();
    // verifyCode is passed before newPass, the reverse of the method's parameter order, so the two
    // strings must not be swapped when this call is edited.
    final UserForgetPwdCheckRequest request = new UserForgetPwdCheckRequest(requestId, phoneCode,
        userName, verifyCode, newPass);

    Observable<UserForgetPwdCheckResult> observable =
        new PlatformObservableWrapper<UserForgetPwdCheckResponse, UserForgetPwdCheckResult>(
            accountServiceInterface.checkForgetPassword(request), request, true) {
        }.get();

    return observable;
  }

  /**
   * Sends a message for the common-device flow, keyed by user type, phone code and user name.
   * checkCommonDevice then sends the verification code with the push id and location.
   */
  public Observable<CommonDeviceRecordResult> sendMsgToCommonDevice(int requestId, UserType userType,
      String phoneCode, String userName) {
    AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(
        AccountServiceInterface.class).getRxCallService();
    final CommonDeviceRecordRequest request = new CommonDeviceRecordRequest(requestId, userType,
        phoneCode, userName);

    Observable<CommonDeviceRecordResult> observable =
        new PlatformObservableWrapper<CommonDeviceRecordResponse, CommonDeviceRecordResult>(
            accountServiceInterface.sendMsgToCommonDevice(request), request, true) {
        }.get();

    return observable;
  }

  public Observable<CommonDeviceRecordCheckResult> checkCommonDevice(int requestId, String username,
      String push_id, String location, String verifyCode) {
    AccountServiceInterface service = new PlatformApiRetrofit<>(
        AccountServiceInterface.class).getRxCallService();
    // The request gets the arguments in the same order as the method parameters: username,
    // push_id, location, verifyCode.
    CommonDeviceRecordCheckRequest request = new CommonDeviceRecordCheckRequest(requestId, username,
        push_id, location, verifyCode);

    return new PlatformObservableWrapper
        <CommonDeviceRecordCheckResponse, CommonDeviceRecordCheckResult>(
        service.checkCommonDevice(request), request, true) {}.get();
  }

  /**
   * Unlike most calls here, it takes no request id; the request is built from the terminal id
   * alone.
   */
  public Observable<DeleteDeviceRecordResult> deleteDeviceRecord(String terminal_id) {
    AccountServiceInterface service = new PlatformApiRetrofit<>(
        AccountServiceInterface.class).getRxCallService();
    DeleteDeviceRecordRequest request = new DeleteDeviceRecordRequest(terminal_id);

    return new PlatformObservableWrapper
        <DeleteDeviceRecordResponse, DeleteDeviceRecordResult>(
        service.deleteDeviceRecord(request), request, true) {}.get();

  }

  /**
   * Renames a device record by its id. The new name is passed through unchanged, and no local
   * cache is updated.
   */
  public Observable<EditDeviceRecordNameResult> editDeviceRecordName(String device_record_id,
      String device_record_new_name) {
    AccountServiceInterface service = new PlatformApiRetrofit<>(
        AccountServiceInterface.class).getRxCallService();
    EditDeviceRecordNameRequest request = new EditDeviceRecordNameRequest(device_record_id,
        device_record_new_name);

    return new PlatformObservableWrapper
        <EditDeviceRecordNameResponse, EditDeviceRecordNameResult>(
        service.editDeviceRecordName(request), request, true) {}.get();

  }

  /**
   * Reads the device-lock setting. The request is built without arguments.
   */
  public Observable<GetDeviceLockResult> getDeviceLock() {
    AccountServiceInterface service = new PlatformApiRetrofit<>(
        AccountServiceInterface.class).getRxCallService();
    GetDeviceLockRequest request = new GetDeviceLockRequest();

    return new PlatformObservableWrapper
        <GetDeviceLockResponse, GetDeviceLockResult>(
        service.getDeviceLock(request), request, true) {}.get();
  }

  /**
   * Sends the new device-lock state as a boolean. The local device cache is left unchanged.
   */
  public Observable<SetDeviceLockResult> setDeviceLock(boolean isOpen) {
    AccountServiceInterface service = new PlatformApiRetrofit<>(
        AccountServiceInterface.class).getRxCallService();
    SetDeviceLockRequest request = new SetDeviceLockRequest(isOpen);

    return new PlatformObservableWrapper
        <SetDeviceLockResponse, SetDeviceLockResult>(
        service.setDeviceLock(request), request, true) {}.get();
  }

  /**
   * Fetches the profile of a single account name. Nothing is cached; the result only goes to the
   * subscriber.
   */
  public Observable<UserInfoResult> getUserInfo(int requestId, String accountName) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    final UserInfoRequest request = new UserInfoRequest(requestId, accountName);

    Observable<UserInfoResult> observable = new PlatformObservableWrapper
        <UserInfoResponse, UserInfoResult>(
        accountServiceInterface.getUserInfo(request), request, true) {
      }.get();
    return observable;
  }

  public Observable<UserInfosResult> getUserInfos(int requestId, List<String> accountNames) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    // The third constructor argument is always null in this call, so only the request id and the
    // account names go into the request.
    final UserInfosRequest request = new UserInfosRequest(requestId, accountNames, null);

    Observable<UserInfosResult> observable = new PlatformObservableWrapper
        <UserInfosResponse, UserInfosResult>(
        accountServiceInterface.getUserInfos(request), request, true){
    }.get();
    return observable;
  }

  /**
   * Changes the password by sending only the request id and the new password. The request carries
   * no old password.
   */
  public Observable<ModifyPasswordResult> modifyPassword(int requestId, final String newPass) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    final UserEditRequest request = new UserEditRequest(requestId, newPass);

    PlatformObservableWrapper<UserEditResponse, ModifyPasswordResult> observable = new
        PlatformObservableWrapper<UserEditResponse, ModifyPasswordResult>
            (accountServiceInterface.modifyPassword(request), request, true) {
    }.doOnResponseBackFunc0(new PlatformApiFunc0<UserEditResponse>() {
      @Override public void doWithResponse(UserEditResponse userEditResponse) {

        if(userEditResponse.getCode() == 0){
          UserCache.getCache().getUser();
        }

      }
    });
    return observable.get();
  }

  /**
   * Sets the account alias on the server. On a response with code 0, it also writes the alias into
   * the cached User and into DeviceCache, so local device entries show the new alias without being
   * fetched again.
   */
  public Observable<SetAccountAliasResult> setAccountAlias(int requestId, final String likeName) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    // likeName is final because the anonymous response hook below captures it.
    final UserSetLikeNameRequest request = new UserSetLikeNameRequest(requestId, likeName);

    PlatformObservableWrapper<UserSetLikeNameResponse, SetAccountAliasResult> observable = new PlatformObservableWrapper
        <UserSetLikeNameResponse, SetAccountAliasResult>(
        accountServiceInterface.setAccountAlias(request), request, true) {
    }.doOnResponseBackFunc0(new PlatformApiFunc0<UserSetLikeNameResponse>() {
      @Override public void doWithResponse(UserSetLikeNameResponse userSetLikeNameResponse) {

        if(userSetLikeNameResponse.getCode() == 0){

          // The hook dereferences the User without a null check, so it expects a user to be
          // cached, as after a login; if getUser() returned null, setAlias would throw inside the
          // hook.
          User user = UserCache.getCache().getUser();
          user.setAlias(likeName);

          // The alias is read back from the user after setAlias, so it equals likeName. The cached
          // account name is the key for the device-cache update.
          DeviceCache.getInstance().updateDeviceAccountAlias(user.getAccountName(),user.getAlias());

        }

      }
    });
    return observable.get();
  }

  /**
   * Sends the signature text. Unlike setAccountAlias, it has no response hook, so the cached user
   * is not changed on success.
   */
  public Observable<SetAccountSignResult> setAccountSign(int requestId, String signText) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    final UserSetSignRequest request = new UserSetSignRequest(requestId, signText);
    return new PlatformObservableWrapper
        <UserSetSignResponse, SetAccountSignResult>(
        accountServiceInterface.setAccountSign(request), request, true) {
    }.get();
  }

  /**
   * photoBase64 goes into the request as given; this method neither encodes nor checks it, so the
   * caller must pass an already Base64-encoded image.
   */
  public Observable<SetAccountPortraitResult> setAccountPortrait(int requestId, String photoBase64) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    final UserSetPhotoRequest request = new UserSetPhotoRequest(requestId, photoBase64);

    return new PlatformObservableWrapper
        <UserSetPhotoResponse, SetAccountPortraitResult>(
        accountServiceInterface.setAccountPortrait(request), request, true) {
    }.get();
  }

  /**
   * The only AccountType call here that goes through ThirdAccInterface without a token; the
   * request is built from the request id and the account type.
   */
  public Observable<GetDeveloperAccResult> getDeveloperAcc(int requestId, AccountType account_type) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    GetDeveloperAccRequest request = new GetDeveloperAccRequest(requestId, account_type);
    return new PlatformObservableWrapper
        <GetDeveloperAccResponse, GetDeveloperAccResult>(service.getDevloperAcc(request), request,
        true) {}.get();
  }

  /**
   * Exchanges a third-party token or code for a platform session. On a response with code 0 and a
   * body, it saves the session itself. It does so when terminal_check is 0, or when the body
   * reports is_terminal equal to 1. For example, terminal_check 0 saves whatever is_terminal says,
   * while terminal_check 1 with is_terminal 0 saves nothing and leaves the result to the
   * subscriber.
   */
  public Observable<ProduceAccessTokenResult> produceAccessToken(int request_id,
      AccountType accountType,
      String third_token_or_code,
      int third_expires_in,
      final int terminal_check,
      String third_nick_name,
      String appid,
      String third_figure_url) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    ProduceAccessTokenRequest request =
        new ProduceAccessTokenRequest(request_id, accountType, third_token_or_code, third_expires_in,
            terminal_check,third_nick_name,appid,third_figure_url);
    return new PlatformObservableWrapper
        <ProduceAccessTokenResponse, ProduceAccessTokenResult>(service.produceAccestoken(request),
        request, true) {}.doOnResponseBackFunc0(new PlatformApiFunc0<ProduceAccessTokenResponse>() {
        @Override public void doWithResponse(ProduceAccessTokenResponse produceAccessTokenResponse) {
          // Both conditions guard the body access: a nonzero code or a missing body skips the
          // save, so the hook cannot dereference a null body.
          if(produceAccessTokenResponse.getCode() == 0 && null != produceAccessTokenResponse.body){
            if(terminal_check == 0 || produceAccessTokenResponse.body.is_terminal == 1){
              // The password argument is the empty string, because this login supplies a token
              // instead of a password. ddp_cipher_suite is turned into text with String.valueOf,
              // since the save methods take the ddp value as a String.
              saveLoginAccountAndInitVelravik(produceAccessTokenResponse.body.access_token,
                  produceAccessTokenResponse.body.user_id, produceAccessTokenResponse.body.user_name,
                  "", produceAccessTokenResponse.body.is_perfect,
                  produceAccessTokenResponse.body.access_key,
                  produceAccessTokenResponse.body.secret_key,
                  String.valueOf(produceAccessTokenResponse.body.ddp_cipher_suite));
            }
          }
        }
    }).get();
  }

  /**
   * Requests binding of an email or phone. user_type is a raw int here, not the UserType enum that
   * register uses.
   */
  public Observable<BindEmailOrPhoneResult> bindEmailOrPhone(int request_id, int user_type,
      String phone_code, String user_name) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    BindEmailOrPhoneRequest request =
        new BindEmailOrPhoneRequest(request_id, user_type, phone_code, user_name);
    return new PlatformObservableWrapper
        <BindEmailOrPhoneResponse, BindEmailOrPhoneResult>(service.bindEmailorPhone(request),
        request, true) {}.get();
  }

  /**
   * Sends the check code together with the password and location. userPass is final, but the
   * response hook makes no use of it.
   */
  public Observable<ConnectEmailOrPhoneResult> connectEmailOrPhone(int request_id, String check_code,
      final String userPass, String location) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    ConnectEmailOrPhoneRequest request = new ConnectEmailOrPhoneRequest(request_id, check_code,userPass,location);
    return new PlatformObservableWrapper
        <ConnectEmailOrPhoneResponse, ConnectEmailOrPhoneResult>(service.connectEmailorPhone(request),
        request, true) {}.doOnResponseBackFunc0(new PlatformApiFunc0<ConnectEmailOrPhoneResponse>() {
        @Override public void doWithResponse(ConnectEmailOrPhoneResponse connectEmailOrPhoneResponse) {
      }
    }).get();
  }

  /**
   * Sends only the check code with the request id. No local state changes.
   */
  public Observable<EmailOrPhoneVerifyResult> verifyEmailOrPhone(int request_id, String check_code) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    EmailOrPhoneVerifyRequest request = new EmailOrPhoneVerifyRequest(request_id, check_code);
    return new PlatformObservableWrapper
        <EmailOrPhoneVerifyResponse, EmailOrPhoneVerifyResult>(service.verifyEmailorPhone(request),
        request, true) {}.get();
  }

  /**
   * Sends the password and check code. Its hook calls initVelravik on every response, with no
   * getCode() test, so the auto-pay check and the push startup run even when the server returns a
   * nonzero code.
   */
  public Observable<EmailOrPhoneCheckResult> checkEmailOrPhone(int request_id,
      final String user_pass, String check_code) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    EmailOrPhoneCheckRequest request =
        new EmailOrPhoneCheckRequest(request_id, user_pass, check_code);
    return new PlatformObservableWrapper
        <EmailOrPhoneCheckResponse, EmailOrPhoneCheckResult>(service.checkEmailorPhone(request),
        request, true) {}.doOnResponseBackFunc0(new PlatformApiFunc0<EmailOrPhoneCheckResponse>() {
      @Override public void doWithResponse(EmailOrPhoneCheckResponse emailOrPhoneCheckResponse) {
        initVelravik();
      }
    }).get();
  }

  /**
   * Runs the same startup steps as saveLoginAccountAndInitVelravik, but saves no account. It relies
   * on a session already being stored.
   */
  private void initVelravik() {
    // Runs in the same order as in saveLoginAccountAndInitVelravik: the auto-pay check first, then
    // terminal registration, then the push service.
    AutoPayHelper.checkAutoPay();
    // 注册 app 类型以及 sdk 接口类型
    DanaPermission permission = DanaPermission.getInstance();
    DanaPush.registerTerminal(permission.getAppType(), permission.getApiType());
    // 注册DPNS
    DanaPushService.startService(Velravik.get().getBuilder().getContext());
  }

  /**
   * Binds a third-party account to the current user from a token or code and its expiry. It has no
   * response hook, so the cache is not changed.
   */
  public Observable<BindThirdAccountResult> bindThirdAccount(int request_id, AccountType accountType,
      String third_token_or_code, int third_expires_in) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    BindThirdAccountRequest request =
        new BindThirdAccountRequest(request_id, accountType, third_token_or_code, third_expires_in);
    return new PlatformObservableWrapper
        <BindThirdAccountResponse, BindThirdAccountResult>(service.bindThirdAccount(request),
        request, true) {}.get();
  }

  /**
   * Unbinds the given third-party account type. Nothing local is cleared.
   */
  public Observable<UnbindThirdAccountResult> unbindThirdAccount(int request_id,
      AccountType accountType) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    UnbindThirdAccountRequest request = new UnbindThirdAccountRequest(request_id, accountType);
    return new PlatformObservableWrapper
        <UnbindThirdAccountResponse, UnbindThirdAccountResult>(service.unbindThirdAccount(request),
        request, true) {}.get();
  }

  /**
   * Asks which third-party accounts are bound. The types are passed as a list of Integer instead
   * of AccountType values, so the caller must supply the numeric codes.
   */
  public Observable<UserHasThirdAccountResult> userHasThirdAccount(int request_id,
      List<Integer> account_types) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    UserHasThirdAccountRequest request =
        new UserHasThirdAccountRequest(request_id, account_types);
    return new PlatformObservableWrapper
        <UserHasThirdAccountResponse, UserHasThirdAccountResult>(
        service.userHasThirdAcc(request), request, true) {}.get();
  }

  /**
   * Fetches every device record. The request takes no arguments, not even a request id.
   */
  public Observable<GetAllDeviceRecordResult> getAllDeviceRecord() {
    AccountServiceInterface service = new PlatformApiRetrofit<>(
        AccountServiceInterface.class).getRxCallService();
    GetAllDeviceRecordRequest request = new GetAllDeviceRecordRequest();

    return new PlatformObservableWrapper
        <GetAllDeviceRecordResponse, GetAllDeviceRecordResult>(
        service.getAllDeviceRecord(request), request, true) {}.get();

  }

  /**
   * Requests a check code for changing the bound account to new_name of type new_type.
   * verifyChangeBindAccCheckCode then sends that code back.
   */
  public Observable<UserChangeBindAccResult> getChangeBindAccCheckCode(int request_id,
      int new_type,String phone_code,String new_name) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    UserChangeBindAccRequest request = new UserChangeBindAccRequest(request_id, new_type,phone_code,new_name);
    return new PlatformObservableWrapper
        <UserChangeBindAccResponse, UserChangeBindAccResult>(service.getChangeBindAccCheckCode(request),
        request, true) {}.get();
  }

  public Observable<UserChangeBindAccCheckResult> verifyChangeBindAccCheckCode(int request_id,
      String check_code) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    // Only the request id and the code are sent; the new account details were given in the earlier
    // getChangeBindAccCheckCode request.
    UserChangeBindAccCheckRequest request = new UserChangeBindAccCheckRequest(request_id,check_code);
    return new PlatformObservableWrapper
        <UserChangeBindAccCheckResponse, UserChangeBindAccCheckResult>(service.verifyChangeBindAccCheckCode(request),
        request, true) {}.get();
  }

  /**
   * Checks the current password against the server. The result is returned without touching the
   * cache.
   */
  public Observable<VerifyUserPassResult> verifyUserPass(int request_id,
      String user_pass) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    VerifyUserPassRequset requset = new VerifyUserPassRequset(request_id, user_pass);
    return new PlatformObservableWrapper
        <VerifyUserPassResponse, VerifyUserPassResult>(service.verifyUserPass(requset),
        requset, true) {}.get();
  }

  public Observable<AccountComplaintResult> accComplaint(int request_id,
      String user_name,String contacts,String contacts_code,int user_type,String phone_code,String reason,String region_code) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    // The arguments go to the constructor in the same order as the method parameters, from
    // user_name through region_code.
    AccountComplaintRequest request = new AccountComplaintRequest(request_id, user_name,contacts,
        contacts_code,user_type, phone_code,reason,region_code);
    return new PlatformObservableWrapper
        <AccountComplaintResponse, AccountComplaintResult>(service.accComplaint(request),
        request, true) {}.get();
  }

  /**
   * Links an email or phone account by sending the full credentials, app language and location in
   * one request.
   */
  public Observable<PlugConnectEmailOrPhoneResult> connectPlugAcc(int request_id,
      int user_type,String phone_code,
      String user_name,final String user_pass,String app_lang,String location) {
    ThirdAccInterface service = new PlatformApiRetrofit<>(ThirdAccInterface.class)
        .getRxCallService();
    // All seven values pass straight into the request in parameter order, including user_pass as
    // given.
    PlugConnectEmailOrPhoneRequest request = new PlugConnectEmailOrPhoneRequest(request_id, user_type, phone_code, user_name, user_pass, app_lang, location);
    return new PlatformObservableWrapper
        <PlugConnectEmailOrPhoneResponse, PlugConnectEmailOrPhoneResult>(service.connectPlugEmialOrPhone(request),
        request, true) {}.doOnResponseBackFunc0(new PlatformApiFunc0<PlugConnectEmailOrPhoneResponse>() {
          @Override public void doWithResponse(PlugConnectEmailOrPhoneResponse plugConnectEmailOrPhoneResponse) {
          }
        }).get();
  }


  /**
   * Fetches the user agreement in the language given by appLang.
   */
  public Observable<GetUserAgreementResult> getUserAgreement(int requestId, String appLang) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    GetUserAgreementRequest request = new GetUserAgreementRequest(requestId, appLang);

    return  new PlatformObservableWrapper<GetUserAgreementResponse, GetUserAgreementResult>(
        accountServiceInterface.getUserAgreement(request), request, true) {
    }.get();
  }

  /**
   * Asks, for the given language, how the user stands toward the agreement. acceptUserAgreement
   * sends the answer.
   */
  public Observable<UserAgreementCheckResult> userAgreementCheck(int requestId, String appLang) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    UserAgreementCheckRequest request = new UserAgreementCheckRequest(requestId, appLang);

    return  new PlatformObservableWrapper<UserAgreementCheckResponse, UserAgreementCheckResult>(
        accountServiceInterface.userAgreementCheck(request), request, true) {
    }.get();
  }

  public Observable<AcceptUserAgreementResult> acceptUserAgreement(int requestId, String agreementVer,
      boolean acceptAgreement) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    // acceptAgreement comes before agreementVer in the constructor, the reverse of this method's
    // parameter order.
    AcceptUserAgreementRequest request = new AcceptUserAgreementRequest(requestId, acceptAgreement,
        agreementVer);

    return  new PlatformObservableWrapper<AcceptUserAgreementResponse, AcceptUserAgreementResult>(
        accountServiceInterface.acceptUserAgreement(request), request, true) {
    }.get();
  }

  /**
   * Requests the current user's QR code from the request id alone.
   */
  public Observable<GetUserQrCodeResult> getQrcode(int request_id) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    GetUserQrCodeRequest request = new GetUserQrCodeRequest(request_id);

    return  new PlatformObservableWrapper<GetUserQrCodeResponse, GetUserQrCodeResult>(
        accountServiceInterface.getQrcode(request), request, true) {
    }.get();
  }

  /**
   * Resolves a scanned QR code string to a user name. The qrcode value is sent unchanged.
   */
  public Observable<GetUserNameByQrCodeResult> getUserNameByQrCode(int request_id,String qrcode) {
    AccountServiceInterface accountServiceInterface
        = new PlatformApiRetrofit<>(AccountServiceInterface.class)
        .getRxCallService();
    GetUserNameByQrCodeRequest request = new GetUserNameByQrCodeRequest(request_id,qrcode);

    return  new PlatformObservableWrapper<GetUserNameByQrCodeResponse, GetUserNameByQrCodeResult>(
        accountServiceInterface.getUsernameByQrcode(request), request, true) {
    }.get();
  }

}
