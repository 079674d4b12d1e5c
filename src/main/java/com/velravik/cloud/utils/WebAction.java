/*
 * Maps the string codes "100" to "104" to WebAction constants and back; getWebAction does the
 * reverse lookup and falls back to NORMAL for any code it does not know.
 */
package com.velravik.cloud.utils;

public enum WebAction {
  /**
   * 普通状态
   */
  NORMAL("100"),
  /**
   * 返回APP首页
   */
  RETURN_APP_IMMEDIATELY("101"),
  /**
   * 修改返回后退键监听为back_app
   */
  MODIFY_BACK_BUTTON_TO_BACK_APP("102"),
  /**
   * 不做任何操作 全由H5 自己管理
   */
  NO_ACTION("103"),

  /**
   * 重置返回后退键监听为reload
   * */
  MODIFY_BACK_BUTTON_TO_RELOAD("104");

  private String action;

  WebAction(String action) {
    this.action = action;
  }

  public String getAction() {
    return action;
  }

  /**
   * 根据action code 返回Action 枚举定义
   * @param action 后台通库通知协议字段定义的动作枚举数值
   * @return Action枚举结果
   * */
  public static WebAction getWebAction(String action) {

    // The argument is the receiver of equals, so a null code throws NullPointerException instead
    // of reaching the NORMAL fallback.
    if (action.equals(NORMAL.action)) {
      return NORMAL;
    }

    if (action.equals(RETURN_APP_IMMEDIATELY.action)) {
      return RETURN_APP_IMMEDIATELY;
    }

    if (action.equals(MODIFY_BACK_BUTTON_TO_BACK_APP.action)) {
      return MODIFY_BACK_BUTTON_TO_BACK_APP;
    }

    if (action.equals(NO_ACTION.action)) {
      return NO_ACTION;
    }

    if (action.equals(MODIFY_BACK_BUTTON_TO_RELOAD.action)) {
      return MODIFY_BACK_BUTTON_TO_RELOAD;
    }

    // Unmatched codes, e.g. "999", end here and are treated exactly like "100".
    return NORMAL;

  }
}
