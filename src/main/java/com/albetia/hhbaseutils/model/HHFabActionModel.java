package com.albetia.hhbaseutils.model;

/**
 * 浮动按钮的操作项
 */

public class HHFabActionModel {
}
