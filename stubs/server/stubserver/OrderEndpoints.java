// Stand-in for the app's backend: the endpoints of orders and after-sales, each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
// Records: trades (kind "trade" or "rest" for a balance order; status 0 to pay, 1 to receive, 2 to
// comment, 3 commented, 4 cancelled), orders (the lines of a trade: tradeId, productId, storeId,
// quantity, money, mailNumber), experiences and experienceOrders (point-mall orders and their lines,
// same status codes), shipments (by waybillCode, the lines' mailNumber), comments, refunds.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

final class OrderEndpoints {
    private OrderEndpoints() {}

    static final String[] STATUS = {"待付款", "待收货", "待评价", "已评价", "已取消"};
    static final String[] REASONS = {"质量问题", "其他原因"};

    static void register(StubServer s) {
        // ---- the order lists: all the user's orders, or those of one status
        s.route(TRADE, "trade/getTradeMaxPage", r -> listPage(s, r, null));
        s.route(TRADE, "trade/getConditionMaxPage", r -> listPage(s, r, r.num("status")));

        // ---- cancel an unpaid order
        s.route(TRADE, "trade/cancelTradeByUserNew", r -> cancel(s, r, "trade"));
        s.route(TRADE, "trade/cancelRestTradeByUserNew", r -> cancel(s, r, "rest"));
        // one product of an unpaid order: the order loses that line, and is cancelled with its last one
        s.route(TRADE, "trade/cancelTradeByUser", r -> {
            JsonObject t = s.find("trades", "id", r.num("tradeId"));
            if (t == null || num(t, "userId") != r.num("userId") || num(t, "status") != 0) return fail("订单不能取消");
            JsonObject line = null;
            for (JsonObject o : s.where("orders", "tradeId", num(t, "id")))
                if (num(o, "productId") == r.num("productId") && num(o, "storeId") == r.num("storeId")) line = o;
            if (line == null) return fail("订单中没有该商品");
            s.table("orders").remove(line);
            restock(s, t, line);
            t.addProperty("totalMoney", t.get("totalMoney").getAsDouble() - line.get("money").getAsDouble());
            if (s.where("orders", "tradeId", num(t, "id")).isEmpty()) close(t);
            return ok();
        });
        s.route(TRADE, "experience/cancelExperienceByUser", r -> {
            JsonObject e = s.find("experiences", "id", r.num("experienceId"));
            if (e == null || num(e, "userId") != r.num("userId") || num(e, "status") != 0) return fail("订单不能取消");
            close(e);
            return ok();
        });

        // ---- confirm receipt: to receive becomes to comment
        s.route(TRADE, "trade/confirm", r -> {
            JsonObject t = receivable(s, r, "trade");
            if (t == null) return fail("订单不是待收货状态");
            JsonArray lines = new JsonArray();
            for (JsonObject o : s.where("orders", "tradeId", num(t, "id"))) lines.add(lineView(s, o, t));
            return ok("value", lines);
        });
        s.route(TRADE, "trade/confirmRest", r -> receivable(s, r, "rest") == null ? fail("订单不是待收货状态") : ok());
        // experience/confirm: PointsEndpoints routes it, here for orders whose status is a number (confirmExperience)

        // ---- shipment tracking: code 100 and the steps of the line's waybill
        s.route(TRADE, "jd/jd", r -> {
            String mail = null;
            JsonObject t = s.find("trades", "id", r.num("tradeId"));
            if (t != null && num(t, "userId") == r.num("userId"))
                for (JsonObject o : s.where("orders", "tradeId", num(t, "id"))) if (num(o, "productId") == r.num("productId")) mail = str(o, "mailNumber");
            JsonObject e = s.find("experiences", "id", r.num("tradeId"));
            if (mail == null && e != null && num(e, "userId") == r.num("userId") && expLine(s, e, r.num("productId")) != null) mail = str(e, "mailNumber");
            JsonObject ship = s.find("shipments", "waybillCode", Endpoints.nonEmpty(mail));
            if (ship == null) return obj("code", -1, "success", false, "messsage", "暂无物流信息");
            JsonArray data = new JsonArray();
            for (int i = 0; i < ship.getAsJsonArray("steps").size(); i++) {
                JsonObject step = ship.getAsJsonArray("steps").get(i).getAsJsonObject().deepCopy();
                for (String k : new String[]{"waybillCode", "courier", "courierTel"}) step.add(k, ship.get(k));
                data.add(step);
            }
            return obj("code", 100, "success", true, "messsage", "成功", "data", data);
        });

        // ---- comments: a received product, once; the order is commented with its last product
        s.route(USERS, "file/redirect/trade/comment/addOneAppComment", r -> comment(s, r, "trade", r.num("trade")));
        s.route(TRADE, "comment/addOneAppComment", r -> comment(s, r, "trade", r.num("trade")));
        s.route(USERS, "file/redirect/trade/commentRest/addOneRestComment", r -> comment(s, r, "rest", r.num("tradeId")));
        s.route(TRADE, "commentRest/addOneRestComment", r -> comment(s, r, "rest", r.num("tradeId")));
        s.route(USERS, "file/redirect/trade/experienceComment/addOneExperienceComment", r -> comment(s, r, "experience", r.num("experienceId")));

        // ---- after-sales: a request for a paid product, the user's requests, one request
        s.route(TRADE, "trade/addRefundByUser", r -> {
            JsonObject t = s.find("trades", "id", r.num("tradeId"));
            JsonObject line = t == null ? null : line(s, t, r.num("productId"));
            if (line == null || num(t, "userId") != r.num("userId") || num(t, "status") < 1 || num(t, "status") > 3)
                return fail("该订单不能申请售后");
            if (r.str("content").trim().isEmpty()) return fail("请输入具体原因");
            int reason = r.num("reason"), service = r.num("reStatus");
            if (reason < 0 || reason > 1 || service < 0 || service > 1) return fail("售后类型或原因不正确");
            for (JsonObject f : s.where("refunds", "orderId", num(line, "id")))
                if (!is(f, "status", "完成") && !is(f, "status", "拒绝")) return fail("该商品已在售后中");
            s.insert("refunds", obj("userId", r.num("userId"), "tradeId", num(t, "id"), "orderId", num(line, "id"),
                    "productId", r.num("productId"), "storeId", r.num("storeId"), "reason", reason, "content", r.str("content").trim(),
                    "reStatus", service, "status", "待审核", "quantity", num(line, "quantity"), "createTime", now()));
            return ok();
        });
        s.route(TRADE, "trade/getRefundPageList", r -> {
            JsonObject page = s.page(s.where("refunds", "userId", r.num("userId")), r);
            JsonArray list = new JsonArray();
            for (int i = 0; i < page.getAsJsonArray("list").size(); i++) list.add(refundView(s, page.getAsJsonArray("list").get(i).getAsJsonObject()));
            page.add("list", list);
            return ok("page", page);
        });
        s.route(TRADE, "trade/getOneRefund", r -> {
            JsonObject f = s.find("refunds", "id", r.num("refundId"));
            return f == null ? fail("售后申请不存在") : ok("value", refundView(s, f));
        });
    }

