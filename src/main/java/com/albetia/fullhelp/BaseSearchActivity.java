/*
 * Replaces the page's top bar with a search bar when searching is enabled, and passes non-empty,
 * trimmed input to subclasses through doWhenEnter when Enter is released. isNeedSearch must be
 * called before initValues runs, because the bar and all its view fields are only created there.
 * With searching off, the getters return null.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.view.ClearEditText;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 带搜索的activity <br>
 * 默认带有搜索框 可设置是否带搜索框
 * 
 */
public abstract class BaseSearchActivity extends HHBaseActivity {
	// 是否需要搜索
	private boolean isSearch = true;
	// 顶布局
	private View searchView;

	// 请输入搜索关键词
	private ClearEditText searchEditText;

	// 返回按钮
	private ImageView backImageView;
	
	/**
	 * Called when Enter is released, with the trimmed, non-empty search text.
	 */
	protected abstract void doWhenEnter(String keyWords);
	
	// 搜索栏中的更多
	private LinearLayout moreLayout;
	private TextView moreTextView;
	
	@Override
	public void initValues() {
		if (isSearch) {
			searchView = View.inflate(getPageContext(),
					R.layout.hh_include_top_search, null);
			searchEditText = HHViewHelper.getViewByID(searchView, R.id.et_search);
			moreLayout = HHViewHelper.getViewByID(searchView, R.id.ll_base_search_more);
			moreTextView = HHViewHelper.getViewByID(searchView, R.id.tv_base_search_more);
			backImageView = HHViewHelper.getViewByID(searchView, R.id.iv_search_back);

			// Existing top views are removed so the search bar, 48dp converted to pixels high,
			// fully replaces them.
			LinearLayout ll = getBaseTopLayout();
			ll.removeAllViews();
			searchView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					HHDensityUtils.dip2px(getPageContext(), 48f)));
			ll.addView(searchView);

			// A non-empty "hint" extra from the launching intent overrides the layout's hint.
			String hint = getIntent().getStringExtra("hint");
			if (!TextUtils.isEmpty(hint)) {
				searchEditText.setHint(hint);
			}

			searchEditText.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// 当用户输入完成之后会点键盘上的enter或其它功能键
					if (keyCode == KeyEvent.KEYCODE_ENTER
							&& event.getAction() == KeyEvent.ACTION_UP) {
						// Only key-up is handled, so one Enter press triggers one search.
						String keyWords = searchEditText.getText().toString()
								.trim();
						// Blank or whitespace-only input shows a toast instead of searching.
						if (TextUtils.isEmpty(keyWords)) {
							HHTipUtils.getInstance().showToast(getPageContext(),
									R.string.input_main_search);
						} else {
							doWhenEnter(keyWords);
							//隐藏系统的input
							InputMethodManager imm = (InputMethodManager) getPageContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							// The keyboard is hidden only after doWhenEnter returns.
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 2);
							}
						}
					}
					// Returning false leaves the key event to the view's default handling.
					return false;
				}
			});
			backImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HHSystemUtils.hideSystemKeyBoard(getPageContext(), v);
					finish();
				}
			});
		}
	}

	public LinearLayout getMoreLayout() {
		return moreLayout;
	}

	public TextView getMoreTextView() {
		return moreTextView;
	}


	public ClearEditText getSearchEditText() {
		return searchEditText;
	}

	public void setSearchEditText(ClearEditText searchEditText) {
		this.searchEditText = searchEditText;
	}

	/**
	 * Takes effect only if called before initValues; after that the bar is already built or
	 * skipped.
	 */
	public void isNeedSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}
}
