/*
 * Keeps the signed-in user's profile, message counters, advert link data and location ids in one
 * private SharedPreferences file. Every value is stored as a string, and an empty string means
 * "not set". Login state depends only on whether user_id is non-empty: saveUserInfo fills the
 * session and resetUserInfo empties it. The reflective saveUserInfo writes each non-empty
 * LoginModel field under its Java field name, so the key constants here must match those field
 * names for getUserInfo(Context) to read them back. All writes go through commit.
 */
package com.albetia.fullhelp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.albetia.fullhelp.LoginActivity;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.hhbaseutils.HHEncryptUtils;

import java.lang.reflect.Field;

public class UserInfoUtils {

	/**
	 * Every read and write uses this one file, but saveUserInfo(Context, LoginModel) repeats the
	 * name as a literal, so the two must change together or a saved session will not be found.
	 */
	private static final String CONFIG_NAME = "preference_file";
	public static final String LINK_URL = "link_url";
	public static final String LINK_TYPE = "link_type";
	public static final String RED_ADVERT_ID = "red_advert_id";
	public static final String USER_ID = "user_id";
	public static final String INDUSTRY_ID = "industry_id";
	public static final String INDUSTRY_NAME = "industry_name";
	public static final String CLIENT_ID = "client_id";
	public static final String CITY_ID = "city_id";
	public static final String CITY_NAME = "city_name";
	public static final String REMAIN_RED_NUM = "remain_red_num";
	public static final String CHOOSE_VOICE_NAME = "choose_voice_name";

	public static final String NICK_NAME = "nick_name";
	public static final String HEAD_IMAGE = "head_image";
	public static final String HEAD_IMAGE_LAST = "head_image_last";
	public static final String USER_SEX = "user_sex";
	public static final String BALANCE = "balance";
	public static final String USER_TYPE = "user_type";
	public static final String LOGIN_NAME="login_name";
	public static final String PROVINCE_ID="province_id";
	public static final String PROVINCE_NAME="province_name";

	public static final String UNREAD_MESSAGERS_COUNT = "unread_messages_count";
	public static final String WALLET_MSG_COUNT = "wallet_msg_count";
	public static final String SYSTEM_MSG_COUNT = "system_msg_count";
	public static final String VOICE = "voice";
	public static final String SHOCK = "shock";
	public static final String IS_PUSH = "is_push";
	public static final String FIRST = "first";
	
	public static final String LO = "lo";
	public static final String LA = "la";

	public static final String CHAGE_INDUSTRY = "chage_industry";

	private static SharedPreferences getSharedPreferences(Context context) {

		return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	private static Editor getEditor(Context context) {
		return getSharedPreferences(context).edit();
	}

	/**
	 * //true 已登录，反之未登录
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {

		// A missing key and an empty stored id both count as signed out, which is the state
		// resetUserInfo leaves behind.
		String userID = getSharedPreferences(context).getString(USER_ID, "");

		if (TextUtils.isEmpty(userID)) {
			return false;
		}

		return true;
	}

	/**
	 * //true 登陆，反之反会登陆界面
	 * @param context
	 * @return
	 */
	public static boolean deng(Context context) {

		String userID = getSharedPreferences(context).getString(USER_ID, "");

		// When signed out, this also starts LoginActivity from the given context before returning
		// false; the caller only learns of this through the false result.
		if (TextUtils.isEmpty(userID)) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			return false;
		}

		return true;
	}

	/**
	 * Returns the string "0" instead of an empty string when no user is stored, so callers never
	 * receive an empty id; right after resetUserInfo this yields "0".
	 */
	public static String getUserID(Context context) {

		String paramInfo = getUserInfo(context, USER_ID);

		if (TextUtils.isEmpty(paramInfo)) {
			paramInfo = "0";
		}

		return paramInfo;
	}

	/**
	 * Reads any key with an empty-string default. Only for client_id is an empty value replaced,
	 * by the device-derived token from getToken, which is computed on each call and never stored
	 * here.
	 */
	public static String getUserInfo(Context context, String paramName) {

		String paramInfo = getSharedPreferences(context).getString(paramName,
				"");

		if (CLIENT_ID.equals(paramName) && TextUtils.isEmpty(paramInfo)) {
			paramInfo = getToken(context);
		}

		return paramInfo;
	}

	/**
	 * Returns true if any of the three counters holds text other than empty or "0". For example,
	 * unread "", wallet "3" and system "0" give true, while all three empty or "0" give false. The
	 * values are compared as text, so "00" counts as unread.
	 */
	public static boolean getMsg(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		String infoMsg = sharedPreferences.getString(UNREAD_MESSAGERS_COUNT, "");
		String walletMsg = sharedPreferences.getString(WALLET_MSG_COUNT, "");
		String systemMsg = sharedPreferences.getString(SYSTEM_MSG_COUNT, "");

		if ((!TextUtils.isEmpty(infoMsg) && !"0".equals(infoMsg))
				|| (!TextUtils.isEmpty(walletMsg) && !"0".equals(walletMsg))
				|| (!TextUtils.isEmpty(systemMsg) && !"0".equals(systemMsg))) {
			return true;
		}
		return false;
	}