    // ---- steps

    /** One page of the user's orders and point-mall orders, newest first by the request's orderBy. */
    static JsonObject listPage(StubServer s, Request r, Integer status) {
        List<JsonObject> rows = new ArrayList<>();
        for (String table : new String[]{"trades", "experiences"})
            for (JsonObject t : s.where(table, "userId", r.num("userId")))
                if (num(t, "status") < 4 && (status == null || num(t, "status") == status)) rows.add(t);
        JsonObject page = s.page(rows, r);
        JsonArray list = new JsonArray();
        for (int i = 0; i < page.getAsJsonArray("list").size(); i++) {
            JsonObject t = page.getAsJsonArray("list").get(i).getAsJsonObject();
            list.add(s.table("experiences").contains(t) ? expRow(s, t) : tradeRow(s, t));
        }
        page.add("list", list);
        return ok("page", page);
    }

    static JsonObject cancel(StubServer s, Request r, String kind) {
        JsonObject t = s.find("trades", "id", r.num("tradeId"));
        if (t == null || num(t, "userId") != r.num("userId") || !kind.equals(kind(t)) || num(t, "status") != 0) return fail("订单不能取消");
        close(t);
        for (JsonObject line : s.where("orders", "tradeId", num(t, "id"))) restock(s, t, line);
        return ok();
    }

    /** A cancelled line of a flash-sale order gives its quantity back to the sale's stock. */
    static void restock(StubServer s, JsonObject t, JsonObject line) {
        JsonObject a = num(t, "activity") > 0 ? s.find("activityProducts", "product", num(line, "productId")) : null;
        if (a != null) a.addProperty("productRest", num(a, "productRest") + num(line, "quantity"));
    }

    static void close(JsonObject t) {
        t.addProperty("status", 4);
        t.addProperty("deleted", true);
    }

