/*
 * Lists scene red packets page by page for the user's industry and lets the user claim one by
 * typing a password into a header above the list. A password tap runs a background check whose
 * reply comes back as a GET_DATA message. On success lingHongBao opens the red packet dialog,
 * whose open button calls openRedPacket for a second background request answered by an
 * OPEN_RED_PACKET message. processHandlerMsg handles both replies, closing the progress dialog and
 * clearing the getData busy flag, while the hong flag keeps at most one red packet dialog open.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.ChangJingHongBaoAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.ChangJingHongBaoModel;
import com.albetia.fullhelp.utils.RedPacketOpenDialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：场景红包列表
 */
public class ChangJingHongBaoActivity extends BaseListViewActivity<ChangJingHongBaoModel> {

    private TextView textView;
    /**
     * Message what value for the password check reply; it must differ from OPEN_RED_PACKET because
     * processHandlerMsg switches on both in the same handler.
     */
    private final int GET_DATA = 111;
    private EditText editText;
    private Context context;
    private HHTipUtils tipUtils;
    /**
     * Busy flag shared by getData and openRedPacket: while either request is pending, a new
     * password check or open request is ignored, and only processHandlerMsg clears it.
     */
    private boolean getData = false;
    /**
     * True while a red packet dialog is shown; set in lingHongBao and cleared by the dialog's
     * second listener or by a final outcome in processHandlerMsg.
     */
    private boolean hong = false;
    private String industry_id;
    private final int OPEN_RED_PACKET = 5;//开启红包成功后通知界面显示
    /**
     * Falls back to "0" when no user is stored, both here and in onResume, so requests never send
     * an empty id.
     */
    private String userid;
    private ImageView openImageView;
    private AnimationDrawable animationDrawable;

