package trunkbox.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's fixed data, read from data.json beside this class: areas (province > city >
 * area, each city and area with a "lng,lat" coordinate), goods types, cancel reasons, charge rules,
 * insured prices, coupon kinds, drivers, service phone and texts. Also the area look-ups and the
 * price by distance.
 */
public class Data {

    public static class Place {
        public String areaId, name, coordinate;
        public List<Place> city, area;
    }

    public static class Dict {
        public String id, val;
    }

    /** A distance band: the first band is the start price, the others a price per km. */
    public static class ChargeRule {
        public String distance;
        public double fromKm, toKm, expressPrice, carpoolPrice;
    }

    public static class InsuredPrice {
        public String id, price;
    }

    public static class CouponKind {
        public int couponTypeCode, validDays;
        public String couponType, discount;
    }

    public static class Driver {
        public String nick_name, carNumber, phone;
    }

    public static class Pay {
        public String alipayAppId, wechatAppId, wechatMchId, wechatKey;
    }

    public static class Oil {
        public long platformId;
        public String pagePath;
    }

    /** Province, city and (when the city has areas) area found for an address, with its coordinate. */
    public static class Spot {
        public Place province, city, area;

        public String coordinate() {
            return area != null ? area.coordinate : city.coordinate;
        }

        public String names() {
            return province.name + city.name + (area != null ? area.name : "");
        }
    }

    public int pageSize;
    public List<Place> province;
    public List<Dict> goodsTypes, cancelReasons;
    public List<ChargeRule> chargeRules;
    public List<InsuredPrice> insuredPrices;
    public List<CouponKind> coupons;
    public List<Driver> drivers;
    public String servicePhone;
    public Map<String, String> texts;
    public Pay pay;
    public Oil oil;

    public static Data load() {
        try (Reader in = new InputStreamReader(Data.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("data.json not readable", e);
        }
    }

    /** By the "provinceId,cityId,areaId" triple the area picker builds; null when unknown. */
    public Spot byIds(String triple) {
        if (triple == null) {
            return null;
        }
        String[] ids = triple.split(",", -1);
        Spot s = new Spot();
        s.province = find(province, ids[0]);
        s.city = s.province == null || ids.length < 2 ? null : find(s.province.city, ids[1]);
        if (s.city == null) {
            return null;
        }
        s.area = ids.length < 3 ? null : find(s.city.area, ids[2]);
        if (s.area == null && !s.city.area.isEmpty()) {
            return null;
        }
        return s;
    }

    /** By address text that starts with province, city and area names (as the app joins them). */
    public Spot byText(String text) {
        if (text == null) {
            return null;
        }
        for (Place p : province) {
            if (!text.startsWith(p.name)) {
                continue;
            }
            String rest = text.substring(p.name.length());
            for (Place c : p.city) {
                if (!rest.startsWith(c.name)) {
                    continue;
                }
                Spot s = new Spot();
                s.province = p;
                s.city = c;
                String rest2 = rest.substring(c.name.length());
                for (Place a : c.area) {
                    if (rest2.startsWith(a.name)) {
                        s.area = a;
                    }
                }
                return s;
            }
        }
        return null;
    }

    private static Place find(List<Place> places, String id) {
        for (Place p : places) {
            if (p.areaId.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Great-circle distance in km between two "lng,lat" coordinates, to 0.1 km. */
    public static double km(String from, String to) {
        String[] a = from.split(","), b = to.split(",");
        double lng1 = Math.toRadians(Double.parseDouble(a[0])), lat1 = Math.toRadians(Double.parseDouble(a[1]));
        double lng2 = Math.toRadians(Double.parseDouble(b[0])), lat2 = Math.toRadians(Double.parseDouble(b[1]));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        double km = 2 * 6371.0 * Math.asin(Math.sqrt(h));
        return Math.round(km * 10) / 10.0;
    }

    /** Price by the charge rules; pickUpType 0 quick (express price), 1 slow (carpool price). */
    public double price(double km, int pickUpType) {
        double price = 0;
        for (ChargeRule r : chargeRules) {
            double rate = pickUpType == 1 ? r.carpoolPrice : r.expressPrice;
            if (r.fromKm == 0) {
                price += rate;
            } else if (km > r.fromKm) {
                price += rate * (Math.min(km, r.toKm) - r.fromKm);
            }
        }
        return Math.round(price * 100) / 100.0;
    }

    /** 12.0 gives "12", 2.5 gives "2.5", money to at most two decimals. */
    public static String num(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
