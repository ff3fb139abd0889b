// Stand-in for the app's backend: the endpoints of the user's own store, each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
// Records: stores (the owner's store: sign, portrait, address), userVerifies (applications to open a
// store), storeSells (products the store sells: store, product, num, sell, status 1 on sale / 0 off),
// storeProducts (credit products taken into the store), sells (what the store sold: store, product,
// quantity, income, createTime), posts (the store's circle: user, store, content, files, praises,
// comments), products. The area tree (getAllAreaList) and configs are answered by IncomeEndpoints; the
// sell list, portrait and store figures by StoreEndpoints, which reads storeSells too.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.*;

final class MyStoreEndpoints {
    private MyStoreEndpoints() {}

    static void register(StubServer s) {
        // ---- apply to open a store (the SMS code comes from message/sendCode, Endpoints.java)
        // success means the name is taken by another user's store
        s.route(TRADE, "store/getStoreByStoreName", r -> {
            String name = r.str("storeName").trim();
            JsonObject st = s.find("stores", "name", name);
            return !name.isEmpty() && st != null && num(st, "userId") != r.num("userId") ? ok() : fail("店铺名可用");
        });
        // the stand-in has no reviewer: an application whose code and name pass is approved and opens the store (or names the own one)
        s.route(USERS, "user/user/addUserVerify", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            String phone = r.str("phone").trim(), name = r.str("name").trim(), storeName = r.str("storeName").trim();
            String region = r.str("region").trim(), invite = r.str("parentInviteCode", "").trim();
            if (name.isEmpty() || storeName.isEmpty() || region.isEmpty()) return fail("请填写完整的信息");
            List<JsonObject> sent = s.where("smsCodes", "phone", phone);
            JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            if (last == null || last.get("used").getAsBoolean() || !r.str("code").trim().equals(str(last, "code")))
                return fail("验证码错误");
            // an owner without an application applies for the own store: recorded, and no second store is made
            JsonObject mine = s.find("stores", "userId", num(u, "id")), other = s.find("stores", "name", storeName);
            if (mine != null && s.find("userVerifies", "userId", num(u, "id")) != null) return fail("您已经开过店了");
            if (other != null && other != mine) return fail("该店铺已被占用，请使用别的名字~");
            if (!invite.isEmpty() && inviter(s, invite) == null) return fail("邀请码不存在");
            last.addProperty("used", true);
            long t = now();
            JsonObject v = s.insert("userVerifies", obj("userId", num(u, "id"), "name", name, "phone", phone, "storeName", storeName,
                    "region", region, "reason", r.str("reason", ""), "parentInviteCode", invite, "address", "", "verify", "审核通过",
                    "createTime", t, "updateTime", t));
            if (mine != null) mine.addProperty("name", storeName);
            else s.insert("stores", obj("userId", num(u, "id"), "name", storeName, "description", "", "headUrl", s.getBaseUrl() + "files/store-default.png",
                    "sellTotal", "0", "storeGoodRatio", "100%", "storeGrade", "1", "status", 1,
                    "storeInviteCode", UUID.randomUUID().toString().substring(0, 6).toUpperCase(), "parentInviteCode", invite,
                    "region", region, "address", "", "createTime", t));
            return ok("value", verifyView(u, v));
        });
        // re-verification of an earlier application: only the user's own record changes, and the store's name with it
        s.route(USERS, "user/user/updateUserVerifyWithoutCode", r -> {
            JsonObject v = s.find("userVerifies", "id", r.num("id"));
            if (v == null || num(v, "userId") != r.num("userId")) return fail("申请记录不存在");
            String storeName = r.str("storeName").trim();
            JsonObject other = s.find("stores", "name", storeName), mine = s.find("stores", "userId", r.num("userId"));
            if (storeName.isEmpty() || other != null && other != mine) return fail("该店铺已被占用，请使用别的名字~");
            for (String k : new String[]{"region", "reason", "phone", "name", "unit", "address", "storeName"}) v.addProperty(k, r.str(k, "").trim());
            v.addProperty("areaCode", r.num("areaCode", 0));
            v.addProperty("updateTime", now());
            if (mine != null) mine.addProperty("name", storeName);
            return ok("value", v);
        });

        // ---- the store's location
        s.route(TRADE, "store/addStoreLocation", r -> {
            JsonObject st = s.find("stores", "userId", r.num("userId"));
            if (st == null) return fail("该用户尚未开店");
            String area = r.str("storeArea").trim();
            if (area.isEmpty()) return fail("地址不能为空");
            st.addProperty("address", area);
            st.addProperty("areaCode", r.num("storeAreaCode"));
            return ok();
        });

