// Stands in for the backend's account side: SMS codes and login (/1014), tokens, the Me tab, coins,
// property binding and fee payment, withdrawal, the cash tree, notices, repairs, feedback, uploads.
// SMS stand-in: the code "sent" is printed to this server's console and accepted once.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static server.BackendServer.*;
import static server.Shop.obj;
import static server.Shop.money;

class Account {
    private static final long TOKEN_MS = 7L * 86400000L, CODE_MS = 5 * 60000L;
    private final BackendServer s;
    private final Map<String, JSONObject> codes = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String> checkKeys = new HashMap<>();
    private final Random rnd = new Random();

    Account(BackendServer s) {
        this.s = s;
        // login and passwords (gateway)
        s.on("/1014/getMsgAuthCode", this::sendCode);
        s.on("/1014/checkMsgAuthCode", r -> { String e = useCode(phone(r), code(r)); if (e != null) return gwErr(e); String k = UUID.randomUUID().toString(); checkKeys.put(k, phone(r)); return gw(obj("checkKey", k)); });
        s.on("/1014/msgLogin", r -> smsLogin(r));
        s.on("/1014/oneStepRegisterLogin", r -> smsLogin(r));
        s.on("/1014/pwdLogin", this::pwdLogin);
        s.on("/1014/pwdRegisterLogin", this::pwdRegister);
        s.on("/1014/isExistByCellPhone", r -> gw(obj("isExist", s.find("users", "cellPhone", phone(r)) == null ? 0 : 1)));
        s.on("/1014/forgetResetPassword", r -> resetPassword(r, "password", "confirmPassword"));
        s.on("/1014/forgetPayPassword", r -> resetPassword(r, "payPassword", "confirmPayPassword"));
        s.on("/1014/getCustomerInfo", r -> authed(r, u -> gw(customerInfo(u))));
        s.on("/1014/logout", r -> authed(r, u -> { tokens.remove(r.token); return gw(""); }));
        s.on("/1014/setPayPassword", r -> authed(r, u -> setPayPassword(u, r.s("payPassword"), r.s("confirmPayPassword"), null)));
        s.on("/1014/modfiyPayPassword", r -> authed(r, u -> setPayPassword(u, r.s("newPayPassword"), r.s("confirmNewPayPassword"), r.s("oldPayPassword"))));
        s.on("/login/refreshToken", this::refresh);
        // the classic API's older login calls answer the same, in the ApiBean envelope
        s.on("/customerHousing/login", r -> classic(pwdLogin(r)));
        s.on("/customerHousing/loginCode", r -> classic(smsLogin(r)));
        s.on("/common/getmsAuthCode", r -> classic(sendCode(r)));
        // the Me tab and coins
        s.on("/customerHousing/getUserInfoByCellPhone", r -> withUser(r, u -> ok(me(u))));
        s.on("/cusHousingCoin/myHousingCoinlist", r -> withUser(r, this::coinAccount));
        s.on("/cusHousingCoin/getIncomePayOutList", r -> withUser(r, u -> coinList(u, r)));
        s.on("/cusHousingCoin/verify", r -> withUser(r, this::writeOffs));
        s.on("/cusHousingCoin/details", this::coinBill);
        s.on("/cusHousingCoin/getOffsetDetail", r -> { JSONObject c = coinRecord(r.s("id")); return c == null || c.getIntValue("type") != 5 ? err("记录不存在") : ok(c.getJSONObject("offset")); });
        s.on("/cusHousingCoin/chargeDetail", r -> withUser(r, u -> ok(obj("housingCoin", u.getDoubleValue("housingCoin")))));
        s.on("/cusHousingCoin/charge", r -> withUser(r, u -> charge(u, r)));
        // property binding and fee payment
        s.on("/customerHousing/bindingStore", r -> withUser(r, u -> bind(u, r)));
        s.on("/customerHousing/myHousing", r -> withUser(r, u -> u.getJSONObject("housing") == null ? err("您还没有绑定物业") : ok(u.getJSONObject("housing"))));
        s.on("/cusHousingFeeController/getCusHousingFeePayAddress", r -> withUser(r, u -> ok(obj("isOpenDeductHousingFee", store(r.s("storeId")) == null ? 0 : store(r.s("storeId")).getIntValue("isOpenDeductHousingFee"), "housingFeePayAddressList", sub(u, "feeAddresses")))));
        s.on("/cusHousingFeeController/modifyDefaultStore", r -> withUser(r, u -> defaultFeeAddress(u, r.s("payAddressId"))));
        s.on("/cusHousingFeeController/delete/", this::deleteFeeAddress);
        s.on("/cusHousing/getStoreFloorNumberOrHouseNumber", this::floors);
        s.on("/storeEx/getStoreEx", r -> store(r.s("storeId")) == null ? err("门店不存在") : ok(obj("custom", store(r.s("storeId")).getIntValue("custom"))));
        s.on("/cusHousing/add", this::addDoor);
        s.on("/housing/order/queryOrderPageData", r -> withUser(r, u -> feePage(u, r)));
        s.on("/housing/order/payment", r -> withUser(r, u -> feePay(u, r)));
        s.on("/housing/order/queryOrders", r -> withUser(r, u -> rows(Shop.filter(sub(u, "feeOrders"), o -> r.s("orderState").isEmpty() || r.s("orderState").contains(o.getString("orderState"))), r, false)));
        s.on("/housing/order/queryOrderDetail", r -> { JSONObject o = feeOrder(r.s("orderCode")); return o == null ? err("订单不存在") : ok(o); });
        // cash tree and withdrawal
        s.on("/watering/getWaterCoinInfo", r -> withUser(r, u -> ok(tree(u))));
        s.on("/watering/water", r -> withUser(r, this::water));
        s.on("/watering/collectGoldCoin", r -> withUser(r, this::collect));
        s.on("/watering/getWithdrawAccount", r -> withUser(r, u -> ok(obj("alipayAccount", u.getString("alipayAccount"), "alipayName", u.getString("alipayName"), "withdrawAmount", u.getDoubleValue("accountAmount")))));
        s.on("/watering/alipayWithdraw", r -> withUser(r, u -> withdraw(u, r)));
        s.on("/watering/getWithdrawRecord", r -> withUser(r, u -> rows(sub(u, "withdrawals"), r, false)));
        // notices, repairs, feedback, uploads
        s.on("/cusHousingCommunityNotice/getList", r -> withUser(r, u -> rows(notices(u, r.s("storeId"), r.s("noticeType")), r, false)));
        s.on("/cusHousingCommunityNotice/getNoReadNum", r -> withUser(r, u -> unread(u, r.s("storeId"))));
        s.on("/cusHousingCommunityNotice/communityNoticeDetail", r -> notice(r, false));
        s.on("/cusHousingCommunityNotice/saveCommunityNoticeRead", r -> notice(r, true));
        s.on("/cusHousingRepair/getRepairType", r -> ok(s.arr("repairTypes")));
        s.on("/cusHousingRepair/saveRepair", r -> withUser(r, u -> saveRepair(u, r)));
        s.on("/cusHousingRepair/getList", r -> withUser(r, u -> rows(sub(u, "repairs"), r, false)));
        s.on("/cusHousingRepair/getDetails", r -> { for (Object uo : s.arr("users")) for (Object o : sub((JSONObject) uo, "repairs")) if (((JSONObject) o).getString("id").equals(r.s("id"))) return ok(o); return err("报修单不存在"); });
        s.on("/customerHousing/opinion", r -> withUser(r, u -> { if (r.s("content").isEmpty()) return err("请输入你的宝贵意见或者建议！"); s.arr("feedback").add(obj("userCode", u.getString("userCode"), "storeId", r.s("storeId"), "content", r.s("content"), "imageUrl", r.s("imageUrl"), "createDate", now())); return ok("意见提交成功"); }));
        s.on("/sopHousingOrder/uploadImg", r -> r.s("base64Imgs").contains("base64,") ? ok(s.saveUpload(r.s("base64Imgs"), r)) : err("图片数据为空"));
    }

