/*
 * Builds form parameter maps for the main-screen, demand-notice, red-packet, news, comment, invite
 * and region requests, sends them, and returns the raw response string without parsing it. Some
 * methods post straight through HHWebDataUtils.sendPostRequest_B to a fixed endpoint. Others pass
 * a server method name to BaseDataManager.getResult or getResultWithVersion, which send the
 * request for them. Only adddemandnoticeinfo and editdemandnoticeinfo send multipart requests:
 * text fields go in one map and local file paths in a second, and images are first compressed into
 * the cache directory. No state is kept between calls, and each method returns only once the
 * response string is in hand.
 */
package com.albetia.fullhelp.data;

import android.text.TextUtils;

import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.NoticeGalleryListModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHWebDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class has no fields, so any method can be called on its own, in
 * any order.
 */
public class MainDataManager {


	/**
	 * 请求首页数据
	 * @param industry_id
	 * @param user_id
	 * @return
	 */
	public static  String homeindex(String industry_id,String user_id){
		// The server method sent is homeindexfour, not homeindex, and it goes through the
		// versioned helper rather than a direct post.
		Map<String, String> map = new HashMap<String, String>();
		map.put("industry_id", industry_id);
		map.put("user_id", user_id);
		return BaseDataManager.getResultWithVersion("homeindexfour", map);
	}

	/**
	 * 获取启动页广告图
	 * @return
	 */
	public static String startupimage() {
		Map<String, String> map = new HashMap<String, String>();
		// The type is always "0"; callers have no way to request another value.
		map.put("type", "0");
		return BaseDataManager.getResultWithVersion("startupimage",map);
	}


	/**
	 * 请求今日红包数据
	 * @param industry_id
	 * @param user_id
	 * @return
	 */
	public static  String todayredlist(String page,String user_id,String industry_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("industry_id", industry_id);
		map.put("user_id", user_id);
		map.put("page", page);
		// Page size is fixed at 30 in every list request of this class, so callers move through
		// results only by the page string; page "3" asks the server for its third block of 30
		// rows.
		map.put("page_size", "30");
		// Posted directly rather than through BaseDataManager, and the response string is handed
		// back unchanged.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/todayredlist", map);
		return result;
	}

	/**
	 * 请求今日密码红包数据
	 * @param industry_id
	 * @param page
	 * @return
	 */
	public static  String passwordredlist(String page,String industry_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		map.put("industry_id", industry_id);
		map.put("page_size", "30");
		// Unlike todayredlist, no user_id is sent, so the listing does not depend on who asks.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/passwordredlist", map);
		return result;
	}

	/**
	 * 请求我的提现列表数据
	 * @param page
	 * @return
	 */
	public static  String withdrawalslist(String page,String user_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		map.put("user_id", user_id);
		map.put("page_size", "30");
		// Filters only by user and page; no industry_id is sent here.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/withdrawalslist", map);
		return result;
	}

	/**
	 * 请求需求数据
	 * @param industry_id
	 * @param page
	 * @return
	 */
	public static  String demandnoticelist(String industry_id,String page,String demand_notice_type){
		Map<String, String> map = new HashMap<String, String>();
		map.put("industry_id", industry_id);
		map.put("page", page);
		map.put("demand_notice_type", demand_notice_type);
		map.put("page_size", "30");
		// The demand_notice_type string is passed through untouched and filters which notices are
		// listed.
		String result = HHWebDataUtils.sendPostRequest_B(("http://api.redservice.example/demandnoticelist"), map);
		return result;
	}


	/**
	 * 请求需求数据
	 * @param user_id
	 * @param region_id
	 * @param industry_id
	 * @param page
	 * @param demand_notice_type
	 * @return
	 */
	public static  String demandnoticelistfour(String user_id,String region_id,String industry_id,String page,String demand_notice_type){
		Map<String, String> map = new HashMap<String, String>();
		map.put("region_id", region_id);
		map.put("page", page);
		map.put("user_id", user_id);
		map.put("industry_id",industry_id);
		map.put("demand_notice_type", demand_notice_type);
		map.put("page_size", "30");
		// Adds region_id and user_id to the filters of demandnoticelist and goes through
		// BaseDataManager.getResult, the unversioned variant, instead of a fixed endpoint.
		return BaseDataManager.getResult("demandnoticelistfour", map);
	}


