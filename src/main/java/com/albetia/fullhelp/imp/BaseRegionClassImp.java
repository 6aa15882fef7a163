/*
 * Contract for an entry that reports an id and a display name.
 */
package com.albetia.fullhelp.imp;

/**
 * 地区接口
 * 
 */
public interface BaseRegionClassImp {
	String getID();
	String getName();
}
