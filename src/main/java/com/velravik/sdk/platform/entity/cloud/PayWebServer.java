/*
 * Holds a server host, port, path and version, and builds URL strings by joining the server, a
 * colon, the port and a path.
 */
package com.velravik.sdk.platform.entity.cloud;

public class PayWebServer {
    private String mServer;
    private int mPort;
    private String mPath;
    private int version;

    public PayWebServer(String server, int port, String path, int version) {
        mServer = server;
        mPort = port;
        mPath = path;
        this.version = version;
    }

    public void setServer(String server) {
        mServer = server;
    }

    public String getServer() {
        return mServer;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public int getPort() {
        return mPort;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setVersion(int version) {
    }

    public int getVersion() {
        return version;
    }

    /**
     * No separator goes between port and path, so the path must begin with "/": server "host",
     * port 8080 and path "/pay" give "host:8080/pay".
     */
    public String getUrlString() {
        return mServer + ":" + mPort + mPath;
    }

    /**
     * Same join as getUrlString, but uses the given path in place of the stored one.
     */
    public String getUrlStringWithPath(String path) {
        return mServer + ":" + mPort + path;
    }
}
