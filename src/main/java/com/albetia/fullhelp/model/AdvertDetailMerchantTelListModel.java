/*
 * Data holder for one merchant phone entry. It is exposed through BaseRegionClassImp so that
 * id-and-name consumers can list it.
 */
package com.albetia.fullhelp.model;

import com.albetia.fullhelp.imp.BaseRegionClassImp;

/**
 * 商户拨打条目实体类
 * 
 */
public class AdvertDetailMerchantTelListModel implements BaseRegionClassImp{

	/**
	 * 商家联系电话id
	 */
	private String merchant_tel_id;
	/**
	 * 商家联系电话
	 */
	private String merchant_tel;
	
	public String getMerchant_tel() {
		return merchant_tel;
	}

	public void setMerchant_tel(String merchant_tel) {
		this.merchant_tel = merchant_tel;
	}

	public String getMerchant_tel_id() {
		return merchant_tel_id;
	}

	public void setMerchant_tel_id(String merchant_tel_id) {
		this.merchant_tel_id = merchant_tel_id;
	}

	/**
	 * The phone id serves as the generic id.
	 */
	@Override
    public String getID() {
	    return merchant_tel_id;
    }

	/**
	 * The phone number itself serves as the display name.
	 */
	@Override
    public String getName() {
	    return merchant_tel;
    }
}