    interface UserFn { JSONObject f(JSONObject u); }

    static JSONObject classic(JSONObject g) { return g.getIntValue("code") == 2000 && "OK".equals(g.getString("status")) ? ok(g.getString("data")) : err(g.getString("message")); }

    JSONObject withUser(Req r, UserFn f) { JSONObject u = s.user(r); return u == null ? err("用户不存在，请重新登录") : f.f(u); }

    /** Gateway calls made with the access token: an unknown or expired token answers 99204. */
    JSONObject authed(Req r, UserFn f) {
        JSONObject t = r.token == null ? null : tokens.get(r.token), u = s.user(r);
        if (t == null || t.getLongValue("expires") < System.currentTimeMillis()) return expired();
        if (u != null && !u.getString("userCode").equals(t.getString("userCode"))) return expired();
        return f.f(u != null ? u : s.find("users", "userCode", t.getString("userCode")));
    }

    JSONObject store(Object id) { return s.find("stores", "storeId", id); }
    static String phone(Req r) { return r.s("cellPhone").isEmpty() ? r.s("phone") : r.s("cellPhone"); }
    static String code(Req r) { for (String k : new String[]{"msgAuthCode", "authCode", "code", "verificationCode"}) if (!r.s(k).isEmpty()) return r.s(k); return ""; }
    static String password(Req r) { return r.s("password").isEmpty() ? r.s("passWord") : r.s("password"); }

