// Stand-in for the app's backend: the endpoints of income, withdrawal, invitations, roles and positions, each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.*;

final class IncomeEndpoints {
    /** A withdrawal pays out the amount less this service fee (the withdraw screen shows the same 6%). */
    static final double FEE = 0.06, MIN_WITHDRAW = 10.0;
    /** The app's own province, city and district list, which the area tree serves under the regions of table areas. */
    static final String PCA = "src/main/assets/pcacode.json";

    private IncomeEndpoints() {}

    static void register(StubServer s) {
        loadAreas(s);
        // ---- sales income per product, and the withdrawal records of each kind
        s.route(TRADE, "statics/getProductSellAndWithdrawList", r -> {
            JsonObject page = s.page(s.where("productIncomes", "userId", r.num("userId")), r);
            JsonArray list = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("list")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.add("productDetail", obj("id", num(v, "productId"), "product", OrderEndpoints.productView(s, num(v, "productId")), "status", true,
                        "createTime", v.get("create_time"), "verify", "审核通过", "sell", num(v, "sell"), "deleted", false));
                list.add(v);
            }
            page.add("list", list);
            return ok("page", page);
        });
        // "store" names the store whose withdrawals are listed, "verify" the state asked for
        s.route(TRADE, "withdraw/getWithdrawList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : s.where("withdraws", "storeId", r.num("store")))
                if (num(w, "verify") == r.num("verify")) rows.add(w);
            r.fields.put("orderBy", r.str("orderBy", "").replaceFirst("^w\\.create_time$", "createTime"));
            JsonObject page = s.page(rows, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("list")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.add("productDetail", OrderEndpoints.productView(s, num(v, "productId")));
                JsonObject u = s.find("users", "id", num(v, "userId"));
                v.add("userDetail", u == null ? null : Endpoints.userView(u));
                list.add(v);
            }
            page.add("list", list);
            return ok("page", page);
        });
        s.route(TRADE, "withdraw/getHigherWithdrawNumber", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            JsonObject g = s.find("gradeIncomes", "userId", r.num("userId"));
            if (u == null || g == null) return fail("暂无提成收益");
            JsonObject v = g.deepCopy();
            v.add("user_id", Endpoints.userView(u));
            v.add("module_id", s.find("userModules", "userId", num(u, "id")));
            return ok("value", v);
        });
        s.route(TRADE, "withdraw/getHigherWithdrawHistory", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            r.fields.put("orderBy", "createTime");
            r.fields.put("asc", "false");
            JsonObject page = s.page(s.where("gradeWithdraws", "userId", num(u, "id")), r);
            for (JsonElement e : page.getAsJsonArray("list")) e.getAsJsonObject().add("user", Endpoints.userView(u));
            return ok("page", page);
        });
        // the jobs of the people a user invited, with the income each brings ("inviteName" is the invitee)
        s.route(TRADE, "withdraw/getInviteJobIncome", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject j : s.where("inviteJobs", "userId", r.num("userId"))) {
                if (num(j, "isDeleted") != 0) continue;
                JsonObject v = j.deepCopy(), invitee = s.find("users", "id", num(j, "invitedUserId"));
                v.addProperty("username", invitee == null ? "" : str(invitee, "username"));
                v.addProperty("inviteName", invitee == null ? "" : str(invitee, "name"));
                rows.add(v);
            }
            return ok("page", s.page(rows, r));
        });
        s.route(TRADE, "withdraw/getJobWithdrawOrderDetail", r -> {
            r.fields.put("orderBy", "create_time");
            r.fields.put("asc", "false");
            return ok("page", s.page(s.where("inviteWithdraws", "userId", r.num("userId")), r));
        });
        s.route(USERS, "user/config/getConfig", r -> {
            JsonObject c = s.find("configs", "nameEn", r.str("nameEn"));
            return c == null ? fail("没有该配置") : ok("value", str(c, "value"));
        });

        // ---- a withdrawal moves the amount from withdrawable to under review and is recorded
        s.route(TRADE, "withdraw/addOneWithdraw", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            JsonObject in = null;
            for (JsonObject p : s.where("productIncomes", "userId", r.num("userId")))
                if (num(p, "storeId") == r.num("storeId") && num(p, "productId") == r.num("productId")) in = p;
            if (u == null || in == null) return fail("没有该产品的收益");
            double num = Double.parseDouble(r.str("num")), left = in.get("canWithdraw").getAsDouble() - in.get("verifyWithdraw").getAsDouble();
            String why = check(u, r.str("openid"), num, left);
            if (why != null) return fail(why);
            in.addProperty("verifyWithdraw", round(in.get("verifyWithdraw").getAsDouble() + num));
            s.insert("withdraws", obj("userId", num(u, "id"), "storeId", r.num("storeId"), "productId", r.num("productId"),
                    "num", round(num * (1 - FEE)), "originalNum", num, "openid", r.str("openid"), "type", r.num("type", 1),
                    "platform", r.num("platform", 1), "verify", 0, "createTime", now()));
            return ok();
        });
        s.route(TRADE, "withdraw/addOneHigherWithdraw", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            JsonObject g = s.find("gradeIncomes", "userId", r.num("userId"));
            if (u == null || g == null) return fail("暂无提成收益");
            double num = Double.parseDouble(r.str("number"));
            String why = check(u, r.str("openId"), num, g.get("can_withdraw").getAsDouble());
            if (why != null) return fail(why);
            g.addProperty("can_withdraw", round(g.get("can_withdraw").getAsDouble() - num));
            g.addProperty("verify_withdraw", round(g.get("verify_withdraw").getAsDouble() + num));
            JsonObject w = s.insert("gradeWithdraws", obj("userId", num(u, "id"), "num", round(num * (1 - FEE)), "original_num", num,
                    "verify", 0, "withdrawStepId", 0, "openId", r.str("openId"), "type", r.num("type", 1), "platform", r.num("platform", 1), "createTime", now()));
            return ok("value", num(w, "id"));
        });
        s.route(TRADE, "withdraw/addOneWithdrawFromInviteJob", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            JsonObject j = s.find("inviteJobs", "id", r.num("invitedJobId"));
            if (u == null || j == null || num(j, "userId") != num(u, "id")) return fail("没有该邀请收益");
            double num = Double.parseDouble(r.str("num"));
            String why = check(u, r.str("openid"), num, j.get("canWithdraw").getAsDouble());
            if (why != null) return fail(why);
            j.addProperty("canWithdraw", round(j.get("canWithdraw").getAsDouble() - num));
            j.addProperty("verifyWithdraw", round(j.get("verifyWithdraw").getAsDouble() + num));
            s.insert("inviteWithdraws", obj("userId", num(u, "id"), "withdraw_job_order_id", num(j, "id"), "partner_trade_no",
                    UUID.randomUUID().toString().replace("-", ""), "open_id", r.str("openid"), "num", round(num * (1 - FEE)),
                    "original_num", num, "type", r.num("type", 1), "verify", 0, "create_time", now()));
            return ok();
        });

        // ---- positions, the area tree, the fee and its WeChat prepay, the role applications
        s.route(TRADE, "userModuleModify/getAllAreaList", r -> {
            JsonArray positions = new JsonArray();
            for (JsonObject m : s.table("modules")) positions.add(m);
            Map<Integer, List<JsonObject>> under = new HashMap<>();
            for (JsonObject a : s.table("areas")) under.computeIfAbsent(num(a, "parentCode"), k -> new ArrayList<>()).add(a);
            return ok("area", areaTree(s, under, 0), "value", positions);
        });
        // the invite code of whoever invited this user, if anyone did
        s.route(TRADE, "userModuleModify/getInviteUser", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            return str(u, "inviteCode") == null ? fail("没有邀请人") : ok("value", str(u, "inviteCode"));
        });
        s.route(TRADE, "userModuleModify/getInviteUserNameByInviteCode", r -> {
            JsonObject st = storeByInviteCode(s, r.str("inviteCode"));
            JsonObject owner = st == null ? null : s.find("users", "id", num(st, "userId"));
            return owner == null ? fail("该邀请码无效") : ok("value", str(owner, "name"));
        });
        s.route(TRADE, "appwxpay/getWxPayAccount", r -> ok("value", s.settings().has("wxPayAccount") ? s.settings().get("wxPayAccount").getAsInt() : 0));
        s.route(TRADE, "userModuleModify/getPayNum", r -> {
            JsonObject m = s.find("modules", "moduleId", r.num("moduleId"));
            if (s.find("users", "id", r.num("userId")) == null || m == null) return fail("职位不存在");
            double pay = m.get("pay").getAsDouble(), deposit = m.get("deposit").getAsDouble();
            return ok("value", pay + deposit, "pay", pay, "deposit", deposit);
        });
        // the prepay of a position fee: the fee asked must be the position's; its id comes back with the role request
        s.route(TRADE, "appwxpay/prepayModule", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            double num = Double.parseDouble(r.str("num"));
            boolean fee = false;
            for (JsonObject m : s.table("modules")) fee |= num > 0 && num == fee(m);
            if (!fee) return fail("支付金额不正确");
            JsonObject p = prepay(s, r.num("userId"), num, "module", 0, 0);
            JsonObject o = ok("prepayId", str(p, "prepayId"), "nonceStr", str(p, "nonceStr"));
            o.addProperty("instructorAndExperiencerId", String.valueOf(num(p, "id")));
            return o;
        });
        // after the fee is paid: the role is granted at once, with its store
        s.route(TRADE, "userModuleModify/addUserRole", r -> {
            JsonObject p = s.find("prepays", "id", r.str("instructorAndExperiencerId", "").matches("\\d+") ? r.str("instructorAndExperiencerId") : null);
            JsonObject m = s.find("modules", "moduleId", r.num("moduleId"));
            if (p == null || num(p, "userId") != r.num("userId") || p.get("used").getAsBoolean() || m == null || p.get("num").getAsDouble() != fee(m))
                return fail("未找到该职位的支付");
            String why = checkApplication(s, r);
            if (why != null) return fail(why);
            p.addProperty("used", true);
            grantRole(s, application(s, r, 1));
            return ok();
        });
        // pay path 1: the application waits for its package order; its id goes on to the package screen
        s.route(TRADE, "userModuleModify/addUserRoleNew", r -> {
            String why = checkApplication(s, r);
            return why != null ? fail(why) : ok("value", num(application(s, r, 0), "id"));
        });
        // a position without a fee: an application to be reviewed
        s.route(TRADE, "userModuleModify/applyForModule", r -> {
            String why = checkApplication(s, r);
            if (why != null) return fail(why);
            application(s, r, 0);
            return ok();
        });
        // a bought gift package qualifies the user for its position, granted at once
        s.route(TRADE, "userModuleModify/addQualifiedUserModule", r -> {
            JsonObject t = s.find("tokens", "token", Endpoints.nonEmpty(r.str("accessToken")));
            if (t == null || num(t, "userId") != r.num("userId")) return fail("令牌无效");
            JsonObject gift = null;
            for (JsonObject g : s.where("jobApplyGifts", "userId", r.num("userId")))
                if (num(g, "moduleId") == r.num("moduleId") && num(g, "status") == 1) gift = g;
            if (gift == null) return fail("暂无该职位的申请资格");
            String why = checkApplication(s, r);
            if (why != null) return fail(why);
            gift.addProperty("status", 2);
            grantRole(s, application(s, r, 1));
            return ok();
        });
        s.route(TRADE, "userModuleModify/getModulePackageProduct", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : s.where("modulePackages", "moduleId", r.num("moduleId"))) {
                JsonObject v = p.deepCopy();
                v.add("product", product(s, num(p, "productId")));
                for (String k : new String[]{"status", "deleted"}) if (!v.has(k)) v.addProperty(k, k.equals("status"));
                list.add(v);
            }
            return list.size() == 0 ? fail("该职位没有套餐") : ok("list", list);
        });
        // the bill is the app's order text: receiver, total and one package line
        s.route(TRADE, "userModuleModify/addApplyModuleOrder", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            JsonObject bill = r.json("bill");
            if (bill == null) return fail("订单格式不正确");
            if (bill.get("address") == null || bill.get("address").getAsString().trim().isEmpty()) return fail("请先填写收货地址");
            JsonArray lines = bill.getAsJsonArray("orderInformation");
            int productId = lines == null || lines.size() == 0 ? 0 : lines.get(0).getAsJsonObject().get("productId").getAsInt();
            if (s.find("modulePackages", "productId", productId) == null) return fail("套餐不存在");
            JsonObject t = s.insert("trades", obj("userId", r.num("userId"), "storeId", 0, "status", 0, "type", "module",
                    "totalMoney", bill.get("totalMoney").getAsDouble(), "realName", bill.get("name").getAsString(), "phone", bill.get("phone").getAsString(),
                    "address", bill.get("address").getAsString(), "customer_pickUp", bill.get("customer_pickUp").getAsString(),
                    "productId", productId, "createTime", now()));
            return ok("value", num(t, "id"));
        });
        s.route(TRADE, "appwxpay/prepayModuleNew", r -> {
            JsonObject t = s.find("trades", "id", r.num("restTradeId"));
            JsonObject a = s.find("jobVerifies", "id", r.num("userModuleId"));
            if (t == null || num(t, "userId") != r.num("userId") || num(t, "status") != 0) return fail("订单不存在或已支付");
            if (a == null || num(a, "userId") != r.num("userId")) return fail("职位申请不存在");
            JsonObject p = prepay(s, r.num("userId"), Double.parseDouble(r.str("num")), "package", num(t, "id"), num(a, "id"));
            return ok("prepayId", str(p, "prepayId"), "nonceStr", str(p, "nonceStr"), "instructorAndExperiencerId", num(a, "id"));
        });

        // ---- stores ranked by their reward, with their sales counted from the paid trades
        s.route(TRADE, "statics/getRewardList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : s.table("storeRewards")) {
                JsonObject st = s.find("stores", "id", num(w, "storeId"));
                if (st == null) continue;
                double total = 0;
                int quantity = 0;
                for (JsonObject t : s.where("trades", "storeId", num(st, "id")))
                    if (num(t, "status") > 0) { total += t.get("totalMoney").getAsDouble(); quantity++; }
                rows.add(obj("storeDetail", Endpoints.storeView(s, st), "totalSellMoney", total, "rewardMoney", w.get("rewardMoney"),
                        "quantity", quantity, "create_time", w.get("create_time"), "topRewardHistory", obj("store", num(st, "id"),
                                "reward", w.get("rewardMoney"), "startTime", w.get("create_time"), "endTime", w.get("create_time"), "createTime", w.get("create_time"))));
            }
            return ok("page", s.page(rows, r));
        });
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    /** A position's fee, as userModuleModify/getPayNum asks it: its pay and deposit. */
    static double fee(JsonObject module) { return module.get("pay").getAsDouble() + module.get("deposit").getAsDouble(); }

    /** Why a withdrawal cannot be made, or null: the bound WeChat account, the minimum and the balance. */
    static String check(JsonObject user, String openId, double num, double left) {
        if (openId == null || openId.trim().isEmpty() || !openId.equals(str(user, "app_open_id"))) return "未绑定该微信提现账户";
        if (num < MIN_WITHDRAW) return "提现金额至少为10.00元";
        if (num > left + 1e-9) return "金额超过可提现数额";
        return null;
    }

    /** A paid line of a store: its product's sold count and withdrawable income go to the store owner's row of that product, made on its first sale. */
    static void earn(StubServer s, JsonObject line) {
        JsonObject st = s.find("stores", "id", num(line, "storeId")), in = null;
        for (JsonObject p : s.where("productIncomes", "userId", num(st, "userId")))
            if (num(p, "storeId") == num(st, "id") && num(p, "productId") == num(line, "productId")) in = p;
        if (in == null) in = s.insert("productIncomes", obj("userId", num(st, "userId"), "storeId", num(st, "id"), "productId", num(line, "productId"),
                "sell", 0, "canWithdraw", 0.0, "withdraw", 0.0, "verifyWithdraw", 0.0, "withdrawWithinOneWeek", 0.0, "create_time", now()));
        in.addProperty("sell", num(in, "sell") + num(line, "quantity"));
        in.addProperty("canWithdraw", round(in.get("canWithdraw").getAsDouble() + line.get("money").getAsDouble()));
    }

    static JsonObject product(StubServer s, int id) {
        JsonObject p = s.find("products", "id", id);
        return p == null ? obj("id", id, "name", "", "createTime", 0, "type", 0) : p;
    }

    static JsonObject storeByInviteCode(StubServer s, String code) {
        for (JsonObject st : s.table("stores"))
            if (code != null && !code.trim().isEmpty() && code.trim().equalsIgnoreCase(str(st, "storeInviteCode"))) return st;
        return null;
    }

    /** Adds to table areas each province of the app's list (under the region naming its code), its cities and their districts. */
    static void loadAreas(StubServer s) {
        JsonArray provinces;
        try (Reader in = Files.newBufferedReader(Paths.get(PCA), StandardCharsets.UTF_8)) { provinces = new JsonParser().parse(in).getAsJsonArray(); }
        catch (IOException e) { throw new UncheckedIOException(e); }
        for (JsonObject region : s.where("areas", "parentCode", 0))
            for (JsonElement code : region.getAsJsonArray("provinces"))
                for (JsonElement p : provinces) if (p.getAsJsonObject().get("code").getAsInt() == code.getAsInt()) addArea(s, p.getAsJsonObject(), num(region, "areaCode"));
    }

    /** An area of the app's list (code, name, children) and its lower levels, as rows of table areas. */
    static void addArea(StubServer s, JsonObject a, int parentCode) {
        int code = a.get("code").getAsInt();
        s.table("areas").add(obj("id", code, "area", str(a, "name"), "areaCode", code, "parentCode", parentCode));
        if (a.has("children")) for (JsonElement c : a.getAsJsonArray("children")) addArea(s, c.getAsJsonObject(), code);
    }

    /** The areas under parentCode (from [under], the areas by parent), each with its lower levels; an area that a job holds or waits for is in use. */
    static JsonArray areaTree(StubServer s, Map<Integer, List<JsonObject>> under, int parentCode) {
        JsonArray out = new JsonArray();
        for (JsonObject a : under.getOrDefault(parentCode, new ArrayList<>())) {
            int code = num(a, "areaCode");
            boolean used = !s.where("userModules", "areaCode", code).isEmpty();
            for (JsonObject v : s.where("jobVerifies", "areaCode", code)) used |= num(v, "jobVerify") != 2;
            out.add(obj("id", num(a, "id"), "area", str(a, "area"), "areaCode", code, "isUsed", used ? 1 : 0, "nextLevel", areaTree(s, under, code)));
        }
        return out;
    }

    /** Why an application cannot be taken, or null: the user, the position, the area, the inviter, a job held or pending, a held area. */
    static String checkApplication(StubServer s, StubServer.Request r) {
        if (s.find("users", "id", r.num("userId")) == null) return "用户不存在";
        if (s.find("modules", "moduleId", r.num("moduleId")) == null) return "职位不存在";
        if (r.str("username", "").trim().isEmpty()) return "请输入真实姓名";
        if (s.find("areas", "areaCode", r.num("areaCode")) == null) return "地区不存在";
        if (storeByInviteCode(s, r.str("invitedCode", "")) == null) return "该邀请码无效";
        if (s.find("userModules", "userId", r.num("userId")) != null) return "您已拥有职位";
        for (JsonObject v : s.where("jobVerifies", "userId", r.num("userId"))) if (num(v, "jobVerify") == 0) return "您申请的职位正在审核";
        // a held area is refused only where the app's area pickers hide held ones: positions 3-5 (areas, provinces, regions)
        if (r.num("moduleId") < 3 || r.num("moduleId") > 5) return null;
        for (JsonObject v : s.where("jobVerifies", "areaCode", r.num("areaCode"))) if (num(v, "jobVerify") != 2) return "该地区已有人申请";
        if (s.find("userModules", "areaCode", r.num("areaCode")) != null) return "该地区已有人申请";
        return null;
    }

    /** Records an application (jobVerify 0 waiting, 1 granted) as the Mine tab reads it back. */
    static JsonObject application(StubServer s, StubServer.Request r, int jobVerify) {
        JsonObject m = s.find("modules", "moduleId", r.num("moduleId"));
        return s.insert("jobVerifies", obj("userId", r.num("userId"), "username", r.str("username").trim(), "phone", r.str("phone", ""),
                "idCard", "", "moduleId", r.num("moduleId"), "moduleDescription", str(m, "moduleDescription"), "area", r.str("area", ""),
                "areaCode", r.num("areaCode"), "parentCode", 0, "storeName", r.str("storeName", ""),
                "invitedCode", r.str("invitedCode", "").trim().toLowerCase(), "createTime", now(), "jobVerify", jobVerify));
    }

    /** A granted application: the job under the inviter, and the user's store unless there is one. */
    static void grantRole(StubServer s, JsonObject a) {
        JsonObject inviterStore = storeByInviteCode(s, str(a, "invitedCode"));
        JsonObject m = s.find("modules", "moduleId", num(a, "moduleId"));
        int userId = num(a, "userId");
        s.insert("userModules", obj("userId", userId, "moduleId", num(a, "moduleId"), "moduleDescription", str(a, "moduleDescription"),
                "area", str(a, "area"), "areaCode", num(a, "areaCode"), "ratio", m.get("ratio"),
                "upperUserId", inviterStore == null ? 0 : num(inviterStore, "userId"), "createTime", now()));
        JsonObject u = s.find("users", "id", userId);
        u.addProperty("role", 1);
        if (inviterStore != null && str(u, "inviteCode") == null) u.addProperty("inviteCode", str(a, "invitedCode"));
        if (inviterStore != null) s.insert("inviteJobs", obj("userId", num(inviterStore, "userId"), "invitedUserId", userId, "moduleId", num(a, "moduleId"),
                "moduleDescription", str(a, "moduleDescription"), "canWithdraw", 0.0, "withdraw", 0.0, "verifyWithdraw", 0.0, "isDeleted", 0, "createTime", now()));
        if (s.find("stores", "userId", userId) == null)
            s.insert("stores", obj("userId", userId, "name", str(a, "storeName"), "description", "", "headUrl", null, "sellTotal", "0",
                    "storeGoodRatio", "100%", "storeGrade", "1", "status", 1, "storeInviteCode", UUID.randomUUID().toString().substring(0, 6).toUpperCase(),
                    "parentInviteCode", str(a, "invitedCode"), "address", "", "createTime", now()));
    }

    /**
     * The prepay id and nonce string are made up locally here and no order is placed with WeChat
     * Pay, whereas a real prepay id is issued by WeChat Pay's own order API; the row starts unused
     * and unpaid, and nothing in this stub marks it paid.
     */
    static JsonObject prepay(StubServer s, int userId, double num, String type, int tradeId, int applicationId) {
        return s.insert("prepays", obj("userId", userId, "num", num, "type", type, "tradeId", tradeId, "applicationId", applicationId,
                "prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""), "nonceStr", UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                "used", false, "paid", false, "createTime", now()));
    }
}
