// Stands in for the backend's shop side: stores, home page, goods, activities, coupons (/1019),
// cart, orders, returns, addresses and areas. Handlers answer in the shapes the app's callers parse.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.BackendServer.*;

/**
 * Serves the shop routes of the app against the in-memory JSON data that BackendServer holds,
 * registering every handler in the constructor. Cart lines added by add are the input for
 * checkProduct and settlement. createOrder splits the sent items into at most one express order
 * and one pick-up order under a new group, then deducts stock, marks used coupons, debits coins
 * through Account and calls paid once nothing is left to pay. cancelOrder puts back stock, coins
 * and coupons for a whole group. returnCancel returns an order to the state saved when its return
 * was submitted. Coupon routes reply through gw, gwErr or expired.
 */
class Shop {
    private final BackendServer s;

    Shop(BackendServer s) {
        this.s = s;
        // stores and home
        s.on("/index/queryUserExistBind", this::nearbyStores);
        s.on("/customerWeChat/nearestStore", this::nearbyStores);
        s.on("/index/chooseStore", this::chooseStore);
        s.on("/index/indexInfo", this::indexInfo);
        s.on("/index/queryProHomeTypeProducts", r -> rows(goods(r, p -> r.s("proHomeTypeSecondId").isEmpty() || r.s("proHomeTypeSecondId").equals(p.getString("proHomeTypeSecondId"))), r, true));
        s.on("/index/housingMore", r -> ok(obj("productList", page(goods(r, p -> p.getIntValue("isProperty") == 1), r, true))));
        s.on("/proProductCommend/queryCommend", r -> rows(goods(r, p -> r.s("commendPlace").isEmpty() || r.s("commendPlace").equals(p.getString("commendPlace"))), r, true));
        s.on("/index/queryProductsSearch", r -> rows(goods(r, p -> (p.getString("productName") + p.getString("productTitle")).contains(r.s("searchName"))), r, true));
        s.on("/index/queryIndexAmount", this::badges);
        s.on("/housingbanner/queryBannerList", r -> ok(s.arr("banners")));
        // goods and activities
        s.on("/productHousing/detail", r -> detail(r, null));
        s.on("/ProductHousingActivity/activityProduct", r -> detail(r, activity(r.s("activityCode"))));
        s.on("/takeTurns/getOrderCustomer", this::recentBuyers);
        s.on("/productShare/getShareInfo", r -> share(r, "shareProductImage", r.s("shareProductId")));
        s.on("/productShare/productShareImg", r -> share(r, "shareImgUrl", null));
        s.on("/sopActivityItem/queryActivityProduct", this::activityProducts);
        s.on("/sopActivity/queryOfflineActivityCategoryList", r -> { JSONObject a = activity(r.s("activityCode")); return a == null ? err("活动不存在") : ok(sub(a, "categories")); });
        s.on("/sopActivity/queryOfflineActivity", this::offlineActivity);
        s.on("/coupon/couponApplyProductList", r -> rows(goods(r, p -> r.list("productIds").contains(p.getString("productId"))), r, true));
        s.on("/coupon/couponApplyActivityProductList", this::couponActivityProducts);
        // coupons (gateway)
        s.on("/1019/queryCanObtainCouponByGoods", this::obtainable);
        s.on("/1019/queryCanObtainCoupon", this::obtainable);
        s.on("/1019/queryCanObtainCouponByActivity", this::obtainable);
        s.on("/1019/queryCouponBound", this::boundCoupons);
        s.on("/1019/userObtainCoupon", this::obtainCoupon);
        s.on("/1019/queryCartCoupon", r -> usableCoupons(r, true));
        s.on("/1019/querySettleCoupon", r -> usableCoupons(r, false));
        s.on("/1019/queryAlreadyObtainCoupon", this::myCoupons);
        s.on("/1019/querypayGiveCoupon", this::payGiveCoupons);
        // cart
        s.on("/shoppingCart/queryCartNew", this::cart);
        s.on("/shoppingCart/addCart", this::addCart);
        s.on("/shoppingCart/addCartByBatch", this::addCartBatch);
        s.on("/shoppingCart/modifyCartItemAmountNew", this::cartAmount);
        s.on("/shoppingCart/modifyCartItemSelectedNew", this::cartSelect);
        s.on("/shoppingCart/removeCartItems", this::cartRemove);
        // orders
        s.on("/sopHousingOrder/checkProduct", this::checkProduct);
        s.on("/sopHousingOrder/getSettlementOrder", this::settlement);
        s.on("/sopHousingOrder/createOrder", this::createOrder);
        s.on("/sopHousingOrder/goPay", this::goPay);
        s.on("/sopHousingOrder/submitOrderToPay", this::goPay);
        s.on("/sopHousingOrder/cancelOrder", this::cancelOrder);
        s.on("/sopHousingOrder/cancelOrderNew", this::cancelOrder);
        s.on("/sopOrderGroup/selectOrderGroupList", this::orderGroups);
        s.on("/sopOrderGroup/getOrderDetail", this::orderGroupDetail);
        s.on("/sopHousingOrder/queryOrderDetailByOrderId", this::orderDetail);
        s.on("/sopHousingOrder/confirmReceipt", this::confirmReceipt);
        s.on("/sopHousingOrder/getPickupDetail", this::pickup);
        s.on("/sopHousingOrder/queryExpInfo", this::tracking);
        s.on("/expressCompany/getExpressCompany", r -> ok(s.arr("expressCompanies")));
        // returns
        s.on("/sopHousingOrder/getReasonsForReturn", r -> ok(s.db.getJSONObject("reasons").getJSONArray(r.s("type").isEmpty() ? "1" : r.s("type"))));
        s.on("/sopOrderReturn/settleReturnAmount", r -> { JSONObject o = order(r.s("orderId")); return o == null ? err("订单不存在") : ok(refund(o, r.list("returnItems"))); });
        s.on("/sopOrderReturn/returnSubmit", this::returnSubmit);
        s.on("/sopHousingOrder/getReturnOrderList", this::returnList);
        s.on("/sopHousingOrder/getReturnOrderDetail", this::returnDetail);
        s.on("/sopOrderReturn/returnCancel", this::returnCancel);
        s.on("/sopHousingOrder/returndCancel", this::returnCancel);
        s.on("/sopHousingOrder/saveWaybill", this::saveWaybill);
        s.on("/sopActivityItem/queryIsActivityEnd", r -> { JSONObject o = order(r.s("orderId")); JSONObject a = o == null ? null : activity(o.getString("activityCode")); return ok(obj("isNotice", a != null && ended(a))); });
        // addresses and areas
        s.on("/CusHousingAddress/getAddressList", r -> { JSONObject u = s.user(r); return u == null ? err("用户不存在") : ok(sub(u, "addresses")); });
        s.on("/CusHousingAddress/addAddress", r -> saveAddress(r, false));
        s.on("/CusHousingAddress/editAddress", r -> saveAddress(r, true));
        s.on("/CusHousingAddress/deleteAddress", this::deleteAddress);
        s.on("/CusHousingAddress/getOpendCityList", r -> ok(s.arr("cities")));
        // communities of the city: the open stores, then the planned ones (storeId 0, not open yet)
        s.on("/CusHousingAddress/getHousingListByCityId", r -> { JSONArray l = filter(s.arr("stores"), st -> st.getString("cityId").equals(r.s("cityId")));
            l.addAll(filter(s.arr("plannedStores"), st -> st.getString("cityId").equals(r.s("cityId")))); return ok(l); });
        s.on("/CusHousingAddress/getAddressByLngAndLat", this::geocode);
    }

    interface Test { boolean t(JSONObject o); }