    // ---------------- SMS, login, tokens ----------------

    private JSONObject sendCode(Req r) {
        String ph = phone(r), type = r.s("authCodeType");
        if (!ph.matches("1\\d{10}")) return gwErr("请输入正确的手机号码");
        if ((type.equals("2") || type.equals("3")) && s.find("users", "cellPhone", ph) == null) return gwErr("该手机号未注册");
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(ph, obj("code", c, "expires", System.currentTimeMillis() + CODE_MS));
        System.out.println("[SMS stand-in] to " + ph + " (type " + type + "): code " + c);
        return gw("");
    }

    /** Checks and spends the code last sent to this phone; null when accepted. */
    String useCode(String ph, String c) {
        if (ph.isEmpty()) return "请输入手机号码";
        if (c.isEmpty()) return "请输入短信验证码";
        JSONObject k = codes.get(ph);
        if (k == null || k.getLongValue("expires") < System.currentTimeMillis()) return "验证码已失效，请重新获取";
        if (!k.getString("code").equals(c)) return "验证码错误";
        codes.remove(ph);
        return null;
    }

    JSONObject login(JSONObject u) {
        String at = UUID.randomUUID().toString().replace("-", ""), rt = UUID.randomUUID().toString().replace("-", "");
        tokens.put(at, obj("userCode", u.getString("userCode"), "refresh", rt, "expires", System.currentTimeMillis() + TOKEN_MS));
        u.put("lastLoginDate", now());
        JSONObject d = customerInfo(u);
        d.putAll(obj("authorizationAccessToken", at, "authorizationRefreshToken", rt, "userToken", at, "isLogin", 1));
        return gw(d);
    }

    JSONObject register(String ph, String pw) {
        JSONObject u = obj("userCode", "U" + s.nextId(), "cellPhone", ph, "password", pw, "nickName", "用户" + ph.substring(7), "imageUrl", "/static/avatar/default.png",
                "storeId", 0, "housingCoin", 0, "residualFee", 0, "accountAmount", 0, "createDate", now());
        s.arr("users").add(u);
        return u;
    }

    private JSONObject smsLogin(Req r) {
        String e = useCode(phone(r), code(r));
        if (e != null) return gwErr(e);
        JSONObject u = s.find("users", "cellPhone", phone(r));
        return login(u != null ? u : register(phone(r), ""));
    }

    private JSONObject pwdLogin(Req r) {
        JSONObject u = s.find("users", "cellPhone", phone(r));
        if (phone(r).isEmpty()) return gwErr("请输入手机号码");
        if (password(r).isEmpty()) return gwErr("请输入密码");
        if (u == null) return gwErr("该手机号未注册");
        if (u.getString("password") == null || !u.getString("password").equals(password(r))) return gwErr("密码错误");
        return login(u);
    }

    private JSONObject pwdRegister(Req r) {
        if (s.find("users", "cellPhone", phone(r)) != null) return gwErr("该手机号已注册");
        if (!password(r).matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}")) return gwErr("密码为6-16位数字和字母组合！");
        String e = useCode(phone(r), code(r));
        return e != null ? gwErr(e) : login(register(phone(r), password(r)));
    }

    private JSONObject refresh(Req r) {
        String rt = r.s("refreshToken").isEmpty() ? r.s("authorizationRefreshToken") : r.s("refreshToken");
        for (Map.Entry<String, JSONObject> t : tokens.entrySet())
            if (t.getValue().getString("refresh").equals(rt)) { tokens.remove(t.getKey()); return login(s.find("users", "userCode", t.getValue().getString("userCode"))); }
        return expired();
    }

    private JSONObject resetPassword(Req r, String field, String confirm) {
        String ph = checkKeys.get(r.s("checkKey"));
        JSONObject u = s.find("users", "cellPhone", phone(r));
        if (ph == null || !ph.equals(phone(r)) || u == null) return gwErr("验证已失效，请重新获取验证码");
        if (r.s(field).isEmpty() || !r.s(field).equals(r.s(confirm))) return gwErr("两次输入的密码不一致");
        if (field.equals("password") && !r.s(field).matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}")) return gwErr("密码为6-16位数字和字母组合！");
        if (field.equals("payPassword") && !r.s(field).matches("\\d{6}")) return gwErr("支付密码为6位数字");
        checkKeys.remove(r.s("checkKey"));
        u.put(field, r.s(field));
        return gw("");
    }

