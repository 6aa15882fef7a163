package com.albetia.fullhelp.utils;

import com.albetia.hhbaseutils.ui.HHShareActivity;

/**
 * 可分享的页面基类：分享窗口、share(平台, 内容)与分享结果回调均由HHShareActivity提供，
 * 子类实现onShareFinishListener和onImageSelectFinish
 */
public abstract class ShareActivity extends HHShareActivity {

}
