// Stand-in for the app's backend: the endpoints of credit products and promotions, each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
// Records: creditProducts (products a store owner may take on credit: product, num, numRest, sell, prices),
// creditGifts (per product and store grade "level": maxCollect, the most a store of that grade may hold on
// credit), storeGrades (grade -> max_num), storeProducts (what a store took on credit; MyStoreEndpoints lists
// them), activityProducts (flash-sale products of an activity: product, limit_num, limit_user_num, productRest,
// prices, start_time / end_time), secondKills (a flash-sale purchase: its temporary id and the trade it made).
// A purchase is a trade (status 0 to pay, activity its activity id) with one line in orders, as OrderEndpoints reads them.
// The activities themselves, their heat and the store portrait are answered by Endpoints and StoreEndpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stubserver.StubServer.*;

final class CreditEndpoints {
    private CreditEndpoints() {}

    static void register(StubServer s) {
        // ---- the credit products, filtered by institution (0: all), status and verify (1: only on sale / approved), search
        s.route(TRADE, "productsells/getProductCreditPage", r -> {
            int institution = r.num("institutionId", 0);
            String search = r.str("search", "").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("creditProducts")) {
                JsonObject v = withProduct(s, c);
                JsonObject p = v.getAsJsonObject("product");
                if (r.num("status", 0) == 1 && !c.get("status").getAsBoolean()) continue;
                if (r.num("verify", 0) == 1 && !is(c, "verify", "审核通过")) continue;
                if (institution != 0 && (p == null || !p.has("institution") || num(p.getAsJsonObject("institution"), "id") != institution)) continue;
                if (!search.isEmpty() && (p == null || !str(p, "name").contains(search))) continue;
                rows.add(v);
            }
            return ok("page", s.page(rows, column(r)));
        });

