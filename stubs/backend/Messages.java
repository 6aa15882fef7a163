package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: system messages (spec section K). A message is for one user, or for everyone (user_id ""); whether a
 * user has read or deleted it is kept per user.
 */
class Messages extends Endpoints {

    static final String[] MESSAGE = {"system_id", "title", "add_time", "state", "type", "type_str", "logo_id", "system_img", "link_url"};
    static final String[] TYPES = {"系统通知", "资讯", "图片资讯", "视频资讯", "悬赏申请"};

    static void register(final Server s) {
        final Store st = s.store;
        s.route("systemlist", q -> page(q, mine(st, q.get("user_id")), MESSAGE));
        s.route("systeminfo", q -> {
            for (JSONObject m : mine(st, q.get("user_id"))) {
                if (m.optString("system_id").equals(q.get("system_id"))) {
                    mark(st, "read", q.get("user_id"), q.get("system_id"), true);
                    return ok(pick(m.put("state", "1"), MESSAGE));
                }
            }
            return code(101);
        });
        s.route("delsinglesystemuser", q -> {
            mark(st, "hide", q.get("user_id"), q.get("info_id"), true);
            return ok(null);
        });
        s.route("updatesystemstate", q -> {
            for (String id : q.get("system_id").split(",")) {
                mark(st, "read", q.get("user_id"), id, true);
            }
            return ok(null);
        });
    }

    /** The user's messages (newest first) with their read state, without the deleted ones. */
    static List<JSONObject> mine(Store st, String uid) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : st.table("system_msgs")) {
            String id = m.optString("system_id");
            if ((m.optString("user_id").isEmpty() || m.optString("user_id").equals(uid)) && !marked(st, "hide", uid, id)) {
                out.add(new JSONObject(m.toString()).put("state", flag(marked(st, "read", uid, id)))
                        .put("type_str", TYPES[Math.min(4, Math.max(0, m.optInt("type")))]));
            }
        }
        return out;
    }

    static int unread(Store st, String uid) {
        int n = 0;
        try {
            for (JSONObject m : mine(st, uid)) {
                n += "0".equals(m.optString("state")) ? 1 : 0;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return n;
    }

    /** Writes a message to one user (type 4: a reward application's review, logo_id its id). */
    static void send(Store st, String uid, String type, String title, String logoId) throws JSONException {
        st.insert("system_msgs", obj("system_id", st.newId(), "user_id", uid, "title", title, "type", type, "logo_id", logoId,
                "system_img", "", "link_url", "", "add_time", now()));
    }
}
