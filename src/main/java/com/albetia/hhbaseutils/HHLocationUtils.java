/*
 * Wraps a location client in a singleton that answers one request at a time. requestLocation
 * stores a listener and starts the client. The first fix that arrives stops the client, clears the
 * listener and passes the location on. getLocationResult decides whether a fix is usable from its
 * type code.
 */
package com.albetia.hhbaseutils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的工具类，每次请求得到一个位置后停止定位
 */

public class HHLocationUtils {
    private static HHLocationUtils instance;
    private LocationClient client;
    private LocationListener listener;

    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping after the first fix prevents the scanSpan interval from producing repeated
            // callbacks.
            client.stop();
            // The listener is copied and cleared before the callback, so a listener that calls
            // requestLocation again inside onGetLocation keeps its new registration.
            LocationListener locationListener = listener;
            listener = null;
            if (locationListener != null) {
                locationListener.onGetLocation(location);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
        }
    };

    private HHLocationUtils(Context context, int scanSpan) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(bdLocationListener);
    }

    /**
     * @param context  ApplicationContext
     * @param scanSpan 定位的间隔 毫秒
     * @return
     */
    public static synchronized HHLocationUtils getInstance(Context context, int scanSpan) {
        // context and scanSpan take effect only on the first call; later arguments are ignored.
        if (instance == null) {
            instance = new HHLocationUtils(context, scanSpan);
        }
        return instance;
    }

    /**
     * 请求定位，结果在主线程回调
     *
     * @param listener
     */
    public void requestLocation(LocationListener listener) {
        // Replaces any listener still waiting; the replaced listener is never called.
        this.listener = listener;
        client.start();
    }

    /**
     * 定位是否成功
     *
     * @param location
     * @return
     */
    public static boolean getLocationResult(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        // Only GPS, network and offline fix types count as success; every other type code, and a
        // null location, returns false.
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
    }

    /**
     * 定位结果的监听
     */
    public interface LocationListener {
        void onGetLocation(BDLocation location);
    }
}
