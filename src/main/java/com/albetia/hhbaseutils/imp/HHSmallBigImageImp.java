package com.albetia.hhbaseutils.imp;

import java.io.Serializable;

/**
 * 有小图和大图的实体，列表通过Intent传递，所以是Serializable
 */

public interface HHSmallBigImageImp extends HHImageViewPagerImp, Serializable {
    /**
     * 获取大图
     *
     * @return
     */
    String getBigImage();
}
