// Stand-in for the app's backend: the endpoints the app calls, each one handler written from the
// app's callers (presenters, Retrofit interfaces, response classes), answering from the request and
// the records. To add one: s.route(HOST, "path/of/endpoint", r -> reply) in register below.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import static stubserver.StubServer.*;

final class Endpoints {
    private static final Random RANDOM = new Random();
    static final String WX = "api.weixin.qq.com";

    private Endpoints() {}

    static void register(StubServer s) {
        // ---- start-up: version check (SplashActivityPresenter) and the main screen (MainActivityPresenter)
        s.route(USERS, "apk/getLatestApkVersion", r -> {
            List<JsonObject> v = s.table("apkVersions");
            if (v.isEmpty()) return fail("没有安装包版本");
            JsonObject last = v.get(v.size() - 1);
            return ok("value", str(last, "version"), "url", str(last, "url"));
        });
        s.route(TRADE, "activity/getAllActivity", r -> ok("page", s.page(s.where("activities", "status", r.str("status", null)), r)));
        s.route(TRADE, "activity/addActivityHeat", r -> {
            JsonObject a = s.find("activities", "id", r.num("activityId"));
            if (a == null) return fail("活动不存在");
            a.addProperty("heat", num(a, "heat") + 1);
            s.insert("activityHeats", obj("userId", r.num("userId"), "activityId", r.num("activityId"), "createTime", now()));
            return ok();
        });
        s.route(TRADE, "activity/getActivityHeat", r -> {
            JsonObject a = s.find("activities", "id", r.num("activityId"));
            return a == null ? fail("活动不存在") : ok("value", num(a, "heat"));
        });
        s.route(USERS, "user/user/getOneUser", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            return u == null ? fail("用户不存在") : ok("value", userView(u));
        });
        // the nickname dialog sends an empty app_open_id: only what is sent is changed
        s.route(USERS, "user/user/addAppOpenIdAndWxNameByUserId", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            String openId = r.str("app_open_id", "").trim(), wxName = r.str("wxName", "").trim();
            if (openId.isEmpty() && wxName.isEmpty()) return fail("没有要修改的内容");
            if (!openId.isEmpty()) u.addProperty("app_open_id", openId);
            if (!wxName.isEmpty()) u.addProperty("wx_name", wxName);
            return ok();
        });

        // ---- account: SMS code and phone login
        s.route(USERS, "message/sendCode", r -> {
            String phone = r.str("phone").trim();
            if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            s.insert("smsCodes", obj("phone", phone, "code", String.format("%06d", RANDOM.nextInt(1000000)),
                    "userId", r.num("userId", 0), "used", false, "createTime", now()));
            return ok();
        });
        // login accepts the last code sent to that phone, once; an unknown phone becomes a new user
        s.route(USERS, "user/login/loginUser", r -> {
            String phone = r.str("phone").trim();
            List<JsonObject> sent = s.where("smsCodes", "phone", phone);
            JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            if (last == null || last.get("used").getAsBoolean() || !r.str("code").trim().equals(str(last, "code")))
                return fail("账号或验证码错误");
            last.addProperty("used", true);
            JsonObject u = s.find("users", "phone", phone);
            if (u == null) u = newUser(s, phone);
            JsonObject login = s.insert("logins", obj("userId", num(u, "id"), "platform", r.str("platform", ""), "visitTime", now()));
            return ok("userId", num(u, "id"), "value", obj("id", num(login, "id"), "username", str(u, "username"), "type", "user",
                    "visitTime", login.get("visitTime"), "platform", str(login, "platform"), "user", userView(u)));
        });

        // ---- account: the backend calls of WeChat login; the WeChat app itself is absent
        s.route(USERS, "user/user/getUserByAppOpenId", r -> userReply(s.find("users", "app_open_id", nonEmpty(r.str("appOpenId")))));
        s.route(USERS, "user/user/getUserByUnionId", r -> userReply(s.find("users", "unionId", nonEmpty(r.str("unionId")))));
        s.route(USERS, "user/user/addOneAppUser", r -> {
            String openId = r.str("app_open_id").trim();
            if (openId.isEmpty() || s.find("users", "app_open_id", openId) != null) return fail("该微信用户已存在");
            JsonObject u = newUser(s, null);
            u.addProperty("app_open_id", openId);
            u.addProperty("wx_name", r.str("wxName", ""));
            u.addProperty("unionId", r.str("unionId", ""));
            u.addProperty("password", r.str("password", ""));
            return ok("value", userView(u));
        });
        s.route(USERS, "user/user/addAppOpenIdByUserId", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            u.addProperty("app_open_id", r.str("app_open_id"));
            return ok();
        });
        s.route(USERS, "user/user/updateUnionIdByAppOpenId", r -> {
            JsonObject u = s.find("users", "app_open_id", nonEmpty(r.str("appOpenId")));
            if (u == null) return fail("用户不存在");
            u.addProperty("unionId", r.str("unionId"));
            return ok();
        });

        // ---- WeChat's sign-in server (host api.weixin.qq.com, GET with query fields) for the WeChat log-in.
        // A WeChat account (table wxAccounts: openid, unionid, nickname, headimgurl) holds the code that the
        // WeChat app handed to the app; the code buys one access token, the token reads that account.
        s.route(WX, "sns/oauth2/access_token", r -> {
            // Only grant_type and a non-empty appid are checked here. The secret field that
            // WeChat's endpoint also requires is never read, and any appid passes, whereas WeChat
            // refuses an appid or secret that does not match a registered app.
            if (!"authorization_code".equals(r.str("grant_type", "")) || r.str("appid", "").isEmpty()) return wxError(40002, "invalid grant_type or appid");
            JsonObject a = s.find("wxAccounts", "code", nonEmpty(r.str("code", "")));
            if (a == null) return wxError(40029, "invalid code");
            // Removing the code lets each code buy one token, as at WeChat, where a second
            // exchange of the same code fails too. A code here lasts until it is used, though,
            // while WeChat's code also lapses five minutes after it is issued.
            a.remove("code");
            JsonObject t = s.insert("wxTokens", obj("access_token", UUID.randomUUID().toString(), "openid", str(a, "openid"), "createTime", now()));
            // The refresh_token is a fresh random string that is stored nowhere, so it can never
            // be matched later. At WeChat, the refresh token renews the access token.
            return obj("access_token", str(t, "access_token"), "expires_in", 7200, "refresh_token", UUID.randomUUID().toString(),
                    "openid", str(a, "openid"), "scope", "snsapi_userinfo", "unionid", str(a, "unionid"));
        });
        s.route(WX, "sns/userinfo", r -> {
            JsonObject t = s.find("wxTokens", "access_token", nonEmpty(r.str("access_token", "")));
            // Only the token's presence and its openid are checked. The stored createTime is never
            // compared, so a token here never expires, unlike WeChat, which refuses an access
            // token once the 7200 seconds given in expires_in have passed.
            if (t == null || !is(t, "openid", r.str("openid", ""))) return wxError(40001, "invalid credential, access_token is invalid");
            JsonObject a = s.find("wxAccounts", "openid", str(t, "openid"));
            return obj("openid", str(a, "openid"), "nickname", str(a, "nickname"), "sex", num(a, "sex"), "province", "", "city", "", "country", "",
                    "headimgurl", str(a, "headimgurl"), "privilege", new JsonArray(), "unionid", str(a, "unionid"));
        });

        // ---- account: avatar (nickname above), delete account
        s.route(USERS, "user/user/updateAvatar", r -> {
            JsonObject u = s.find("users", "id", r.num("id", r.num("userId")));
            if (u == null) return fail("用户不存在");
            if (r.files.isEmpty()) return fail("没有上传图片");
            JsonObject f = s.saveFile(r.files.get(0));
            JsonObject pic = obj("id", num(f, "id"), "url", str(f, "url"), "createTime", f.get("createTime"), "type", "avatar", "deleted", false);
            u.add("picture", pic);
            u.add("pictureThumb", pic.deepCopy());
            JsonObject store = s.find("stores", "userId", num(u, "id"));
            // the store as the portrait reply nests it (status and deleted as booleans, grade a number)
            JsonObject owned = store == null ? null : obj("id", num(store, "id"), "name", str(store, "name"), "user", userView(u),
                    "description", str(store, "description"), "status", num(store, "status") == 1, "grade", num(store, "storeGrade"),
                    "createTime", store.get("createTime"), "storeHash", "", "storeInviteCode", str(store, "storeInviteCode"),
                    "parentInviteCode", str(store, "parentInviteCode"), "deleted", false);
            return ok("value", obj("id", num(f, "id"), "store", owned, "portrait", str(f, "url"),
                    "portraitThumb", str(f, "url"), "createTime", f.get("createTime"), "deleted", false));
        });
        s.route(TRADE, "token/getAccessToken", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            return ok("value", str(s.insert("tokens", obj("userId", r.num("userId"), "token", UUID.randomUUID().toString(), "createTime", now())), "token"));
        });
        s.route(USERS, "user/user/removeOneUser", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            JsonObject t = s.find("tokens", "token", nonEmpty(r.str("accessToken")));
            if (u == null) return fail("用户不存在");
            if (t == null || num(t, "userId") != num(u, "id")) return fail("令牌无效");
            s.table("users").remove(u);
            s.table("tokens").removeAll(s.where("tokens", "userId", num(u, "id")));
            return ok();
        });

        // ---- the Mine tab (MineNewFragmentPresenter): "id" or "user" names the user looked at
        s.route(USERS, "userPoint/getPointByUserId", r -> {
            JsonObject u = s.find("users", "id", r.num("id"));
            return u == null ? fail("用户不存在") : ok("value", num(u, "point"));
        });
        s.route(TRADE, "userRole/getRoleByUserId", r -> {
            JsonObject u = s.find("users", "id", r.num("id"));
            JsonObject role = u == null ? null : s.find("roles", "id", num(u, "role"));
            return role == null ? fail("用户不存在") : ok("value", str(role, "name"));
        });
        // the app reads "series" as the text to show, whatever success says; the points show in the points history
        s.route(USERS, "userSign/sign", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            for (JsonObject row : s.where("signs", "userId", num(u, "id")))
                if (is(row, "date", r.str("date"))) { JsonObject f = fail("今天已经签到过了"); f.addProperty("series", "今天已经签到过了"); return f; }
            int points = s.settings().has("signPoint") ? s.settings().get("signPoint").getAsInt() : 5;
            FeedEndpoints.addPoints(s, u, points, "sign", "每日签到");
            s.insert("signs", obj("userId", num(u, "id"), "date", r.str("date"), "point", points, "createTime", now()));
            return ok("series", "签到成功，积分+" + points + "，已签到" + s.where("signs", "userId", num(u, "id")).size() + "天");
        });
        // order badges and counters, counted from the records (trade status 0 to pay, 1 to receive, 2 to comment)
        s.route(TRADE, "statics/getStoreHomeInfo", r -> {
            int id = r.num("userId");
            if (s.find("users", "id", id) == null) return fail("用户不存在");
            int[] byStatus = new int[3];
            for (JsonObject t : s.where("trades", "userId", id)) if (num(t, "status") >= 0 && num(t, "status") < 3) byStatus[num(t, "status")]++;
            return ok("value", obj("pendingPayNum", byStatus[0], "pendingReceiptNum", byStatus[1], "pendingCommentNum", byStatus[2],
                    "refundNum", s.where("refunds", "userId", id).size(), "productCollectionNum", s.where("productCollections", "userId", id).size(),
                    "storeCollectionNum", s.where("storeCollections", "userId", id).size(),
                    "newsCollectionNum", s.where("articleCollections", "userId", id).size(), "productBrowseNum", s.where("productBrowses", "userId", id).size()));
        });
        s.route(TRADE, "store/getStoreByUser", r -> {
            JsonObject st = s.find("stores", "userId", r.num("user"));
            return st == null ? fail("该用户尚未开店") : ok("value", storeView(s, st));
        });
        s.route(TRADE, "storeInvite/getStoreInviteCode", r -> {
            JsonObject st = s.find("stores", "id", r.num("storeId"));
            return st == null ? fail("店铺不存在") : ok("value", str(st, "storeInviteCode") == null ? "" : str(st, "storeInviteCode"));
        });
        // value -1: the user's store has no address yet (the app then asks for one)
        s.route(TRADE, "store/checkStoreLocation", r -> {
            JsonObject st = s.find("stores", "userId", r.num("userId"));
            if (st == null) { JsonObject f = fail("该用户尚未开店"); f.addProperty("value", 0); return f; }
            return ok("value", str(st, "address") == null || str(st, "address").isEmpty() ? -1 : 1);
        });
        // "user" is the name of the user's job, "value" the users one level below
        s.route(TRADE, "userModuleModify/findNextLevel", r -> {
            int id = r.num("userId");
            JsonObject m = s.find("userModules", "userId", id);
            if (m == null) { JsonObject f = fail("该用户暂无职位"); f.addProperty("createTime", 0); f.add("value", new JsonArray()); return f; }
            JsonArray lower = new JsonArray();
            for (JsonObject x : s.where("userModules", "upperUserId", id)) {
                JsonObject u = s.find("users", "id", num(x, "userId"));
                if (u != null) lower.add(obj("id", num(x, "id"), "userId", num(u, "id"), "area", x.get("area"), "userVo", userView(u),
                        "username", str(u, "username"), "moduleInfo", obj("id", num(x, "id"), "moduleId", num(x, "moduleId"),
                                "moduleDescription", x.get("moduleDescription"), "createTime", x.get("createTime"), "ratio", x.get("ratio"))));
            }
            return ok("user", str(m, "moduleDescription"), "createTime", m.get("createTime"), "value", lower);
        });
        // no value: the user has applied for no job
        s.route(TRADE, "userModuleModify/getUserJobVerifyInfo", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            List<JsonObject> v = s.where("jobVerifies", "userId", r.num("userId"));
            return v.isEmpty() ? ok() : ok("value", v.get(v.size() - 1));
        });
        s.route(USERS, "user/user/getUserVerifyPageListOwn", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            JsonObject page = s.page(s.where("userVerifies", "userId", num(u, "id")), r);
            JsonArray list = new JsonArray();
            for (int i = 0; i < page.getAsJsonArray("list").size(); i++) {
                JsonObject v = page.getAsJsonArray("list").get(i).getAsJsonObject().deepCopy();
                v.add("user", userView(u));
                list.add(v);
            }
            page.add("list", list);
            return ok("page", page);
        });
        s.route(TRADE, "appwxpay/getApplyPositionPayPath", r -> ok("value", s.settings().get("applyPositionPayPath")));
        s.route(TRADE, "getJobApplyGiftInfoByUserId", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : s.where("jobApplyGifts", "userId", r.num("userId"))) list.add(g);
            return ok("list", list);
        });
    }

    // ---- views and shared steps

    /** A user record as the app's user classes read it (their field names differ: both are given). */
    static JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        String[][] alias = {{"app_open_id", "appOpenId"}, {"openId", "open_id"}, {"createTime", "create_time"}, {"pictureThumb", "picture_thumb"}};
        for (String[] a : alias) if (u.has(a[0])) v.add(a[1], u.get(a[0]));
        return v;
    }

    /** A store record with its owner in place of userId. */
    static JsonObject storeView(StubServer s, JsonObject st) {
        JsonObject v = st.deepCopy();
        JsonObject owner = s.find("users", "id", num(st, "userId"));
        v.add("user", owner == null ? null : userView(owner));
        return v;
    }

    /** WeChat's failure shape. */
    static JsonObject wxError(int code, String message) { return obj("errcode", code, "errmsg", message); }

    static JsonObject userReply(JsonObject u) { return u == null ? fail("用户不存在") : ok("value", userView(u)); }

    /** An empty key matches no record. */
    static String nonEmpty(String v) { return v == null || v.trim().isEmpty() ? null : v.trim(); }

    /** A new account, with the default avatar (the app's user classes read picture.url). */
    static JsonObject newUser(StubServer s, String phone) {
        int id = s.nextId("users");
        long t = now();
        JsonObject pic = obj("id", 0, "url", s.getBaseUrl() + "files/avatar-default.png", "createTime", t, "type", "avatar", "deleted", false);
        return s.insert("users", obj("id", id, "phone", phone, "username", String.format("BGL%08d", id), "name", "", "point", 0, "role", 0,
                "app_open_id", "", "openId", "", "unionId", "", "status", true, "verify", false, "createTime", t,
                "picture", pic, "pictureThumb", pic.deepCopy()));
    }
}
