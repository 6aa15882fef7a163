package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Backend stand-in: advert (red_advert) detail and its interactions, collect toggles (spec section D). */
class Adverts extends Endpoints {

    static final String[] DETAIL = {"red_advert_id", "red_advert_type", "red_advert_title", "user_level", "level_value",
            "is_collect", "count_down", "is_receive", "is_apply", "is_praise", "advert_url", "merchant_url", "count_comment",
            "user_id", "address_detail", "merchant_name", "latitude", "longitude", "is_open_apply_red", "is_cert",
            "share_content", "share_title", "share_url", "count_red_amount", "count_red_get", "count_special_red", "wechat_num",
            "head_image", "browse_time", "visit_count", "red_advert_gallery_list", "red_advert_label_list", "impress_list",
            "comment_list", "merchant_tel_list"};
    static final String[] COMMENT = {"head_image", "nick_name", "comment_content", "add_time", "comment_score", "user_id",
            "merchant_user_id", "comment_id", "gallery_list"};
    static final String[] IMPRESS = {"impress_name", "impress_id", "count_comment", "is_comment"};

    static void register(final Server s) {
        final Store st = s.store;
        s.route("redadvertinfo", q -> {
            JSONObject a = st.find("adverts", "red_advert_id", q.get("red_advert_id"));
            if (a == null) {
                return code(101);
            }
            add(a, "visit_count", 1);
            String uid = q.get("user_id"), id = a.optString("red_advert_id");
            JSONObject v = view(st, a, uid);
            JSONObject me = user(st, q);
            List<JSONObject> comments = comments(st, v.optString("user_id"));
            List<JSONObject> impress = new ArrayList<JSONObject>();
            for (JSONObject i : st.where("impress", "red_advert_id", id)) {
                impress.add(new JSONObject(i.toString()).put("count_comment", String.valueOf(marks(st, "impress", i.optString("impress_id"))))
                        .put("is_comment", flag(marked(st, "impress", uid, i.optString("impress_id")))));
            }
            int w = window(a);
            v.put("is_collect", flag(collected(st, uid, "3", id))).put("is_praise", flag(marked(st, "advert_praise", uid, id)))
                    .put("is_receive", flag(received(st, uid, "red_advert", id)))
                    .put("is_apply", flag(!st.where("applies", "user_id", uid, "red_advert_id", id).isEmpty()))
                    .put("count_down", String.valueOf(w < 0 ? -until(a.optString("start_time")) : w == 0 ? until(a.optString("end_time")) : 0))
                    .put("user_level", me == null ? "" : me.optString("level_value"))
                    .put("impress_list", list(impress, IMPRESS))
                    .put("comment_list", list(comments.subList(0, Math.min(2, comments.size())), COMMENT));
            for (String k : new String[]{"red_advert_gallery_list", "red_advert_label_list", "merchant_tel_list"}) {
                if (!v.has(k)) {
                    v.put(k, new JSONArray());
                }
            }
            return ok(pick(v, DETAIL));
        });
        s.route("collectdemandnoticeinfo", q -> {
            if (user(st, q) == null) {
                return code(101);
            }
            boolean on = !collected(st, q.get("user_id"), q.get("collect_type"), q.get("key_id"));
            collect(st, q.get("user_id"), q.get("collect_type"), q.get("key_id"), on);
            return code(on ? 100 : 103);
        });
        s.route("addpraiseinfo", q -> {
            if (user(st, q) == null) {
                return code(101);
            }
            boolean on = !marked(st, "advert_praise", q.get("user_id"), q.get("red_advert_id"));
            mark(st, "advert_praise", q.get("user_id"), q.get("red_advert_id"), on);
            return code(on ? 100 : 103);
        });
        s.route("addImpresscommentinfo", q -> {
            if (user(st, q) == null || st.find("impress", "impress_id", q.get("impress_id")) == null
                    || marked(st, "impress", q.get("user_id"), q.get("impress_id"))) {
                return code(103);
            }
            mark(st, "impress", q.get("user_id"), q.get("impress_id"), true);
            return ok(null);
        });
        s.route("addconsultrecordinfo", q -> {
            JSONObject a = st.find("adverts", "red_advert_id", q.get("red_advert_id"));
            if (user(st, q) == null || a == null) {
                return code(103);
            }
            Consulting.record(st, q.get("user_id"), a.optString("user_id"), "0", fields(q, "red_advert_id", "tel_phone", "browse_time"));
            return ok(obj("is_red_record", flag(received(st, q.get("user_id"), "tel_red", a.optString("red_advert_id")))));
        });
        s.route("opentelredadvertinfo", q -> {
            JSONObject u = user(st, q);
            JSONObject a = st.find("adverts", "red_advert_id", q.get("red_advert_id"));
            if (u != null && "2".equals(u.optString("user_type"))) {
                return code(107);
            }
            if (a != null && number(q.get("browse_time"), 0) < a.optInt("browse_time")) {
                return code(103);
            }
            if (u != null && a != null && !received(st, u.optString("user_id"), "tel_red", a.optString("red_advert_id"))
                    && receivedToday(st, u.optString("user_id"), "tel_red") >= st.config.optInt("tel_red_daily", 5)) {
                return code(108);
            }
            return RedPackets.open(st, u, a, "tel_red", "red_advert_id", "电话红包", 105, 104, 105, 106);
        });
        s.route("addapplyredinfo", q -> {
            JSONObject u = user(st, q);
            JSONObject a = st.find("adverts", "red_advert_id", q.get("red_advert_id"));
            JSONObject owner = a == null ? null : st.find("users", "user_id", a.optString("user_id"));
            if (u == null || owner == null) {
                return code(103);
            }
            String uid = u.optString("user_id"), id = a.optString("red_advert_id");
            int bad = "2".equals(u.optString("user_type")) ? 107 : !"1".equals(owner.optString("is_open_apply_red")) ? 106
                    : owner.optLong("cash_red_num") <= 0 ? 103 : !industryOf(a, u) ? 108
                    : st.where("consults", "user_id", uid, "red_advert_id", id).isEmpty() ? 104
                    : u.optString("nick_name").isEmpty() ? 105 : !st.where("applies", "user_id", uid, "red_advert_id", id).isEmpty() ? 110
                    : st.where("applies", "merchant_user_id", owner.optString("user_id"), "apply_red_state", "2").size()
                    >= owner.optLong("cash_red_num") ? 109 : 0;
            if (bad != 0) {
                return code(bad);
            }
            st.insert("applies", obj("applyred_id", st.newId(), "user_id", uid, "merchant_user_id", owner.optString("user_id"),
                    "red_advert_id", id, "applyred_amount", owner.optString("cash_amount"), "apply_red_state", "1",
                    "no_pass_reason", "", "add_time", now()));
            owner.put("is_apply_red", "1");
            return ok(null);
        });
        s.route("commentlist", q -> page(q, comments(st, q.get("merchant_user_id")), COMMENT));
        s.route("addcommentinfo", q -> {
            List<String> images = images(s, q);
            if (user(st, q) == null || images == null) {
                return code(103);
            }
            JSONArray gallery = new JSONArray();
            for (String url : images) {
                gallery.put(obj("comment_gallery_id", st.newId(), "thumb_img", url, "big_img", url, "source_img", url));
            }
            JSONObject c = st.insert("advert_comments", fields(q, "user_id", "merchant_user_id", "comment_content", "comment_score")
                    .put("comment_id", st.newId()).put("add_time", now()).put("gallery_list", gallery));
            return ok(obj("add_time", c.optString("add_time"), "score", c.optString("comment_score"), "content", c.optString("comment_content")));
        });
    }

