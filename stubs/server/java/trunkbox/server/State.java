/*
 * Holds every record in memory maps keyed by ids drawn from one counter, and answers each app call
 * with a LinkedHashMap view or a Fail whose status is "error" and whose message is the text to
 * show. createOrder puts an order at STATUS 1; accept, pickUp, paid and deliver take it to 2, 3, 4
 * and 5, and throw IllegalStateException from any other status; orderCancel moves it from 1 or 2
 * to 6. Each of these five steps leaves the user a Message. paid uses the coupon and amount stored
 * by the latest orderPayUrl, or the full price when none was asked for.
 */
package trunkbox.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server stand-in's state, in memory: users, SMS codes, addresses, orders, coupons, messages,
 * invoices and uploads, and what each call does with them (callers hold its lock). Fields are
 * public so that code among the tests can look in and play the payment platform ({@link #paid});
 * no call and no console command marks an order paid.
 */
public class State {

    /** A call's failure: status "401" or "error", with the message the app shows. */
    public static class Fail extends RuntimeException {
        public final String status;

        public Fail(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static class User {
        public String id, phone, name, sex = "男", avatarId;
        public boolean shareCouponReceived;
        public RealName realName;
        public final List<String[]> leftMessages = new ArrayList<>();
    }

    public static class RealName {
        public String name, idCard, picId;
    }

    public static class Address {
        public String id, userId, sender, phone, addressId, addressDetail;
        public int status;
        public long seq;
    }

    public static class Order {
        public String id, orderNum, userId, goodsType, leaveMsg;
        public int status, pickUpType;
        public String mailName, mailPhone, mailAddressDetail;
        public String collectName, collectPhone, collectAddressDetail;
        public Data.Spot mail, collect;
        public double distance, remainingKm;
        public String shouldPayPrice, driverCoordinate, closingCause;
        public String orderTime, receipt_time, take_time, collect_time;
        public Data.Driver driver;
        public String isEvaluate = "0", isComplaint = "0";
        public int starLevel;
        public String complaint;
        /** The last payment asked for: its WeChat prepay id, coupon and amount. */
        public String payType, prepayId, payCouponId, payAmount, invoiceId;
        public int payTries;
    }

    public static class Coupon {
        public String id, userId, endTime;
        public Data.CouponKind kind;
        public boolean used, shown;
        public long seq;
    }

    public static class Message {
        public String id, userId, title, content, createTime;
        public boolean read;
        public long seq;
    }

    public static class Invoice {
        public String id, userId, head, number, mail, price, createTime, updateTime;
        public int headType, status;
        public List<String> orderIds;
        public long seq;
    }

    public static class Upload {
        public String id, userId, name, contentType;
        public byte[] bytes;
    }

    public static final String[] STATUS = {"", "待接单", "待取件", "待支付", "配送中", "已送达", "已取消"};

    public final Data data;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> userkeys = new HashMap<>();
    /** phone -> the last code sent to it, until used */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Address> addresses = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Coupon> coupons = new LinkedHashMap<>();
    public final Map<String, Message> messages = new LinkedHashMap<>();
    public final Map<String, Invoice> invoices = new LinkedHashMap<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();

    private long seq = 1000;
    private int driverTurn;
    private final SecureRandom random = new SecureRandom();
    /** The merchant key Alipay order strings are signed with (made at start). */
    private final KeyPair alipayKey;
    private final byte[] oilKey = new byte[32];

    public State(Data data) {
        this.data = data;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            alipayKey = g.generateKeyPair();
            random.nextBytes(oilKey);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    private String nextId() {
        return String.valueOf(++seq);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static Fail error(String message) {
        return new Fail("error", message);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject json(String s) {
        try {
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            throw error("参数格式错误");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** One page of a list (page numbers start at 1), as {"data": [...]}. */
    private <T> Map<String, Object> page(List<T> all, int page, Function<T, Object> view) {
        int from = Math.max(0, (page - 1) * data.pageSize);
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + data.pageSize); i++) {
            list.add(view.apply(all.get(i)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", list);
        return m;
    }

    private static <T> List<T> newestFirst(Iterable<T> items, Predicate<T> keep, Function<T, Long> seq) {
        List<T> list = new ArrayList<>();
        for (T t : items) {
            if (keep.test(t)) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparing(seq).reversed());
        return list;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private Order order(User u, String orderId) {
        Order o = orderId == null ? null : orders.get(orderId);
        if (o == null || !o.userId.equals(u.id)) {
            throw error("订单不存在");
        }
        return o;
    }

    private Order order(String orderId) {
        Order o = orderId == null ? null : orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        return o;
    }

    private void leaveMessage(Order o, String title, String content) {
        Message m = new Message();
        m.id = nextId();
        m.seq = seq;
        m.userId = o.userId;
        m.title = title;
        m.content = content;
        m.createTime = now();
        messages.put(m.id, m);
    }

    private Coupon giveCoupon(User u, int typeCode) {
        for (Data.CouponKind k : data.coupons) {
            if (k.couponTypeCode == typeCode) {
                Coupon c = new Coupon();
                c.id = nextId();
                c.seq = seq;
                c.userId = u.id;
                c.kind = k;
                c.endTime = day(System.currentTimeMillis() + k.validDays * 86400000L);
                coupons.put(c.id, c);
                return c;
            }
        }
        throw new IllegalStateException("no coupon kind " + typeCode);
    }

    private boolean usable(Coupon c) {
        return !c.used && c.endTime.compareTo(day(System.currentTimeMillis())) >= 0;
    }

    // ---- SMS code, login, user ----

    public void getSmsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw error("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** Checks and uses up the last code sent to the phone. */
    private void useCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw error("验证码错误或已失效");
        }
        smsCodes.remove(phone);
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private String newKey(User u) {
        String key = hex(16);
        userkeys.put(key, u);
        return key;
    }

    public Map<String, Object> loginRegisterUrl(String phone, String smsCode) {
        useCode(phone, smsCode);
        User u = userByPhone(phone);
        int isCoupon = 0;
        if (u == null) {
            u = new User();
            u.id = nextId();
            u.phone = phone;
            u.name = "用户" + phone.substring(7);
            users.put(u.id, u);
            giveCoupon(u, 0);
            isCoupon = 1;
        }
        return map("userkey", newKey(u), "isCoupon", isCoupon);
    }

    public Map<String, Object> getUserInfoUrl(User u, String host) {
        return map("name", u.name, "sex", u.sex, "avatarUrl", avatarUrl(u, host), "phone", u.phone);
    }

    private String avatarUrl(User u, String host) {
        return u.avatarId == null ? "" : "http://" + host + "/upload/" + u.avatarId;
    }

    /** sex "0"/"1", headImg an upload id or the current avatar's address; answers a fresh userkey. */
    public Map<String, Object> editUser(User u, String oldKey, String sex, String headImg, String nickname) {
        String avatarId = u.avatarId;
        if (!empty(headImg)) {
            avatarId = headImg.substring(headImg.lastIndexOf('/') + 1);
            Upload up = uploads.get(avatarId);
            if (up == null || !up.userId.equals(u.id)) {
                throw error("头像图片不存在");
            }
        }
        if (sex != null) {
            u.sex = sex.equals("0") ? "男" : "女";
        }
        if (nickname != null) {
            u.name = nickname;
        }
        u.avatarId = avatarId;
        userkeys.remove(oldKey);
        return map("userkey", newKey(u));
    }

    public Map<String, Object> uploadFileUrl(User u, String name, String contentType, byte[] bytes) {
        Upload up = new Upload();
        up.id = nextId();
        up.userId = u.id;
        up.name = name;
        up.contentType = contentType;
        up.bytes = bytes;
        uploads.put(up.id, up);
        return map("urlId", up.id);
    }

    public void editPhoneUrl(User u, String phone, String smsCode) {
        useCode(phone, smsCode);
        if (userByPhone(phone) != null) {
            throw error("该手机号已被注册");
        }
        u.phone = phone;
    }

    public void leaveMessage(User u, String originalPhone, String newPhone, String message) {
        u.leftMessages.add(new String[]{originalPhone, newPhone, message});
    }

    /** Keeps the user's real name: name, ID number (the app checks it), picture id. */
    public void realNameAuth(User u, String name, String idCard, String picId) {
        Upload up = picId == null ? null : uploads.get(picId);
        if (up == null || !up.userId.equals(u.id)) {
            throw error("请上传身份证照片");
        }
        RealName r = new RealName();
        r.name = name;
        r.idCard = idCard.toUpperCase();
        r.picId = picId;
        u.realName = r;
    }

    // ---- coupons ----

    private Map<String, Object> couponView(Coupon c) {
        return map("id", c.id, "couponType", c.kind.couponType, "couponTypeCode", c.kind.couponTypeCode,
                "discount", c.kind.discount, "endTime", c.endTime, "isUse", usable(c) ? 1 : 0);
    }

    /** All the user's coupons (orderId empty), or those not yet used for paying that order. */
    public Map<String, Object> couponList(User u, int page, String orderId) {
        boolean forOrder = !empty(orderId);
        if (forOrder) {
            order(u, orderId);
        }
        return page(newestFirst(coupons.values(), c -> c.userId.equals(u.id) && (!forOrder || !c.used),
                c -> c.seq), page, this::couponView);
    }

    /**
     * The user's coupons of that kind, newest first; isRead 1 while one was not yet shown. Marks
     * them shown (the popup asks again for the coupons it shows).
     */
    public Map<String, Object> showCoupon(User u, int type) {
        List<Coupon> kind = newestFirst(coupons.values(), c -> c.userId.equals(u.id) && c.kind.couponTypeCode == type, c -> c.seq);
        boolean unread = kind.stream().anyMatch(c -> !c.shown);
        List<Object> list = new ArrayList<>();
        for (Coupon c : kind) {
            c.shown = true;
            list.add(map("couponTypeCode", c.kind.couponTypeCode, "couponType", c.kind.couponType,
                    "discount", c.kind.discount, "endTime", c.endTime));
        }
        return map("isRead", unread ? 1 : 0, "coupons", list);
    }

    /** Sharing gives the share coupon once: "N" when it was not received before (now it is), else "Y". */
    public Map<String, Object> shareCoupon(User u) {
        if (u.shareCouponReceived) {
            return map("isCoupon", "Y");
        }
        u.shareCouponReceived = true;
        giveCoupon(u, 1);
        return map("isCoupon", "N");
    }

    // ---- areas, addresses ----

    public Map<String, Object> getAreaList() {
        List<Object> ps = new ArrayList<>();
        for (Data.Place p : data.province) {
            List<Object> cs = new ArrayList<>();
            for (Data.Place c : p.city) {
                List<Object> as = new ArrayList<>();
                for (Data.Place a : c.area) {
                    as.add(map("areaId", a.areaId, "name", a.name));
                }
                cs.add(map("areaId", c.areaId, "name", c.name, "area", as));
            }
            ps.add(map("areaId", p.areaId, "name", p.name, "city", cs));
        }
        return map("province", ps);
    }

    private Map<String, Object> addressView(Address a) {
        Data.Spot s = data.byIds(a.addressId);
        String area = s.area == null ? "" : s.area.name;
        return map("id", a.id, "sender", a.sender, "phone", a.phone, "addressId", a.addressId,
                "addressDetail", a.addressDetail, "status", a.status,
                "province", s.province.name, "city", s.city.name, "area", area,
                "provinceCode", s.province.areaId, "cityCode", s.city.areaId,
                "areaCode", s.area == null ? "" : s.area.areaId,
                "address", s.names() + a.addressDetail);
    }

    /** The user's own addresses (not the receivers, status 2), default first. */
    public Map<String, Object> addressList(User u, int page) {
        List<Address> list = newestFirst(addresses.values(), a -> a.userId.equals(u.id) && a.status != 2, a -> a.seq);
        list.sort(Comparator.comparing(a -> a.status != 1));
        return page(list, page, this::addressView);
    }

    private Address address(User u, String id) {
        Address a = id == null ? null : addresses.get(id);
        if (a == null || !a.userId.equals(u.id)) {
            throw error("地址不存在");
        }
        return a;
    }

    /** Fills an address from the app's JSON {sender, phone, addressId, addressDetail, status}. */
    private void fill(User u, Address a, String params) {
        JsonObject o = json(params);
        String addressId = str(o, "addressId");
        if (data.byIds(addressId) == null) {
            throw error("请选择地区");
        }
        a.sender = str(o, "sender");
        a.phone = str(o, "phone");
        a.addressId = addressId;
        a.addressDetail = str(o, "addressDetail");
        a.status = Integer.parseInt(str(o, "status"));
        a.seq = ++seq;
        if (a.status == 1) {
            for (Address other : addresses.values()) {
                if (other != a && other.userId.equals(u.id) && other.status == 1) {
                    other.status = 0;
                }
            }
        }
    }

    public void addAddress(User u, String params) {
        Address a = new Address();
        a.userId = u.id;
        fill(u, a, params);
        a.id = nextId();
        addresses.put(a.id, a);
    }

    public void editAddress(User u, String params) {
        fill(u, address(u, str(json(params), "id")), params);
    }

    public void deleteAddress(User u, String id) {
        addresses.remove(address(u, id).id);
    }

    public Map<String, Object> getAddressDetail(User u, String id) {
        return addressView(address(u, id));
    }

    public List<Object> addressHistoryList(User u) {
        return newestFirst(addresses.values(), a -> a.userId.equals(u.id) && a.status == 2, a -> a.seq)
                .stream().map(this::addressView).collect(Collectors.toList());
    }

    public Map<String, Object> getDefaultAddressDetail(User u) {
        for (Address a : addresses.values()) {
            if (a.userId.equals(u.id) && a.status == 1) {
                return addressView(a);
            }
        }
        // no default address yet: a failure the app shows nothing for
        throw error("");
    }

    // ---- fixed lists ----

    public Map<String, Object> getDictInfo() {
        return map("type", data.goodsTypes);
    }

    public List<Object> computingMethod() {
        List<Object> list = new ArrayList<>();
        for (Data.ChargeRule r : data.chargeRules) {
            String unit = r.fromKm == 0 ? "元" : "元/公里";
            list.add(map("distance", r.distance, "expressPrice", Data.num(r.expressPrice) + unit,
                    "carpoolPrice", Data.num(r.carpoolPrice) + unit));
        }
        return list;
    }

    public Map<String, Object> getInsuredPriceList() {
        return map("price", data.insuredPrices);
    }

    public List<Data.Dict> getCancelOrderReason() {
        return data.cancelReasons;
    }

    /** type 5 the service phone, 4 the user agreement, 6 the insured-price terms. */
    public Map<String, Object> getMessageUrl(int type) {
        if (type == 5) {
            return map("servicePhone", data.servicePhone);
        }
        return map("content", data.texts.get(String.valueOf(type)));
    }

    // ---- price, orders ----

    /** Both address texts' areas, their distance and the price by the charge rules. */
    public Map<String, Object> getPrice(String sendAddress, String receiveAddress, int pickUpType) {
        Data.Spot from = data.byText(sendAddress), to = data.byText(receiveAddress);
        if (from == null || to == null) {
            throw error("地址不在服务范围内");
        }
        double km = Data.km(from.coordinate(), to.coordinate());
        return map("distance", Data.num(km), "price", Data.num(data.price(km, pickUpType)),
                "startCoordinate", from.coordinate(), "endCoordinate", to.coordinate());
    }

    public Map<String, Object> createOrder(User u, String leaveMsg, int pickUpType, String goodsType, String jsonAdd) {
        JsonObject j = json(jsonAdd);
        Order o = new Order();
        o.mailName = str(j, "mailName");
        o.mailPhone = str(j, "mailPhone");
        o.mailAddressDetail = str(j, "mailAddressDetail");
        o.collectName = str(j, "collectName");
        o.collectPhone = str(j, "collectPhone");
        o.collectAddressDetail = str(j, "collectAddressDetail");
        o.mail = data.byIds(str(j, "mailAddress"));
        o.collect = data.byIds(str(j, "collectAddress"));
        if (o.mail == null) {
            throw error("请填写寄件信息");
        }
        if (o.collect == null) {
            throw error("请填写收件信息");
        }
        o.id = nextId();
        o.orderNum = new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.userId = u.id;
        o.status = 1;
        o.pickUpType = pickUpType;
        o.goodsType = goodsType;
        o.leaveMsg = leaveMsg;
        o.distance = Data.km(o.mail.coordinate(), o.collect.coordinate());
        o.shouldPayPrice = Data.num(data.price(o.distance, pickUpType));
        o.orderTime = now();
        orders.put(o.id, o);
        // the driver's part (README) names the order by this id
        System.out.println("Order " + o.id + " (" + o.orderNum + ") waits for a driver");
        return map();
    }

    /** The order as OrderListBean.DataBean and OrderDetailBean read it. */
    private Map<String, Object> orderView(Order o) {
        Map<String, Object> m = map("id", o.id, "orderNum", o.orderNum,
                "pickUpType", o.pickUpType == 1 ? "拼车" : "快递", "val", Data.num(o.distance) + "公里",
                "mailName", o.mailName, "mailPhone", o.mailPhone, "mailCity", o.mail.city.name,
                "mailAddress", o.mail.names(), "mailAddressDetail", o.mailAddressDetail,
                "collectName", o.collectName, "collectPhone", o.collectPhone, "collectCity", o.collect.city.name,
                "collectAddress", o.collect.names(), "collectAddressDetail", o.collectAddressDetail,
                "comment", o.leaveMsg, "shouldPayPrice", o.shouldPayPrice, "orderTime", o.orderTime,
                "receipt_time", o.receipt_time, "take_time", o.take_time, "collect_time", o.collect_time,
                "isEvaluate", o.isEvaluate, "isComplaint", o.isComplaint);
        if (o.driver != null) {
            m.put("nick_name", o.driver.nick_name);
            m.put("carNumber", o.driver.carNumber);
            m.put("phone", o.driver.phone);
        }
        return m;
    }

    public Map<String, Object> orderList(User u, int page, int status) {
        return page(newestFirst(orders.values(), o -> o.userId.equals(u.id) && o.status == status,
                o -> Long.parseLong(o.id)), page, this::orderView);
    }

    public Map<String, Object> orderDetail(User u, String orderId) {
        return orderView(order(u, orderId));
    }

    /** Before pickup (status 1 or 2) the user may cancel, with a reason. */
    public void orderCancel(User u, String orderId, String closingCause) {
        Order o = order(u, orderId);
        if (o.status == 6) {
            throw error("订单已取消");
        }
        if (o.status != 1 && o.status != 2) {
            throw error("司机已取件，订单不能取消");
        }
        o.status = 6;
        o.closingCause = closingCause;
        leaveMessage(o, "订单已取消", "订单" + o.orderNum + "已取消，原因：" + closingCause);
    }

    /** Payment data for a waiting-for-payment order: payType "2" Alipay's order string, "1" WeChat's fields. */
    public Map<String, Object> orderPayUrl(User u, String orderId, String payType, String couponId) {
        Order o = order(u, orderId);
        if (o.status != 3) {
            throw error("订单不是待支付状态");
        }
        double amount = Double.parseDouble(o.shouldPayPrice);
        Coupon c = null;
        if (!empty(couponId)) {
            c = coupons.get(couponId);
            if (c == null || !c.userId.equals(u.id) || !usable(c)) {
                throw error("优惠券不可用");
            }
            amount = Math.max(0.01, amount - Double.parseDouble(c.kind.discount));
        }
        String total = String.format("%.2f", amount);
        String tradeNo = o.orderNum + "-" + (++o.payTries);
        Map<String, Object> answer = "2".equals(payType) ? map("body", alipayOrder(o, tradeNo, total)) : wechatPay(o);
        o.payType = payType;
        o.payCouponId = c == null ? null : c.id;
        o.payAmount = total;
        return answer;
    }

    /** Alipay's app-pay order string: sorted parameters, RSA2-signed with the merchant key. */
    private String alipayOrder(Order o, String tradeNo, String total) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("total_amount", total);
        biz.addProperty("subject", "运费-订单" + o.orderNum);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", data.pay.alipayAppId);
        p.put("biz_content", biz.toString());
        p.put("charset", "utf-8");
        p.put("format", "JSON");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", now());
        p.put("version", "1.0");
        String content = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(alipayKey.getPrivate());
            s.update(content.getBytes(StandardCharsets.UTF_8));
            p.put("sign", Base64.getEncoder().encodeToString(s.sign()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return p.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }

    /** WeChat's app-pay fields: a prepay id for the order's trade and the MD5 sign over them with the API key. */
    private Map<String, Object> wechatPay(Order o) {
        String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(10);
        o.prepayId = prepayId;
        String nonce = hex(16);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signed = "appid=" + data.pay.wechatAppId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + data.pay.wechatMchId + "&prepayid=" + prepayId + "&timestamp=" + timeStamp + "&key=" + data.pay.wechatKey;
        StringBuilder sign = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02X", b));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return map("appid", data.pay.wechatAppId, "mch_id", data.pay.wechatMchId, "prepay_id", prepayId,
                "nonce_str", nonce, "timeStamp", timeStamp, "paySign", sign.toString());
    }

    public Map<String, Object> realTimeTrajectory(User u, String orderId) {
        Order o = order(u, orderId);
        if (o.status != 4) {
            throw error("订单不在配送中");
        }
        return map("driverCoordinate", o.driverCoordinate, "distance", Data.num(o.remainingKm));
    }

    public void orderEvaluate(User u, int starLevel, String orderId) {
        Order o = order(u, orderId);
        if (o.status != 5 || !"1".equals(o.isEvaluate)) {
            throw error("该订单不能评价");
        }
        o.starLevel = starLevel;
        o.isEvaluate = "0";
    }

    /** params: JSON {orderId, name, phone, comment, pics} with pics "" or a JSON array of upload ids. */
    public void orderComplaint(User u, String params) {
        JsonObject j = json(params);
        Order o = order(u, str(j, "orderId"));
        if (o.status != 5 || !"1".equals(o.isComplaint)) {
            throw error("该订单不能投诉");
        }
        String pics = str(j, "pics");
        if (!empty(pics)) {
            for (JsonElement id : JsonParser.parseString(pics).getAsJsonArray()) {
                Upload up = uploads.get(id.getAsString());
                if (up == null || !up.userId.equals(u.id)) {
                    throw error("图片不存在");
                }
            }
        }
        o.complaint = j.toString();
        o.isComplaint = "0";
    }

    // ---- messages ----

    private List<Message> messagesOf(User u) {
        return newestFirst(messages.values(), m -> m.userId.equals(u.id), m -> m.seq);
    }

    public Map<String, Object> messageList(User u, int page) {
        return page(messagesOf(u), page, m -> map("title", m.title, "content", m.content, "createTime", m.createTime));
    }

    public Map<String, Object> messageTipUrl(User u) {
        for (Message m : messagesOf(u)) {
            if (!m.read) {
                return map("isNew", "1");
            }
        }
        return map("isNew", "0");
    }

    public void messageIsReadUrl(User u) {
        for (Message m : messagesOf(u)) {
            m.read = true;
        }
    }

    // ---- invoices ----

    /** type 0: delivered orders not yet invoiced; type 1: invoices issued. */
    public Map<String, Object> invoiceList(User u, int page, int type) {
        if (type == 0) {
            return page(newestFirst(orders.values(), o -> o.userId.equals(u.id) && o.status == 5 && o.invoiceId == null,
                    o -> Long.parseLong(o.id)), page, o -> map("id", o.id, "orderNum", o.orderNum,
                    "price", o.payAmount, "createTime", o.collect_time));
        }
        return page(newestFirst(invoices.values(), i -> i.userId.equals(u.id), i -> i.seq), page,
                i -> map("id", i.id, "orderNum", i.orderIds.stream().map(id -> orders.get(id).orderNum)
                        .collect(Collectors.joining(",")), "price", i.price, "createTime", i.createTime));
    }

    private static final Pattern TAX_NUMBER = Pattern.compile("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}|[0-9A-Z]{15}|[0-9A-Z]{20}");

    /**
     * Issues one invoice for the selected delivered orders (ids as a JSON array). The invoicing
     * platform issues it (status 1) or refuses a malformed tax number (status 2, the orders can be
     * invoiced again).
     */
    public void addInvoice(User u, String orderIdsJson, String invoiceDetailJson) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(orderIdsJson).getAsJsonArray()) {
            ids.add(e.getAsString());
        }
        double sum = 0;
        for (String id : ids) {
            Order o = order(u, id);
            if (o.status != 5 || o.invoiceId != null) {
                throw error("订单" + o.orderNum + "不能开票");
            }
            sum += Double.parseDouble(o.payAmount);
        }
        JsonObject j = json(invoiceDetailJson);
        Invoice i = new Invoice();
        i.headType = "1".equals(str(j, "headType")) ? 1 : 0;
        i.head = str(j, "head");
        i.number = str(j, "number");
        i.mail = str(j, "mail");
        i.id = nextId();
        i.seq = seq;
        i.userId = u.id;
        i.orderIds = ids;
        i.price = String.format("%.2f", sum);
        i.createTime = now();
        i.updateTime = i.createTime;
        boolean valid = i.headType == 1 || TAX_NUMBER.matcher(i.number.toUpperCase()).matches();
        i.status = valid ? 1 : 2;
        invoices.put(i.id, i);
        if (valid) {
            for (String id : ids) {
                orders.get(id).invoiceId = i.id;
            }
        }
    }

    public Map<String, Object> invoiceDetail(User u, String invoiceId) {
        Invoice i = invoiceId == null ? null : invoices.get(invoiceId);
        if (i == null || !i.userId.equals(u.id)) {
            throw error("发票不存在");
        }
        return map("status", i.status, "head", i.head, "number", i.number, "mail", i.mail,
                "price", i.price, "createTime", i.createTime, "updateTime", i.updateTime);
    }

    // ---- the driver's app (stand-in) and the payment platform ----

    /** 1 to 2: the next driver takes the order. */
    public synchronized void accept(String orderId) {
        Order o = order(orderId);
        if (o.status != 1) {
            throw new IllegalStateException("order " + orderId + " is " + STATUS[o.status] + ", not 待接单");
        }
        o.driver = data.drivers.get(driverTurn++ % data.drivers.size());
        o.receipt_time = now();
        o.status = 2;
        leaveMessage(o, "司机已接单", "订单" + o.orderNum + "已由" + o.driver.nick_name + "（" + o.driver.carNumber + "）接单，请等待取件");
    }

    /** 2 to 3: the driver picks the goods up and sets the freight to pay. */
    public synchronized void pickUp(String orderId, String price) {
        Order o = order(orderId);
        if (o.status != 2) {
            throw new IllegalStateException("order " + orderId + " is " + STATUS[o.status] + ", not 待取件");
        }
        double p;
        try {
            p = Double.parseDouble(price);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad price " + price);
        }
        if (!(p > 0)) {
            throw new IllegalArgumentException("bad price " + price);
        }
        o.shouldPayPrice = String.format("%.2f", p);
        o.take_time = now();
        o.driverCoordinate = o.mail.coordinate();
        o.remainingKm = o.distance;
        o.status = 3;
        leaveMessage(o, "司机已取件", "订单" + o.orderNum + "已取件，运费" + o.shouldPayPrice + "元，请尽快支付");
    }

    /** The driver's position and remaining distance (while the order is with a driver). */
    public synchronized void position(String orderId, double lng, double lat, double distanceKm) {
        Order o = order(orderId);
        if (o.status < 2 || o.status > 4) {
            throw new IllegalStateException("order " + orderId + " is " + STATUS[o.status]);
        }
        o.driverCoordinate = lng + "," + lat;
        o.remainingKm = distanceKm;
    }

    /**
     * 3 to 4: the payment platform's answer that the freight was paid (uses up the coupon chosen at
     * orderPayUrl). Only code calls this; billing stand-ins answer unpaid.
     */
    public synchronized void paid(String orderId) {
        Order o = order(orderId);
        if (o.status != 3) {
            throw new IllegalStateException("order " + orderId + " is " + STATUS[o.status] + ", not 待支付");
        }
        if (o.payAmount == null) {
            o.payAmount = o.shouldPayPrice;
        }
        if (o.payCouponId != null) {
            coupons.get(o.payCouponId).used = true;
        }
        o.status = 4;
        leaveMessage(o, "支付成功", "订单" + o.orderNum + "已支付" + o.payAmount + "元，正在配送");
    }

    /** 4 to 5: delivered; the user gets the order-return coupon. */
    public synchronized void deliver(String orderId) {
        Order o = order(orderId);
        if (o.status != 4) {
            throw new IllegalStateException("order " + orderId + " is " + STATUS[o.status] + ", not 配送中");
        }
        o.collect_time = now();
        o.driverCoordinate = o.collect.coordinate();
        o.remainingKm = 0;
        o.isEvaluate = "1";
        o.isComplaint = "1";
        o.status = 5;
        giveCoupon(users.get(o.userId), 2);
        leaveMessage(o, "订单已送达", "订单" + o.orderNum + "已送达，欢迎评价司机");
    }

    // ---- the oil platform ----

    /** The oil platform's page address for a user of this platform, signed over its inputs. */
    public String getOilPageUrl(String host, String platformId, String phone, String platformCode, String timestamp) {
        if (!String.valueOf(data.oil.platformId).equals(platformId)) {
            throw error("平台编号错误");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw error("手机号错误");
        }
        String query = "platformId=" + platformId + "&phone=" + phone + "&platformCode="
                + URLEncoder.encode(platformCode, StandardCharsets.UTF_8) + "&timestamp=" + timestamp;
        return "http://" + host + "/" + data.oil.pagePath + "?" + query + "&sign=" + oilSign(query);
    }

    /** HMAC-SHA256 of the page's query with the platform's key (made at start). */
    public String oilSign(String query) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(oilKey, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(query.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public List<String> orderLines() {
        List<String> lines = new ArrayList<>();
        for (Order o : orders.values()) {
            lines.add(o.id + "  " + o.status + " " + STATUS[o.status] + "  " + users.get(o.userId).phone + "  "
                    + o.mail.city.name + " -> " + o.collect.city.name + "  " + o.shouldPayPrice);
        }
        return lines;
    }
}
