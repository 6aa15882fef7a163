package com.albetia.fullhelp.frag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.GongYingZiXunActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.adapter.MyRewardApplyListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.MyRewardApplyListModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

/**
 * 类描述：我的悬赏申请列表
 */
public class MyRewardApplyListFragment extends HHBaseListViewFragement<MyRewardApplyListModel> implements AdapterViewClickListener {

    //子线程删除任务
    private static final int DELETE = 1;
    //修改状态任务
    private static final int UPDATE_STATE = 2;
    private MyRewardApplyListAdapter adapter;
    private String mark = "1";

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
        // The host must pass a "type" argument. It becomes the mark sent with every list request
        // and replaces the default "1".
        mark = getArguments().getString("type");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            return;
        }
        int posi = position - getPageListView().getHeaderViewsCount();
        Intent intent = null;
        String userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
        // Users of type "2" open the merchant when the row has a merchant id. Otherwise a row with
        // a red advert id opens the advert, and a row with neither does nothing.
        if ("2".equals(userType) && !TextUtils.isEmpty(getPageDataList().get(posi).getMerchant_user_id())) {
            intent = new Intent(getPageContext(), GongYingZiXunActivity.class);
            intent.putExtra("id", getPageDataList().get(posi).getMerchant_user_id());
            intent.putExtra("isFromConsultRecord", true);
        } else if (!TextUtils.isEmpty(getPageDataList().get(posi).getRed_advert_id())) {
            intent = new Intent(getPageContext(), AdvertDetailActivity.class);
            intent.putExtra("redId", getPageDataList().get(posi).getRed_advert_id());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 each time the fragment becomes hidden, except the first time. The
        // first hidden call is the one made while the pager is being set up.
        if (!isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
            } else {
                setPageIndex(1);
                changeLoadState(HHLoadState.LOADING);
            }
        }
    }

    @Override
    public void adapterViewClick(int position, View view) {
        switch (view.getId()) {
            //拒绝原因
            case R.id.tv_reward_refuse_cause:
                DialogUtils.showOptionDialog(getPageContext(), getString(R.string.refuse_cause),
                        getPageDataList().get(position).getNo_pass_reason(), new OnOptionDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }, null, false);
                break;
            //拒绝
            case R.id.tv_reward_refuse:
                showCauseDialog(position);
                break;
            //悬赏
            case R.id.tv_reward:
                showRewardDialog(position);
                break;
            //从列表删除
            case R.id.tv_reward_del:
            // Both delete buttons lead to the same confirmation dialog.
            case R.id.tv_reward_del_cause:
                showDeleteDialog(position);
                break;
            default:
                break;
        }
    }

    @Override
    protected List<MyRewardApplyListModel> getListDataInThread(int pageIndex) {
        String userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
        String userId = UserInfoUtils.getUserID(getPageContext());
        String infoId = getArguments().getString("infoId");
        String result = UserDataManager.getRewardApplyList(infoId, userType, mark, userId, pageIndex);
        int code = JsonParse.getResponceCode(result);
        // Codes 100 and 101 mark the host result as RESULT_OK (-1), so the caller refreshes on
        // return even if the list turns out empty.
        if (code == 100 || code == 101) {
            getActivity().setResult(-1);
        }
        List<MyRewardApplyListModel> list = HHModelUtils.getModelList("code", "result",
                MyRewardApplyListModel.class, result, true);
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<MyRewardApplyListModel> list) {
        adapter = new MyRewardApplyListAdapter(getContext(), list, this);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    /**
     * 任务：拒绝时候时的原因
     */
    private void showCauseDialog(final int posi) {
        final Dialog dialog = new Dialog(getContext(), R.style.albetia_dialog);
        View view = View.inflate(getContext(), R.layout.dialog_input_info, null);
        final EditText reasonEditText = (EditText) HHViewHelper.getViewByID(view, R.id.et_back_reason);
        TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_back_cancel);
        TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_back_sure);
        dialog.setContentView(view);
        WindowManager.LayoutParams al = dialog.getWindow().getAttributes();
        // The dialog spans the screen width minus 30dp, about 15dp each side.
        al.width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 30);
        dialog.getWindow().setAttributes(al);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is only whitespace counts as empty. The reason is trimmed before it
                // is sent.
                if (TextUtils.isEmpty(reasonEditText.getText().toString().trim())) {
                    HHTipUtils.getInstance().showToast(getContext(), R.string.input_refuse_cause);
                } else {
                    // State "2" means refuse and carries the typed reason. showRewardDialog sends
                    // "1" with an empty reason.
                    updateRewardApplyState(posi, "2", reasonEditText.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    /**
     * 任务：悬赏（删除列表中的对象）
     */
    private void showRewardDialog(final int posi) {
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.make_reward), new OnOptionDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                updateRewardApplyState(posi, "1", "");
                dialog.dismiss();
            }
        }, new OnOptionDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }, true);
    }


    private void showDeleteDialog(final int posi) {
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.make_del), new OnOptionDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                delRewardApply(posi);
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
     * 修改状态
     */
    private void updateRewardApplyState(final int posi, final String mark, final String reason) {
        // The id is read now, so the request targets the row that was tapped even if the list
        // changes during the call.
        final String applyId = getPageDataList().get(posi).getApplyred_id();
        final String userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
        final String userId = UserInfoUtils.getUserID(getPageContext());
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        // The network call runs off the UI thread. The code, the row index and the state are
        // passed back in the Message and handled in processHandlerMsg.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = UserDataManager.updateMyRewardApplyState(userId, reason, mark, userType, applyId);
                int code = JsonParse.getResponceCode(result);
                Message message = getHandler().obtainMessage();
                message.what = UPDATE_STATE;
                message.arg1 = code;
                // The row index is taken before the request and reused when removing the row. If
                // the list is reloaded or shortened in the meantime, that index may point at
                // another row or past the end.
                message.arg2 = posi;
                // This local mark is the requested state, which shadows the fragment's list mark
                // field.
                message.obj = mark;
                sendHandlerMessage(message);
            }
        }).start();
    }


    /**
     * 删除悬赏列表中的信息
     */
    private void delRewardApply(final int posi) {
        final String applyId = getPageDataList().get(posi).getApplyred_id();
        final String userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = UserDataManager.delMyRewardApply(userType, applyId);
                int code = JsonParse.getResponceCode(result);
                Message message = getHandler().obtainMessage();
                message.what = DELETE;
                message.arg1 = code;
                message.arg2 = posi;
                sendHandlerMessage(message);
            }
        }).start();
    }


    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for every message, including ones this fragment does
        // not handle itself.
        HHTipUtils.getInstance().dismissProgressDialog();
        super.processHandlerMsg(msg);
        switch (msg.what) {
            case DELETE:
                switch (msg.arg1) {
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
                        // On success the row is removed locally instead of reloading. When the
                        // last row goes, the page switches to the no-data state, since an empty
                        // adapter would show a blank list.
                        getPageDataList().remove(msg.arg2);
                        //删除了之后判断是否还有数据
                        if (getPageDataList().size() > 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            changeLoadState(HHLoadState.NODATA);
                        }
                        break;
                    case 103:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_reward_no_agree_no_del);
                        break;
                    // -1 is handled as a network failure. Any other unlisted code shows a generic
                    // failure toast.
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_fa);
                        break;
                }
                break;
            case UPDATE_STATE:
                switch (msg.arg1) {
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_su);
                        // A processed apply, whether rewarded or refused, leaves this list the
                        // same way a deleted one does.
                        getPageDataList().remove(msg.arg2);
                        if (getPageDataList().size() > 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            changeLoadState(HHLoadState.NODATA);
                        }
                        break;
                    case 103:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_reward_no_update);
                        break;
                    case 104:
                        //余额不足
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_reward_no_money);
                        break;
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
                        break;
                }
                break;
            default:
                break;
        }
    }

}
