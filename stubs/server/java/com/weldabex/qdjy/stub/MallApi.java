// Part of the stand-in for the app's API server (the real server can't be had): the mall's goods, categories and
// SKUs, plus the small helpers the mall, cart, order, address and home endpoints share.
package com.weldabex.qdjy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables (seed-mall.json): categories, owners (the shops selling goods), goods, specKeys (ItemKeyInfo rows),
 * specVals (ItemValInfo rows), skus. A SKU's AttrSpecPath holds the ids of its spec values, comma-joined in the
 * order of the goods' spec keys; "" for goods with no spec keys.
 */
public class MallApi {
    public static void register(Map<String, Route> routes) {
        routes.put("v1/mallgoods/mallgoodscategorylist", (req, db) -> data(arr(sorted(db.table("categories"), "Index"))));
        routes.put("v1/mallgoods/getmallgoodslist", (req, db) -> {
            String kw = text(req.param("keyword", "keyWords")).toLowerCase();
            int cat = req.intParam(-1, "categoryId", "category");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : sorted(db.table("goods"), "GoodsIndex")) {
                if (!bool(g, "IsUp") || cat > 0 && Db.integer(g, "MallGoodsCategoriesId") != cat) continue;
                String hay = (Db.str(g, "Name") + " " + Db.str(g, "GoodsInfo")).toLowerCase();
                if (hay.contains(kw)) rows.add(goodsView(db, g));
            }
            return data(arr(Db.page(rows, req.intParam(1, "pageNo", "page"), req.intParam(30, "pageSize", "rows"))));
        });
        routes.put("v1/mallgoods/getmallgoodsinfo", (req, db) -> {
            JsonObject g = need(db.find("goods", "Id", req.param("goodsid", "id")), "商品不存在");
            JsonObject v = goodsView(db, g);
            v.add("ItemKeyInfo", arr(sorted(db.where("specKeys", "ItemId", id(g)), "Index")));
            v.add("ItemValInfo", arr(sorted(db.where("specVals", "ItemId", id(g)), "Index")));
            v.addProperty("SkuIsUp", live(defaultSku(db, id(g))));
            return data(v);
        });
        routes.put("v1/mallgoods/getmallgoodsskuinfo", (req, db) -> {
            JsonObject g = need(db.find("goods", "Id", req.param("goodsid", "id")), "商品不存在");
            return data(skuView(findSku(db, id(g), req.param("skuspec"))));
        });
    }

    // ---- shared helpers -------------------------------------------------------------------------------------

    static JsonObject data(JsonElement d) {
        JsonObject o = new JsonObject();
        o.add("data", d);
        return o;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r.deepCopy());
        return a;
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingDouble(r -> Db.num(r, key)));
        return out;
    }

    static <T> T need(T v, String message) {
        if (v == null) throw new Fail(message);
        return v;
    }

    static int id(JsonObject row) {
        return Db.integer(row, row.has("Id") ? "Id" : "id");
    }

    static boolean bool(JsonObject row, String key) {
        return row != null && "true".equalsIgnoreCase(Db.str(row, key));
    }

    /** A query value as typed: URL-encoded '+' taken as a space, null as "". */
    static String text(String s) {
        return s == null || s.equals("null") ? "" : s.replace('+', ' ').trim();
    }

    /** Money as the app parses it: always a float literal (0.0, 12.5). */
    static JsonPrimitive money(double v) {
        return new JsonPrimitive(Math.round(v * 100) / 100.0);
    }

    /** Coins: an integer literal when whole (so zero reads "0"), else a float. */
    static JsonPrimitive coins(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? new JsonPrimitive((long) r) : new JsonPrimitive(r);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** The user row of the "users" table, or null. */
    static JsonObject user(Db db, String uid) {
        return db.find("users", "id", uid);
    }

    /** The user id the caller sends, refused when nobody is logged in. */
    static String uid(Req req) {
        String u = text(req.param("userid", "userId", "uid"));
        if (u.isEmpty()) throw new Fail("请先登录");
        return u;
    }

    /** An id as a JSON number when numeric. */
    static JsonPrimitive idValue(String id) {
        try {
            return new JsonPrimitive(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return new JsonPrimitive(id);
        }
    }

    static boolean live(JsonObject sku) {
        return sku != null && !bool(sku, "IsDel") && bool(sku, "IsUp");
    }

    /** The SKU shown first: a live one in stock, else a live one, else any. */
    static JsonObject defaultSku(Db db, int goodsId) {
        List<JsonObject> skus = sorted(db.where("skus", "ItemId", goodsId), "Index");
        for (JsonObject s : skus) if (live(s) && Db.integer(s, "Stock") > 0) return s;
        for (JsonObject s : skus) if (live(s)) return s;
        return skus.isEmpty() ? null : skus.get(0);
    }

    /** Spec value ids of a spec text: "11,21" (ids after a choice) or "1.11;2.21" (key.value pairs). */
    static Set<String> specIds(String spec) {
        Set<String> ids = new LinkedHashSet<>();
        for (String t : text(spec).split("[,;\\s]+")) {
            String v = t.substring(t.lastIndexOf('.') + 1);
            if (!v.isEmpty()) ids.add(v);
        }
        return ids;
    }

    /** The goods' SKU whose spec values are those of the spec; no spec: the default SKU. */
    static JsonObject findSku(Db db, int goodsId, String spec) {
        Set<String> want = specIds(spec);
        if (want.isEmpty()) return need(defaultSku(db, goodsId), "商品没有规格货号");
        for (JsonObject s : db.where("skus", "ItemId", goodsId)) if (specIds(Db.str(s, "AttrSpecPath")).equals(want)) return s;
        throw new Fail("该规格不存在");
    }

    /** A SKU row in the number forms its readers parse. */
    static JsonObject skuView(JsonObject s) {
        JsonObject v = s.deepCopy();
        v.add("Price", money(Db.num(s, "Price")));
        v.add("Integral", coins(Db.num(s, "Integral")));
        v.addProperty("Freight", Db.integer(s, "Freight"));
        v.addProperty("Stock", Db.integer(s, "Stock"));
        v.addProperty("IsDel", bool(s, "IsDel"));
        v.addProperty("IsUp", bool(s, "IsUp"));
        v.addProperty("Key1", Db.str(s, "Key1") == null ? "" : Db.str(s, "Key1"));
        if (!v.has("AttrSpecPath")) v.addProperty("AttrSpecPath", "");
        return v;
    }

    /** A goods row with stock, price, coins and default spec (Key2) taken from its SKUs and the names of shop and category. */
    static JsonObject goodsView(Db db, JsonObject g) {
        JsonObject v = g.deepCopy();
        JsonObject d = defaultSku(db, id(g));
        int stock = 0;
        for (JsonObject s : db.where("skus", "ItemId", id(g))) if (live(s)) stock += Db.integer(s, "Stock");
        v.addProperty("StorageQty", stock);
        v.add("SalesPrice", money(Db.num(d, "Price")));
        v.add("Integral", coins(Db.num(d, "Integral")));
        v.addProperty("OldPrice", Db.integer(g, "OldPrice"));
        v.addProperty("Freight", Db.integer(d, "Freight"));
        v.addProperty("SubFreight", Db.integer(g, "SubFreight"));
        v.addProperty("IsUp", bool(g, "IsUp"));
        if (!v.has("Key1")) v.addProperty("Key1", "");
        v.addProperty("Key2", d == null || Db.str(d, "AttrSpecPath") == null ? "" : Db.str(d, "AttrSpecPath"));
        JsonObject own = db.find("owners", "Id", Db.str(g, "MallGoodsOwnerId"));
        JsonObject cat = db.find("categories", "Id", Db.str(g, "MallGoodsCategoriesId"));
        v.addProperty("OwnerName", own == null ? "" : Db.str(own, "Name"));
        v.addProperty("CategoryName", cat == null ? "" : Db.str(cat, "Name"));
        return v;
    }
}
