/*
 * Holds the detail of a single device. createBy copies the body's raw fields into private fields,
 * and the getters convert them on each call into SDK types such as DeviceType, OnlineType,
 * ProductType and a list of NetworkConfigureMethod. A null body leaves the fields at their
 * defaults, so string getters return null and int getters 0. toString prints the raw stored
 * values, not the converted ones.
 */
package com.velravik.sdk.platform.result.deviceinfo.v3;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceDetailInfoResponseV3;

import java.util.ArrayList;
import java.util.List;

/*
*@描述 设备属性——结果
*/

public class DeviceDetailInfoResultV3 extends PlatformApiResult<DeviceDetailInfoResponseV3> {


    private String device_id;// string 设备id
    private String like_name;// string 设备昵称
    private String sn;// string 设备的序列号sn
    private int device_type;// integer 设备的类型
    private int channel_num;// integer 此设备下连接的子设备个数
    private String location;// string 设备地理位置
    private String ipaddr;// string 设备所在网络公网ip 地址
    private String owner_name;// string 主人名字
    private String owner_like_name;// string 主人昵称
    private int online;// integer 是否在线
    private String class_code; // string 判断设备产品所属设备类型
    private List<Integer> sup_netset;// integer array<integer> 设备支持的设置网络方式

    @Override
    public String toString() {
        return "DeviceDetailInfoResult{" +
                "device_id='" + device_id + '\'' +
                ", like_name='" + like_name + '\'' +
                ", sn='" + sn + '\'' +
                ", device_type=" + device_type +
                ", channel_num=" + channel_num +
                ", location='" + location + '\'' +
                ", ipaddr='" + ipaddr + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", owner_like_name='" + owner_like_name + '\'' +
                ", online=" + online +
                ", class_code='" + class_code + '\'' +
                ", sup_netset=" + sup_netset +
                '}';
    }

    public DeviceDetailInfoResultV3(DeviceDetailInfoResponseV3 deviceDetailInfoResponseV3) {
        super(deviceDetailInfoResponseV3);
    }

    @Override
    public void createBy(DeviceDetailInfoResponseV3 deviceDetailInfoResponseV3) {
        // Only body is read, and the response itself must be non-null; a null body leaves every
        // field as it was, keeping values from any earlier call.
        DeviceDetailInfoResponseV3.Body body = deviceDetailInfoResponseV3.body;
        if (body != null) {
            this.device_id = body.device_id;
            this.like_name = body.like_name;
            this.sn = body.sn;
            this.device_type = body.device_type;
            this.channel_num = body.channel_num;
            this.location = body.location;
            this.ipaddr = body.ipaddr;
            this.owner_name = body.owner_name;
            this.owner_like_name = body.owner_like_name;
            this.online = body.online;
            this.class_code = body.class_code;
            // The list reference is stored as received, so getNetworkConfigureMethods works from
            // that same list.
            this.sup_netset = body.sup_netset;
        }
    }

    public String getDeviceId() {
        return device_id;
    }

    public String getDeviceAlias() {
        return like_name;
    }

    public String getSerialNumber() {
        return sn;
    }

    /**
     * The lookup runs on each call from the stored int; when no body was copied, device_type is 0
     * and 0 is what gets looked up.
     */
    public DeviceType getDeviceType() {
        return DeviceType.getDeviceType(device_type);
    }

    public int getChannelNum() {
        return channel_num;
    }

    public String getLocation() {
        return location;
    }

    public String getIpAddr() {
        return ipaddr;
    }

    public String getOwnerName() {
        return owner_name;
    }

    public String getOwnerAlias() {
        return owner_like_name;
    }

    public OnlineType getOnlineType() {
        // Like getDeviceType, this converts the stored int on every call rather than caching an
        // OnlineType.
        return OnlineType.getOnlineType(online);
    }

    public ProductType getProductType() {
        // class_code is passed as stored, which is null when no body was copied.
        return ProductType.getProductType(class_code);
    }

    public List<NetworkConfigureMethod> getNetworkConfigureMethods() {
        // Builds a new list on each call with one lookup per stored code, in the same order; a
        // null sup_netset gives an empty list. For stored codes [1, 2] the result holds the
        // lookups of 1 and then 2.
        List<NetworkConfigureMethod> netsets = new ArrayList<>();
        if (sup_netset != null) {
            for (Integer netsetCode : sup_netset) {
                NetworkConfigureMethod networkConfigureMethod = NetworkConfigureMethod.getNetworkConfigureMethod(netsetCode);
                netsets.add(networkConfigureMethod);
            }
        }
        return netsets;
    }
}