    /** The user's trade of that kind waiting for receipt, confirmed; null if there is none. */
    static JsonObject receivable(StubServer s, Request r, String kind) {
        JsonObject t = s.find("trades", "id", r.num("tradeId"));
        if (t == null || num(t, "userId") != r.num("userId") || !kind.equals(kind(t)) || num(t, "status") != 1) return null;
        confirm(s, t, "orders", "tradeId");
        return t;
    }

    /** Confirms receipt of a point-mall order line, for orders kept with a numeric status. */
    static JsonObject confirmExperience(StubServer s, Request r) {
        JsonObject e = s.find("experiences", "id", r.num("experienceId"));
        JsonObject line = e == null ? null : expLine(s, e, r.num("productId"));
        if (line == null || num(e, "userId") != r.num("userId") || num(e, "status") != 1) return fail("订单不是待收货状态");
        confirm(s, e, "experienceOrders", "experienceId");
        return ok("value", expLineView(s, line, e));
    }

    static void confirm(StubServer s, JsonObject t, String lines, String key) {
        t.addProperty("status", 2);
        for (JsonObject o : s.where(lines, key, num(t, "id"))) o.addProperty("confirmTime", now());
    }

    static JsonObject comment(StubServer s, Request r, String kind, int id) {
        boolean exp = kind.equals("experience");
        JsonObject t = s.find(exp ? "experiences" : "trades", "id", id);
        JsonObject line = t == null ? null : exp ? expLine(s, t, r.num("productId")) : line(s, t, r.num("productId"));
        if (line == null || (!exp && !kind.equals(kind(t))) || num(t, "status") != 2) return fail("订单不是待评价状态");
        if (r.fields.containsKey("userId") && r.num("userId") != num(t, "userId")) return fail("订单不属于该用户");
        if (line.has("commentId")) return fail("该商品已评价");
        String content = r.str("content").trim();
        if (content.isEmpty()) return fail("请输入评价内容");
        int score = r.num("score");
        if (score < 0 || score > 2) return fail("请选择好评、中评或差评");
        JsonArray pics = new JsonArray();
        for (Upload u : r.files) pics.add(str(s.saveFile(u), "url"));
        JsonObject c = s.insert("comments", obj("userId", num(t, "userId"), "kind", kind, "tradeId", id, "productId", r.num("productId"),
                "storeId", r.num("storeId", 0), "title", r.str("title", ""), "content", content, "score", String.valueOf(score), "files", pics, "createTime", now()));
        line.addProperty("commentId", num(c, "id"));
        boolean all = true;
        for (JsonObject o : s.where(exp ? "experienceOrders" : "orders", exp ? "experienceId" : "tradeId", id)) all &= o.has("commentId");
        if (all) t.addProperty("status", 3);
        JsonObject v = commentView(s, c);
        if (exp) {
            if (pics.size() > 0) { v.add("picture", obj("id", num(c, "id"), "url", pics.get(0))); v.add("pictureThumb", v.get("picture")); }
            v.add("experience", t.deepCopy());
        } else {
            v.add("store", storeView(s, num(line, "storeId")));
            v.add("restOrder", lineView(s, line, t));
        }
        return ok("value", v);
    }

    // ---- views, in the shapes of the app's response classes

    static String kind(JsonObject t) { return str(t, "kind") == null ? "trade" : str(t, "kind"); }

    static JsonObject line(StubServer s, JsonObject t, int productId) {
        for (JsonObject o : s.where("orders", "tradeId", num(t, "id"))) if (num(o, "productId") == productId) return o;
        return null;
    }

    static JsonObject expLine(StubServer s, JsonObject e, int productId) {
        for (JsonObject o : s.where("experienceOrders", "experienceId", num(e, "id"))) if (num(o, "productId") == productId) return o;
        return null;
    }

    /** A trade or experience record as the app's Trade / Experience read it. */
    static JsonObject tradeView(StubServer s, JsonObject t) {
        JsonObject v = t.deepCopy();
        if (!v.has("orderNumber")) v.addProperty("orderNumber", String.format("BGL%012d", num(t, "id")));
        JsonObject u = s.find("users", "id", num(t, "userId"));
        v.add("user", u == null ? null : Endpoints.userView(u));
        v.addProperty("deleted", num(t, "status") == 4);
        return v;
    }

    static JsonObject storeView(StubServer s, int id) {
        JsonObject st = s.find("stores", "id", id);
        if (st == null) return null;
        JsonObject owner = s.find("users", "id", num(st, "userId"));
        return obj("id", id, "name", str(st, "name"), "headUrl", str(st, "headUrl"), "user", owner == null ? null : Endpoints.userView(owner));
    }

