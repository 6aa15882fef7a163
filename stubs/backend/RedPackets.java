package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Backend stand-in: the home page, red-packet lists and their openings, invitations (spec section C). */
class RedPackets extends Endpoints {

    static final String[] HANGYE = {"region_id", "region_name", "industry_id", "industry_name", "no_read_msg_count"};
    static final String[] ADVERT = {"link_url", "key_id", "advert_type", "advert_title", "advert_id", "big_img"};
    static final String[] RED_CLASS = {"red_class_id", "red_class_name", "class_img"};
    static final String[] GONGGAO = {"news_id", "news_title", "news_type"};
    static final String[] HUODONG = {"activity_photo_id", "activity_photo_title", "big_img", "activity_photo_type", "count_down"};
    static final String[] HOME_ADVERT = {"red_advert_id", "red_advert_title", "index_big_img", "apply_red_amount", "count_praise",
            "count_collect", "visit_count", "count_apply_red", "merchant_name", "level_value", "is_cert", "red_advert_type"};
    static final String[] DEMAND_CLASS = {"red_class_id", "red_class_name"};
    static final String[] HOME_POPUP = {"home_advert_id", "big_img", "advert_type", "link_url", "key_id", "news_type"};
    static final String[] TODAY = {"today_red_id", "red_advert_id", "today_red_title", "big_img", "distance_start_time",
            "distance_end_time", "red_num", "send_red_num", "state"};
    static final String[] PASSWORD = {"password_red_id", "password_red_title", "big_img", "distance_start_time",
            "distance_end_time", "red_num", "send_red_num", "industry_id", "red_advert_id"};
    static final String[] GAME = {"game_id", "game_name", "game_url", "thumb_img", "game_red_id", "browse_time",
            "merchant_name", "red_advert_id", "big_img", "is_receive"};
    static final String[] PREDICT = {"predict_red_id", "activity_time", "red_num", "total_red_amount", "supplier_name"};
    static final String[] SECKILL = {"red_advert_id", "red_advert_title", "big_img", "merchant_name", "is_cert", "level", "visit_count"};
    static final String[] CASH = {"merchant_name", "total_amount", "reward_num", "big_img", "red_advert_title", "red_advert_id",
            "is_cert", "level", "visit_count"};
    static final String[] SPECIAL = {"big_img", "red_advert_title", "red_advert_id", "merchant_name", "is_cert", "level",
            "head_image", "state", "special_red_num", "special_send_red_num", "end_time", "start_time", "visit_count"};
    static final String[] HOT = {"big_img", "level_value", "is_cert", "sendred_amount", "sendred_number", "merchant_name",
            "red_advert_id", "visit_count"};
    static final String[] INVITE_RED = {"invite_advert_id", "thumb_img", "invite_advert_title", "red_advert_id",
            "invite_red_amount", "industry_id", "is_take"};
    static final String[] SHARE = {"share_title", "share_content", "share_url", "share_img"};
    static final String[] INVITE = keys(SHARE, "left_red_num", "red_count", "invite_count", "big_img", "red_rule_url");

