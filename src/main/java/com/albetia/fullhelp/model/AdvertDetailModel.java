/*
 * Data holder for a full red-packet advert detail: identity and type, title, status flags, store
 * name and location, share text, counters, and five child lists of gallery images, labels,
 * impressions, comments and merchant phones. The five lists start as empty ArrayLists, so a fresh
 * object returns empty lists rather than null. Their setters store whatever reference is passed,
 * null included. Share title, content and URL and the visit count start as empty strings, and
 * every other String field starts null. Flag codes differ by field: collect, receive, apply and
 * cert use 1 and -1, while praise and apply permission use 1 and 0.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

/**
 * 红包详情模型
 * 
 */
public class AdvertDetailModel {

	/** 红包id */
    private String red_advert_id;
	/** 红包类型(4)商家认证红包,(5)代金红包,(6)口令红包,(7)常规红包 */
    private String red_advert_type;
	/** 红包标题 */
    private String red_advert_title;
	/** 红包图片 */
	private ArrayList<AdvertDetailGalleryListModel> red_advert_gallery_list = new ArrayList<AdvertDetailGalleryListModel>();
	/** 标签 */
	private ArrayList<AdvertDetailProductListModel> red_advert_label_list = new ArrayList<AdvertDetailProductListModel>();
	/** 印象列表 */
	private ArrayList<AdvertDetailImpressListModel> impress_list = new ArrayList<AdvertDetailImpressListModel>();
	/** 评论列表 */
	private ArrayList<AdvertDetailCommentListModel> comment_list = new ArrayList<AdvertDetailCommentListModel>();
	/** 商家电话列表 */
	private ArrayList<AdvertDetailMerchantTelListModel> merchant_tel_list = new ArrayList<AdvertDetailMerchantTelListModel>();
	/** 用户等级 */
	private String user_level;
	/** 等级名称 */
	private String level_value;
	/** 是否收藏：1：已收藏，-1：未收藏 */
	private String is_collect;
	/** 视频还差多少秒 */
	private String count_down;
	/** 是否领取过： 1是，-1否 */
	private String is_receive;
	/** 是否已申请 1是，-1否 */
	private String is_apply;
	/** 是否已赞：1是，0否 */
	private String is_praise;
	/** 通过采集地址请求 */
	private String advert_url;
	/** 通过采集地址请求 */
	private String merchant_url;
	/** 共有多少个评论 */
	private String count_comment;
	/** 用户ID */
	private String user_id;
	/** 门店地址 */
	private String address_detail;
	/** 门店名称 */
	private String merchant_name;
	/** 门店纬度 */
	private String latitude;
	/** 门店经度 */
	private String longitude;
	/** 是否有申请红包的权限 0否1是 */
	private String is_open_apply_red;
	/** 是否项目方认证： 1是，-1否 */
	private String is_cert;
	/** 分享内容 */
	private String share_content = "";
	/** 分享标题 */
	private String share_title = "";
	/** 分享链接 */
	private String share_url = "";
	/**
	 * The total red-packet amount, kept as unparsed text and null until it is set.
	 */
	private String count_red_amount;
	/** 已领数量 */
	private String count_red_get;
	/** 截止多少人以上限定人群可领取 */
	private String count_special_red;
	/** 客服微信号 **/
	private String wechat_num;
	/** 红包头像*/
	private String head_image;
	/**
	 * The browse time as raw text, null until setBrowse_time is called.
	 */
	private String browse_time;
	/** 访问数 */
	private String visit_count = "";

	/**
	 * The customer-service WeChat id, or null if it was never set.
	 */
	public String getWechat_num()
    {
        return wechat_num;
    }
	public void setWechat_num(String wechat_num)
    {
        this.wechat_num = wechat_num;
    }
	
	/**
	 * Starts as an empty string, so this returns null only if null was set explicitly.
	 */
	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
	
	/**
	 * Starts as an empty string, unlike the other counters, which start null.
	 */
	public String getVisit_count() {
    	return visit_count;
    }
	public void setVisit_count(String visit_count) {
    	this.visit_count = visit_count;
    }
	/**
	 * Returns the live list, so adding to it changes this model's gallery directly.
	 */
	public ArrayList<AdvertDetailGalleryListModel> getRed_advert_gallery_list() {
    	return red_advert_gallery_list;
    }

	/**
	 * Replaces the list reference; passing null makes getRed_advert_gallery_list return null
	 * instead of an empty list.
	 */
	public void setRed_advert_gallery_list(
			ArrayList<AdvertDetailGalleryListModel> red_advert_gallery_list) {
    	this.red_advert_gallery_list = red_advert_gallery_list;
    }

	/**
	 * Each label entry is an AdvertDetailProductListModel holding a label name and id.
	 */
	public ArrayList<AdvertDetailProductListModel> getRed_advert_label_list() {
    	return red_advert_label_list;
    }

	public void setRed_advert_label_list(
			ArrayList<AdvertDetailProductListModel> red_advert_label_list) {
    	this.red_advert_label_list = red_advert_label_list;
    }

	public ArrayList<AdvertDetailImpressListModel> getImpress_list() {
    	return impress_list;
    }

	public void setImpress_list(
			ArrayList<AdvertDetailImpressListModel> impress_list) {
    	this.impress_list = impress_list;
    }

	/**
	 * Nothing in this class ties count_comment to the size of this list, so the two can differ.
	 */
	public ArrayList<AdvertDetailCommentListModel> getComment_list() {
    	return comment_list;
    }

