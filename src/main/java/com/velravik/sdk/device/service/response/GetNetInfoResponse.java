/*
 * Bean for a device command reply holding network settings: an IpType, address, netmask and
 * gateway strings, a DnsType, two DNS name strings and an int port. Every field is set and read
 * only through its own getter and setter, and nothing here parses or checks any value.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetNetInfoResponse extends BaseCmdResponse {
    /**
     * Null until set, as is dns_type; toString prints null for either without failing.
     */
    IpType ip_type;
    /**
     * Kept as the text given; no address format is checked, and the same holds for netmask and
     * gateway.
     */
    String ipaddr;
    String netmask;
    String gateway;
    DnsType dns_type;
    String dns_name1;
    String dns_name2;
    /**
     * No range check; it reads as 0 until set.
     */
    int http_port;

    public IpType getIp_type() {
        return ip_type;
    }

    public void setIp_type(IpType ip_type) {
        this.ip_type = ip_type;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public DnsType getDns_type() {
        return dns_type;
    }

    public void setDns_type(DnsType dns_type) {
        this.dns_type = dns_type;
    }

    public String getDns_name1() {
        return dns_name1;
    }

    public void setDns_name1(String dns_name1) {
        this.dns_name1 = dns_name1;
    }

    public String getDns_name2() {
        return dns_name2;
    }

    public void setDns_name2(String dns_name2) {
        this.dns_name2 = dns_name2;
    }

    public int getHttp_port() {
        return http_port;
    }

    public void setHttp_port(int http_port) {
        this.http_port = http_port;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty value prints as '' while an
        // unset one prints as 'null', keeping the two cases apart.
        return "GetNetInfoResponse{" +
                "ip_type=" + ip_type +
                ", ipaddr='" + ipaddr + '\'' +
                ", netmask='" + netmask + '\'' +
                ", gateway='" + gateway + '\'' +
                ", dns_type=" + dns_type +
                ", dns_name1='" + dns_name1 + '\'' +
                ", dns_name2='" + dns_name2 + '\'' +
                ", http_port=" + http_port +
                '}';
    }
}
