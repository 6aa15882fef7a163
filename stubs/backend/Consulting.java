package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: consult records between merchants (user_type "1") and providers ("2") (spec section H), and the
 * providers' reward campaigns, reward applications, adverts and red-packet records (section I).
 */
class Consulting extends Endpoints {

    static final String[] MERCHANT = {"merchant_user_id", "merchant_name", "real_name", "login_name", "merchant_tel",
            "address_detail", "business_scope", "latitude", "longitude"};
    static final String[] RECORD = {"consult_record_id", "memo", "add_time"};
    static final String[] MERCHANT_ROW = {"merchant_name", "head_image", "last_consult_time", "consult_count", "visit_count", "merchant_user_id"};
    static final String[] CALL = {"consult_record_id", "add_time", "head_image", "nick_name", "login_name", "tel_phone", "red_advert_id"};
    static final String[] APPLY = {"applyred_id", "applyred_amount", "apply_red_state", "add_time", "apply_red_state_str", "head_image",
            "nick_name", "login_name", "no_pass_reason", "red_advert_id", "merchant_user_id"};
    static final String[] MY_ADVERT = {"red_advert_id", "big_img", "red_advert_type", "start_time", "end_time", "tel_red_tips", "special_red_tips"};
    static final String[] ADD_RECORD = {"red_add_record_id", "add_time", "red_type_str", "red_title", "red_num", "red_amount",
            "old_red_amount", "week_day"};
    static final String[] MY_RED = {"add_time", "red_record_id", "red_type_str", "red_amount", "merchant_name", "red_advert_id", "merchant_user_id"};
    static final String[] APPLY_STATES = {"", "待处理", "已奖励", "未通过"};
    static final long DAY = 24 * 3600 * 1000L;
    static final long[] TIME_MARKS = {0, 3 * DAY, 7 * DAY, 30 * DAY};

