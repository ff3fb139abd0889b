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
}
