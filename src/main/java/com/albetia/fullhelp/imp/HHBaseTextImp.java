/*
 * Contract for one plain list entry that reports an id and a display name.
 */
package com.albetia.fullhelp.imp;

/**
 * 基础列表
 * 
 */
public interface HHBaseTextImp {
	String getId();
	String getName();
}
