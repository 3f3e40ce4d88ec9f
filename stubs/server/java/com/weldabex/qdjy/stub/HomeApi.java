// Part of the stand-in for the app's API server (the real server can't be had): the home tab's slides and
// recommended SKUs, and the notices.
package com.weldabex.qdjy.stub;

import static com.weldabex.qdjy.stub.MallApi.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables: slides {id, Index, imageurl, url, title} (an imageurl or url not starting with http is a path on this server,
 * e.g. a "pages" row served by the core; both are answered as full URLs, as the app uses them unchanged); notices {Id, UserId (0 = every user), Type (1 = has a detail page), Title, SimpleContent,
 * Content (HTML), Flag (a URL, a path on this server, or ""), ImageUrl, CtreateTimeString, IsRead}.
 */
public class HomeApi {
    public static void register(Map<String, Route> routes) {
        routes.put("ecshop/getslides", (req, db) -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : Db.page(sorted(db.table("slides"), "Index"), 1, req.intParam(0, "num"))) {
                JsonObject v = s.deepCopy();
                v.addProperty("url", here(Db.str(s, "url")));
                v.addProperty("imageurl", here(Db.str(s, "imageurl")));
                a.add(v);
            }
            JsonObject o = new JsonObject();
            o.add("slide", a);
            return o;
        });
        routes.put("v1/mallgoods/getrecommendlist", (req, db) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : sorted(db.table("goods"), "GoodsIndex")) {
                if (!bool(g, "IsUp")) continue;
                for (JsonObject s : sorted(db.where("skus", "ItemId", id(g)), "Index")) {
                    if (!live(s)) continue;
                    JsonObject r = skuView(s), v = new JsonObject();
                    for (String k : new String[] {"Name", "GoodsPic", "LogoPic", "GoodsInfo"}) v.addProperty(k, Db.str(g, k));
                    for (String k : new String[] {"Price", "Stock", "Integral", "Index", "AttrSpecPath"}) v.add(k, r.get(k));
                    v.addProperty("GoodsId", id(g));
                    v.addProperty("SkuId", id(s));
                    v.add("SkuPathName", r.get("Key1"));
                    rows.add(v);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("total", rows.size());
            d.add("rows", arr(Db.page(rows, req.intParam(1, "pageNumber", "pageNo"), req.intParam(30, "pageSize"))));
            return data(d);
        });
        routes.put("v1/notify/getdetailsbyid", (req, db) -> {
            String uid = text(req.param("uid", "userid"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : db.table("notices")) {
                String to = Db.str(n, "UserId");
                if ("0".equals(to) || uid.equals(to)) rows.add(n);
            }
            rows.sort((a, b) -> String.valueOf(Db.str(b, "CtreateTimeString")).compareTo(String.valueOf(Db.str(a, "CtreateTimeString"))));
            return data(arr(Db.page(rows, req.intParam(1, "pageNo"), req.intParam(30, "pageSize"))));
        });
        routes.put("v1/notify/getdetailbyid", (req, db) -> {
            JsonObject n = need(db.find("notices", "Id", text(req.param("id"))), "公告不存在");
            n.addProperty("IsRead", true);
            JsonObject v = n.deepCopy();
            v.addProperty("Flag", here(Db.str(n, "Flag")));
            return data(v);
        });
    }

    /** A path on this server ("pages/..") as a full URL; URLs and "" as they are. */
    private static String here(String url) {
        return url == null ? "" : url.isEmpty() || url.startsWith("http") ? url : ApiServer.start().baseUrl() + "/" + url;
    }
}
