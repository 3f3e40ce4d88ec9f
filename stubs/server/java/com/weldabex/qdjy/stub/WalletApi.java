// Part of the stand-in for the app's API server (the real server can't be had): balances, coins, withdrawals,
// bonus rights, records of every kind, pay on behalf and face-pay records with their day/month/year sums.
package com.weldabex.qdjy.stub;

import static com.weldabex.qdjy.stub.Api.*;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletApi {
    /** ReplacePaySearchBean keys (withdrawal, charge, pay-on-behalf and consumption rows). */
    private static final String[] RECORD = {"id", "amount", "date=datetime", "datetime", "shopname", "membername",
            "username", "state"};
    private static final String[] PAY = {"Id", "UserId", "ManId", "ShopName", "UserName", "Amount", "CreateTime"};

    public static void register(Map<String, Route> routes) {
        on(routes, (r, db) -> pick(user(db, r, "id"), "balance", "bankaccountid"), "User/GetBalance", "Shop/GetBalance");
        on(routes, (r, db) -> pick(user(db, r, "id"), "money=balance"), "User/GetAvailableAtmMoney",
                "Market/GetMarketBalance");
        on(routes, (r, db) -> pick(user(db, r, "id"), "money=consumermoney"), "Shop/GetShopConsumerMoney");
        on(routes, WalletApi::withdraw, "User/PostUserAtm");
        on(routes, (r, db) -> {
            JsonObject u = user(db, r, "id");
            double a = amount(r, "amount");
            capital(db, u, "红包", a);
            return obj("desc", "领取成功", "balance", Db.num(u, "balance"));
        }, "User/PostUserRedPacket");

        on(routes, (r, db) -> list(r, db, "capitals", "list", "datetime", "id", "type", "amount", "balance", "datetime"),
                "User/GetUserCapitalDetail");
        on(routes, (r, db) -> {
            String id = user(db, r, "id").get("id").getAsString(), t = r.param("recordType");
            List<JsonObject> rows = filter(mine(db, "withdrawals", "userid", id, "datetime"),
                    o -> t == null || t.equals(Db.str(o, "recordtype")));
            return obj("record", page(r, rows, RECORD));
        }, "User/GetUserAtmRecord");
        on(routes, (r, db) -> list(r, db, "charges", "record", "datetime", RECORD), "Shop/GetShopChargeRecord");
        on(routes, (r, db) -> list(r, db, "replacepays", "record", "datetime", RECORD), "Shop/GetShopReplaceRecord");
        on(routes, (r, db) -> list(r, db, "consumptions", "record", "datetime", RECORD), "User/GetUserConsumerRecord");
        on(routes, (r, db) -> list(r, db, "rebates", "moneylist", "datetime", "id", "money", "datetime", "remark"), "User/GetRebate");
        on(routes, (r, db) -> obj("total", sum(db.where("rebates", "userid", user(db, r, "id").get("id").getAsString()),
                "money")), "User/GetRebateTotalMoney");
        on(routes, (r, db) -> list(r, db, "userorders", "order", "createtime", "id", "orderStatus", "shopname", "goodsname", "amount",
                "createtime"), "User/GetUserOrders");
        on(routes, (r, db) -> {
            String id = user(db, r, "id").get("id").getAsString();
            List<JsonObject> rows = mine(db, "users", "parentid", id, "createtime");
            return obj("friendrecords", page(r, rows, "id", "username=phone", "nick", "createtime"));
        }, "User/GetRecommendFriendRecords");

        on(routes, (r, db) -> {
            List<JsonObject> rows = unexchanged(db, user(db, r, "id"));
            return obj("totalcnt", rows.size(), "money", sum(rows, "leftmoney"),
                    "info", page(r, rows, "id", "username", "leftmoney", "amount", "datetime"));
        }, "User/GetUserBonusRightRecord", "Shop/GetShopBonusRightRecord");
        on(routes, WalletApi::lastDay, "User/GetLastDayInfo");
        on(routes, (r, db) -> {
            JsonObject u = user(db, r, "uid", "id");
            List<JsonObject> rows = mine(db, "coinrecords", "userid", Db.str(u, "id"), "CreateTime");
            return obj("data", obj("amount", Db.num(u, "coins"),
                    "data", page(r, rows, "Memo", "OldAmount", "NewAmount", "CreateTime")));
        }, "V1/ExchangeCoin/GetCoinInfoByUid");
        on(routes, WalletApi::exchange, "V1/ExchangeCoin/PostExchange");
        on(routes, WalletApi::replacePay, "v1/Merchant/ReplacePay");

        on(routes, (r, db) -> payList(r, db, "UserId", user(db, r, "uid").get("id").getAsString()), "v1/MallPay/GetListByUid");
        on(routes, (r, db) -> payList(r, db, "ManId", user(db, r, "manId").get("id").getAsString()), "v1/MallPay/GetListByManId");
        on(routes, (r, db) -> obj("data", page(r, mine(db, "dividends", "ManId", user(db, r, "manId").get("id").getAsString(),
                "CreateTime"), PAY)), "shop/GetShopMallPayAtm");
    }

    /** {field: page of the user's rows (by "userid", newest first)}. */
    private static JsonObject list(Req r, Db db, String table, String field, String dateKey, String... keys) {
        String id = user(db, r, "id").get("id").getAsString();
        return obj(field, page(r, mine(db, table, "userid", id, dateKey), keys));
    }

    /** Changes the balance and writes a capital (元宝) record. */
    static void capital(Db db, JsonObject u, String type, double delta) {
        double b = add(u, "balance", delta);
        db.insert("capitals", obj("userid", Db.str(u, "id"), "type", type, "amount", delta, "balance", b, "datetime", now()));
    }

    private static List<JsonObject> unexchanged(Db db, JsonObject u) {
        return filter(mine(db, "bonusrights", "userid", Db.str(u, "id"), "datetime"), o -> Db.num(o, "leftmoney") > 0);
    }

    private static Object withdraw(Req r, Db db) {
        JsonObject u = user(db, r, "id");
        double a = amount(r, "amount");
        if (Db.str(u, "bankaccountid") == null || Db.str(u, "bankaccountid").isEmpty()) throw new Fail("请先绑定银行卡");
        if (a < 100) throw new Fail("最少提现100元宝");
        if (a > Db.num(u, "balance")) throw new Fail("余额不足");
        capital(db, u, "提现", -a);
        db.insert("withdrawals", obj("userid", Db.str(u, "id"), "usertype", r.param("type"), "amount", a,
                "datetime", now(), "recordtype", "1", "state", "未处理", "username", Db.str(u, "phone")));
        return obj("desc", "提现成功", "balance", Db.num(u, "balance"));
    }

    private static Object exchange(Req r, Db db) {
        JsonObject u = user(db, r, "uid");
        JsonObject rec = db.find("bonusrights", "id", r.param("id"));
        if (rec == null || !Db.str(u, "id").equals(Db.str(rec, "userid"))) throw new Fail("记录不存在");
        double a = Db.num(rec, "leftmoney");
        if (a <= 0) throw new Fail("该记录已兑换");
        add(u, "coins", a);
        rec.addProperty("leftmoney", 0);
        // CloudCoinRecordAdapter shows OldAmount as the money bag's balance left and NewAmount as the coins gained.
        db.insert("coinrecords", obj("userid", Db.str(u, "id"), "Memo", "兑换中厚钱袋",
                "OldAmount", sum(unexchanged(db, u), "leftmoney"), "NewAmount", a, "CreateTime", now()));
        return obj("exceptioninfo", "兑换成功,获得" + fmt(a) + "金币");
    }

    /** A shop pays money (消费币) for a member named by phone or nick; needs a live ticket. */
    private static Object replacePay(Req r, Db db) {
        if (r.param("ticket") == null || !db.tickets.containsKey(r.param("ticket"))) throw new Fail("ticket无效");
        JsonObject shop = user(db, r, "uid");
        String name = String.valueOf(r.param("uname")).trim();
        JsonObject member = db.find("users", "phone", name);
        if (member == null) member = db.find("users", "nick", name);
        if (member == null) throw new Fail("会员不存在");
        double a = amount(r, "money");
        if (a > Db.num(shop, "consumermoney")) throw new Fail("消费币不足");
        add(shop, "consumermoney", -a);
        add(member, "consumermoney", a);
        db.tickets.remove(r.param("ticket"));
        JsonObject s = db.find("shops", "userid", Db.str(shop, "id"));
        db.insert("replacepays", obj("userid", Db.str(shop, "id"), "membername", Db.str(member, "nick"),
                "username", Db.str(member, "phone"), "shopname", Db.str(s, "shopname"), "amount", a, "datetime", now()));
        return obj("exceptioninfo", "已代付");
    }

    /** Yesterday's figures: count and amount of bonus rights dated on the latest day any were given. */
    private static Object lastDay(Req r, Db db) {
        String last = "";
        for (JsonObject o : db.table("bonusrights")) last = max(last, day(Db.str(o, "datetime"), 10));
        String d = last;
        List<JsonObject> rows = filter(db.table("bonusrights"), o -> d.equals(day(Db.str(o, "datetime"), 10)));
        return obj("data", obj("LastCnt", rows.size(), "LastMoney", sum(rows, "amount")));
    }

    /** Face-pay records (type -1) or their sums per day (0), month (1) or year (2). */
    private static Object payList(Req r, Db db, String key, String id) {
        List<JsonObject> rows = mine(db, "facepays", key, id, "CreateTime");
        int type = r.intParam(-1, "type");
        if (type >= 0) {
            int len = type == 0 ? 10 : type == 1 ? 7 : 4;
            Map<String, JsonObject> sums = new LinkedHashMap<>();
            for (JsonObject o : rows) {
                String d = day(Db.str(o, "CreateTime"), len);
                JsonObject s = sums.computeIfAbsent(d, k -> obj("CreateTime", k, "Amount", 0, "Count", 0));
                s.addProperty("Amount", fmt(Db.num(s, "Amount") + Db.num(o, "Amount")));
                s.addProperty("Count", Db.integer(s, "Count") + 1);
            }
            rows = new ArrayList<>(sums.values());
            for (JsonObject s : rows) {
                s.addProperty("ShopName", "共" + Db.str(s, "Count") + "笔");
                s.addProperty("UserName", "共" + Db.str(s, "Count") + "笔");
            }
        }
        return obj("data", page(r, rows, PAY));
    }

    private static String day(String date, int len) {
        return date == null ? "" : date.substring(0, Math.min(len, date.length()));
    }

    private static String max(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }
}
