// Stand-in for the Baidu search SDK's PoiSearch: a nearby search answers, on the main thread, with the place of BDLocation.fromSetting().
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the option, so keyword, radius and paging never narrow the one result, unlike the
     * SDK, which searches by them.
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        BDLocation place = BDLocation.fromSetting();
        PoiInfo poi = new PoiInfo();
        poi.name = place.getAddrStr();
        poi.address = place.getAddrStr();
        poi.city = place.getCity();
        poi.location = new LatLng(place.getLatitude(), place.getLongitude());
        final PoiResult result = new PoiResult();
        result.allPoi = Collections.singletonList(poi);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
