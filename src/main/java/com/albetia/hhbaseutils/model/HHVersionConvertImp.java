/*
 * Turns a version entity returned by the server into an HHVersionImp version model.
 */
package com.albetia.hhbaseutils.model;

import com.albetia.hhbaseutils.imp.HHVersionImp;

/**
 * 把服务器返回的版本实体转换为版本信息
 */

public interface HHVersionConvertImp extends HHVersionImp {
    HHVersionImp convertToVersionModel();
}
