// Stand-in for the app's backend: the endpoints of stores and products, each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
// Table "products" holds what a store sells, one row a sell (the app's SellPageList /
// ProductBorrowPageList shape: prices, stock, scores, the nested product) with the seller's storeId;
// the store itself is joined in when a reply needs it. Other tables: productTypes, announces, posts,
// storeBrowses, storeCollections, productBrowses, productCollections, userLocations, comments,
// productChains (the batches recorded for a product) and blockTrades (its trades on the chain); an experience
// product's chain and comments are read from the redeemed orders (experiences, experienceOrders) and comments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

final class StoreEndpoints {
    /** The store the app falls back to for users without one. */
    static final int PLATFORM_STORE = 13;

    private StoreEndpoints() {}

    static void register(StubServer s) {
        // ---- the store directory: the asking user's own store first, then the others
        s.route(TRADE, "store/getStoreWithProductsList", r -> {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject st : search(s.where("stores", "userId", r.num("userId")), r)) own.add(storeWithSells(s, st));
            return ok("IfHaveOwn", !own.isEmpty(), "page", s.page(sorted(own, r), r));
        });
        s.route(TRADE, "store/getStoreWithProductsNotMe", r -> {
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject st : search(s.table("stores"), r))
                if (num(st, "userId") != r.num("userId")) others.add(storeWithSells(s, st));
            return ok("IfHaveOwn", s.find("stores", "userId", r.num("userId")) != null, "page", s.page(sorted(others, r), r));
        });
        // ---- products of all stores and of one store (the store's own tab, the detail)
        s.route(TRADE, "store/getAllStoreSellPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : search(sells(s), r)) rows.add(sellView(s, p));
            return ok("page", s.page(sorted(rows, r), r));
        });
        // no store sent: the store of the user looked at
        s.route(TRADE, "store/getStoreSellPageByUser", r -> {
            JsonObject st = r.num("store", 0) > 0 ? s.find("stores", "id", r.num("store")) : s.find("stores", "userId", r.num("user"));
            if (st == null) return fail("店铺不存在");
            boolean any = r.str("status", "").trim().isEmpty();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.where("products", "storeId", num(st, "id")))
                if (p.has("product") && (any || num(p, "status") == r.num("status"))) rows.add(sellView(s, p));
            // the products the owner put on sale (MyStoreEndpoints, table storeSells)
            for (JsonObject row : s.where("storeSells", "store", num(st, "id")))
                if (any || num(row, "status") == r.num("status")) rows.add(MyStoreEndpoints.sellView(s, st, row));
            return ok("page", s.page(sorted(rows, r), r));
        });
        s.route(TRADE, "productsells/getCurrentProductType", r -> ok("list", array(s.table("productTypes"))));
        // the platform's catalogue (the sells of its store 13) of a type; type 0: every type
        s.route(TRADE, "productsells/getProductByType", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.where("products", "storeId", PLATFORM_STORE))
                if (r.num("productType") == 0 || num(p, "productType") == r.num("productType")) rows.add(borrowView(s, p));
            return ok("page", s.page(rows, r));
        });

        // ---- the store front
        s.route(TRADE, "storeShow/getStorePortrait", r -> {
            JsonObject st = s.find("stores", "id", r.num("storeId"));
            if (st == null) return fail("店铺不存在");
            JsonObject info = storeInfo(s, st);
            JsonObject pic = st.has("portrait") ? st.getAsJsonObject("portrait") : str(st, "headUrl") == null ? null
                    : obj("id", num(st, "id"), "url", str(st, "headUrl"), "type", "portrait", "createTime", st.get("createTime"), "deleted", false);
            return ok("value", obj("store", info, "storePortrait", obj("id", pic == null ? num(st, "id") : num(pic, "id"), "createTime", st.get("createTime"), "deleted", false,
                    "portrait", pic, "portraitThumb", pic, "store", info, "user", info.get("user"))));
        });
        s.route(USERS, "announce/getAnnounceList", r -> ok("page", s.page(s.where("announces", "status", r.str("status", null)), r)));
        // the counts of the store of the user given (none: no store)
        s.route(TRADE, "statics/getStoreBrowseAndCollection", r -> {
            JsonObject st = s.find("stores", "userId", r.num("userId"));
            int id = st == null ? 0 : num(st, "id");
            return ok("value", obj("productBrowseTotal", countOfStore(s, "productBrowses", id), "productCollectTotal", countOfStore(s, "productCollections", id),
                    "storeBrowseAndCollection", obj("id", id, "totalBrowse", countOfStore(s, "storeBrowses", id),
                            "totalCollection", countOfStore(s, "storeCollections", id))));
        });
        s.route(TRADE, "statics/getStoreCollectStatus", r -> ok("value", collected(s, "storeCollections", r.num("userId"), "storeId", r.num("store")) != null));
        // type 0 follows, 1 stops following; value: the store's followers now
        s.route(TRADE, "statics/updateStoreCollection", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            if (s.find("stores", "id", r.num("store")) == null) return fail("店铺不存在");
            JsonObject row = collected(s, "storeCollections", r.num("userId"), "storeId", r.num("store"));
            if (r.num("type") == 0 && row == null)
                s.insert("storeCollections", obj("userId", r.num("userId"), "storeId", r.num("store"), "store", r.num("store"), "createTime", now(), "create_time", now()));
            else if (r.num("type") == 1 && row != null) s.table("storeCollections").remove(row);
            else if (r.num("type") != 0 && r.num("type") != 1) return fail("类型错误");
            return ok("value", countOfStore(s, "storeCollections", r.num("store")));
        });
        // every visit counts; the record names its store both ways its readers do (storeId, store)
        s.route(TRADE, "statics/addOneStoreBrowse", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            if (s.find("stores", "id", r.num("store")) == null) return fail("店铺不存在");
            long t = now();
            s.insert("storeBrowses", obj("userId", r.num("userId"), "storeId", r.num("store"), "store", r.num("store"), "createTime", t, "create_time", t));
            return ok("value", countOfStore(s, "storeBrowses", r.num("store")));
        });
        // a view of a product counts once per user, product and store; the latest view moves it up
        s.route(TRADE, "statics/updateProductBrowse", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            if (sellOf(s, r.num("store"), r.num("product")) == null) return fail("商品不存在");
            JsonObject seen = null;
            for (JsonObject b : s.where("productBrowses", "userId", r.num("userId")))
                if (num(b, "store") == r.num("store") && num(b, "product") == r.num("product")) seen = b;
            if (seen == null) seen = s.insert("productBrowses", obj("userId", r.num("userId"), "store", r.num("store"), "product", r.num("product"),
                    "storeId", r.num("store"), "productId", r.num("product"), "times", 0));
            seen.addProperty("times", num(seen, "times") + 1);
            seen.addProperty("create_time", now());
            seen.add("createTime", seen.get("create_time"));
            return ok("value", num(seen, "times"));
        });

        // ---- follow a product: type 0 follows, 1 stops following
        s.route(TRADE, "statics/getProductCollectStatus", r -> ok("value", followed(s, r) != null));
        s.route(TRADE, "statics/updateProductCollection", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            if (sellOf(s, r.num("store"), r.num("product")) == null) return fail("商品不存在");
            JsonObject row = followed(s, r);
            if (r.num("type") == 0 && row == null)
                s.insert("productCollections", obj("userId", r.num("userId"), "storeId", r.num("store"), "productId", r.num("product"),
                        "store", r.num("store"), "product", r.num("product"), "createTime", now(), "create_time", now()));
            else if (r.num("type") == 1 && row != null) s.table("productCollections").remove(row);
            else if (r.num("type") != 0 && r.num("type") != 1) return fail("类型错误");
            return ok("value", s.where("productCollections", "productId", r.num("product")).size());
        });

        // ---- purchase eligibility
        // the user's job: its ratio scales prices; no job is the plain ratio 1
        s.route(TRADE, "userModuleModify/getOneUserInfo", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            JsonObject m = s.find("userModules", "userId", num(u, "id"));
            if (m == null) return ok("value", obj("id", 0, "moduleId", 0, "moduleDescription", "普通用户", "createTime", u.get("createTime"), "ratio", 1.0));
            return ok("value", obj("id", num(m, "id"), "moduleId", num(m, "moduleId"), "moduleDescription", str(m, "moduleDescription"),
                    "createTime", m.get("createTime"), "ratio", m.get("ratio").getAsDouble()));
        });
        // no value: the user has registered no area
        s.route(TRADE, "userModuleModify/getAUserAllInformation", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            List<JsonObject> v = s.where("userLocations", "userId", r.num("userId"));
            return v.isEmpty() ? ok() : ok("value", v.get(v.size() - 1));
        });
        // a job package (moduleId > 0) is for the holders of that job, and is bought once
        s.route(TRADE, "trade/getBuyNumberGiftProduct", r -> {
            if (r.num("moduleId") <= 0) return ok();
            JsonObject m = s.find("userModules", "userId", r.num("userId"));
            if (m == null || num(m, "moduleId") != r.num("moduleId")) return fail("该商品仅限对应职位购买");
            for (JsonObject t : s.where("trades", "userId", r.num("userId")))
                if (num(t, "productId") == r.num("productId")) return fail("该商品限购一次");
            return ok();
        });

        // ---- comments and the chain
        s.route(TRADE, "comment/getShegouCommentPageList", r -> ok("page", s.page(newestFirst(s.where("comments", "productId", r.num("productId"))), r)));
        s.route(TRADE, "BlockChain/ProductQuery", r -> {
            JsonObject q;
            try { q = new JsonParser().parse(r.str("jsonString").replace(":create_time", ":'create_time'")).getAsJsonObject(); }
            catch (RuntimeException e) { return fail("查询格式错误"); }
            if (!q.has("productId")) return fail("查询格式错误");
            int size = q.has("size") ? q.get("size").getAsInt() : 15, current = q.has("current") ? q.get("current").getAsInt() : 1;
            return ok("page", s.page(newestFirst(s.where("productChains", "productId", q.get("productId").getAsInt())),
                    pageOf(current, size)));
        });
        s.route(TRADE, "trade/getShegouBlockTradePage", r -> ok("page", s.page(newestFirst(s.where("blockTrades", "productId", r.num("productId"))), r)));
        // an experience product's trade chain: the redeemed (paid) order lines of the product (PointsEndpoints, OrderEndpoints)
        s.route(TRADE, "BlockChain/getBlockExperiencePage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.where("experienceOrders", "productId", r.num("productId"))) {
                JsonObject e = s.find("experiences", "id", num(o, "experienceId"));
                if (e != null && e.has("payTime") && e.get("payTime").getAsLong() > 0) rows.add(OrderEndpoints.expLineView(s, o, e));
            }
            return ok("page", s.page(rows, r));
        });
        // an experience product's comments (recorded by OrderEndpoints.comment, kind "experience"), newest first, with their order line
        s.route(TRADE, "experienceComment/getExperienceCommentPageList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(s.where("comments", "productId", r.num("productId")))) {
                JsonObject e = "experience".equals(str(c, "kind")) ? s.find("experiences", "id", num(c, "tradeId")) : null;
                JsonObject o = e == null ? null : OrderEndpoints.expLine(s, e, num(c, "productId"));
                if (o == null) continue;
                JsonObject v = OrderEndpoints.commentView(s, c);
                if (str(c, "name") == null && v.get("user").isJsonObject()) v.add("name", v.getAsJsonObject("user").get("name"));
                String score = str(c, "score");
                if (score != null && score.matches("[012]")) v.addProperty("score", new String[] {"好评", "中评", "差评"}[Integer.parseInt(score)]);
                JsonArray files = c.has("files") ? c.getAsJsonArray("files") : new JsonArray();
                if (files.size() > 0) { v.add("picture", obj("id", num(c, "id"), "url", files.get(0))); v.add("pictureThumb", v.get("picture")); }
                v.add("experience", OrderEndpoints.tradeView(s, e));
                rows.add(obj("experienceOrder", OrderEndpoints.expLineView(s, o, e), "experienceComment", v));
            }
            r.fields.remove("orderBy");
            return ok("page", s.page(rows, r));
        });
    }

    // ---- views

    /** A store as the Store class reads it: numbers for the sales and the good rate (0..1). */
    static JsonObject storeBrief(StubServer s, JsonObject st) {
        JsonObject owner = s.find("users", "id", num(st, "userId"));
        String ratio = str(st, "storeGoodRatio") == null ? "0" : str(st, "storeGoodRatio");
        double good = ratio.endsWith("%") ? Double.parseDouble(ratio.substring(0, ratio.length() - 1)) / 100 : Double.parseDouble(ratio);
        return obj("id", num(st, "id"), "name", str(st, "name"), "user", owner == null ? null : Endpoints.userView(owner),
                "headUrl", str(st, "headUrl"), "sign", str(st, "sign"), "sellTotal", num(st, "sellTotal"), "storeGoodRatio", good,
                "storeGrade", num(st, "storeGrade"));
    }

    /** A store as StoreInfo reads it (grade a number, status and deleted flags). */
    static JsonObject storeInfo(StubServer s, JsonObject st) {
        JsonObject v = storeBrief(s, st);
        v.addProperty("grade", num(st, "storeGrade"));
        v.addProperty("status", num(st, "status") == 1);
        v.addProperty("deleted", false);
        v.add("createTime", st.get("createTime"));
        v.addProperty("description", str(st, "description"));
        v.addProperty("storeInviteCode", str(st, "storeInviteCode"));
        return v;
    }

    /** A row of the directory: the store and up to three of its sells. */
    static JsonObject storeWithSells(StubServer s, JsonObject st) {
        JsonArray sells = new JsonArray();
        for (JsonObject p : s.where("products", "storeId", num(st, "id"))) if (sells.size() < 3) sells.add(sellView(s, p));
        JsonObject row = obj("store", storeBrief(s, st), "storeSells", sells);
        // for sorting by the store's columns
        row.addProperty("grade", num(st, "storeGrade"));
        row.addProperty("sell_total", num(st, "sellTotal"));
        row.addProperty("max_good_ratio", row.getAsJsonObject("store").get("storeGoodRatio").getAsDouble());
        return row;
    }

    /** A sell as SellPageList reads it, with its store. */
    static JsonObject sellView(StubServer s, JsonObject p) {
        JsonObject v = p.deepCopy();
        JsonObject st = s.find("stores", "id", num(p, "storeId"));
        v.add("store", st == null ? null : storeBrief(s, st));
        int numTotal = 0, sellTotal = 0;
        for (JsonObject x : sells(s))
            if (num(x.getAsJsonObject("product"), "id") == num(p.getAsJsonObject("product"), "id")) { numTotal += num(x, "num"); sellTotal += num(x, "sell"); }
        v.addProperty("numTotal", numTotal);
        v.addProperty("sellTotal", sellTotal);
        v.addProperty("numRestTotal", numTotal - sellTotal);
        return v;
    }

    /** A sell as ProductBorrowPageList reads it: status a flag, the rest in stock. */
    static JsonObject borrowView(StubServer s, JsonObject p) {
        JsonObject v = sellView(s, p);
        v.addProperty("status", num(p, "status") == 1);
        v.addProperty("deleted", false);
        v.addProperty("numRest", num(p, "num") - num(p, "sell"));
        v.addProperty("storedId", num(p, "storeId"));
        v.remove("store");
        return v;
    }

    // ---- helpers

    /**
     * The one listing a store sells a product at, its price, stock and freight: the store's own sell (table products),
     * else its storeSells row, else the platform catalogue that every store front shows; null if none, or no such store.
     */
    static JsonObject sellOf(StubServer s, int storeId, int productId) {
        if (s.find("stores", "id", storeId) == null) return null;
        JsonObject own = CartEndpoints.sell(s, storeId, productId);
        if (own != null) return own;
        for (JsonObject x : s.where("storeSells", "store", storeId)) if (num(x, "product") == productId) return x;
        return CartEndpoints.sell(s, PLATFORM_STORE, productId);
    }

    /** The product of a listing: nested in a sell, named by its id in a storeSells row. */
    static JsonObject productOf(StubServer s, JsonObject listing) {
        return listing.get("product").isJsonObject() ? listing.getAsJsonObject("product") : OrderEndpoints.productView(s, num(listing, "product"));
    }

    /** The rows of "products" that are sells (a store's offer of a nested product), not plain catalogue products. */
    static List<JsonObject> sells(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.table("products")) if (p.has("product") && p.get("product").isJsonObject()) out.add(p);
        return out;
    }

    /** Rows of the table whose store is the one given, under either name the records use (storeId, store). */
    static int countOfStore(StubServer s, String table, int storeId) {
        int n = 0;
        for (JsonObject x : s.table(table)) if (num(x, x.has("storeId") ? "storeId" : "store") == storeId) n++;
        return n;
    }

    static JsonObject collected(StubServer s, String table, int userId, String field, int id) {
        // the follow records of the profile tests name the store and product without "Id"
        String other = field.replace("Id", "");
        for (JsonObject x : s.where(table, "userId", userId)) if (num(x, x.has(field) ? field : other) == id) return x;
        return null;
    }

    /** The request's user's follow of its product in its store. */
    static JsonObject followed(StubServer s, Request r) {
        for (JsonObject x : s.where("productCollections", "userId", r.num("userId")))
            if (num(x, x.has("productId") ? "productId" : "product") == r.num("product")
                    && num(x, x.has("storeId") ? "storeId" : "store") == r.num("store")) return x;
        return null;
    }

    /** Rows whose name (the store's, or the product's) holds the request's search text. */
    static List<JsonObject> search(List<JsonObject> rows, Request r) {
        String q = r.str("search", "").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            String name = row.has("product") ? str(row.getAsJsonObject("product"), "name") : str(row, "name");
            if (q.isEmpty() || (name != null && name.contains(q))) out.add(row);
        }
        return out;
    }

    /**
     * Sorts by the request's orderBy, columns named as the app sends them ("s.grade,s.sell_total",
     * "ss.create_time", "p.create_time"); the columns are matched in the row by their names, in
     * snake or camel case. s.page then sorts no more.
     */
    static List<JsonObject> sorted(List<JsonObject> rows, Request r) {
        String orderBy = r.str("orderBy", "");
        r.fields.remove("orderBy");
        if (orderBy.trim().isEmpty()) return rows;
        Comparator<JsonObject> c = null;
        for (String col : orderBy.split(",")) {
            String name = col.trim().replaceAll("^\\w+\\.", "");
            Comparator<JsonObject> by = Comparator.comparingDouble(row -> column(row, name));
            c = c == null ? by : c.thenComparing(by);
        }
        if (!"true".equalsIgnoreCase(r.str("asc", "true"))) c = c.reversed();
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(c);
        return out;
    }

    private static double column(JsonObject row, String name) {
        StringBuilder camel = new StringBuilder();
        for (String part : name.split("_")) camel.append(camel.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        for (String key : new String[] {name, camel.toString()}) {
            JsonElement e = row.get(key);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsDouble();
        }
        return 0;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingDouble((JsonObject row) -> column(row, "create_time")).reversed());
        return out;
    }

    /** A request of only a page, for s.page. */
    static Request pageOf(int current, int size) {
        Request q = new Request("", "");
        q.fields.put("current", String.valueOf(current));
        q.fields.put("size", String.valueOf(size));
        return q;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }

    /** The next block of the chain: after every trade and redeemed experience line recorded on it. */
    static int nextBlock(StubServer s) {
        int n = 0;
        for (JsonObject b : s.table("blockTrades")) n = Math.max(n, num(b, "block_num"));
        for (JsonObject o : s.table("experienceOrders")) n = Math.max(n, num(o, "blockNum"));
        return n + 1;
    }
}