    /** The comments on a provider's adverts, with their authors' names and heads. */
    static List<JSONObject> comments(Store st, String owner) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : st.where("advert_comments", "merchant_user_id", owner)) {
            JSONObject u = st.find("users", "user_id", c.optString("user_id"));
            out.add(new JSONObject(c.toString()).put("nick_name", u == null ? "" : u.optString("nick_name"))
                    .put("head_image", u == null ? "" : u.optString("head_image")));
        }
        return out;
    }

    static List<JSONObject> views(Store st, List<JSONObject> adverts, String uid) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : adverts) {
            out.add(view(st, a, uid));
        }
        return out;
    }

    /** The advert with its owner's profile and the counts the lists show (amounts in cents). */
    static JSONObject view(Store st, JSONObject a, String uid) throws JSONException {
        JSONObject v = new JSONObject(a.toString());
        String id = a.optString("red_advert_id");
        JSONObject owner = st.find("users", "user_id", a.optString("user_id"));
        if (owner != null) {
            for (String k : new String[]{"merchant_name", "level_value", "is_cert", "head_image", "address_detail", "latitude",
                    "longitude", "is_open_apply_red"}) {
                v.put(k, owner.optString(k));
            }
            v.put("apply_red_amount", owner.optString("cash_amount"));
        }
        long sent = a.optLong("special_send_red_num"), amount = a.optLong("special_red_amount");
        double rewarded = 0;
        long rewards = 0;
        for (JSONObject ap : st.where("applies", "red_advert_id", id, "apply_red_state", "2")) {
            rewarded += ap.optDouble("applyred_amount", 0);
            rewards++;
        }
        int collects = st.where("collects", "collect_type", "3", "key_id", id).size();
        int praises = marks(st, "advert_praise", id);
        return v.put("level", v.optString("level_value")).put("count_praise", praises).put("praise_count", praises)
                .put("count_collect", collects).put("collect_count", collects)
                .put("count_apply_red", st.where("applies", "red_advert_id", id).size())
                .put("consult_count", st.where("consults", "red_advert_id", id).size())
                .put("total_amount", a.optLong("special_red_num") * amount).put("reward_num", sent)
                .put("sendred_amount", sent * amount).put("sendred_number", sent).put("count_special_red", sent)
                .put("count_red_get", "1".equals(a.optString("red_advert_type")) ? rewards : sent)
                .put("count_red_amount", "1".equals(a.optString("red_advert_type")) ? money(rewarded) : String.valueOf(sent * amount))
                .put("count_comment", st.where("advert_comments", "merchant_user_id", a.optString("user_id")).size());
    }

    static boolean collected(Store st, String uid, String type, String key) {
        return !st.where("collects", "user_id", uid, "collect_type", type, "key_id", key).isEmpty();
    }

    /** Collects (or un-collects) an item for the user: collect_type "2" news, "3" advert, "1" demand notice. */
    static void collect(Store st, String uid, String type, String key, boolean on) throws JSONException {
        st.table("collects").removeAll(st.where("collects", "user_id", uid, "collect_type", type, "key_id", key));
        if (on) {
            st.insert("collects", obj("collect_id", st.newId(), "user_id", uid, "collect_type", type, "key_id", key, "add_time", now()));
        }
    }
}
