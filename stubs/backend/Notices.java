package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Backend stand-in: needs and notices (demand_notice), their comments, praises and collects (spec section E). */
class Notices extends Endpoints {

    static final String[] GALLERY = {"demand_notice_gallery_id", "big_img", "source_img", "thumb_img", "demand_notice_id"};
    static final String[] COMMENT = {"comment_id", "user_id", "nick_name", "user_image", "content", "add_time", "comment_count",
            "reply_count", "p_content", "pnick_name"};
    static final String[] ITEM = {"demand_notice_id", "demand_notice_name", "demand_notice_type", "demand_notice_content",
            "add_time", "visit_time", "comment_count", "praise_count", "is_praise", "demand_class", "user_id", "head_image",
            "merchant_name", "is_cert", "level_value", "user_type", "link_url", "link_title", "video_img", "share_title",
            "share_content", "share_url", "notice_gallery_list"};
    static final String[] DETAIL = keys(ITEM, "address_detail", "wechat_num", "demand_notice_tel", "is_collect",
            "demand_notice_gallery", "comment_list");
    static final String[] FORM = {"demand_notice_name", "demand_notice_content", "address_detail", "wechat_num",
            "demand_notice_tel", "demand_class", "link_url"};

    static void register(final Server s) {
        final Store st = s.store;
        s.route("demandnoticelistfour", q -> {
            if (!"1".equals(q.get("demand_notice_type")) && !"2".equals(q.get("demand_notice_type"))) {
                // XuQiuHongBaoActivity's arguments arrive shifted: region_id holds the industry, industry_id the page,
                // page the type and demand_notice_type the user id.
                String[] from = {"region_id", "industry_id", "page", "demand_notice_type"};
                String[] to = {"industry_id", "page", "demand_notice_type", "user_id"};
                String[] values = new String[from.length];
                for (int i = 0; i < from.length; i++) {
                    values[i] = q.get(from[i]);
                }
                q.fields.put("region_id", "0");
                for (int i = 0; i < to.length; i++) {
                    q.fields.put(to[i], values[i]);
                }
            }
            String region = st.find("regions", "region_id", q.get("region_id")) != null ? q.get("region_id") : "0";
            String industry = st.find("industries", "industry_id", q.get("industry_id")) != null ? q.get("industry_id")
                    : "0";
            String type = q.get("demand_notice_type");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject n : inIndustry(st, "notices", industry)) {
                if (("0".equals(region) || region.equals(n.optString("region_id")))
                        && (!"1".equals(type) && !"2".equals(type) || type.equals(n.optString("demand_notice_type")))) {
                    rows.add(n);
                }
            }
            JSONArray page = list(views(st, RedPackets.pageRows(q, rows), q.get("user_id")), ITEM);
            return RedPackets.header(q, obj("thumb_img", st.config.getJSONObject("home").optString("notice_thumb_img"),
                    "industry_list", list(Accounts.industries(st, region), Accounts.INDUSTRY)), "demandnotice_list", page);
        });
        s.route("demandnoticeinfofour", q -> {
            JSONObject n = st.find("notices", "demand_notice_id", q.get("demand_notice_id"));
            if (n == null) {
                return code(101);
            }
            add(n, "visit_time", 1);
            List<JSONObject> top = comments(st, st.where("notice_comments", "demand_notice_id", n.optString("demand_notice_id"), "post_id", "0"));
            return ok(pick(view(st, n, q.get("user_id")).put("is_collect", flag(Adverts.collected(st, q.get("user_id"), "1", n.optString("demand_notice_id"))))
                    .put("comment_list", list(top.subList(0, Math.min(3, top.size())), COMMENT)), DETAIL));
        });
        s.route("adddemandnoticeinfonew", q -> {
            JSONObject u = user(st, q);
            if (u == null) {
                return code(107);
            }
            int bad = publishedToday(st, u.optString("user_id")) >= st.config.optInt("publish_day_max", 3) ? 106
                    : weekCount(st, u.optString("user_id")) >= st.config.optInt("publish_week_max", 10) ? 110 : 0;
            if (bad != 0) {
                return code(bad);
            }
            JSONObject n = fields(q, "demand_notice_type", "industry_id").put("demand_notice_id", st.newId())
                    .put("user_id", u.optString("user_id")).put("region_id", u.optString("province_id"))
                    .put("visit_time", 0).put("add_time", now()).put("at", System.currentTimeMillis()).put("gallery", new JSONArray());
            bad = edit(s, n, q);
            if (bad != 0) {
                return code(bad);
            }
            st.insert("notices", n);
            return ok(counts(st, u).put("demand_notice_id", n.optString("demand_notice_id")));
        });
        s.route("editdemandnoticeinfonew", q -> {
            JSONObject u = user(st, q);
            JSONObject n = st.find("notices", "demand_notice_id", q.get("demand_notice_id"));
            if (u == null || n == null || !n.optString("user_id").equals(u.optString("user_id"))) {
                return code(107);
            }
            JSONArray kept = new JSONArray();
            List<String> gone = Arrays.asList(q.get("demand_notice_gallery_id_str").split(","));
            for (int i = 0; i < n.getJSONArray("gallery").length(); i++) {
                JSONObject g = n.getJSONArray("gallery").getJSONObject(i);
                if (!gone.contains(g.optString("demand_notice_gallery_id"))) {
                    kept.put(g);
                }
            }
            JSONObject edited = new JSONObject(n.toString()).put("gallery", kept);
            int bad = edit(s, edited, q);
            if (bad != 0) {
                return code(bad);
            }
            st.table("notices").set(st.table("notices").indexOf(n), edited);
            return ok(counts(st, u));
        });
        s.route("userlastaddress", q -> {
            JSONObject u = user(st, q);
            List<JSONObject> mine = st.where("notices", "user_id", q.get("user_id"));
            return u == null ? code(101) : ok(pick(mine.isEmpty() ? new JSONObject().put("address_detail", u.optString("address_detail"))
                    .put("demand_notice_tel", u.optString("login_name")) : mine.get(0), "address_detail", "demand_notice_tel"));
        });
        s.route("praiseupdate", q -> toggle(st, q, "notice_praise", "0".equals(q.get("update_type"))));
        s.route("collectupdate", q -> toggle(st, q, "collect", "0".equals(q.get("update_type"))));
        s.route("adddemandnoticecomment", q -> {
            JSONObject u = user(st, q);
            JSONObject head = st.find("notice_comments", "comment_id", q.get("post_id"));
            String notice = head != null ? head.optString("demand_notice_id") : q.get("demand_notice_id");
            if (u == null || q.get("content").isEmpty() || st.find("notices", "demand_notice_id", notice) == null
                    || head == null && !"0".equals(q.get("post_id")) && !q.get("post_id").isEmpty()) {
                return code(101);
            }
            st.insert("notice_comments", fields(q, "user_id", "p_comment_id", "puser_id", "content").put("comment_id", st.newId())
                    .put("post_id", head == null ? "0" : head.optString("comment_id")).put("demand_notice_id", notice).put("add_time", now()));
            return ok(null);
        });
        s.route("demandnoticecommentlist", q -> page(q, comments(st, st.where("notice_comments", "demand_notice_id",
                q.get("demand_notice_id"), "post_id", "0")), COMMENT));
        s.route("demandnoticecommentdetail", q -> {
            JSONObject head = st.find("notice_comments", "comment_id", q.get("comment_id"));
            if (head == null) {
                return code(101);
            }
            List<JSONObject> replies = comments(st, st.where("notice_comments", "post_id", head.optString("comment_id")));
            return RedPackets.header(q, pick(comments(st, Arrays.asList(head)).get(0), COMMENT), "comment_reply_list", pageOf(q, replies, COMMENT));
        });
        s.route("delreply", q -> {
            JSONObject c = st.find("notice_comments", "comment_id", q.get("comment_id"));
            if (c == null || !c.optString("user_id").equals(q.get("user_id"))) {
                return code(101);
            }
            st.table("notice_comments").remove(c);
            st.table("notice_comments").removeAll(st.where("notice_comments", "post_id", c.optString("comment_id")));
            return ok(null);
        });
        s.route("addtopicreportinfo", q -> {
            st.insert("reports", fields(q, "comment_id", "report_reason", "user_id").put("add_time", now()));
            return ok(null);
        });
        s.route("mydemandnoticelistfour", q -> page(q, views(st, st.where("notices", "user_id", q.get("user_id")), q.get("user_id")), ITEM));
        s.route("deldemandnoticeinfo", q -> {
            JSONObject n = st.find("notices", "demand_notice_id", q.get("demand_notice_id"));
            if (n == null || !n.optString("user_id").equals(q.get("user_id"))) {
                return code(103);
            }
            st.table("notices").remove(n);
            st.table("collects").removeAll(st.where("collects", "collect_type", "1", "key_id", n.optString("demand_notice_id")));
            st.table("notice_comments").removeAll(st.where("notice_comments", "demand_notice_id", n.optString("demand_notice_id")));
            return ok(null);
        });
    }

    /** Sets the publish form's fields and uploads on the notice: 0, or the publish error code. */
    static int edit(Server s, JSONObject n, Server.Request q) throws JSONException {
        if (!isPhone(q.get("demand_notice_tel"))) {
            return 103;
        }
        if ("2".equals(q.get("demand_class")) && !q.get("link_url").matches("https?://.+")) {
            return 109;
        }
        List<String> images = images(s, q);
        if (images == null) {
            return 104;
        }
        for (String k : FORM) {
            n.put(k, q.get(k));
        }
        n.put("link_title", "2".equals(q.get("demand_class")) ? q.get("link_url") : n.optString("demand_notice_name"));
        for (String url : images) {
            n.getJSONArray("gallery").put(obj("demand_notice_gallery_id", s.store.newId(), "big_img", url, "source_img", url,
                    "thumb_img", url, "demand_notice_id", n.optString("demand_notice_id")));
        }
        if (q.files.containsKey("")) {
            try {
                n.put("link_url", s.keep(q.files.get(""), q.fileNames.get("")));
            } catch (java.io.IOException e) {
                return 108;
            }
        }
        if ("1".equals(q.get("demand_class"))) {
            n.put("video_img", n.getJSONArray("gallery").length() > 0 ? n.getJSONArray("gallery").getJSONObject(0).optString("big_img") : "");
        }
        return 0;
    }

    /** Publishes left today and this week's count. */
    static JSONObject counts(Store st, JSONObject u) throws JSONException {
        return obj("day_leave_count", String.valueOf(Math.max(0, st.config.optInt("publish_day_max", 3) - publishedToday(st, u.optString("user_id")))),
                "week_count", String.valueOf(weekCount(st, u.optString("user_id"))));
    }

    static int publishedToday(Store st, String uid) {
        int n = 0;
        for (JSONObject row : st.where("notices", "user_id", uid)) {
            n += row.optString("add_time").startsWith(today()) ? 1 : 0;
        }
        return n;
    }

    static int weekCount(Store st, String uid) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        int n = 0;
        for (JSONObject row : st.where("notices", "user_id", uid)) {
            n += row.optLong("at") >= c.getTimeInMillis() ? 1 : 0;
        }
        return n;
    }

    /** praiseupdate / collectupdate: 100 set, 105 cleared; 101 / 104 when the user or the notice is unknown. */
    static JSONObject toggle(Store st, Server.Request q, String kind, boolean on) throws JSONException {
        String id = q.get("demand_notice_id");
        if (user(st, q) == null || st.find("notices", "demand_notice_id", id) == null) {
            return code(on ? 101 : 104);
        }
        if ("collect".equals(kind)) {
            Adverts.collect(st, q.get("user_id"), "1", id, on);
        } else {
            mark(st, kind, q.get("user_id"), id, on);
        }
        return code(on ? 100 : 105);
    }

    static List<JSONObject> views(Store st, List<JSONObject> notices, String uid) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject n : notices) {
            out.add(view(st, n, uid));
        }
        return out;
    }

    /** The notice with its owner's profile, its gallery under both names, counts and the caller's praise. */
    static JSONObject view(Store st, JSONObject n, String uid) throws JSONException {
        JSONObject v = new JSONObject(n.toString());
        String id = n.optString("demand_notice_id");
        JSONObject owner = st.find("users", "user_id", n.optString("user_id"));
        for (String k : new String[]{"head_image", "is_cert", "level_value", "user_type"}) {
            v.put(k, owner == null ? "" : owner.optString(k));
        }
        String name = owner == null ? "" : owner.optString("merchant_name");
        return v.put("merchant_name", !name.isEmpty() || owner == null ? name : owner.optString("nick_name"))
                .put("notice_gallery_list", n.optJSONArray("gallery")).put("demand_notice_gallery", n.optJSONArray("gallery"))
                .put("comment_count", st.where("notice_comments", "demand_notice_id", id).size())
                .put("praise_count", marks(st, "notice_praise", id)).put("is_praise", flag(marked(st, "notice_praise", uid, id)))
                .put("share_title", n.optString("demand_notice_name")).put("share_content", n.optString("demand_notice_content"))
                .put("share_url", st.config.optString("share_address"));
    }

    /** Comments with their authors, reply counts and the reply they answer. */
    static List<JSONObject> comments(Store st, List<JSONObject> rows) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : rows) {
            JSONObject u = st.find("users", "user_id", c.optString("user_id"));
            JSONObject p = st.find("notice_comments", "comment_id", c.optString("p_comment_id"));
            JSONObject pu = st.find("users", "user_id", c.optString("puser_id"));
            int replies = st.where("notice_comments", "post_id", c.optString("comment_id")).size();
            out.add(new JSONObject(c.toString()).put("nick_name", u == null ? "" : u.optString("nick_name"))
                    .put("user_image", u == null ? "" : u.optString("head_image")).put("comment_count", replies).put("reply_count", replies)
                    .put("p_content", p == null ? "" : p.optString("content")).put("pnick_name", pu == null ? "" : pu.optString("nick_name")));
        }
        return out;
    }
}
