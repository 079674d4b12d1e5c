package com.velravik.sdk.netport;

import okhttp3.Request;

/**
 * 端口可用性 结果回调接口
 */
public interface NetPortResult {
  /**
   * 对应某一个请求获取端口结束后的回调
   *
   * @param request 请求体
   * @param port ，对应的可用端口，-1 时，表示没有可用端口
   * @param type 请求执行结束的状态
   */
  void onDetected(Request request, int port, RESULT_TYPE type);

  /**
   * The label is what toString returns, for logging the outcome of a detection.
   */
  enum RESULT_TYPE {
    UNKNOWN("unknown"),
    FAILED("failed"),
    SUCCESS("success");

    private final String label;

    RESULT_TYPE(String label) {
      this.label = label;
    }

    @Override public String toString() {
      return label;
    }
  }
}
