/*
 * Lets the user edit the text of a record passed in through the "nei" and "id" extras, and sends
 * the change to the server on a background thread. biaoJi validates the trimmed text, shows a
 * progress dialog and posts the parsed response code back as a BIAO_JI message. processHandlerMsg
 * dismisses the dialog and, on code 100, returns the new text with result code 123 and closes.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class BiaoJiActivity extends HHBaseActivity {
    private static final int BIAO_JI = 111;
    private Context context;
    private HHTipUtils tipUtils;
    private EditText editText;
    private TextView textView;
    private String id;
    @Override
    public View initView() {
        context = getPageContext();
        tipUtils = HHTipUtils.getInstance();
        View view = View.inflate(context, R.layout.acitivity_biao_ji, null);
        editText = getViewByID(view, R.id.et_biao_ji);
        textView = getViewByID(view, R.id.tv_biao_ji);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.biao_ji);
        Intent intent = getIntent();
        final String nei = intent.getStringExtra("nei");
        // id is kept for the later request; getStringExtra yields null if the caller did not pass
        // it.
        id = intent.getStringExtra("id");
        editText.setText(nei);
    }

    @Override
    public void initListeners() {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoJi();
            }
        });
    }

    private void biaoJi() {
        final String nei = editText.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected before any request or dialog
        // starts.
        if (TextUtils.isEmpty(nei)){
            tipUtils.showToast(context, R.string.shu_ru_nei_rong);
        }else {
            tipUtils.showProgressDialog(context, R.string.waiting);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String string = UserDataManager.editconsultrecordinfo(nei, id);
                    int responceCode = JsonParse.getResponceCode(string);
                    Message message = getNewHandlerMessage();
                    message.what = BIAO_JI;
                    message.arg1 = responceCode;
                    // The trimmed text travels in obj so the handler can return exactly what was
                    // sent.
                    message.obj = nei;
                    sendHandlerMessage(message);
                }
            }).start();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs for every message, so the dialog opened in biaoJi closes whichever branch follows.
        tipUtils.dismissProgressDialog();
        switch (msg.what){
            case BIAO_JI:
                // -1 and 100001 show their own error toasts, 100 is the only success path, and
                // every other code falls to the generic failure toast.
                switch (msg.arg1){
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100001:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.fu_wu_qi_yi_chang);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.add_su);
                        Intent intent = new Intent();
                        intent.putExtra("nei", msg.obj.toString());
                        setResult(123, intent);
                        finish();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.add_fa);
                        break;
                }
                break;
        }
    }
}
