/*
 * Holds a single share address String, null until set.
 */
package com.albetia.fullhelp.model;

public class ShareAddressModel {
    private String share_address;

    public String getShare_address() {
        return share_address;
    }

    public void setShare_address(String share_address) {
        this.share_address = share_address;
    }
}
