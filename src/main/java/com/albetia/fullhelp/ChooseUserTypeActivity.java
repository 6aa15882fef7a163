/*
 * Lets the user pick one of two user types by tapping an image, marks the choice with an animated
 * image, and then passes the choice on to region selection. user_type and the two animated images
 * change together in onClick: when the type changes, the other type's animated image is cleared
 * and hidden and the chosen one is animated and shown. Type 1 is the starting choice.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**功能：选择用户类型
 */
public class ChooseUserTypeActivity extends HHBaseActivity implements View.OnClickListener {

    private ImageView type1ImageView;
    private ImageView type2ImageView;
    private ImageView anim1ImageView;
    private ImageView anim2ImageView;
    private Animation animation1;
    private Animation animation2;
    private TextView sureTextView;
    /**用户类型 1 或 2*/
    private int user_type = 1;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_type, null);
        type1ImageView = (ImageView) getViewByID(view, R.id.tv_user_type_1);
        type2ImageView = (ImageView) getViewByID(view,R.id.tv_user_type_2);

        anim1ImageView = (ImageView) getViewByID(view,R.id.img_type_1);
        anim2ImageView = (ImageView) getViewByID(view,R.id.img_type_2);
        sureTextView = (TextView) getViewByID(view,R.id.tv_user_type_sure);

        return view;
    }

    @Override
    public void initValues() {
        // Removes every view from the base activity's top layout.
        getBaseTopLayout().removeAllViews();
        // Each animated image gets its own Animation loaded from the same resource, so the two
        // images never share an Animation instance.
        animation1 = AnimationUtils.loadAnimation(getPageContext(), R.anim.choose_user_type_anim);
        animation2 = AnimationUtils.loadAnimation(getPageContext(), R.anim.choose_user_type_anim);

        anim1ImageView.startAnimation(animation1);
        anim2ImageView.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        type1ImageView.setOnClickListener(this);
        type2ImageView.setOnClickListener(this);

        sureTextView.setOnClickListener(this);
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_user_type_1:
                // Tapping the type already chosen does nothing; otherwise the other image's
                // animation is cleared and hidden before this one starts and is shown.
                if (user_type != 1){
                    user_type = 1;
                    anim2ImageView.clearAnimation();
                    anim2ImageView.setVisibility(View.GONE);

                    anim1ImageView.startAnimation(animation1);
                    anim1ImageView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_user_type_2:
                if (user_type != 2){
                    user_type = 2;
                    anim1ImageView.clearAnimation();
                    anim1ImageView.setVisibility(View.GONE);

                    anim2ImageView.startAnimation(animation2);
                    anim2ImageView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_user_type_sure:
                //跳转到选择地区界面
                Intent intent = new Intent(getPageContext(),BaseRegionClassListActivity.class);
                intent.putExtra("isThJi",true);
                // user_type is sent as the text "1" or "2", together with isThJi set to true.
                intent.putExtra("user_type",user_type+"");
                startActivity(intent);
                break;
        }

    }
}
