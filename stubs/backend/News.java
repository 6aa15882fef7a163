package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Backend stand-in: industry news (spec section F) and the user's collections, "my attention" (section G). */
class News extends Endpoints {

    static final String[] ITEM = {"news_id", "news_title", "thumb_img", "publish_time", "news_type", "visit_count", "collect_count"};
    static final String[] DETAIL = {"news_id", "news_content", "publish_time", "news_type", "link_url", "is_collect", "big_img",
            "share_url", "share_title", "share_content", "news_gallery_list"};
    static final String[] ATTENTION_ADVERT = {"thumb_img", "collect_count", "praise_count", "merchant_name", "collect_id", "red_advert_id"};
    static final String[] ATTENTION_NEWS = {"visit_count", "collect_id", "collect_count", "thumb_img", "news_title", "news_id",
            "publish_time", "news_type"};

    /** Where each article's body is served as a page (the app loads news_content as an address). */
    static final String PAGES = Server.HOST + "news/";

    static void register(final Server s) {
        final Store st = s.store;
        s.route("newslist", q -> {
            String cls = q.get("news_class_id");
            List<JSONObject> tops = new ArrayList<JSONObject>(), rows = new ArrayList<JSONObject>();
            for (JSONObject n : st.table("news")) {
                if (cls.startsWith("-") || cls.equals(n.optString("news_class_id"))) {
                    rows.add(view(st, n));
                    if ("1".equals(n.optString("is_top"))) {
                        tops.add(n);
                    }
                }
            }
            boolean first = number(q.get("page"), 1) <= 1;
            return RedPackets.header(q, obj("news_class_list", list(st.table("news_classes"), "news_class_id", "news_class_name"),
                    "top_news_list", list(first ? tops : new ArrayList<JSONObject>(), "news_id", "big_img", "news_type")),
                    "news_list", pageOf(q, rows, ITEM));
        });
        s.route("newsinfo", q -> {
            JSONObject n = st.find("news", "news_id", q.get("news_id"));
            if (n == null) {
                return code(101);
            }
            add(n, "visit_count", 1);
            if (!"0".equals(q.get("info_id"))) {
                mark(st, "read", q.get("user_id"), q.get("info_id"), true);
            }
            JSONObject v = view(st, n).put("is_collect", flag(Adverts.collected(st, q.get("user_id"), "2", n.optString("news_id"))))
                    .put("share_title", n.optString("news_title")).put("share_url", st.config.optString("share_address"))
                    .put("news_content", "4".equals(n.optString("news_type")) ? n.optString("link_url") : PAGES + n.optString("news_id"));
            if (!v.has("news_gallery_list")) {
                v.put("news_gallery_list", new JSONArray());
            }
            return ok(pick(v, DETAIL));
        });
        s.route("collectadvertlist", q -> page(q, Adverts.views(st, join(st, mine(st, q, "3"), "red_advert_id", "adverts"),
                q.get("user_id")), ATTENTION_ADVERT));
        s.route("collectnewslist", q -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject n : join(st, mine(st, q, "2"), "news_id", "news")) {
                rows.add(view(st, n));
            }
            return page(q, rows, ATTENTION_NEWS);
        });
        s.route("collectdemandnoticelistfour", q -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject n : join(st, mine(st, q, "1"), "demand_notice_id", "notices")) {
                if (n.optString("demand_notice_type").equals(q.get("demand_notice_type"))) {
                    rows.add(n);
                }
            }
            return page(q, Notices.views(st, rows, q.get("user_id")), keys(Notices.ITEM, "collect_id"));
        });
        s.route("batchdelcollectinfo", q -> {
            List<String> ids = Arrays.asList(q.get("collect_id_str").split(","));
            for (JSONObject c : st.where("collects", "user_id", q.get("user_id"))) {
                if (ids.contains(c.optString("collect_id"))) {
                    st.table("collects").remove(c);
                }
            }
            return ok(null);
        });
    }

    static List<JSONObject> mine(Store st, Server.Request q, String type) {
        return st.where("collects", "user_id", q.get("user_id"), "collect_type", type);
    }

    /** The news item with its collect count. */
    static JSONObject view(Store st, JSONObject n) throws org.json.JSONException {
        return new JSONObject(n.toString()).put("collect_count", st.where("collects", "collect_type", "2", "key_id", n.optString("news_id")).size());
    }

    /** The article's body as a page, or nothing when there is no such article. */
    static byte[] page(Store st, String id) throws java.io.UnsupportedEncodingException {
        JSONObject n = st.find("news", "news_id", id);
        return n == null ? new byte[0] : ("<html><head><meta charset=\"utf-8\"></head><body>" + n.optString("news_content") + "</body></html>")
                .getBytes("UTF-8");
    }
}
