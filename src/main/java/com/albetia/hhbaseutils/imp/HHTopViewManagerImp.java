package com.albetia.hhbaseutils.imp;

/**
 * 顶部布局的管理者
 */

public interface HHTopViewManagerImp {
}
