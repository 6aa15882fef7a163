package com.albetia.hhbaseutils.model;

/**
 * 页面的加载状态
 */

public enum HHLoadState {
    /**
     * 加载中
     */
    LOADING,
    /**
     * 加载成功
     */
    SUCCESS,
    /**
     * 加载失败
     */
    FAILED,
    /**
     * 没有数据
     */
    NODATA
}
