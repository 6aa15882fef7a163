/*
 * Callback that passes the list position of an image entry to delete.
 */
package com.albetia.fullhelp.imp;

/**
 * 删除条目标记接口
 * 
 */
public interface ImgDelListener {
	void onImgDel(int position);
}