    private JSONObject setPayPassword(JSONObject u, String pw, String confirm, String old) {
        if (old != null && !old.equals(u.getString("payPassword"))) return gwErr("旧的支付密码错误");
        if (old == null && u.getString("payPassword") != null && !u.getString("payPassword").isEmpty()) return gwErr("已设置过支付密码");
        if (!pw.matches("\\d{6}")) return gwErr("支付密码为6位数字");
        if (!pw.equals(confirm)) return gwErr("两次输入的支付密码不一致!");
        u.put("payPassword", pw);
        return gw("");
    }

    String payCheck(JSONObject u, String pw) {
        if (u.getString("payPassword") == null || u.getString("payPassword").isEmpty()) return "支付密码未设置";
        return u.getString("payPassword").equals(pw) ? null : "支付密码错误";
    }

    JSONObject customerInfo(JSONObject u) {
        JSONObject st = store(u.get("storeId"));
        // a user who never chose a store gets no storeId, so the app keeps the store it already shows
        JSONObject c = obj("customerCode", u.getString("userCode"), "userCode", u.getString("userCode"), "cellPhone", u.getString("cellPhone"), "nickName", u.getString("nickName"),
                "userName", u.getString("nickName"), "imageUrl", u.getString("imageUrl"), "storeId", u.getIntValue("storeId"), "storeName", st == null ? "" : st.getString("storeName"),
                "bindingStatus", u.getJSONObject("housing") == null ? 0 : 1, "existPayPassword", u.getString("payPassword") == null || u.getString("payPassword").isEmpty() ? 0 : 1);
        if (st == null) { c.remove("storeId"); c.remove("storeName"); }
        return c;
    }

    // ---------------- Me and coins ----------------

    JSONObject me(JSONObject u) {
        JSONObject m = customerInfo(u), st = store(u.get("storeId")), h = u.getJSONObject("housing");
        double total = 0;
        for (Object o : sub(u, "coinRecords")) total += Math.max(0, ((JSONObject) o).getDoubleValue("housingCoin"));
        m.putAll(obj("residualFee", u.getDoubleValue("residualFee"), "housingCoin", u.getDoubleValue("housingCoin"), "accountAmount", u.getDoubleValue("accountAmount"),
                "totalHousingCoin", money(total + unsettled(u)), "storeAddress", st == null ? "" : st.getString("address"),
                "isOpenWithdraw", st == null ? 0 : st.getIntValue("isOpenWithdraw"), "isOpenDeductHousingFee", st == null ? 0 : st.getIntValue("isOpenDeductHousingFee"),
                "isSettingPayPw", m.getIntValue("existPayPassword"), "isBinding", m.getIntValue("bindingStatus"),
                "housingCode", h == null ? "" : h.getString("housingCode"), "address", h == null ? "" : h.getString("address")));
        return m;
    }

    /** Coins a user gets once paid orders are received: the still-open ones. */
    List<JSONObject> unsettledList(JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (Object go : sub(u, "orderGroups")) for (Object oo : sub((JSONObject) go, "orders")) {
            JSONObject o = (JSONObject) oo;
            double c = 0;
            for (Object io : sub(o, "items")) c += ((JSONObject) io).getDoubleValue("housingCoin") * ((JSONObject) io).getIntValue("productNum");
            if (c > 0 && (o.getIntValue("orderState") == 14 || o.getIntValue("orderState") == 16)) l.add(obj("orderCode", o.getString("orderCode"), "housingCostAmount", money(c), "payDate", o.getString("payDate")));
        }
        return l;
    }
    double unsettled(JSONObject u) { double t = 0; for (JSONObject o : unsettledList(u)) t += o.getDoubleValue("housingCostAmount"); return money(t); }

