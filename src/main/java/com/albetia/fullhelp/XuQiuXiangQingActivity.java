/*
 * Shows the detail page of one demand or notice item fetched from the server, and lets the user
 * collect it, praise it, comment on it, delete their own comments or report others', copy or dial
 * the contact details, open its video or link, and share it. Each server call runs on a new worker
 * thread. When it finishes it posts a Message whose what names the operation and whose arg1 holds
 * the response code. processHandlerMsg then applies that result on the handler to the shared model
 * and to the views. The model field is the single state that setData, the click handlers and the
 * result handler all read. The loading flag keeps comment add and delete requests from
 * overlapping.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.albetia.fullhelp.adapter.NewsCommentAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.imp.OnSendClickListener;
import com.albetia.fullhelp.model.NewsCommentModel;
import com.albetia.fullhelp.model.NoticeGalleryListModel;
import com.albetia.fullhelp.model.XuQiuXiangQingModel;
import com.albetia.fullhelp.utils.CommentDialogFragment;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.fullhelp.view.HHMultiImageView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.HHAtMostListView;

import java.util.ArrayList;

/**
 * 需求详情
 */
public class XuQiuXiangQingActivity extends HHShareActivity implements View.OnClickListener, OnSendClickListener, AdapterClickListener, AdapterView.OnItemClickListener {
    /**
     * Message.what codes that tell processHandlerMsg which background request finished; together
     * with COMMENT_COUNT_REFRESH, ADD_COMMENT, DIAN_ZAN and DELETE they must stay distinct (10 and
     * 112 to 116), or one result would be handled as another.
     */
    private final int GET_DATA = 112;//获取数据
    private final int SHOU_CANG = 113;//收藏
    private static final int COMMENT_COUNT_REFRESH = 115;
    private Context context;
    private HHTipUtils tipUtils;
    /**
     * Item identifier taken from the launching intent and sent with the fetch, collect and praise
     * requests.
     */
    private String id;
    /**
     * Current user's id, or "0" for a guest; sent with every request and compared against comment
     * owners.
     */
    private String userid;
    private int type;//1:需求 2:公示公告
    private ImageView headImgImageView, certImageView, linkImageView, videoImageView;
    private FrameLayout videoFrameLayout;
    private LinearLayout commentLinearLayout, linkLayout, wechatLinearLayout;
    private HHMultiImageView multiImageView;
    private HHAtMostListView commentListView;
    private TextView noCertTextView, nicknameTextView, timeTextView, collectTextView, wechatTextView, wechatCopyTextView, phoneTextView, phoneCopyTextView,
            addressTextView, titleTextView, contentTextView, linkTextView, praiseTextView, commentTextView, visitTextView,
            toCommentTextView, commentCountTextView;
    private int width;
    private final int ADD_COMMENT = 114;
    /**
     * True while an add-comment or delete-comment request is in flight; only the ADD_COMMENT and
     * DELETE results clear it, so a failed send still unblocks the next one.
     */
    private boolean loading = false;
    private final int DIAN_ZAN = 116;

    private static final int DELETE = 10;
    /**
     * Replaced by every getData call on its worker thread and read by setData, the click handlers
     * and processHandlerMsg; the latter mutate its collect, praise and comment-count fields in
     * place.
     */
    private XuQiuXiangQingModel model;

    @Override
    public void onPageLoad() {
        getData();
    }

