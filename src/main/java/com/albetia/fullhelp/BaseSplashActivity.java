/*
 * Shows a full-screen splash image with a per-second countdown, then hands off to a subclass
 * through onSplashImageFinish, or sends a first-time user straight to the region list. initValues
 * picks the path from the stored "first" value. On later launches it chooses the splash image,
 * adjusts the skip and enter buttons, and starts a Timer. The Timer's background ticks post
 * SHOW_TIME or JIE_SHU messages, which processHandlerMsg handles on the handler side. The skip
 * button, the enter button, the final tick and onDestroy each cancel the shared timer. Subclasses
 * supply the image resource and the finish action, and may change the duration and the local-image
 * choice.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHConfigUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 开机动画的基类
 *
 */
public abstract class BaseSplashActivity extends HHBaseActivity implements View.OnClickListener {
    private Animation mAnimation;
    private ImageView mSplashImageView;
    private RelativeLayout mSplashLayout;
    /**
     * Set only by setSplashImage when isUseLocalFile() is true; initValues reads it right after
     * that call to decide whether to configure the skip and enter buttons.
     */
    private boolean isLocal = false;
    /**
     * Created only on a non-first launch, so it stays null on the first launch; the click and
     * handler paths null it after cancelling so later checks skip it.
     */
    private Timer timer;
    /**
     * Remaining seconds: decremented on the Timer thread and read by processHandlerMsg when it
     * formats the skip label.
     */
    private int time;
    private final int SHOW_TIME = 3;//显示跳过的handler的信息
    private final int JIE_SHU = 4;//结束开机动画handler的信息
    private TextView textView;//开机动画上显示跳过时间的控件
    private TextView jinText;//进入广告页面的控件

