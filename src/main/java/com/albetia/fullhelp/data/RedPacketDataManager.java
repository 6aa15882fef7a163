/*
 * Builds the requests for cash and special red-packet lists, merchant comments, impressions,
 * praises, collections, consult records and packet opening as form maps. All but one go through
 * the private getResult helper, which appends the server method name to a fixed base address,
 * posts the map and logs the response. addComment is the exception: it compresses the attached
 * images and sends a multipart request directly. Responses are returned as raw strings, and no
 * state is kept between calls.
 */
package com.albetia.fullhelp.data;

import android.util.Log;

import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.CommentGalleyListModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHWebDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 抢现金红包数据模块
 *
 */
public class RedPacketDataManager {
	/**
	 * Used only by addComment's log line; getResult logs under "apilog" instead.
	 */
	private static final String tag = "devlog";

	/**
	 * 抢现金红包列表
	 * @param industry_id
	 * @param keyWords
	 * @param pageMark 为空或0则按离当前距离最近查询按时间倒序，1:按优惠券最多 2:按咨询人最多
	 * @param page
	 * @return
	 */
	public static String getCashRedPacketList(String industry_id, String keyWords, String pageMark, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("industry_id", industry_id);
		map.put("key_words", keyWords);
		map.put("page_mark", pageMark);
		// Numbers become strings by concatenation, so page 2 is sent as "2" and the page size
		// always as "30".
		map.put("page_size", 30 + "");
		map.put("page", page + "");
		// pageMark is passed through unchanged; its meaning is given in the parameter note above.
		return getResult("redadvertmoneylist", map);
	}

	/**
	 * 获取红包留言列表
	 * @param merchant_user_id
	 * @param page
	 * @return
	 */
	public static String getRedPacketCommentList(String merchant_user_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("merchant_user_id", merchant_user_id);
		map.put("page_size", 30 + "");
		map.put("page", page + "");
		// Comments are listed per merchant, 30 per page.
		return getResult("commentlist", map);
	}

	/**
	 * 添加留言
	 * @param comment_content
	 * @param comment_score
	 * @param merchant_user_id
	 * @param user_id
	 * @param imgList
	 * @return
	 */
	public static String addComment(String comment_content, String comment_score,
			String merchant_user_id, String user_id, ArrayList<CommentGalleyListModel> imgList) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("comment_content", comment_content);
		map.put("comment_score", comment_score);
		map.put("merchant_user_id", merchant_user_id);
		map.put("user_id", user_id);
		Map<String, String> fileMap = new HashMap<String, String>();
		// imgList must be non-null, since size() is called with no check; unlike the notice upload
		// in MainDataManager, a single-entry list is uploaded too.
		for (int i = 0; i < imgList.size(); i++){
			if(!"add".equals(imgList.get(i).getThumb_img())){
				String smallPath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
				// Compression uses 1000, 1000 and 70, and each copy goes into the cache directory
				// under a name built from the current time in milliseconds.
				boolean flag = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE)
						.compressImageFile(imgList.get(i).getThumb_img(),1000,1000, smallPath,70);
				// On failure the original path is sent, so each entry other than "add" still
				// produces an image_i part.
				if(flag){
					fileMap.put("image_" +i,smallPath);
				}else{
					fileMap.put("image_" +i ,imgList.get(i).getThumb_img());
				}
			}
		}
		String result = "";
		result = HHWebDataUtils.sendPostRequest_B_D(("http://api.redservice.example/addcommentinfo"), map, fileMap);
		// The full response string is logged before it is returned.
		Log.i(tag, "result =="+result);
		return result;
	}

	/**
	 * 特惠红包列表
	 * @param industry_id
	 * @param user_id
	 * @param page
	 * @return
	 */
	public static String getSpecialRedPacketList(String industry_id, String user_id, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("industry_id", industry_id);
		map.put("user_id", user_id);
		map.put("page_size", 30 + "");
		map.put("page", page + "");
		return getResult("redadvertspeciallist", map);
	}

	/**
	 * 获取特惠红包详情
	 * @param user_id
	 * @param red_advert_id
	 * @return
	 */
	public static String getAdvertDetail(String user_id, String red_advert_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("red_advert_id", red_advert_id);
		return getResult("redadvertinfo", map);
	}
	
	/**
	 * 添加印象标签
	 * @param user_id
	 * @param impress_id
	 * @return
	 */
	public static String addImpress(String user_id, String impress_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("impress_id", impress_id);
		return getResult("addImpresscommentinfo", map);
	}

	/**
	 * 商家点赞和取消点赞
	 * @param user_id
	 * @param red_advert_id
	 * @return
	 */
	public static String praiseAndCancle(String user_id, String red_advert_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("red_advert_id", red_advert_id);
		return getResult("addpraiseinfo", map);
	}

	/**
	 * 添加收藏和取消收藏
	 * @param user_id
	 * @param key_id
	 * @param collect_type
	 * @return
	 */
	public static String collectAndCancle(String user_id, String key_id, String collect_type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("key_id", key_id);
		map.put("collect_type", collect_type);
		// The same server method and parameters as MainDataManager.collectdemandnoticeinfo.
		return getResult("collectdemandnoticeinfo", map);
	}

	/**
	 * 打开特惠红包
	 * @param user_id
	 * @param red_advert_id
	 * @return
	 */
	public static String openSpecialRedPacket(String user_id, String red_advert_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("red_advert_id", red_advert_id);
		return getResult("openredadvertinfo", map);
	}

	/**
	 * 商家申请领取奖励
	 * @param user_id
	 * @param red_advert_id
	 * @return
	 */
	public static String merchantApplyReward(String user_id, String red_advert_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("red_advert_id", red_advert_id);
		return getResult("addapplyredinfo", map);
	}

	/**
	 * 添加咨询列表
	 * @param tel_phone
	 * @param browse_time
	 * @param user_id
	 * @param red_advert_id
	 * @return
	 */
	public static String consultTel(String tel_phone, String browse_time, String user_id, String red_advert_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("browse_time", browse_time);
		map.put("tel_phone", tel_phone);
		map.put("user_id", user_id);
		map.put("red_advert_id", red_advert_id);
		// browse_time and tel_phone are sent as the caller formats them.
		return getResult("addconsultrecordinfo", map);
	}

	/**
	 * 领取特惠红包
	 * @param browse_time
	 * @param user_id
	 * @param red_advert_id
	 * @return
	 */
	public static String openRedPacketTel(String browse_time, String user_id, String red_advert_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("browse_time", browse_time);
		map.put("user_id", user_id);
		map.put("red_advert_id", red_advert_id);
		return getResult("opentelredadvertinfo", map);
	}

	/**
	 * The method name becomes the final segment of the address, so getResult("commentlist", map)
	 * posts to the commentlist method; the response is returned unchanged.
	 */
	private static String getResult(String methodName, Map<String, String> map) {
		String result = HHWebDataUtils.sendPostRequest_B("http://api.redservice.example/" + methodName, map);
		Log.i("apilog", "result==" + result);
		return result;
	}

}
