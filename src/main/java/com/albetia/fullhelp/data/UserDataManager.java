/*
 * Wraps each user-side request of the app in a static method that puts its arguments into a string
 * map, sends it to the server and returns the raw reply text unparsed. Almost every method hands
 * its map to getResult, which posts it to NET plus an endpoint name and logs the reply. A few
 * methods post directly, and updateUserInfo and feedBack send a multipart request with a second
 * map of file paths. The two WeChat methods issue GET requests to WeChat's OAuth2 endpoints
 * instead. Passwords are always hashed twice with encodeMD5_32 before sending, and no state is
 * shared beyond the two constants.
 */
package com.albetia.fullhelp.data;

import android.util.Log;

import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.FeedBackModel;
import com.albetia.hhbaseutils.HHEncryptUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHWebDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户接口
 * 
 */
public class UserDataManager {
	/**
	 * Log tag used only by feedBack; getResult logs through HHLog under a tag of its own.
	 */
	private static final String tag  ="chh";
	/**
	 * 接口地址
	 */
	private static final String NET = "http://api.service.example/";
	/**
	 * 获取token值
	 * @param code
	 * @return
	 */
	
	public static String getToken(String code) {
		// Exchanges the authorization code for an access token with a GET to WeChat's OAuth2
		// access_token endpoint. The code is concatenated into the query without URL-encoding, so
		// it must already be URL-safe. The reply text is returned untouched for the caller to
		// parse. Because the text comes back from the call directly, the caller waits for the
		// request to finish, as with every method here.
		String result=HHWebDataUtils.sendGetRequest("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="+code+"&grant_type=authorization_code");
		return result;
	}

    /**
     * 获取微信用户信息
     *
     * @param access_token
     * @param openid
     * @return
     */
	public static String getUserInfo(String access_token, String openid) {
		// Separate from the one-argument getUserInfo below, which asks this app's server. This
		// overload sends a GET to WeChat with the access_token and openid returned by the token
		// exchange, so getToken must succeed first.
		String  result= HHWebDataUtils.sendGetRequest("https://api.weixin.qq.com/sns/userinfo?access_token="+ access_token+"&openid="+openid);
		return result;
	}

	/**
	 * 获取地址信息
	 *
	 * @return
	 */
	public static String getAddressAreaList(String user_type, String typeID, int typeLevel) {
		// Region lists are fetched one level at a time. pid names the parent region and layer_id
		// the level, sent as text, so typeLevel 2 goes out as "2".
		Map<String, String> map = new HashMap<String, String>();
		map.put("pid", typeID);
		map.put("user_type", user_type);
		map.put("layer_id",typeLevel + "");
		return getResult("regionlist", map);
	}

	/**
	 * 获取验证码
	 *
	 * @param user_tel 手机号
	 * @param mark     0注册  1忘记密码 2绑定手机号 3三方登录
	 *                 认证 4登录
	 * @return
	 */
	public static String getVerifyCodeNew(String user_tel,
			String mark) {
		// The mark argument goes out under the key request_type, not mark, and its string is sent
		// unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_tel", user_tel);
		map.put("request_type", mark);
		return getResult("getverifycode", map);
	}

	/**
	 * 进入主界面检查版本更新
	 */
	public static String checkVersion() {
		// checkVersion and getNewVersion post to the same checksoftversion endpoint, and the
		// category value, "1" here and "0" in getNewVersion, is the only thing telling the two
		// requests apart.
		Map<String, String> map = new HashMap<String, String>();
		map.put("category", "1");
		return getResult("checksoftversion", map);
	}

	/**
	 * 如果需要更新则获取最新版本信息
	 *
	 * @return
	 */
	public static String getNewVersion() {
		// Same endpoint as checkVersion; only category differs.
		Map<String, String> map = new HashMap<String, String>();
		map.put("category", "0");
		return getResult("checksoftversion", map);
	}
	/**
	 * 更新设备token
	 */
	public static String updateToken(String device_token,String user_id) {
		// device_type is fixed at "0" here, as in registration, the login calls and both
		// push-state calls, so every device token this class sends carries the same device type.
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_token", device_token);
		map.put("user_id", user_id);
		map.put("device_type", "0");
		return getResult("updatedevicestate", map);
	}
	/**
	 * 获取所属行业
	 * @param region_id
	 * @return
	 */
	public static String getIndustryList(String region_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("region_id", region_id);
		return getResult("industrylist", map);
	}

