package com.albetia.hhbaseutils.imp;

/**
 * 图片浏览的实体
 */

public interface HHImageViewPagerImp {
    /**
     * 获取显示的图片
     *
     * @return
     */
    String getDefaultImage();
}