    /** A catalogue product, else the product a store sells (its pictures also under file, as the order rows read them). */
    static JsonObject productView(StubServer s, int id) {
        for (JsonObject p : s.where("products", "id", id)) if (!p.has("product")) return p.deepCopy();
        for (JsonObject p : StoreEndpoints.sells(s)) {
            JsonObject v = p.getAsJsonObject("product").deepCopy();
            if (num(v, "id") != id) continue;
            for (com.google.gson.JsonElement f : v.getAsJsonArray("files")) f.getAsJsonObject().add("file", f.getAsJsonObject().get("picture"));
            return v;
        }
        return obj("id", id, "name", "", "files", new JsonArray());
    }

    static String statusOf(JsonObject t, JsonObject line) {
        return line.has("commentId") ? STATUS[3] : STATUS[Math.min(4, Math.max(0, num(t, "status")))];
    }

    /** One line of a trade as the app's Order / RestOrder read it (a balance order's line reads its trade under both names). */
    static JsonObject lineView(StubServer s, JsonObject o, JsonObject t) {
        JsonObject v = o.deepCopy();
        v.addProperty("status", statusOf(t, o));
        v.add("product", productView(s, num(o, "productId")));
        v.add("store", storeView(s, num(o, "storeId")));
        v.add("trade", tradeView(s, t));
        if (kind(t).equals("rest")) v.add("restTrade", v.get("trade"));
        return v;
    }

    static JsonObject commentView(StubServer s, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject u = s.find("users", "id", num(c, "userId"));
        v.add("user", u == null ? null : Endpoints.userView(u));
        v.add("product", productView(s, num(c, "productId")));
        return v;
    }

    /** A row of the order lists for a trade: its lines (each with its comment) under orderList, or under restOrderList for a balance order. */
    static JsonObject tradeRow(StubServer s, JsonObject t) {
        JsonArray lines = new JsonArray();
        boolean rest = kind(t).equals("rest");
        for (JsonObject o : s.where("orders", "tradeId", num(t, "id"))) {
            JsonObject c = s.find("comments", "id", o.has("commentId") ? num(o, "commentId") : null);
            if (rest) { lines.add(obj("productNumRest", num(o, "quantity"), "restOrder", lineView(s, o, t), "comment", c == null ? null : commentView(s, c))); continue; }
            lines.add(obj("order", lineView(s, o, t), "productNumRest", num(o, "quantity"), "comment", c == null ? null : commentView(s, c)));
        }
        return rest ? obj("restOrderList", lines, "restTrade", tradeView(s, t), "orderListSize", 0, "experienceOrderSize", 0)
                : obj("orderList", lines, "orderListSize", lines.size(), "trade", tradeView(s, t), "experienceOrderSize", 0);
    }

    static JsonObject expLineView(StubServer s, JsonObject o, JsonObject e) {
        JsonObject v = o.deepCopy();
        v.addProperty("status", statusOf(e, o));
        v.add("experience", tradeView(s, e));
        v.add("product", productView(s, num(o, "productId")));
        return v;
    }

    static JsonObject expRow(StubServer s, JsonObject e) {
        JsonArray lines = new JsonArray();
        JsonObject comment = null;
        for (JsonObject o : s.where("experienceOrders", "experienceId", num(e, "id"))) {
            lines.add(expLineView(s, o, e));
            if (o.has("commentId")) comment = commentView(s, s.find("comments", "id", num(o, "commentId")));
        }
        return obj("experience", tradeView(s, e), "experienceOrderList", lines, "experienceOrderSize", lines.size(),
                "experienceComment", comment, "orderListSize", 0);
    }

    /** A refund request as the app's RefundPageList / OneRefundValue read it. */
    static JsonObject refundView(StubServer s, JsonObject f) {
        JsonObject v = f.deepCopy();
        JsonObject t = s.find("trades", "id", num(f, "tradeId")), o = s.find("orders", "id", num(f, "orderId"));
        JsonObject u = s.find("users", "id", num(f, "userId"));
        v.add("orderTrade", t == null || o == null ? null : lineView(s, o, t));
        v.add("user", u == null ? null : Endpoints.userView(u));
        v.add("reProduct", productView(s, num(f, "productId")));
        v.addProperty("orderNumber", t == null ? "" : str(tradeView(s, t), "orderNumber"));
        v.addProperty("refund", num(f, "reason"));
        v.addProperty("reason", REASONS[num(f, "reason")]);
        v.addProperty("reStatus", num(f, "reStatus") == 0 ? "我要退货退款" : "我要换货");
        v.addProperty("newOrderNumber", 0);
        return v;
    }
}
