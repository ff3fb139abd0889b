// Stand-in for the app's backend: the endpoints of the cart, checkout and payment, each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
// Records: carts (userId, storeId, productId, quantity, money: the store's price when added); orders are written
// as trades and their orders lines (OrderEndpoints), priced from the stores' listings (StoreEndpoints.sellOf), never
// from the totals the app sends; a user's balance is users.restMoney; a WeChat prepay is a prepays record
// (IncomeEndpoints.prepay) and its trade, or point-mall order, is paid only when the app reports the payment (trade/pay).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class CartEndpoints {
    private CartEndpoints() {}

    static void register(StubServer s) {
        // ---- the cart: one row per user, store and product, at the store's price
        s.route(TRADE, "tradeCart/addProductCart", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            JsonObject sell = StoreEndpoints.sellOf(s, r.num("storeId"), r.num("productId"));
            if (sell == null) return fail("商品不存在");
            int quantity = r.num("quantity");
            JsonObject row = null;
            for (JsonObject c : s.where("carts", "userId", r.num("userId")))
                if (num(c, "storeId") == r.num("storeId") && num(c, "productId") == r.num("productId")) row = c;
            int total = quantity + (row == null ? 0 : num(row, "quantity"));
            if (quantity <= 0 || total > num(sell, "num") - num(sell, "sell")) return fail("商品数量不正确");
            if (row == null) s.insert("carts", obj("userId", r.num("userId"), "storeId", r.num("storeId"), "productId", r.num("productId"),
                    "quantity", total, "money", sell.get("currentPrice").getAsDouble(), "create_time", now()));
            else row.addProperty("quantity", total);
            return ok();
        });
        s.route(TRADE, "tradeCart/getProductCartByUser", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            JsonObject page = s.page(s.where("carts", "userId", num(u, "id")), r);
            JsonArray list = new JsonArray();
            double total = 0;
            for (JsonElement e : page.getAsJsonArray("list")) {
                JsonObject c = e.getAsJsonObject(), sell = StoreEndpoints.sellOf(s, num(c, "storeId"), num(c, "productId"));
                total += c.get("money").getAsDouble() * num(c, "quantity");
                list.add(obj("id", num(c, "id"), "user", Endpoints.userView(u), "store", OrderEndpoints.storeView(s, num(c, "storeId")),
                        "product", sell == null ? null : StoreEndpoints.productOf(s, sell), "quantity", num(c, "quantity"), "money", c.get("money"),
                        "create_time", c.get("create_time"), "is_deleted", false));
            }
            page.add("list", list);
            return ok("page", page, "totalMoney", total);
        });
        s.route(TRADE, "tradeCart/setProductCartNumber", r -> {
            JsonObject c = s.find("carts", "id", r.num("cartId"));
            if (c == null) return fail("购物车中没有该商品");
            JsonObject sell = StoreEndpoints.sellOf(s, num(c, "storeId"), num(c, "productId"));
            if (r.num("number") <= 0 || sell == null || r.num("number") > num(sell, "num") - num(sell, "sell")) return fail("商品数量不正确");
            c.addProperty("quantity", r.num("number"));
            return ok();
        });
        s.route(TRADE, "tradeCart/deleteProductCart", r -> {
            JsonObject c = s.find("carts", "id", r.num("cartId"));
            if (c == null) return fail("购物车中没有该商品");
            s.table("carts").remove(c);
            return ok();
        });

        // ---- checkout
        // no store is sent: the catalogue's listing, which every store front shows, else the listing of the store that has it
        s.route(TRADE, "productsells/getProduct", r -> {
            JsonObject p = StoreEndpoints.sellOf(s, StoreEndpoints.PLATFORM_STORE, r.num("id"));
            for (JsonObject st : s.table("stores")) if (p == null) p = StoreEndpoints.sellOf(s, num(st, "id"), r.num("id"));
            if (p == null) return fail("商品不存在");
            return ok("value", p.get("product").isJsonObject() ? StoreEndpoints.borrowView(s, p)
                    : MyStoreEndpoints.sellView(s, s.find("stores", "id", num(p, "store")), p));
        });
        s.route(TRADE, "userModuleModify/getOneUserRestMoney", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            return u == null ? fail("用户不存在") : ok("value", u.has("restMoney") ? u.get("restMoney").getAsDouble() : 0.0);
        });
        s.route(TRADE, "trade/addRestTradeByUser", r -> addTrade(s, r, "rest"));
        s.route(TRADE, "trade/addTradeByUser", r -> {
            JsonObject t = s.find("tokens", "token", Endpoints.nonEmpty(r.str("accessToken")));
            if (t == null || num(t, "userId") != r.num("userId")) return fail("令牌无效");
            return addTrade(s, r, "trade");
        });
        // balance payment: the trade's own total, if the balance holds it
        s.route(TRADE, "trade/restPay", r -> {
            JsonObject t = s.find("trades", "id", r.num("tradeId")), u = s.find("users", "id", r.num("userId"));
            if (t == null || u == null || num(t, "userId") != num(u, "id") || !"rest".equals(OrderEndpoints.kind(t)) || num(t, "status") != 0)
                return fail("订单不存在或已支付");
            double rest = u.has("restMoney") ? u.get("restMoney").getAsDouble() : 0, total = t.get("totalMoney").getAsDouble();
            if (rest < total) return fail("余额不足");
            u.addProperty("restMoney", IncomeEndpoints.round(rest - total));
            return ok("value", paid(s, t));
        });

        // ---- WeChat payment: a prepay record for an unpaid trade, else for an unpaid point-mall order
        // (experiences); paid when the app reports it
        s.route(TRADE, "appwxpay/prepay", r -> {
            JsonObject t = unpaid(s, r), e = t == null ? unpaidExperience(s, r) : null;
            if (t == null && e == null) return fail("订单不存在或已支付");
            JsonObject p = t != null ? IncomeEndpoints.prepay(s, r.num("userId"), t.get("totalMoney").getAsDouble(), "trade", num(t, "id"), 0)
                    : IncomeEndpoints.prepay(s, r.num("userId"), e.get("totalMoney").getAsDouble(), "experience", num(e, "id"), 0);
            return ok("value", obj("result", "SUCCESS", "prepayId", str(p, "prepayId"), "nonceStr", str(p, "nonceStr")).toString());
        });
        s.route(TRADE, "appwxpay/prepayActivity", r -> {
            JsonObject t = unpaid(s, r);
            if (t == null) return fail("订单不存在或已支付");
            JsonObject p = IncomeEndpoints.prepay(s, r.num("userId"), t.get("totalMoney").getAsDouble(), "activity", num(t, "id"), 0);
            return ok("prepayId", str(p, "prepayId"), "nonceStr", str(p, "nonceStr"), "sign", "");
        });
        // the order of the user's latest prepay for that id: a point-mall order is redeemed (points and stock taken)
        s.route(TRADE, "trade/pay", r -> {
            JsonObject last = null;
            for (JsonObject p : s.where("prepays", "tradeId", r.num("tradeId"))) if (num(p, "userId") == r.num("userId")) last = p;
            boolean exp = last != null && is(last, "type", "experience");
            JsonObject t = last == null ? null : exp ? unpaidExperience(s, r) : unpaid(s, r);
            if (t == null) return fail("订单不存在或未发起支付");
            String refused = exp ? PointsEndpoints.redeem(s, t, s.find("users", "id", num(t, "userId"))) : null;
            if (refused != null) return fail(refused);
            for (JsonObject p : s.where("prepays", "tradeId", num(t, "id"))) if (is(p, "type", "experience") == exp) p.addProperty("paid", true);
            return ok("value", exp ? OrderEndpoints.tradeView(s, t) : paid(s, t));
        });
        // one trade of the user, as the order lists show it
        s.route(TRADE, "trade/getUserTradeList", r -> {
            JsonObject t = s.find("trades", "id", r.num("tradeId"));
            if (t == null || num(t, "userId") != r.num("userId")) return fail("订单不存在");
            JsonArray list = new JsonArray();
            list.add(OrderEndpoints.tradeRow(s, t));
            return ok("list", list);
        });
    }

    /** The store's sell of a product (table products, the shape StoreEndpoints serves). */
    static JsonObject sell(StubServer s, int storeId, int productId) {
        for (JsonObject p : StoreEndpoints.sells(s))
            if (num(p, "storeId") == storeId && num(p.getAsJsonObject("product"), "id") == productId) return p;
        return null;
    }

    /** The price ratio of the user's job (1 with none), as userModuleModify/getOneUserInfo gives it. */
    static double ratio(StubServer s, int userId) {
        JsonObject m = s.find("userModules", "userId", userId);
        return m == null || !m.has("ratio") ? 1.0 : m.get("ratio").getAsDouble();
    }

    /**
     * A trade and its lines from the app's bill (receiver, pick-up and orderInformation lines of store, product,
     * quantity), each line at its store's listing: a WeChat trade ("trade") at the user's job ratio, except
     * products of type 1, a balance trade ("rest") at the plain price; plus the highest freight, unless picked up.
     */
    static JsonObject addTrade(StubServer s, Request r, String kind) {
        int userId = r.num("userId");
        if (s.find("users", "id", userId) == null) return fail("用户不存在");
        JsonObject bill = r.json("bill");
        if (bill == null) return fail("订单格式不正确");
        String address = bill.has("address") ? bill.get("address").getAsString().trim() : "";
        if (address.isEmpty() || !bill.has("orderInformation") || bill.getAsJsonArray("orderInformation").size() == 0) return fail("请先选择收货地址和商品");
        int pickUp = bill.has("customer_pickUp") ? bill.get("customer_pickUp").getAsInt() : 0;
        JsonArray lines = new JsonArray();
        double total = 0, freight = 0;
        for (JsonElement e : bill.getAsJsonArray("orderInformation")) {
            JsonObject o = e.getAsJsonObject();
            int storeId = o.get("storeId").getAsInt(), productId = o.get("productId").getAsInt(), quantity = o.get("quantity").getAsInt();
            JsonObject sell = StoreEndpoints.sellOf(s, storeId, productId);
            if (sell == null || quantity <= 0 || quantity > num(sell, "num") - num(sell, "sell")) return fail("商品不存在或库存不足");
            boolean plain = kind.equals("rest") || num(StoreEndpoints.productOf(s, sell), "type") == 1;
            double money = IncomeEndpoints.round(sell.get("currentPrice").getAsDouble() * (plain ? 1 : ratio(s, userId)));
            total += money * quantity;
            if (pickUp == 0 && sell.has("trans_price")) freight = Math.max(freight, sell.get("trans_price").getAsDouble());
            lines.add(obj("productId", productId, "storeId", storeId, "quantity", quantity, "money", money * quantity));
        }
        long time = now();
        JsonObject first = lines.get(0).getAsJsonObject();
        JsonObject t = s.insert("trades", obj("userId", userId, "kind", kind, "status", 0, "totalMoney", IncomeEndpoints.round(total + freight),
                "originalTotalMoney", IncomeEndpoints.round(total + freight), "name", bill.get("name").getAsString(),
                "phone", bill.get("phone").getAsString(), "address", address, "customer_pickUp", pickUp, "activity", 0,
                "storeId", num(first, "storeId"), "productId", num(first, "productId"), "platform", r.num("platform", 0),
                "tradeHash", "", "createTime", time, "payTime", 0));
        t.addProperty("orderNumber", String.format("BGL%012d", num(t, "id")));
        for (JsonElement e : lines) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("tradeId", num(t, "id"));
            o.addProperty("createTime", time);
            s.insert("orders", o);
        }
        return ok("value", OrderEndpoints.tradeView(s, t));
    }

    /** The user's unpaid WeChat trade named by the request, or null. */
    static JsonObject unpaid(StubServer s, Request r) {
        JsonObject t = s.find("trades", "id", r.num("tradeId"));
        return t == null || num(t, "userId") != r.num("userId") || !"trade".equals(OrderEndpoints.kind(t)) || num(t, "status") != 0 ? null : t;
    }

    /** The user's unpaid point-mall order named by the request's tradeId, or null. */
    static JsonObject unpaidExperience(StubServer s, Request r) {
        JsonObject e = s.find("experiences", "id", r.num("tradeId"));
        return e == null || num(e, "userId") != r.num("userId") || num(e, "status") != 0 ? null : e;
    }

    /** A trade paid: its products count as sold, each of its lines is a sale of its store (table sells) and goes on the product's trade chain. */
    static JsonObject paid(StubServer s, JsonObject t) {
        t.addProperty("status", 1);
        t.addProperty("payTime", now());
        for (JsonObject o : s.where("orders", "tradeId", num(t, "id"))) {
            JsonObject sell = StoreEndpoints.sellOf(s, num(o, "storeId"), num(o, "productId"));
            if (sell != null) sell.addProperty("sell", num(sell, "sell") + num(o, "quantity"));
            s.insert("sells", obj("store", num(o, "storeId"), "product", num(o, "productId"), "quantity", num(o, "quantity"),
                    "income", o.get("money").getAsDouble(), "createTime", now()));
            IncomeEndpoints.earn(s, o);
            String name = str(OrderEndpoints.productView(s, num(o, "productId")), "name");
            s.insert("blockTrades", obj("productId", num(o, "productId"), "name", name + " x" + num(o, "quantity"),
                    "block_num", StoreEndpoints.nextBlock(s), "create_time", now()));
        }
        return OrderEndpoints.tradeView(s, t);
    }
}
