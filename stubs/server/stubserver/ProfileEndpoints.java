// Stand-in for the app's backend: the endpoints of follows and history, addresses, home area, skin detection, each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
// Records: productCollections / productBrowses {userId, store, product, create_time}, storeCollections {userId, store, create_time},
// articleCollections {userId, articleId, create_time} (the Mine tab counts these four; StoreEndpoints records views and follows
// under these names and storeId/productId both), storeBrowses, userAddresses, userLocations,
// faceUsers, facePhotos, skinReports, configs; what they show is joined from stores, products, storeSells {store, product, prices...}, articles.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import javax.imageio.ImageIO;

import static stubserver.StubServer.*;

final class ProfileEndpoints {
    static final String SKIN_USERS = "faceusers.skin.example", SKIN_REPORTS = "faceimages.skin.example", SKIN_FACE = "facealgorithm.skin.example";

    private ProfileEndpoints() {}

    static void register(StubServer s) {
        // ---- followed products, followed stores, collected articles, browsing history
        s.route(TRADE, "statics/getProductCollectionDetail", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            return ok("value", viewPage(s, r, s.where("productCollections", "userId", r.num("userId")), c -> {
                JsonObject sell = sellView(s, num(c, "store"), num(c, "product"));
                if (sell == null) return null;
                JsonObject v = c.deepCopy();
                v.addProperty("user", num(c, "userId"));
                v.add("product", sell.get("product"));
                v.add("storeSellDetail", sell);
                return v;
            }));
        });
        s.route(TRADE, "statics/getStoreCollectionDetail", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            return ok("value", viewPage(s, r, s.where("storeCollections", "userId", r.num("userId")), c -> {
                JsonObject st = s.find("stores", "id", num(c, "store"));
                if (st == null) return null;
                JsonObject v = c.deepCopy();
                v.addProperty("user", num(c, "userId"));
                v.add("storeDetailVo", Endpoints.storeView(s, st));
                return v;
            }));
        });
        s.route(TRADE, "statics/getProductBrowseDetail", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            return ok("value", viewPage(s, r, s.where("productBrowses", "userId", r.num("userId")), b -> {
                JsonObject sell = sellView(s, num(b, "store"), num(b, "product"));
                if (sell == null) return null;
                JsonObject v = b.deepCopy();
                v.addProperty("user", num(b, "userId"));
                v.add("storeSellDetail", sell);
                return v;
            }));
        });
        // the last collected first
        s.route(USERS, "userArticle/getUserCollectionList", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            List<JsonObject> collected = new ArrayList<>(s.where("articleCollections", "userId", r.num("userId")));
            Collections.reverse(collected);
            return ok("page", viewPage(s, r, collected, c -> {
                JsonObject a = s.find("articles", "id", num(c, "articleId"));
                return a == null ? null : FeedEndpoints.articleView(s, a);
            }));
        });

        // ---- receiving addresses: a user's own, the default first
        s.route(USERS, "user/user/getUserAddressPageList", r -> {
            JsonObject u = s.find("users", "id", r.num("userId"));
            if (u == null) return fail("用户不存在");
            Request all = new Request(r.host, r.path);
            all.fields.putAll(r.fields);
            all.fields.put("current", "1");
            all.fields.put("size", "1000000");
            List<JsonObject> rows = new ArrayList<>();
            for (com.google.gson.JsonElement a : s.page(s.where("userAddresses", "userId", num(u, "id")), all).getAsJsonArray("list"))
                rows.add(addressView(s, a.getAsJsonObject()));
            rows.sort(Comparator.comparing(a -> !a.get("default").getAsBoolean()));
            r.fields.remove("orderBy");
            return ok("page", s.page(rows, r));
        });
        s.route(USERS, "user/user/addOneUserAddress", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            String bad = checkAddress(r);
            if (bad != null) return fail(bad);
            long t = now();
            return ok("value", addressView(s, s.insert("userAddresses", obj("userId", r.num("userId"), "areaCode", r.num("areaCode"),
                    "address", r.str("address").trim(), "realName", r.str("realName").trim(), "phone", r.str("phone").trim(),
                    "lng", 0, "lat", 0, "createTime", t, "updateTime", t, "deleted", false, "default", false))));
        });
        s.route(USERS, "user/user/updateOneUserAddress", r -> {
            JsonObject a = ownAddress(s, r.num("userId"), r.num("id"));
            if (a == null) return fail("地址不存在");
            String bad = checkAddress(r);
            if (bad != null) return fail(bad);
            a.addProperty("areaCode", r.num("areaCode"));
            a.addProperty("address", r.str("address").trim());
            a.addProperty("realName", r.str("realName").trim());
            a.addProperty("phone", r.str("phone").trim());
            a.addProperty("updateTime", now());
            return ok("value", addressView(s, a));
        });
        s.route(USERS, "user/user/updateUserAddressAsDefault", r -> {
            JsonObject a = ownAddress(s, r.num("userId"), r.num("uaId"));
            if (a == null) return fail("地址不存在");
            for (JsonObject other : s.where("userAddresses", "userId", r.num("userId"))) other.addProperty("default", other == a);
            return ok();
        });
        // uaIds: one id or several, comma separated
        s.route(USERS, "user/user/deleteAddress", r -> {
            List<JsonObject> gone = new ArrayList<>();
            for (String id : r.str("uaIds").replaceAll("[\\[\\] ]", "").split(",")) {
                JsonObject a = id.matches("\\d+") ? ownAddress(s, r.num("userId"), Integer.parseInt(id)) : null;
                if (a == null) return fail("地址不存在");
                gone.add(a);
            }
            s.table("userAddresses").removeAll(gone);
            return ok();
        });

        // ---- the user's home area, read back before a purchase
        s.route(TRADE, "userModuleModify/setUserLocation", r -> {
            if (s.find("users", "id", r.num("userId")) == null) return fail("用户不存在");
            String where = r.str("userLocation").trim();
            if (where.isEmpty()) return fail("请选择地址");
            JsonObject loc = s.find("userLocations", "userId", r.num("userId"));
            if (loc == null) loc = s.insert("userLocations", obj("userId", r.num("userId")));
            loc.addProperty("userLocation", where);
            loc.addProperty("createTime", now());
            return ok();
        });

        // ---- skin detection on the three skin hosts
        // one profile a phone: registering again updates age and gender
        s.route(SKIN_USERS, "user/user/checkOneUser", r -> {
            String phone = r.str("phone").trim();
            if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            if (r.num("age") <= 0) return fail("年龄不正确");
            JsonObject f = s.find("faceUsers", "phone", phone);
            if (f == null) f = s.insert("faceUsers", obj("phone", phone, "createTime", now()));
            f.addProperty("age", r.num("age"));
            f.addProperty("gender", r.num("gender"));
            return ok("value", f);
        });
        // the photo is kept (facePhotos) and analysed: a picture that reads as an image gives a report,
        // scoring the evenness of its light; the app only hears that the photo arrived
        s.route(SKIN_FACE, "detection/detectionOnline", r -> {
            JsonObject f = s.find("faceUsers", "id", r.num("userId"));
            if (f == null) return fail("用户不存在");
            if (r.files.isEmpty() || r.files.get(0).data.length == 0) return fail("没有上传照片");
            if (!r.files.get(0).name.toLowerCase().matches(".*\\.(jpg|jpeg|png)")) return fail("照片格式不正确");
            JsonObject file = s.saveFile(r.files.get(0));
            long t = now();
            JsonObject photo = obj("id", num(file, "id"), "url", str(file, "url"), "createTime", t, "fileSize", String.valueOf(num(file, "size")),
                    "fileSource", 1, "fileType", 1, "light", r.str("lightType", "0"));
            s.insert("facePhotos", obj("userId", num(f, "id"), "photo", photo, "createTime", t));
            BufferedImage img;
            try {
                img = ImageIO.read(new ByteArrayInputStream(r.files.get(0).data));
            } catch (IOException e) {
                img = null;
            }
            if (img != null) s.insert("skinReports", obj("userId", num(f, "id"), "institutionId", 0, "equipmentId", 0, "algorithmId", 1, "type", "online",
                    "photo", photo, "photoThumb", photo.deepCopy(), "predictAge", num(f, "age"), "score", evenness(img), "createTime", t));
            return ok();
        });
        // the newest first unless asc is true
        s.route(SKIN_REPORTS, "image/report/getReportList", r -> {
            JsonObject f = s.find("faceUsers", "id", r.num("userId"));
            if (f == null) return fail("用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rep : s.where("skinReports", "userId", num(f, "id"))) {
                JsonObject v = rep.deepCopy();
                v.add("user", obj("id", num(f, "id"), "phone", str(f, "phone"), "createTime", f.get("createTime")));
                rows.add(v);
            }
            rows.sort(Comparator.comparingLong(x -> x.get("createTime").getAsLong()));
            if (!"true".equalsIgnoreCase(r.str("asc", "false"))) Collections.reverse(rows);
            r.fields.remove("orderBy");
            return ok("page", s.page(rows, r));
        });
        // platform texts by name: user/config/getConfig stands in MyStoreEndpoints
    }

    interface View { JsonObject of(JsonObject row); }

    /** One page of rows (ordered as the request asks), each shown by view; rows whose parts are gone are left out. */
    static JsonObject viewPage(StubServer s, Request r, List<JsonObject> rows, View view) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject v = view.of(row);
            if (v != null) shown.add(v);
        }
        return s.page(shown, r);
    }

    /** The store's listing of a product (StoreEndpoints.sellOf), with the nested product and the store (null if none). */
    static JsonObject sellView(StubServer s, int store, int product) {
        JsonObject st = s.find("stores", "id", store), listing = StoreEndpoints.sellOf(s, store, product);
        if (listing == null) return null;
        if (!listing.get("product").isJsonObject()) return MyStoreEndpoints.sellView(s, st, listing);
        JsonObject v = StoreEndpoints.sellView(s, listing);
        v.add("store", StoreEndpoints.storeBrief(s, st));
        return v;
    }

    static JsonObject ownAddress(StubServer s, int userId, int id) {
        JsonObject a = s.find("userAddresses", "id", id);
        return a == null || num(a, "userId") != userId ? null : a;
    }

    static String checkAddress(Request r) {
        if (r.str("realName").trim().isEmpty() || r.str("address").trim().isEmpty()) return "请完善收货人信息";
        return r.str("phone").trim().matches("1\\d{10}") ? null : "手机号格式不正确";
    }

    static JsonObject addressView(StubServer s, JsonObject a) {
        JsonObject v = a.deepCopy(), u = s.find("users", "id", num(a, "userId"));
        v.add("user", u == null ? null : Endpoints.userView(u));
        v.add("area", obj("id", num(a, "areaCode"), "code", num(a, "areaCode"), "parentCode", 0, "level", 0, "lng", 0, "lat", 0, "hot", false));
        return v;
    }

    /** 100 for a picture of even brightness, less the more its pixels stray from their mean brightness. */
    static double evenness(BufferedImage img) {
        double sum = 0, sq = 0;
        int n = img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                double l = 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
                sum += l;
                sq += l * l;
            }
        double sd = Math.sqrt(Math.max(0, sq / n - (sum / n) * (sum / n)));
        return Math.round((100 - sd * 100 / 128) * 100) / 100.0;
    }
}
