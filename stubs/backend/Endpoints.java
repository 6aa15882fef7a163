package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The backend stand-in's endpoints and the helpers they share: the reply envelope
 * {"code":…, "msg":…, "result":…}, paging by page/page_size, and model shaping (every key a string,
 * "" when the row has none).
 */
public class Endpoints {

    static final Random RANDOM = new Random();

    static void register(Server s) {
        Accounts.register(s);
        RedPackets.register(s);
        Adverts.register(s);
        Notices.register(s);
        News.register(s);
        Consulting.register(s);
        Wallet.register(s);
        Messages.register(s);
    }

    static JSONObject reply(int code, Object result) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("msg", code == 100 ? "ok" : "code " + code);
            if (result != null) {
                o.put("result", result);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONObject ok(Object result) {
        return reply(100, result);
    }

    static JSONObject code(int code) {
        return reply(code, null);
    }

    /** The row's values of the given keys, as strings ("" when absent). */
    static JSONObject pick(JSONObject row, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            Object v = row.opt(k);
            o.put(k, v == null || v == JSONObject.NULL ? "" : v instanceof JSONArray || v instanceof JSONObject ? v : String.valueOf(v));
        }
        return o;
    }

    /** One page (page from 1, page_size rows) of the rows, each shaped by the keys: 101 with [] when empty. */
    static JSONObject page(Server.Request q, List<JSONObject> rows, String... keys) throws JSONException {
        JSONArray a = pageOf(q, rows, keys);
        return reply(a.length() == 0 ? 101 : 100, a);
    }

    static JSONArray pageOf(Server.Request q, List<JSONObject> rows, String... keys) throws JSONException {
        int page = Math.max(1, number(q.get("page"), 1));
        int size = Math.max(1, number(q.get("page_size"), 30));
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            a.put(keys.length == 0 ? rows.get(i) : pick(rows.get(i), keys));
        }
        return a;
    }

    static int number(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Seconds from now to a "yyyy-MM-dd HH:mm" time (negative when past; 0 when there is none). */
    static long until(String time) {
        try {
            return (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() - System.currentTimeMillis()) / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** -1 before the row's start_time, 1 after its end_time, 0 within. */
    static int window(JSONObject row) {
        return until(row.optString("start_time")) > 0 ? -1 : until(row.optString("end_time")) < 0 ? 1 : 0;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** The logged-in caller (field user_id), or null for "0", "" or an unknown id. */
    static JSONObject user(Store st, Server.Request q) {
        return st.find("users", "user_id", q.get("user_id"));
    }

    static JSONObject obj(Object... keyValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /** A new row holding the request's fields of the given keys. */
    static JSONObject fields(Server.Request q, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, q.get(k));
        }
        return o;
    }

    static JSONArray list(List<JSONObject> rows, String... keys) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject row : rows) {
            a.put(pick(row, keys));
        }
        return a;
    }

    static String[] keys(String[] base, String... more) {
        List<String> l = new ArrayList<String>(Arrays.asList(base));
        l.addAll(Arrays.asList(more));
        return l.toArray(new String[0]);
    }

    static JSONObject add(JSONObject row, String key, long delta) throws JSONException {
        return row.put(key, row.optLong(key) + delta);
    }

    /** The rows of a table that collect rows point at (key_id), in the collects' order, each with its collect_id. */
    static List<JSONObject> join(Store st, List<JSONObject> collects, String key, String table) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : collects) {
            JSONObject row = st.find(table, key, c.optString("key_id"));
            if (row != null) {
                out.add(new JSONObject(row.toString()).put("collect_id", c.optString("collect_id")));
            }
        }
        return out;
    }

    /** Sets of (kind, user, key): praises, impressions, reads, hidden messages ... */
    static boolean marked(Store st, String kind, String uid, String key) {
        return !st.where("marks", "kind", kind, "user_id", uid, "key_id", key).isEmpty();
    }

    static void mark(Store st, String kind, String uid, String key, boolean on) throws JSONException {
        st.table("marks").removeAll(st.where("marks", "kind", kind, "user_id", uid, "key_id", key));
        if (on) {
            st.insert("marks", obj("kind", kind, "user_id", uid, "key_id", key));
        }
    }

    static int marks(Store st, String kind, String key) {
        return st.where("marks", "kind", kind, "key_id", key).size();
    }

    /** An amount as it is kept and shown: up to two decimals, none when whole ("2.5", "5"). */
    static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Changes the user's balance (cents, decimals kept) and writes a fund-flow row. */
    static void credit(Store st, JSONObject user, double cents, String title, String desc) throws JSONException {
        user.put("user_fees", money(user.optDouble("user_fees", 0) + cents));
        st.insert("flows", obj("log_id", st.newId(), "user_id", user.optString("user_id"), "log_title", title, "log_desc", desc,
                "add_time", now(), "account_change_fees", money(Math.abs(cents)),
                "account_balance", user.optString("user_fees"), "is_income", flag(cents > 0)));
    }

    /** Whether the user has already received the packet of this kind and id. */
    static boolean received(Store st, String uid, String kind, String key) {
        return !st.where("reds", "user_id", uid, "kind", kind, "key_id", key).isEmpty();
    }

    /** Pays one packet of the pool to the user: the pool's sent count, a received-red row, the balance and fund flow. */
    static JSONObject pay(Store st, JSONObject user, String kind, String key, JSONObject pool, String sentKey, double cents, String title)
            throws JSONException {
        if (sentKey != null) {
            add(pool, sentKey, 1);
        }
        JSONObject advert = st.find("adverts", "red_advert_id", pool.optString("red_advert_id"));
        JSONObject owner = advert == null ? null : st.find("users", "user_id", advert.optString("user_id"));
        st.insert("reds", obj("red_record_id", st.newId(), "user_id", user.optString("user_id"), "kind", kind, "key_id", key,
                "red_amount", money(cents), "red_type_str", title, "add_time", now(), "date", today(),
                "industry_id", user.optString("industry_id"), "red_advert_id", pool.optString("red_advert_id"),
                "merchant_user_id", owner == null ? "" : owner.optString("user_id"),
                "merchant_name", owner == null ? "" : owner.optString("merchant_name")));
        credit(st, user, cents, title, "领取红包");
        user.put("is_receive_red", "1");
        return ok(obj("red_amount", money(cents)));
    }

    /** Today's packets the user received of a kind. */
    static int receivedToday(Store st, String uid, String kind) {
        return st.where("reds", "user_id", uid, "kind", kind, "date", today()).size();
    }

    /** Whether the pool is for every industry ("0" or "") or the user's. */
    static boolean industryOf(JSONObject pool, JSONObject user) {
        String i = pool.optString("industry_id");
        return i.isEmpty() || "0".equals(i) || i.equals(user.optString("industry_id"));
    }

    /** Rows of the industry (all when the id is "0" or ""; rows without an industry always). */
    static List<JSONObject> inIndustry(Store st, String table, String industry) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : st.table(table)) {
            String i = row.optString("industry_id");
            if (industry.isEmpty() || "0".equals(industry) || i.isEmpty() || "0".equals(i) || i.equals(industry)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Keeps the request's files image_0 .. image_n, giving their URLs (null when one can't be kept). */
    static List<String> images(Server s, Server.Request q) {
        List<String> urls = new ArrayList<String>();
        try {
            for (int i = 0; q.files.containsKey("image_" + i); i++) {
                urls.add(s.keep(q.files.get("image_" + i), q.fileNames.get("image_" + i)));
            }
        } catch (java.io.IOException e) {
            return null;
        }
        return urls;
    }
}
