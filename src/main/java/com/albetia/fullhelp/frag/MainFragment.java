/*
 * Builds the home screen as a list whose header holds several parts: an auto-advancing advert
 * carousel with a dot indicator, a strip of red-packet categories, a vertical news ticker and two
 * activity images, with red-packet adverts as the list rows below. getData fetches the home data
 * on a worker thread, stores it in model and posts GET_DATA. processHandlerMsg then calls setData
 * on success, which rebuilds every section from model. Scrolling fades in the top bar's
 * background, swaps its text colors and updates a first-visible-row counter. Lifecycle callbacks
 * start and stop the two PagerTask auto-advancers, and onAttach requires a host implementing
 * OnReturnClassName, which setData may hand two demand class names.
 */
package com.albetia.fullhelp.frag;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.ChangJingHongBaoActivity;
import com.albetia.fullhelp.HangYeZiXunActivity;
import com.albetia.fullhelp.HotProjectRecommendListActivity;
import com.albetia.fullhelp.JinRiHongBaoActivity;
import com.albetia.fullhelp.KeyWordsActivity;
import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.NeedRedPackageActivity;
import com.albetia.fullhelp.NewsVideoActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.TuPianZiXunActivity;
import com.albetia.fullhelp.WebViewActivity;
import com.albetia.fullhelp.XuanZeHangYeActivity;
import com.albetia.fullhelp.YaoQingActivity;
import com.albetia.fullhelp.YouXiHongBaoActivity;
import com.albetia.fullhelp.YuBaoHongBaoActivity;
import com.albetia.fullhelp.ZiXunXiangQingActivity;
import com.albetia.fullhelp.ZuiXinHuoDongActivity;
import com.albetia.fullhelp.adapter.AdvertAdapter;
import com.albetia.fullhelp.adapter.GuangBoAdapter;
import com.albetia.fullhelp.adapter.ShouYeHongBaoAdapter;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.AdvertModel;
import com.albetia.fullhelp.model.GongGaoModel;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.model.MainDataModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.PagerTask;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.view.ScrollTypeView;
import com.albetia.fullhelp.view.VerticalViewPager;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 首页
 */
public class MainFragment extends HHBaseDataFragment implements View.OnClickListener, AbsListView.OnScrollListener {

    private Context context;
    private ListView listView;
    private LinearLayout topLayout;
    private TextView hangyeText;
    private TextView sousuoText;


    /**
     * Home data last parsed by getData. It is written on the worker thread and read by setData,
     * initValues, the category clicks and shuaXinShouCang, and it is null before the first load.
     */
    private MainDataModel model;
    private LoginModel loginModel;
    /**
     * Falls back to "0" when no user id is stored, and is sent with every home request.
     */
    private String userid;
    /**
     * Sent by getData and compared in initValues with the server's industry id. gengXinHangYe and
     * the industry dialog overwrite it.
     */
    private String hangye = ""; //我选择的行业

    // 获得数据
    private final int GET_DATA = 111;
    /**
     * Message codes posted by showTime: SHOW_TIME on each tick while time is above zero, and
     * KAI_SHI once when it reaches zero.
     */
    private final int SHOW_TIME = 3;
    private final int KAI_SHI = 4;
    /**
     * Countdown in seconds that showTime decrements once per tick.
     */
    private int time;
    private Timer timer;

    private LinearLayout yeLayout;
    private TextView shangText;
    private TextView xiaText;

    // 滑动监听
    private int alpha;
    /**
     * Scroll distance over which the top bar fades in, set in initValues to half the screen width,
     * which is also the carousel height.
     */
    private int topHeight;
    /**
     * Background of the top bar; onScroll drives its alpha between 0 and 200.
     */
    private Drawable bgDrawable;

    private ViewPager viewPager;
    private List<ImageView> imageViewList;
    private HHSelectCircleView circleView;
    /**
     * Auto-advancer for the advert carousel; it is null while there are no adverts.
     */
    private PagerTask viewPagerTask;

    private ScrollTypeView typeView;

    private LinearLayout layout;
    private VerticalViewPager pager;
    /**
     * Auto-advancer for the vertical news ticker, rebuilt on every load that has news.
     */
    private PagerTask pagerTask;

