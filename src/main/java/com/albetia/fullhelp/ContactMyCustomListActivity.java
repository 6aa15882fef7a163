/*
 * Lists, in a single request keyed by the id extra, the customers who contacted the user, on a
 * list with the background color. A customer's number is called when the adapter reports a click
 * on its row, while taps on the rows themselves do nothing.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.ContactMyCustomListAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.model.ContactMyCustomListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的客户列表
 */
public class ContactMyCustomListActivity extends HHBaseListViewActivity<ContactMyCustomListModel> implements AdapterViewClickListener {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.contact_my);
    }

    @Override
    public void initValues() {
        super.initValues();
        // The list view gets the background color resource as its own background.
        getPageListView().setBackground(new ColorDrawable(getResources().getColor(R.color.background)));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void adapterViewClick(int posi,View view) {
        // ACTION_CALL dials the custom_tel of the row at posi directly, which Android allows only
        // with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:"+getPageDataList().get(posi).getCustom_tel()));
        startActivity(intent);
    }

    @Override
    protected List<ContactMyCustomListModel> getListDataInThread(int pageIndex) {
        // The id extra chooses whose customers are listed; pageIndex is not sent, so the whole
        // list comes with the first load and a later page adds nothing.
        if (pageIndex > 1) {
            return new ArrayList<ContactMyCustomListModel>();
        }
        String json = UserDataManager.getContactMyCustomList(getIntent().getStringExtra("id"));

        // The parsed list is returned as it comes from HHModelUtils.
        List<ContactMyCustomListModel> list = HHModelUtils.getModelList("code", "result", ContactMyCustomListModel.class, json, true);
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<ContactMyCustomListModel> list) {
        return new ContactMyCustomListAdapter(getPageContext(),list,this);
    }

    @Override
    protected int getPageSize() {
        return 30;
    }
}
