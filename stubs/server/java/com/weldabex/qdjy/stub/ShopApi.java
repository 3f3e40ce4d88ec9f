// Part of the stand-in for the app's API server (the real server can't be had): shops (detail, slides, comments,
// certification, income, nearby and keyword lists) and the market staff's areas, agents and channel shops.
package com.weldabex.qdjy.stub;

import static com.weldabex.qdjy.stub.Api.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ShopApi {
    private static final String[] SHOP = {"shopid=id", "shopname", "shopaddr", "shoplogo", "shopgrade", "shopshortdesc",
            "shopphone", "category", "latitude", "longitude", "distance", "commentcount", "people", "createtime"};
    private static final String[] RESULT = {"id", "areaname", "realname", "income", "phone", "addr", "shopaddr",
            "shopname", "date", "amount"};

    public static void register(Map<String, Route> routes) {
        on(routes, (r, db) -> {
            JsonObject s = db.find("shops", "id", r.param("shopid", "id"));
            if (s == null) throw new Fail("店铺不存在");
            if (!"1".equals(Db.str(s, "applystatus"))) throw new Fail("0".equals(Db.str(s, "applystatus")) ? "未认证" : "审核中");
            return obj("applystatus", "1");
        }, "Shop/GetApplyStatus");
        on(routes, (r, db) -> {
            JsonObject s = shop(db, r);
            JsonArray a = new JsonArray();
            if (s.has("slides")) for (JsonElement e : s.getAsJsonArray("slides")) a.add(obj("imageurl", e.getAsString()));
            return obj("slide", a);
        }, "Shop/GetSlides");
        on(routes, (r, db) -> pick(shop(db, r), "shopid=id", "shopaddr", "shopshortdesc", "shopphone", "shopname",
                "latitude", "longitude", "shoplogo"), "Shop/GetDetail");
        on(routes, (r, db) -> obj("comment", page(r, mine(db, "comments", "shopid", Db.str(shop(db, r), "id"),
                "createtime"), "id", "shopid", "userid", "username", "content", "grade", "createtime",
                "datetime=createtime")), "Shop/GetComments");
        on(routes, (r, db) -> {
            JsonObject s = db.find("shops", "id", r.param("ShopId"));
            if (s == null) throw new Fail("店铺不存在");
            String content = r.param("Content");
            if (content == null || content.trim().isEmpty()) throw new Fail("请输入评论内容");
            db.insert("comments", obj("shopid", Db.str(s, "id"), "userid", r.param("Id"), "username", r.param("UserName"),
                    "orderid", r.param("OrderId"), "productid", r.param("ProductId"), "content", content,
                    "grade", r.intParam(5, "Grade"), "createtime", now()));
            return obj("exceptioninfo", "评论成功");
        }, "User/PostComments");
        on(routes, (r, db) -> obj("shopinfo", page(r, shops(r, db, r.intParam(1, "type"), null), SHOP)),
                "Shop/GetNearShop", "Shop/GetNearRecommendShop");
        on(routes, (r, db) -> obj("shop", page(r, shops(r, db, 1, r.param("keyWords")), SHOP)), "ECShop/GetShops");
        on(routes, (r, db) -> obj("total", sum(incomes(db, r), "amount")), "Shop/GetIncome");
        on(routes, (r, db) -> obj("incomeList", page(r, incomes(db, r), "id", "shopid", "amount", "income=amount",
                "username", "datetime")),
                "Shop/GetIncomeHistoryList");

        on(routes, (r, db) -> {
            JsonObject staff = user(db, r, "id");
            List<JsonObject> rows = db.where("areas", "marketid", Db.str(staff, "id"));
            for (JsonObject a : rows) {
                double income = 0;
                for (JsonObject s : db.where("shops", "areaid", Db.str(a, "id"))) income += sum(db.where("incomes", "shopid", Db.str(s, "id")), "amount");
                a.addProperty("income", fmt(income));
                a.addProperty("realname", Db.str(staff, "realname"));
            }
            return obj("areainfo", page(r, rows, RESULT));
        }, "Market/GetAreaBusinessMoney", "Market/GetAreaInfo");
        on(routes, (r, db) -> obj("areainfo", page(r, db.where("users", "leaderid", Db.str(user(db, r, "id"), "id")), RESULT)),
                "Market/GetSubordinateInfo");
        on(routes, (r, db) -> {
            List<JsonObject> rows = db.where("shops", "marketid", Db.str(user(db, r, "id"), "id"));
            for (JsonObject s : rows) s.addProperty("income", fmt(sum(db.where("incomes", "shopid", Db.str(s, "id")), "amount")));
            return obj("areainfo", page(r, rows, RESULT));
        }, "Market/GetChannelShopInfo");
    }

    private static JsonObject shop(Db db, Req r) {
        JsonObject s = db.find("shops", "id", r.param("id", "shopid"));
        if (s == null) throw new Fail("店铺不存在");
        return s;
    }

    /** Income rows of the shop the user (id) owns. */
    private static List<JsonObject> incomes(Db db, Req r) {
        JsonObject s = db.find("shops", "userid", Db.str(user(db, r, "id"), "id"));
        if (s == null) throw new Fail("店铺不存在");
        return mine(db, "incomes", "shopid", Db.str(s, "id"), "datetime");
    }

    /**
     * Certified shops of the category (if given) matching the keywords (if given), within Radius metres of
     * Latitude/Longitude (if given); ordered by distance (type 1), comments (2), popularity (3) or newest (4).
     */
    private static List<JsonObject> shops(Req r, Db db, int type, String keyWords) {
        double lat = r.doubleParam(Double.NaN, "Latitude"), lng = r.doubleParam(Double.NaN, "Longitude");
        double radius = r.doubleParam(0, "Radius");
        String category = r.param("category"), kw = keyWords == null ? "" : keyWords.trim();
        List<JsonObject> rows = filter(db.table("shops"), s -> "1".equals(Db.str(s, "applystatus"))
                && (category == null || category.isEmpty() || category.equals(Db.str(s, "category")))
                && (kw.isEmpty() || (Db.str(s, "shopname") + Db.str(s, "shopshortdesc") + Db.str(s, "shopaddr")).contains(kw)));
        boolean here = !Double.isNaN(lat) && !Double.isNaN(lng) && (lat != 0 || lng != 0);
        for (JsonObject s : rows) {
            List<JsonObject> cs = db.where("comments", "shopid", Db.str(s, "id"));
            s.addProperty("commentcount", String.valueOf(cs.size()));
            s.addProperty("shopgrade", String.valueOf(cs.isEmpty() ? 0 : Math.round(sum(cs, "grade") / cs.size())));
            s.addProperty("distance", here ? String.valueOf(Math.round(metres(lat, lng, Db.num(s, "latitude"), Db.num(s, "longitude")))) : "");
        }
        if (here && radius > 0) rows = filter(rows, s -> Db.num(s, "distance") <= radius);
        Comparator<JsonObject> c = type == 2 ? Comparator.comparingDouble(s -> -Db.num(s, "commentcount"))
                : type == 3 ? Comparator.comparingDouble(s -> -Db.num(s, "people"))
                : type == 4 ? Comparator.comparing((JsonObject s) -> String.valueOf(Db.str(s, "createtime"))).reversed()
                : Comparator.comparingDouble(s -> Db.num(s, "distance"));
        rows.sort(c);
        return rows;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