	/**
	 * 用户注册
	 *
	 * @param usert_ype  用户类型0服务商1商家
	 * @param province_id
	 * @param city_id
	 * @param industry_id
	 * @param login_name
	 * @param login_pwd
	 * @param verify_code
	 * @param device_token
	 * @param district_id
	 * @return
	 */
	public static String userRegister(String usert_ype, String province_id,
			String city_id,String industry_id,
			String login_name, String login_pwd, String verify_code,String device_token,
			String district_id) {
		// The user type goes out under the key usert_ype exactly as written; renaming the key
		// changes the request the server receives.
		Map<String, String> map = new HashMap<String, String>();
		map.put("usert_ype", usert_ype);
		map.put("province_id", province_id);
		map.put("city_id", city_id);
		map.put("district_id", district_id);

		map.put("device_type", "0");//设备类型,0安卓 1 ios
		map.put("industry_id", industry_id);

		map.put("login_name", login_name);
		// The password is hashed twice with encodeMD5_32 and never sent as entered. Login,
		// third-party login, password reset, binding and password change apply the same double
		// hash, so all of them must change together, or the value sent at login stops matching the
		// one sent at registration.
		map.put("login_pwd",
				HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(login_pwd)));
		map.put("device_token", device_token);
		map.put("verify_code", verify_code);
		return getResult("regist", map);
	}

	/**
	 * 用户登录
	 *
	 * @param login_name
	 * @param login_pwd
	 * @return
	 */
	public static String userLogin(String login_name, String login_pwd,String device_token) {
		// Uses the same double hash as userRegister, so a password registered there produces an
		// identical login_pwd here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_type", "0");
		map.put("login_name", login_name);
		map.put("login_pwd",
				HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(login_pwd)));
		map.put("device_token", device_token);
		return getResult("login", map);
	}
	/**
	 * 用户验证码登录
	 *
	 * @return
	 */
	public static String userLoginCode(String login_name,String verify_code,String device_token) {
		// Logs in with a verification code instead of a password, so nothing is hashed. The code
		// comes from getVerifyCodeNew, whose mark list includes a login value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_type", "0");
		map.put("login_name", login_name);
		map.put("verify_code", verify_code);
		map.put("device_token", device_token);
		return getResult("loginfour", map);
	}

	/**
	 * 三方登录
	 *
	 * @param login_name
	 * @param login_pwd
	 */
	public static String loginsecond(String login_name, String login_pwd,String device_token,String login_type,String third_party_code,String head_img,String nick_name) {
		// Sends a double-hashed password together with the third-party fields. head_img and
		// nick_name are posted as plain strings, not files, so no multipart upload happens here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_type", "0");
		map.put("login_name", login_name);
		map.put("login_pwd",
				HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(login_pwd)));
		map.put("device_token", device_token);
		map.put("login_type", login_type);
		map.put("third_party_code", third_party_code);
		map.put("head_img", head_img);
		map.put("nick_name", nick_name);
		return getResult("loginsecond", map);
	}

	/**
	 * 用户补全行业信息
	 *
	 * @param user_id
	 * @param province_id
	 * @param city_id
	 * @param district_id
	 * @param industry_id
	 * @return
	 */
	public static String adduserindustry(String user_id, String province_id,
			String city_id,String district_id,
			String industry_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("province_id", province_id);
		map.put("city_id", city_id);
		map.put("district_id", district_id);
		map.put("industry_id", industry_id);
		return getResult("adduserindustry", map);
	}

	/**
	 * 找回密码
	 *
	 * @param user_tel
	 * @param new_login_pwd
	 * @param verify_code
	 * @return
	 */
	public static String findPsw(String user_tel,
			String new_login_pwd,String verify_code) {
		// The new password is double-hashed the same way as in userRegister, so a later userLogin
		// with it sends a matching value. The key here is new_login_pwd, unlike updatePsw's
		// new_pwd.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_tel", user_tel);
		map.put("new_login_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils
				.encodeMD5_32(new_login_pwd)));
		map.put("verify_code", verify_code);
		return getResult("updatepwd", map);
	}

	/**
	 * 获取个人信息
	 *
	 * @param user_id
	 * @return
	 */
	public static String getUserInfo(String user_id) {
		// Asks this app's server by user_id. Do not confuse it with the two-argument WeChat
		// overload, or with getUserinfo, which posts the same argument to userinfomyself.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		return getResult("userinfo", map);
	}

	/**
	 * 更新个人信息
	 *
	 * @param user_id
	 * @param userinfo_str
	 * @param mark
	 *            0:文本信息，不带图片 1:带个人头像
	 * @param headImg
	 *            头像路径 mark为0此项不填
	 * @return
	 */
	public static String updateUserInfo(String user_id, String userinfo_str,
			int mark, String headImg) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("userinfo_str", userinfo_str);
		// mark is sent as text, so 1 becomes "1", and the server sees the same value the branch
		// below tests.
		map.put("mark", mark + "");
		String result = "";
		// Only mark 1 attaches the avatar. headImg goes into a separate file map under user_image,
		// and the request goes out as multipart through sendPostRequest_B_D, bypassing getResult
		// and its log line. Any other mark, including values besides 0, takes the plain text path,
		// and headImg is ignored.
		if (mark == 1) {
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("user_image", headImg);
			result = HHWebDataUtils.sendPostRequest_B_D(NET + "edituserinfo",
					map, map2);
		} else {
			result = getResult("edituserinfo", map);
		}
		return result;
	}

	/**
	 * 编辑绑定手机号
	 *
	 * @param user_id
	 * @param mark
	 *            1 编辑 2绑定
	 * @param user_tel
	 * @param verify_code
	 * @return
	 */
	public static String updateTel(String mark, String user_id,
			String verify_code, String user_tel) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mark", mark);
		map.put("user_id", user_id);
		map.put("verify_code", verify_code);
		map.put("user_tel", user_tel);
		return getResult("editloginname", map);
	}

	/**
	 * 绑定登录方式
	 * 
	 * @param user_tel
	 * @param verify_code
	 * @param user_id
	 * @param login_pwd
	 * @return
	 */
	public static String bindloginname(String user_tel, String verify_code,
			String user_id,String login_pwd) {
		// Unlike updateTel, this call also sets a password, double-hashed like every other
		// password in this class.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_tel", user_tel);
		map.put("verify_code", verify_code);
		map.put("user_id", user_id);
		map.put("login_pwd",
				HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(login_pwd)));
		return getResult("bindloginname", map);
	}

	/**
	 * 编辑用户地址信息
	 * 
	 * @param user_id
	 * @param address_detail
	 * @param house_number
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static String updateAddress(String user_id, String address_detail,
			String house_number, String lat, String lng) {
		// lat and lng arrive as strings, so the caller decides their format; nothing here checks
		// range or format.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("address_detail", address_detail);
		map.put("house_number", house_number);
		map.put("lat", lat);
		map.put("lng", lng);
		return getResult("edituseraddress", map);
	}

	/**
	 * 修改密码
	 * 
	 * @param user_id
	 * @param new_pwd
	 * @param old_pwd
	 * @return
	 */
	public static String updatePsw(String user_id, String new_pwd,
			String old_pwd) {
		// The old and new passwords get the same double hash, so old_pwd matches what registration
		// or the last change sent for the same plain text.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("new_pwd",
				HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(new_pwd)));
		map.put("old_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils
				.encodeMD5_32(old_pwd)));
		return getResult("editoldpwd", map);
	}

	/**
	 * 全帮开启现金红包批次战略
	 * 
	 * @param mark
	 *            1获取(系统没有或者过期) 2 更新
	 * @param user_id
	 * @param cash_red_amount
	 *            红包总金额
	 * @param cash_red_num
	 *            红包个数
	 * @return
	 */
	public static String openRed(String mark, String user_id,
			String cash_red_amount, String cash_red_num) {
		// Amount and count go out exactly as the caller formatted them; nothing here checks either
		// value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("mark", mark);
		map.put("user_id", user_id);
		map.put("cash_red_amount", cash_red_amount);
		map.put("cash_red_num", cash_red_num);
		return getResult("userapplyred", map);
	}

	/**
	 * 用户关闭红包
	 * 
	 * @param user_id
	 * @return
	 */
	public static String colseRed(String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		return getResult("userclosered", map);
	}

	/**
	 * 获取系统消息列表
	 * 
	 * @param page
	 * @param user_id
	 * @return
	 */
	public static String getSystemMsg(int page, String user_id) {
		// Paging is fixed at 30 items per request across every list call in this class. page is
		// only turned into text, so the caller picks the numbering, and nothing here rejects zero
		// or negative pages.
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page + "");
		map.put("page_size", "30");
		map.put("user_id", user_id);
		return getResult("systemlist", map);
	}

	/**
	 * Posts directly with sendPostRequest_B instead of getResult, so the request is the same but
	 * no HHLog line is written for it.
	 */
	public static String deteleSystemMsg(String user_id, String info_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("info_id", info_id);

		String result = HHWebDataUtils.sendPostRequest_B(NET
				+ "delsinglesystemuser", map);
		return result;
	}

	/**
	 * 获取系统消息详情
	 * 
	 * @param user_id
	 * @param system_id
	 * @return
	 */
	public static String getSystemMsgDetails(String user_id, String system_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("system_id", system_id);
		map.put("user_id", user_id);
		return getResult("systeminfo", map);
	}

	/**
	 * 获取咨询记录列表
	 * 
	 * @param user_type
	 * @param user_id
	 * @param page
	 * @return
	 */
	public static String getConsultRecordList(String user_type,
			String user_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_type", user_type);
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("consultrecordlist", map);
	}

	/**
	 * 获取充值记录
	 * 
	 * @param user_id
	 * @param page
	 * @return
	 */
	public static String getRechargeRecordList(String user_id, int page) {
		// Same fixed page size of 30; page 3 goes out as "3".
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("rechargerecordlist", map);
	}

	/**
	 * 获取资金流动记录
	 * 
	 * @param user_id
	 * @param page
	 * @return
	 */
	public static String getFoundFlowList(String user_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("accountchangefees", map);
	}

	/**
	 * 获取我的账户列表
	 * 
	 * @param user_id
	 * @return
	 */
	public static String getMyAccountList(String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		return getResult("myaccountlist", map);
	}

	/**
	 * 获取我发布的广告/热推荐列表
	 * 
	 * @param is_shelves
	 * @param user_id
	 * @param page
	 * @return
	 */
	public static String getMyAdvertList(String is_shelves, String user_id,
			int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("is_shelves", is_shelves);
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("redadvertlist", map);
	}

	/**
	 * 获取热推荐列表
	 * 
	 * @param industry_id
	 * @param page
	 * @return
	 */
	public static String getHotRecommendList(String industry_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("industry_id", industry_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("redadvertinfohot", map);
	}
	/**
	 * 意见反馈
	 * @param feed_back_content
	 * @param tel_phone
	 * @param feed_back_type
	 * @param user_id
	 * @param imgList
	 * @return
	 */

	public static String feedBack(String feed_back_content, String tel_phone,String feed_back_type,String user_id,ArrayList<FeedBackModel> imgList) {
		// Text fields go into this map and image paths into a second file map, and
		// sendPostRequest_B_D sends the two together as one multipart request.
		Map<String, String> map = new HashMap<String, String>();
		map.put("feed_back_content", feed_back_content);
		map.put("tel_phone", tel_phone);
		map.put("feed_back_type",feed_back_type);
		map.put("user_id",user_id);
		Map<String, String> fileMap = new HashMap<String, String>();
		String smallPath = "";
		// imgList must not be null, since size() is called on it directly. An empty list sends the
		// feedback with no files.
		for (int i = 0; i < imgList.size(); i++) {
			// Entries whose thumb image equals "add" are skipped entirely. File keys still use the
			// list index, so the list [add, a.jpg, b.jpg] yields the keys image_1 and image_2,
			// with no image_0.
			if (!"add".equals(imgList.get(i).getThumb_image())) {
				// Each compressed copy is written into the image cache directory under a name
				// built from the current time in milliseconds plus ".jpg".
				smallPath = ConstantParam.IMAGE_SAVE_CACHE+ System.currentTimeMillis() + ".jpg";

				// compressImageFile reads the entry's image path, is given the arguments 1000,
				// 1000 and 70, writes to smallPath and reports success as a boolean.
				boolean flag = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).compressImageFile(
						 imgList.get(i).getThumb_image(), 1000,
						1000, smallPath, 70);
				// On success the compressed copy is uploaded. On failure the original path is
				// uploaded instead, so a failed compression never drops an image from the request.
				if(flag){
					fileMap.put("image_" + i, smallPath);
			    }else {
			        fileMap.put("image_" + i, imgList.get(i).getThumb_image());
                }
			}
		}
		// Posts straight to NET plus addfeedback rather than through getResult, and the reply is
		// logged below with Android's Log under tag instead of HHLog.
		String  result = HHWebDataUtils.sendPostRequest_B_D(NET+"addfeedback", map, fileMap);
		Log.i(tag, "result =="+result);
		return result;
	}


	/**
	 * 获取我的联系人这个地区列表
	 * 
	 * @param user_type
	 * @return
	 */
	public static String getContactMyRegionList(String user_type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_type", user_type);
		return getResult("regionindustrylist", map);
	}

	/**
	 * 自定义联系人战术/取消联系人
	 * 
	 * @param industry_id
	 * @return
	 */
	public static String getContactMyCustomList(String industry_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("industry_id", industry_id);
		// Posts directly through sendPostRequest_B rather than getResult, so this reply is not
		// logged; only industry_id is sent.
		String result = HHWebDataUtils.sendPostRequest_B(NET + "customlist",
				map);
		return result;
	}

	/**
	 * 获取领取红包记录
	 * 
	 * @return
	 */
	public static String getRewardApplyList(String infoId, String user_type,
			String mark, String user_id, int page) {
		// The infoId argument goes out under the key info_id. mark and user_type pass through
		// unchanged, and paging follows the fixed 30-per-page rule.
		Map<String, String> map = new HashMap<String, String>();
		map.put("info_id", infoId);
		map.put("user_type", user_type);
		map.put("mark", mark);
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("applyredlist", map);
	}

	/**
	 * 获取我发布的
	 * 
	 * @return
	 */
	public static String getMyPublishList(String user_type, String user_id,
			int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_type", user_type);
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("mydemandnoticelistfour", map);
	}

	/**
	 * 获取金币互动信息
	 * 
	 * @return
	 */
	public static String getUserinfo(String user_id) {
		// Differs from getUserInfo(String) only in letter case, yet it posts to userinfomyself, so
		// picking the wrong one by case sends a different request.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		return getResult("userinfomyself", map);
	}

	/**
	 * 获取金币记录列表
	 * 
	 * @return
	 */
	public static String getMyGoldList(String user_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("pointchangerecord", map);
	}

	/**
	 * 添加签到信息
	 * 
	 * @return
	 */
	public static String addSign(String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		return getResult("addsigninfo", map);
	}

	/**
	 * 金币规则列表
	 * 
	 * @return
	 */
	public static String getMyGoldRuleList(int page) {
		// Sends no user id, only paging values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("pointrulelist", map);
	}

	/**
	 * 获取红包列表
	 * 
	 * @return
	 */
	public static String getMyRedPacketList(String red_type, String mark,
			String user_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("red_type", red_type);
		map.put("mark", mark);
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("userredrecordlist", map);
	}

	/**
	 * 获取我的关注（悬赏任务中心）
	 * 
	 * @return
	 */
	public static String getMyAtentionDemandList(String demand_notice_type,
			String user_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("demand_notice_type", demand_notice_type);
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("collectdemandnoticelistfour", map);
	}

	/**
	 * 获取我的关注(广告)
	 * 
	 * @return
	 */
	public static String getMyAtentionAdvertList(String user_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("collectadvertlist", map);
	}

	/**
	 * 获取我的关注(资讯)
	 * 
	 * @return
	 */
	public static String getMyAtentionNewsList(String user_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("collectnewslist", map);
	}

	/**
	 * 删除咨询记录
	 * 
	 * @return
	 */
	public static String delConsultRecord(String user_type,
			String consult_record_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_type", user_type);
		map.put("consult_record_id", consult_record_id);
		return getResult("delconsultrecordinfo", map);
	}

	/**
	 * 编辑咨询记录
	 * 
	 * @return
	 */
	public static String editconsultrecordinfo(String memo,
			String consult_record_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("memo", memo);
		map.put("consult_record_id", consult_record_id);
		return getResult("editconsultrecordinfo", map);
	}

	/**
	 * 删除我的账户
	 * 
	 * @return
	 */
	public static String delMyAccount(String user_id, String user_account_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("user_account_id", user_account_id);
		return getResult("deluseraccount", map);
	}

	/**
	 * 删除我的发布
	 * 
	 * @return
	 */
	public static String delMyPublish(String user_id, String demand_notice_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("demand_notice_id", demand_notice_id);
		return getResult("deldemandnoticeinfo", map);
	}

	/**
	 * 清空 ：我的关注
	 * 
	 * @return
	 */
	public static String delMyAttention(String user_id, String collect_id_str) {
		// All ids to remove travel in the single collect_id_str value, whose format is left to the
		// caller and sent unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("collect_id_str", collect_id_str);
		return getResult("batchdelcollectinfo", map);
	}

	/**
	 * 删除领红包记录
	 * 
	 * @param user_type
	 * @param applyred_id
	 * @return
	 */
	public static String delMyRewardApply(String user_type,
			String applyred_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_type", user_type);
		map.put("applyred_id", applyred_id);
		return getResult("delapplyredinfo", map);
	}

	/**
	 * 编辑领红包记录状态
	 *
	 * @return
	 */
	public static String updateMyRewardApplyState(String user_id,
			String no_pass_reason, String mark, String user_type,
			String applyred_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("no_pass_reason", no_pass_reason);
		map.put("mark", mark);

		map.put("user_type", user_type);
		map.put("applyred_id", applyred_id);
		return getResult("editapplyredinfo", map);
	}

	/**
	 * 金币提现
	 *
	 * @return
	 */
	public static String depositGold(String user_id, String withdrawals_point) {
		// withdrawals_point is sent as text; nothing here compares it with a balance.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("withdrawals_point", withdrawals_point);
		return getResult("addpointwithdrawals", map);
	}
	
	/**
	 * 编辑是否允许接收推送
	 * @param is_push
	 * @param user_id
	 * @param device_token
	 * @return
	 */
	public static String updatePushState(String is_push,String user_id,String device_token){
		// Sends the same user_id, device_token and device_type "0" as getPushState, plus is_push
		// as given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("is_push", is_push);
		map.put("user_id", user_id);
		map.put("device_token", device_token);
		map.put("device_type", "0");
		return getResult("editispush", map);
	}
	
	/**
	 * 获取推送状态
	 * @param user_id
	 * @param device_token
	 * @return
	 */
	public static String getPushState(String user_id,String device_token){
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("device_token",device_token);
		map.put("device_type", "0");
		return getResult("getispush", map);
	}

	/**
	 * 添加提现账户
	 * @param bank_name
	 * @param verify_code
	 * @param card_master
	 * @param account_type
	 * @param user_account
	 * @param is_default
	 * @param user_id
	 * @return
	 */
	public static String AddAccount(String bank_name,
			   String verify_code,
			   String card_master,
			   String account_type,
			   String user_account,
			   String is_default,
			   String user_id){
		// Account details, including user_account and verify_code, are posted as given; in this
		// class only password fields are hashed.
		Map<String, String> map = new HashMap<String, String>();
		map.put("bank_name", bank_name);
		map.put("verify_code", verify_code);
		map.put("card_master", card_master);
		map.put("account_type", account_type);
		map.put("user_account", user_account);
		map.put("is_default", is_default);
		map.put("user_id", user_id);
		return getResult("adduseraccount", map);
	}

	/**
	 * 设置默认提现账户
	 * @param user_account_id
	 * @return
	 */
	public static  String setDefaultAccount(String user_account_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_account_id", user_account_id);
		return getResult("setdefaultaccount", map);
	}

	/**
	 *获取我的钱包信息
	 * @param user_id
	 * @return
	 */
	public static String getMyWalletInfo(String user_id ){
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		return getResult("getuserfees", map);
	}

	/**
     * 修改或设置提现密码
	 * @param verify_code
	 * @param withdrawals_pwd
	 * @param user_id
	 * @return
	 */
	public static String setDepositPwd(String verify_code ,String withdrawals_pwd, String user_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("verify_code", verify_code);
		// The withdrawal password gets the same double hash as login passwords, and deposit hashes
		// apply_take_pwd the same way. The two must stay in step, or the password sent for a
		// withdrawal stops matching the one set here.
		map.put("withdrawals_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(withdrawals_pwd)));
		map.put("user_id", user_id);
		return getResult("updatewithdrawalspwd", map);
	}
	/**
	 * 提现
	 * @param account_id
	 * @param apply_take_pwd
	 * @param withdrawals_amount
	 * @param user_id
	 * @return
	 */
	public static String deposit(String account_id,String apply_take_pwd,String withdrawals_amount,String user_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("account_id", account_id);
		map.put("apply_take_pwd",HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(apply_take_pwd)));
		// withdrawals_amount goes out as text exactly as the caller formatted it, with no check
		// here.
		map.put("withdrawals_amount", withdrawals_amount);
		map.put("user_id", user_id);
		return getResult("addwithdrawalsapply", map);
	}

	/**
	 * 提现信息:我的余额 和 默认提现账户
	 * @param user_id
	 * @return
	 */
	public static String getDepositDefaultInfo(String user_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		return getResult("userfeesanddefault", map);
	}
	/**
	 * 去充值
	 * @param pay_type
	 * @param recharge_amount
	 * @param user_id
	 * @return
	 */
	public static String addRecharge(String pay_type,String recharge_amount,String user_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("pay_type",pay_type);
		map.put("recharge_amount", recharge_amount);
		map.put("user_id", user_id);
		return getResult("addrecharge", map);
	}

	/**
	 * 获取用户帮助信息
	 * @param helper_id 1|关于全帮 2|全帮特色 3|关于提现 4|用户规则
	 * @return
	 */
	public static String userHelp( String helper_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("helper_id",helper_id);
		return getResult("userhelpdetail", map);
	}

	/**
	 * 获取银行卡列表
	 * @param page
	 * @return
	 */
	public static String getMyBankList(int  page ){
		Map<String, String> map = new HashMap<String, String>();
		map.put("page_size", "30");
		map.put("page", page + "");
		return getResult("banklist", map);
	}
     
	public static String addconsultrecord(String user_id,String merchant_user_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id",user_id);
		map.put("merchant_user_id",merchant_user_id);
		return getResult("addconsultrecord", map);
	}
	public static String getSharePath(){
		// Posts an empty map, so the request carries only the endpoint name.
		Map<String, String> map = new HashMap<String, String>();
		return getResult("shareaddress", map);
	}
	/**
	 * 获取返回数据信息
	 * 
	 * @param methodName
	 *            接口名称
	 * @param map
	 *            参数
	 * @return
	 */
	private static String getResult(String methodName, Map<String, String> map) {
		// Each endpoint name is appended to NET as it stands, so "login" becomes NET + "login". No
		// retry or error handling happens here, and whatever sendPostRequest_B returns reaches the
		// caller unchanged.
		String result = HHWebDataUtils.sendPostRequest_B(NET + methodName, map);
		// Logs the endpoint name with its full reply, so every call routed through here leaves
		// exactly one log line.
		HHLog.i("zhang", methodName + "==" + result);
		return result;
	}

}