    @Override
    public boolean initOnCreate() {
        // userid falls back to "0" when no user is logged in, so requests always carry some id.
        context = getPageContext();
        tipUtils = HHTipUtils.getInstance();
        userid = UserInfoUtils.getUserID(context);
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
        id = getIntent().getStringExtra("id");
        // A missing "type" extra defaults to 1, which selects the demand title; any value other
        // than 1 gets the notice title.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setPageTitle(R.string.xu_qiu_hong_bao_xiang);
        } else {
            setPageTitle(R.string.gong_shi_gong_gao_xiang);
        }
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.activity_xu_qiu, null);
        headImgImageView = (ImageView) getViewByID(view, R.id.iv_nan_info_head_img);
        certImageView = (ImageView) getViewByID(view, R.id.iv_nan_info_cert);
        noCertTextView = (TextView) getViewByID(view, R.id.tv_nan_info_not_cert);
        nicknameTextView = (TextView) getViewByID(view, R.id.tv_nan_info_nickname);
        timeTextView = (TextView) getViewByID(view, R.id.tv_nan_info_time);
        collectTextView = (TextView) getViewByID(view, R.id.tv_nan_info_collect);
        wechatLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_nan_info_wechat_num);
        wechatTextView = (TextView) getViewByID(view, R.id.tv_nan_info_wechat_num);
        wechatCopyTextView = (TextView) getViewByID(view, R.id.tv_nan_info_wechat_num_copy);
        phoneTextView = (TextView) getViewByID(view, R.id.tv_nan_info_phone);
        phoneCopyTextView = (TextView) getViewByID(view, R.id.tv_nan_info_phone_copy);
        addressTextView = (TextView) getViewByID(view, R.id.tv_nan_info_address);
        titleTextView = (TextView) getViewByID(view, R.id.tv_nan_info_title);
        contentTextView = (TextView) getViewByID(view, R.id.tv_nan_info_content);
        multiImageView = (HHMultiImageView) getViewByID(view, R.id.miv_nan_info_gallery);
        videoFrameLayout = (FrameLayout) getViewByID(view, R.id.fl_nan_info_video);
        videoImageView = (ImageView) getViewByID(view, R.id.iv_nan_info_video);
        linkLayout = (LinearLayout) getViewByID(view, R.id.ll_nan_info_link);
        linkImageView = (ImageView) getViewByID(view, R.id.iv_nan_info_link);
        linkTextView = (TextView) getViewByID(view, R.id.tv_nan_info_link);
        praiseTextView = (TextView) getViewByID(view, R.id.tv_nan_info_praise);
        commentTextView = (TextView) getViewByID(view, R.id.tv_nan_info_comment);
        visitTextView = (TextView) getViewByID(view, R.id.tv_nan_info_visit);
        commentLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_nan_info_comment);
        commentListView = (HHAtMostListView) getViewByID(view, R.id.lv_nan_info_comment);
        return view;
    }

    @Override
    public void initValues() {
        // Builds the bottom bar with the comment input and comment count, and turns the top bar's
        // "more" area into a share button whose clicks go to onClick. The count is read from
        // model, so this relies on model already holding the fetched detail.
        View bottomView = View.inflate(getPageContext(), R.layout.bottom_news_info, null);
        toCommentTextView = (TextView) getViewByID(bottomView, R.id.tv_input);
        commentCountTextView = (TextView) getViewByID(bottomView, R.id.tv_news_comment_count);
        commentCountTextView.setVisibility(View.VISIBLE);
        commentCountTextView.setText(model.getComment_count());
        getBaseBottomLayout().addView(bottomView);
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        manager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.share, 0);
        manager.getMoreLayout().setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the id on every resume, so that after returning from LoginActivity the next
        // request carries the new user's id instead of "0".
        userid = UserInfoUtils.getUserID(getPageContext());
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
    }

    @Override
    public void initListeners() {
        collectTextView.setOnClickListener(this);
        wechatCopyTextView.setOnClickListener(this);
        phoneTextView.setOnClickListener(this);
        phoneCopyTextView.setOnClickListener(this);
        praiseTextView.setOnClickListener(this);
        videoFrameLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        toCommentTextView.setOnClickListener(this);
        commentCountTextView.setOnClickListener(this);
        commentListView.setOnItemClickListener(this);
    }

    /**
     * 获取数据
     */
    private void getData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread because the request blocks; the raw response is logged
                // before parsing.
                String data = MainDataManager.demandnoticeinfo(id, userid);
                Log.i("devlog", "data--" + data);
                // model is assigned before the message is sent, so when GET_DATA is handled the
                // parsed result is already in place.
                model = HHModelUtils.getModel("code", "result", XuQiuXiangQingModel.class, data, true);
                // The response code decides the page state in the GET_DATA branch: 100 fills the
                // page, 101 shows no data, and anything else shows failure.
                int code = JsonParse.getResponceCode(data);
                Message msg = getHandler().obtainMessage();
                msg.what = GET_DATA;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 获取数据成功后加载
     */
    private void setData() {
        // Called only after a GET_DATA code of 100, and it overwrites every visible field from
        // model, so a reload fully refreshes the page.
        GlideImageUtils.getInstance().loadCircleImage(getPageContext(), R.drawable.default_head, model.getHead_image(), headImgImageView);
        //设置认证状态
        if ("2".equals(model.getUser_type())) {
            if ("1".equals(model.getIs_cert())) {
                certImageView.setVisibility(View.VISIBLE);
                noCertTextView.setVisibility(View.GONE);
            } else {
                noCertTextView.setVisibility(View.VISIBLE);
                certImageView.setVisibility(View.GONE);
            }
        } else {
            noCertTextView.setVisibility(View.GONE);
            certImageView.setVisibility(View.GONE);
        }
        nicknameTextView.setText(model.getMerchant_name());
        // Levels "1" to "5" put the matching badge to the right of the name; any other value
        // leaves the name's drawables unchanged.
        switch (model.getLevel_value()) {
            case "1":
                nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_1, 0);
                break;
            case "2":
                nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_2, 0);
                break;
            case "3":
                nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_3, 0);
                break;
            case "4":
                nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_4, 0);
                break;
            case "5":
                nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_5, 0);
                break;
            default:
                break;
        }

        timeTextView.setText(model.getAdd_time());
        //设置收藏
        if ("1".equals(model.getIs_collect())) {
            collectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.need_info_collected, 0, 0);
        } else {
            collectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.need_info_collect, 0, 0);
        }
        // The whole WeChat row is hidden when no number is present, which also hides its copy
        // button.
        if (!TextUtils.isEmpty(model.getWechat_num())) {//微信号
            wechatLinearLayout.setVisibility(View.VISIBLE);
            wechatTextView.setText(getString(R.string.wechat_num) + "：" + model.getWechat_num());
        } else {
            wechatLinearLayout.setVisibility(View.GONE);
        }
        phoneTextView.setText(getString(R.string.contact_tel) + "：" + model.getDemand_notice_tel());
        addressTextView.setText(getString(R.string.contact_address) + "：" + model.getAddress_detail());
        //设置标题和内容
        titleTextView.setText(model.getDemand_notice_name());
        contentTextView.setText(model.getDemand_notice_content());
        //设置图片或视频或链接
        String demand_class = model.getDemand_class();//0：图文 1：视频 2：链接
        switch (demand_class) {
            case "0":
                videoFrameLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                // A null or empty gallery hides the image grid instead of passing an empty list to
                // it.
                if (model.getDemand_notice_gallery() == null || model.getDemand_notice_gallery().size() <= 0) {
                    multiImageView.setVisibility(View.GONE);
                } else {
                    multiImageView.setVisibility(View.VISIBLE);
                    // Gallery width is the screen width minus 50 dp. For example, on a 1080 px
                    // screen at density 3 this is 1080 − 150 = 930 px.
                    int width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50);
                    multiImageView.setList(model.getDemand_notice_gallery(), width);
                }
                break;
            case "1":
                multiImageView.setVisibility(View.GONE);
                videoFrameLayout.setVisibility(View.VISIBLE);
                linkLayout.setVisibility(View.GONE);
                // For video items only the cover image is shown here; tapping the frame opens
                // playback through onClick.
                GlideImageUtils.getInstance().loadRoundImage(getPageContext(), R.drawable.default_img_4_5, model.getVideo_img(), videoImageView);
                break;
            case "2":
                multiImageView.setVisibility(View.GONE);
                videoFrameLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.VISIBLE);
                linkTextView.setText(model.getLink_title());
                break;
            default:
                multiImageView.setVisibility(View.GONE);
                videoFrameLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                break;
        }

        //点赞评论浏览
        if ("1".equals(model.getIs_praise())) {
            praiseTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.need_list_praised, 0, 0, 0);
        } else {
            praiseTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.need_list_praise, 0, 0, 0);
        }
        String praiseCount = model.getPraise_count();
        // A count that TurnsUtils.getInt turns into its fallback 0 is displayed as "0" rather than
        // the raw server text.
        if (TurnsUtils.getInt(model.getPraise_count(), 0) == 0) {
            praiseCount = "0";
        }
        praiseTextView.setText(String.format(getString(R.string.zan), praiseCount));
        //评论数量
        String commentCount = model.getComment_count();
        // Uses <= 0, so a negative comment count is also shown as "0".
        if (TurnsUtils.getInt(model.getComment_count(), 0) <= 0) {
            commentCount = "0";
        }
        commentTextView.setText(String.format(getString(R.string.pinglun), commentCount));

        //设置浏览量
        String visit = model.getVisit_time();
        if (TurnsUtils.getInt(model.getVisit_time(), 0) == 0) {
            visit = "0";
        }
        if (TurnsUtils.getInt(model.getVisit_time(), 0) == 0) {
            visit = "0";
        }
        // Visit count is formatted the same way as the praise count, with "0" for a value that
        // converts to 0.
        visitTextView.setText(String.format(getString(R.string.liu_lan), visit));
        //评论列表
        if (model.getComment_list() != null && model.getComment_list().size() > 0) {
            commentLinearLayout.setVisibility(View.VISIBLE);
            // The list is rebuilt from the fresh model on every setData, which is how deletions
            // and new comments appear after onPageLoad.
            NewsCommentAdapter adapter = new NewsCommentAdapter(getPageContext(), model.getComment_list(), this, true);
            adapter.setFrom(1);
            commentListView.setAdapter(adapter);
        } else {
            commentLinearLayout.setVisibility(View.GONE);
        }
    }

