// Part of the stand-in for the app's API server (the real server can't be had): app settings, sign-in,
// registration, codes and tickets, profiles and head images; also the files served outside /api/.
package com.weldabex.qdjy.stub;

import static com.weldabex.qdjy.stub.Api.*;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountApi {
    private static final Random RANDOM = new Random();

    public static void register(Map<String, Route> routes) {
        on(routes, (r, db) -> obj("servicephone", setting(db, "servicephone")), "App/GetServicePhone");
        on(routes, (r, db) -> obj("data", setting(db, "welcome").isEmpty() ? JsonNull.INSTANCE
                : obj("Path", setting(db, "welcome"))), "app/GetFirstImage");
        on(routes, (r, db) -> obj("data", obj("BusinessSchool", url(setting(db, "businessschool")),
                "SuperMarket", url(setting(db, "supermarket")))), "app/GetTopTwoUrl");
        on(routes, (r, db) -> obj("data", url(setting(db, "shopurl"))), "app/GetShopUrl");
        on(routes, (r, db) -> {
            if (setting(db, "shareurl").isEmpty()) throw new Fail("暂无分享地址");
            return obj("data", url(setting(db, "shareurl")));
        }, "app/GetShareUrl");
        on(routes, (r, db) -> obj("data", obj("version", db.serverVersion,
                "appurl", url("/files/zhonghou_" + db.serverVersion + ".apk"),
                "updatedesc", setting(db, "updatedesc"),
                "forceupdate", setting(db, "forceupdate").isEmpty() ? "False" : setting(db, "forceupdate"))), "app/GetVersion");
        on(routes, (r, db) -> {
            JsonObject p = db.find("protocols", "type", r.param("type"));
            if (p == null) throw new Fail("没有该手册");
            return pick(p, "protocol");
        }, "App/GetProtocol");
        on(routes, (r, db) -> {
            String code = digits(6);
            db.checkCodes.put(String.valueOf(r.param("phone")).trim(), code);
            return digitsPng(code);
        }, "app/GetCheckCode");
        on(routes, AccountApi::sms, "app/GetSMS");
        on(routes, (r, db) -> {
            String t = UUID.randomUUID().toString().replace("-", "");
            db.tickets.put(t, "");
            return obj("data", t);
        }, "v1/app/GetTicket");
        on(routes, (r, db) -> {
            String t = r.param("ticket", "id");
            if (t != null) db.tickets.remove(t);
            return obj();
        }, "v1/app/DeleteTicket");

        on(routes, (r, db) -> {
            JsonObject u = db.find("users", "phone", String.valueOf(r.param("UserName", "phone")).trim());
            if (u == null || !String.valueOf(r.param("Password")).equals(Db.str(u, "password"))) {
                throw new Fail("账号或密码错误");
            }
            if (r.param("ClientId") != null) u.addProperty("clientid", r.param("ClientId"));
            return pick(u, "status", "id", "shopid", "ret", "isOfflineShop", "isVip");
        }, "User/PostLoginUser");
        on(routes, AccountApi::registerUser, "v1/User/RegisterUser");
        on(routes, (r, db) -> {
            String phone = r.param("UserName", "phone");
            JsonObject u = db.find("users", "phone", phone);
            if (u == null) throw new Fail("该手机号未注册");
            takeSms(db, phone, r.param("code"));
            if (String.valueOf(r.param("Password")).length() < 6) throw new Fail("密码至少6位");
            u.addProperty("password", r.param("Password"));
            return obj("exceptioninfo", "修改成功");
        }, "User/FindPassword");

        on(routes, (r, db) -> pick(user(db, r, "id"), "nick", "userId=code", "photo", "bankaccountid", "realname",
                "phone", "level"), "User/GetUser");
        on(routes, (r, db) -> pick(user(db, r, "id"), "username=phone", "icon", "bankaccountid", "paypwd", "phone",
                "bankname", "bankaccountname", "nick"), "Shop/GetUser");
        on(routes, (r, db) -> pick(user(db, r, "id"), "level"), "User/GetUserLevel");
        on(routes, (r, db) -> {
            JsonObject u = user(db, r, "Id", "id");
            set(u, r, "nick=Nick", "realname=RealName", "bankaccountname=BankAccountName",
                    "bankaccountid=BankAccountId");
            return obj("desc", "保存成功");
        }, "User/PostUserInfo");
        on(routes, (r, db) -> {
            JsonObject u = r.param("userid") != null ? user(db, r, "userid") : db.find("users", "phone", r.param("username"));
            if (u == null) throw new Fail("用户不存在");
            String phone = r.param("phone");
            JsonObject other = phone == null || phone.isEmpty() ? null : db.find("users", "phone", phone);
            if (other != null && other != u) throw new Fail("该手机号已被使用");
            set(u, r, "bankaccountname", "bankname", "bankaccountid", "paypwd", "phone");
            return obj("desc", "保存成功");
        }, "Shop/PostUserInfo");
        on(routes, (r, db) -> head(r, db, "photo"), "User/PostUserHead");
        on(routes, (r, db) -> head(r, db, "icon"), "Shop/PostShopHead");

        ApiServer.handleRaw("/images/", AccountApi::file);
        ApiServer.handleRaw("/files/", AccountApi::file);
        ApiServer.handleRaw("/pages/", AccountApi::file);
    }

    static String setting(Db db, String key) {
        JsonObject s = db.table("settings").isEmpty() ? null : db.table("settings").get(0);
        String v = Db.str(s, key);
        return v == null ? "" : v;
    }

    /** An absolute URL on this server for a path starting with "/". */
    static String url(String path) {
        return ApiServer.start().baseUrl() + path;
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    /** Copies the present, non-empty parameters into the row ("member=Param" renames). */
    static void set(JsonObject row, Req r, String... keys) {
        for (String k : keys) {
            int eq = k.indexOf('=');
            String v = r.param(eq < 0 ? k : k.substring(eq + 1));
            if (v != null && !v.isEmpty()) row.addProperty(eq < 0 ? k : k.substring(0, eq), v);
        }
    }

    /** Checks the image code, keeps a new SMS code for the phone and prints it (type 1 register, 2 reset). */
    private static Object sms(Req r, Db db) {
        String phone = String.valueOf(r.param("phone")).trim(), check = db.checkCodes.get(phone);
        if (check == null || !check.equalsIgnoreCase(String.valueOf(r.param("checkcode")).trim())) {
            throw new Fail("图形校验码错误");
        }
        boolean known = db.find("users", "phone", phone) != null;
        if ("1".equals(r.param("type")) && known) throw new Fail("该手机号已注册");
        if ("2".equals(r.param("type")) && !known) throw new Fail("该手机号未注册");
        String code = digits(6);
        db.smsCodes.put(phone, code);
        // Unlike a real SMS gateway, which sends the code to the phone as a text message, this
        // only prints the code to the server's standard output, although the reply says it was
        // sent.
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return obj("exceptioninfo", "验证码已发送");
    }

    private static void takeSms(Db db, String phone, String code) {
        String kept = phone == null ? null : db.smsCodes.get(phone);
        if (kept == null || !kept.equals(code)) throw new Fail("短信验证码错误");
        db.smsCodes.remove(phone);
    }

    private static Object registerUser(Req r, Db db) {
        String phone = r.param("uname"), ticket = r.param("ticket"), invite = r.param("invitecode");
        if (ticket == null || !db.tickets.containsKey(ticket)) throw new Fail("ticket无效,请重新打开注册页");
        if (phone == null || db.find("users", "phone", phone) != null) throw new Fail("该手机号已注册");
        takeSms(db, phone, r.param("code"));
        JsonObject parent = db.find("users", "code", invite);
        if (parent == null) parent = db.find("users", "id", invite);
        if (parent == null) throw new Fail("推荐人不存在");
        int id = db.nextId("users");
        boolean shop = "0".equals(r.param("utype"));
        JsonObject u = obj("phone", phone, "password", r.param("upassword"), "ret", shop ? "1" : "0",
                "shopid", "0", "status", "正常", "isVip", "false", "isOfflineShop", "false", "nick", "", "realname", "",
                "photo", "", "icon", "", "code", "zh" + id, "parentid", Db.str(parent, "id"), "regionid",
                r.param("regionid"), "bankname", "", "bankaccountname", "", "bankaccountid", "", "paypwd", "",
                "level", "", "createtime", now());
        u.addProperty("id", id);
        u.addProperty("balance", 0);
        u.addProperty("coins", 0);
        u.addProperty("consumermoney", 0);
        if (shop) {
            JsonObject s = db.insert("shops", obj("userid", id, "shopname", "", "shopaddr", "", "applystatus", "0",
                    "createtime", now()));
            u.addProperty("shopid", Db.str(s, "id"));
        }
        db.insert("users", u);
        return obj("exceptioninfo", "注册成功");
    }

    /** Stores a Base64 JPEG head image as a served file and points the user's member at it. */
    private static Object head(Req r, Db db, String member) {
        JsonObject u = user(db, r, "Id", "id");
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(String.valueOf(r.param("Image")));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式错误");
        }
        if (img.length == 0) throw new Fail("图片为空");
        String path = "images/head/" + member + Db.str(u, "id") + "_" + System.currentTimeMillis() + ".jpg";
        db.files.put(path, img);
        u.addProperty(member, path);
        JsonObject shop = "icon".equals(member) ? db.find("shops", "userid", Db.str(u, "id")) : null;
        if (shop != null) shop.addProperty("shoplogo", path);
        return obj("data", path);
    }

    /** /images/, /files/, /pages/: uploaded files, then class-path files, then update packages and pages. */
    private static void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Db db = ApiServer.start().db();
        byte[] b = db.files.get(path);
        if (b == null) {
            try (InputStream in = AccountApi.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) b = in.readAllBytes();
            }
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                : "application/vnd.android.package-archive";
        // When no uploaded or class-path file matches, any files/zhonghou_<digits>.apk path is
        // answered with a short UTF-8 text body, not an installable Android package. It is still
        // served with the package MIME type chosen above.
        if (b == null && path.matches("files/zhonghou_\\d+\\.apk")) {
            b = ("stand-in update package " + path).getBytes(StandardCharsets.UTF_8);
        }
        if (b == null && path.startsWith("pages/")) {
            JsonObject page;
            synchronized (db) {
                page = db.find("pages", "path", "/" + path);
            }
            if (page != null) {
                b = ("<html><head><meta charset=\"utf-8\"><title>" + Db.str(page, "title") + "</title></head><body>"
                        + Db.str(page, "html") + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        }
        if (b == null) ApiServer.send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
        else ApiServer.send(ex, HttpURLConnection.HTTP_OK, type, b);
    }
}
