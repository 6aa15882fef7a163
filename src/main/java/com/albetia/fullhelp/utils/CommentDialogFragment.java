/*
 * Shows a comment box at the bottom of the screen as a dialog: a text field, a send button, a
 * blank area that closes it, and a panel with a pager that is hidden when the field is tapped.
 * newInstance hands out one shared fragment and can replace its arguments. Those arguments supply
 * the hint and carry the typed text to the OnSendClickListener under "content". Dismissing also
 * empties the field, and the send button's color follows whether the field has text.
 */
package com.albetia.fullhelp.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.OnSendClickListener;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

/**
 * 评论的dialogFragment
 *
 */
public class CommentDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * One instance shared by all callers. Both newInstance methods return it, creating it under a
     * class lock the first time.
     */
    private static CommentDialogFragment fragment;
    private EditText editText;
    private LinearLayout pagerLayout;
    private ViewPager viewPager;
    private HHSelectCircleView circleView;
    private TextView sendTextView;
    private InputMethodManager inputMethodManager;
    private OnSendClickListener sendClickListener;
    private View blankView;
    private Context context;

    public CommentDialogFragment() {
    }

    public static CommentDialogFragment newInstance(Bundle bundle) {
        if (fragment == null) {
            synchronized (CommentDialogFragment.class) {
                if (fragment == null) {
                    fragment = new CommentDialogFragment();
                }
            }
        }
        // Replaces the shared fragment's arguments on every call. The no-argument newInstance
        // relies on a bundle from an earlier call, because initValuse and the send handler both
        // read it.
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CommentDialogFragment newInstance() {
        if (fragment == null) {
            synchronized (CommentDialogFragment.class) {
                if (fragment == null) {
                    fragment = new CommentDialogFragment();
                }
            }
        }
        return fragment;
    }

    public void clean() {
        if (editText != null) {
            editText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom style is applied here, before the dialog is created, since setStyle only
        // affects a dialog that has not been built yet.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
        this.context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These window settings run before the view is returned: no title bar, resizing so the
        // keyboard does not cover the box, and a transparent background so only the inflated
        // layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(getActivity(), R.layout.item_fc_bottom, null);
        blankView = HHViewHelper.getViewByID(view, R.id.view_comment_blank);
        editText = HHViewHelper.getViewByID(view, R.id.et_comment);
        sendTextView = HHViewHelper.getViewByID(view, R.id.tv_send);
        viewPager = HHViewHelper.getViewByID(view, R.id.viewpager);
        pagerLayout = HHViewHelper.getViewByID(view, R.id.ll_viewpager);
        circleView = HHViewHelper.getViewByID(view, R.id.scv_viewpager);
        initValuse();
        initListener();
        return view;
    }

    private void initValuse() {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the arguments to be set; their "hint" string becomes the field's hint.
        editText.setHint(getArguments().getString("hint"));
    }

    private void initListener() {
        sendTextView.setOnClickListener(this);
        blankView.setOnClickListener(this);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field closes the pager panel if it is open.
                if (pagerLayout.getVisibility() == View.VISIBLE) {
                    pagerLayout.setVisibility(View.GONE);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button turns gray when the field is empty and takes the main color once
                // there is text. Spaces alone count as text here, even though send trims them.
                if (TextUtils.isEmpty(s)) {
                    sendTextView.setTextColor(getResources().getColor(R.color.gray_text));
                } else {
                    sendTextView.setTextColor(getResources().getColor(R.color.main_base_color));
                }
            }
        });
    }


    /**
     * Fetches the input manager if initValuse has not stored one yet.
     */
    private void hideSoftInput() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showSoftInput() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.showSoftInput(editText, 0);
    }

    public void setSendClickListener(OnSendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    @Override
    public void dismiss() {
        // The superclass is called only while the dialog is showing, so a second dismiss skips it;
        // the field is cleared either way.
        if (getDialog() != null && getDialog().isShowing()) {
            super.dismiss();
        }
        if (editText != null) {
            editText.setText("");
        }

    }

    /**
     * Needs onCreateView to have run first, unlike clean, which checks for a null field.
     */
    public void clearEditText() {
        editText.setText("");
    }

    /**
     * Unchecking shows the keyboard and hides the pager panel; checking does nothing here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        //显示键盘并隐藏表情面板
        if (!isChecked) {
            showSoftInput();
            pagerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_comment_blank:
                hideSoftInput();
                dismiss();
                break;
            case R.id.tv_send:
                if (sendClickListener != null) {
                    // Sends only text that is not blank: the trimmed text is written into the
                    // shared arguments as "content" and the whole bundle goes to the listener.
                    // Blank text shows a hint toast instead. With no listener set, the tap does
                    // nothing, and the dialog stays open in every case.
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        getArguments().putString("content", editText.getText().toString().trim());
                        sendClickListener.onSendClick(getArguments());
                    } else {
                        HHTipUtils.getInstance().showToast(getActivity(), R.string.hint_comment);
                    }
                }
                break;
        }
    }
}
