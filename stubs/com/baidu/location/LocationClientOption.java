// Stand-in for the Baidu location SDK's LocationClientOption: the options are kept, none changes the answer.
package com.baidu.location;

public class LocationClientOption {
    private String coorType, addrType;
    private int scanSpan;
    private boolean openGps, isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