	public void setComment_list(
			ArrayList<AdvertDetailCommentListModel> comment_list) {
    	this.comment_list = comment_list;
    }

	/**
	 * Each entry carries a phone id and number, usable through BaseRegionClassImp.
	 */
	public ArrayList<AdvertDetailMerchantTelListModel> getMerchant_tel_list() {
    	return merchant_tel_list;
    }

	public void setMerchant_tel_list(
			ArrayList<AdvertDetailMerchantTelListModel> merchant_tel_list) {
    	this.merchant_tel_list = merchant_tel_list;
    }
	
	public String getUser_level() {
    	return user_level;
    }
	public void setUser_level(String user_level) {
    	this.user_level = user_level;
    }
	public String getLevel_value() {
    	return level_value;
    }
	public void setLevel_value(String level_value) {
    	this.level_value = level_value;
    }
	/**
	 * A text code: "1" means collected and "-1" means not; null or any other value matches
	 * neither.
	 */
	public String getIs_collect() {
    	return is_collect;
    }
	public void setIs_collect(String is_collect) {
    	this.is_collect = is_collect;
    }
	public String getAdvert_url() {
    	return advert_url;
    }
	public void setAdvert_url(String advert_url) {
    	this.advert_url = advert_url;
    }
	public String getMerchant_url() {
    	return merchant_url;
    }
	public void setMerchant_url(String merchant_url) {
    	this.merchant_url = merchant_url;
    }
	public String getCount_comment() {
    	return count_comment;
    }
	public void setCount_comment(String count_comment) {
    	this.count_comment = count_comment;
    }
	public String getUser_id() {
    	return user_id;
    }
	public void setUser_id(String user_id) {
    	this.user_id = user_id;
    }
	/**
	 * The seconds still needed on the video, held as text; parse it before any countdown
	 * arithmetic.
	 */
	public String getCount_down() {
    	return count_down;
    }
	public void setCount_down(String count_down) {
    	this.count_down = count_down;
    }
	/**
	 * Uses "1" and "-1", like is_collect and is_apply.
	 */
	public String getIs_receive() {
    	return is_receive;
    }
	public void setIs_receive(String is_receive) {
    	this.is_receive = is_receive;
    }
	public String getIs_apply() {
    	return is_apply;
    }
	public void setIs_apply(String is_apply) {
    	this.is_apply = is_apply;
    }
	/**
	 * Uses "1" and "0", unlike the "1"/"-1" codes of is_collect, so don't share one check between
	 * them.
	 */
	public String getIs_praise() {
    	return is_praise;
    }
	public void setIs_praise(String is_praise) {
    	this.is_praise = is_praise;
    }
	
	/**
	 * The apply-permission flag uses "0" and "1", not "-1".
	 */
	public String getIs_open_apply_red() {
    	return is_open_apply_red;
    }
	public void setIs_open_apply_red(String is_open_apply_red) {
    	this.is_open_apply_red = is_open_apply_red;
    }
	public String getIs_cert() {
    	return is_cert;
    }
	public void setIs_cert(String is_cert) {
    	this.is_cert = is_cert;
    }
	public String getAddress_detail() {
    	return address_detail;
    }
	public void setAddress_detail(String address_detail) {
    	this.address_detail = address_detail;
    }
	public String getMerchant_name() {
    	return merchant_name;
    }
	public void setMerchant_name(String merchant_name) {
    	this.merchant_name = merchant_name;
    }
	
	/**
	 * Latitude and longitude are both text; parse them before any numeric use.
	 */
	public String getLatitude() {
    	return latitude;
    }
	public void setLatitude(String latitude) {
    	this.latitude = latitude;
    }
	public String getLongitude() {
    	return longitude;
    }
	public void setLongitude(String longitude) {
    	this.longitude = longitude;
    }
	public String getRed_advert_title() {
    	return red_advert_title;
    }
	public void setRed_advert_title(String red_advert_title) {
    	this.red_advert_title = red_advert_title;
    }
	/**
	 * Per its field note, the type codes are 4, 5, 6 and 7; other values are not described.
	 */
	public String getRed_advert_type() {
    	return red_advert_type;
    }
	public void setRed_advert_type(String red_advert_type) {
    	this.red_advert_type = red_advert_type;
    }
	public String getRed_advert_id() {
    	return red_advert_id;
    }
	public void setRed_advert_id(String red_advert_id) {
    	this.red_advert_id = red_advert_id;
    }
	

	public String getCount_red_amount() {
    	return count_red_amount;
    }
	public void setCount_red_amount(String count_red_amount) {
    	this.count_red_amount = count_red_amount;
    }
	public String getCount_red_get() {
    	return count_red_get;
    }
	public void setCount_red_get(String count_red_get) {
    	this.count_red_get = count_red_get;
    }
	/**
	 * A threshold on the number of people, above which a limited group may claim; it is raw text.
	 */
	public String getCount_special_red() {
    	return count_special_red;
    }
	public void setCount_special_red(String count_special_red) {
    	this.count_special_red = count_special_red;
    }
	/**
	 * The red-packet avatar URL, kept separate from the gallery list images.
	 */
	public String getHead_image() {
		return head_image;
	}
	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}
	public String getBrowse_time() {
		return browse_time;
	}
	public void setBrowse_time(String browse_time) {
		this.browse_time = browse_time;
	}
}
