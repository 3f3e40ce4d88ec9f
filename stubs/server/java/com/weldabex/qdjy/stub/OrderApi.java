// Part of the stand-in for the app's API server (the real server can't be had): ready orders, placing orders,
// order lists and details, order state changes, and the courier-tracking query the app sends to kuaidi100.
package com.weldabex.qdjy.stub;

import static com.weldabex.qdjy.stub.MallApi.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Tables: orders {Id, Number, UserId, OrderStatus (0 unpaid, 1 paid, 2 returning, 3 returned, 4 user-cancelled,
 * 7 shipping, 8 complete), IsPay, IsRefund, LogicStatus (2 = shipped), LogicName "carrier_kuaidi100type",
 * LogicNumber, Contact*, Freight, *Time, PayAccount, CancelReason}; orderItems {Id, MallGoodsOrderId, MallGoodsId,
 * SkuId, Qty, Price, Integral, IsReturn, Key1 (spec text), CreateTime}; traces {Id, LogicNumber, time, context,
 * location}. An order's quantity and totals are summed from its items.
 */
public class OrderApi {
    public static void register(Map<String, Route> routes) {
        routes.put("v1/mallgoods/getmallgoodsbuildreadyorder", (req, db) -> data(confirm(db, uid(req), cartLines(db, uid(req)))));
        routes.put("v1/mallgoods/getmallgoodsbuildbuynowreadyorder", (req, db) -> data(confirm(db, uid(req), skuLine(db, req))));
        routes.put("v1/mallgoods/mallgoodsbuildorder", (req, db) -> {
            String uid = uid(req);
            if (req.param("goodsid") == null) return place(db, req, uid, cartLines(db, uid), true);
            JsonObject g = need(db.find("goods", "Id", req.param("goodsid")), "商品不存在");
            JsonObject sku = need(defaultSku(db, id(g)), "商品没有规格货号");
            return place(db, req, uid, List.of(new Line(null, sku, g, req.intParam(1, "buyqty", "qty"))), false);
        });
        routes.put("v1/mallgoods/mallgoodsbuildbuynoworder", (req, db) -> place(db, req, uid(req), skuLine(db, req), false));
        routes.put("v1/mallgoods/getgoodsorderlist", (req, db) -> {
            String s = text(req.param("statuslist", "status"));
            List<String> states = s.isEmpty() ? null : Arrays.asList(s.split("\\s*,\\s*"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.where("orders", "UserId", uid(req)))
                if (states == null || states.contains(String.valueOf(Db.integer(o, "OrderStatus")))) rows.add(o);
            rows.sort((a, b) -> String.valueOf(Db.str(b, "CreateTime")).compareTo(String.valueOf(Db.str(a, "CreateTime"))));
            JsonArray out = new JsonArray();
            for (JsonObject o : Db.page(rows, req.intParam(1, "page", "pageNo"), req.intParam(30, "rows", "pageSize"))) out.add(listView(db, o));
            return data(out);
        });
        routes.put("v1/mallgoods/getgoodsorder", (req, db) -> {
            JsonObject o = order(db, req), d = new JsonObject();
            d.add("OrderInfo", info(db, o));
            d.add("GoodsListInfo", goodsList(db, o, null));
            return data(d);
        });
        routes.put("v1/mallgoods/mallgoodscancleorder", (req, db) -> {
            JsonObject o = order(db, req);
            int st = Db.integer(o, "OrderStatus");
            boolean paid = bool(o, "IsPay");
            if (!(st == 0 && !paid || st == 1 && paid && Db.integer(o, "LogicStatus") != 2)) throw new Fail("订单当前状态不能取消");
            for (JsonObject it : items(db, o)) {
                JsonObject sku = db.find("skus", "Id", Db.str(it, "SkuId"));
                if (sku != null) sku.addProperty("Stock", Db.integer(sku, "Stock") + Db.integer(it, "Qty"));
            }
            if (paid) {
                JsonObject u = user(db, Db.str(o, "UserId"));
                if (u != null && sums(db, o)[1] > 0) moveCoins(db, u, sums(db, o)[1], "商城订单取消退回 " + Db.str(o, "Number"));
                o.addProperty("IsRefund", true);
                o.addProperty("RefundTime", now());
            }
            o.addProperty("OrderStatus", 4);
            o.addProperty("CancleTime", now());
            o.addProperty("CancelReason", "用户取消");
            return new JsonObject();
        });
        routes.put("v1/mallgoods/mallgoodssignorder", (req, db) -> {
            JsonObject o = shipped(order(db, req), 7, "订单当前状态不能签收");
            o.addProperty("OrderStatus", 8);
            return new JsonObject();
        });
        routes.put("v1/mallgoods/mallgoodsreturnorder", (req, db) -> {
            JsonObject o = shipped(order(db, req), 8, "订单当前状态不能退货");
            o.addProperty("OrderStatus", 2);
            o.addProperty("IsRefund", true);
            o.addProperty("RefundTime", now());
            for (JsonObject it : items(db, o)) it.addProperty("IsReturn", true);
            return new JsonObject();
        });
        // TraceActivity asks http://www.kuaidi100.com/query?type=..&postid=.. (reached here through the proxy setting).
        ApiServer.handleRaw("/query", ex -> {
            Req req = new Req(ex.getRequestMethod(), "query", ex.getRequestURI().getRawQuery(), "");
            Db db = ApiServer.start().db();
            JsonObject out = new JsonObject();
            synchronized (db) {
                String no = text(req.param("postid"));
                List<JsonObject> rows = no.isEmpty() ? new ArrayList<>() : db.where("traces", "LogicNumber", no);
                rows.sort((a, b) -> String.valueOf(Db.str(b, "time")).compareTo(String.valueOf(Db.str(a, "time"))));
                JsonObject o = no.isEmpty() ? null : db.find("orders", "LogicNumber", no);
                boolean done = o != null && Db.integer(o, "OrderStatus") == 8;
                out.addProperty("message", rows.isEmpty() ? "快递公司参数异常：单号不存在或者已经过期" : "ok");
                out.addProperty("nu", no);
                out.addProperty("ischeck", done ? "1" : "0");
                out.addProperty("condition", rows.isEmpty() ? "" : "F00");
                out.addProperty("com", text(req.param("type")));
                out.addProperty("status", rows.isEmpty() ? "201" : "200");
                out.addProperty("state", rows.isEmpty() ? "0" : done ? "3" : "0");
                JsonArray data = new JsonArray();
                for (JsonObject t : rows) {
                    JsonObject v = t.deepCopy();
                    if (!v.has("ftime")) v.add("ftime", t.get("time"));
                    if (!v.has("location")) v.addProperty("location", "");
                    data.add(v);
                }
                out.add("data", data);
            }
            ApiServer.send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** One line of an order being prepared: the cart row (null for buy-now), the SKU, its goods, the quantity. */
    record Line(JsonObject cart, JsonObject sku, JsonObject goods, int qty) {
    }

    static List<Line> cartLines(Db db, String uid) {
        List<Line> out = new ArrayList<>();
        for (JsonObject c : CartApi.ticked(db, uid)) {
            JsonObject sku = db.find("skus", "Id", Db.str(c, "GoodsSkuId"));
            JsonObject g = db.find("goods", "Id", Db.str(c, "GoodsId"));
            if (sku != null && g != null) out.add(new Line(c, sku, g, Db.integer(c, "GoodsNum")));
        }
        if (out.isEmpty()) throw new Fail("请先勾选要购买的商品");
        return out;
    }

    static List<Line> skuLine(Db db, Req req) {
        JsonObject sku = need(db.find("skus", "Id", req.param("skuid", "skuId")), "商品规格不存在");
        JsonObject g = need(db.find("goods", "Id", Db.str(sku, "ItemId")), "商品不存在");
        return List.of(new Line(null, sku, g, Math.max(1, req.intParam(1, "qty", "num"))));
    }

    /** {price, coins, freight} of the lines; refused when one can't be bought. */
    static double[] totals(List<Line> lines) {
        double[] t = new double[3];
        for (Line l : lines) {
            if (!bool(l.goods, "IsUp") || !live(l.sku)) throw new Fail("商品已下架：" + Db.str(l.goods, "Name"));
            if (l.qty > Db.integer(l.sku, "Stock")) throw new Fail("库存不足：" + Db.str(l.goods, "Name"));
            t[0] += Db.num(l.sku, "Price") * l.qty;
            t[1] += Db.num(l.sku, "Integral") * l.qty;
            t[2] += Db.num(l.sku, "Freight");
        }
        return t;
    }

    static JsonObject confirm(Db db, String uid, List<Line> lines) {
        double[] t = totals(lines);
        JsonObject c = new JsonObject();
        c.add("Price", money(t[0]));
        c.add("TotalIntegral", coins(t[1]));
        c.add("Freight", money(t[2]));
        c.add("TotalPrice", money(t[0] + t[2]));
        JsonObject addr = AddressApi.defaultAddress(db, uid);
        c.add("AddressInfo", addr == null ? JsonNull.INSTANCE : addr.deepCopy());
        JsonArray buy = new JsonArray();
        for (Line l : lines) {
            JsonObject cart = l.cart;
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("Id", 0);
                cart.add("UserId", idValue(uid));
                cart.addProperty("GoodsId", id(l.goods));
                cart.addProperty("GoodsSkuId", id(l.sku));
                cart.addProperty("GoodsNum", l.qty);
                cart.addProperty("IsChecked", true);
                cart.addProperty("CreateTime", now());
            }
            JsonObject b = new JsonObject();
            b.add("CartInfo", CartApi.cartView(cart));
            b.add("MainGoodsInfo", goodsView(db, l.goods));
            b.add("SkuInfo", skuView(l.sku));
            buy.add(b);
        }
        c.add("BuyListInfo", buy);
        return c;
    }

    /** Places an order of the lines; one needing no money is paid from the user's coins at once. */
    static JsonObject place(Db db, Req req, String uid, List<Line> lines, boolean fromCart) {
        double[] t = totals(lines);
        JsonObject u = need(user(db, uid), "用户不存在");
        boolean canPay = Math.round((t[0] + t[2]) * 100) > 0;
        if (!canPay && Db.num(u, "coins") < t[1]) throw new Fail("金币不足");
        int orderId = db.nextId("orders");
        String time = now();
        JsonObject o = new JsonObject();
        o.addProperty("Id", orderId);
        o.addProperty("Number", "MG" + time.replaceAll("\\D", "") + String.format("%04d", orderId));
        o.add("UserId", idValue(uid));
        o.addProperty("UserName", String.valueOf(Db.str(u, "phone")));
        o.addProperty("ContactName", text(req.param("ContactName")));
        o.addProperty("ContactPhone", text(req.param("ContactPhone")));
        o.addProperty("ContactAddress", text(req.param("ContactAddress")));
        o.addProperty("CreateTime", time);
        o.addProperty("Freight", t[2]);
        o.addProperty("OrderStatus", canPay ? 0 : 1);
        o.addProperty("IsPay", !canPay);
        o.addProperty("PayAccount", canPay ? "" : "金币");
        o.addProperty("PayTime", canPay ? "" : time);
        o.addProperty("IsRefund", false);
        o.addProperty("LogicStatus", 0);
        o.addProperty("LogicName", "");
        o.addProperty("LogicNumber", "");
        db.table("orders").add(o);
        for (Line l : lines) {
            JsonObject it = new JsonObject();
            it.addProperty("Id", db.nextId("orderItems"));
            it.addProperty("MallGoodsOrderId", orderId);
            it.addProperty("MallGoodsId", id(l.goods));
            it.addProperty("SkuId", id(l.sku));
            it.addProperty("Qty", l.qty);
            it.add("Price", money(Db.num(l.sku, "Price")));
            it.add("Integral", coins(Db.num(l.sku, "Integral")));
            it.addProperty("IsReturn", false);
            it.add("Key1", skuView(l.sku).get("Key1"));
            it.addProperty("CreateTime", time);
            db.table("orderItems").add(it);
            l.sku.addProperty("Stock", Db.integer(l.sku, "Stock") - l.qty);
            if (fromCart) db.table("cart").remove(l.cart);
        }
        if (!canPay && t[1] > 0) moveCoins(db, u, -t[1], "商城订单 " + Db.str(o, "Number"));
        JsonObject d = new JsonObject();
        d.addProperty("CanPay", canPay);
        d.addProperty("OrderNo", Db.str(o, "Number"));
        d.addProperty("OrderId", orderId);
        d.add("TotalMoney", money(t[0] + t[2]));
        d.add("TotalIntegral", coins(t[1]));
        d.add("TotalFreight", money(t[2]));
        d.addProperty("GoodsName", goodsName(db, o));
        return data(d);
    }

    /** Changes the user's coins (users.coins) and records it in coinrecords. */
    static void moveCoins(Db db, JsonObject u, double delta, String memo) {
        double old = Db.num(u, "coins"), now = Api.add(u, "coins", delta);
        db.insert("coinrecords", Api.obj("userid", Db.str(u, "id"), "Memo", memo, "OldAmount", old, "NewAmount", now, "CreateTime", Api.now()));
    }

    private static JsonObject order(Db db, Req req) {
        return need(db.find("orders", "Id", text(req.param("orderid", "orderId", "id"))), "订单不存在");
    }

    /** The order if it was shipped, is in the state and has no refund; else refused with the message. */
    private static JsonObject shipped(JsonObject o, int state, String message) {
        if (Db.integer(o, "OrderStatus") != state || !bool(o, "IsPay") || Db.integer(o, "LogicStatus") != 2 || bool(o, "IsRefund"))
            throw new Fail(message);
        return o;
    }

    static List<JsonObject> items(Db db, JsonObject o) {
        return sorted(db.where("orderItems", "MallGoodsOrderId", id(o)), "Id");
    }

    /** {qty, coins, money incl. freight} summed over the order's items. */
    static double[] sums(Db db, JsonObject o) {
        double[] s = {0, 0, Db.num(o, "Freight")};
        for (JsonObject it : items(db, o)) {
            s[0] += Db.integer(it, "Qty");
            s[1] += Db.num(it, "Integral") * Db.integer(it, "Qty");
            s[2] += Db.num(it, "Price") * Db.integer(it, "Qty");
        }
        return s;
    }

    static String goodsName(Db db, JsonObject o) {
        StringBuilder b = new StringBuilder();
        for (JsonObject it : items(db, o)) {
            JsonObject g = db.find("goods", "Id", Db.str(it, "MallGoodsId"));
            if (g != null) b.append(b.length() == 0 ? "" : "、").append(Db.str(g, "Name"));
        }
        return b.toString();
    }

    /** OrderInfo: the order row with its summed totals. */
    static JsonObject info(Db db, JsonObject o) {
        double[] s = sums(db, o);
        JsonObject v = o.deepCopy();
        v.remove("Freight");
        for (String k : new String[] {"OrderStatus", "LogicStatus", "UserId", "Id"}) v.addProperty(k, Db.integer(o, k));
        v.addProperty("TotalGoodsQty", (int) s[0]);
        v.addProperty("TotalIntegral", Math.round(s[1]));
        v.add("TotalSalesPrice", money(s[2]));
        v.addProperty("MallGoodsHistoryId", Db.integer(o, "MallGoodsHistoryId"));
        return v;
    }

    /** GoodsListInfo: per item its goods and the item row; with orderInfo also the OrderInfo (list form). */
    static JsonArray goodsList(Db db, JsonObject o, JsonObject orderInfo) {
        JsonArray a = new JsonArray();
        for (JsonObject it : items(db, o)) {
            JsonObject g = db.find("goods", "Id", Db.str(it, "MallGoodsId")), e = new JsonObject();
            if (orderInfo != null) e.add("OrderInfo", orderInfo);
            e.add("GoodsInfo", g == null ? new JsonObject() : goodsView(db, g));
            JsonObject sku = it.deepCopy();
            sku.add("Price", money(Db.num(it, "Price")));
            sku.add("Integral", coins(Db.num(it, "Integral")));
            e.add("OrderSkuInfo", sku);
            a.add(e);
        }
        return a;
    }

    /** An order list row: the ZHOrderBean keys and, for the old order list, the OrderBean keys. */
    static JsonObject listView(Db db, JsonObject o) {
        JsonObject v = info(db, o);
        v.addProperty("OrderNo", Db.str(o, "Number"));
        v.addProperty("Status", Db.integer(o, "OrderStatus"));
        v.addProperty("OrderId", id(o));
        v.add("GoodsListInfo", goodsList(db, o, info(db, o)));
        List<JsonObject> its = items(db, o);
        JsonObject g = its.isEmpty() ? null : db.find("goods", "Id", Db.str(its.get(0), "MallGoodsId"));
        JsonObject own = g == null ? null : db.find("owners", "Id", Db.str(g, "MallGoodsOwnerId"));
        for (String k : new String[] {"GoodsPic", "LogoPic", "GoodsInfo"}) v.addProperty(k, g == null ? "" : Db.str(g, k));
        v.addProperty("GoodsFullName", goodsName(db, o));
        v.addProperty("OwnerName", own == null ? "" : Db.str(own, "Name"));
        return v;
    }
}
