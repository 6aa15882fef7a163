/*
 * Shows either demand red packets or public notices (intent extra "type", 1 or 2) as a tab strip
 * of industries, with one list fragment per tab. onPageLoad starts a background fetch that stores
 * the result in the shared model field and posts GET_DATA. processHandlerMsg turns the response
 * code into a load state. initValues reads model to build the tabs, the fragments and the promo
 * image, so it depends on the fetch having filled model. Tab taps move the pager and page swipes
 * select the tab, and both paths end in setTableSelect, which recolors the custom tab views.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.TableFragmentAdapter;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.frag.NeedAndNoticeListFragment;
import com.albetia.fullhelp.model.IndustryListModel;
import com.albetia.fullhelp.model.XuQiuGongGaoModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求红包和公示公告
 */
public class NeedRedPackageActivity extends HHBaseDataActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    /**
     * what value of the single message posted by the fetch thread.
     */
    private static final int GET_DATA = 0;//获取需求
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Both lists are indexed like the tabs, with index 0 being the "all" tab.
     */
    private List<TextView> tabTextViewList;//tab点击的view集合
    private List<View> tabLineViewList;//tab下划线view集合
    private List<Fragment> fragmentList;
    private RelativeLayout guangRelativeLayout;
    private ImageView chaImage, guangImage;
    private XuQiuGongGaoModel model;

    @Override
    public boolean initOnCreate() {
        //确定主题
        int type = getIntent().getIntExtra("type", 1);//1需求红包;2公示公告
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            //如果上个页面没有主题传递过来，则自己选择
            if (type == 1) {
                title = getString(R.string.xu_qiu_hong_bao);
            } else {
                title = getString(R.string.gong_shi_gong_gao);
            }
        }
        setPageTitle(title);

        // The add button is shown unless the user's type is 2 and this is a demand page; for
        // example, user type 2 on a notice page (type 2) still gets it.
        if (TurnsUtils.getInt(UserInfoUtils.getUserInfo(getPageContext(), "user_type"), 0) != 2 || 1 != getIntent().getIntExtra("type", 1)) {
            HHDefaultTopViewManager topManager = (HHDefaultTopViewManager) getTopManager()
                    .getAvalibleManager();
            TextView moreTextView = topManager.getMoreTextView();
            moreTextView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.xu_qiu_tian_jia, 0, 0, 0);
            moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    //进入发布界面
                    if (UserInfoUtils.deng(getPageContext())) {
                        Intent intent = new Intent(getPageContext(), FaBuActivity.class);
                        intent.putExtra("fa_bu", true);
                        // The publish screen receives the same type as this page, so a notice page
                        // publishes a notice.
                        intent.putExtra("type", getIntent().getIntExtra("type", 1));
                        startActivityForResult(intent, 101);
                    }

                }
            });
        }
        return false;

    }

    @Override
    public void onPageLoad() {
        getDemandNoticeListFour();
    }

    @Override
    public View initView() {
        View view = View
                .inflate(getPageContext(), R.layout.activity_need_and_notice, null);
        tabLayout = getViewByID(view, R.id.tl_need_notice_tab);
        viewPager = getViewByID(view, R.id.vp_need_notice_page);
        guangRelativeLayout = getViewByID(view, R.id.rl_xu_qiu_guang);
        chaImage = getViewByID(view, R.id.iv_xu_qiu_cha);
        guangImage = getViewByID(view, R.id.iv_xu_qiu_guang);
        return view;
    }

    @Override
    public void initValues() {
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE)
                .loadImage(R.drawable.default_img_4_5, model.getThumb_img(),
                        guangImage);
        //获取行业分类的数据
        ArrayList<IndustryListModel> classList = model.getIndustry_list();
        fragmentList = new ArrayList<Fragment>();
        // A null industry list is treated as empty, which leaves a single "all" tab.
        if (classList == null) {
            classList = new ArrayList<IndustryListModel>();
        }
        ArrayList<String> tabList = new ArrayList<String>();
        tabTextViewList = new ArrayList<TextView>();
        tabLineViewList = new ArrayList<View>();
        // 添加tab
        for (int i = 0; i < classList.size(); i++) {
            tabList.add(classList.get(i).getIndustry_name());
        }
        //添加全部
        tabList.add(0, getString(R.string.quan_bu));

        //显示数据
        for (int i = 0; i < tabList.size(); i++) {
            View view = View.inflate(getPageContext(), R.layout.item_need_notice_class, null);
            TextView tabTextView = getViewByID(view, R.id.tv_need_notice_type);
            View tabLineView = getViewByID(view, R.id.v_need_notice_line);
            tabTextView.setText(tabList.get(i));
            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            tabTextViewList.add(tabTextView);
            tabLineViewList.add(tabLineView);
            // The first tab starts highlighted; setTableSelect below moves the highlight to the
            // chosen index.
            if (i == 0) {
                tabTextViewList.get(i).setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                tabLineViewList.get(i).setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.main_base_color));
            } else {
                tabTextViewList.get(i).setTextColor(ContextCompat.getColor(getPageContext(), R.color.gray_text));
                tabLineViewList.get(i).setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.white));
            }
        }
        //添加fragment
        //添加全部行业的model
        IndustryListModel industryListModel = new IndustryListModel();
        industryListModel.setChecked(false);
        industryListModel.setIndustry_id("0");
        industryListModel.setIndustry_name(getString(R.string.quan_bu));
        industryListModel.setIs_new("0");
        classList.add(0, industryListModel);

        // The industry_id extra picks the starting tab; when it is absent or empty, "0" selects
        // the "all" entry.
        String industry_id = getIntent().getStringExtra("industry_id");
        if (TextUtils.isEmpty(industry_id)) {
            industry_id = "0";
        }
        int index = 0;
        for (int i = 0; i < classList.size(); i++) {
            NeedAndNoticeListFragment fragment = new NeedAndNoticeListFragment();
            Bundle args = new Bundle();
            args.putString("industry_id", classList.get(i).getIndustry_id());
            args.putString("region_id", getIntent().getStringExtra("region_id"));
            args.putInt("type", getIntent().getIntExtra("type", 1));
            fragment.setArguments(args);
            fragmentList.add(fragment);
            // When no id matches, index stays 0; when several match, the last one wins.
            if (industry_id.equals(classList.get(i).getIndustry_id())) {
                index = i;
            }
        }

        TableFragmentAdapter adapter = new TableFragmentAdapter(
                getSupportFragmentManager(), fragmentList);
        // The 10dp gap between pages is converted to pixels for the current screen density.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        // The offscreen limit equals the tab count, so the pager keeps every fragment alive
        // instead of recreating it on swipe.
        viewPager.setOffscreenPageLimit(tabList.size());
        viewPager.setAdapter(adapter);
        tabLayout.getTabAt(index).select();
        viewPager.setCurrentItem(index);
        setTableSelect(index);
        // Scrolls to the tab just before the selected one, so the selected tab is not flush with
        // the left edge; index 3 scrolls past the first two industry names.
        if (index > 0) {
            recomputeTlOffset1(index - 1);
        } else {
            recomputeTlOffset1(0);
        }

    }

    /**
     * Turns the dp estimate into pixels using the display density, then scrolls inside post so the
     * scroll runs after the tab strip has been laid out.
     */
    private void recomputeTlOffset1(int i) {
        if (tabLayout.getTabAt(i) != null) {
            final int width = (int) (getTablayoutOffsetWidth(i) * getPageContext()
                    .getResources().getDisplayMetrics().density);
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.smoothScrollTo(width, 0);
                }
            });

        }
    }

    /**
     * Estimates the width in dp of the first i names in the model's industry list at 14 per
     * character plus 12 per tab. For example, names "ab" and "cde" with i = 2 give 5 * 14 + 24 =
     * 94.
     */
    private int getTablayoutOffsetWidth(int i) {
        String str = "";
        for (int j = 0; j < i; j++) {
            str += model.getIndustry_list().get(j).getIndustry_name();
        }
        return (int) (str.length() * 14 + 12 * i);
    }

    @Override
    public void initListeners() {
        chaImage.setOnClickListener(this);
        guangImage.setOnClickListener(this);
        tabLayout.setOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    private void getDemandNoticeListFour() {
        String userid = UserInfoUtils.getUserID(getPageContext());
        // A logged-out user with an empty id is sent to the server as "0".
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
        final String userId = userid;
        final int type = getIntent().getIntExtra("type", 1);
        final String region_id = getIntent().getStringExtra("region_id");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = MainDataManager.demandnoticelistfour(userId,
                        region_id, "0", "1", type + "");
                // model is assigned on the worker thread before the message is posted, so the UI
                // side reads this fetch's result.
                model = HHModelUtils.getModel("code", "result",
                        XuQiuGongGaoModel.class, json, true);
                int code = JsonParse.getResponceCode(json);
                Message message = getNewHandlerMessage();
                message.what = GET_DATA;
                message.arg1 = code;
                sendHandlerMessage(message);

            }
        }).start();
    }

    @Override
    public void onTabSelected(TabLayout.Tab arg0) {
        // A tab tap moves the pager to the same position and recolors the tabs.
        viewPager.setCurrentItem(arg0.getPosition());
        setTableSelect(arg0.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab arg0) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // A page swipe selects the matching tab, so the tab strip and the pager stay on the same
        // index.
        tabLayout.getTabAt(arg0).select();
        setTableSelect(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Only the tab at position gets dark text and the main-color underline; every other tab gets
     * gray text and a white line.
     */
    private void setTableSelect(int position) {
        for (int i = 0; i < tabTextViewList.size(); i++) {
            if (i == position) {
                tabTextViewList.get(i).setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                tabLineViewList.get(i).setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.main_base_color));
            } else {
                tabTextViewList.get(i).setTextColor(ContextCompat.getColor(getPageContext(), R.color.gray_text));
                tabLineViewList.get(i).setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.white));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_xu_qiu_guang:
                Intent intent = new Intent(getPageContext(), YaoQingActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_xu_qiu_cha:
                // Hides the whole promo banner for this screen; the banner image itself opens
                // YaoQingActivity.
                guangRelativeLayout.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_DATA:
                switch (msg.arg1) {
                    // -1 marks the load as failed, 100 as successful, and any other code as no
                    // data.
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;

                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;

        }
    }

}
