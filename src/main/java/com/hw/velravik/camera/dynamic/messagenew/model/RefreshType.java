/*
 * Names the three ways a message list gets new data: replace all, pull-down refresh, or append
 * more.
 */
package com.hw.velravik.camera.dynamic.messagenew.model;

public enum RefreshType {
    /**
     * 设置数据
     */
    SET_DATA,
    /**
     * 下拉刷新
     */
    PULL_TO_REFRESH,

    /**
     * 加载更多
     */
    LOAD_MORE
}
