/*
 * A player view that adds nothing to JZVideoPlayerStandard; both constructors pass straight to the
 * parent, so playback and controls are the standard player's.
 */
package cn.jzvd.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The app's player view, placed in layouts by its full class name; it plays as the standard
 * JiaoZi player does.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so the view can be declared in XML.
     */
    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
