// Stand-in for the app's backend: the endpoints of the home feed and articles, each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
// Tables: ads (banner slides, by type), news (by newsItem), articles (users' articles: verify 0 not yet
// reviewed, 1 passed, 2 refused; pictures a list of URLs), articleBrowses, newsBrowses, articleCollections,
// pointHistory (each change of a user's point, in the shape of the app's points-history rows).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

final class FeedEndpoints {
    private FeedEndpoints() {}

    static void register(StubServer s) {
        // banner slides of one kind (0 the home feed), newest first
        s.route(USERS, "ad/getAdPage", r -> ok("page", s.page(newestFirst(s.where("ads", "type", r.num("type"))), r)));

        // ---- news: the 变购学院 list and its web page
        s.route(USERS, "news/getNewsPageList", r -> {
            String search = r.str("search", "").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : s.where("news", "newsItem", r.num("newsItem")))
                if (str(n, "title").contains(search)) rows.add(newsView(n));
            boolean asc = "true".equalsIgnoreCase(r.str("asc", "false"));
            rows.sort(asc ? BY_TIME : BY_TIME.reversed());
            return ok("page", s.page(rows, r));
        });
        s.route(USERS, "news/addNewsBrowse", r -> {
            JsonObject n = s.find("news", "id", r.num("newsId"));
            if (n == null || s.find("users", "id", r.num("userId")) == null) return fail("新闻或用户不存在");
            n.addProperty("view", num(n, "view") + 1);
            s.insert("newsBrowses", obj("userId", r.num("userId"), "newsId", num(n, "id"), "createTime", now()));
            return ok("value", true);
        });

