/*
 * Looks up a child view by id and returns it already cast to the View type the caller assigns it
 * to.
 */
package com.albetia.hhbaseutils;

import android.view.View;

/**
 * view 的帮助类
 */

public class HHViewHelper {

    /**
     * 根据id查找子view，返回值不用强转
     *
     * @param parent
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getViewByID(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
