/*
 * Collects a feedback report (a chosen category, required text, an optional phone number and
 * picked images) and submits it on a background thread. imgList backs the grid drawn by
 * AddImgAdapter, with new photos inserted at the front and an "add" placeholder entry kept at the
 * end until the list would exceed maxCount images. The pick, delete and grid-click callbacks all
 * rely on that placeholder sitting last. The top-bar submit control calls feedBack, whose worker
 * thread posts the server's response code as a FEED_BACK message. processHandlerMsg then turns
 * that code into a toast and closes the page on 100.
 */
package com.albetia.fullhelp;

import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.AddImgAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.ImgDelListener;
import com.albetia.fullhelp.model.FeedBackModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;

/**
 * 意见反馈
 */
public class FeedBackActivity extends HHBaseImageActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ImgDelListener, AdapterView.OnItemClickListener {
    private RadioGroup answerRadioGroup;
    private RadioButton oneButton, twoButton, threeButton, fourButton, fiveButton;
    private EditText contentEditText, phoneEditText;
    /**
     * answerType starts at "1" so a report sent without touching the radio group still carries a
     * category, and onCheckedChanged maps each of the five buttons to "1" through "5"; userid
     * falls back to "0" in initOnCreate when no user is stored.
     */
    private String answerType = "1", userid;
    private HHAtMostGridView gridView;
    /**
     * Entries are picked photo paths in selection order, newest first, followed by the single
     * "add" placeholder while there is room for more.
     */
    private ArrayList<FeedBackModel> imgList;
    private AddImgAdapter adapter;
    /**
     * Upper limit on images; the placeholder is the (maxCount + 1)th grid cell, so the list never
     * needs more than ten entries in the normal flow.
     */
    private int maxCount = 9;
    /**
     * Message.what tag that lets processHandlerMsg recognise the result posted by the feedBack
     * worker thread.
     */
    private static final int FEED_BACK = 1;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.feed_back);
        this.changeLoadState(HHLoadState.SUCCESS);
        userid = UserInfoUtils.getUserID(getPageContext());
        // Falls back to the string "0" so the submit call always gets a non-empty user id, even
        // for a visitor who is not logged in.
        if (TextUtils.isEmpty(userid)) userid = "0";
        return true;
    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_feed_back, null);
        answerRadioGroup = (RadioGroup) getViewByID(view, R.id.rg_answer);
        oneButton = (RadioButton) getViewByID(view, R.id.rb_answer_1);
        twoButton = (RadioButton) getViewByID(view, R.id.rb_answer_2);
        threeButton = (RadioButton) getViewByID(view, R.id.rb_answer_3);
        fourButton = (RadioButton) getViewByID(view, R.id.rb_answer_4);
        fiveButton = (RadioButton) getViewByID(view, R.id.rb_answer_5);
        contentEditText = (EditText) getViewByID(view, R.id.et_content);
        gridView = (HHAtMostGridView) getViewByID(view, R.id.gv_feed_back);
        phoneEditText = (EditText) getViewByID(view, R.id.et_phone);
        return view;
    }

    @Override
    public void initValues() {
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        TextView moreTextView = manager.getMoreTextView();
        moreTextView.setText(R.string.submit);
        int padding = HHDensityUtils.dip2px(getPageContext(), 10);
        moreTextView.setPadding(padding, padding, padding, padding);
        // The click listener goes on the whole "more" layout rather than only its text, so onClick
        // sees the id hh_ll_top_more.
        manager.getMoreLayout().setOnClickListener(this);
        oneButton.setText(Html.fromHtml(getString(R.string.answer_1)));
        twoButton.setText(Html.fromHtml(getString(R.string.answer_2)));
        threeButton.setText(Html.fromHtml(getString(R.string.answer_3)));
        fourButton.setText(Html.fromHtml(getString(R.string.answer_4)));
        fiveButton.setText(Html.fromHtml(getString(R.string.answer_5)));
        imgList = new ArrayList<FeedBackModel>();
        // Seeds the grid with only the placeholder, which shows as the add-image cell before
        // anything is picked.
        imgList.add(0, new FeedBackModel("add"));
        adapter = new AddImgAdapter(getPageContext(), imgList, this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> photoList) {
        for (int i = 0; i < photoList.size(); i++) {
            // Inserting at index 0 keeps the placeholder last; photos selected as [a, b] end up as
            // [b, a, ..., add].
            imgList.add(0, new FeedBackModel(photoList.get(i)));
        }
        // Once the list reaches maxCount + 1 entries, the last one (the placeholder) is dropped so
        // no add cell remains. For example, nine photos plus "add" is 10 entries, so "add" is
        // removed and the grid shows exactly nine images.
        if (imgList.size() >= (maxCount + 1)) {
            imgList.remove(imgList.size() - 1);
        }
        // A fresh adapter is built over the same list, so the grid redraws with the new entries.
        adapter = new AddImgAdapter(getPageContext(), imgList, this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        answerRadioGroup.setOnCheckedChangeListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_ll_top_more:  //提交
                feedBack();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_answer_1:
                answerType = "1";
                break;
            case R.id.rb_answer_2:
                answerType = "2";
                break;
            case R.id.rb_answer_3:
                answerType = "3";
                break;
            case R.id.rb_answer_4:
                answerType = "4";
                break;
            case R.id.rb_answer_5:
                answerType = "5";
                break;
            default:
                break;
        }
    }

    @Override
    public void onImgDel(int posi) {
        // After removing a photo, the placeholder is appended again if the list had been full and
        // had lost it, turning nine photos into eight photos plus "add".
        imgList.remove(posi);
        if (!"add".equals(imgList.get(imgList.size() - 1).getThumb_image())) {
            imgList.add(imgList.size(), new FeedBackModel("add"));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("add".equals(imgList.get(position).getThumb_image())) {
            // The picker limit is the number of free slots: with "add" alone the size is 1, so 9 -
            // 1 + 1 = 9 can be picked; with three photos plus "add" it is 9 - 4 + 1 = 6.
            getImage((maxCount - imgList.size()) + 1, R.color.gray_text);
        } else {
            ArrayList<FeedBackModel> arrayList = new ArrayList<FeedBackModel>();
            // A copy is made so that removing the trailing placeholder for the image viewer leaves
            // the grid's own list intact; positions of real photos are unchanged because the
            // placeholder is last.
            arrayList.addAll(imgList);
            if (arrayList.get(arrayList.size() - 1).getThumb_image().equals("add")) {
                arrayList.remove(arrayList.size() - 1);
            }
            CommonUtils.LookBigImg(getPageContext(), arrayList, position);
        }
    }

    /**
     * 反馈
     */
    private void feedBack() {
        // Both fields are trimmed first, so whitespace-only content counts as empty and is
        // rejected.
        final String content = contentEditText.getText().toString().trim();
        final String phone = phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_detail_desc);
        } else if (!TextUtils.isEmpty(phone) && !TurnsUtils.isTel(phone)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
        } else {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
            // The network call runs off the calling thread, and its result comes back through the
            // base class's handler as a Message. content, phone, answerType, userid and imgList
            // are read when the thread runs.
            new Thread(new Runnable() {
                public void run() {
                    String json = UserDataManager.feedBack(content, phone, answerType, userid, imgList);
                    int code = JsonParse.getResponceCode(json);
                    Message message = getNewHandlerMessage();
                    message.what = FEED_BACK;
                    message.arg1 = code;
                    sendHandlerMessage(message);
                }
            }).start();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog shown by feedBack is dismissed for every message before the code is
        // examined, so each outcome closes it.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case FEED_BACK:
                // arg1 holds the code from JsonParse.getResponceCode. 100 shows success and
                // finishes the page; 103 and 104 show image-upload errors; -1 shows a network
                // error; any other code shows the generic failure toast.
                switch (msg.arg1) {
                    case 100:    //成功
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.feed_back_su);
                        finish();
                        break;
                    case 103:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_img_upload);
                        break;
                    case 104:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_img_no_upload);
                        break;
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.feed_back_fa);
                        break;
                }
                break;

            default:
                break;
        }
    }
}
