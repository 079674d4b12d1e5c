/*
 * Carries the inputs for network diagnosis: a channel number plus a primary and a backup server,
 * each with an IP address string, TCP and UDP ports, and a signature given as a byte array and a
 * separate int size. Every field is a plain mutable value with a getter and setter, and nothing
 * ties the fields together.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import java.util.Arrays;

public class NetworkDiagnosisRequest extends BaseCmdRequest {
    int ch_no;
    String srv_ipaddr;
    int srv_tcp_port;
    int srv_udp_port;
    /**
     * The size is stored apart from the array below, and no setter updates one when the other
     * changes, so callers must set both to agree.
     */
    int srv_signature_size;
    /**
     * The getter and setter pass this array reference through as is, so later changes to the
     * caller's array show up in this request.
     */
    byte[] srv_signature_bytes;
    String srv_bak_ipaddr;
    int srv_bak_tcp_port;
    int srv_bak_udp_port;
    /**
     * Set independently of the backup signature array, just as the primary size is, so the two
     * must be kept in agreement by whoever fills this request.
     */
    int srv_bak_signature_size;
    byte[] srv_bak_signature_bytes;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public String getSrv_ipaddr() {
        return srv_ipaddr;
    }

    public void setSrv_ipaddr(String srv_ipaddr) {
        this.srv_ipaddr = srv_ipaddr;
    }

    public int getSrv_tcp_port() {
        return srv_tcp_port;
    }

    public void setSrv_tcp_port(int srv_tcp_port) {
        this.srv_tcp_port = srv_tcp_port;
    }

    public int getSrv_udp_port() {
        return srv_udp_port;
    }

    public void setSrv_udp_port(int srv_udp_port) {
        this.srv_udp_port = srv_udp_port;
    }

    public int getSrv_signature_size() {
        return srv_signature_size;
    }

    public void setSrv_signature_size(int srv_signature_size) {
        this.srv_signature_size = srv_signature_size;
    }

    public byte[] getSrv_signature_bytes() {
        return srv_signature_bytes;
    }

    public void setSrv_signature_bytes(byte[] srv_signature_bytes) {
        this.srv_signature_bytes = srv_signature_bytes;
    }

    public String getSrv_bak_ipaddr() {
        return srv_bak_ipaddr;
    }

    public void setSrv_bak_ipaddr(String srv_bak_ipaddr) {
        this.srv_bak_ipaddr = srv_bak_ipaddr;
    }

    public int getSrv_bak_tcp_port() {
        return srv_bak_tcp_port;
    }

    public void setSrv_bak_tcp_port(int srv_bak_tcp_port) {
        this.srv_bak_tcp_port = srv_bak_tcp_port;
    }

    public int getSrv_bak_udp_port() {
        return srv_bak_udp_port;
    }

    public void setSrv_bak_udp_port(int srv_bak_udp_port) {
        this.srv_bak_udp_port = srv_bak_udp_port;
    }

    public int getSrv_bak_signature_size() {
        return srv_bak_signature_size;
    }

    public void setSrv_bak_signature_size(int srv_bak_signature_size) {
        this.srv_bak_signature_size = srv_bak_signature_size;
    }

    public byte[] getSrv_bak_signature_bytes() {
        return srv_bak_signature_bytes;
    }

    public void setSrv_bak_signature_bytes(byte[] srv_bak_signature_bytes) {
        this.srv_bak_signature_bytes = srv_bak_signature_bytes;
    }

    /**
     * Unset strings print as null, and Arrays.toString prints a null array as null and a set array
     * element by element, e.g. [1, 2, 3]; the ports and sizes print as 0 when unset.
     */
    @Override
    public String toString() {
        return "NetworkDiagnosisRequest{" +
                "ch_no=" + ch_no +
                ", srv_ipaddr='" + srv_ipaddr + '\'' +
                ", srv_tcp_port=" + srv_tcp_port +
                ", srv_udp_port=" + srv_udp_port +
                ", srv_signature_size=" + srv_signature_size +
                ", srv_signature_bytes=" + Arrays.toString(srv_signature_bytes) +
                ", srv_bak_ipaddr='" + srv_bak_ipaddr + '\'' +
                ", srv_bak_tcp_port=" + srv_bak_tcp_port +
                ", srv_bak_udp_port=" + srv_bak_udp_port +
                ", srv_bak_signature_size=" + srv_bak_signature_size +
                ", srv_bak_signature_bytes=" + Arrays.toString(srv_bak_signature_bytes) +
                '}';
    }
}
