/*
 * Lists regions for the stored user type in a single load. Tapping a region opens
 * IndustryListActivity with that region's id and name as the province extras, passing on this
 * page's mark extra.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.BaseRegionClassAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.RegionModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：联系我的-按地区
 */
public class ContactMyRegionListActivity extends HHBaseListViewActivity<RegionModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.address_list);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int headerSize = getPageListView().getHeaderViewsCount();
        // Taps outside the data rows are ignored; for example, with no header and five regions
        // only positions 0 to 4 open a region.
        if (i >= headerSize && i <= getPageDataList().size() - 1 + headerSize) {
            int posi = i - headerSize;
            Intent intent = new Intent(getPageContext(), IndustryListActivity.class);
            intent.putExtra("provinceID", getPageDataList().get(posi).getRegion_id());
            intent.putExtra("provinceName", getPageDataList().get(posi).getRegion_name());
            // Passes on this page's mark extra, or 0 when it is absent.
            intent.putExtra("mark", getIntent().getIntExtra("mark", 0));
            startActivity(intent);
        }
    }


    @Override
    protected List<RegionModel> getListDataInThread(int pageIndex) {
        // The whole list comes with the first load, so a later page adds nothing.
        if (pageIndex > 1) {
            return new ArrayList<RegionModel>();
        }
        String userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");

        // When no user type is stored, the list for type "1" is requested.
        if (TextUtils.isEmpty(userType)) {
            userType = "1";
        }
        String json = UserDataManager.getContactMyRegionList(userType);

        List<RegionModel> list = HHModelUtils.getModelList("code", "result", RegionModel.class, json, true);
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<RegionModel> list) {
        // Rows are shown with BaseRegionClassAdapter.
        return new BaseRegionClassAdapter(getPageContext(), list);
    }

    @Override
    protected int getPageSize() {
        return 30;
    }
}
