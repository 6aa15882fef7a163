/*
 * Shows one picture news item as a swipeable gallery with a page counter and a caption for each
 * image, plus a top-bar button that collects or uncollects the item. The item is fetched on a
 * background thread that stores the parsed model in a field and posts GET_DATA, and the reply's
 * code sets the page's load state. setData then fills the gallery from that model and picks the
 * collect icon from its is_collect flag. The collect button posts SHOU_CANG, and the reply's code
 * decides the toast and whether the icon switches to collected or not collected.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.NewsGalleryListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.NewsInfoModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.utils.view.scaleimage.ScaleViewPager;

/**
 * 图片资讯
 *
 */
public class TuPianZiXunActivity extends HHBaseDataActivity implements View.OnClickListener {
    private final int GET_DATA = 111;
    private final int SHOU_CANG = 113;
    /**
     * Both are taken from the launching intent; id is also the item sent with collect requests.
     */
    private String id,info_id; //资讯id
    private Context context;
    private ScaleViewPager viewPager;// 包含所有图片
    private TextView descTextView;// 图片序列号1/5
    private TextView jieText;// 图片介绍
    private HHTipUtils tipUtils;
    private String userid;
    private NewsInfoModel model;
    private TextView moreText;
    @Override
    public void onPageLoad() {
        getData();
    }

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.zi_xun_xiang_qing);
        context = getPageContext();
        tipUtils = HHTipUtils.getInstance();
        id = getIntent().getStringExtra("id");
        info_id = getIntent().getStringExtra("info_id");
        userid = UserInfoUtils.getUserID(context);
        // A missing user id is sent as "0" to the server.
        if(TextUtils.isEmpty(userid))
            userid = "0";
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_tu_pian_zi_xun, null);
        viewPager = (ScaleViewPager) getViewByID(view, R.id.svp_tu_zi_xun);
        descTextView = (TextView) getViewByID(view, R.id.tv_tu_zi_xun);
        jieText = (TextView) getViewByID(view, R.id.tv_tu_pian_jie_shao);
        return view;
    }

    @Override
    public void initValues() {
        setData();
    }
    protected void onResume() {
        super.onResume();
        // Read again on each resume so requests made after returning use the current user id, with
        // the same "0" fallback.
        userid = UserInfoUtils.getUserID(getPageContext());
        if(TextUtils.isEmpty(userid))
            userid = "0";
    }
    @Override
    public void initListeners() {
        // moreText is assigned in setData, so setData must have run before listeners are attached.
        moreText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so the counter shows position + 1; on page 2 of 5 it
                // receives 3 and 5.
                descTextView.setText(String.format(
                        getString(R.string.formate_image_num), position + 1,model.getNews_gallery_list().size()));
                jieText.setText(model.getNews_gallery_list().get(position).getImg_desc());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = MainDataManager.getNewsInfo(userid,id,info_id);
                // The model field is written on this worker thread and read later by setData and
                // the page listener through the handler path.
                model = HHModelUtils.getModel("code", "result",NewsInfoModel.class, result, true);
                int code = JsonParse.getResponceCode(result);
                Message msg = getNewHandlerMessage();
                msg.what = GET_DATA;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();

    }

    private void setData() {
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        moreText = manager.getMoreTextView();
        // "0" shows the not-collected icon; any other value shows the collected icon.
        if(model.getIs_collect().equals("0"))
            moreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shou_cang_tou, 0, 0, 0);
        else
            moreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shou_cang_cheng, 0, 0, 0);
        
        // The first image's counter and caption are filled only when the gallery has images, since
        // nothing is selected before the first swipe.
        viewPager.setAdapter(new NewsGalleryListAdapter(model.getNews_gallery_list(),context));
        if(model.getNews_gallery_list().size() >0) {
            descTextView.setText(String.format(getString(R.string.formate_image_num), 1,model.getNews_gallery_list().size()+""));
            jieText.setText(model.getNews_gallery_list().get(0).getImg_desc());
        }
    }

    private void shouCang(){
        tipUtils.showProgressDialog(context, R.string.waiting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The item id and current user id go with the request; the same call serves both
                // collect and uncollect, as the reply codes below show.
                String result = MainDataManager.collectdemandnoticeinfo(userid,id,"2");//2-图文资讯
                int code = JsonParse.getResponceCode(result);
                Message msg = getHandler().obtainMessage();
                msg.what = SHOU_CANG;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_tv_top_more:
                // The collect request is only sent when this user check passes.
                if(UserInfoUtils.deng(getPageContext())){
                    shouCang();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case GET_DATA:
                // 100 means the item loaded, 101 that there is no data, and any other code
                // including -1 that loading failed.
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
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
                // Closes the dialog opened by shouCang before any toast is shown.
                tipUtils.dismissProgressDialog();
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        tipUtils.showToast(context, R.string.net_error);
                        break;
                    // 100 means the item is now collected and 103 that it was uncollected, so the
                    // icon follows the server's answer rather than a local toggle.
                    case 100:
                        tipUtils.showToast(context, R.string.collect_su);
                        moreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shou_cang_cheng, 0, 0, 0);
                        break;
                    case 101:
                        tipUtils.showToast(context, R.string.collect_fa);
                        break;
                    case 103:
                        tipUtils.showToast(context, R.string.collect_cancel_su);
                        moreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shou_cang_tou, 0, 0, 0);
                        break;
                    case 104:
                        tipUtils.showToast(context, R.string.collect_cancel_fa);
                        break;
                    default:
                        tipUtils.showToast(context, R.string.operation_failed);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