        // ---- the owner's grade, the limits by grade, what the store holds of a product, taking more on credit
        s.route(TRADE, "grade/getUserGrade", r -> {
            JsonObject st = s.find("stores", "userId", r.num("userId"));
            if (st == null) return fail("该用户尚未开店");
            int grade = num(st, "storeGrade");
            JsonObject g = s.find("storeGrades", "grade", grade);
            return ok("value", obj("max_num", g == null ? 0 : num(g, "max_num"),
                    "userGradeVo", obj("grade", grade, "score", num(st, "sellTotal"))));
        });
        s.route(TRADE, "creditGift/getCreditGiftList", r -> {
            JsonObject p = s.find("products", "id", r.num("productId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : s.where("creditGifts", "productId", r.num("productId"))) {
                JsonObject v = g.deepCopy();
                v.add("product", p);
                rows.add(v);
            }
            return ok("page", s.page(rows, r));
        });
        // "store" is sent as the id of the owner's store application: the store is found by its owner
        s.route(TRADE, "productsells/getProductCreditUserCreditNum", r -> {
            JsonObject st = s.find("stores", "userId", r.num("userId"));
            return st == null ? fail("该用户尚未开店") : ok("value", held(s, st, r.num("productId")));
        });
        s.route(TRADE, "store/addStoreProduct", r -> {
            JsonObject st = s.find("stores", "userId", r.num("user"));
            if (st == null || r.num("userId") != r.num("user")) return fail("该用户尚未开店");
            JsonObject c = s.find("creditProducts", "product", r.num("product"));
            if (c == null || !c.get("status").getAsBoolean()) return fail("该商品不能赊购");
            int n = r.num("num");
            if (n < 1) return fail("至少要赊购一件");
            JsonObject limit = null;
            for (JsonObject g : s.where("creditGifts", "productId", r.num("product"))) if (num(g, "level") == num(st, "storeGrade")) limit = g;
            if (limit == null) return fail("店铺等级不足，不能赊购该商品");
            if (held(s, st, r.num("product")) + n > num(limit, "maxCollect")) return fail("超过最大赊货数");
            if (n > num(c, "numRest")) return fail("库存不足");
            c.addProperty("numRest", num(c, "numRest") - n);
            c.addProperty("sell", num(c, "sell") + n);
            JsonObject row = s.insert("storeProducts", obj("store", num(st, "id"), "product", r.num("product"), "num", n,
                    "creditGiftNum", n * num(limit, "returnRate") / 100, "status", 1, "verify", "审核通过", "createTime", now()));
            JsonObject v = row.deepCopy();
            v.add("store", MyStoreEndpoints.storeBrief(s, st));
            v.add("product", s.find("products", "id", r.num("product")));
            return ok("value", v);
        });

        // ---- the flash-sale products of the running activities, newest first as asked
        s.route(TRADE, "activity/getProductActivityPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.table("activityProducts")) {
                JsonObject act = s.find("activities", "id", num(a, "activityId"));
                if (act != null && num(act, "status") == 1 && !a.get("is_deleted").getAsBoolean()) rows.add(withProduct(s, a));
            }
            return ok("page", s.page(rows, column(r)));
        });
        // what is left of the product, and what the user bought of it (paid) or ordered and not paid
        s.route(TRADE, "activity/getSecondKillRestInfo", r -> {
            JsonObject a = s.find("activityProducts", "product", r.num("productId"));
            if (a == null) return fail("该商品不在秒杀中");
            int[] bought = bought(s, r.num("userId"), r.num("productId"));
            return ok("redisRest", num(a, "productRest"), "redisUserDone", bought[1], "redisUserPre", bought[0]);
        });
        // the purchase: the stock goes down and an unpaid trade is made at once; the app gets a temporary id
        // and asks activity/getTradeId for the trade behind it
        s.route(TRADE, "activity/startSecondKill", r -> {
            JsonObject a = s.find("activityProducts", "product", r.num("productId"));
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (a == null || u == null) return fail("该商品不在秒杀中");
            long t = now();
            if (t < a.get("start_time").getAsLong() || t > a.get("end_time").getAsLong()) return fail("秒杀未开始或已结束");
            int n = r.num("num");
            int[] bought = bought(s, num(u, "id"), r.num("productId"));
            if (n < 1) return fail("至少抢购一件");
            if (bought[0] + bought[1] + n > num(a, "limit_user_num")) return fail("每人限购" + num(a, "limit_user_num") + "件");
            if (n > num(a, "productRest")) return fail(num(a, "productRest") == 0 ? "已抢光，来晚了" : "库存不足，仅剩" + num(a, "productRest") + "件");
            JsonObject bill = r.json("bill");
            if (bill == null) return fail("订单信息不正确");
            JsonArray lines = bill.has("orderInformation") ? bill.getAsJsonArray("orderInformation") : new JsonArray();
            int store = lines.size() > 0 ? num(lines.get(0).getAsJsonObject(), "storeId") : 0;
            double price = a.get("activity_price").getAsDouble();
            a.addProperty("productRest", num(a, "productRest") - n);
            JsonObject trade = s.insert("trades", obj("userId", num(u, "id"), "kind", "trade", "status", 0,
                    "totalMoney", IncomeEndpoints.round(price * n), "name", str(bill, "name"), "phone", str(bill, "phone"),
                    "address", str(bill, "address"), "customer_pickUp", num(bill, "customer_pickUp"), "activity", num(a, "activityId"),
                    "createTime", t));
            s.insert("orders", obj("tradeId", num(trade, "id"), "productId", r.num("productId"), "storeId", store, "quantity", n,
                    "money", IncomeEndpoints.round(price * n), "createTime", t));
            JsonObject kill = s.insert("secondKills", obj("tempTradeId", UUID.randomUUID().toString(), "tradeId", num(trade, "id"),
                    "userId", num(u, "id"), "productId", r.num("productId"), "num", n, "createTime", t));
            return ok("value", str(kill, "tempTradeId"));
        });
        s.route(TRADE, "activity/getTradeId", r -> {
            JsonObject kill = s.find("secondKills", "tempTradeId", Endpoints.nonEmpty(r.str("tempTradeId")));
            return kill == null ? fail("订单处理中") : ok("value", String.valueOf(num(kill, "tradeId")));
        });
    }

    /** How many of the product the store holds on credit. */
    static int held(StubServer s, JsonObject st, int product) {
        int n = 0;
        for (JsonObject p : s.where("storeProducts", "store", num(st, "id"))) if (num(p, "product") == product) n += num(p, "num");
        return n;
    }

    /** What the user ordered of a flash-sale product: {unpaid, paid}; cancelled orders do not count. */
    static int[] bought(StubServer s, int user, int product) {
        int[] n = new int[2];
        for (JsonObject k : s.where("secondKills", "userId", user)) {
            JsonObject t = s.find("trades", "id", num(k, "tradeId"));
            if (num(k, "productId") != product || t == null || num(t, "status") == 4) continue;
            n[num(t, "status") == 0 ? 0 : 1] += num(k, "num");
        }
        return n;
    }

    /** A credit or flash-sale product row with its product in place of the id. */
    static JsonObject withProduct(StubServer s, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.add("product", s.find("products", "id", num(c, "product")));
        return v;
    }

    /** The request with its orderBy ("p.create_time", "a.create_time") named as the records name it. */
    static Request column(Request r) {
        Request copy = new Request(r.host, r.path);
        copy.fields.putAll(r.fields);
        String by = r.str("orderBy", "");
        by = by.substring(by.indexOf('.') + 1);
        copy.fields.put("orderBy", r.path.startsWith("productsells/") && by.equals("create_time") ? "createTime" : by);
        return copy;
    }
}
