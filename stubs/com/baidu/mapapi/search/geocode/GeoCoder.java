// Stand-in for the Baidu search SDK's GeoCoder: a reverse geocode answers, on the main thread, with the place of BDLocation.fromSetting().
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option's point is ignored: every answer describes the fromSetting() place, while the SDK
     * looks up the point it is given.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        BDLocation place = BDLocation.fromSetting();
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.address = place.getAddrStr();
        result.addressDetail.city = place.getCity();
        result.addressDetail.province = place.getProvince();
        PoiInfo poi = new PoiInfo();
        poi.name = place.getAddrStr();
        poi.address = place.getAddrStr();
        poi.city = place.getCity();
        poi.location = new LatLng(place.getLatitude(), place.getLongitude());
        result.poiList = Collections.singletonList(poi);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