    static JSONObject obj(Object... kv) { JSONObject o = new JSONObject(true); for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]); return o; }
    static JSONArray filter(JSONArray a, Test t) { JSONArray r = new JSONArray(); for (Object o : a) if (t.t((JSONObject) o)) r.add(o); return r; }
    static List<?> page(List<?> all, Req r, boolean oneBased) { return JSON.parseArray(rows(all, r, oneBased).getString("rows")); }
    static double money(double v) { return Math.round(v * 100) / 100.0; }

    JSONObject store(Object id) { return s.find("stores", "storeId", id); }
    JSONObject product(Object id) { return s.find("products", "productId", id); }
    JSONObject activity(String code) { return code == null || code.isEmpty() || code.equals("null") ? null : s.find("activities", "activityCode", code); }
    static boolean ended(JSONObject a) { return a.getString("activityEndDate").compareTo(now()) < 0; }
    static boolean sells(JSONObject o, String storeId) { JSONArray ids = o.getJSONArray("storeIds"); return ids == null || storeId.isEmpty() || ids.contains(Integer.valueOf(storeId)) || ids.contains(storeId); }
    static double dist(double lng1, double lat1, double lng2, double lat2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    /** One product as every list card reads it (HomeBottomProduceBean, ProductListBean, MallGoodBean...). */
    JSONObject card(JSONObject p) {
        JSONObject c = (JSONObject) p.clone();
        c.remove("storeIds"); c.remove("productAppDesc");
        c.put("imageUrl", p.getString("productImg"));
        c.put("productTitle", p.containsKey("productTitle") ? p.getString("productTitle") : p.getString("productName"));
        c.put("stockNum", p.getIntValue("stock")); c.put("productStock", p.getIntValue("stock"));
        c.put("productIsPutaway", 1); c.put("imgFlag", 0);
        return c;
    }

    /** An activity line: the product card with the activity's price and stock. */
    JSONObject activityCard(JSONObject a, JSONObject it) {
        JSONObject c = card(product(it.get("productId")));
        c.put("activityCode", a.getString("activityCode"));
        c.put("activityMethod", a.getIntValue("activityMethod"));
        c.put("productSalePrice", it.getDoubleValue("activityPrice"));
        c.put("productBasicPrice", c.getDoubleValue("priceBasicPrice"));
        c.put("priceCurrentPrice", it.getDoubleValue("activityPrice"));
        c.put("productStock", it.getIntValue("stock")); c.put("stock", it.getIntValue("stock")); c.put("stockNum", it.getIntValue("stock"));
        c.put("activityItemImg", a.getString("activityImg"));
        c.put("orderSourceType", 3); c.put("categoryId", it.getString("categoryId"));
        c.put("buyState", a.getString("activityBeginDate").compareTo(now()) <= 0 ? 1 : 0);   // 0: not started yet
        return c;
    }

    JSONArray goods(Req r, Test t) {
        JSONArray out = new JSONArray();
        for (Object o : s.arr("products")) { JSONObject p = (JSONObject) o; if (sells(p, r.s("storeId")) && t.t(p)) out.add(card(p)); }
        return out;
    }

    // ---------------- stores and home ----------------

    private JSONObject nearbyStores(Req r) {
        JSONArray list = new JSONArray();
        double lng = r.d("longitude"), lat = r.d("latitude");
        if (lng != 0 && Math.abs(lng) <= 180 && (lat == 0 || Math.abs(lat) > 90)) {
            // only the longitude can be placed (the app sends its default 121.5/121.5 when it has no fix):
            // the stores of the city nearest in longitude
            JSONObject city = null;
            for (Object o : s.arr("cities"))
                if (city == null || Math.abs(((JSONObject) o).getDoubleValue("longitude") - lng) < Math.abs(city.getDoubleValue("longitude") - lng)) city = (JSONObject) o;
            for (Object o : s.arr("stores"))
                if (city != null && ((JSONObject) o).getIntValue("cityId") == city.getIntValue("cityId")) list.add(o);
        } else if (lng != 0 && lat != 0) {
            List<JSONObject> near = new ArrayList<>();
            for (Object o : s.arr("stores")) { JSONObject st = (JSONObject) o; if (dist(lng, lat, st.getDoubleValue("longitude"), st.getDoubleValue("latitude")) <= s.db.getDoubleValue("nearbyKm")) near.add(st); }
            near.sort(Comparator.comparingDouble(st -> dist(lng, lat, st.getDoubleValue("longitude"), st.getDoubleValue("latitude"))));
            list.addAll(near);
        } else {
            JSONObject u = s.user(r), st = u == null ? null : store(u.get("storeId"));
            if (st != null) list.add(st);
        }
        return ok(obj("storeList", list));
    }

    private JSONObject chooseStore(Req r) {
        JSONObject u = s.user(r), st = store(r.s("storeId"));
        if (u == null) return err("用户不存在");
        if (st == null) return err("该小区暂未开放，敬请期待！");
        u.put("storeId", st.getIntValue("storeId"));
        return ok("切换成功");
    }

    private JSONObject indexInfo(Req r) {
        JSONObject st = store(r.s("storeId"));
        if (st == null) return err("门店不存在");
        JSONObject m = obj("bannerList", s.arr("banners"), "isRecharge", st.getIntValue("isRecharge"),
                "isOpenPaymentHousingFee", st.getIntValue("isOpenPaymentHousingFee"), "isOpenDomesticService", st.getIntValue("isOpenDomesticService"),
                "isOpenConvenientMaintenance", st.getIntValue("isOpenConvenientMaintenance"), "socialGroupQrcode", st.getString("socialGroupQrcode"),
                "title", s.db.get("indexTitle"), "proHomeTypeSecondList", s.arr("categories"));
        m.put("sopActivityList", filter(s.arr("activities"), a -> sells(a, r.s("storeId")) && !ended(a)));
        m.put("productList", goods(r, p -> p.getIntValue("commendPlace") >= 1 && p.getIntValue("commendPlace") <= 3));
        return ok(m);
    }

    private JSONObject badges(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        int cart = 0, orders = 0;
        for (Object o : sub(u, "cart")) cart += ((JSONObject) o).getIntValue("amount");
        for (JSONObject g : groups(u)) for (Object o : sub(g, "orders")) if ("0,1,14,16".contains(((JSONObject) o).getString("orderState"))) orders++;
        return ok(obj("orderAmount", orders, "cartAmount", cart));
    }

    // ---------------- goods and activities ----------------

    private JSONObject detail(Req r, JSONObject a) {
        JSONObject p = product(r.s("productId"));
        if (p == null || !sells(p, r.s("storeId"))) return err("商品不存在或已下架");
        JSONObject d = card(p);
        d.put("productAppDesc", p.getString("productAppDesc"));
        d.put("productPrice", p.getDoubleValue("priceCurrentPrice"));
        d.put("masterPicture", "[" + String.join(",", p.getJSONArray("images").toJavaList(String.class)) + "]");
        d.put("productType", 1); d.put("orderSourceType", 2);
        d.put("storeId", r.i("storeId", 0));
        JSONArray skus = new JSONArray();
        for (Object o : s.arr("products")) {
            JSONObject q = (JSONObject) o;
            // the product's own SKU is always listed (the page sets its price row from the SKU list)
            if (q == p || p.getString("skuGroup") != null && p.getString("skuGroup").equals(q.getString("skuGroup")))
                skus.add(obj("product_id", q.getIntValue("productId"), "attr_name", q.getString("attrName"), "images", q.getString("productImg"), "priceCurrentPrice", q.getDoubleValue("priceCurrentPrice")));
        }
        d.put("skuList", skus);
        if (a != null) {
            JSONObject it = item(a, p.getIntValue("productId"));
            if (it == null) return err("该商品不在此活动中");
            d.putAll(activityCard(a, it));
            d.put("productAppDesc", p.getString("productAppDesc"));
            d.put("productType", a.getIntValue("activityProductType"));
            for (String k : new String[]{"activityBeginDate", "activityEndDate", "sendBeginDate", "sendEndDate"}) d.put(k, a.getString(k));
        }
        return ok(d);
    }

    static JSONObject item(JSONObject a, int productId) {
        for (Object o : sub(a, "items")) if (((JSONObject) o).getIntValue("productId") == productId) return (JSONObject) o;
        return null;
    }

    private JSONObject recentBuyers(Req r) {
        JSONArray out = new JSONArray();
        for (Object uo : s.arr("users")) {
            JSONObject u = (JSONObject) uo;
            for (JSONObject o : orders(u))
                if (o.getIntValue("payStatus") == 1) for (Object io : sub(o, "items"))
                    if (((JSONObject) io).getString("productId").equals(r.s("productId"))) {
                        String ph = u.getString("cellPhone");
                        out.add(obj("imageUrl", u.getString("imageUrl"), "cellPhone", ph.substring(0, 3) + "****" + ph.substring(7), "payDate", o.getString("payDate")));
                    }
        }
        return rows(out, r, false);
    }

    private JSONObject share(Req r, String imgKey, String productId) {
        JSONObject p = productId == null ? null : product(productId);
        String img = p != null ? p.getString("productImg") : r.s("productImgUrl");
        if (img.isEmpty()) return err("分享商品不存在");
        return ok(obj(imgKey, img, "oneLevelTitle", p != null ? p.getString("productName") : "¥" + r.s("priceCurrentPrice"), "secondLevelTitle", "邻里好物，一起拼"));
    }

    private JSONObject activityProducts(Req r) {
        JSONObject a = activity(r.s("activityCode"));
        if (a == null) return err("活动不存在");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : sub(a, "items")) list.add(activityCard(a, (JSONObject) o));
        if (!r.s("priceOrderBy").isEmpty()) list.sort(Comparator.comparingDouble((JSONObject c) -> c.getDoubleValue("productSalePrice")));
        if (r.s("priceOrderBy").equals("desc")) java.util.Collections.reverse(list);
        return rows(list, r, true);
    }

    private JSONObject offlineActivity(Req r) {
        JSONObject a = activity(r.s("activityCode"));
        if (a == null) return err("活动不存在");
        JSONArray commend = new JSONArray(), list = new JSONArray();
        for (Object o : sub(a, "items")) {
            JSONObject it = (JSONObject) o, c = activityCard(a, it);
            // the sale's recommendations come with every first page (the app shows them on tab 0)
            if (it.getBooleanValue("commend") && r.s("productName").isEmpty()) commend.add(c);
            if (!r.s("categoryId").isEmpty() && !r.s("categoryId").equals(it.getString("categoryId"))) continue;
            if (!c.getString("productName").contains(r.s("productName"))) continue;
            list.add(c);
        }
        return ok(obj("commendProductList", r.i("offset", 0) == 0 ? commend : new JSONArray(), "categoryProductList", page(list, r, false)));
    }

    private JSONObject couponActivityProducts(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Object code : r.list("activityCodes")) {
            JSONObject a = activity(String.valueOf(code));
            if (a != null) for (Object o : sub(a, "items")) list.add(activityCard(a, (JSONObject) o));
        }
        return rows(list, r, true);
    }

    // ---------------- coupons ----------------

    /** A coupon template as the coupon beans read it; with the user's copy merged in when given. */
    JSONObject coupon(JSONObject t, JSONObject mine) {
        JSONObject c = (JSONObject) t.clone();
        c.remove("bound"); c.remove("payGive"); c.remove("storeIds");
        c.put("isObtain", mine == null ? "0" : "1");
        if (mine != null) c.putAll(mine);
        return c;
    }

    JSONObject mine(JSONObject u, String couponNo, boolean unusedOnly) {
        if (u != null) for (Object o : sub(u, "coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("couponNo").equals(couponNo) && (!unusedOnly || c.getIntValue("useStatus") == 0)) return c;
        }
        return null;
    }

    /** Whether coupon template t applies to a line with this product and activity. */
    static boolean applies(JSONObject t, String productId, String activityCode) {
        switch (t.getString("applyTo")) {
            case "2": return t.getJSONArray("useGoodsNo").contains(productId);
            case "4": return activityCode != null && t.getJSONArray("useActivity").contains(activityCode);
            default: return true;
        }
    }

    private JSONObject obtainable(Req r) {
        JSONObject u = r.s("customerNo").isEmpty() ? null : s.user(r);
        if (!r.s("customerNo").isEmpty() && u == null) return expired();
        JSONArray goods = r.list("goodsNo"), acts = r.list("activityNo"), stores = r.list("storeNo"), out = new JSONArray();
        for (Object o : s.arr("coupons")) {
            JSONObject t = (JSONObject) o;
            if (t.getBooleanValue("bound") || t.getBooleanValue("payGive") || t.getString("getStopTime").compareTo(now()) < 0) continue;
            if (!stores.isEmpty() && !sells(t, stores.getString(0))) continue;
            boolean hit = goods.isEmpty() && acts.isEmpty();
            for (Object g : goods) hit |= applies(t, String.valueOf(g), null) && !t.getString("applyTo").equals("4");
            for (Object a : acts) hit |= applies(t, null, String.valueOf(a)) && !t.getString("applyTo").equals("2");
            if (hit) out.add(coupon(t, mine(u, t.getString("couponNo"), false)));
        }
        return gw(obj("queryCanObtainCouponRes", out));
    }

    private JSONObject boundCoupons(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return r.s("customerNo").isEmpty() ? gw(new JSONArray()) : expired();
        JSONArray out = new JSONArray();
        for (Object o : s.arr("coupons")) { JSONObject t = (JSONObject) o; if (t.getBooleanValue("bound") && mine(u, t.getString("couponNo"), false) == null) out.add(coupon(t, null)); }
        return gw(out);
    }

    private JSONObject obtainCoupon(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return expired();
        JSONArray nos = r.list("couponNo");
        if (nos.isEmpty()) return gwErr("缺少优惠券编号");
        int got = 0;
        for (Object no : nos) {
            JSONObject t = s.find("coupons", "couponNo", no);
            if (t == null) return gwErr("优惠券不存在: " + no);
            if (mine(u, t.getString("couponNo"), false) == null) { grant(u, t); got++; }
        }
        return got == 0 ? gwErr("您已领取过该优惠券") : gw("");
    }

    JSONObject grant(JSONObject u, JSONObject t) {
        long days = t.getIntValue("useFixedDays");
        JSONObject c = obj("couponNo", t.getString("couponNo"), "couponCode", "C" + s.nextId(), "obtainTime", now(), "useStatus", 0,
                "validStartTime", now(), "validStopTime", days > 0 ? day(days * 86400000L) : t.getString("useStopTime"));
        sub(u, "coupons").add(c);
        return c;
    }

    /** Obtained (and, for the cart, obtainable) coupons that apply to the sent items, with matchGoodsNo. */
    private JSONObject usableCoupons(Req r, boolean withObtainable) {
        JSONObject u = s.user(r);
        if (u == null) return expired();
        JSONArray items = r.list("items"), out = new JSONArray();
        for (Object o : s.arr("coupons")) {
            JSONObject t = (JSONObject) o, m = mine(u, t.getString("couponNo"), true);
            if (m == null && !(withObtainable && !t.getBooleanValue("bound") && !t.getBooleanValue("payGive") && mine(u, t.getString("couponNo"), false) == null)) continue;
            if (m != null && m.getString("validStopTime").compareTo(now()) < 0) continue;
            JSONArray match = new JSONArray();
            for (Object io : items) { JSONObject it = (JSONObject) io; if (applies(t, it.getString("goodsNo"), it.getString("activityNo"))) match.add(it.getString("goodsNo")); }
            if (match.isEmpty()) continue;
            JSONObject c = coupon(t, m);
            c.put("matchGoodsNo", match);
            out.add(c);
        }
        return gw(obj("items", out));
    }

    private JSONObject myCoupons(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return expired();
        int want = r.i("useStatus", 0);
        JSONArray out = new JSONArray();
        for (Object o : sub(u, "coupons")) {
            JSONObject m = (JSONObject) o, c = coupon(s.find("coupons", "couponNo", m.getString("couponNo")), m);
            int st = m.getIntValue("useStatus") == 0 && m.getString("validStopTime").compareTo(now()) < 0 ? 2 : m.getIntValue("useStatus");
            c.put("useStatus", String.valueOf(st));
            if (st == want) out.add(c);
        }
        return gw(obj("queryAlreadyObtainCouponRes", out));
    }

    private JSONObject payGiveCoupons(Req r) {
        JSONArray out = new JSONArray();
        for (String code : r.s("orderNo").split(",")) {
            for (Object uo : s.arr("users")) for (JSONObject g : groups((JSONObject) uo))
                if (g.getString("orderGroupCode").equals(code)) for (Object c : sub(g, "giveCoupons")) out.add(coupon(s.find("coupons", "couponNo", ((JSONObject) c).getString("couponNo")), (JSONObject) c));
        }
        return gw(obj("items", out));
    }

    // ---------------- cart ----------------

    JSONObject line(JSONObject u, String productId, String activityCode) {
        String code = activity(activityCode) == null ? "" : activityCode;
        for (Object o : sub(u, "cart")) { JSONObject l = (JSONObject) o; if (l.getString("productId").equals(productId) && l.getString("activityCode").equals(code)) return l; }
        return null;
    }

    /** Price, stock and activity of a cart or order line, from the product or its activity. */
    JSONObject sku(String productId, String activityCode) {
        JSONObject p = product(productId), a = activity(activityCode), it = a == null ? null : item(a, p.getIntValue("productId"));
        JSONObject k = obj("productId", p.getIntValue("productId"), "productName", p.getString("productName"), "productTitle", card(p).getString("productTitle"),
                "imageUrl", p.getString("productImg"), "price", p.getDoubleValue("priceCurrentPrice"), "stock", p.getIntValue("stock"),
                "housingCoin", p.getDoubleValue("housingCoin"), "freeShippingHeader", 0, "sourceType", 2, "activityCode", "", "activityMethod", null);
        if (it != null) {
            k.put("price", it.getDoubleValue("activityPrice")); k.put("stock", ended(a) ? 0 : it.getIntValue("stock"));
            k.put("activityCode", a.getString("activityCode")); k.put("activityMethod", a.getIntValue("activityMethod")); k.put("sourceType", 3);
        }
        return k;
    }

    double cartCoins(JSONObject u) {
        double c = 0;
        for (Object o : sub(u, "cart")) { JSONObject l = (JSONObject) o; if (l.getIntValue("isSelected") == 1) c += sku(l.getString("productId"), l.getString("activityCode")).getDoubleValue("housingCoin") * l.getIntValue("amount"); }
        return money(c);
    }

    private JSONObject cart(Req r) {
        JSONObject u = s.user(r), st = store(r.s("storeId"));
        if (u == null) return err("用户不存在");
        if (st == null) return err("门店不存在");
        JSONArray selling = new JSONArray(), halt = new JSONArray();
        JSONObject actSell = new JSONObject(true), actHalt = new JSONObject(true);
        for (Object o : sub(u, "cart")) {
            JSONObject l = (JSONObject) o, k = sku(l.getString("productId"), l.getString("activityCode"));
            boolean ok = k.getIntValue("stock") > 0 && sells(product(l.get("productId")), r.s("storeId"));
            JSONObject b = obj("amount", l.getIntValue("amount"), "isSelected", ok ? l.getIntValue("isSelected") : 0, "limitAmount", l.getIntValue("limitAmount"),
                    "createTime", l.getLongValue("createTime"), "isPutaway", ok ? 1 : 0, "sku", k);
            if (l.getString("activityCode").isEmpty()) (ok ? selling : halt).add(b);
            else {
                JSONObject groups = ok ? actSell : actHalt;
                if (!groups.containsKey(l.getString("activityCode"))) groups.put(l.getString("activityCode"), obj("activityCode", l.getString("activityCode"), "list", new JSONArray()));
                groups.getJSONObject(l.getString("activityCode")).getJSONArray("list").add(b);
            }
        }
        return ok(obj("orderAmount", st.getDoubleValue("orderAmount"), "totalHousingCoin", cartCoins(u), "shoppingSellingItems", selling, "shoppingHaltSellItems", halt,
                "activitySellingItems", new JSONArray(new ArrayList<>(actSell.values())), "activityHaltSellItems", new JSONArray(new ArrayList<>(actHalt.values()))));
    }

    /** Adds one product to the cart; immediately=1 (buy now) makes it the only selected line. */
    String add(JSONObject u, String productId, int amount, int immediately, int limit, String activityCode) {
        JSONObject p = product(productId);
        if (p == null) return "商品不存在";
        JSONObject a = activity(activityCode);
        if (a != null && item(a, p.getIntValue("productId")) == null) return "该商品不在此活动中";
        if (a != null && ended(a)) return "活动已结束";
        if (amount < 1) return "请输入购买数量";
        JSONObject l = line(u, productId, activityCode);
        int total = immediately == 1 || l == null ? amount : l.getIntValue("amount") + amount;
        if (total > sku(productId, activityCode).getIntValue("stock")) return "库存不足";
        if (immediately == 1) for (Object o : sub(u, "cart")) ((JSONObject) o).put("isSelected", 0);
        if (l == null) sub(u, "cart").add(l = obj("productId", p.getString("productId"), "activityCode", a == null ? "" : a.getString("activityCode"), "createTime", System.currentTimeMillis()));
        l.put("amount", total); l.put("isSelected", 1); l.put("limitAmount", Math.max(limit, 1));
        return null;
    }

    private JSONObject addCart(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        if (r.s("productId").isEmpty()) return err("缺少商品编号");
        String e = add(u, r.s("productId"), r.i("amount", 1), r.i("immediately", 0), r.i("limitAmount", 1), r.s("activityCode"));
        return e != null ? err(e) : ok("添加成功");
    }

    private JSONObject addCartBatch(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        JSONArray items = r.list("items");
        if (items.isEmpty()) return err("产品信息为空");
        for (Object o : items) {
            JSONObject it = (JSONObject) o;
            String e = add(u, it.getString("productId"), it.getIntValue("amount"), it.getIntValue("immediately"), it.getIntValue("limitAmount"), it.getString("activityCode"));
            if (e != null) return err(product(it.get("productId")) == null ? e : product(it.get("productId")).getString("productName") + ": " + e);
        }
        return ok("添加成功");
    }

    private JSONObject cartAmount(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        JSONObject l = line(u, r.s("productId"), r.s("activityCode"));
        if (l == null) return err("购物车中没有该商品");
        int n = r.i("amount", 0);
        if (n < 1) return err("商品最小购买数量为1个");
        if (n > sku(r.s("productId"), r.s("activityCode")).getIntValue("stock")) return err("库存不足");
        l.put("amount", n); l.put("isSelected", 1);
        return ok(String.valueOf(cartCoins(u)));
    }

    private JSONObject cartSelect(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        JSONArray ids = r.list("productIds"), codes = r.list("activityCodes");
        if (ids.isEmpty()) return err("缺少商品编号");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject l = line(u, ids.getString(i), i < codes.size() ? codes.getString(i) : "");
            if (l != null) l.put("isSelected", r.i("stype", 1) == 1 ? 1 : 0);
        }
        return ok(String.valueOf(cartCoins(u)));
    }

    private JSONObject cartRemove(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        JSONArray ids = r.list("productIds"), codes = r.list("activityCodes");
        if (ids.isEmpty()) return err("还没有选择商品哦");
        for (int i = 0; i < ids.size(); i++) sub(u, "cart").remove(line(u, ids.getString(i), i < codes.size() ? codes.getString(i) : ""));
        return ok("删除成功");
    }

    // ---------------- orders ----------------

    List<JSONObject> groups(JSONObject u) { return sub(u, "orderGroups").toJavaList(JSONObject.class); }
    List<JSONObject> orders(JSONObject u) { List<JSONObject> l = new ArrayList<>(); for (JSONObject g : groups(u)) l.addAll(sub(g, "orders").toJavaList(JSONObject.class)); return l; }
    JSONObject order(String id) {
        for (Object uo : s.arr("users")) for (JSONObject o : orders((JSONObject) uo)) if (o.getString("id").equals(id)) return o;
        return null;
    }
    JSONObject group(String idOrCode) {
        for (Object uo : s.arr("users")) for (JSONObject g : groups((JSONObject) uo)) if (g.getString("orderGroupId").equals(idOrCode) || g.getString("orderGroupCode").equals(idOrCode)) return g;
        return null;
    }

    List<JSONObject> selected(JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : sub(u, "cart")) if (((JSONObject) o).getIntValue("isSelected") == 1) l.add((JSONObject) o);
        return l;
    }

    private JSONObject checkProduct(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        if (selected(u).isEmpty()) return err("请选择要兑换的商品");
        for (JSONObject l : selected(u)) {
            JSONObject k = sku(l.getString("productId"), l.getString("activityCode"));
            if (k.getIntValue("stock") < l.getIntValue("amount")) return err(k.getString("productName") + " 库存不足");
            if (!sells(product(l.get("productId")), r.s("storeId"))) return err(k.getString("productName") + " 本店不售");
        }
        return ok("");
    }

    /** Online (express) lines are normal goods and online activities; activity method 2 is pick-up. */
    /** The order states (6, 15, 16) whose views offer 售后. */
    static boolean returnable(JSONObject o) { return java.util.Arrays.asList(6, 15, 16).contains(o.getIntValue("orderState")); }
    static boolean pickUp(JSONObject k) { return k.getIntValue("sourceType") == 3 && k.getIntValue("activityMethod") == 2; }

    private JSONObject settlement(Req r) {
        JSONObject u = s.user(r), st = store(r.s("storeId"));
        if (u == null) return err("用户不存在");
        if (st == null) return err("门店不存在");
        if (selected(u).isEmpty()) return err("请选择要兑换的商品");
        JSONArray items = new JSONArray();
        JSONObject actFee = new JSONObject();
        double online = 0, coins = 0;
        boolean on = false, off = false;
        for (JSONObject l : selected(u)) {
            JSONObject k = sku(l.getString("productId"), l.getString("activityCode")), a = activity(l.getString("activityCode"));
            JSONObject it = card(product(l.get("productId")));
            it.putAll(obj("productNum", l.getIntValue("amount"), "productPrice", card(product(l.get("productId"))).getDoubleValue("priceCurrentPrice"), "activityPrice", k.getDoubleValue("price"),
                    "activityCode", k.getString("activityCode"), "orderSourceType", k.getIntValue("sourceType"), "activityMethod", k.getIntValue("activityMethod"),
                    "stockNum", k.getIntValue("stock"), "freeShippingHeader", 0, "pickupAddress", a == null ? "" : a.getString("pickupAddress")));
            if (a != null) { it.put("activityBeginDate", a.getString("activityBeginDate")); it.put("activityEndDate", a.getString("activityEndDate")); actFee.put(a.getString("activityCode"), obj("userTransferAmount", 0, "companyTransferAmount", 0, "totalAmount", 0, "weight", 0)); }
            items.add(it);
            if (pickUp(k)) off = true; else { on = true; online += k.getDoubleValue("price") * l.getIntValue("amount"); }
            coins += k.getDoubleValue("housingCoin") * l.getIntValue("amount");
        }
        double fee = on && online - r.d("couponAmount") < st.getDoubleValue("orderAmount") ? st.getDoubleValue("deliveryFee") : 0;
        return ok(obj("isOpenExchangeProduct", st.getIntValue("isOpenExchangeProduct"), "productFlag", on && off ? 3 : off ? 2 : 1,
                "address", obj("contactName", u.getString("nickName"), "contactCellPhone", u.getString("cellPhone"), "addressDetail", st.getString("address"), "storeName", st.getString("storeName"), "storeAddress", st.getString("address")),
                "store", obj("openDate", st.getString("openDate"), "closeDate", st.getString("closeDate"), "cellPhone", st.getString("cellPhone")),
                "items", items, "housingCoinRate", money(coins), "deliveryFee", fee, "activityDeliveryFee", actFee.toJSONString(),
                "accountHousingCoin", u.getDoubleValue("housingCoin"), "orderAmount", st.getDoubleValue("orderAmount"), "userCode", u.getString("userCode")));
    }

    /** Takes a coupon sent as {couponCode, price}: the user's unused coupon, at most its face value. */
    double useCoupon(JSONObject u, JSONObject c, List<JSONObject> used) {
        if (c == null || c.getString("couponCode") == null || c.getString("couponCode").isEmpty()) return 0;
        for (Object o : sub(u, "coupons")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("couponCode").equals(c.getString("couponCode")) && m.getIntValue("useStatus") == 0 && !used.contains(m)) {
                used.add(m);
                return Math.min(c.getDoubleValue("price"), s.find("coupons", "couponNo", m.getString("couponNo")).getDoubleValue("denomination") / 100);
            }
        }
        throw new IllegalArgumentException("优惠券不可用");
    }

    private JSONObject createOrder(Req r) {
        JSONObject u = s.user(r), st = store(r.s("shopId").isEmpty() ? r.s("storeId") : r.s("shopId"));
        if (u == null) return err("用户不存在");
        if (st == null) return err("门店不存在");
        JSONArray items = r.list("productItems");
        if (items.isEmpty()) return err("订单信息为空，请重新获取");
        JSONObject g = obj("orderGroupId", s.nextId(), "orderGroupCode", "G" + System.currentTimeMillis() + s.nextId(), "createDate", now(), "payStatus", 0,
                "payMethod", r.i("payMethod", 0), "storeId", st.getIntValue("storeId"), "orders", new JSONArray());
        JSONObject online = null, pick = null;
        double goodsOn = 0, goodsOff = 0;
        for (Object o : items) {
            JSONObject it = (JSONObject) o;
            if (product(it.get("productId")) == null) return err("商品不存在: " + it.get("productId"));
            JSONObject k = sku(it.getString("productId"), it.getString("activityCode"));
            int n = it.getIntValue("amount");
            if (n < 1) return err("商品数量有误");
            if (k.getIntValue("stock") < n) return err(k.getString("productName") + " 库存不足");
            boolean p = pickUp(k);
            if (p && pick == null) pick = newOrder(g, st, 2, r, k);
            if (!p && online == null) online = newOrder(g, st, 1, r, k);
            JSONObject line = obj("productId", k.getIntValue("productId"), "productName", k.getString("productName"), "productTitle", k.getString("productTitle"),
                    "imageUrl", k.getString("imageUrl"), "productImg", k.getString("imageUrl"), "productNum", n, "productPrice", k.getDoubleValue("price"),
                    "activityCode", k.getString("activityCode"), "productMode", "", "totalAmount", money(k.getDoubleValue("price") * n), "returnNum", 0, "housingCoin", k.getDoubleValue("housingCoin"));
            sub(p ? pick : online, "items").add(line);
            if (p) goodsOff += k.getDoubleValue("price") * n; else goodsOn += k.getDoubleValue("price") * n;
        }
        if (online != null && (r.s("contactName").isEmpty() || r.s("contactCellPhone").isEmpty() || r.s("addressDetail").isEmpty())) return err("请填写联系人信息");
        if (pick != null && online == null && r.s("contactCellPhone").isEmpty() && r.s("pickUpPhone").isEmpty()) return err("请填写联系人手机号");
        List<JSONObject> used = new ArrayList<>();
        double cpOn, cpOff, coin = r.d("coinAmount");
        try {
            cpOn = Math.min(goodsOn, useCoupon(u, r.p.getJSONObject("onlineCoupon"), used));
            cpOff = Math.min(goodsOff, useCoupon(u, r.p.getJSONObject("offlineCoupon"), used));
        } catch (IllegalArgumentException e) { return err(e.getMessage()); }
        double fee = online != null && goodsOn - cpOn < st.getDoubleValue("orderAmount") ? st.getDoubleValue("deliveryFee") : 0;
        double total = goodsOn + goodsOff + fee - cpOn - cpOff;
        if (coin < 0 || coin > u.getDoubleValue("housingCoin")) return err("物业币余额不足");
        if (coin > total) return err("此订单最多能用物业币" + money(total));
        // commit: stock, coins, coupons, cart
        for (Object o : items) {
            JSONObject it = (JSONObject) o, a = activity(it.getString("activityCode"));
            JSONObject holder = a == null ? product(it.get("productId")) : item(a, it.getIntValue("productId"));
            holder.put("stock", holder.getIntValue("stock") - it.getIntValue("amount"));
            sub(u, "cart").remove(line(u, it.getString("productId"), it.getString("activityCode")));
        }
        for (JSONObject m : used) { m.put("useStatus", 1); m.put("useOrder", g.getString("orderGroupCode")); }
        for (JSONObject o : new JSONObject[]{online, pick}) {
            if (o == null) continue;
            boolean isOn = o == online;
            double goods = isOn ? goodsOn : goodsOff, cp = isOn ? cpOn : cpOff, f = isOn ? fee : 0;
            double c = money(Math.min(coin, goods + f - cp)); coin -= c;
            o.putAll(obj("totalAmount", money(goods), "expressFee", f, "orderCouponPrice", cp, "coin", c, "orderAmount", money(goods + f - cp - c), "payAmount", money(goods + f - cp - c)));
        }
        g.put("payAmount", money(total - r.d("coinAmount")));
        g.put("coin", r.d("coinAmount")); g.put("expressFee", fee); g.put("discountAmount", money(cpOn + cpOff)); g.put("productAmount", money(goodsOn + goodsOff));
        g.put("type", online != null ? 1 : 2);
        sub(u, "orderGroups").add(0, g);
        if (r.d("coinAmount") > 0) Account.coinRecord(s, u, -r.d("coinAmount"), 4, g.getString("orderGroupId"), 1);
        if (g.getDoubleValue("payAmount") <= 0) paid(u, g);
        return ok(payInfo(g));
    }

    private JSONObject newOrder(JSONObject g, JSONObject st, int type, Req r, JSONObject k) {
        JSONObject o = obj("id", s.nextId(), "orderCode", "O" + System.currentTimeMillis() + s.nextId(), "orderGroupId", g.getIntValue("orderGroupId"),
                "orderGroupCode", g.getString("orderGroupCode"), "orderState", 0, "payStatus", 0, "orderType", type, "orderSourceType", k.getIntValue("sourceType"),
                "activityCode", k.getString("activityCode"), "activityMethod", k.getIntValue("activityMethod"), "storeId", st.getIntValue("storeId"),
                "storeName", st.getString("storeName"), "storeAddress", st.getString("address"), "storeCellPhone", st.getString("cellPhone"),
                "contactName", type == 2 && !r.s("pickUpName").isEmpty() ? r.s("pickUpName") : r.s("contactName"),
                "contactCellPhone", type == 2 && !r.s("pickUpPhone").isEmpty() ? r.s("pickUpPhone") : r.s("contactCellPhone"),
                "addressDetail", type == 2 ? st.getString("address") : r.s("addressDetail"), "orderDate", now(), "remark", r.s("remark"), "items", new JSONArray());
        sub(g, "orders").add(o);
        return o;
    }

    /** Payment stand-in: Alipay/WeChat never complete; only a zero amount (coins/coupons) pays. */
    static JSONObject payInfo(JSONObject g) {
        return obj("aliPay", "stand-in-unpayable&out_trade_no=" + g.getString("orderGroupCode"), "payPrice", g.getDoubleValue("payAmount"), "businessCode", g.getString("orderGroupCode"), "orderGroupCode", g.getString("orderGroupCode"));
    }

    /** A fully paid group: express orders ship with a waybill, pick-up orders get a pick-up code; gift coupons go out. */
    void paid(JSONObject u, JSONObject g) {
        g.put("payStatus", 1);
        JSONObject ex = s.arr("expressCompanies").getJSONObject(0);
        for (Object oo : sub(g, "orders")) {
            JSONObject o = (JSONObject) oo;
            o.put("payStatus", 1); o.put("payDate", now());
            if (o.getIntValue("orderType") == 2) { o.put("orderState", 14); o.put("pickUpCode", String.valueOf(100000 + s.nextId())); o.put("qrcodeImg", "/static/qrcode/" + o.getString("id") + ".png"); }
            else { o.put("orderState", 16); o.put("waybillCompany", ex.getString("expressName")); o.put("waybillNumber", "SF" + (7000000000L + s.nextId())); }
        }
        for (Object t : s.arr("coupons")) if (((JSONObject) t).getBooleanValue("payGive")) sub(g, "giveCoupons").add(grant(u, (JSONObject) t));
    }

    private JSONObject goPay(Req r) {
        JSONObject g = group(r.s("orderGroupCode"));
        if (g == null) return err("订单不存在");
        if (g.getIntValue("payStatus") == 1) return err("订单已支付");
        for (Object o : sub(g, "orders")) if (((JSONObject) o).getIntValue("orderState") == 5) return err("订单已取消");
        g.put("payMethod", r.i("payMethod", g.getIntValue("payMethod")));
        return ok(payInfo(g));
    }

    private JSONObject cancelOrder(Req r) {
        JSONObject g = group(r.s("orderGroupCode").isEmpty() ? r.s("orderGroupId") : r.s("orderGroupCode"));
        if (g == null && order(r.s("orderId")) != null) g = group(order(r.s("orderId")).getString("orderGroupCode"));
        if (g == null) return err("订单不存在");
        JSONObject u = s.find("users", "userCode", userOf(g));
        for (Object oo : sub(g, "orders")) {
            JSONObject o = (JSONObject) oo;
            if (!java.util.Arrays.asList(0, 1, 14, 16).contains(o.getIntValue("orderState"))) return err("订单当前状态不能取消");
        }
        for (Object oo : sub(g, "orders")) {
            JSONObject o = (JSONObject) oo;
            o.put("orderState", 5); o.put("cancelReason", r.i("cancelReason", 0)); o.put("cancelDate", now());
            for (Object io : sub(o, "items")) restock((JSONObject) io, ((JSONObject) io).getIntValue("productNum"));
            if (o.getDoubleValue("coin") > 0) Account.coinRecord(s, u, o.getDoubleValue("coin"), 9, g.getString("orderGroupId"), 1);   // type 9: 取消订单返还
        }
        for (Object c : sub(u, "coupons")) if (g.getString("orderGroupCode").equals(((JSONObject) c).getString("useOrder"))) ((JSONObject) c).put("useStatus", 0);
        return ok("取消成功");
    }

    void restock(JSONObject line, int n) {
        JSONObject a = activity(line.getString("activityCode"));
        JSONObject h = a == null ? product(line.get("productId")) : item(a, line.getIntValue("productId"));
        if (h != null) h.put("stock", h.getIntValue("stock") + n);
    }

    String userOf(JSONObject g) {
        for (Object uo : s.arr("users")) if (groups((JSONObject) uo).contains(g)) return ((JSONObject) uo).getString("userCode");
        return "";
    }

    private JSONObject orderGroups(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        List<String> states = r.s("orderState").isEmpty() ? null : java.util.Arrays.asList(r.s("orderState").split(","));
        JSONArray out = new JSONArray();
        for (JSONObject g : groups(u)) {
            JSONArray list = new JSONArray();
            for (Object oo : sub(g, "orders")) {
                JSONObject o = (JSONObject) oo;
                if (states != null && !states.contains(o.getString("orderState"))) continue;
                JSONObject v = (JSONObject) o.clone();
                v.put("orderItems", o.get("items")); v.remove("items");
                int n = 0; for (Object io : sub(o, "items")) n += ((JSONObject) io).getIntValue("productNum");
                v.put("productNum", n);
                list.add(v);
            }
            if (list.isEmpty()) continue;
            JSONObject v = (JSONObject) g.clone();
            v.remove("orders"); v.put("sopHousingOrderList", list); v.put("amount", g.getDoubleValue("productAmount"));
            out.add(v);
        }
        return rows(out, r, false);
    }

    private JSONObject orderGroupDetail(Req r) {
        JSONObject g = group(r.s("orderGroupId"));
        if (g == null) return err("订单不存在");
        JSONArray info = new JSONArray();
        JSONObject first = sub(g, "orders").getJSONObject(0);
        double coins = 0;
        for (Object oo : sub(g, "orders")) {
            JSONObject o = (JSONObject) oo;
            info.add(obj("orderId", o.getIntValue("id"), "orderState", o.getIntValue("orderState"), "canReturn", returnable(o), "productList", o.get("items")));
            for (Object io : sub(o, "items")) coins += ((JSONObject) io).getDoubleValue("housingCoin") * ((JSONObject) io).getIntValue("productNum");
        }
        return ok(obj("orderInfo", info, "coin", g.getDoubleValue("coin"), "orderGroupCode", g.getString("orderGroupCode"), "productAmount", g.getDoubleValue("productAmount"),
                "expressFee", g.getDoubleValue("expressFee"), "discountAmount", g.getDoubleValue("discountAmount"), "payAmount", g.getDoubleValue("payAmount"),
                "housingCoin", money(coins), "orderDate", g.getString("createDate"), "canCancel", canCancel(first.getIntValue("orderState")),
                "payStatus", g.getIntValue("payStatus"), "address", first.getString("addressDetail"), "contactName", first.getString("contactName"),
                "contactCellPhone", first.getString("contactCellPhone"), "orderType", g.getIntValue("type"), "activityProductType", 0));
    }

    /** OrderListActivity's canCancel: 0 unpaid (cancel and pay), 1 paid not yet shipped (cancel), 3 shipped, 2 closed. */
    static int canCancel(int state) { return state == 0 ? 0 : state == 1 || state == 14 || state == 16 ? 1 : state == 17 ? 3 : 2; }

    JSONObject orderView(JSONObject o) {
        JSONObject v = (JSONObject) o.clone();
        v.put("orderItemList", o.get("items")); v.remove("items");
        JSONObject st = store(o.get("storeId"));
        v.put("store", obj("openDate", st.getString("openDate"), "closeDate", st.getString("closeDate")));
        v.put("canReturn", returnable(o));
        v.put("isReturnGood", 0);
        for (Object uo : s.arr("users")) for (Object ro : sub((JSONObject) uo, "returns"))
            if (!v.containsKey("sopOrderReturnId") && ((JSONObject) ro).getString("orderId").equals(o.getString("id"))) v.put("sopOrderReturnId", ((JSONObject) ro).getIntValue("id"));
        JSONObject a = activity(o.getString("activityCode"));
        if (a != null) for (String k : new String[]{"activityBeginDate", "activityEndDate", "activityProductType", "pickupAddress"}) v.put(k, a.get(k));
        return v;
    }

    private JSONObject orderDetail(Req r) {
        JSONObject o = order(r.s("orderId"));
        return o == null ? err("订单不存在") : ok(orderView(o));
    }

    private JSONObject confirmReceipt(Req r) {
        JSONObject o = order(r.s("orderId"));
        if (o == null && group(r.s("orderId")) != null) o = sub(group(r.s("orderId")), "orders").getJSONObject(0);
        if (o == null) return err("订单不存在");
        if (!java.util.Arrays.asList(14, 16, 17).contains(o.getIntValue("orderState"))) return err("订单当前状态不能确认收货");
        o.put("orderState", o.getIntValue("orderType") == 2 ? 15 : 6);
        o.put("gainDate", now());
        JSONObject u = s.find("users", "userCode", userOf(group(o.getString("orderGroupCode"))));
        double coins = 0;
        for (Object io : sub(o, "items")) coins += ((JSONObject) io).getDoubleValue("housingCoin") * ((JSONObject) io).getIntValue("productNum");
        if (coins > 0) Account.coinRecord(s, u, money(coins), 1, o.getString("id"), 2);   // type 1: 下单赠送
        return ok("收货成功");
    }

    private JSONObject pickup(Req r) {
        JSONObject o = order(r.s("id"));
        if (o == null) return err("订单不存在");
        if (o.getString("pickUpCode") == null) return err("订单未支付，暂无提货码");
        return ok(obj("pickUpCode", o.getString("pickUpCode"), "qrcodeImg", o.getString("qrcodeImg")));
    }

    /** Courier tracking stand-in: the stored waybill, no events. */
    private JSONObject tracking(Req r) {
        JSONObject o = r.s("orderId").isEmpty() ? returnOf(r.s("sopOrderReturnId")) : order(r.s("orderId"));
        if (o == null) return err("订单不存在");
        if (o.getString("waybillNumber") == null) return err("暂无物流信息");
        return ok(obj("statusName", "暂无物流轨迹", "waybillCompany", o.getString("waybillCompany"), "waybillNumber", o.getString("waybillNumber"), "expressList", new JSONArray()));
    }

    // ---------------- returns ----------------

    JSONObject returnOf(String id) {
        for (Object uo : s.arr("users")) for (Object ro : sub((JSONObject) uo, "returns")) if (((JSONObject) ro).getString("id").equals(id)) return (JSONObject) ro;
        return null;
    }

    /** Refund for the chosen lines: their price share of what was paid in cash, and of the coins. */
    JSONObject refund(JSONObject o, JSONArray lines) {
        double goods = 0;
        for (Object lo : lines) {
            JSONObject l = (JSONObject) lo;
            for (Object io : sub(o, "items")) {
                JSONObject it = (JSONObject) io;
                if (it.getString("productId").equals(l.getString("productId"))) goods += it.getDoubleValue("productPrice") * Math.min(l.getIntValue("amount"), it.getIntValue("productNum"));
            }
        }
        double share = o.getDoubleValue("totalAmount") == 0 ? 0 : goods / o.getDoubleValue("totalAmount");
        return obj("returnAmount", money(o.getIntValue("payStatus") == 1 ? o.getDoubleValue("payAmount") * share : 0), "returnCoinAmount", money(o.getDoubleValue("coin") * share), "expressFee", 0);
    }

    private JSONObject returnSubmit(Req r) {
        JSONObject u = s.user(r), o = order(r.s("orderId"));
        if (u == null) return err("用户不存在");
        if (o == null) return err("订单不存在");
        if (!java.util.Arrays.asList(6, 15, 16, 17).contains(o.getIntValue("orderState"))) return err("该订单当前不能申请售后");
        JSONArray lines = r.list("returnItems");
        if (lines.isEmpty()) return err("请选择要退货的商品");
        if (r.s("refundReason").isEmpty()) return err("请选择退货原因！");
        JSONArray items = new JSONArray();
        for (Object lo : lines) for (Object io : sub(o, "items")) {
            JSONObject it = (JSONObject) io, l = (JSONObject) lo;
            if (it.getString("productId").equals(l.getString("productId"))) { JSONObject c = (JSONObject) it.clone(); c.put("returnNum", l.getIntValue("amount")); c.put("returnNumber", l.getIntValue("amount")); items.add(c); }
        }
        JSONObject m = refund(o, lines);
        JSONArray imgs = r.list("imgUrl");
        JSONObject ret = obj("id", s.nextId(), "orderId", o.getIntValue("id"), "orderCode", o.getString("orderCode"), "orderGroupCode", o.getString("orderGroupCode"),
                "orderType", o.getIntValue("orderType"), "orderSourceType", o.getIntValue("orderSourceType"), "returnState", 10, "previousState", o.getIntValue("orderState"),
                "returnType", r.i("returnType", 2), "refundReason", r.s("refundReason"), "refundExplain", r.s("refundExplain"), "contactPhone", r.s("contactPhone"),
                "refundAmount", m.getDoubleValue("returnAmount"), "coin", m.getDoubleValue("returnCoinAmount"), "applicationRefundDate", now(),
                "returnImgs", String.join(",", imgs.toJavaList(String.class)), "returnOrderItemList", items, "storeName", o.getString("storeName"),
                "storeAddress", o.getString("storeAddress"), "outletsAddress", o.getString("storeAddress"), "activityCode", o.getString("activityCode"), "totalAmount", o.getDoubleValue("totalAmount"));
        sub(u, "returns").add(0, ret);
        o.put("orderState", 10);
        return ok("退货申请提交成功");
    }

    private JSONObject returnList(Req r) {
        JSONObject u = s.user(r);
        return u == null ? err("用户不存在") : rows(sub(u, "returns"), r, false);
    }

    private JSONObject returnDetail(Req r) {
        JSONObject ret = returnOf(r.s("id"));
        if (ret == null) return err("售后单不存在");
        JSONObject v = orderView(order(ret.getString("orderId")));
        v.remove("waybillCompany"); v.remove("waybillNumber");   // the return's own waybill only, not the order's delivery
        v.putAll(ret);
        v.put("buttonState", ret.getIntValue("returnState") == 10 ? 1 : 0);
        return ok(v);
    }

    private JSONObject returnCancel(Req r) {
        JSONObject ret = returnOf(r.s("sopOrderReturnId"));
        if (ret == null) return err("售后单不存在");
        if (ret.getIntValue("returnState") != 10 && ret.getIntValue("returnState") != 8) return err("当前状态不能撤销");
        ret.put("returnState", 19); ret.put("returnCancelDate", now());
        order(ret.getString("orderId")).put("orderState", ret.getIntValue("previousState"));
        return ok("撤销成功");
    }

    private JSONObject saveWaybill(Req r) {
        JSONObject ret = returnOf(r.s("sopOrderReturnId"));
        if (ret == null) return err("售后单不存在");
        if (r.s("waybillCompany").isEmpty()) return err("请填写物流公司!");
        if (r.s("waybillNumber").isEmpty()) return err("请填写快递单号!");
        ret.put("waybillCompany", r.s("waybillCompany")); ret.put("waybillNumber", r.s("waybillNumber"));
        return ok("保存成功");
    }

    // ---------------- addresses and areas ----------------

    private JSONObject saveAddress(Req r, boolean edit) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        for (String k : new String[]{"contactName", "contactCellPhone", "addressDetail", "provinceId", "cityId", "districtId"})
            if (r.s(k).isEmpty()) return err("缺少参数: " + k);
        JSONObject a = null;
        if (edit) for (Object o : sub(u, "addresses")) if (((JSONObject) o).getString("id").equals(r.s("id"))) a = (JSONObject) o;
        if (edit && a == null) return err("地址不存在");
        if (a == null) sub(u, "addresses").add(a = obj("id", s.nextId()));
        boolean def = r.i("isDefault", 0) == 1 || sub(u, "addresses").size() == 1;
        if (def) for (Object o : sub(u, "addresses")) ((JSONObject) o).put("isDefault", 0);
        String full = r.s("contactAddress") + r.s("addressDetail");   // area + street
        a.putAll(obj("contactName", r.s("contactName"), "contactCellPhone", r.s("contactCellPhone"), "addressDetail", r.s("addressDetail"),
                "provinceId", r.s("provinceId"), "cityId", r.i("cityId", 0), "districtId", r.s("districtId"), "contactAddress", full,
                "address", full, "isDefault", def ? 1 : 0));
        // the area names come from the area file's tree, by the ids sent
        JSONObject pv = area(s.arr("area"), r.s("provinceId")), ct = pv == null ? null : area(sub(pv, "children"), r.s("cityId")), ds = ct == null ? null : area(sub(ct, "children"), r.s("districtId"));
        a.put("provinceName", pv == null ? "" : pv.getString("text")); a.put("cityName", ct == null ? "" : ct.getString("text")); a.put("districtName", ds == null ? "" : ds.getString("text"));
        return ok(edit ? "修改成功" : "添加成功");
    }

    static JSONObject area(JSONArray level, String value) {
        for (Object o : level) if (((JSONObject) o).getString("value").equals(value)) return (JSONObject) o;
        return null;
    }

    private JSONObject deleteAddress(Req r) {
        JSONObject u = s.user(r);
        if (u == null) return err("用户不存在");
        for (Object o : sub(u, "addresses")) if (((JSONObject) o).getString("id").equals(r.s("id"))) { sub(u, "addresses").remove(o); return ok("删除成功"); }
        return err("地址不存在");
    }

    /** Reverse geocoding stand-in: the nearest seeded city. */
    private JSONObject geocode(Req r) {
        if (r.s("longitude").isEmpty() || r.s("latitude").isEmpty()) return err("缺少经纬度");
        JSONObject best = null;
        for (Object o : s.arr("cities")) {
            JSONObject c = (JSONObject) o;
            if (best == null || dist(r.d("longitude"), r.d("latitude"), c.getDoubleValue("longitude"), c.getDoubleValue("latitude"))
                    < dist(r.d("longitude"), r.d("latitude"), best.getDoubleValue("longitude"), best.getDoubleValue("latitude"))) best = c;
        }
        return best == null ? err("暂无开通城市") : ok(obj("cityName", best.getString("cityName"), "cityId", best.getIntValue("cityId")));
    }
}
