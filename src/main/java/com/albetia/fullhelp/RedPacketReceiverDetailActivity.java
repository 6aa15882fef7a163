/*
 * Shows who sent a received red packet, its type and its amount, under a falling gold-coin
 * animation. initView inflates the layout and adds a FlakeView on top. initValues restyles the top
 * bar, fills the texts from the intent extras image, nickName, redType and money, then calls
 * showGold. showGold starts the coins with a shake sound and removes the FlakeView when its
 * animation ends. onPause pauses the coins.
 */
package com.albetia.fullhelp;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.imp.OnAnimatorFinishListener;
import com.albetia.fullhelp.view.FlakeView;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

public class RedPacketReceiverDetailActivity extends HHBaseActivity {
    private FrameLayout view;
    private CircleImageView imageView;
    private TextView nickNameTextView;
    private TextView redTypeTextView;
    private TextView moneyTextView;
    /**
     * Added as the last child of the root FrameLayout, so it draws above the other views until it
     * is removed.
     */
    private FlakeView flakeView;

    @Override
    public View initView() {
        view = (FrameLayout) View.inflate(getPageContext(), R.layout.activity_red_packet_receiver_detail, null);
        imageView = (CircleImageView) getViewByID(view,R.id.iv_head);
        nickNameTextView = (TextView) getViewByID(view,R.id.tv_nick_name);
        redTypeTextView = (TextView) getViewByID(view,R.id.tv_red_type);
        moneyTextView = (TextView) getViewByID(view,R.id.tv_red_money);
        flakeView = new FlakeView(this);
        view.addView(flakeView);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.red_packet);
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // The top bar gets the red-packet background, no bottom line, a red-packet back icon and a
        // matching title color.
        manager.getTopView().setBackground(new ColorDrawable(getResources().getColor(R.color.red_packet_top_bg)));
        manager.setTopLineHeight(0);
        manager.getBackTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_red_packet,0,0,0);
        manager.getTitleTextView().setTextColor(getResources().getColor(R.color.red_packet_open_middle));
        String image = getIntent().getStringExtra("image");
        String nickName = getIntent().getStringExtra("nickName");
        String redType = getIntent().getStringExtra("redType");
        String money = getIntent().getStringExtra("money");
        // The value "logo" selects the app logo; any other value is passed to the image loader,
        // with default_head as the placeholder.
        if (image.equals("logo")) {
            imageView.setImageResource(R.drawable.logo);
        }else {
            HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head,image,imageView);
        }
        nickNameTextView.setText(nickName);
        moneyTextView.setText(money);
        // Maps the type code to its label; codes 7 to 9 and any value not listed leave the type
        // text unchanged.
        switch (redType) {
            case "1":
                redTypeTextView.setText(getString(R.string.cash_bonus));
                break;
            case "2":
                redTypeTextView.setText(getString(R.string.special_red_packets));
                break;
            case "3":
                redTypeTextView.setText(getString(R.string.jin_ri_hong_bao));
                break;
            case "4":
                redTypeTextView.setText(getString(R.string.chang_jing_hong_bao));
                break;
            case "5":
                redTypeTextView.setText(getString(R.string.xu_qiu_hong_bao));
                break;
            case "6":
                redTypeTextView.setText(getString(R.string.you_xi_hong_bao));
                break;
            case "10":
                redTypeTextView.setText(getString(R.string.zhu_ce_hong_bao));
                break;
        }
        showGold();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        flakeView.pause();
    }
    /**
     * 金币飘落动画
     */
    private void showGold() {
        // Starts 32 coins.
        flakeView.addFlakes(32);
        // LAYER_TYPE_NONE draws the view without an offscreen layer.
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
        // MediaPlayer.create returns a player that is already prepared, so start can follow at
        // once.
        final MediaPlayer player = MediaPlayer.create(this, R.raw.shake);
        player.start();
        flakeView.setOnFinishListener(new OnAnimatorFinishListener() {

            @Override
            public void onAnimatorFinish() {
                // Removing the view takes the coin layer off the root once the animation ends.
                view.removeView(flakeView);
            }
        });
    }
}
