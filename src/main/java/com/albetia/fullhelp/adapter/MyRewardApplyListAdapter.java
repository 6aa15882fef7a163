/*
 * Lists reward-apply records and decides, for each row, which action controls appear, based on the
 * record's state and the current user's type. Taps on those controls are forwarded to an
 * AdapterViewClickListener together with the row position. The constructor reads user_type once
 * and gets an HHImageUtils instance for head images. getView reuses rows via a ViewHolder tag,
 * fills the common fields, and then switches on the parsed state to toggle the separator, the
 * delete/refuse text, the apply layout and the refuse layout. Each action view gets a fresh
 * MyOnClickListener carrying the position it was bound for.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.model.MyRewardApplyListModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MyRewardApplyListAdapter extends HHBaseAdapter<MyRewardApplyListModel> {
    /**
     * Receives every action tap through MyOnClickListener.onClick, together with the row position
     * and the tapped view.
     */
    private AdapterViewClickListener listener;
    private HHImageUtils imageUtils;
    /**
     * Starts as an empty string and is replaced in the constructor by the stored user_type.
     * getView compares it against "1" and "2". Because it is read only once, a user type stored
     * after construction is not seen by this adapter.
     */
    private String userType = "";
    /**
     * 适配器的构造方法
     *
     * @param context   上下文
     * @param goodsList 存储打赏申请数据的集合
     */
    public MyRewardApplyListAdapter(Context context, List<MyRewardApplyListModel> goodsList, AdapterViewClickListener listener) {
        super(context, goodsList);
        this.listener = listener;
        userType = UserInfoUtils.getUserInfo(getContext(),"user_type");
        // Gets the shared image helper keyed by the IMAGE_SAVE_CACHE constant; it is used only for
        // head images in getView.
        imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated and their views looked up only when nothing is recycled; otherwise the
        // cached holder comes from the tag set below.
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_my_reward_apply, null);
            holder.timeTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_reward_time);
            holder.stateTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_reward_state);
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView,R.id.iv_head);
            holder.nickNameTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_reward_name);
            holder.moneyTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_reward_money);
            holder.delOrRefuseTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_reward_del_cause);
            holder.linView=HHViewHelper.getViewByID(convertView, R.id.line);
            holder.applyLayout=(LinearLayout) HHViewHelper.getViewByID(convertView,R.id.ll_apply);
            holder.rewardTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_reward);
            holder.refuseTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_reward_refuse);
            holder.refuseLayout=(LinearLayout) HHViewHelper.getViewByID(convertView,R.id.ll_refuse);
            holder.delTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_reward_del);
            holder.refuseCauseTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_reward_refuse_cause);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MyRewardApplyListModel item = getList().get(position);
        holder.timeTextView.setText(item.getAdd_time());
        holder.stateTextView.setText(item.getApply_red_state_str());
        // Passes default_img alongside the head image URL so the helper has a drawable to show for
        // the avatar.
        imageUtils.loadImage(R.drawable.default_img,item.getHead_image(),holder.imageView);
        // Falls back to the login name when the nickname is null or empty, so the name field is
        // not left blank.
        if (TextUtils.isEmpty(item.getNick_name())) {
            holder.nickNameTextView.setText(item.getLogin_name());
        }else {
            holder.nickNameTextView.setText(item.getNick_name());
        }
        // Inserts the requested amount into the formate_reward_money resource.
        String money = String.format(getContext().getString(R.string.formate_reward_money),item.getApplyred_amount());
        holder.moneyTextView.setText(money);
        // The state string is parsed with 1 passed to TurnsUtils.getInt as the fallback. Only
        // states 1, 2 and 3 change the action controls; any other value leaves them as the row's
        // previous bind left them.
        switch (TurnsUtils.getInt(item.getApply_red_state(), 1)) {
            case 1:
                // For state 1 with user type "1": the separator and both layouts are hidden, and
                // the single delete-styled text (del_yellow icon on its left) is the only action.
                if ("1".equals(userType)) {
                    holder.linView.setVisibility(View.GONE);
                    holder.delOrRefuseTextView.setVisibility(View.VISIBLE);
                    holder.delOrRefuseTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.del_yellow, 0, 0, 0);
                    holder.applyLayout.setVisibility(View.GONE);
                    holder.refuseLayout.setVisibility(View.GONE);
                    holder.delOrRefuseTextView.setOnClickListener(new MyOnClickListener(position));
                }else if("2".equals(userType)){
                    holder.linView.setVisibility(View.VISIBLE);
                    holder.delOrRefuseTextView.setVisibility(View.GONE);
                    holder.applyLayout.setVisibility(View.VISIBLE);
                    holder.refuseLayout.setVisibility(View.GONE);
                    holder.rewardTextView.setOnClickListener(new MyOnClickListener(position));
                    holder.refuseTextView.setOnClickListener(new MyOnClickListener(position));
                }
                break;
            // State 2 uses the same delete-only presentation as state 1 for user type "1", but
            // here it applies regardless of user type.
            case 2:
                    holder.linView.setVisibility(View.GONE);
                    holder.delOrRefuseTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.del_yellow, 0, 0, 0);
                    holder.delOrRefuseTextView.setVisibility(View.VISIBLE);
                    holder.applyLayout.setVisibility(View.GONE);
                    holder.refuseLayout.setVisibility(View.GONE);
                    holder.delOrRefuseTextView.setOnClickListener(new MyOnClickListener(position));

                break;
            // State 3 shows the refuse layout instead of the apply layout, and wires both its
            // delete view and its refuse-cause view.
            case 3:
                holder.linView.setVisibility(View.VISIBLE);
                holder.delOrRefuseTextView.setVisibility(View.GONE);
                holder.refuseLayout.setVisibility(View.VISIBLE);
                holder.applyLayout.setVisibility(View.GONE);
                holder.delTextView.setOnClickListener(new MyOnClickListener(position));
                holder.refuseCauseTextView.setOnClickListener(new MyOnClickListener(position));
                break;
        }

        return convertView;
    }
    /**
     * Caches all thirteen child views of the row; the visibility switches in getView depend on
     * these references being from the same inflated layout.
     */
    private class ViewHolder{
        private TextView timeTextView;
        private TextView stateTextView;
        private ImageView imageView;
        private TextView nickNameTextView;
        private TextView moneyTextView;
        private TextView delOrRefuseTextView;
        private View linView;
        private LinearLayout applyLayout;
        private TextView rewardTextView;
        private TextView refuseTextView;
        private LinearLayout refuseLayout;
        private TextView delTextView;
        private TextView refuseCauseTextView;
    }
    /**
     * Captures the position at bind time. Because a new instance is attached on each bind, a
     * recycled view reports the position of the item it currently shows, not the one it was first
     * created for.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int posi;

        public MyOnClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped view along with the position, so one callback can serve every
            // action view in the row.
            listener.adapterViewClick(posi, v);
        }
    }
}
