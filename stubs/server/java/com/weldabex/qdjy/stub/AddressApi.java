// Part of the stand-in for the app's API server (the real server can't be had): delivery addresses.
package com.weldabex.qdjy.stub;

import static com.weldabex.qdjy.stub.MallApi.*;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

/** Table "addresses": {Id, UserId, Name, Phone, Tel, District, Address, Remark, IsDefault, IsDel}; one default per user. */
public class AddressApi {
    private static final String[] FIELDS = {"Name", "Phone", "Tel", "District", "Address", "Remark"};

    public static void register(Map<String, Route> routes) {
        routes.put("v1/address/getaddresslist", (req, db) -> data(arr(of(db, uid(req)))));
        routes.put("v1/address/postaddressdefaultinfo", (req, db) -> {
            makeDefault(db, address(db, req));
            return new JsonObject();
        });
        routes.put("v1/address/postaddressdelinfo", (req, db) -> {
            JsonObject a = address(db, req);
            db.table("addresses").remove(a);
            List<JsonObject> rest = of(db, Db.str(a, "UserId"));
            if (bool(a, "IsDefault") && !rest.isEmpty()) makeDefault(db, rest.get(0));
            return new JsonObject();
        });
        routes.put("v1/address/createaddressinfo", (req, db) -> {
            String uid = uid(req);
            JsonObject a = new JsonObject();
            a.addProperty("Id", db.nextId("addresses"));
            a.add("UserId", idValue(uid));
            a.addProperty("IsDel", false);
            a.addProperty("IsDefault", false);
            fill(a, req);
            boolean first = of(db, uid).isEmpty();
            db.table("addresses").add(a);
            if (first || "true".equalsIgnoreCase(req.param("IsDefault"))) makeDefault(db, a);
            return data(a.deepCopy());
        });
        routes.put("v1/address/updateaddressinfo", (req, db) -> {
            JsonObject a = address(db, req);
            fill(a, req);
            if ("true".equalsIgnoreCase(req.param("IsDefault"))) makeDefault(db, a);
            return data(a.deepCopy());
        });
    }

    private static void fill(JsonObject a, Req req) {
        for (String f : FIELDS) {
            String v = req.param(f);
            if (v != null) a.addProperty(f, v);
            else if (!a.has(f)) a.addProperty(f, "");
        }
        if (a.get("Name").getAsString().trim().isEmpty()) throw new Fail("请填写收货人");
    }

    private static JsonObject address(Db db, Req req) {
        return need(db.find("addresses", "Id", text(req.param("id", "Id"))), "地址不存在");
    }

    /** The user's addresses, default first. */
    static List<JsonObject> of(Db db, String uid) {
        List<JsonObject> rows = sorted(db.where("addresses", "UserId", uid), "Id");
        rows.removeIf(a -> bool(a, "IsDel"));
        rows.sort((x, y) -> Boolean.compare(bool(y, "IsDefault"), bool(x, "IsDefault")));
        return rows;
    }

    static JsonObject defaultAddress(Db db, String uid) {
        List<JsonObject> rows = of(db, uid);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static void makeDefault(Db db, JsonObject a) {
        for (JsonObject o : db.where("addresses", "UserId", Db.str(a, "UserId"))) o.addProperty("IsDefault", o == a);
    }
}
