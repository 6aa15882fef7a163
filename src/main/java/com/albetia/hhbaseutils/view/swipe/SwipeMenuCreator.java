/*
 * Called once per row bind to fill that row's menu.
 */
package com.albetia.hhbaseutils.view.swipe;

/**
 * 类描述:为列表的某一行创建侧滑菜单;向menu中加入的菜单项即该行的菜单,未加入菜单项的行不能侧滑
 */
public interface SwipeMenuCreator {
    boolean create(SwipeMenu menu, int position);
}
