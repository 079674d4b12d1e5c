/*
 * Holds one channel's number, name, address, port and login. checkNull marks the channel
 * incomplete when the name or the address is missing.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * Settings of one NVR channel.
 */
public class NvrChannelInfo implements CheckNullAble {
    /**
     * Plain int with no range check here.
     */
    int ch_no;
    String name;
    String ipaddr;
    /**
     * No range check; it stays 0 until setPort is called.
     */
    int port;
    String user;
    String password;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean checkNull() {
        // user and password are not checked, so a channel without login details still counts as
        // complete.
        return name == null || ipaddr == null;
    }

    @Override
    public String toString() {
        // The output includes user and password exactly as they are stored.
        return "NvrChannelInfo{" +
                "ch_no=" + ch_no +
                ", name='" + name + '\'' +
                ", ipaddr='" + ipaddr + '\'' +
                ", port=" + port +
                ", user='" + user + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
