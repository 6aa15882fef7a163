/*
 * Shows the user's consult records page by page, opens a record's advert on tap, calls its phone
 * number when the adapter reports a click, and deletes a record through a swipe menu. A swipe
 * delete asks for confirmation, runs the delete request off the main thread and returns a DELETE
 * message. Handling that message removes the row locally or shows an error. The user_type stored
 * in user info goes with both the list and the delete requests.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.ConsultRecordListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.ConsultRecordListModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.albetia.hhbaseutils.view.swipe.SwipeMenu;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuCreator;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuItem;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.List;

/**
 * 功能：用户咨询记录
 */
public class ConsultRecordListActivity extends HHBaseListViewActivity<ConsultRecordListModel> implements AdapterViewClickListener {


    /**
     * Message what value for the delete reply handled in processHandlerMsg.
     */
    private static final int DELETE = 1;
    private String userid;
    private ConsultRecordListAdapter adapter;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.user_consult_record);
        // Falls back to "0" when no user id is stored; the id is read only once, when the page
        // loads.
        userid = UserInfoUtils.getUserID(getPageContext());
        if (TextUtils.isEmpty(userid)){
            userid = "0";
        }
    }

    @Override
    public void initValues() {
        super.initValues();
        // Every row gets the same single delete item: red background, 90 dp wide, white 18-size
        // title.
        getPageListView().setMenuCreator(new SwipeMenuCreator() {
            @Override
            public boolean create(SwipeMenu menu, int posi) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getPageContext());
                deleteItem.setBackground(R.color.red);
                deleteItem.setWidth(HHDensityUtils.dip2px(getPageContext(), 90));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
                return true;
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        getPageListView().setOnMenuItemClickListener(new SwipeRefreshListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The menu click only asks for confirmation; the record is deleted after the user
                // confirms.
                showDeleteDialog(position);
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Example: with one header and three records, list positions 1 to 3 map to records 0 to 2,
        // while position 0 (the header) and positions from 4 on are ignored.
        int headerSize = getPageListView().getHeaderViewsCount();
        if(i >= headerSize && i <= getPageDataList().size() - 1 + headerSize){

            int posi = i - headerSize;
            Intent intent = new Intent(getPageContext(), AdvertDetailActivity.class);
            intent.putExtra("redId",getPageDataList().get(posi).getRed_advert_id());
            startActivity(intent);
        }

    }

    @Override
    public void adapterViewClick(int posi,View view) {
        // ACTION_CALL places the call directly rather than opening the dialer, which Android
        // allows only with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+getPageDataList().get(posi).getTel_phone()));
        startActivity(intent);
    }

    private void showDeleteDialog(final int posi){
        // Confirming starts delete for that position and closes the dialog; the other button only
        // closes it.
        DialogUtils.showOptionDialog(getPageContext(),
                getString(R.string.make_del),
                new OnOptionDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View paramView) {
                        delete(posi);
                        dialog.dismiss();
                    }
                }, new OnOptionDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View paramView) {
                        dialog.dismiss();
                    }
                }, true);
    }

    @Override
    protected List<ConsultRecordListModel> getListDataInThread(int pageIndex) {
        // The stored user_type and userid are sent with pageIndex, and the list parsed by
        // HHModelUtils is returned as it comes.
        String userType = UserInfoUtils.getUserInfo(getPageContext(),"user_type");
        String json = UserDataManager.getConsultRecordList(userType,userid,pageIndex);
        List<ConsultRecordListModel> list = HHModelUtils.getModelList("code", "result", ConsultRecordListModel.class, json, true);
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<ConsultRecordListModel> list) {
        adapter = new ConsultRecordListAdapter(getPageContext(),list,this);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    private void delete(final int position){
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.waiting);

        // The record id and user type are read on the main thread before the request starts, and
        // the position goes back in arg2 so the handler removes that same index.
        final String recordId = getPageDataList().get(position).getConsult_record_id();
        final String userType = UserInfoUtils.getUserInfo(getPageContext(),"user_type");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = UserDataManager.delConsultRecord(userType,recordId);
                int code = JsonParse.getResponceCode(json);

                Message message = getNewHandlerMessage();
                message.what = DELETE;
                message.arg1 = code;
                message.arg2 = position;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed first, for every message.
        HHTipUtils.getInstance().dismissProgressDialog();
        super.processHandlerMsg(msg);
        switch (msg.what){
            case DELETE:
                //删除
                switch (msg.arg1){
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(),R.string.net_error);
                        break;
                    case 100:
                        //删除成功
                        HHTipUtils.getInstance().showToast(getPageContext(),R.string.del_su);
                        // Removes the row at the index carried in arg2; when the list becomes
                        // empty the page switches to the no-data state instead of refreshing the
                        // adapter.
                        getPageDataList().remove(msg.arg2);
                        if (getPageDataList().size() > 0){
                            adapter.notifyDataSetChanged();
                        }else{
                            changeLoadState(HHLoadState.NODATA);
                        }
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(),R.string.del_fa);
                        break;
                }
                break;
        }
    }
}
