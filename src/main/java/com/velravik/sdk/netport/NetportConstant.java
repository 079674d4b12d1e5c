/*
 * Shared constants for port probing: the failure sentinel, the minimum probe timeout, protocol
 * names and URL separators, a cache lifetime, and the default ports tried for each protocol.
 */
package com.velravik.sdk.netport;

public class NetportConstant {
  /** 该端口为无效端口，不能被使用，需要做的就是更换可用端口使用*/
  public static final int ERROR_PORT = -1;
  /** 端口最小超时时长*/
  public static final long TIME_OUT_MIN = 2000L;
  /* 协议名称*/
  public static final String HTTP = "http";
  public static final String HTTPS = "https";
  public static final String SEPARATOR_1 = "://";
  public static final String SEPARATOR_2 = ":";
  public static final String SEPARATOR_3 = "/";
  /** 缓存有效时长*/
  public static final long CACHE_TIME_LIMIT = 30000L;


  /* http 测试的默认端口*/
  final static Integer[] DEFAULT_HTTP_PORTS = new Integer[]{9080, 80, 9051, 109, 110, 25, 993};

  /* https 测试的默认端口*/
  final static Integer[] DEFAULT_HTTPS_PORTS = new Integer[]{443};

  /**
   * The private constructor blocks instantiation from outside.
   */
  private NetportConstant() {
  }
}