    private LinearLayout xianLayout;
    private LinearLayout zuiLayout;
    private ImageView xianshiImage;
    private ImageView zuixinImage;

    private HHImageUtils imageUtils;

    private ShouYeHongBaoAdapter adapter;
    /**
     * Screen width in pixels, read in initValues. Every header size computed in setData derives
     * from it.
     */
    private int width;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnReturnClassName listener;

    @Override
    public void onPageLoad() {
        // Starts the fetch; the result arrives later through processHandlerMsg.
        getData();
    }

    @Override
    public boolean initOnCreate() {
        // The base fragment's title area is emptied because fragment_main carries its own top bar.
        getBaseTopLayout().removeAllViews();
        context = getPageContext();
        userid = UserInfoUtils.getUserID(getPageContext());
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
        // The saved industry becomes the filter for the first request.
        loginModel = UserInfoUtils.getUserInfo(context);
        hangye = loginModel.getIndustry_id();
        imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_main, null);
        listView = getViewByID(view, R.id.lv_main);
        topLayout = getViewByID(view, R.id.ll_main_tou);
        hangyeText = getViewByID(view, R.id.tv_main_hangye);
        sousuoText = getViewByID(view, R.id.tv_main_sousuo);


        yeLayout = getViewByID(view, R.id.ll_shou_ye_wei);

        shangText = getViewByID(view, R.id.tv_shou_ye_shang);
        xiaText = getViewByID(view, R.id.tv_shou_ye_xia);

        // The carousel, category strip, ticker and activity images are inflated as a separate
        // header so they scroll together with the list rows.
        View top = View.inflate(context, R.layout.include_shou_ye, null);
        viewPager = getViewByID(top, R.id.viewpager);
        circleView = getViewByID(top, R.id.scv_view_posi);
        typeView = getViewByID(top, R.id.stv_main_hong_bao);
        layout = getViewByID(top, R.id.ll_main_guang_bo);
        pager = getViewByID(top, R.id.vvp_main_guang_bo);
        xianLayout = getViewByID(top, R.id.ll_main_xian_shi);
        zuiLayout = getViewByID(top, R.id.ll_main_zui_xin);
        xianshiImage = getViewByID(top, R.id.iv_main_xian_shi);
        zuixinImage = getViewByID(top, R.id.iv_main_zui_xin);

