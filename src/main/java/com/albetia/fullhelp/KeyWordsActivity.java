/*
 * Shows saved search keywords of one type in a grid and turns a chosen or entered keyword into a
 * jump. Each database call runs on a new thread and reports back through a handler message, and
 * processHandlerMsg makes the UI changes: showing the list, hiding the root view when it is empty,
 * removing entries and navigating. The type from the intent picks both which history rows are
 * read, saved or deleted and where jumpActivityByType goes. The list is reloaded on every resume,
 * so the grid reflects changes made elsewhere.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.KeyWordsSearchAdapter;
import com.albetia.fullhelp.db.DBManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.KeyWordsModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 关键字输入页面
 * 
 */
public class KeyWordsActivity extends BaseSearchActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Root layout from initView; it is hidden whenever there is no history, which hides the grid
	 * and the clear button with it.
	 */
	private LinearLayout view;
	private GridView gridView;
	/**
	 * 清空搜索历史TextView
	 */
	private TextView clearHistoryTextView;
	/**
	 * 搜索类型
	 */
	private int type = 1;
	/**
	 * Message codes for the results of background work handled in processHandlerMsg.
	 */
	private static final int GET_SEARCH_LIST = 0;
	private static final int TO_SEARCH_RESULT = 1;
	private static final int DELTE_SEARCH_HISTORY = 2;
	private static final int DELTE_SINGLE_SEARCH_HISTORY = 3;

	private KeyWordsSearchAdapter adapter;
	/**
	 * Replaced by the loader thread; grid positions index straight into it.
	 */
	private List<KeyWordsModel> list;

	@Override
	public View initView() {
		view = (LinearLayout) View.inflate(getPageContext(), R.layout.activity_key_words_search, null);
		gridView = (GridView) HHViewHelper.getViewByID(view, R.id.gv_search_words);
		clearHistoryTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_clear);
		return view;
	}

	@Override
	public void initValues() {
		// The type is read before super.initValues() so it is already set when that runs; it
		// defaults to 1.
		type = getIntent().getIntExtra("type", 1);
		super.initValues();
		Timer timer = new Timer();
		// The keyboard is requested once, 200 ms later, from the Timer's thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getPageContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(getSearchEditText(), 0);
			}

		}, 200);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getSearchKeyWordsByType();
	}

	@Override
	public void initListeners() {
		gridView.setOnItemClickListener(this);
		clearHistoryTextView.setOnClickListener(this);
		gridView.setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear:
			// The position argument is ignored in the clear-all case.
			showDeleteDialog(0, 2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		HHSystemUtils.hideSystemKeyBoard(getPageContext(), itemView);
		String key = list.get(position).getKeyWords();
		jumpActivityByType(key);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int posi, long id) {
		showDeleteDialog(posi, 1);
		// Returning true consumes the long press so it does not also count as a click.
		return true;
	}

	/**
	 * The type parameter shadows the field: 1 deletes one entry, 2 clears all; any other value
	 * shows an empty message.
	 */
	private void showDeleteDialog(final int posi, final int type) {
		String msg = "";
		if (type == 1) {
			msg = getString(R.string.make_del);
		} else if (type == 2) {
			msg = getString(R.string.make_del_all);
		}
		DialogUtils.showOptionDialog(getPageContext(), msg, new OnOptionDialogClickListener() {

			public void onClick(Dialog dialog, View view) {
				if (type == 1) {
					deleteSingleSearchHistory(posi, list.get(posi).getKeyWords());
				} else if (type == 2) {
					clearSearchHistory();
				}
				dialog.dismiss();
			}
		}, new OnOptionDialogClickListener() {

			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
			}
		}, true);
	}

	/**
	 * 条件查询搜索历史
	 */
	private void getSearchKeyWordsByType() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				list = DBManager.getInstance(getPageContext()).getSearchHistoryList(type);
				sendHandlerMessage(GET_SEARCH_LIST);
			}
		}).start();
	}

	/**
	 * 添加搜索记录到数据库
	 * 
	 * @param keyWords
	 */
	private void addSearchKeysToDB(final String keyWords) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DBManager.getInstance(getPageContext()).addSearchHistory(keyWords, type);
				// The jump is posted only after the keyword is written, so history is saved before
				// this page finishes.
				Message msg = getNewHandlerMessage();
				msg.what = TO_SEARCH_RESULT;
				msg.obj = keyWords;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 根据type清除搜索记录
	 */
	private void clearSearchHistory() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DBManager.getInstance(getPageContext()).deleteSearchHistoryByType(type);
				sendHandlerMessage(DELTE_SEARCH_HISTORY);
			}
		}).start();
	}

	/**
	 * 删除单条搜索记录
	 * 
	 * @param keyWords
	 */
	private void deleteSingleSearchHistory(final int position, final String keyWords) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DBManager.getInstance(getPageContext()).deleteSingleSearchHistoryByType(keyWords, type);
				Message msg = getNewHandlerMessage();
				msg.what = DELTE_SINGLE_SEARCH_HISTORY;
				msg.arg1 = position;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 根据类型跳转不同Activity
	 * 
	 * @param key
	 */
	private void jumpActivityByType(String key) {
		// Type 1 opens ZuiXinHuoDongActivity with the keyword and type 2 and closes this page;
		// type 5 hands the keyword back to the caller with RESULT_OK; other types do nothing.
		switch (type) {
		case 1:
			Intent topicintent = new Intent(getPageContext(), ZuiXinHuoDongActivity.class);
			topicintent.putExtra("keyWords", key);
			topicintent.putExtra("type", 2);
			startActivity(topicintent);
			finish();
			break;
		case 5:
			Intent intent = new Intent();
			intent.putExtra("key", key);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {

		case GET_SEARCH_LIST:
			if (list.size() != 0) {
				view.setVisibility(View.VISIBLE);
				// A new adapter is built each time the history loads.
				adapter = new KeyWordsSearchAdapter(getPageContext(), list);
				gridView.setAdapter(adapter);
				break;
			} else {
				view.setVisibility(View.GONE);
			}
			break;
		case TO_SEARCH_RESULT:
			String keyWords = (String)msg.obj;
			jumpActivityByType(keyWords);
			break;
		case DELTE_SEARCH_HISTORY:
			view.setVisibility(View.GONE);
			list.clear();
			adapter.notifyDataSetChanged();
			break;
		case DELTE_SINGLE_SEARCH_HISTORY:
			// The position was captured when the dialog opened; for example, with three entries,
			// deleting position 1 removes that row from the database, then list index 1, leaving
			// two shown.
			int posi = msg.arg1;
			list.remove(posi);
			if (list.size() != 0) {
				adapter.notifyDataSetChanged();
			} else {
				view.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	protected void doWhenEnter(String keyWords) {
		// An entered keyword is saved first; the jump follows when TO_SEARCH_RESULT arrives.
		addSearchKeysToDB(keyWords);
	}

}
