/*
 * Sends WeChat payment requests built from recharge data held in a WXRechargeModel. getInstance
 * lazily creates one shared instance and stores the API handle and a single PayReq in static
 * fields, so it must run before pay. pay checks the installed client's supported API level. It
 * then copies the model's fields into the shared request and sends it, or shows a toast if payment
 * is unsupported.
 */
package net.sourceforge.gallarel;

import android.content.Context;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.WXRechargeModel;
import com.albetia.hhbaseutils.HHTipUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付工具类
 */
public class WXPayTools {
    static PayReq req;
    private static IWXAPI api;
    private static WXPayTools tools = null;
    private WXPayTools() {
    }

    public static WXPayTools getInstance(Context context) {
        // Only the first call's context creates the API handle; later calls ignore their context
        // and return the same instance.
        if (tools == null) {
            tools = new WXPayTools();
            api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp("YOUR_WX_APP_ID");
            // This one request object is reused, and each payment overwrites all of its fields.
            req = new PayReq();
        }
        return tools;
    }

    public void pay(Context context, WXRechargeModel model) {
        // minimum WeChat client API level that supports payment
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            genPayReq(model);
        } else {
            HHTipUtils.getInstance().showToast(context, R.string.wx_pay_not_support);
        }
    }

    private void genPayReq(WXRechargeModel model) {

        req.appId = model.getAppid();
        req.partnerId = model.getPartnerid();
        req.prepayId = model.getPrepayid();
        req.packageValue = model.getPackageValue();
        req.nonceStr = model.getNoncestr();
        req.timeStamp = model.getTimestamp();
        req.sign = model.getSign();


        sendPayReq();
    }


    private void sendPayReq() {
        // The app is registered again here, right before sending, as well as when the instance is
        // created.
        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(req);
    }


}
