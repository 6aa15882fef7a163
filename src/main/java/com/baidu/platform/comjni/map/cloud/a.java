package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one cloud request at a time; requestType records which kind (10001 search, 10002 detail, 10003
 * reverse geocode) and picks the listener callback for the reply, so a second request before the
 * first reply arrives changes how that reply is routed.
 */
public class a implements ICloudCenter {

    private boolean addToken = true;
    private boolean addSign = true;
    private AsyncHttpClient httpClient = new AsyncHttpClient();
    private int requestType;
    private CloudListener listener;
    String lastResponse;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reports a failure to the listener with an empty result of the current request kind; an
     * unknown kind reports nothing. Needs a listener set first, or listener is null.
     */
    void reportFailure(int status) {
        switch (this.requestType) {
            case 10001:
                CloudSearchResult cloudSearchResult = new CloudSearchResult();
                this.listener.onGetSearchResult(cloudSearchResult, status);
                break;
            case 10002:
                DetailSearchResult detailSearchResult = new DetailSearchResult();
                this.listener.onGetDetailSearchResult(detailSearchResult,
                        status);
                break;

            case 10003:
                CloudRgcResult cloudRgcResult = new CloudRgcResult();
                this.listener.onGetCloudRgcResult(cloudRgcResult, status);
                break;

            default:
                break;
        }
    }

    final boolean isOnMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * A null url means building failed and was already reported or skipped, so nothing is sent and
     * false is returned.
     */
    private boolean send(String url) {
        if (url == null) {
            return false;
        }

        httpClient.get(url, new b(this));
        return true;
    }

    /**
     * Appends the token (only when addToken is set), the phone info and then the sign. The order matters
     * because the sign covers the whole query built so far, so anything appended after it is left
     * unsigned.
     */
    private String buildUrl(String url) {
        if (url == null) {
            return null;
        }

        if ("".equals(url)) {
            return null;
        }
        String token = HttpClient.getAuthToken();
        // Without an auth token the failure is reported as status -4 and no request goes out.
        if (token == null) {
            reportFailure(-4);
            return null;
        }

        if (this.addToken) {
            url += "&token=" + AppMD5.encodeUrlParamsValue(token);
        }

        String phoneInfo = HttpClient.getPhoneInfo();
        url += phoneInfo;

        // 签名的范围为?之后的请求参数部分，且不包括签名自身
        if (this.addSign) {
            Uri url_t = Uri.parse(url);
            Uri.Builder builder = url_t.buildUpon();
            Uri uri = builder.build();

            // The sign is taken from the encoded query only, meaning everything after "?", before
            // "&sign" is added.
            String strParam = uri.getEncodedQuery();
            String signStr = AppMD5.getSignMD5String(strParam);
            url += "&sign=" + signStr;
        }

        return url;
    }

    /**
     * Unparsable JSON is dropped and the listener hears nothing. A parse error inside a result
     * still delivers the partly filled result together with its status.
     */
    final void deliver(String responseStr) {
        JSONObject response;
        try {
            response = new JSONObject(responseStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        switch (this.requestType) {
            case 10001:
                CloudSearchResult cloudSearchResult = new CloudSearchResult();
                try {
                    cloudSearchResult.parseFromJSON(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.listener.onGetSearchResult(cloudSearchResult,
                        cloudSearchResult.status);

                break;

            case 10002:
                DetailSearchResult detailSearchResult = new DetailSearchResult();
                try {
                    detailSearchResult.parseFromJSON(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.listener.onGetDetailSearchResult(detailSearchResult,
                        detailSearchResult.status);
                break;
            case 10003:
                CloudRgcResult cloudRgcResult = new CloudRgcResult();
                try {
                    cloudRgcResult.parseFromJSON(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onGetCloudRgcResult(cloudRgcResult,
                        cloudRgcResult.status);
                break;
            default:
                break;
        }
    }

    @Override
    public void a(CloudListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean a(String paramUrl) {
        this.requestType = 10001;
        // Search and detail requests go without a token; only the reverse geocode request in
        // c(String) adds it.
        addToken = false;
        String url = buildUrl(paramUrl);
        return send(url);
    }

    @Override
    public boolean b(String keyID) {
        this.requestType = 10002;
        addToken = false;
        String url = buildUrl(keyID);
        return send(url);
    }

    @Override
    public boolean c(String paramUrl) {
        this.requestType = 10003;
        this.addToken = true;
        String url = buildUrl(paramUrl);
        return send(url);
    }
}
