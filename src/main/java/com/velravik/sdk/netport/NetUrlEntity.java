/*
 * Plain holder for the protocol, host and port of a url. Each part is kept as a string, with
 * getters and setters and no checks.
 */
package com.velravik.sdk.netport;

/**
 * Protocol, host and port of a request's url.
 */
public class NetUrlEntity {
    private String protocol;
    private String host;
    /**
     * Kept as text, not an int, and left null until set.
     */
    private String port;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
