/*
 * Binds KeyWordsModel items to rows of item_key_words_search, each showing one keyword. The row's
 * single TextView is looked up only when a row is inflated and kept in a ViewHolder tag, so
 * recycled rows skip the lookup.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.KeyWordsModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class KeyWordsSearchAdapter extends HHBaseAdapter<KeyWordsModel> {


	public KeyWordsSearchAdapter(Context context, List<KeyWordsModel> list) {
		super(context, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_key_words_search, null);
			holder = new ViewHolder();
			holder.keyWordsTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_search_words);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		KeyWordsModel model = getList().get(position);
		// The text is set on every call because a recycled row still shows its previous keyword
		// until it is overwritten.
		holder.keyWordsTextView.setText(model.getKeyWords());
		return convertView;
	}
	private class ViewHolder {
		TextView keyWordsTextView;
	}
}
