/*
 * Keeps a fixed set of command names and tells AnalysisUtil whether a given cmd is one of them, so
 * only those requests are reported.
 */
package com.velravik.analysis.google;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 接口过滤器
 *
 */
public class PlatformInterfaceFilter {
    
    /**
     * Filled once when the class loads; the repeated AppUpdateCheck and GetDevMsgAbstract entries
     * do not change what contains returns.
     */
    static List<String> interfaceList = new ArrayList<>();

     static{
        interfaceList.add("GetRegionCodes"); //获取区域码（接口开始）
        interfaceList.add("AppUpdateCheck"); //检查软件更新
        interfaceList.add("MyAllDeviceList"); //my设备列表
        interfaceList.add("GetDevMsgAbstract"); //设备简单信息
        interfaceList.add("UserLogin"); //用户登录
        interfaceList.add("AutoPaySupport"); //服务包列表
        interfaceList.add("AppUpdateCheck"); //是否有更新
        interfaceList.add("GetDeviceWifiPass"); //S1加密wifi密码
        interfaceList.add("GetDevMsgAbstract"); //通过uuid,获取 不同品牌设备信息
        interfaceList.add("DeviceGetCloudState2"); //获取设备云服务状态
        interfaceList.add("UserInfo"); //获取个人信息
        interfaceList.add("UserDeviceRecordList"); //获取云录像列表
    }

    /**
     *  判断接口是否为目标接口
     */
    public static boolean filter(String method){
      // Exact, case-sensitive match by linear scan; null or an empty string returns false because
      // the list holds neither.
      return interfaceList.contains(method);
    }
}
