/*
 * Registers the wallet and gold-point routes on the Server; each handler takes the request map q,
 * usually starts from the user row given by user(st, q), and answers ok(...) with fields picked by
 * the name arrays above, or code(n) when a check fails. A withdrawal checks account ownership,
 * then the withdrawal password, then the amount against user_fees, and debits through credit() at
 * once before filing a row in deal_state 0. Converting points debits w and credits w / 2, so 101
 * points give 50. Sign-in is refused when sign_date is already today(), and few_days grows by one
 * only when the last sign-in was yesterday, otherwise it restarts at 1.
 */
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Backend stand-in: the wallet (spec section J: balance in cents, withdrawal password, accounts, withdrawals, fund flow,
 * recharges) and gold points (sign-in, rules, conversion; section C/I). A recharge is only an unpaid order: nothing credits
 * the balance without a payment, which the pay stand-ins never make.
 */
class Wallet extends Endpoints {

    static final String[] WALLET = {"is_send_red", "user_id", "user_fees", "is_payment_pwd", "is_apply_red", "is_receive_red"};
    static final String[] ACCOUNT = {"bank_name", "is_default", "user_account_id", "card_master", "account_type", "user_account", "user_id"};
    static final String[] WITHDRAWAL = {"withdrawals_id", "withdrawals_amount", "withdrawals_account", "type", "add_time",
            "deal_state", "deal_str", "week_day"};
    static final String[] FLOW = {"log_id", "log_title", "log_desc", "add_time", "account_change_fees", "account_balance", "is_income"};
    static final String[] RECHARGE = {"pay_time", "recharge_amount", "recharge_type", "record_id", "recharge_type_str"};
    static final String[] POINTS = {"change_point", "type_str", "add_time", "memo", "user_point"};
    static final String[] RULE = {"rule_name", "point", "rule_id"};
    static final String[] PAY_TYPES = {"", "支付宝", "微信"};

