/*
 * Splits an OkHttp request into protocol, host and port, and builds the candidate port list that
 * is tested for it.
 */
package com.velravik.sdk.netport;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

class NetPortUtil {
  public static <T> List<T> arrayToList(T[] array) {
    // Returns a fresh ArrayList because callers remove and reorder candidates in place.
    List<T> list = new ArrayList<T>();
    int length = array.length;
    for (int i = 0; i < length; i++) {
      list.add(array[i]);
    }
    return list;
  }

  /* 提取请求中的协议、主机和端口*/
  public static NetUrlEntity splitUrl(Request request) {
    NetUrlEntity entity = new NetUrlEntity();
    HttpUrl url = request.url();
    entity.setProtocol(url.scheme());
    entity.setHost(url.host());
    entity.setPort(String.valueOf(url.port()));
    return entity;
  }

  /**
   * The request's port goes first when it is not already a default for the protocol. Example:
   * https on port 8443 gives [8443, 443], https on 443 gives [443], and any other protocol gives
   * only the request's port.
   */
  public static List<Integer> getPortList(NetUrlEntity entity) {
    String protocol = entity.getProtocol();
    int portNum = Integer.valueOf(entity.getPort());
    /*初始化方法，添加默认端口*/
    List<Integer> ports = getPortList(protocol);
    if (ports == null) ports = new ArrayList<>();
    /*若是准备的端口不存在当前端口，添加到集合的首位*/
    if (ports.indexOf(portNum) == -1) ports.add(0, portNum);
    return ports;
  }

  /**
   * @param protocol 根据协议返回默认的端口集合
   */
  private static List<Integer> getPortList(String protocol) {
    if (NetportConstant.HTTP.equalsIgnoreCase(protocol)) {
      return arrayToList(NetportConstant.DEFAULT_HTTP_PORTS);
    } else if (NetportConstant.HTTPS.equalsIgnoreCase(protocol)) {
      return arrayToList(NetportConstant.DEFAULT_HTTPS_PORTS);
    }
    return null;
  }

  public static boolean isListEmpty(List list) {
    if (list == null) return true;
    return list.isEmpty();
  }

  public static int getIntFromString(String portNum) {
    // Null or non-numeric input yields Integer.MIN_VALUE instead of throwing.
    int port = Integer.MIN_VALUE;
    try {
      port = Integer.parseInt(portNum);
    } catch (NumberFormatException e) {
    }
    return port;
  }
}