	/**
	 * 请求游戏红包数据
	 * @return
	 */
	public static  String gameredlist(String page,String user_id,String industry_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		map.put("user_id", user_id);
		map.put("industry_id",industry_id);
		map.put("page_size", "30");
		// Same parameter set as todayredlist, posted to a different endpoint.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/gameredlist", map);
		return result;
	}

	/**
	 * 请求预测红包数据
	 * @return
	 */
	public static  String predictredlist(String page,String activity_time,String industry_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		map.put("industry_id",industry_id);
		map.put("activity_time", activity_time);
		map.put("page_size", "30");
		// activity_time is sent as the caller formats it; no conversion happens here.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/predictredlist", map);
		return result;
	}

	/**
	 * 获取新闻列表
	 * @return
	 */
	public static  String newslist(String page,String news_class_id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		map.put("news_class_id",news_class_id);
		map.put("page_size", "30");
		// news_class_id selects the category; the 30-row page size applies as in the other lists.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/newslist", map);
		return result;
	}

	/**
	 * 请求红包秒杀数据
	 * @param industry_id
	 * @param page
	 * @return
	 */
	public static  String redadvertseckilllist(String industry_id,String page){
		Map<String, String> map = new HashMap<String, String>();
		map.put("industry_id", industry_id);
		map.put("page", page);
		map.put("page_size", "30");
		// No user_id is sent, so the listing does not depend on who asks.
		String result = HHWebDataUtils.sendPostRequest_B(("http://api.redservice.example/redadvertseckilllist"), map);
		return result;
	}


	/**
	 * 获取用户最近使用的地址
	 * @return
	 */
	public static String getUserLastAddress(String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		// Only the user id is sent; the versioned helper performs the request.
		return BaseDataManager.getResultWithVersion("userlastaddress",map);
	}