    @Override
    protected void loadActivityInfo() {
        context = getPageContext();
        tipUtils = HHTipUtils.getInstance();

        // industry_id is read once here and sent with every list page request.
        industry_id = UserInfoUtils.getUserInfo(context, "industry_id");
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.chang_jing_hong_bao);
        }
        setPageTitle(title);
        userid = UserInfoUtils.getUserID(context);
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
        // addHeader is an inherited flag; addListViewHeader sets it back to false when it inflates
        // the header.
        addHeader = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is read again on each resume so that a user id stored while this page was in the
        // background is used by later requests.
        userid = UserInfoUtils.getUserID(getPageContext());
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
    }

    @Override
    protected void addListViewHeader() {
        addHeader = false;
        View view = View.inflate(context, R.layout.include_chang_jing, null);

        editText = (EditText) getViewByID(view, R.id.et_chang_jing);
        textView = (TextView) getViewByID(view, R.id.tv_chang_jing_que);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is read only when UserInfoUtils.deng returns true, and a blank or
                // all-space entry shows a prompt instead of sending a request.
                if (UserInfoUtils.deng(getPageContext())) {
                    String kou_ling = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(kou_ling)) {
                        tipUtils.showToast(context, R.string.shu_ru_kou_ling);
                    } else {
                        getData(kou_ling);
                    }
                }
            }
        });
        getPageListView().addHeaderView(view);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    protected List<ChangJingHongBaoModel> getListDataInThread(int pageIndex) {
        // pageIndex is sent as text together with industry_id; on any response code other than 100
        // this method returns null instead of a list.
        String data = MainDataManager.passwordredlist(pageIndex + "", industry_id);
        // Stores the response code in the inherited code field before the reply is parsed.
        code = JsonParse.getResponceCode(data);
        List<ChangJingHongBaoModel> list = null;
        if (code == 100) {
            list = HHModelUtils.getModelList("code", "result", ChangJingHongBaoModel.class, data, true);
        }
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<ChangJingHongBaoModel> list) {
        return new ChangJingHongBaoAdapter(context, list);
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    protected void onShareFinishListener(int code, int type) {

    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> selectList) {

    }

    /**
     * Sends the trimmed password and userid off the main thread; the reply message carries the
     * response code in arg1 and the password_red_id read from the result in obj.
     */
    private void getData(final String kou_ling) {
        if (!getData) {
            getData = true;
            tipUtils.showProgressDialog(context, R.string.waiting);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String data = MainDataManager.authenticationpassword(kou_ling,userid);
                    final int code = JsonParse.getResponceCode(data);
                    Message msg = getHandler().obtainMessage();
                    msg.what = GET_DATA;
                    String id = JsonParse.getResult(data, "result", "password_red_id");
                    msg.obj = id;
                    msg.arg1 = code;
                    sendHandlerMessage(msg);
                }
            }).start();
        }
    }

    private void lingHongBao(final String id) {
        if (!hong) {
            hong = true;
            Map<String, String> map = new HashMap<String, String>();
            // The same image, nickName and redType values go out as extras to
            // RedPacketReceiverDetailActivity when the packet is opened successfully.
            map.put("image", "logo");
            map.put("nickName", getString(R.string.app_name));
            map.put("redType", "4");
            RedPacketOpenDialogUtils.showOptionDialog(getPageContext(), map, new OnOptionDialogClickListener() {
                @Override
                public void onClick(final Dialog paramDialog, View paramView) {
                    // The clicked view is cast to an ImageView and given the opening animation,
                    // which keeps running until the OPEN_RED_PACKET reply stops it; the open
                    // request is sent only when UserInfoUtils.deng returns true.
                    openImageView = (ImageView) paramView;
                    openImageView.setImageResource(R.drawable.open_red_packet_anim);
                    animationDrawable = (AnimationDrawable) openImageView.getDrawable();
                    animationDrawable.start();
                    if (UserInfoUtils.deng(getPageContext())) {
                        openRedPacket(paramDialog, id);
                    }
                }
            }, new OnOptionDialogClickListener() {
                @Override
                public void onClick(Dialog paramDialog, View paramView) {
                    //对话框销毁时重新赋值
                    hong = false;
                }
            });
        }
    }

    /**
     * Requests the packet by id and userid in the background; on code 100 red_amount is read,
     * otherwise redMoney stays empty. The dialog travels inside the message map so the handler can
     * close it once the reply arrives.
     */
    private void openRedPacket(final Dialog dialog, final String id) {
        if (!getData) {
            getData = true;
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String data = MainDataManager.openpasswordredInfo(id, userid);
                    int code = JsonParse.getResponceCode(data);
                    String redMoney = "";
                    if (code == 100) {
                        //成功
                        redMoney = JsonParse.getResult(data, "result", "red_amount");
                    }
                    Message message = getNewHandlerMessage();
                    message.what = OPEN_RED_PACKET;
                    message.arg1 = code;
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("redMoney", redMoney);
                    map.put("dialog", dialog);
                    message.obj = map;
                    sendHandlerMessage(message);
                }
            }).start();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Runs for every message, so the progress dialog of either request is closed before its
        // reply is handled.
        tipUtils.dismissProgressDialog();
        switch (msg.what) {
            case GET_DATA:
                getData = false;
                // Example: arg1 100 opens the red packet dialog for the password_red_id in obj,
                // 103 shows already claimed, -1 or 100001 show a network error, and any other code
                // shows a wrong password.
                switch (msg.arg1) {
                    case 100:
                        //口令正确，弹出红包
                        lingHongBao(msg.obj.toString());
                        break;
                    case 103:
                        tipUtils.showToast(context, R.string.hong_bao_yi_ling_qu);
                        break;
                    case -1:
                    case 100001:
                        tipUtils.showToast(context, R.string.net_error);
                        break;
                    default:
                        tipUtils.showToast(context, R.string.kou_ling_cuo_wu);
                        break;
                }
                break;
            case OPEN_RED_PACKET:
                getData = false;
                // Stops the animation started by the dialog's open button.
                animationDrawable.stop();
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                Dialog dialog = (Dialog) map.get("dialog");
                // Codes 100, 103, 104, 105 and 107 close the dialog and clear hong; -1 and any
                // other code leave the dialog open with hong still true, so the open button can be
                // tapped again.
                switch (msg.arg1) {
                    case 100://领取成功
                        String money = (String) map.get("redMoney");
                        Intent intent = new Intent(getPageContext(), RedPacketReceiverDetailActivity.class);
                        intent.putExtra("money", money);
                        intent.putExtra("image", "logo");
                        intent.putExtra("nickName", getString(R.string.app_name));
                        intent.putExtra("redType", "4");
                        startActivity(intent);
                        dialog.dismiss();
                        hong = false;
                        break;
                    case -1://断网
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 103:
                        //活动结束
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.huo_dong_jie_shu);
                        dialog.dismiss();
                        hong = false;
                        break;
                    case 104:
                        //不是本行业 不可领取该，场景红包
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.bu_shi_ben_hang_ye);
                        dialog.dismiss();
                        hong = false;
                        break;
                    case 105:
                        //红包已抢光
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hong_bao_yi_qiang_guang);
                        dialog.dismiss();
                        hong = false;
                        break;
                    case 107:
                        //红包已领取
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hong_bao_yi_ling_qu);
                        dialog.dismiss();
                        hong = false;
                        break;
                    default:
                        //失败
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.receive_fa);
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onItemClickListener(int position) {
        // Passes the tapped item's red_advert_id as the redId extra.
        Intent intent=new Intent(getPageContext(),AdvertDetailActivity.class);
        intent.putExtra("redId",getPageDataList().get(position).getRed_advert_id());
        startActivity(intent);
    }
}