        // ---- users' articles: the front page (reviewed ones), one user's own, one article
        s.route(USERS, "userArticle/showFrontPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : newestFirst(s.where("articles", "verify", 1)))
                if (!deleted(a)) rows.add(articleView(s, a));
            return ok("page", s.page(rows, r));
        });
        // "id" is the author whose articles are listed
        s.route(USERS, "userArticle/getUserArticlePage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.where("articles", "userId", r.num("id"))) if (!deleted(a)) rows.add(articleView(s, a));
            rows.sort("true".equalsIgnoreCase(r.str("asc", "false")) ? BY_TIME : BY_TIME.reversed());
            return ok("page", s.page(rows, r));
        });
        s.route(USERS, "userArticle/getOneArticleDetail", r -> {
            JsonObject a = article(s, r);
            if (a == null) return fail("文章不存在");
            JsonObject v = articleView(s, a);
            v.addProperty("picture", v.getAsJsonArray("pictures").size() > 0 ? str(v.getAsJsonArray("pictures").get(0).getAsJsonObject(), "url") : "");
            return ok("value", obj("id", num(a, "id"), "userArticle", v, "is_collected", collection(s, r) != null,
                    "head", str(a, "head"), "content", str(a, "content")));
        });
        s.route(USERS, "userArticle/fixNewsProperty", r -> {
            JsonObject a = article(s, r);
            if (a == null || s.find("users", "id", r.num("userId")) == null) return fail("文章或用户不存在");
            a.addProperty("views", num(a, "views") + 1);
            s.insert("articleBrowses", obj("userId", r.num("userId"), "articleId", num(a, "id"), "createTime", now()));
            return ok();
        });
        s.route(USERS, "userArticle/collectArticle", r -> {
            if (article(s, r) == null || s.find("users", "id", r.num("userId")) == null) return fail("文章或用户不存在");
            if (collection(s, r) != null) return fail("已经收藏过了");
            s.insert("articleCollections", obj("userId", r.num("userId"), "articleId", r.num("articleId"), "createTime", now()));
            return ok();
        });
        s.route(USERS, "userArticle/cancelCollect", r -> {
            JsonObject c = collection(s, r);
            if (c == null) return fail("没有收藏该文章");
            s.table("articleCollections").remove(c);
            return ok();
        });
        // a reviewed article earns its reader points once
        s.route(USERS, "userArticle/addPointByWatchingArticle", r -> {
            JsonObject a = article(s, r), u = s.find("users", "id", r.num("userId"));
            if (a == null || u == null || num(a, "verify") != 1) return fail("文章或用户不存在");
            for (JsonObject h : s.where("pointHistory", "userId", num(u, "id")))
                if (is(h, "type", "readArticle") && is(h, "articleId", num(a, "id"))) return fail("该文章已经获得过积分");
            int points = s.settings().has("readArticlePoint") ? s.settings().get("readArticlePoint").getAsInt() : 2;
            addPoints(s, u, points, "readArticle", "阅读文章《" + str(a, "head") + "》").addProperty("articleId", num(a, "id"));
            return ok("value", num(u, "point"));
        });
        s.route(USERS, "userArticle/deleteOneArticle", r -> {
            JsonObject a = article(s, r);
            if (a == null || num(a, "userId") != r.num("userId")) return fail("只能删除自己的文章");
            a.addProperty("deleted", true);
            return ok();
        });
        // a new article waits for review (verify 0); each file part is one picture
        s.route(USERS, "userArticle/addOneArticle", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            String head = r.str("head", "").trim(), content = r.str("content", "").trim();
            if (u == null) return fail("用户不存在");
            if (head.isEmpty() || content.isEmpty()) return fail("文章标题和内容均不能为空");
            JsonArray pictures = new JsonArray();
            for (Upload f : r.files) pictures.add(str(s.saveFile(f), "url"));
            s.insert("articles", obj("userId", num(u, "id"), "head", head, "content", content, "verify", 0, "views", 0,
                    "pictures", pictures, "deleted", false, "createTime", now()));
            return ok();
        });

        // the server side of WeChat's text check: errcode 87014 when a word of settings.sensitiveWords occurs
        s.route(USERS, "weixin/msgSecCheck", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            String content = r.str("content");
            if (s.settings().has("sensitiveWords"))
                for (JsonElement w : s.settings().getAsJsonArray("sensitiveWords"))
                    if (content.contains(w.getAsString())) return ok("value", "{\"errcode\":87014,\"errmsg\":\"risky content\"}");
            return ok("value", "{\"errcode\":0,\"errmsg\":\"ok\"}");
        });
    }

    static final Comparator<JsonObject> BY_TIME = Comparator.comparingLong(o -> o.get("createTime").getAsLong());

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(BY_TIME.reversed());
        return rows;
    }

    static boolean deleted(JsonObject a) { return a.has("deleted") && a.get("deleted").getAsBoolean(); }

    static JsonObject article(StubServer s, Request r) {
        JsonObject a = s.find("articles", "id", r.num("articleId"));
        return a == null || deleted(a) ? null : a;
    }

    static JsonObject collection(StubServer s, Request r) {
        for (JsonObject c : s.where("articleCollections", "userId", r.num("userId")))
            if (is(c, "articleId", r.num("articleId"))) return c;
        return null;
    }

    /** Adds points to a user and records the change in pointHistory (its row is returned). */
    static JsonObject addPoints(StubServer s, JsonObject u, int points, String type, String description) {
        u.addProperty("point", num(u, "point") + points);
        long t = now();
        return s.insert("pointHistory", obj("userId", num(u, "id"), "user_id", num(u, "id"), "point", points, "type", type,
                "description", description, "createTime", t, "create_time", t));
    }

    /** A picture as the app's picture classes read it (both spellings of the time and deleted fields). */
    static JsonObject picture(int id, String url, JsonElement time) {
        return obj("id", id, "url", url, "createTime", time, "create_time", time, "type", "image", "deleted", false, "is_deleted", false);
    }

    /** An article with its author and its pictures, as the app's article classes read it. */
    static JsonObject articleView(StubServer s, JsonObject a) {
        JsonObject v = a.deepCopy();
        JsonObject author = s.find("users", "id", num(a, "userId"));
        v.add("user", author == null ? null : Endpoints.userView(author));
        v.addProperty("isDeleted", deleted(a));
        v.addProperty("deleted", deleted(a));
        JsonArray pictures = new JsonArray();
        JsonArray urls = a.has("pictures") ? a.getAsJsonArray("pictures") : new JsonArray();
        for (int i = 0; i < urls.size(); i++) {
            int id = num(a, "id") * 100 + i;
            JsonObject p = picture(id, urls.get(i).getAsString(), a.get("createTime"));
            pictures.add(obj("id", id, "article_id", num(a, "id"), "url", urls.get(i).getAsString(), "picture", p,
                    "picture_thumb", p.deepCopy(), "create_time", a.get("createTime")));
        }
        v.add("pictures", pictures);
        return v;
    }

    static JsonObject newsView(JsonObject n) {
        JsonObject v = n.deepCopy();
        JsonObject p = picture(num(n, "id"), str(n, "picture"), n.get("createTime"));
        v.add("picture", p);
        v.add("pictureThumb", p.deepCopy());
        return v;
    }
}