        // ---- products on sale / off sale, and the store's figures
        s.route(TRADE, "store/updateStoreSellStatus", r -> {
            JsonObject st = s.find("stores", "userId", r.num("user"));
            JsonObject row = null;
            if (st != null) for (JsonObject x : s.where("storeSells", "store", num(st, "id"))) if (num(x, "product") == r.num("product")) row = x;
            // or the store's sell in table products (StoreEndpoints), which names its product inside
            if (st != null && row == null) row = CartEndpoints.sell(s, num(st, "id"), r.num("product"));
            int status = r.num("status");
            if (row == null) return fail("本店没有该商品");
            if (status != 0 && status != 1) return fail("状态不正确");
            row.addProperty("status", status);
            return ok("value", status);
        });
        s.route(TRADE, "statics/getCreditProductStatics", r -> {
            JsonObject st = s.find("stores", "userId", r.num("userId"));
            if (st == null) return fail("该用户尚未开店");
            int credit = 0, sold = 0;
            for (JsonObject p : s.where("storeProducts", "store", num(st, "id"))) credit += num(p, "num");
            for (JsonObject x : s.where("storeSells", "store", num(st, "id"))) sold += num(x, "sell");
            for (JsonObject x : StoreEndpoints.sells(s)) if (num(x, "storeId") == num(st, "id")) sold += num(x, "sell");
            return ok("value", obj("totalCredit", credit, "totalHaveBatched", sold, "totalBatching", credit - sold));
        });
        // income: what the store sold; expense: the credit products it took in, at the product's price
        s.route(TRADE, "statics/getIncomeAndExpense", r -> {
            JsonObject st = s.find("stores", "userId", r.num("userId"));
            if (st == null) return fail("该用户尚未开店");
            double income = 0, expense = 0;
            JsonArray incomes = new JsonArray(), expenses = new JsonArray();
            for (JsonObject x : s.where("sells", "store", num(st, "id"))) {
                income += x.get("income").getAsDouble();
                incomes.add(detail(s, st, x, num(x, "quantity"), x.get("income").getAsDouble()));
            }
            for (JsonObject p : s.where("storeProducts", "store", num(st, "id"))) {
                JsonObject product = s.find("products", "id", num(p, "product"));
                double money = product == null || !product.has("money") ? 0 : product.get("money").getAsDouble() * num(p, "num");
                expense += money;
                expenses.add(detail(s, st, p, num(p, "num"), money));
            }
            return ok("value", obj("userId", r.num("userId"), "income", income, "expense", expense, "incomeDetail", incomes, "expenseDetail", expenses));
        });

