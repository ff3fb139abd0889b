// Stand-in for the app's backend: the endpoints of points, experience products and gifts, each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
// Points live on the user row's "point"; every change adds a row to "pointHistory" (userId, point, description, createTime).
// An experience product ("experienceProducts") is a product of "products" offered for points; redeeming one makes an
// order in "experiences" with its lines in "experienceOrders", kept as OrderEndpoints keeps them: the order's status is a
// number (0 to pay, 1 to receive, 2 to comment), and its views give each line the app's status text (待付款, 待收货, 待评价).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

final class PointsEndpoints {
    private PointsEndpoints() {}

    static void register(StubServer s) {
        // ---- the banners of the points mall and the experience tab (type 1; the home tab asks for 0, credit for 2)
        // ---- points: strategies and history
        s.route(USERS, "userPoint/getPointStrategyList", r -> ok("page", s.page(s.table("pointStrategies"), r)));
        s.route(USERS, "userPoint/getUserPointHistory", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : s.where("pointHistory", "userId", r.num("userId"))) {
                JsonObject v = h.deepCopy();
                v.add("user_id", h.get("userId"));
                v.add("create_time", h.get("createTime"));
                rows.add(v);
            }
            r.fields.put("orderBy", "createTime");
            r.fields.put("asc", "false");
            return ok("page", s.page(rows, r));
        });

        // ---- experience products offered for points: institutionId 0 is every institution
        s.route(TRADE, "productsells/getProductNewPage", r -> {
            String search = r.str("search", "").trim();
            int institution = r.num("institutionId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : s.table("experienceProducts")) {
                JsonObject p = s.find("products", "id", num(e, "productId"));
                if (p == null || e.get("deleted").getAsBoolean()) continue;
                if (r.num("status", 1) == 1 && !e.get("status").getAsBoolean()) continue;
                if (institution != 0 && (!p.has("institution") || num(p.getAsJsonObject("institution"), "id") != institution)) continue;
                if (!search.isEmpty() && !str(p, "name").contains(search)) continue;
                rows.add(experienceView(s, e));
            }
            r.fields.put("orderBy", "createTime");
            return ok("page", s.page(rows, r));
        });

        // ---- redeeming: the order first, then the points are taken
        s.route(TRADE, "experience/addExperienceByUser", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            JsonObject bill = r.json("experienceBill");
            if (bill == null) return fail("订单格式不正确");
            JsonArray lines = bill.has("orderInformation") ? bill.getAsJsonArray("orderInformation") : new JsonArray();
            if (lines.size() == 0) return fail("订单没有商品");
            int totalPoint = 0;
            List<JsonObject[]> found = new ArrayList<>();
            for (JsonElement x : lines) {
                JsonObject line = x.getAsJsonObject();
                JsonObject e = s.find("experienceProducts", "productId", num(line, "productId"));
                int quantity = num(line, "quantity");
                if (e == null) return fail("商品不存在");
                if (quantity < 1) return fail("至少兑换一件");
                if (quantity > num(e, "numRest")) return fail("库存不足");
                totalPoint += num(e, "productPoint") * quantity;
                found.add(new JsonObject[] {e, line});
            }
            long t = now();
            int id = s.nextId("experiences");
            JsonObject exp = s.insert("experiences", obj("id", id, "userId", num(u, "id"), "status", 0, "name", str(bill, "name"), "phone", str(bill, "phone"),
                    "address", str(bill, "address"), "orderNumber", String.format("EX%d%04d", t, id), "totalMoney", 0.0,
                    "experienceHash", Integer.toHexString((id + "-" + t).hashCode()), "createTime", t, "payTime", 0, "totalPoint", totalPoint,
                    "deleted", false, "customer_pickUp", bill.has("customer_pickUp") ? bill.get("customer_pickUp").getAsInt() : 0, "mailNumber", ""));
            for (JsonObject[] f : found)
                s.insert("experienceOrders", obj("experienceId", id, "productId", num(f[0], "productId"), "quantity", num(f[1], "quantity"),
                        "point", num(f[0], "productPoint"), "money", 0.0, "createTime", t, "confirmTime", 0, "blockNum", 0, "mailNumber", ""));
            return ok("value", experienceOrderView(exp, u));
        });
        s.route(TRADE, "experience/redeemProduct", r -> {
            JsonObject exp = s.find("experiences", "id", r.num("experienceId"));
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (exp == null || u == null || num(exp, "userId") != num(u, "id")) return fail("订单不存在");
            if (num(exp, "status") != 0) return fail("订单已兑换");
            String refused = redeem(s, exp, u);
            return refused != null ? fail(refused) : ok("value", experienceOrderView(exp, u));
        });

        // ---- a points-mall order received: the order's lines are received together
        s.route(TRADE, "experience/confirm", r -> OrderEndpoints.confirmExperience(s, r));

        // ---- gifts received: each with the gift product and its product
        s.route(TRADE, "getGiftListByUserId", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : s.where("gifts", "userId", r.num("userId"))) {
                JsonObject pg = s.find("productGifts", "id", num(g, "productGiftId"));
                if (pg == null) continue;
                JsonObject v = g.deepCopy(), vo = pg.deepCopy();
                vo.add("product", s.find("products", "id", num(pg, "productId")));
                v.add("productGiftVo", vo);
                v.addProperty("leftGift", num(g, "sumGift") - num(g, "usedGift"));
                rows.add(v);
            }
            return ok("page", s.page(rows, r));
        });
    }

    /**
     * An unpaid points-mall order redeemed (by points, or paid by WeChat): its points are taken, its
     * products' stock lowered and its lines put on the chain, and it waits for receipt; the reason it can't be, else null.
     */
    static String redeem(StubServer s, JsonObject exp, JsonObject u) {
        List<JsonObject> lines = s.where("experienceOrders", "experienceId", num(exp, "id"));
        if (num(u, "point") < num(exp, "totalPoint")) return "积分不足";
        StringBuilder names = new StringBuilder();
        for (JsonObject o : lines) {
            JsonObject e = s.find("experienceProducts", "productId", num(o, "productId"));
            if (num(e, "numRest") < num(o, "quantity")) return "库存不足";
        }
        for (JsonObject o : lines) {
            JsonObject e = s.find("experienceProducts", "productId", num(o, "productId"));
            e.addProperty("numRest", num(e, "numRest") - num(o, "quantity"));
            o.addProperty("blockNum", StoreEndpoints.nextBlock(s));
            names.append(names.length() == 0 ? "" : "、").append(str(s.find("products", "id", num(o, "productId")), "name"));
        }
        exp.addProperty("status", 1);
        exp.addProperty("payTime", now());
        FeedEndpoints.addPoints(s, u, -num(exp, "totalPoint"), "redeem", "兑换商品：" + names);
        return null;
    }

    /** An experience product with its product in place of productId. */
    static JsonObject experienceView(StubServer s, JsonObject e) {
        JsonObject v = e.deepCopy();
        v.add("product", s.find("products", "id", num(e, "productId")));
        return v;
    }

    /** An experience order as the app's redeem classes read it. */
    static JsonObject experienceOrderView(JsonObject exp, JsonObject u) {
        JsonObject v = exp.deepCopy();
        v.add("user", Endpoints.userView(u));
        return v;
    }
}
