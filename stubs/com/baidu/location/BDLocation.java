// Stand-in for the Baidu location SDK's BDLocation: a fix read from the setting fullhelp.location.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private double latitude, longitude;
    private String city, province, addrStr;

    /** The device position: system property fullhelp.location as "lat,lng,city,province,address". */
    public static BDLocation fromSetting() {
        String[] p = System.getProperty("fullhelp.location",
                "39.915119,116.403963,北京市,北京市,北京市东城区东长安街").split(",", 5);
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(p[0].trim());
        location.longitude = Double.parseDouble(p[1].trim());
        location.city = p[2];
        location.province = p[3];
        location.addrStr = p[4];
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Radius is always 30 and type always network here; the SDK reports both per fix.
     */
    public float getRadius() {
        return 30f;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