	/**
	 * Overwrites both counters in one commit, and a null or empty argument clears its counter to
	 * the empty string, which getMsg treats like "0". The unread-message counter is left
	 * unchanged.
	 */
	public static void setMsg(Context context, String wallet, String system) {
		Editor edit = getEditor(context);
		if (TextUtils.isEmpty(wallet)) {
			edit.putString(WALLET_MSG_COUNT, "");
		} else {
			edit.putString(WALLET_MSG_COUNT, wallet);
		}
		if (TextUtils.isEmpty(system)) {
			edit.putString(SYSTEM_MSG_COUNT, "");
		} else {
			edit.putString(SYSTEM_MSG_COUNT, system);
		}
		edit.commit();
	}

	/**
	 * Builds a LoginModel from the stored keys. Keys never saved come back as empty strings, and
	 * only these seven values are copied, although other profile keys are also stored.
	 */
	public static LoginModel getUserInfo(Context mContext) {
		LoginModel userInfoModel = new LoginModel();
		SharedPreferences sp = getSharedPreferences(mContext);
		userInfoModel.setUser_id(sp.getString(USER_ID, ""));
		
		userInfoModel.setNick_name(sp.getString(NICK_NAME, ""));
		userInfoModel.setHead_image(sp.getString(HEAD_IMAGE, ""));
		userInfoModel.setIndustry_id(sp.getString(INDUSTRY_ID, ""));
		userInfoModel.setIndustry_name(sp.getString(INDUSTRY_NAME, ""));
		userInfoModel.setProvince_id(sp.getString(PROVINCE_ID, ""));
		userInfoModel.setProvince_name(sp.getString(PROVINCE_NAME, ""));
		return userInfoModel;
	}

	/**
	 * An empty or null value is ignored and leaves the stored key as it was; resetUserInfo is what
	 * blanks a key.
	 */
	public static void saveUserInfo(Context context, String paramName,
			String paramValue) {
		Editor edit = getEditor(context);

		if (!TextUtils.isEmpty(paramValue)) {
			edit.putString(paramName, paramValue);
			edit.commit();
		}
	}

	/**
	 * Copies every declared field of the model's runtime class, private ones included, keyed by
	 * field name and stored via toString(). Null or empty fields are skipped, so earlier stored
	 * values survive. If reflection throws midway, the finally block still commits the fields
	 * already put.
	 */
	public static void saveUserInfo(Context mContext, LoginModel mModel) {
		if (mModel != null) {
			SharedPreferences preferences = mContext.getSharedPreferences(
					"preference_file", Context.MODE_PRIVATE);
			Field[] fields = (Field[]) mModel.getClass().getDeclaredFields();
			Editor edit = preferences.edit();
			try {
				for (int i = 0, len = fields.length; i < len; i++) {
					Field field = fields[i];
					field.setAccessible(true);
					if (field.get(mModel)!=null&&!TextUtils.isEmpty(field.get(mModel).toString())) {
						edit.putString(field.getName(), field.get(mModel).toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				edit.commit();
			}
			
		}
	}

	/**
	 * Always writes all three advert keys together and turns null or empty arguments into empty
	 * strings, so no stale value from an earlier advert remains.
	 */
	public static void saveAdInfo(Context context, String link_url,
			String link_type, String red_advert_id) {
		Editor edit = getEditor(context);
		if (TextUtils.isEmpty(link_url)) {
			edit.putString(LINK_URL, "");
		} else {
			edit.putString(LINK_URL, link_url);
		}
		if (TextUtils.isEmpty(link_type)) {
			edit.putString(LINK_TYPE, "");
		} else {
			edit.putString(LINK_TYPE, link_type);
		}
		if (TextUtils.isEmpty(red_advert_id)) {
			edit.putString(RED_ADVERT_ID, "");
		} else {
			edit.putString(RED_ADVERT_ID, red_advert_id);
		}
		edit.commit();
	}

	public static void resetUserInfo(Context context, String paramName) {
		Editor edit = getEditor(context);
		edit.putString(paramName, "");
		edit.commit();
	}

	/**
	 * Ends the session by blanking user_id, which makes isLogin false, along with the profile and
	 * counter keys. Industry, province, city, advert and setting keys are kept.
	 */
	public static void resetUserInfo(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(CONFIG_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(USER_ID, "");
		editor.putString(HEAD_IMAGE, "");
		editor.putString(NICK_NAME, "");
		editor.putString(USER_SEX, "");
		editor.putString(BALANCE, "");
		editor.putString(USER_TYPE, "");
		editor.putString(UNREAD_MESSAGERS_COUNT, "");
		editor.putString(WALLET_MSG_COUNT, "");
		editor.putString(SYSTEM_MSG_COUNT, "");
		editor.commit();
	}

	/**
	 * Gets the device id from the telephony service, passes it through HHEncryptUtils.encodeMD5_16
	 * and appends "_user"; getUserInfo uses this as the fallback client_id.
	 */
	public static String getToken(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return HHEncryptUtils.encodeMD5_16(tm.getDeviceId()) + "_user";
	}

}