    /**
     * 在加载的时候需要把标题栏影藏掉
     */
    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        // 去掉标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉信息栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and fullscreen flag are applied before super.onCreate because
        // requestWindowFeature must be called before any content is set.
        super.onCreate(savedInstanceBundle);
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_splash, null);
        textView = HHViewHelper.getViewByID(view, R.id.tv_splash);
        jinText = HHViewHelper.getViewByID(view, R.id.tv_jin_ru);
        mSplashImageView = HHViewHelper.getViewByID(view, R.id.hh_img_splash);
        mSplashLayout = HHViewHelper.getViewByID(view, R.id.hh_rl_splash);
        return view;
    }

    @Override
    public void initValues() {
        // An empty "first" value marks the first launch. The region list opens with mark 0 and
        // this screen finishes, and the second check stores "1" so later launches take the
        // countdown path; no timer is created on this path.
        String first = UserInfoUtils.getUserInfo(getPageContext(), "first");
        //第一次进入应用
        if (TextUtils.isEmpty(first)){
            Intent intent = new Intent(getPageContext(), ContactMyRegionListActivity.class);
            intent.putExtra("mark", 0);
            startActivity(intent);
            finish();
        }
        if (TextUtils.isEmpty(first)){
            //acitivity首次启动
            UserInfoUtils.saveUserInfo(getPageContext(),"first", "1");
        }else {
            //不是首次启动
            timer = new Timer();
            // 设置闪屏图片
            setSplashImage();
            // The skip label and enter button are only adjusted when a locally saved image is in
            // use; otherwise they keep their layout visibility. The enter button hides when
            // link_type is empty or "0", or is "3" while the user is not logged in.
            if (isLocal){
                textView.setVisibility(View.VISIBLE);
                String type = UserInfoUtils.getUserInfo(getPageContext(), "link_type");
                if ( TextUtils.isEmpty(type) || type.equals("0")){
                    //没有广告链接时不显示进入按钮
                    jinText.setVisibility(View.GONE);
                }else if ("3".equals(type) && !UserInfoUtils.isLogin(getPageContext())){
                    jinText.setVisibility(View.GONE);
                }else {
                    jinText.setVisibility(View.VISIBLE);
                }
            }
            // 启动倒计时
            time = getSplashLastTime();
            // Worked example with the default 5: the ticks at 0, 1, 2 and 3 seconds send SHOW_TIME
            // while time drops to 4, 3, 2 and 1. The tick at 4 seconds sees 1, cancels the timer
            // and sends JIE_SHU. A starting value of 1 ends on the first tick.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = getHandler().obtainMessage();
                    if (time == 1){
                        timer.cancel();
                        msg.what = JIE_SHU;
                    }else{
                        msg.what = SHOW_TIME;
                        time--;
                    }
                    sendHandlerMessage(msg);
                }
            }, 0, 1000);

        }
    }


    @Override
    public void initListeners() {
        // Both views come from initView, so it must have run first; the listeners are attached
        // even on the first launch, when no timer exists.
        textView.setOnClickListener(this);
        jinText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_splash:
                Log.i("zhang", "tiaoguo");
                // The finish callback runs before the timer is cancelled; nulling the field lets
                // onDestroy and later messages skip it.
                onSplashImageFinish();
                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
                break;
            case R.id.tv_jin_ru:
                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
                // If an industry id is missing and the user is not logged in, this Intent stays
                // empty and is not started.
                Intent intent = new Intent();
                // An empty or "0" industry id sends a logged-in user to the region class list,
                // with user_type defaulting to "1"; any other id opens MainActivity.
                String hangye = UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
                if (TextUtils.isEmpty(hangye) || "0".equals(hangye)){
                    if (UserInfoUtils.isLogin(getPageContext())){
                        intent = new Intent(getPageContext(),BaseRegionClassListActivity.class);
                        intent.putExtra("isThJi", true);
                        intent.putExtra("mark", 2);
                        String user_type = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
                        if (TextUtils.isEmpty(user_type)){
                            user_type = "1";
                        }
                        intent.putExtra("user_type", user_type);
                    }
                }else {
                    intent.setClass(getPageContext(), MainActivity.class);
                }
                if (intent.getComponent() != null) {
                    startActivity(intent);
                }
                // After the target chosen above, link types "1", "2" and "3" start the advert
                // detail, web detail or invitation page on top of it and finish this screen; any
                // other type leaves this screen open.
                String type = UserInfoUtils.getUserInfo(getPageContext(), "link_type");
                Log.i("zhang", "type--" + type);
                switch (type){
                    case "1":
                        //直接跳转到大的广告页面
                        Intent intent1= new Intent(getPageContext(), AdvertDetailActivity.class);
                        intent1.putExtra("redId", UserInfoUtils.getUserInfo(getPageContext(), "red_advert_id"));
                        startActivity(intent1);
                        finish();
                        break;
                    case "2":
                        //跳转到详情页
                        Intent intent2 = new Intent(getPageContext(), WebViewActivity.class);
                        intent2.putExtra("title", getString(R.string.advert_detail));
                        intent2.putExtra("url", UserInfoUtils.getUserInfo(getPageContext(), "link_url"));
                        startActivity(intent2);
                        finish();
                        break;
                    case "3":
                        //跳转到邀请页面
                        Intent intent3= new Intent(getPageContext(), YaoQingActivity.class);
                        startActivity(intent3);
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what){
            case SHOW_TIME://显示动画倒计时
                // Fills the tiao_guo format string with the remaining seconds as read at the
                // moment the message is handled.
                textView.setText(String.format(getString(R.string.tiao_guo), time));
                break;
            case JIE_SHU://动画显示结束
                Log.i("zhang", "jie_shu");
                // Reached from the last timer tick, which already cancelled the timer; this step
                // drops the reference so onDestroy skips it.
                onSplashImageFinish();
                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
                break;
        }
    }

    /**
     * 获得指定的SharedPreferences
     **/
    private SharedPreferences getSharedPreferences() {
        // Uses the same file name that setSplashImage writes through HHConfigUtils and that the
        // isUseLocalFile doc says to save the image path under.
        return getSharedPreferences("preference_file", Context.MODE_PRIVATE);
    }

    /**
     * 设置闪屏的图片资源
     */
    private void setSplashImage() {
        if (isUseLocalFile()) {
            // 使用本地缓存的图片
            isLocal = true;
            String localPath = getSharedPreferences().getString("preference_splash_drawable_local_path", "");
            // With no saved path, the key is rewritten with an empty value and the bundled image
            // from getSplashImageID is shown. A saved path is loaded through Glide, but only when
            // this runs on the main thread.
            if (TextUtils.isEmpty(localPath)) {
                HHConfigUtils.setConfigInfo(this, "preference_file",
                        "preference_splash_drawable_local_path", "");
                mSplashImageView.setImageResource(getSplashImageID());
            } else {
                if (Util.isOnMainThread()) {
                    Glide.with(this).load(localPath).into(mSplashImageView);
                }
            }
        } else {
            mSplashImageView.setImageResource(getSplashImageID());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown still scheduled so no further tick is run once the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        // Glide requests are paused through the application context only when this runs off the
        // main thread.
        if (!Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }
    /**
     * 设置闪屏页的动画执行时间
     */
    protected int getSplashLastTime() {
        // Starting value of the countdown; the trace in initValues shows how it maps to ticks and
        // to the finish message.
        return 5;
    }

    /**
     * 闪屏页的图片是否使用保存在本地的<br>
     * 如果在子类覆盖本方法并且写<code>return true;</code> 时需要在请求接口回调里做保存操作。
     * <pre><code>HHConfigUtils.setConfigInfo(this, "preference_file",
     "preference_splash_drawable_local_path", 图片路径);</code></pre>
     * 需要注意的是保存在本地的图片方便后期的修改但是会导致首次展示的闪屏页为默认的闪屏页。因为异步请求接口是不定的。
     */
    protected boolean isUseLocalFile() {
        return false;
    }

    /**
     * 获得闪屏页的布局父容器
     */
    protected final RelativeLayout getSplashLayout() {
        return mSplashLayout;
    }
    /**
     * 闪屏结束时的回调方法
     */
    protected abstract void onSplashImageFinish();
    /**
     * 获取闪屏图片的Id
     */
    protected abstract int getSplashImageID();

}