    static void register(final Server s) {
        final Store st = s.store;
        s.route("merchantinfo", q -> {
            JSONObject m = st.find("users", "user_id", q.get("merchant_user_id"));
            if (m == null) {
                return code(101);
            }
            long since = TIME_MARKS[Math.min(3, Math.max(0, number(q.get("time_mark"), 0)))];
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject c : st.where("consults", "user_id", m.optString("user_id"), "provider_id", q.get("user_id"),
                    "consult_type", q.get("consult_type"))) {
                if (since == 0 || System.currentTimeMillis() - c.optLong("at") <= since) {
                    rows.add(c);
                }
            }
            JSONObject info = new JSONObject(m.toString()).put("merchant_user_id", m.optString("user_id")).put("merchant_tel", m.optString("login_name"));
            return RedPackets.header(q, obj("merchant_info", pick(info, MERCHANT)), "consult_record_list", pageOf(q, rows, RECORD));
        });
        s.route("addconsultrecord", q -> {
            if (user(st, q) == null || st.find("users", "user_id", q.get("merchant_user_id")) == null) {
                return code(100001);
            }
            record(st, q.get("merchant_user_id"), q.get("user_id"), "1", new JSONObject());
            return ok(null);
        });
        s.route("merchantconsultrecordlist", q -> {
            Map<String, JSONObject> byMerchant = new LinkedHashMap<String, JSONObject>();
            for (JSONObject c : st.where("consults", "provider_id", q.get("user_id"))) {
                JSONObject row = byMerchant.get(c.optString("user_id"));
                if (row == null) {
                    JSONObject m = st.find("users", "user_id", c.optString("user_id"));
                    row = obj("merchant_user_id", c.optString("user_id"), "last_consult_time", c.optString("add_time"),
                            "merchant_name", m == null ? "" : name(m), "head_image", m == null ? "" : m.optString("head_image"),
                            "consult_count", 0, "visit_count", 0);
                    byMerchant.put(c.optString("user_id"), row);
                }
                add(row, "0".equals(c.optString("consult_type")) ? "consult_count" : "visit_count", 1);
            }
            return page(q, new ArrayList<JSONObject>(byMerchant.values()), MERCHANT_ROW);
        });
        s.route("consultrecordlist", q -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject c : st.where("consults", "user_id", q.get("user_id"), "consult_type", "0")) {
                JSONObject p = st.find("users", "user_id", c.optString("provider_id"));
                rows.add(new JSONObject(c.toString()).put("head_image", p == null ? "" : p.optString("head_image"))
                        .put("nick_name", p == null ? "" : name(p)).put("login_name", p == null ? "" : p.optString("login_name")));
            }
            return page(q, rows, CALL);
        });
        s.route("delconsultrecordinfo", q -> {
            st.table("consults").removeAll(st.where("consults", "consult_record_id", q.get("consult_record_id")));
            return ok(null);
        });
        s.route("editconsultrecordinfo", q -> {
            JSONObject c = st.find("consults", "consult_record_id", q.get("consult_record_id"));
            if (c == null) {
                return code(100001);
            }
            c.put("memo", q.get("memo"));
            return ok(null);
        });

        s.route("userapplyred", q -> {
            JSONObject u = user(st, q);
            // the screen sends the amount as typed, with up to two decimals
            String typed = q.get("cash_red_amount").trim();
            double amount = typed.matches("\\d+(\\.\\d{1,2})?") ? Double.parseDouble(typed) : 0;
            long num = number(q.get("cash_red_num"), 0);
            int bad = u == null || amount <= 0 ? 104 : num <= 0 ? 105 : u.optDouble("user_fees", 0) < amount * num ? 103 : 0;
            if (bad != 0) {
                return code(bad);
            }
            String old = u.optString("cash_amount");
            u.put("is_open_apply_red", "1").put("cash_amount", typed).put("cash_red_num", String.valueOf(num));
            String type = "2".equals(q.get("mark")) ? "2" : "1";
            st.insert("red_add_records", obj("red_add_record_id", st.newId(), "user_id", u.optString("user_id"), "add_type", type,
                    "add_time", now(), "red_type_str", "悬赏红包", "red_title", "1".equals(type) ? "开启悬赏" : "修改悬赏",
                    "red_num", String.valueOf(num), "red_amount", typed, "old_red_amount", old,
                    "week_day", new java.text.SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(new java.util.Date())));
            return ok(null);
        });
        s.route("userclosered", q -> {
            JSONObject u = user(st, q);
            if (u == null) {
                return code(103);
            }
            u.put("is_open_apply_red", "0");
            return ok(null);
        });
        s.route("applyredlist", q -> {
            JSONObject u = user(st, q);
            if (u == null) {
                return code(101);
            }
            if (!"0".equals(q.get("info_id"))) {
                mark(st, "read", u.optString("user_id"), q.get("info_id"), true);
            }
            u.put("is_apply_red", "0");
            boolean provider = "2".equals(u.optString("user_type"));
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject a : st.where("applies", provider ? "merchant_user_id" : "user_id", u.optString("user_id"))) {
                if ("1".equals(q.get("mark")) == "1".equals(a.optString("apply_red_state"))) {
                    JSONObject other = st.find("users", "user_id", a.optString(provider ? "user_id" : "merchant_user_id"));
                    rows.add(new JSONObject(a.toString()).put("apply_red_state_str", APPLY_STATES[a.optInt("apply_red_state")])
                            .put("head_image", other == null ? "" : other.optString("head_image"))
                            .put("nick_name", other == null ? "" : name(other)).put("login_name", other == null ? "" : other.optString("login_name")));
                }
            }
            return page(q, rows, APPLY);
        });
        s.route("editapplyredinfo", q -> {
            JSONObject u = user(st, q);
            JSONObject a = st.find("applies", "applyred_id", q.get("applyred_id"));
            if (u == null || a == null || !a.optString("merchant_user_id").equals(u.optString("user_id"))
                    || !"1".equals(a.optString("apply_red_state"))) {
                return code(103);
            }
            JSONObject applicant = st.find("users", "user_id", a.optString("user_id"));
            if ("1".equals(q.get("mark"))) {
                double cents = a.optDouble("applyred_amount", 0);
                if (u.optDouble("user_fees", 0) < cents) {
                    return code(104);
                }
                credit(st, u, -cents, "悬赏红包", "发出悬赏红包");
                u.put("is_send_red", "1");
                pay(st, applicant, "apply_red", a.optString("applyred_id"), a, null, cents, "悬赏红包");
                a.put("apply_red_state", "2");
            } else {
                a.put("apply_red_state", "3").put("no_pass_reason", q.get("no_pass_reason"));
            }
            Messages.send(st, applicant.optString("user_id"), "4", "悬赏申请" + APPLY_STATES[a.optInt("apply_red_state")], a.optString("applyred_id"));
            return ok(null);
        });
        s.route("delapplyredinfo", q -> {
            JSONObject a = st.find("applies", "applyred_id", q.get("applyred_id"));
            if (a == null || !"1".equals(a.optString("apply_red_state"))) {
                return code(103);
            }
            st.table("applies").remove(a);
            return ok(null);
        });
        s.route("redadvertlist", q -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject a : st.where("adverts", "user_id", q.get("user_id"), "is_shelves", q.get("is_shelves"))) {
                rows.add(new JSONObject(a.toString())
                        .put("tel_red_tips", a.optLong("tel_send_red_num") + "/" + a.optLong("tel_red_num"))
                        .put("special_red_tips", a.optLong("special_send_red_num") + "/" + a.optLong("special_red_num")));
            }
            return page(q, rows, MY_ADVERT);
        });
        s.route("redaddrecordlist", q -> page(q, st.where("red_add_records", "user_id", q.get("user_id"), "add_type", q.get("add_type")), ADD_RECORD));
        s.route("userredrecordlist", q -> {
            JSONObject u = user(st, q);
            if (u == null) {
                return code(101);
            }
            boolean sent = "2".equals(q.get("mark"));
            u.put(sent ? "is_send_red" : "is_receive_red", "0");
            List<JSONObject> rows = st.where("reds", sent ? "merchant_user_id" : "user_id", u.optString("user_id"));
            double total = 0;
            for (JSONObject r : rows) {
                total += r.optDouble("red_amount", 0);
            }
            JSONObject info = obj("head_image", u.optString("head_image"), "nick_name", u.optString("nick_name"),
                    "total_amount", money(total), "total_count", String.valueOf(rows.size()));
            return RedPackets.header(q, obj("user_info", info), "red_record_list", pageOf(q, rows, MY_RED));
        });
    }

    /** Writes a consult record between a merchant and a provider: consult_type "0" a call, "1" a return visit. */
    static void record(Store st, String merchant, String provider, String type, JSONObject extra) throws JSONException {
        st.insert("consults", extra.put("consult_record_id", st.newId()).put("user_id", merchant).put("provider_id", provider)
                .put("consult_type", type).put("memo", "").put("add_time", now()).put("at", System.currentTimeMillis()));
    }

    static String name(JSONObject u) {
        return u.optString("merchant_name").isEmpty() ? u.optString("nick_name") : u.optString("merchant_name");
    }
}
