// Part of the stand-in for the app's API server (the real server can't be had): the shopping cart.
package com.weldabex.qdjy.stub;

import static com.weldabex.qdjy.stub.MallApi.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table "cart": {Id, UserId, GoodsId, GoodsSkuId, GoodsNum, CreateTime, IsChecked}. Every change answers the
 * user's ticked total as "price+coins".
 */
public class CartApi {
    public static void register(Map<String, Route> routes) {
        routes.put("v1/shopcart/getcartlist", (req, db) -> {
            Map<Integer, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : sorted(db.where("cart", "UserId", uid(req)), "Id")) {
                JsonObject sku = db.find("skus", "Id", Db.str(c, "GoodsSkuId")), goods = db.find("goods", "Id", Db.str(c, "GoodsId"));
                if (sku == null || goods == null) continue;
                int ownerId = Db.integer(goods, "MallGoodsOwnerId");
                JsonObject own = db.find("owners", "Id", ownerId);
                JsonObject group = groups.computeIfAbsent(ownerId, k -> {
                    JsonObject gr = new JsonObject();
                    gr.addProperty("GroupName", own == null ? "" : Db.str(own, "Name"));
                    gr.addProperty("GroupId", ownerId);
                    gr.add("ListInfo", new JsonArray());
                    return gr;
                });
                JsonObject line = new JsonObject();
                line.add("carts", cartView(c));
                line.add("goods", goodsView(db, goods));
                line.add("sku", skuView(sku));
                line.add("own", own == null ? new JsonObject() : own.deepCopy());
                group.getAsJsonArray("ListInfo").add(line);
            }
            return data(arr(new ArrayList<>(groups.values())));
        });
        Route count = (req, db) -> data(new JsonPrimitive(db.where("cart", "UserId", text(req.param("userid", "userId"))).size()));
        routes.put("v1/shopcart/getcartcount", count);
        routes.put("v1/shopcart/gettotalmoney", (req, db) -> total(db, uid(req)));
        routes.put("v1/shopcart/addcartinfo", (req, db) -> {
            String uid = uid(req);
            JsonObject sku = need(db.find("skus", "Id", req.param("skuid", "skuId")), "商品规格不存在");
            JsonObject goods = need(db.find("goods", "Id", Db.str(sku, "ItemId")), "商品不存在");
            if (!bool(goods, "IsUp") || !live(sku)) throw new Fail("商品已下架");
            JsonObject c = null;
            for (JsonObject r : db.where("cart", "UserId", uid)) if (Db.integer(r, "GoodsSkuId") == id(sku)) c = r;
            int num = Math.max(1, req.intParam(1, "num", "qty")) + (c == null ? 0 : Db.integer(c, "GoodsNum"));
            if (num > Db.integer(sku, "Stock")) throw new Fail("库存不足");
            if (c == null) {
                c = new JsonObject();
                c.addProperty("Id", db.nextId("cart"));
                c.add("UserId", idValue(uid));
                c.addProperty("GoodsId", id(goods));
                c.addProperty("GoodsSkuId", id(sku));
                c.addProperty("CreateTime", now());
                c.addProperty("IsChecked", true);
                db.table("cart").add(c);
            }
            c.addProperty("GoodsNum", num);
            return total(db, uid);
        });
        routes.put("v1/shopcart/docheckcartinfo", (req, db) -> {
            String uid = null;
            for (String cid : text(req.param("cartIds", "cartId")).split(",")) {
                JsonObject c = db.find("cart", "Id", cid.trim());
                if (c == null) continue;
                c.addProperty("IsChecked", "true".equalsIgnoreCase(text(req.param("isCheck"))));
                uid = Db.str(c, "UserId");
            }
            return total(db, uid);
        });
        routes.put("v1/shopcart/docartbuynum", (req, db) -> {
            JsonObject c = line(db, req);
            int num = Math.max(1, req.intParam(1, "num"));
            JsonObject sku = db.find("skus", "Id", Db.str(c, "GoodsSkuId"));
            if (num > Db.integer(sku, "Stock")) throw new Fail("库存不足");
            c.addProperty("GoodsNum", num);
            return total(db, Db.str(c, "UserId"));
        });
        routes.put("v1/shopcart/delcartinfo", (req, db) -> {
            JsonObject c = line(db, req);
            db.table("cart").remove(c);
            return total(db, Db.str(c, "UserId"));
        });
        routes.put("v1/shopcart/delallcartinfo", (req, db) -> {
            String uid = uid(req);
            db.table("cart").removeIf(c -> uid.equals(Db.str(c, "UserId")));
            return total(db, uid);
        });
    }

    private static JsonObject line(Db db, Req req) {
        return need(db.find("cart", "Id", text(req.param("cartId", "id"))), "购物车中没有这件商品");
    }

    static JsonObject cartView(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("GoodsNum", Db.integer(c, "GoodsNum"));
        v.addProperty("IsChecked", bool(c, "IsChecked"));
        return v;
    }

    /** The user's ticked cart lines. */
    static List<JsonObject> ticked(Db db, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sorted(db.where("cart", "UserId", uid), "Id")) if (bool(c, "IsChecked")) out.add(c);
        return out;
    }

    /** data = "price+coins" summed over the user's ticked lines (no user: nothing ticked). */
    static JsonObject total(Db db, String uid) {
        double price = 0, coins = 0;
        for (JsonObject c : uid == null ? new ArrayList<JsonObject>() : ticked(db, uid)) {
            JsonObject sku = db.find("skus", "Id", Db.str(c, "GoodsSkuId"));
            price += Db.num(sku, "Price") * Db.integer(c, "GoodsNum");
            coins += Db.num(sku, "Integral") * Db.integer(c, "GoodsNum");
        }
        return data(new JsonPrimitive(money(price) + "+" + coins(coins)));
    }
}