	/**
	 * 添加需求列表
	 * @param demand_notice_name
	 * @param demand_notice_content
	 * @param address_detail
	 * @param wechat_num
	 * @param demand_notice_tel
	 * @param user_id
	 * @param demand_notice_type
	 * @param industry_id
	 * @param imgList
	 * @param video_path
	 * @return
	 */
	public static String adddemandnoticeinfo(String demand_notice_name,String demand_notice_content,
											   String address_detail,String wechat_num,String demand_notice_tel,
											   String user_id,String demand_notice_type,String industry_id,
											 String demand_class, ArrayList<NoticeGalleryListModel> imgList,String video_path,String link_url) {
		// All text fields are put into the map even when null or empty; only the file map differs
		// between the branches below.
		Map<String, String> map = new HashMap<String, String>();
		map.put("demand_notice_name", demand_notice_name);
		map.put("demand_notice_content", demand_notice_content);
		map.put("address_detail", address_detail);
		map.put("wechat_num", wechat_num);
		map.put("demand_notice_tel", demand_notice_tel);
		map.put("user_id", user_id);
		map.put("demand_notice_type", demand_notice_type);
		map.put("industry_id",industry_id);
		map.put("demand_class",demand_class);
		map.put("link_url",link_url);
		String result = "";
		// The branch is chosen by demand_class alone: "2" sends no files, "1" sends the video
		// path, and any other value, including null, falls through to image upload.
		if("2".equals(demand_class)){
			Map<String, String> fileMap = new HashMap<String, String>();
			// An empty file map still goes through the multipart sender, so all three branches
			// reach the same endpoint with the same text fields.
			result = HHWebDataUtils.sendPostRequest_B_D(("http://api.redservice.example/adddemandnoticeinfonew"), map, fileMap);
		}else if("1".equals(demand_class)){
			Map<String, String> fileMap = new HashMap<String, String>();
			// The video path is added as given, with no compression step like the one used for
			// images.
			fileMap.put("", video_path);
			result = HHWebDataUtils.sendPostRequest_B_D(("http://api.redservice.example/adddemandnoticeinfonew"), map, fileMap);
		}else{
			Map<String, String> fileMap = new HashMap<String, String>();
			// Lists with zero or one entry skip the loop entirely, so no image part is sent for
			// them.
			if(imgList != null && imgList.size()> 1){
				for (int i = 0; i < imgList.size(); i++){
					// Entries whose thumb_img is the literal "add" are skipped, but i still counts
					// them, so keys follow list positions; a list [a, add, b] yields image_0 and
					// image_2.
					if(!"add".equals(imgList.get(i).getThumb_img())){
						// Each compressed copy is written into ConstantParam.IMAGE_SAVE_CACHE
						// under a name built from the current time in milliseconds.
						String smallPath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
						// Called with 1500, 1500 and 90, larger values than the 1000, 1000 and 70
						// used by RedPacketDataManager.addComment; the boolean says whether the
						// compressed file was produced.
						boolean flag = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE)
								.compressImageFile(imgList.get(i).getThumb_img(),1500,1500, smallPath,90);
						// If compression fails, the original path is uploaded instead, so every
						// kept entry always gets a file part.
						if(flag){
							fileMap.put("image_" +i,smallPath);
						}else{
							fileMap.put("image_" +i ,imgList.get(i).getThumb_img());
						}
					}
				}
			}
			// The request is sent once, after the loop, with all collected image parts together.
			result = HHWebDataUtils.sendPostRequest_B_D(("http://api.redservice.example/adddemandnoticeinfonew"), map, fileMap);
		}
		return result;
	}

	/**
	 * 编辑提交需求详情
	 * @param demand_notice_id
	 * @param demand_notice_name
	 * @param demand_notice_content
	 * @param address_detail
	 * @param wechat_num
	 * @param demand_notice_tel
	 * @param user_id
	 * @param demand_notice_gallery_id_str
	 * @return
	 */
	public static String editdemandnoticeinfo(String demand_notice_id,String demand_notice_name,String demand_notice_content,
											   String address_detail,String wechat_num,String demand_notice_tel,
											   String user_id,String demand_notice_gallery_id_str,
											  String demand_class,ArrayList<NoticeGalleryListModel> imgList,String video_path,String link_url) {
		// Unlike adding, editing sends demand_notice_id and demand_notice_gallery_id_str but no
		// demand_notice_type or industry_id.
		Map<String, String> map = new HashMap<String, String>();
		map.put("demand_notice_id", demand_notice_id);
		map.put("demand_notice_name", demand_notice_name);
		map.put("demand_notice_content", demand_notice_content);
		map.put("address_detail", address_detail);
		map.put("wechat_num", wechat_num);
		map.put("demand_notice_tel", demand_notice_tel);
		map.put("user_id", user_id);
		map.put("demand_notice_gallery_id_str", demand_notice_gallery_id_str);
		map.put("demand_class",demand_class);
		map.put("link_url",link_url);
		String result = "";
		// Same three-way split on demand_class as in adddemandnoticeinfo, posted to the edit
		// endpoint.
		if("2".equals(demand_class)){
			Map<String, String> fileMap = new HashMap<String, String>();
			result = HHWebDataUtils.sendPostRequest_B_D(("http://api.redservice.example/editdemandnoticeinfonew"), map, fileMap);
		}else if("1".equals(demand_class)){
			Map<String, String> fileMap = new HashMap<String, String>();
			// A video path starting with "http" adds no file, so only a local path is uploaded;
			// video_path must be non-null in this branch, because startsWith is called on it
			// directly.
			if(!video_path.startsWith("http")){
				fileMap.put("", video_path);
			}
			result = HHWebDataUtils.sendPostRequest_B_D(("http://api.redservice.example/editdemandnoticeinfonew"), map, fileMap);
		}else{
			Map<String, String> fileMap = new HashMap<String, String>();
			// As when adding, lists of zero or one entry upload no images.
			if(imgList != null && imgList.size()> 1){
				for (int i = 0; i < imgList.size(); i++){
					// An entry is uploaded only if it is not "add", has an empty or null gallery
					// id, and its thumb_img does not start with "http"; an entry with gallery id
					// "7" is skipped even when its path is local.
					if(!"add".equals(imgList.get(i).getThumb_img()) && TextUtils.isEmpty(imgList.get(i).getDemand_notice_gallery_id())
							&& !imgList.get(i).getThumb_img().startsWith("http")){
						// Compressed copies go to the cache directory with a time-based name, as
						// when adding.
						String smallPath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
						boolean flag = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE)
								.compressImageFile(imgList.get(i).getThumb_img(),1500,1500, smallPath,90);
						// A failed compression falls back to the original local path, keeping the
						// image_i key.
						if(flag){
							fileMap.put("image_" +i,smallPath);
						}else{
							fileMap.put("image_" +i ,imgList.get(i).getThumb_img());
						}
					}
				}
			}
			// Remote or already-stored images send no file part here; only the text fields,
			// including demand_notice_gallery_id_str, go with the request.
			result = HHWebDataUtils.sendPostRequest_B_D(("http://api.redservice.example/editdemandnoticeinfonew"), map, fileMap);
		}
		return result;
	}



	/**
	 * 需求详情
	 * @param demand_notice_id
	 * @param user_id
	 * @return
	 */
	public static String demandnoticeinfo(String demand_notice_id,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("demand_notice_id", demand_notice_id);
		map.put("user_id", user_id);
		// The server method name carries the suffix four, and the versioned helper is used.
		return BaseDataManager.getResultWithVersion("demandnoticeinfofour",map);
	}


	/**
	 * 启动页红包详情
	 * @param user_id
	 * @return
	 */
	public static String openloginredinfo(String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		// Only the user id is sent; the server decides which startup packet applies.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/openloginredinfo", map);
		return result;
	}

	/**
	 * 验证密码红包
	 * @param red_password
	 * @param user_id
	 * @return
	 */
	public static String authenticationpassword(String red_password,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("red_password", red_password);
		// The password is sent as typed; nothing here checks its format before the request.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/authenticationpassword", map);
		return result;
	}

	/**
	 * 打开今日红包详情
	 * @param today_red_id
	 * @param user_id
	 * @return
	 */
	public static String opentodayredinfo(String today_red_id,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("today_red_id", today_red_id);
		// Both ids go to the server as-is; any claim rule is applied there, not here.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/opentodayredinfo", map);
		return result;
	}


	/**
	 * 打开密码红包详情
	 * @param password_red_id
	 * @param user_id
	 * @return
	 */
	public static String openpasswordredInfo(String password_red_id,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("password_red_id", password_red_id);
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/openpasswordredInfo", map);
		return result;
	}


	/**
	 * 打开需求红包详情
	 * @param demand_notice_id
	 * @param user_id
	 * @return
	 */
	public static String openreddemandnoticeinfo(String demand_notice_id,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("demand_notice_id", demand_notice_id);
		// Sends the same two ids as demandnoticeinfo but posts directly instead of through
		// BaseDataManager.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/openreddemandnoticeinfo", map);
		return result;
	}

	/**
	 * 收藏与取消
	 * @param user_id
	 * @param key_id
	 * @param collect_type 收藏类型
	 * @return
	 */
	public static String collectdemandnoticeinfo(String user_id,String key_id,String collect_type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("key_id", key_id);
		map.put("collect_type", collect_type);
		// Same server method and parameters as RedPacketDataManager.collectAndCancle, which sends
		// it through its own getResult helper.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/collectdemandnoticeinfo", map);
		return result;
	}

	/**
	 * 需求-收藏与取消收藏
	 * @param user_id
	 * @param demand_notice_id
	 * @param update_type
	 * @return
	 */
	public static String collectupdate(String user_id,String demand_notice_id,String update_type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("demand_notice_id", demand_notice_id);
		map.put("update_type", update_type);
		// update_type is passed through untouched to choose between collecting and cancelling on
		// the server.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/collectupdate", map);
		return result;
	}

	/**
	 * 需求-点赞和取消点赞
	 * @param demand_notice_id
	 * @param user_id
	 * @param update_type
	 * @return
	 */
	public static String praiseupdate(String demand_notice_id,String user_id,String update_type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("demand_notice_id", demand_notice_id);
		map.put("user_id", user_id);
		map.put("update_type", update_type);
		// Unlike collectupdate, this goes through the versioned helper instead of a direct post.
		return  BaseDataManager.getResultWithVersion("praiseupdate", map);
	}


	/**
	 * 获取新闻详情
	 * @param user_id
	 * @param news_id
	 * @param info_id
	 * @return
	 */
	public static String getNewsInfo(String user_id,String news_id,String info_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("news_id", news_id);
		map.put("info_id", info_id);
		// The endpoint is newsinfo; all three ids are sent even if some are empty.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/newsinfo", map);
		return result;
	}


	/**
	 * 领取游戏红包
	 * @param user_id
	 * @param game_red_id
	 * @return
	 */
	public static String opengameredinfo(String user_id,String game_red_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("game_red_id", game_red_id);
		// Parameters are user_id and game_red_id only; the order of arguments is user first,
		// unlike opentodayredinfo.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/opengameredinfo", map);
		return result;
	}

	/**
	 * 签到
	 * @param user_id
	 * @return
	 */
	public static String addsigninfo(String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		// One request per call; repeated calls are sent again and any limit on repeats is left to
		// the server.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/addsigninfo", map);
		return result;
	}


	/**
	 *咨询记录
	 * @param user_id
	 * @param page
	 * @return
	 */
	public static String merchantconsultrecordlist(String user_id,String page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("page", page);
		map.put("page_size", "30");
		// Paged by the fixed 30-row size, as in the other lists.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/merchantconsultrecordlist", map);
		return result;
	}


	/**
	 * 商家信息&& 留言板
	 * @param user_id
	 * @param page
	 * @return
	 */
	public static String merchantinfo(String user_id, String page, String merchant_user_id, String consult_type, String time_mark) {
		// The same call serves the merchant details and the message board; consult_type and
		// time_mark are passed through and decide what the server returns.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("page", page);
		map.put("page_size", "30");
		map.put("merchant_user_id", merchant_user_id);
		map.put("consult_type", consult_type);
		map.put("time_mark", time_mark);
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/merchantinfo", map);
		return result;
	}

	/**
	 * 获取领取记录
	 * @param user_id
	 * @param page
	 * @return
	 */
	public static String redaddrecordlist(String user_id,String page,String add_type){
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("page", page);
		map.put("page_size", "30");
		map.put("add_type", add_type);
		// add_type is sent as given to choose which records are listed.
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/redaddrecordlist", map);
		return result;
	}


	/**
	 * 需求-发表评论和评论评论
	 * @param p_comment_id
	 * @param content 评论
	 * @param puser_id 评论用户
	 * @param post_id //文章id
	 * @param demand_notice_id
	 * @param user_id //评论人
	 * @return
	 */
	public static String adddemandnoticecomment(String p_comment_id,String content,
												   String puser_id,String post_id,String demand_notice_id,String user_id) {
		// A new comment and a reply use the same call; nothing here branches, so only the values
		// of p_comment_id, puser_id and post_id tell them apart.
		Map<String, String> map = new HashMap<String, String>();
		map.put("p_comment_id", p_comment_id);
		map.put("content", content);
		map.put("puser_id", puser_id);
		map.put("post_id", post_id);
		map.put("demand_notice_id", demand_notice_id);
		map.put("user_id",user_id);
		return BaseDataManager.getResultWithVersion("adddemandnoticecomment", map);
	}

	/**
	 * 需求评论列表
	 * @param demand_notice_id
	 * @param page
	 * @param user_id
	 * @return
	 */
	public static String demandnoticecommentlist(String demand_notice_id,String user_id,String page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("demand_notice_id", demand_notice_id);
		map.put("user_id", user_id);
		map.put("page", page);
		map.put("page_size", "30");
		// Pages through comments of one notice with the fixed 30-row size.
		return BaseDataManager.getResultWithVersion("demandnoticecommentlist", map);
	}

	/**
	 * 评论详情
	 * @param comment_id
	 * @return
	 */
	public static String demandnoticecommentdetail(String comment_id,String page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("comment_id", comment_id);
		map.put("page", page);
		map.put("page_size", "30");
		// The comment detail is itself paged, so its replies come 30 per page.
		return BaseDataManager.getResultWithVersion("demandnoticecommentdetail", map);
	}

	/**
	 * 删除回复
	 * @param comment_id 评论id
	 * @param user_id 用户id
	 * @return
	 */
	public static String delreply(String comment_id,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("comment_id", comment_id);
		map.put("user_id", user_id);
		// Sends both ids so that the server can match the reply to the requesting user.
		return BaseDataManager.getResultWithVersion("delreply", map);
	}

	/**
	 * 举报用户
	 * @param comment_id
	 * @param report_reason
	 * @param user_id
	 * @return
	 */
	public static String addtopicreportinfo(String comment_id,String report_reason,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("comment_id", comment_id);
		map.put("report_reason", report_reason);
		map.put("user_id", user_id);
		// The report targets a comment_id, and report_reason is sent as free text.
		return BaseDataManager.getResultWithVersion("addtopicreportinfo", map);
	}



	/**
	 * 邀请红包信息
	 * @param page
	 * @param user_id
	 * @param industry_id
	 * @return
	 */
	public static String inviteredinfo(String page,String user_id,String industry_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		map.put("page_size", "30");
		map.put("user_id", user_id);
		map.put("industry_id", industry_id);
		// Paged with 30 rows and filtered by industry, through the versioned helper.
		return BaseDataManager.getResultWithVersion("inviteredinfo", map);
	}

	/**
	 * 邀请的用户列表
	 * @param page
	 * @param user_id
	 * @param type 1:邀新 2:扫码
	 * @return
	 */
	public static String inviteuserlist(String page,String user_id,String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		map.put("page_size", "30");
		map.put("user_id", user_id);
		map.put("type", type);
		// type is passed unchanged; the allowed values are given in the parameter note.
		return BaseDataManager.getResultWithVersion("inviteuserlist", map);
	}


	/**
	 * 邀请好友领取红包
	 * @param invite_advert_id
	 * @param user_id
	 * @return
	 */
	public static String addinviteredrecordinfo(String invite_advert_id,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("invite_advert_id", invite_advert_id);
		map.put("user_id", user_id);
		// Claims by invite_advert_id for the given user, in one request.
		return BaseDataManager.getResultWithVersion("addinviteredrecordinfo", map);
	}


	/**
	 * 邀请好友领取信息
	 * @return
	 */
	public static String inviteshareinfo() {
		Map<String, String> map = new HashMap<String, String>();
		// The map is empty but still passed, so the request carries no parameters of its own.
		return BaseDataManager.getResultWithVersion("inviteshareinfo", map);
	}


	/**
	 * 获取第二套地图地址
	 * @param user_type
	 * @return
	 */
	public static String regionlistsecond(String user_type,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_type", user_type);
		map.put("user_id", user_id);
		// user_type is sent as given to choose which region list is returned.
		return BaseDataManager.getResultWithVersion("regionlistsecond", map);
	}

	/**
	 * 接口名称	根据区域ID获取行业列表第二版
	 * @param region_id
	 * @param user_id
	 * @return
	 */
	public static String industrylistsecond(String region_id,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("region_id", region_id);
		map.put("user_id", user_id);
		// region_id normally comes from a region chosen from regionlistsecond, though nothing here
		// enforces that.
		return BaseDataManager.getResultWithVersion("industrylistsecond", map);
	}

	/**
	 * 修改系统消息状态
	 * @param system_id 系统消息ID，多个用逗号隔开
	 * @param user_id
	 * @return
	 */
	public static String updatesystemstate(String system_id,String user_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("system_id", system_id);
		map.put("user_id", user_id);
		// Several ids are sent as one comma-joined string without being split or checked, such as
		// "3,5,8".
		return BaseDataManager.getResultWithVersion("updatesystemstate", map);
	}

}