    private JSONObject coinAccount(JSONObject u) {
        JSONArray settled = new JSONArray();
        for (Object o : sub(u, "coinRecords")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("type") == 1) settled.add(obj("orderCode", c.getString("orderCode"), "housingCostAmount", String.valueOf(c.getDoubleValue("housingCoin")), "payDate", c.getString("createTime")));
        }
        return ok(obj("housingCoin", u.getDoubleValue("housingCoin"), "unsettledHousingCoinTotal", unsettled(u), "settledHousingCoinList", text(settled),
                "unsettledHousingCoinList", text(unsettledList(u)), "records", text(sub(u, "coinRecords"))));
    }

    /** Adds a coin movement (negative = spent) and changes the balance. */
    static JSONObject coinRecord(BackendServer s, JSONObject u, double amount, int type, String handleId, int orderType) {
        JSONObject c = obj("id", s.nextId(), "type", type, "orderType", orderType, "handleId", handleId, "housingCoin", money(amount), "createTime", now());
        if (type == 1 || type == 4) for (Object go : sub(u, "orderGroups")) for (Object oo : sub((JSONObject) go, "orders"))
            if (((JSONObject) oo).getString("id").equals(handleId) || ((JSONObject) go).getString("orderGroupId").equals(handleId)) c.put("orderCode", ((JSONObject) oo).getString("orderCode"));
        sub(u, "coinRecords").add(0, c);
        u.put("housingCoin", money(u.getDoubleValue("housingCoin") + amount));
        return c;
    }

    JSONObject coinRecord(String id) {
        for (Object uo : s.arr("users")) for (Object o : sub((JSONObject) uo, "coinRecords")) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    private JSONObject coinList(JSONObject u, Req r) {
        int type = r.i("type", 0);
        String pot = r.s("payOutType");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : sub(u, "coinRecords")) {
            JSONObject c = (JSONObject) o;
            double v = c.getDoubleValue("housingCoin");
            int t = c.getIntValue("type");
            if (type == 1 && v < 0 || type == 2 && v > 0) continue;
            if (type == 2 && !pot.isEmpty() && !(pot.equals("1") && (t == 5 || t == 6) || pot.equals("2") && t == 4 || pot.equals("3") && t == 8)) continue;
            if (!r.s("queryDate").isEmpty() && !c.getString("createTime").startsWith(r.s("queryDate"))) continue;
            list.add(c);
        }
        // a row is a month group (the app counts rows against the limit), so the months are paged
        JSONArray months = new JSONArray();
        for (Object o : list) {
            JSONObject c = (JSONObject) o, m = months.isEmpty() ? null : months.getJSONObject(months.size() - 1);
            String month = c.getString("createTime").substring(0, 7);
            if (m == null || !m.getString("date").equals(month)) months.add(m = obj("date", month, "incomeAmount", 0.0, "payOutAmount", 0.0, "details", new JSONArray()));
            double v = c.getDoubleValue("housingCoin");
            if (v > 0) m.put("incomeAmount", money(m.getDoubleValue("incomeAmount") + v)); else m.put("payOutAmount", money(m.getDoubleValue("payOutAmount") - v));
            m.getJSONArray("details").add(c);
        }
        JSONObject res = ok("");
        res.put("rows", text(Shop.page(months, r, true))); res.put("total", months.size());
        return res;
    }

    private JSONObject writeOffs(JSONObject u) {
        double charged = 0, used = 0;
        JSONArray recs = new JSONArray();
        for (Object o : sub(u, "coinRecords")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("type") == 5) { charged -= c.getDoubleValue("housingCoin"); recs.add(obj("cancel_fee", String.valueOf(-c.getDoubleValue("housingCoin")), "create_date", c.getString("createTime"))); }
        }
        for (Object o : sub(u, "feeOrders")) if (((JSONObject) o).getIntValue("orderState") == 99) used += ((JSONObject) o).getDoubleValue("offsetAmount");
        return ok(obj("totalCharge", String.valueOf(money(charged)), "totalWriteOff", String.valueOf(money(used)), "records", recs));
    }

    private JSONObject coinBill(Req r) {
        JSONObject c = coinRecord(r.s("id"));
        if (c == null) return err("账单不存在");
        JSONObject off = c.getJSONObject("offset");
        return ok(obj("id", c.getIntValue("id"), "type", c.getDoubleValue("housingCoin") < 0 ? 1 : 2, "housingFee", Math.abs(c.getDoubleValue("housingCoin")), "createDate", c.getString("createTime"),
                "storeName", off == null ? "" : off.getString("storeName"), "storeAddress", off == null ? "" : off.getString("storeAddress"), "address", off == null ? "" : off.getString("customerAddress")));
    }

    /** 抵物业费: moves coins onto a fee address (an offset the property fee payment can use). */
    private JSONObject charge(JSONObject u, Req r) {
        JSONObject a = feeAddress(u, r.s("feePayAddressId"));
        double v = r.d("housingCoin");
        if (a == null) return err("充缴地址不存在");
        if (v <= 0) return err("金额输入不正确");
        if (v > u.getDoubleValue("housingCoin")) return err("物业币余额不足");
        String e = payCheck(u, r.s("password"));
        if (e != null) return err(e);
        JSONObject c = coinRecord(s, u, -v, 5, a.getString("id"), 0);
        c.put("offset", obj("storeName", a.getString("storeName"), "storeAddress", store(a.get("storeId")).getString("address"), "customerAddress", a.getString("houseAddress"),
                "housingCoin", v, "handleId", c.getString("id"), "createDate", c.getString("createTime")));
        a.put("offsetBalance", money(a.getDoubleValue("offsetBalance") + v));
        return ok("充缴成功");
    }

    // ---------------- property binding and fee payment ----------------

    JSONObject door(String storeId, String housingCode, String cusHousingId) {
        for (Object bo : s.arr("buildings")) {
            JSONObject b = (JSONObject) bo;
            if (b.getString("storeId").equals(storeId)) for (Object d : sub(b, "doors")) {
                JSONObject x = (JSONObject) d;
                if (x.getString("housingCode").equals(housingCode) || x.getString("cusHousingId").equals(cusHousingId)) { JSONObject v = (JSONObject) x.clone(); v.put("floorNumber", b.getString("floorNumber")); return v; }
            }
        }
        return null;
    }

    JSONObject feeAddress(JSONObject u, String id) {
        for (Object o : sub(u, "feeAddresses")) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    private JSONObject bind(JSONObject u, Req r) {
        JSONObject st = store(r.s("storeId"));
        if (st == null) return err("小区编号不存在！");
        if (r.s("cusHousingCode").isEmpty()) return err("门牌号不能为空！");
        JSONObject d = door(r.s("storeId"), r.s("cusHousingCode"), "-");
        if (d == null) return err("该门牌号不存在");
        String addr = d.getString("floorNumber") + d.getString("name");
        u.put("housing", obj("storeId", st.getString("storeId"), "storeName", st.getString("storeName"), "storeAddress", st.getString("address"), "housingCode", d.getString("housingCode"), "address", addr, "cusHousingId", d.getString("cusHousingId")));
        JSONObject a = null;
        for (Object o : sub(u, "feeAddresses")) if (((JSONObject) o).getString("housingCode").equals(d.getString("housingCode"))) a = (JSONObject) o;
        if (a == null) sub(u, "feeAddresses").add(a = obj("id", String.valueOf(s.nextId()), "storeId", st.getIntValue("storeId"), "storeName", st.getString("storeName"),
                "houseAddress", addr, "housingCode", d.getString("housingCode"), "cusHousingId", d.getString("cusHousingId"), "autoPay", st.getIntValue("autoPay"), "offsetBalance", 0));
        defaultFeeAddress(u, a.getString("id"));
        return ok("绑定成功");
    }

    private JSONObject defaultFeeAddress(JSONObject u, String id) {
        JSONObject a = feeAddress(u, id);
        if (a == null) return err("地址不存在");
        for (Object o : sub(u, "feeAddresses")) ((JSONObject) o).put("isDefault", o == a ? 1 : 0);
        return ok("设置成功");
    }

    private JSONObject deleteFeeAddress(Req r) {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        for (Object uo : s.arr("users")) {
            JSONObject u = (JSONObject) uo, a = feeAddress(u, id);
            if (a == null) continue;
            if (sub(u, "feeAddresses").size() <= 1) return err("至少有一个抵扣物业费地址");
            sub(u, "feeAddresses").remove(a);
            if (a.getIntValue("isDefault") == 1) defaultFeeAddress(u, sub(u, "feeAddresses").getJSONObject(0).getString("id"));
            return ok("删除成功");
        }
        return err("地址不存在");
    }

    private JSONObject floors(Req r) {
        if (store(r.s("storeId")) == null) return err("小区编号不存在！");
        JSONArray out = new JSONArray();
        for (Object bo : s.arr("buildings")) {
            JSONObject b = (JSONObject) bo;
            if (!b.getString("storeId").equals(r.s("storeId"))) continue;
            if (r.s("type").equals("1")) out.add(obj("name", b.getString("floorNumber")));
            else if (b.getString("floorNumber").equals(r.s("floorNumber"))) out.addAll(sub(b, "doors"));
        }
        return ok(out);
    }

    private JSONObject addDoor(Req r) {
        JSONObject st = store(r.s("storeId"));
        if (st == null) return err("小区编号不存在！");
        if (st.getIntValue("custom") != 1) return err("该小区不支持新建门牌号");
        if (r.s("floorNumber").isEmpty() || r.s("address").isEmpty()) return err("请输入楼号和户号！");
        JSONObject b = null;
        for (Object bo : s.arr("buildings")) { JSONObject x = (JSONObject) bo; if (x.getString("storeId").equals(r.s("storeId")) && x.getString("floorNumber").equals(r.s("floorNumber"))) b = x; }
        if (b == null) s.arr("buildings").add(b = obj("storeId", st.getIntValue("storeId"), "floorNumber", r.s("floorNumber"), "doors", new JSONArray()));
        for (Object d : sub(b, "doors")) if (((JSONObject) d).getString("name").equals(r.s("address"))) return err("该门牌号已存在");
        int id = s.nextId();
        sub(b, "doors").add(obj("name", r.s("address"), "housingCode", "H" + id, "cusHousingId", String.valueOf(id)));
        return ok("添加成功");
    }

    private JSONObject feePage(JSONObject u, Req r) {
        JSONObject st = store(r.s("storeId"));
        if (st == null) return err("门店不存在");
        JSONObject a = null;
        for (Object o : sub(u, "feeAddresses")) {
            JSONObject x = (JSONObject) o;
            if (r.s("cusHousingId").isEmpty() ? x.getString("storeId").equals(r.s("storeId")) && (a == null || x.getIntValue("isDefault") == 1) : x.getString("cusHousingId").equals(r.s("cusHousingId"))) a = x;
        }
        JSONObject d = a != null ? door(a.getString("storeId"), a.getString("housingCode"), "-") : door(r.s("storeId"), "-", r.s("cusHousingId"));
        return ok(obj("isOpenPaymentHousingFee", st.getIntValue("isOpenPaymentHousingFee"), "cusHousingId", d == null ? "" : d.getString("cusHousingId"),
                "buildingNo", d == null ? "" : d.getString("floorNumber"), "roomNo", d == null ? "" : d.getString("name"), "housingFeeKey", d == null ? "" : d.getString("housingCode"),
                "accountOffsetHousingCoin", String.valueOf(a == null ? 0 : a.getDoubleValue("offsetBalance")), "accountHousingCoin", String.valueOf(u.getDoubleValue("housingCoin"))));
    }

    /** Property fee order: paid at once when offsets and coins cover it, else left unpaid (payment stand-in). */
    private JSONObject feePay(JSONObject u, Req r) {
        JSONObject st = store(r.s("storeId")), d = door(r.s("storeId"), r.s("housingFeeKey"), r.s("cusHousingId"));
        if (st == null || st.getIntValue("isOpenPaymentHousingFee") != 1) return err("小区暂未开通该功能");
        if (d == null) return err("请选择所在小区的楼号和户号");
        double amount = r.d("orderAmount"), off = r.d("offsetAmount"), coins = r.d("housingCoins"), pay = r.d("paymentAmount");
        JSONObject a = null;
        for (Object o : sub(u, "feeAddresses")) if (((JSONObject) o).getString("housingCode").equals(d.getString("housingCode"))) a = (JSONObject) o;
        if (amount <= 0) return err("缴费金额输入不正确");
        if (off > (a == null ? 0 : a.getDoubleValue("offsetBalance")) + 0.001) return err("抵扣金额超过可用余额");
        if (coins > u.getDoubleValue("housingCoin") + 0.001) return err("物业币余额不足");
        if (Math.abs(amount - off - coins - pay) > 0.01 || pay < 0) return err("实付金额有误");
        JSONObject o = obj("orderCode", "P" + System.currentTimeMillis() + s.nextId(), "storeName", st.getString("storeName"), "address", st.getString("address"),
                "buildingRoomNo", d.getString("floorNumber") + d.getString("name"), "orderAmount", amount, "offsetAmount", off, "housingCoins", coins, "paymentAmount", pay,
                "orderTime", now(), "orderState", 0, "paymentMethod", r.s("paymentMethod"));
        sub(u, "feeOrders").add(0, o);
        if (pay <= 0.001) {
            o.put("orderState", 99);
            if (a != null) a.put("offsetBalance", money(a.getDoubleValue("offsetBalance") - off));
            if (coins > 0) coinRecord(s, u, -coins, 6, o.getString("orderCode"), 0);
        }
        return ok(obj("orderCode", o.getString("orderCode"), "payInfo", "stand-in-unpayable&out_trade_no=" + o.getString("orderCode")));
    }

    JSONObject feeOrder(String code) {
        for (Object uo : s.arr("users")) for (Object o : sub((JSONObject) uo, "feeOrders")) if (((JSONObject) o).getString("orderCode").equals(code)) {
            JSONObject v = (JSONObject) ((JSONObject) o).clone();
            for (String k : new String[]{"orderAmount", "offsetAmount", "housingCoins", "paymentAmount"}) v.put(k, String.valueOf(v.getDoubleValue(k)));
            return v;
        }
        return null;
    }

    // ---------------- cash tree and withdrawal ----------------

    JSONObject tree(JSONObject u) {
        String mature = u.getString("treeMatureDate");
        int state = mature == null ? 0 : mature.compareTo(now()) > 0 ? 1 : 2;
        return obj("coinState", state, "matureDate", mature == null ? "" : mature, "housingCoin", u.getDoubleValue("accountAmount"), "notice", s.db.getJSONObject("cashTree").getString("notice"));
    }

    private JSONObject water(JSONObject u) {
        if (tree(u).getIntValue("coinState") == 1) return err("金币正在成长中，请耐心等待");
        if (tree(u).getIntValue("coinState") == 2) return err("金币成熟啦，请先收取");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 7); c.set(java.util.Calendar.MINUTE, 0); c.set(java.util.Calendar.SECOND, 0);
        u.put("treeMatureDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
        return ok("浇水成功，金币将于" + u.getString("treeMatureDate") + "成熟");
    }

    private JSONObject collect(JSONObject u) {
        if (tree(u).getIntValue("coinState") != 2) return err("金币还未成熟");
        double v = s.db.getJSONObject("cashTree").getDoubleValue("harvest");
        u.remove("treeMatureDate");
        u.put("accountAmount", money(u.getDoubleValue("accountAmount") + v));
        return ok(obj("withdrawAmount", v));
    }

    private JSONObject withdraw(JSONObject u, Req r) {
        double v = r.d("amount");
        if (r.s("aliName").isEmpty()) return err("请输入真实姓名");
        if (r.s("aliAccount").isEmpty()) return err("请输入支付宝账号");
        if (v <= 0) return err("提现金额不能为0");
        if (v > u.getDoubleValue("accountAmount")) return err("可提现金额不足");
        String e = payCheck(u, r.s("payPassWord"));
        if (e != null) return err(e);
        u.put("alipayName", r.s("aliName")); u.put("alipayAccount", r.s("aliAccount"));
        u.put("accountAmount", money(u.getDoubleValue("accountAmount") - v));
        sub(u, "withdrawals").add(0, obj("withdrawMethod", 0, "withdrawDate", now(), "withdrawAmount", v));
        return ok("提现申请已提交，预计1-3个工作日到账");
    }

    // ---------------- notices and repairs ----------------

    JSONArray notices(JSONObject u, String storeId, String type) {
        JSONArray out = new JSONArray();
        for (Object o : s.arr("notices")) {
            JSONObject n = (JSONObject) o;
            if (!n.getString("storeId").equals(storeId) || !type.isEmpty() && !n.getString("noticeType").equals(type)) continue;
            JSONObject v = (JSONObject) n.clone();
            v.put("isRead", sub(u, "readNotices").contains(n.getString("id")) ? 1 : 0);
            out.add(v);
        }
        return out;
    }

    private JSONObject unread(JSONObject u, String storeId) {
        JSONObject m = new JSONObject(true);
        for (int t = 1; t <= 4; t++) m.put("noticeTypeNoReadNum" + t, 0);
        for (Object o : notices(u, storeId, "")) {
            JSONObject n = (JSONObject) o;
            if (n.getIntValue("isRead") == 0) m.put("noticeTypeNoReadNum" + n.getString("noticeType"), m.getIntValue("noticeTypeNoReadNum" + n.getString("noticeType")) + 1);
        }
        return ok(m);
    }

    private JSONObject notice(Req r, boolean markRead) {
        String id = r.s("communityNoticeId").isEmpty() ? r.s("id") : r.s("communityNoticeId");
        JSONObject n = s.find("notices", "id", id), u = s.user(r);
        if (n == null) return err("公告不存在");
        if (u != null && markRead && !sub(u, "readNotices").contains(id)) sub(u, "readNotices").add(id);
        return markRead ? ok("") : ok(n);
    }

    private JSONObject saveRepair(JSONObject u, Req r) {
        JSONObject addr = null;
        for (Object o : sub(u, "addresses")) if (((JSONObject) o).getString("id").equals(r.s("cusCustomerAddressId"))) addr = (JSONObject) o;
        if (addr == null) return err("请选择地址");
        JSONObject type = s.find("repairTypes", "value", r.s("type"));
        if (type == null) return err("请选择报修类型");
        if (r.s("note").isEmpty()) return err("请输入具体问题");
        JSONArray imgs = r.list("imgList");
        if (imgs.isEmpty()) return err("请上传报修凭证");
        sub(u, "repairs").add(0, obj("id", String.valueOf(s.nextId()), "userName", addr.getString("contactName"), "contactCellPhone", addr.getString("contactCellPhone"),
                "contactAddress", addr.getString("address"), "typeName", type.getString("name"), "type", type.getString("value"), "note", r.s("note"),
                "storeId", r.s("storeId"), "createDate", now(), "imgList", imgs));
        return ok("报修提交成功");
    }
}