    static void register(final Server s) {
        final Store st = s.store;
        s.route("getuserfees", q -> {
            JSONObject u = user(st, q);
            if (u == null) {
                return code(101);
            }
            JSONObject w = new JSONObject(u.toString()).put("is_payment_pwd", flag(u.has("withdrawals_pwd")));
            for (String k : new String[]{"is_send_red", "is_apply_red", "is_receive_red"}) {
                w.put(k, flag("1".equals(u.optString(k))));
            }
            return ok(pick(w, WALLET));
        });
        s.route("userfeesanddefault", q -> {
            JSONObject u = user(st, q);
            if (u == null) {
                return code(101);
            }
            List<JSONObject> def = st.where("accounts", "user_id", u.optString("user_id"), "is_default", "1");
            return ok(pick(new JSONObject(u.toString()).put("rate", st.config.optString("rate")).put("is_set_pay_pwd", flag(u.has("withdrawals_pwd")))
                    .put("account_info", def.isEmpty() ? new JSONObject() : pick(def.get(0), ACCOUNT)), "login_name", "rate", "user_fees",
                    "is_set_pay_pwd", "account_info"));
        });
        s.route("updatewithdrawalspwd", q -> {
            JSONObject u = user(st, q);
            int bad = u == null ? 103 : Accounts.verify(st, u.optString("login_name"), q.get("verify_code"), 103, 104);
            if (bad != 0) {
                return code(bad);
            }
            u.put("withdrawals_pwd", q.get("withdrawals_pwd"));
            return ok(null);
        });
        s.route("addwithdrawalsapply", q -> {
            JSONObject u = user(st, q);
            JSONObject a = st.find("accounts", "user_account_id", q.get("account_id"));
            long cents;
            try {
                cents = Math.round(Double.parseDouble(q.get("withdrawals_amount")));
            } catch (NumberFormatException e) {
                cents = 0;
            }
            int bad = u == null || a == null || !a.optString("user_id").equals(u.optString("user_id")) ? 105
                    : !u.has("withdrawals_pwd") || !u.optString("withdrawals_pwd").equals(q.get("apply_take_pwd")) ? 103
                    : cents <= 0 || u.optLong("user_fees") < cents ? 104 : 0;
            if (bad != 0) {
                return code(bad);
            }
            credit(st, u, -cents, "提现", "提现到" + a.optString("user_account"));
            st.insert("withdrawals", obj("withdrawals_id", st.newId(), "user_id", u.optString("user_id"), "withdrawals_amount",
                    String.valueOf(cents), "withdrawals_account", a.optString("user_account"), "type", flag("1".equals(a.optString("account_type"))),
                    "add_time", now(), "deal_state", "0", "deal_str", "处理中", "week_day", new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date())));
            return ok(obj("fees", u.optString("user_fees")));
        });
        s.route("withdrawalslist", q -> page(q, st.where("withdrawals", "user_id", q.get("user_id")), WITHDRAWAL));
        s.route("myaccountlist", q -> page(q, st.where("accounts", "user_id", q.get("user_id")), ACCOUNT));
        s.route("adduseraccount", q -> {
            JSONObject u = user(st, q);
            if (u == null || !st.where("accounts", "user_id", u.optString("user_id"), "user_account", q.get("user_account")).isEmpty()) {
                return code(103);
            }
            int bad = Accounts.verify(st, u.optString("login_name"), q.get("verify_code"), 104, 105);
            if (bad != 0) {
                return code(bad);
            }
            JSONObject a = fields(q, "bank_name", "card_master", "account_type", "user_account", "is_default", "user_id")
                    .put("user_account_id", st.newId());
            if ("1".equals(a.optString("is_default"))) {
                clearDefaults(st, u.optString("user_id"));
            }
            st.insert("accounts", a);
            return ok(null);
        });
        s.route("deluseraccount", q -> {
            JSONObject a = st.find("accounts", "user_account_id", q.get("user_account_id"));
            if (a == null || !a.optString("user_id").equals(q.get("user_id"))) {
                return code(103);
            }
            st.table("accounts").remove(a);
            return ok(null);
        });
        s.route("setdefaultaccount", q -> {
            JSONObject a = st.find("accounts", "user_account_id", q.get("user_account_id"));
            if (a == null) {
                return code(103);
            }
            boolean on = !"1".equals(a.optString("is_default"));
            clearDefaults(st, a.optString("user_id"));
            a.put("is_default", flag(on));
            return ok(null);
        });
        s.route("banklist", q -> page(q, st.table("banks"), "bank_name"));
        s.route("accountchangefees", q -> page(q, st.where("flows", "user_id", q.get("user_id")), FLOW));
        s.route("rechargerecordlist", q -> page(q, st.where("recharges", "user_id", q.get("user_id"), "state", "1"), RECHARGE));
        s.route("addrecharge", q -> {
            JSONObject u = user(st, q);
            double units;
            try {
                units = Double.parseDouble(q.get("recharge_amount"));
            } catch (NumberFormatException e) {
                units = 0;
            }
            int type = number(q.get("pay_type"), 0);
            if (u == null || units <= 0 || type < 1 || type > 2) {
                return code(103);
            }
            String id = st.newId();
            String nonce = Long.toHexString(RANDOM.nextLong());
            st.insert("recharges", obj("record_id", id, "user_id", u.optString("user_id"), "recharge_amount", q.get("recharge_amount"),
                    "recharge_type", String.valueOf(type), "recharge_type_str", PAY_TYPES[type], "state", "0", "pay_time", "", "add_time", now()));
            return ok(type == 1 ? obj("orderInfo", "out_trade_no=" + id + "&total_amount=" + q.get("recharge_amount") + "&subject=recharge")
                    : obj("appid", st.config.optString("wx_appid"), "partnerid", "0", "prepayid", "order" + id, "packageValue", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
        });

        s.route("addsigninfo", q -> {
            JSONObject u = user(st, q);
            if (u == null || today().equals(u.optString("sign_date"))) {
                return code(103);
            }
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
            u.put("few_days", yesterday.equals(u.optString("sign_date")) ? u.optInt("few_days") + 1 : 1).put("sign_date", today());
            int point = st.config.optInt("sign_points", 10);
            points(st, u, point, "签到", "第" + u.optInt("few_days") + "天签到");
            return ok(obj("point", String.valueOf(point)));
        });
        s.route("pointchangerecord", q -> {
            JSONObject u = user(st, q);
            if (u == null) {
                return code(101);
            }
            JSONObject head = obj("is_sign", flag(today().equals(u.optString("sign_date"))), "few_days", u.optString("few_days", "0"),
                    "user_points", u.optString("user_points"));
            return RedPackets.header(q, head, "user_points_list", pageOf(q, st.where("points", "user_id", u.optString("user_id")), POINTS));
        });
        s.route("pointrulelist", q -> page(q, st.table("point_rules"), RULE));
        s.route("addpointwithdrawals", q -> {
            JSONObject u = user(st, q);
            int w = number(q.get("withdrawals_point"), 0);
            if (u == null || w <= 0 || u.optLong("user_points") < w) {
                return code(103);
            }
            points(st, u, -w, "金币提现", "兑换余额");
            credit(st, u, w / 2, "金币提现", w + "金币兑换");
            return ok(null);
        });
    }

    static void clearDefaults(Store st, String uid) throws JSONException {
        for (JSONObject a : st.where("accounts", "user_id", uid)) {
            a.put("is_default", "0");
        }
    }

    /** Changes the user's points and writes a points record. */
    static void points(Store st, JSONObject u, long delta, String type, String memo) throws JSONException {
        add(u, "user_points", delta);
        st.insert("points", obj("user_id", u.optString("user_id"), "change_point", (delta > 0 ? "+" : "") + delta, "type_str", type,
                "add_time", now(), "memo", memo, "user_point", u.optString("user_points")));
    }
}
