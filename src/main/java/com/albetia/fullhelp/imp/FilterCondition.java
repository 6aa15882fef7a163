/*
 * Contract for one filter option that reports an id and a display name.
 */
package com.albetia.fullhelp.imp;

/**
 * 筛选条件返回接口
 * 
 */
public interface FilterCondition {
	String getId();
	String getName();
}