/*
     * 展示删除评论对话框
     */

    private void showDeleteDialog(final int position) {
        // Only the confirm button has a listener; it closes the dialog before starting the delete,
        // and no second listener is passed.
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.be_sure_to_delete), new OnOptionDialogClickListener() {

            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                delete(position);
            }
        }, null);
    }

    /**
     * Shows a progress dialog that processHandlerMsg dismisses, then sends the current is_collect
     * value with the request. The result code then says whether the item was collected (100) or
     * un-collected (105).
     */
    private void shouCang() {
        tipUtils.showProgressDialog(context, R.string.waiting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = MainDataManager.collectupdate(userid, id, model.getIs_collect());
                int code = JsonParse.getResponceCode(data);
                Message msg = getHandler().obtainMessage();
                msg.what = SHOU_CANG;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 点赞
     */
    private void dianZan() {
        // Works like shouCang: the current is_praise value goes to the server, and the
        // SHOU_CANG-style codes 100 and 105 in the DIAN_ZAN branch tell praise from un-praise.
        tipUtils.showProgressDialog(context, R.string.waiting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = MainDataManager.praiseupdate(id, userid, model.getIs_praise());
                int code = JsonParse.getResponceCode(data);
                Message msg = getHandler().obtainMessage();
                msg.what = DIAN_ZAN;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 添加评论
     *
     * @param content
     */
    private void addComment(final String content) {
        // While a comment request is running, another send only shows the progress dialog again
        // and returns, so at most one add or delete is in flight at a time.
        if (loading) {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), com.albetia.fullhelp.R.string.fa_bu_ping_lun);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), com.albetia.fullhelp.R.string.fa_bu_ping_lun);
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The comment targets model's demand_notice_id, not the id extra, so it needs a
                // loaded model.
                String result = MainDataManager.adddemandnoticecomment("0", content, "0", "0", model.getDemand_notice_id(),
                        userid);
                int code = JsonParse.getResponceCode(result);
                Message msg = getHandler().obtainMessage();
                msg.what = ADD_COMMENT;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    //删除评论
    private void delete(final int position) {
        // Shares the loading flag with addComment; a delete tapped while another request runs is
        // ignored without a message.
        if (!loading) {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
            loading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The position is resolved against model's comment list on the worker thread,
                    // so it refers to the list as currently loaded.
                    String result = MainDataManager.delreply(model.getComment_list().get(position).getComment_id(), userid);
                    int code = JsonParse.getResponceCode(result);
                    Message msg = getHandler().obtainMessage();
                    msg.what = DELETE;
                    msg.arg1 = code;
                    sendHandlerMessage(msg);
                }
            }).start();

        }
    }

    public void onClickCopy(String copyContent) {
        // Puts the text on the system clipboard as a plain-text clip labelled "text", then
        // confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager)
                this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        myClip = ClipData.newPlainText("text", copyContent);
        clipboard.setPrimaryClip(myClip);
        HHTipUtils.getInstance().showToast(getPageContext(), com.albetia.fullhelp.R.string.copy_success);
    }

    @Override
    public void onAdapterClick(final int position, View view) {
        // Guests are sent to the login screen instead of acting on the comment.
        if (!UserInfoUtils.isLogin(getPageContext())) {
            Intent intent = new Intent(getPageContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            //自己的评论可删除，他人的评论可举报
            switch (view.getId()) {
                case R.id.tv_comment_delete:
                    // Ownership is decided by comparing the comment's user_id with the current
                    // userid. A match offers deletion; any other comment opens the report screen
                    // with that comment's id.
                    if (model.getComment_list().get(position).getUser_id().equals(userid)) {
                        showDeleteDialog(position);
                    } else {
                        Intent intent = new Intent(getPageContext(), JuBaoActivity.class);
                        intent.putExtra("id", model.getComment_list().get(position).getComment_id());
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSendClick(Bundle bundle) {
        // Called by CommentDialogFragment, which receives this activity through
        // setSendClickListener in onClick; the typed text is under the "content" key.
        addComment(bundle.getString("content"));
    }

    //展示评论详情

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail of the tapped comment; position indexes model.getComment_list()
        // directly.
        Intent intent = new Intent(getPageContext(), NewsCommentDetailActivity.class);
        intent.putExtra("id", model.getComment_list().get(position).getComment_id());
        startActivity(intent);
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> photoList) {
    }

    @Override
    protected void onShareFinishListener(int type, int state) {
        // Closes any progress dialog once sharing reports back, whatever the share type or state.
        HHTipUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // Single click dispatcher for the views wired in initListeners and for the top bar's share
        // area set in initValues.
        switch (v.getId()) {
            case R.id.tv_nan_info_collect:
                // The collect request is only sent when UserInfoUtils.deng returns true; the same
                // gate applies to praising below.
                if (UserInfoUtils.deng(getPageContext())) {
                    shouCang();
                }
                break;
            case R.id.tv_nan_info_wechat_num_copy:
                // Copy and dial actions do nothing when the value is empty, so no blank text
                // reaches the clipboard or dialer.
                if (!TextUtils.isEmpty(model.getWechat_num())) {
                    onClickCopy(model.getWechat_num());
                }
                break;
            case R.id.tv_nan_info_phone:
                if (!TextUtils.isEmpty(model.getDemand_notice_tel())) {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to place the call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getDemand_notice_tel()));
                    startActivity(callIntent);
                }
                break;
            case R.id.tv_nan_info_phone_copy:
                if (!TextUtils.isEmpty(model.getDemand_notice_tel())) {
                    onClickCopy(model.getDemand_notice_tel());
                }
                break;
            case R.id.fl_nan_info_video:
                CommonUtils.startVedio (getPageContext(), model.getLink_url (), model.getLink_title ());
                break;
            case R.id.ll_nan_info_link:
                Intent intent = new Intent(getPageContext(), WebViewActivity.class);
                intent.putExtra("url", model.getLink_url());
                intent.putExtra("title", model.getLink_title());
                startActivity(intent);
                break;
            case R.id.tv_nan_info_praise:
                if (UserInfoUtils.deng(getPageContext())) {
                    dianZan();
                }
                break;
            case R.id.tv_input://输入栏
                if (!UserInfoUtils.isLogin(getPageContext())) {
                    //跳转登录界面
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(getPageContext(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("hint", getString(com.albetia.fullhelp.R.string.hint_comment));
                    bundle.putBoolean("tu", false);
                    // The dialog gets the hint text and a "tu" flag of false; its send button
                    // calls back into onSendClick.
                    CommentDialogFragment commentDialogFragment = CommentDialogFragment.newInstance(bundle);
                    commentDialogFragment.setSendClickListener(this);
                    commentDialogFragment.show(getSupportFragmentManager(), "tag");
                }
                break;
            case R.id.tv_news_comment_count://更多评论
                Intent commentListIntent = new Intent(getPageContext(), NewsCommentListActivity.class);
                // The full model is handed to the comment list screen, started with the
                // COMMENT_COUNT_REFRESH request code.
                commentListIntent.putExtra("model", model);
                startActivityForResult(commentListIntent, COMMENT_COUNT_REFRESH);
                break;
            case R.id.hh_ll_top_more:
                final HHShareModel shareModel = new HHShareModel();
                // Title and description come from the server's share fields; the image depends on
                // demand_class as chosen below.
                shareModel.setTitle(model.getShare_title());
                shareModel.setDescription(model.getShare_content());
                switch (model.getDemand_class()) {
                    case "0":
                        if (model.getDemand_notice_gallery() != null && model.getDemand_notice_gallery().size() > 0) {
                            // Image posts share the first gallery thumbnail, or the app logo
                            // bitmap when there is no gallery.
                            shareModel.setImageUrl(model.getDemand_notice_gallery().get(0).getThumb_img());
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.logo);
                            if (bitmap != null) {
                                shareModel.setThumpBitmap(bitmap);
                            }
                        }
                        break;
                    case "1":
                        try {
                            // The video cover is loaded asynchronously, and the share image is
                            // only set inside the callback. There, CommonUtils.modifyLogo combines
                            // the cover with the play icon; if that returns null, the cover URL is
                            // used instead.
                            Glide.with(getPageContext()).load(model.getVideo_img()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                    if (resource != null) {
                                        Bitmap playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jz_play_normal);
                                        Bitmap bitmap = CommonUtils.modifyLogo(resource, playBitmap);
                                        if (bitmap == null) {
                                            shareModel.setImageUrl(model.getVideo_img());
                                        } else {
                                            shareModel.setThumpBitmap(bitmap);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // If the Glide request throws while being set up, the share falls back
                            // to the cover URL.
                            shareModel.setImageUrl(model.getVideo_img());
                        }
                        break;
                    case "2":
                        // Link posts always use the fixed link icon. Classes other than "0", "1"
                        // and "2" set no image at all.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.need_and_notice_link);
                        if (bitmap != null) {
                            shareModel.setThumpBitmap(bitmap);
                        }
                        break;
                }
                // The share link is set for every content class before the share window opens.
                shareModel.setLinkUrl(model.getShare_url());
                showShareWindow(shareModel);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs on the handler for every result, and first closes any progress dialog that a
        // request opened.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case ADD_COMMENT:
                // Cleared before the code is checked, so the next comment can be sent whether this
                // one succeeded or failed.
                loading = false;
                switch (msg.arg1) {
                    case -1:
                        tipUtils.showToast(context, R.string.net_error);
                        break;
                    case 100:
                        tipUtils.showToast(context, R.string.ping_lun_cheng_gong);
                        //设置评论列表
                        CommentDialogFragment.newInstance().dismiss();
                        // After a successful comment the page reloads, and the counters are also
                        // bumped at once; for example, a count of "3" becomes "4" in both the
                        // stats row and the bottom badge.
                        onPageLoad();
                        //评论加1
                        int count = TurnsUtils.getInt(model.getComment_count(), 0);
                        model.setComment_count(String.valueOf(count + 1));
                        commentTextView.setText(String.format(getString(com.albetia.fullhelp.R.string.pinglun), model.getComment_count()));
                        commentCountTextView.setText(model.getComment_count());
                        break;
                    default:
                        tipUtils.showToast(context, R.string.ping_lun_shi_bai);
                        break;
                }
                break;
            case DIAN_ZAN:
                switch (msg.arg1) {
                    case -1:
                    // For praise and collect, both -1 and 100001 are treated as a network error.
                    case 100001:
                        tipUtils.showToast(context, R.string.net_error);
                        break;
                    case 100://点赞成功
                        tipUtils.showToast(context, R.string.praise_su);
                        model.setIs_praise("1");
                        // Code 100 means the item is now praised: the flag becomes "1" and the
                        // count goes up by one, so "7" becomes "8". The icon switches to the
                        // praised state.
                        int praise = TurnsUtils.getInt(model.getPraise_count(), 0);
                        model.setPraise_count(String.valueOf(praise + 1));
                        praiseTextView.setText(String.format(getString(R.string.zan), model.getPraise_count()));
                        praiseTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.need_list_praised, 0, 0, 0);
                        // Announces the praise change through a local broadcast to any receivers
                        // in this process; "need_praise" below is the cancel counterpart.
                        LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(new Intent("need_praised"));
                        break;
                    case 101:
                        tipUtils.showToast(context, R.string.praise_fa);
                        break;
                    case 104:
                        tipUtils.showToast(context, R.string.praise_cancel_fa);
                        break;
                    case 105:
                        tipUtils.showToast(context, R.string.praise_cancel_su);
                        model.setIs_praise("0");
                        int cancelledPraise = TurnsUtils.getInt(model.getPraise_count(), 0);
                        // Code 105 means the praise was cancelled: the flag becomes "0" and the
                        // count goes down by one, so "8" becomes "7".
                        model.setPraise_count(String.valueOf(cancelledPraise - 1));
                        praiseTextView.setText(String.format(getString(R.string.zan), model.getPraise_count()));
                        praiseTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.need_list_praise, 0, 0, 0);
                        LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(new Intent("need_praise"));
                        break;
                    default:
                        tipUtils.showToast(context, R.string.operation_failed);
                        break;
                }
                break;
            case DELETE:
                loading = false;
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), getString(com.albetia.fullhelp.R.string.net_error));
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), getString(com.albetia.fullhelp.R.string.del_su));
                        // A successful delete reloads the whole page, which rebuilds the comment
                        // list and its counts from the server.
                        onPageLoad();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), getString(com.albetia.fullhelp.R.string.del_fa));
                        break;
                }
                break;
            case GET_DATA:
                switch (msg.arg1) {
                    case 100:
                        // The load state changes before setData fills the views for code 100; for
                        // 101 and other codes, model's contents are never shown.
                        changeLoadState(HHLoadState.SUCCESS);
                        setData();
                        break;
                    case 101:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                    default:
                        changeLoadState(HHLoadState.FAILED);
                        break;

                }
                break;
            case SHOU_CANG:
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        tipUtils.showToast(context, R.string.net_error);
                        break;
                    case 100:
                        tipUtils.showToast(context, R.string.collect_su);
                        // Collect results update only the flag and icon in place. 100 means
                        // collected and 105 means un-collected, mirroring the praise codes.
                        model.setIs_collect("1");
                        collectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.need_info_collected, 0, 0);
                        break;
                    case 101:
                        tipUtils.showToast(context, R.string.collect_fa);
                        break;
                    case 104:
                        tipUtils.showToast(context, R.string.collect_cancel_fa);
                        break;
                    case 105:
                        tipUtils.showToast(context, R.string.collect_cancel_su);
                        model.setIs_collect("0");
                        collectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.need_info_collect, 0, 0);
                        break;
                    default:
                        tipUtils.showToast(context, R.string.operation_failed);
                        break;
                }
                break;
        }
    }
}