        // Added before setData calls setAdapter, which older ListView implementations require for
        // header views.
        listView.addHeaderView(top);
        return view;
    }

    @Override
    public void initValues() {

        // The top bar starts fully transparent over the carousel, and onScroll raises its alpha
        // from there.
        bgDrawable = topLayout.getBackground();
        bgDrawable.setAlpha(0);

        // When the server reports a non-empty industry different from the locally saved one, the
        // user is asked to switch. Confirming copies the region and industry into the saved login
        // info, updates the title and reloads with a progress dialog. An empty or matching id
        // shows nothing.
        if (!TextUtils.isEmpty(model.getDustry_info().getIndustry_id())) {
            if (!hangye.equals(model.getDustry_info().getIndustry_id())) {
                DialogUtils.showOptionDialog(context, getString(R.string.hang_ye_ti_shi), new OnOptionDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        loginModel.setProvince_id(model.getDustry_info().getRegion_id());
                        loginModel.setProvince_name(model.getDustry_info().getRegion_name());
                        loginModel.setIndustry_id(model.getDustry_info().getIndustry_id());
                        loginModel.setIndustry_name(model.getDustry_info().getIndustry_name());
                        UserInfoUtils.saveUserInfo(context, loginModel);
                        hangyeText.setText(model.getDustry_info().getRegion_name() + model.getDustry_info().getIndustry_name());
                        hangye = model.getDustry_info().getIndustry_id();
                        HHTipUtils.getInstance().showProgressDialog(context, R.string.waiting);
                        getData();
                    }
                }, null);
            }
        }

        width = HHScreenUtils.getScreenWidth(getPageContext());
        // For example, a 1080-pixel screen gives a 1080 by 540 carousel, and the top bar reaches
        // full fade after 540 pixels of scroll.
        topHeight = (width / 2);
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(width, width / 2));

    }

    @Override
    public void initListeners() {
        hangyeText.setOnClickListener(this);
        sousuoText.setOnClickListener(this);
        xianLayout.setOnClickListener(this);
        zuiLayout.setOnClickListener(this);
        // Each category tile maps its red_class_id to a screen. Ids 3 and 4 open the same list
        // screen, with type 1 or 2 and the saved region and industry as filters.
        typeView.setOnTitleClickListener(new ScrollTypeView.OnTitleClickListener() {
            @Override
            public void onTitleClicked(int position) {
                // A red class id outside 1 to 7 opens nothing.
                String id = model.getRed_class_list().get(position).getRed_class_id();
                Intent intent = new Intent();
                switch (id) {
                    case "1":
                        intent.setClass(context, YuBaoHongBaoActivity.class);
                        break;
                    case "2":
                        intent.setClass(context, JinRiHongBaoActivity.class);
                        break;
                    case "3":
                        intent.setClass(context, NeedRedPackageActivity.class);
                        intent.putExtra("title", model.getRed_class_list().get(position).getRed_class_name());
                        intent.putExtra("region_id", loginModel.getProvince_id());
                        intent.putExtra("industry_id", loginModel.getIndustry_id());
                        intent.putExtra("type", 1);
                        break;
                    case "4":
                        intent.setClass(context, NeedRedPackageActivity.class);
                        intent.putExtra("title", model.getRed_class_list().get(position).getRed_class_name());
                        intent.putExtra("region_id", loginModel.getProvince_id());
                        intent.putExtra("industry_id", loginModel.getIndustry_id());
                        intent.putExtra("type", 2);
                        break;
                    case "5":
                        intent.setClass(context, YouXiHongBaoActivity.class);
                        break;
                    case "6":
                        intent.setClass(context, ChangJingHongBaoActivity.class);
                        break;
                    case "7":
                        intent.setClass(context, HangYeZiXunActivity.class);
                        break;
                    default:
                        return;
                }

                // The title extra is written here for every opened case, so cases 3 and 4 end with
                // the same category name they already put.
                String name = model.getRed_class_list().get(position).getRed_class_name();
                intent.putExtra("title", name);
                startActivity(intent);
            }
        });
        yeLayout.setOnClickListener(this);
        listView.setOnScrollListener(this);
    }


    /**
     * Light styling is used below 50 percent of the fade and dark styling at 50 or above. For
     * example, percent 49 keeps white text and percent 50 turns it black.
     */
    private void setBeiJing(int percent) {
        if (percent < 50) {
            hangyeText.setTextColor(getResources().getColor(R.color.white));
            hangyeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                    .bai_xia, 0);
            sousuoText.setBackgroundResource(R.drawable.shape_bj_tou_ming_bai);
        } else {
            hangyeText.setTextColor(getResources().getColor(R.color.black_text));
            hangyeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hei_xia, 0);
            sousuoText.setBackgroundResource(R.drawable.shape_bj_tou_ming_hui);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so a login or logout done on another screen applies to the next
        // fetch.
        userid = UserInfoUtils.getUserID(getPageContext());
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
        // Both auto-advancers are cancelled in onPause and restarted here. Each stays null until
        // setData has content for it.
        if (viewPagerTask != null) {
            viewPagerTask.startChange();
        }

        if (pagerTask != null) {
            pagerTask.startChange();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewPagerTask != null) {
            viewPagerTask.cancelTask();
        }
        if (pagerTask != null) {
            pagerTask.cancelTask();
        }
    }

    @Override
    public void onDestroy() {
        // Also stops the countdown timer started by showTime, whose background thread would
        // otherwise keep posting to the handler.
        super.onDestroy();
        if (viewPagerTask != null) {
            viewPagerTask.cancelTask();
        }
        if (pagerTask != null) {
            pagerTask.cancelTask();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reloads the saved login info and fetches home data for its industry. The progress dialog
     * shown here is dismissed in processHandlerMsg.
     */
    public void gengXinHangYe() {
        loginModel = UserInfoUtils.getUserInfo(context);
        hangye = loginModel.getIndustry_id();
        HHTipUtils.getInstance().showProgressDialog(context, R.string.waiting);
        getData();
    }


    /**
     * Applies like and favourite changes to the advert at index posi without refetching. A zan or
     * cang of 1 adds one, 2 subtracts one, and any other value leaves the count as it is. For
     * example, a praise count of "7" with zan 2 becomes "6". A missing posi defaults to -1, which
     * skips everything, including the adapter refresh.
     */
    public void shuaXinShouCang(Intent intent) {
        int posi = intent.getIntExtra("posi", -1);
        int zan = intent.getIntExtra("zan", 0);
        int cang = intent.getIntExtra("cang", 0);
        if (posi > -1) {
            // Counts are kept as strings, so each is parsed with 0 passed as the fallback before
            // being changed and written back as a string.
            int z = TurnsUtils.getInt(model.getRed_advert_list().get(posi).getCount_praise(), 0);
            if (zan == 1) {
                model.getRed_advert_list().get(posi).setCount_praise((z + 1) + "");
            } else if (zan == 2) {
                model.getRed_advert_list().get(posi).setCount_praise((z - 1) + "");
            }

            int c = TurnsUtils.getInt(model.getRed_advert_list().get(posi).getCount_collect(), 0);
            if (cang == 1) {
                model.getRed_advert_list().get(posi).setCount_collect((c + 1) + "");
            } else if (cang == 2) {
                model.getRed_advert_list().get(posi).setCount_collect((c - 1) + "");
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Description:获得数据
     * <p>
     * <p>
     */
    private void getData() {

        // The request runs off the main thread. The handler message carries the response code so
        // that processHandlerMsg, and through it setData, run on the handler's thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String data = MainDataManager.homeindex(hangye, userid);
                int code = JsonParse.getResponceCode(data);
                // Parsed whatever the code is; setData reads it only after a code of 100.
                model = HHModelUtils.getModel("code", "result", MainDataModel.class, data, true);
                Message msg = getHandler().obtainMessage();
                msg.what = GET_DATA;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();

    }

    /**
     * Description：设置数据
     * <p>
     * <p>
     */
    private void setData() {

        hangyeText.setText(loginModel.getProvince_name() + loginModel.getIndustry_name());


        // With adverts present, the indicator gets one dot per advert and is hidden when there is
        // only one.
        if (model.getAdvert_list() != null && model.getAdvert_list().size() > 0) {
            if (model.getAdvert_list().size() <= 1) {
                circleView.setVisibility(View.GONE);

            } else {
                circleView.removeAllViews();
                circleView.addChild(model.getAdvert_list().size());
                circleView.setVisibility(View.VISIBLE);
            }

            // The task and its touch and page listeners are attached only on the first load that
            // has adverts. Later loads reuse them and only replace the adapter.
            if (viewPagerTask == null) {
                viewPagerTask = new PagerTask(model.getAdvert_list().size(), viewPager);
                viewPagerTask.startChange();
                // Touching the carousel pauses auto-advance and lifting the finger resumes it.
                // Returning false leaves the event to the ViewPager, so swiping still works.
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                if (viewPagerTask != null) {
                                    viewPagerTask.cancelTask();
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                if (viewPagerTask != null) {
                                    viewPagerTask.startChange();
                                }
                                break;
                        }
                        return false;
                    }
                });

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Page indexes run past the advert count, so the page is reduced modulo
                        // the size. For example, page 100 with 3 adverts selects dot 1.
                        int i = (position % model.getAdvert_list().size());
                        i = i < 0 ? i + model.getAdvert_list().size() : i;// i < 0 的情况影响到角标的移动
                        circleView.setSelectPosition(i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            // One fresh ImageView per advert is handed to the adapter together with the carousel
            // task.
            imageViewList = new ArrayList<>();
            for (int i = 0; i < model.getAdvert_list().size(); i++) {
                ImageView imageView = new ImageView(context);
                imageViewList.add(imageView);
            }
            viewPager.setAdapter(new AdvertAdapter(model.getAdvert_list(), getPageContext(), viewPagerTask, imageViewList));
            // Starts at page 100 instead of 0; with 4 adverts that maps to dot 0.
            viewPager.setCurrentItem(100);
        } else {
            AdvertModel model1 = new AdvertModel();
            List<AdvertModel> adverts = model.getAdvert_list() != null ? model.getAdvert_list() : new ArrayList<AdvertModel>();
            // An empty AdvertModel is added so the adapter still shows one placeholder page. A new
            // list is used when getAdvert_list() is null, because the branch is also reached when
            // the list is null.
            adverts.add(model1);
            circleView.removeAllViews();
            circleView.setVisibility(View.GONE);
            if (viewPagerTask != null) {
                viewPagerTask.cancelTask();
                viewPagerTask = null;
            }
            // The placeholder adapter gets no task and no image views, since nothing
            // auto-advances.
            viewPager.setAdapter(new AdvertAdapter(adverts, getPageContext(), null, null));
        }

        // Category tiles are a seventh of the width, with 3/8 of that as padding. A 1080-pixel
        // screen gives 154-pixel tiles and 57 pixels of padding, and the posted scroll moves to 57
        // + 77 = 134 pixels.
        int kuan = width / 7;
        int padding = 3 * kuan / 8;

        typeView.addChildViews(model.getRed_class_list(), 4, kuan, padding);
        // Posted so the scroll runs after the new tiles have been laid out.
        typeView.post(new Runnable() {
            @Override
            public void run() {
                typeView.smoothScrollTo(padding + kuan / 2, 0);
            }
        });


        // News is split into two halves. The first half is the ticker's page list and the second
        // goes through setList; the ticker's offscreen limit and task use the first half's size.
        // With a single item, the second half is empty.
        if (model.getNews_list().size() > 0) {
            layout.setVisibility(View.VISIBLE);
            List<List<GongGaoModel>> lists = new ArrayList<>();
            lists.addAll(averageAssign(model.getNews_list(), 2));

            GuangBoAdapter guangBoAdapter = new GuangBoAdapter(lists.get(0), context);
            guangBoAdapter.setList(lists.get(1));

            pager.setAdapter(guangBoAdapter);
            pager.setOffscreenPageLimit(lists.get(0).size());

            // Any earlier ticker task is cancelled first so that only one task advances the pager.
            if (pagerTask != null) {
                pagerTask.cancelTask();
                pagerTask = null;
            }
            pager.setCurrentItem(100);
            pagerTask = new PagerTask(lists.get(0).size(), pager);
            pagerTask.startChange();
        } else {
            if (pagerTask != null) {
                pagerTask.cancelTask();
                pagerTask = null;
            }
            layout.setVisibility(View.GONE);
        }


        // The two activity images sit side by side in the width left after 45dp, each at a 5:4
        // ratio. At 3x density on a 1080-pixel screen, d is (1080 - 135) / 2 = 472 and the height
        // is 94 * 4 = 376.
        int d = (width - HHDensityUtils.dip2px(context, 45)) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(d, (d / 5) * 4);
        xianshiImage.setLayoutParams(params);
        zuixinImage.setLayoutParams(params);


        // The first activity photo fills the left image and the second fills the right. A missing
        // photo or an empty URL shows the default image.
        if (model.getActivity_photo_list().size() > 0) {
            // Any countdown started by showTime is cancelled once there is a first activity photo.
            if (timer != null) {
                timer.cancel();
            }

            if (TextUtils.isEmpty(model.getActivity_photo_list().get(0).getBig_img())) {
                xianshiImage.setImageResource(R.drawable.default_img_5_4);
            } else {
                imageUtils.loadImage(R.drawable.default_img_5_4, model.getActivity_photo_list().get(0).getBig_img(), xianshiImage);
            }


        } else {
            xianshiImage.setImageResource(R.drawable.default_img_5_4);
        }

        if (model.getActivity_photo_list().size() > 1) {

            if (TextUtils.isEmpty(model.getActivity_photo_list().get(1).getBig_img())) {
                zuixinImage.setImageResource(R.drawable.default_img_5_4);
            } else {
                imageUtils.loadImage(R.drawable.default_img_5_4, model.getActivity_photo_list().get(1).getBig_img(), zuixinImage);
            }
        } else {
            zuixinImage.setImageResource(R.drawable.default_img_5_4);
        }


        // The bottom counter shows the total number of adverts and is hidden when there are none;
        // onScroll fills in the current position.
        if (model.getRed_advert_list().size() > 0) {
            xiaText.setText(model.getRed_advert_list().size() + "");
        } else {
            yeLayout.setVisibility(View.GONE);
        }
        // A new adapter is built on each load, and shuaXinShouCang notifies this one.
        adapter = new ShouYeHongBaoAdapter(context, model.getRed_advert_list(), width);
        listView.setAdapter(adapter);


        // A non-empty count other than "0" is saved and turns on the host's unread indicator;
        // anything else clears both.
        String msg = model.getDustry_info().getNo_read_msg_count();
        if (!TextUtils.isEmpty(msg) && !("0".equals(msg))) {
            UserInfoUtils.saveUserInfo(getPageContext(), "unread_messages_count", msg);
            MainActivity.getInstance().setMsg(true);
        } else {
            MainActivity.getInstance().setMsg(false);
            UserInfoUtils.resetUserInfo(getPageContext(), "unread_messages_count");
        }
        if (model.getHome_advert_info() != null) {
            // The popup advert is skipped when the activity's intent has the chu or tui extra set.
            // guangGao limits it to one popup until the dialog's second listener clears the flag.
            if (!getActivity().getIntent().getBooleanExtra("chu", false) && !getActivity().getIntent().getBooleanExtra("tui", false)) {
                if (model.getHome_advert_info() != null && !TextUtils.isEmpty(model.getHome_advert_info().getKey_id())) {
                    if (guangGao) {
                        return;
                    }
                    guangGao = true;
                    DialogUtils.guangGao(context, model.getHome_advert_info().getBig_img(), new OnOptionDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {


                            Intent intent;
                            // Advert type 1 opens link_url in a web view, 2 opens an advert detail
                            // by key_id, 3 opens a news screen chosen by news_type, and 4 opens
                            // the invite screen. Other values do nothing.
                            switch (model.getHome_advert_info().getAdvert_type()) {
                                case "1":
                                    intent = new Intent(getPageContext(), WebViewActivity.class);
                                    intent.putExtra("title", getString(R.string.advert_detail));
                                    intent.putExtra("url", model.getHome_advert_info().getLink_url());
                                    startActivity(intent);
                                    break;
                                case "2":
                                    intent = new Intent(getPageContext(), AdvertDetailActivity.class);
                                    intent.putExtra("redId", model.getHome_advert_info().getKey_id());
                                    startActivity(intent);
                                    break;
                                case "3":
                                    Log.i("devlog", "getNews_type---===" + model.getHome_advert_info().getNews_type());
                                    // News types 2 and 4 share the text detail screen; any other
                                    // news type opens nothing.
                                    switch (model.getHome_advert_info().getNews_type()) {
                                        case "1":
                                            intent = new Intent(getPageContext(), NewsVideoActivity.class);
                                            intent.putExtra("newsId", model.getHome_advert_info().getKey_id());
                                            intent.putExtra("info_id", "0");
                                            startActivity(intent);
                                            break;
                                        case "2":
                                        case "4":
                                            intent = new Intent(getPageContext(), ZiXunXiangQingActivity.class);
                                            intent.putExtra("id", model.getHome_advert_info().getKey_id());
                                            intent.putExtra("info_id", "0");
                                            startActivity(intent);
                                            break;
                                        case "3":
                                            intent = new Intent(getPageContext(), TuPianZiXunActivity.class);
                                            intent.putExtra("info_id", "0");
                                            intent.putExtra("id", model.getHome_advert_info().getKey_id());
                                            startActivity(intent);
                                            break;
                                    }
                                    break;
                                case "4":
                                    intent = new Intent(getPageContext(), YaoQingActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    }, new OnOptionDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            guangGao = false;
                        }
                    });
                }
            }

            // Sends the first two demand class names to the host; this runs only when a home
            // advert object is present.
            if (listener != null && model != null && model.getDemand_class_list() != null) {
                String[] className = new String[]{"", ""};
                className[0] = model.getDemand_class_list().get(0).getRed_class_name();
                className[1] = model.getDemand_class_list().get(1).getRed_class_name();
                listener.getClassName(className);
            }


        }
    }

    /**
     * True while the popup advert is showing, so reloads do not stack another popup on top.
     */
    private boolean guangGao;

    /**
     * 平均分割list集合
     *
     * @param source 需要分割的list集合
     * @param n      平均分割为n份
     * @return 装有分割后list的集合
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        // Splits the source into n consecutive parts, with the first size % n parts one element
        // longer. For 5 items and n 2, the remainder is 1 and number is 2: part 0 is [0,3), offset
        // becomes 1, and part 1 is [3,5). The parts are subList views backed by source, and n of 0
        // throws on the division.
        List<List<T>> result = new ArrayList<>();

        int remaider = source.size() % n;  //(先计算出余数)
        int number = source.size() / n;  //然后是商
        int offset = 0;//偏移量
        for (int i = 0; i < n; i++) {
            List<T> value = null;
            if (remaider > 0) {
                value = source.subList(i * number + offset, (i + 1) * number + offset + 1);
                remaider--;
                offset++;
            } else {
                value = source.subList(i * number + offset, (i + 1) * number + offset);
            }
            result.add(value);
        }
        return result;
    }


    /**
     * Ticks every second, starting immediately. While time is above zero it decrements time and
     * posts SHOW_TIME; at zero it cancels the timer and posts KAI_SHI. Each call replaces timer,
     * so onDestroy cancels only the latest one.
     */
    public void showTime() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = getHandler().obtainMessage();
                if (time == 0) {
                    timer.cancel();
                    msg.what = KAI_SHI;
                } else {
                    time--;
                    msg.what = SHOW_TIME;
                }
                sendHandlerMessage(msg);
            }
        }, 0, 1000);
    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_main_hangye:
                intent = new Intent(context, XuanZeHangYeActivity.class);
                break;
            case R.id.tv_main_sousuo:
                intent = new Intent(context, KeyWordsActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.ll_shou_ye_wei:
                // Returns to the top and resets the top bar to transparent with light styling;
                // this case opens no screen.
                listView.setSelection(0);
                setBeiJing(0);
                bgDrawable.setAlpha(0);
                break;
            case R.id.ll_main_xian_shi:
                intent = new Intent(getPageContext(), HotProjectRecommendListActivity.class);

                break;
            case R.id.ll_main_zui_xin:
                intent = new Intent(context, ZuiXinHuoDongActivity.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Estimates scroll distance from the first visible child, assuming every row is as tall as
     * that child. For example, position 2 with 300-pixel rows and a top of -50 gives 650. Returns
     * 0 before any child is laid out.
     */
    public int getScrollY() {
        int height = 0;
        View c = listView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = c.getTop();
            height = -top + firstVisiblePosition * c.getHeight();
        }
        return height;
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
        // Shows a 1-based position of the first visible row, and the list header counts as row 1.
        shangText.setText((firstVisibleItem + 1) + "");

        // At zero scroll nothing is updated, so the back-to-top click resets the bar itself.
        // Percent is clamped at alpha 200; for example, 270 pixels over a 540 height gives percent
        // 50 and alpha 100.
        if (getScrollY() > 0) {
            int percent = (getScrollY() * 100) / topHeight;
            if (percent == 0) {
                alpha = 0;
            } else if (percent > 0 && percent < 100) {
                alpha = (200 * percent) / 100;
            } else {
                alpha = 200;
            }

            setBeiJing(percent);
            bgDrawable.setAlpha(alpha);
        }

    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed in every case. Code 100 fills the page, 103 is handed
        // to the host's yiJinYong, and anything else shows the failed state.
        switch (msg.what) {
            case GET_DATA:
                HHTipUtils.getInstance().dismissProgressDialog();
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setData();
                        break;
                    case 103:
                        MainActivity.getInstance().yiJinYong();
                        break;
                    default:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
        }
    }

    /**
     * Lets the host receive the demand class names from setData.
     */
    public interface OnReturnClassName {
        void getClassName(String[] names);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnReturnClassName; any other host makes attaching fail with
        // IllegalArgumentException.
        if (context instanceof OnReturnClassName) {
            listener = (OnReturnClassName) context;
        } else {
            throw new IllegalArgumentException("activity must implements OnReturnClassName");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a later setData does not call the detached host.
        listener = null;

    }
}