    static void register(final Server s) {
        final Store st = s.store;
        s.route("homeindexfour", q -> {
            JSONObject home = st.config.getJSONObject("home");
            JSONObject u = user(st, q);
            String industry = u != null && q.get("industry_id").isEmpty() ? u.optString("industry_id") : q.get("industry_id");
            JSONObject info = u != null ? Accounts.view(st, u) : new JSONObject();
            JSONObject province = st.find("regions", "region_id", info.optString("province_id"));
            JSONObject ind = st.find("industries", "industry_id", industry);
            info.put("region_id", info.optString("province_id")).put("region_name", province == null ? "" : province.optString("region_name"))
                    .put("industry_id", industry).put("industry_name", ind == null ? "" : ind.optString("industry_name"))
                    .put("no_read_msg_count", String.valueOf(u == null ? 0 : Messages.unread(st, u.optString("user_id"))));
            return ok(obj("dustry_info", pick(info, HANGYE),
                    "advert_list", list(rows(home.getJSONArray("advert_list")), ADVERT),
                    "red_class_list", list(rows(home.getJSONArray("red_class_list")), RED_CLASS),
                    "news_list", pageOf(q, st.table("news"), GONGGAO),
                    "activity_photo_list", list(rows(home.getJSONArray("activity_photo_list")), HUODONG),
                    "red_advert_list", list(Adverts.views(st, inIndustry(st, "adverts", industry), q.get("user_id")), HOME_ADVERT),
                    "demand_class_list", list(rows(home.getJSONArray("demand_class_list")), DEMAND_CLASS),
                    "home_advert_info", pick(home.getJSONObject("home_advert_info"), HOME_POPUP)));
        });
        s.route("todayredlist", q -> page(q, pools(st, q, "today_reds", "today_red"), TODAY));
        s.route("opentodayredinfo", q -> open(st, user(st, q), st.find("today_reds", "today_red_id", q.get("today_red_id")),
                "today_red", "today_red_id", "今日红包", 103, 104, 105, 107));
        s.route("passwordredlist", q -> page(q, pools(st, q, "password_reds", "password_red"), PASSWORD));
        s.route("authenticationpassword", q -> {
            JSONObject pool = st.find("password_reds", "red_password", q.get("red_password"));
            return pool == null || q.get("red_password").isEmpty() ? code(104)
                    : received(st, q.get("user_id"), "password_red", pool.optString("password_red_id")) ? code(103)
                    : ok(pick(pool, "password_red_id"));
        });
        s.route("openpasswordredInfo", q -> open(st, user(st, q), st.find("password_reds", "password_red_id", q.get("password_red_id")),
                "password_red", "password_red_id", "场景红包", 103, 104, 105, 107));
        s.route("gameredlist", q -> page(q, pools(st, q, "game_reds", "game_red"), GAME));
        s.route("opengameredinfo", q -> {
            JSONObject u = user(st, q);
            JSONObject pool = st.find("game_reds", "game_red_id", q.get("game_red_id"));
            if (u != null && pool != null && !received(st, u.optString("user_id"), "game_red", q.get("game_red_id"))
                    && receivedToday(st, u.optString("user_id"), "game_red") >= 3) {
                return code(106);
            }
            return open(st, u, pool, "game_red", "game_red_id", "游戏红包", 103, 104, 103, 107);
        });
        s.route("predictredlist", q -> {
            List<JSONObject> all = inIndustry(st, "predict_reds", q.get("industry_id"));
            Map<String, JSONObject> times = new LinkedHashMap<String, JSONObject>();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject p : all) {
                times.put(p.optString("activity_time"), obj("activity_time_id", String.valueOf(times.size() + 1), "activity_time", p.optString("activity_time")));
                if (q.get("activity_time").isEmpty() || q.get("activity_time").equals(p.optString("activity_time"))) {
                    rows.add(p);
                }
            }
            return header(q, obj("activity_time_list", new JSONArray(times.values())), "predict_red_list", pageOf(q, rows, PREDICT));
        });
        s.route("redadvertseckilllist", q -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            long start = 0;
            for (JSONObject a : inIndustry(st, "adverts", q.get("industry_id"))) {
                if ("1".equals(a.optString("seckill"))) {
                    rows.add(a);
                    start = Math.max(start, until(a.optString("start_time")));
                }
            }
            return header(q, obj("start_time", String.valueOf(start)), "red_advert_list",
                    list(Adverts.views(st, pageRows(q, rows), q.get("user_id")), SECKILL));
        });
        s.route("redadvertmoneylist", q -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject a : Adverts.views(st, inIndustry(st, "adverts", q.get("industry_id")), q.get("user_id"))) {
                if ((a.optString("red_advert_title") + a.optString("merchant_name")).contains(q.get("key_words"))) {
                    rows.add(a);
                }
            }
            // 1: most packets still to give, 2: most consulted
            Comparator<JSONObject> by = "1".equals(q.get("page_mark"))
                    ? Comparator.comparingLong(a -> a.optLong("special_red_num") - a.optLong("special_send_red_num"))
                    : "2".equals(q.get("page_mark")) ? Comparator.comparingLong(a -> a.optLong("consult_count")) : null;
            if (by != null) {
                Collections.sort(rows, by.reversed());
            }
            return page(q, rows, CASH);
        });
        s.route("redadvertspeciallist", q -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject a : Adverts.views(st, inIndustry(st, "adverts", q.get("industry_id")), q.get("user_id"))) {
                if ("2".equals(a.optString("red_advert_type"))) {
                    rows.add(a.put("state", state(st, q.get("user_id"), a, "red_advert", a.optString("red_advert_id"), "special_red_num", "special_send_red_num"))
                            .put("start_time", String.valueOf(Math.max(0, until(a.optString("start_time")))))
                            .put("end_time", String.valueOf(Math.max(0, until(a.optString("end_time"))))));
                }
            }
            return page(q, rows, SPECIAL);
        });
        s.route("openredadvertinfo", q -> {
            JSONObject u = user(st, q);
            JSONObject a = st.find("adverts", "red_advert_id", q.get("red_advert_id"));
            if (u != null && "2".equals(u.optString("user_type"))) {
                return code(109);
            }
            if (a != null && !"2".equals(a.optString("red_advert_type"))) {
                return code(103);
            }
            if (u != null && a != null && "1".equals(a.optString("comment_first"))
                    && st.where("advert_comments", "user_id", u.optString("user_id"), "merchant_user_id", a.optString("user_id")).isEmpty()) {
                return code(108);
            }
            return open(st, u, a, "red_advert", "red_advert_id", "特约红包", 103, 104, 105, 107);
        });
        s.route("redadvertinfohot", q -> header(q, obj("advert_list", list(rows(st.config.getJSONObject("home").getJSONArray("advert_list")), ADVERT)),
                "red_advert_list", list(Adverts.views(st, pageRows(q, inIndustry(st, "adverts", q.get("industry_id"))), q.get("user_id")), HOT)));
        s.route("openloginredinfo", q -> {
            JSONObject u = user(st, q);
            JSONObject pool = st.config.getJSONObject("login_red");
            if (u == null || u.optLong("remain_red_num") <= 0) {
                return code(103);
            }
            if (pool.optLong("send_red_num") >= pool.optLong("red_num")) {
                return code(104);
            }
            add(u, "remain_red_num", -1);
            return pay(st, u, "login_red", u.optString("user_id"), pool, "send_red_num", pool.optLong("red_amount"), "注册红包");
        });
        s.route("openreddemandnoticeinfo", q -> {
            JSONObject u = user(st, q);
            JSONObject n = st.find("notices", "demand_notice_id", q.get("demand_notice_id"));
            JSONObject pool = st.config.getJSONObject("publish_red");
            if (u == null || n == null || !n.optString("user_id").equals(u.optString("user_id"))
                    || received(st, u.optString("user_id"), "publish_red", n.optString("demand_notice_id"))
                    || Notices.weekCount(st, u.optString("user_id")) > 3) {
                return code(103);
            }
            if (pool.optLong("send_red_num") >= pool.optLong("red_num")) {
                return code(104);
            }
            return pay(st, u, "publish_red", n.optString("demand_notice_id"), pool, "send_red_num", pool.optLong("red_amount"), "发布红包");
        });
        s.route("inviteredinfo", q -> {
            String uid = q.get("user_id");
            JSONObject cfg = st.config.getJSONObject("invite");
            int today = receivedToday(st, uid, "invite_advert");
            List<JSONObject> reds = new ArrayList<JSONObject>();
            for (JSONObject r : inIndustry(st, "invite_adverts", q.get("industry_id"))) {
                reds.add(new JSONObject(r.toString()).put("is_take", flag(received(st, uid, "invite_advert", r.optString("invite_advert_id")))));
            }
            Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            for (JSONObject i : st.table("invites")) {
                JSONObject inviter = st.find("users", "user_id", i.optString("inviter_id"));
                String name = inviter == null ? "" : inviter.optString("login_name");
                counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
            }
            JSONArray top = new JSONArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                top.put(obj("login_name", e.getKey(), "invite_user_count", String.valueOf(e.getValue())));
            }
            JSONObject head = pick(new JSONObject(cfg.toString()).put("left_red_num", String.valueOf(Math.max(0, cfg.optInt("daily") - today)))
                    .put("red_count", String.valueOf(today)).put("invite_count", String.valueOf(st.where("invites", "inviter_id", uid).size())), INVITE);
            return header(q, head.put("red_user_list", top), "red_list", pageOf(q, reds, INVITE_RED));
        });
        s.route("addinviteredrecordinfo", q -> {
            JSONObject u = user(st, q);
            JSONObject pool = st.find("invite_adverts", "invite_advert_id", q.get("invite_advert_id"));
            if (u != null && pool != null && !received(st, u.optString("user_id"), "invite_advert", q.get("invite_advert_id"))
                    && receivedToday(st, u.optString("user_id"), "invite_advert") >= st.config.getJSONObject("invite").optInt("daily")) {
                return code(104);
            }
            return open(st, u, pool, "invite_advert", "invite_advert_id", "邀请红包", 103, 105, 104, 103);
        });
        s.route("inviteshareinfo", q -> ok(pick(st.config.getJSONObject("invite"), SHARE)));
        s.route("inviteuserlist", q -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject i : st.where("invites", "inviter_id", q.get("user_id"), "type", q.get("type"))) {
                JSONObject invitee = st.find("users", "user_id", i.optString("user_id"));
                rows.add(obj("login_name", invitee == null ? "" : invitee.optString("login_name"), "login_time", i.optString("add_time")));
            }
            return header(q, pick(st.config.getJSONObject("invite"), SHARE), "user_list", pageOf(q, rows, "login_name", "login_time"));
        });
    }

    static List<JSONObject> rows(JSONArray a) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    static List<JSONObject> pageRows(Server.Request q, List<JSONObject> rows) throws JSONException {
        return rows(pageOf(q, rows));
    }

    /** An object-shaped page (a header plus a list): 100 on page 1 even when empty, 101 for an empty later page (§1.5). */
    static JSONObject header(Server.Request q, JSONObject head, String listKey, JSONArray list) throws JSONException {
        head.put(listKey, list);
        return reply(list.length() == 0 && number(q.get("page"), 1) > 1 ? 101 : 100, head);
    }

    /** A pool's state as this user sees it: 4 not started, 1 ended, 2 received, 3 sold out, 0 open. */
    static String state(Store st, String uid, JSONObject pool, String kind, String key, String num, String sent) {
        return received(st, uid, kind, key) ? "2" : window(pool) < 0 ? "4" : window(pool) > 0 ? "1"
                : pool.optLong(sent) >= pool.optLong(num) ? "3" : "0";
    }

    /** The pools of the table in the request's industry, with their countdowns and the caller's state. */
    static List<JSONObject> pools(Store st, Server.Request q, String table, String kind) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : inIndustry(st, table, q.get("industry_id"))) {
            String key = p.optString(kind + "_id");
            out.add(new JSONObject(p.toString())
                    .put("distance_start_time", String.valueOf(Math.max(0, until(p.optString("start_time")))))
                    .put("distance_end_time", String.valueOf(Math.max(0, until(p.optString("end_time")))))
                    .put("state", state(st, q.get("user_id"), p, kind, key, "red_num", "send_red_num"))
                    .put("is_receive", flag(received(st, q.get("user_id"), kind, key))));
        }
        return out;
    }

    /**
     * Opens one packet of the pool (its red_num/send_red_num, or special_... / tel_... for an advert's pools; each paying
     * red_amount cents). Checks in order: the user and the pool, a second opening, the time window, the industry, what is left.
     */
    static JSONObject open(Store st, JSONObject u, JSONObject pool, String kind, String idKey, String title,
                           int ended, int industry, int soldOut, int already) throws JSONException {
        if (u == null) {
            return code(102);
        }
        if (pool == null) {
            return code(ended);
        }
        String prefix = "red_advert".equals(kind) ? "special_" : "tel_red".equals(kind) ? "tel_" : "";
        String key = pool.optString(idKey);
        boolean left = !pool.has(prefix + "red_num") || pool.optLong(prefix + "send_red_num") < pool.optLong(prefix + "red_num");
        int bad = received(st, u.optString("user_id"), kind, key) ? already : window(pool) != 0 ? ended
                : !industryOf(pool, u) ? industry : !left ? soldOut : 0;
        if (bad != 0) {
            return code(bad);
        }
        long cents = pool.optLong(prefix + "red_amount", pool.optLong("invite_red_amount"));
        return pay(st, u, kind, key, pool, prefix + "send_red_num", cents, title);
    }
}
