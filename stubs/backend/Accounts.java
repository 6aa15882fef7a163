/*
 * Registers account, user, settings, region and industry endpoints on a Server. Each endpoint
 * reads request fields and the shared Store and replies with a numeric code or with ok and the
 * fields picked by the name arrays. Verify codes are kept per phone for ten minutes and are
 * removed on a match. Logins bind the request's device token to the user.
 */
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Backend stand-in: accounts and users, app settings (spec section A), regions and industries (section B). */
class Accounts extends Endpoints {

    static final long CODE_LIFE_MS = 10 * 60 * 1000;

    static final String[] LOGIN = {"user_id", "user_type", "nick_name", "head_image", "industry_id", "industry_name",
            "province_id", "province_name", "remain_red_num", "login_name"};
    static final String[] USER_INFO = {"head_image", "nick_name", "real_name", "birth_day", "province_name", "city_name",
            "district_name", "industry_name", "merchant_name", "address_detail", "house_number", "latitude", "longitude",
            "business_scope", "login_name", "is_open_apply_red"};
    static final String[] USER_INDEX = {"user_id", "head_image", "nick_name", "user_fees", "user_points", "level_value",
            "is_cert", "is_open_apply_red", "cash_amount", "cash_red_num", "login_name", "system_msg_count", "wallet_msg_count"};
    static final String[] VERSION = {"version_num", "version_name", "update_time", "update_content", "itunes_url"};
    static final String[] SPLASH = {"link_url", "link_type", "red_advert_id", "source_img"};
    static final String[] REGION = {"region_id", "region_name"};
    static final String[] INDUSTRY = {"industry_id", "industry_name", "is_new"};
    static final String[] CUSTOM = {"custom_name", "custom_tel", "custom_address", "custom_qq", "custom_webo", "custom_wechat"};
    /** edituserinfo's mark: the user field it sets. */
    static final String[] INFO_FIELDS = {"", "head_image", "nick_name", "real_name", "birth_day", "merchant_name",
            "business_scope", "address_detail"};

