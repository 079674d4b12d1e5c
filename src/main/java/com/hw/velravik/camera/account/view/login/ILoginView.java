/*
 * Declares the callbacks a login presenter uses to drive the login screen: country code and flag
 * display, error hints, history-user selection, the loading state, navigation to code verification
 * and the login result.
 */
package com.hw.velravik.camera.account.view.login;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;

import video.view.IBaseView;

/**
 * 登录界面
 */
public interface ILoginView extends IBaseView {
    void showCountryCode();//显示国家代码
    void showCountryFlag();//显示国家旗帜
    void hideCountry();//隐藏国旗，国家代码
    void notifyIncorrectAccountPassword(String reason);
    void hideIllegalLayout();//隐藏非法描述提示
    void noyifyCurrentCountryCode(CountryCode countryCode);//传递当前sim信息判断的国家码
    void selectHistoryUser();//选择了一个用户
    void startVerifyCodeActivity(int type);//跳转到输入验证码页面
    void sendCodeErrorTips();//接收到发送验证码失败后的错误提示弹框
    void hideLoading();//隐藏加载中
    void showLoading();//显示加载中
    void notifyloginResult(String result);//登录结果

}