        // ---- credit products taken into the store (the app's path ends in a space: the server trims it)
        s.route(TRADE, "store/getStoreProductPageByUser", r -> {
            JsonObject st = s.find("stores", "userId", r.num("user"));
            if (st == null) return fail("该用户尚未开店");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.where("storeProducts", "store", num(st, "id"))) {
                JsonObject v = p.deepCopy();
                v.add("store", storeBrief(s, st));
                v.add("product", s.find("products", "id", num(p, "product")));
                rows.add(v);
            }
            return ok("page", s.page(rows, sorted(r)));
        });

        // ---- portrait and signature
        s.route(USERS, "file/redirect/trade/storeShow/updateStorePortrait", r -> {
            JsonObject st = s.find("stores", "id", r.num("storeId"));
            if (st == null || num(st, "userId") != r.num("userId")) return fail("店铺不存在");
            if (r.files.isEmpty()) return fail("没有上传图片");
            JsonObject f = s.saveFile(r.files.get(0));
            st.add("portrait", obj("id", num(f, "id"), "url", str(f, "url"), "type", "portrait", "createTime", f.get("createTime"), "deleted", false));
            st.addProperty("headUrl", str(f, "url"));
            return ok("value", obj("id", num(f, "id"), "store", storeInfo(s, st), "portrait", str(f, "url"), "portraitThumb", str(f, "url"),
                    "createTime", f.get("createTime"), "deleted", false));
        });
        s.route(TRADE, "storeShow/updateStoreSign", r -> {
            JsonObject st = s.find("stores", "userId", r.num("userId"));
            if (st == null) return fail("该用户尚未开店");
            String sign = r.str("sign").trim();
            if (sign.isEmpty()) return fail("签名不能为空");
            st.addProperty("sign", sign);
            return ok("value", storeInfo(s, st));
        });

        // ---- the store's circle posts; the text goes first, its pictures then carry its id
        s.route(TRADE, "wxpost/addPost", r -> {
            JsonObject st = s.find("stores", "id", r.num("store"));
            if (st == null || num(st, "userId") != r.num("userId")) return fail("只能在自己的店铺发表");
            String content = r.str("content").trim();
            if (content.isEmpty()) return fail("输入内容不能为空");
            JsonObject p = s.insert("posts", obj("user", r.num("userId"), "store", num(st, "id"), "content", content, "create_time", now(),
                    "files", new JsonArray(), "praises", new JsonArray(), "comments", new JsonArray()));
            return ok("value", num(p, "id"));
        });
        s.route(USERS, "file/redirect/trade/wxpost/addPost", r -> {
            JsonObject p = s.find("posts", "id", r.num("postId"));
            if (p == null || num(p, "user") != r.num("userId") || num(p, "store") != r.num("store")) return fail("帖子不存在");
            if (r.files.isEmpty()) return fail("没有上传图片");
            for (StubServer.Upload u : r.files) {
                JsonObject f = s.saveFile(u);
                JsonObject pic = obj("id", num(f, "id"), "url", str(f, "url"), "create_time", f.get("createTime"), "createTime", f.get("createTime"),
                        "is_deleted", false, "deleted", false, "type", "image");
                p.getAsJsonArray("files").add(obj("id", num(f, "id"), "picture", pic, "pictureThumb", pic, "create_time", f.get("createTime")));
            }
            return ok();
        });
        // userId is the store owner; praise_user the one looking, whose likes show as ifPraise
        s.route(TRADE, "wxpost/getPostPage", r -> {
            String search = r.str("search", "").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.where("posts", "store", r.num("storeId")))
                if (str(p, "content").contains(search)) rows.add(postView(s, p, r.num("praise_user", 0)));
            return ok("page", s.page(rows, sorted(r)));
        });
        s.route(TRADE, "wxpost/getPost", r -> {
            JsonObject p = s.find("posts", "id", r.num("id"));
            return p == null ? fail("帖子不存在") : ok("value", postView(s, p, r.num("viewUser", 0)));
        });
        // a second like by the same user takes it back
        s.route(TRADE, "wxpost/addPostPraise", r -> {
            JsonObject p = s.find("posts", "id", r.num("post_id"));
            if (p == null) return fail("帖子不存在");
            if (s.find("users", "id", r.num("praise_user")) == null) return fail("用户不存在");
            JsonArray praises = p.getAsJsonArray("praises");
            JsonElement me = json(r.num("praise_user"));
            if (!praises.remove(me)) praises.add(me);
            return ok("value", praises.size());
        });
        s.route(TRADE, "wxpost/addPostComment", r -> {
            JsonObject p = s.find("posts", "id", r.num("post_id"));
            if (p == null) return fail("帖子不存在");
            if (s.find("users", "id", r.num("comment_user")) == null) return fail("用户不存在");
            String content = r.str("content").trim();
            if (content.isEmpty()) return fail("评论内容不能为空");
            int id = 1;
            for (JsonElement c : p.getAsJsonArray("comments")) id = Math.max(id, c.getAsJsonObject().get("id").getAsInt() + 1);
            p.getAsJsonArray("comments").add(obj("id", id, "post_id", num(p, "id"), "comment_user", r.num("comment_user"),
                    "target_user", r.num("target_user", 0), "content", content, "create_time", now()));
            return ok("value", id);
        });
        s.route(TRADE, "wxpost/deletePost", r -> {
            JsonObject p = s.find("posts", "id", r.num("id"));
            if (p == null) return fail("帖子不存在");
            if (num(p, "user") != r.num("userId")) return fail("只能删除自己的帖子");
            s.table("posts").remove(p);
            return ok();
        });

        // ---- sales by product between two dates (yyyy-MM-dd, both days included)
        s.route(TRADE, "statics/getSellListByProduct", r -> {
            JsonObject st = s.find("stores", "userId", r.num("userId"));
            if (st == null) return fail("该用户尚未开店");
            String from = r.str("startTime").trim(), to = r.str("endTime").trim();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Map<Integer, JsonObject> byProduct = new LinkedHashMap<>();
            for (JsonObject x : s.where("sells", "store", num(st, "id"))) {
                String d = day.format(new Date(x.get("createTime").getAsLong()));
                if (d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
                JsonObject row = byProduct.computeIfAbsent(num(x, "product"), k -> obj("productDetail", OrderEndpoints.productView(s, k),
                        "quantity", 0, "income", 0.0, "createTime", 0));
                row.addProperty("quantity", num(row, "quantity") + num(x, "quantity"));
                row.addProperty("income", row.get("income").getAsDouble() + x.get("income").getAsDouble());
                row.addProperty("createTime", Math.max(row.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            }
            return ok("page", s.page(new ArrayList<>(byProduct.values()), sorted(r)));
        });
    }

    // ---- views

    /** The store with the invite code given, in any case (the app sends it lower-cased). */
    static JsonObject inviter(StubServer s, String code) {
        for (JsonObject st : s.table("stores")) if (code.equalsIgnoreCase(String.valueOf(str(st, "storeInviteCode")))) return st;
        return null;
    }

    static JsonObject verifyView(JsonObject u, JsonObject v) {
        JsonObject o = v.deepCopy();
        o.add("user", Endpoints.userView(u));
        return o;
    }

    /** The store as the app's StoreInfo reads it (status a flag, grade a number). */
    static JsonObject storeInfo(StubServer s, JsonObject st) {
        JsonObject owner = s.find("users", "id", num(st, "userId"));
        return obj("id", num(st, "id"), "name", str(st, "name"), "description", str(st, "description"), "createTime", st.get("createTime"),
                "deleted", false, "grade", str(st, "storeGrade") == null ? 0 : Integer.parseInt(str(st, "storeGrade")), "status", num(st, "status") == 1,
                "sign", str(st, "sign"), "storeHash", "", "storeInviteCode", str(st, "storeInviteCode"), "parentInviteCode", str(st, "parentInviteCode"),
                "user", owner == null ? null : Endpoints.userView(owner));
    }

    /** The store as the app's Store reads it (sales and good ratio as numbers). */
    static JsonObject storeBrief(StubServer s, JsonObject st) {
        JsonObject owner = s.find("users", "id", num(st, "userId"));
        String ratio = str(st, "storeGoodRatio") == null ? "0" : str(st, "storeGoodRatio").replace("%", "");
        return obj("id", num(st, "id"), "name", str(st, "name"), "headUrl", str(st, "headUrl"), "sign", str(st, "sign"),
                "sellTotal", str(st, "sellTotal") == null ? 0 : Integer.parseInt(str(st, "sellTotal")), "storeGoodRatio", Double.parseDouble(ratio),
                "user", owner == null ? null : Endpoints.userView(owner));
    }

    /** A product the store sells, with the product, the store and the figures of that product in all stores. */
    static JsonObject sellView(StubServer s, JsonObject st, JsonObject row) {
        JsonObject v = row.deepCopy();
        int numTotal = 0, sellTotal = 0;
        for (JsonObject x : s.where("storeSells", "product", num(row, "product"))) { numTotal += num(x, "num"); sellTotal += num(x, "sell"); }
        v.add("product", s.find("products", "id", num(row, "product")));
        v.add("store", storeBrief(s, st));
        v.addProperty("numTotal", numTotal);
        v.addProperty("sellTotal", sellTotal);
        v.addProperty("numRestTotal", numTotal - sellTotal);
        return v;
    }

    static JsonObject detail(StubServer s, JsonObject st, JsonObject x, int quantity, double money) {
        return obj("id", num(x, "id"), "productId", num(x, "product"), "productDetail", OrderEndpoints.productView(s, num(x, "product")),
                "quantity", quantity, "money", money, "total_money", money, "storeId", num(st, "id"), "userId", num(st, "userId"),
                "tradeId", 0, "create_time", x.get("createTime"), "pay_time", x.get("createTime"), "confirm_time", x.get("createTime"));
    }

    /** A post with its owner, pictures, likes (ifPraise for the viewer) and comments with their users. */
    static JsonObject postView(StubServer s, JsonObject p, int viewer) {
        JsonObject v = p.deepCopy();
        JsonObject owner = s.find("users", "id", num(p, "user"));
        v.add("user", owner == null ? null : Endpoints.userView(owner));
        JsonArray praises = p.getAsJsonArray("praises");
        v.remove("praises");
        v.addProperty("praiseCount", praises.size());
        v.addProperty("ifPraise", praises.contains(json(viewer)) ? 1 : 0);
        JsonArray comments = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject by = s.find("users", "id", num(c, "comment_user")), to = s.find("users", "id", num(c, "target_user"));
            c.add("comment_user", by == null ? null : Endpoints.userView(by));
            c.add("target_user", to == null ? null : Endpoints.userView(to));
            comments.add(c);
        }
        v.add("comments", comments);
        return v;
    }

    /** The request with its orderBy ("ss.create_time") named as the records name it (createTime, or create_time where that is kept). */
    static StubServer.Request sorted(StubServer.Request r) {
        StubServer.Request copy = new StubServer.Request(r.host, r.path);
        copy.fields.putAll(r.fields);
        String by = r.str("orderBy", "");
        by = by.substring(by.indexOf('.') + 1);
        if (by.equals("create_time") && !r.path.startsWith("wxpost/")) by = "createTime";
        copy.fields.put("orderBy", by);
        return copy;
    }
}