    static void register(final Server s) {
        final Store st = s.store;
        s.route("getverifycode", q -> {
            String tel = q.get("user_tel");
            if (!isPhone(tel)) {
                return code(103);
            }
            boolean registered = st.find("users", "login_name", tel) != null;
            String type = q.get("request_type");
            if ("0".equals(type) && registered || "1".equals(type) && !registered) {
                return code(104);
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            st.table("codes").removeAll(st.where("codes", "phone", tel));
            st.insert("codes", new JSONObject().put("phone", tel).put("code", code).put("at", System.currentTimeMillis()));
            st.log("SMS to " + tel + ": verify code " + code);
            return ok(null);
        });
        s.route("regist", q -> {
            String tel = q.get("login_name");
            if (!isPhone(tel)) {
                return code(103);
            }
            if (st.find("users", "login_name", tel) != null) {
                return code(106);
            }
            int bad = verify(st, tel, q.get("verify_code"), 104, 105);
            if (bad != 0) {
                return code(bad);
            }
            JSONObject u = newUser(st, fields(q, "login_name", "login_pwd", "province_id", "city_id", "district_id", "industry_id"));
            return session(st, u, q);
        });
        s.route("login", q -> {
            JSONObject u = st.find("users", "login_name", q.get("login_name"));
            int bad = !isPhone(q.get("login_name")) ? 103 : u == null ? 104
                    : !u.optString("login_pwd").equals(q.get("login_pwd")) ? 105 : 0;
            return bad != 0 ? code(bad) : session(st, u, q);
        });
        s.route("loginfour", q -> {
            String tel = q.get("login_name");
            JSONObject u = st.find("users", "login_name", tel);
            int bad = !isPhone(tel) ? 103 : u == null ? 104 : verify(st, tel, q.get("verify_code"), 105, 105);
            return bad != 0 ? code(bad) : session(st, u, q);
        });
        s.route("loginsecond", q -> {
            List<JSONObject> found = st.where("users", "login_type", q.get("login_type"), "third_party_code", q.get("third_party_code"));
            JSONObject u = !found.isEmpty() ? found.get(0) : newUser(st, fields(q, "login_type", "third_party_code", "nick_name")
                    .put("head_image", q.get("head_img")).put("login_name", ""));
            return session(st, u, q);
        });
        s.route("bindloginname", q -> {
            JSONObject u = user(st, q);
            String tel = q.get("user_tel");
            int bad = u == null ? 102 : !isPhone(tel) ? 103 : !u.optString("login_name").isEmpty() ? 104
                    : st.find("users", "login_name", tel) != null ? 105 : st.find("codes", "phone", tel) == null ? 106
                    : verify(st, tel, q.get("verify_code"), 107, 108);
            if (bad != 0) {
                return code(bad);
            }
            u.put("login_name", tel).put("login_pwd", q.get("login_pwd"));
            return ok(null);
        });
        s.route("editloginname", q -> {
            JSONObject u = user(st, q);
            String tel = q.get("user_tel");
            boolean change = "2".equals(q.get("mark"));
            int bad = u == null ? 102 : change && !isPhone(tel) ? 103 : change && st.find("users", "login_name", tel) != null ? 104
                    : verify(st, change ? tel : u.optString("login_name"), q.get("verify_code"), 105, 106);
            if (bad != 0) {
                return code(bad);
            }
            if (change) {
                u.put("login_name", tel);
            }
            return ok(null);
        });
        s.route("updatepwd", q -> {
            String tel = q.get("user_tel");
            JSONObject u = st.find("users", "login_name", tel);
            int bad = !isPhone(tel) ? 103 : u == null ? 104 : verify(st, tel, q.get("verify_code"), 105, 106);
            if (bad != 0) {
                return code(bad);
            }
            u.put("login_pwd", q.get("new_login_pwd"));
            return ok(null);
        });
        s.route("editoldpwd", q -> {
            JSONObject u = user(st, q);
            if (u == null || !u.optString("login_pwd").equals(q.get("old_pwd"))) {
                return code(103);
            }
            u.put("login_pwd", q.get("new_pwd"));
            return ok(null);
        });
        s.route("adduserindustry", q -> {
            JSONObject u = user(st, q);
            if (u == null) {
                return code(101);
            }
            for (String k : new String[]{"province_id", "city_id", "district_id", "industry_id"}) {
                u.put(k, q.get(k));
            }
            return ok(null);
        });
        s.route("userinfo", q -> {
            JSONObject u = user(st, q);
            return u == null ? code(101) : ok(pick(view(st, u), USER_INFO));
        });
        s.route("edituserinfo", q -> {
            JSONObject u = user(st, q);
            int mark = number(q.get("mark"), 0);
            if (u == null || mark < 1 || mark >= INFO_FIELDS.length) {
                return code(103);
            }
            String value = q.get("userinfo_str");
            if (mark == 1) {
                if (!q.files.containsKey("user_image")) {
                    return code(104);
                }
                try {
                    value = s.keep(q.files.get("user_image"), q.fileNames.get("user_image"));
                } catch (java.io.IOException e) {
                    return code(103);
                }
            }
            if (mark == 5) {
                JSONObject other = st.find("users", "merchant_name", value);
                if (other != null && other != u) {
                    return code(105);
                }
            }
            u.put(INFO_FIELDS[mark], value);
            return ok(pick(u, "head_image"));
        });
        s.route("edituseraddress", q -> {
            JSONObject u = user(st, q);
            if (u == null) {
                return code(103);
            }
            u.put("address_detail", q.get("address_detail")).put("house_number", q.get("house_number"))
                    .put("latitude", q.get("lat")).put("longitude", q.get("lng"));
            return ok(null);
        });
        s.route("userinfomyself", q -> {
            JSONObject u = user(st, q);
            return u == null ? code(101) : u.optBoolean("disabled") ? code(103) : ok(pick(view(st, u), USER_INDEX));
        });
        s.route("updatedevicestate", q -> {
            device(st, q.get("device_token")).put("user_id", q.get("user_id"));
            JSONObject u = user(st, q);
            if (u != null) {
                u.put("device_token", q.get("device_token"));
            }
            return ok(null);
        });
        s.route("getispush", q -> ok(pick(device(st, q.get("device_token")).put("user_id", q.get("user_id")), "is_push", "user_id")));
        s.route("editispush", q -> {
            device(st, q.get("device_token")).put("user_id", q.get("user_id")).put("is_push", q.get("is_push"));
            return ok(null);
        });
        s.route("checksoftversion", q -> ok(pick(st.config.getJSONObject("version"), VERSION)));
        s.route("startupimage", q -> ok(pick(st.config.getJSONObject("startup"), SPLASH)));
        s.route("shareaddress", q -> ok(pick(st.config, "share_address")));
        s.route("userhelpdetail", q -> {
            String url = st.config.getJSONObject("help").optString(q.get("helper_id"));
            return url.isEmpty() ? code(101) : ok(obj("detail_url", url));
        });
        s.route("addfeedback", q -> {
            List<String> images = images(s, q);
            if (images == null) {
                return code(103);
            }
            st.insert("feedback", fields(q, "user_id", "feed_back_content", "tel_phone", "feed_back_type")
                    .put("images", new org.json.JSONArray(images)).put("add_time", now()));
            return ok(null);
        });

        s.route("regionlist", q -> page(q, st.where("regions", "pid", q.get("pid")), REGION));
        s.route("regionindustrylist", q -> page(q, st.where("regions", "pid", "1"), REGION));
        s.route("industrylist", q -> page(q, industries(st, q.get("region_id")), INDUSTRY));
        s.route("industrylistsecond", q -> page(q, industries(st, q.get("region_id")), INDUSTRY));
        s.route("customlist", q -> page(q, st.where("customs", "industry_id", q.get("industry_id")), CUSTOM));
        s.route("regionlistsecond", q -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject r : st.where("regions", "pid", "1")) {
                int n = 0;
                for (JSONObject i : industries(st, r.optString("region_id"))) {
                    n += "1".equals(i.optString("is_new")) ? 1 : 0;
                }
                rows.add(new JSONObject(r.toString()).put("new_industry_count", String.valueOf(n)));
            }
            return page(q, rows, "region_id", "region_name", "new_industry_count");
        });
    }

    /** 0 when the code sent to the phone matches (and is used up), 1 when it is wrong or none was sent, 2 when expired. */
    static int checkCode(Store st, String phone, String code) {
        JSONObject row = st.find("codes", "phone", phone);
        if (row == null || !row.optString("code").equals(code)) {
            return 1;
        }
        st.table("codes").remove(row);
        return System.currentTimeMillis() - row.optLong("at") > CODE_LIFE_MS ? 2 : 0;
    }

    /** checkCode as an endpoint's reply code: 0, or the endpoint's "wrong" or "expired" code. */
    static int verify(Store st, String phone, String code, int wrong, int expired) {
        int c = checkCode(st, phone, code);
        return c == 0 ? 0 : c == 1 ? wrong : expired;
    }

    static JSONObject newUser(Store st, JSONObject u) throws JSONException {
        u.put("user_id", st.newId()).put("user_type", "1").put("user_fees", 0).put("user_points", 0).put("level_value", "1")
                .put("is_cert", "0").put("is_open_apply_red", "0").put("cash_amount", "0").put("cash_red_num", "0")
                .put("remain_red_num", st.config.optString("remain_red_num", "1")).put("add_time", now());
        return st.insert("users", u);
    }

    /** The reply of a login: 106 for a disabled account, else the LoginModel (the device bound to the user). */
    static JSONObject session(Store st, JSONObject u, Server.Request q) throws JSONException {
        if (u.optBoolean("disabled")) {
            return code(106);
        }
        u.put("device_token", q.get("device_token"));
        device(st, q.get("device_token")).put("user_id", u.optString("user_id"));
        return ok(pick(view(st, u), LOGIN));
    }

    /** The user's row with the names of its region and industry and its message counts. */
    static JSONObject view(Store st, JSONObject u) throws JSONException {
        JSONObject v = new JSONObject(u.toString());
        for (String k : new String[]{"province", "city", "district"}) {
            JSONObject r = st.find("regions", "region_id", u.optString(k + "_id"));
            v.put(k + "_name", r == null ? "" : r.optString("region_name"));
        }
        JSONObject i = st.find("industries", "industry_id", u.optString("industry_id"));
        v.put("industry_name", i == null ? "" : i.optString("industry_name"));
        v.put("system_msg_count", String.valueOf(Messages.unread(st, u.optString("user_id"))));
        int wallet = 0;
        for (String k : new String[]{"is_receive_red", "is_send_red", "is_apply_red"}) {
            wallet += "1".equals(u.optString(k)) ? 1 : 0;
        }
        return v.put("wallet_msg_count", String.valueOf(wallet));
    }

    /** The push settings of a device token (made with is_push "1" when new). */
    static JSONObject device(Store st, String token) throws JSONException {
        JSONObject d = st.find("devices", "device_token", token);
        return d != null ? d : st.insert("devices", obj("device_token", token, "user_id", "0", "is_push", "1"));
    }

    /** The industries of a province (and those of every province, region_id "0"). */
    static List<JSONObject> industries(Store st, String region) {
        List<JSONObject> out = new ArrayList<JSONObject>(st.where("industries", "region_id", "0"));
        if (!"0".equals(region)) {
            out.addAll(st.where("industries", "region_id", region));
        }
        return out;
    }
}
