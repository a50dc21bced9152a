/*
 * Part of the backend stand-in (see Backend): activities (sign-up, leave, QR sign-in and scans) and dues.
 * Activities and each member's dues base are seeded from activity.json. An activity's own sign-in
 * code (printed at the venue, scanned by the members themselves) is its id. Dues are paid monthly at
 * the party's rates on the base; the months paid are those from the seed's start to the member's jfrq.
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ActivityApi {

    private static final class Activity {
        String id, nd, name, hdsj, hddd, hdjs;
        int zdrs;
        /** Signed up by people outside the seeded members. */
        int qtrs;
        /** Ended. */
        boolean yjs;
    }

    private static final class Dues {
        int dyId;
        String js;
        String from;
    }

    private static final class Seed {
        List<Activity> activities;
        List<Dues> dues;
    }

    /** activity id → member id → BM signed up, QD signed in, QT signed out. */
    private static final Map<String, Map<Integer, String>> STATES = new HashMap<>();
    /** activity id → member id → attType of the sign-in. */
    private static final Map<String, Map<Integer, String>> ATT_TYPES = new HashMap<>();
    /** activity id → member id → when leave was asked. */
    private static final Map<String, Map<Integer, Long>> LEAVES = new HashMap<>();
    private static final byte[] SIGN_KEY = new byte[32];
    private static Seed seed;

    private ActivityApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
        seed = Backend.read("activity.json", Seed.class);
        new SecureRandom().nextBytes(SIGN_KEY);
        route("api/djhd", q -> {
            Member m = q.member();
            List<Object> rows = new ArrayList<>();
            for (Activity a : seed.activities) {
                rows.add(obj("id", a.id, "nd", a.nd, "name", a.name, "hdsj", a.hdsj, "hddd", a.hddd, "hdjs", a.hdjs,
                        "ybmrs", signedUp(a), "zdrs", a.zdrs, "anzt", anzt(a, m)));
            }
            return ok("成功", obj("data", Backend.page(q, rows)));
        });
        route("api/hdbm", q -> {
            Member m = q.member();
            Activity a = open(q.p("hdId"));
            if (states(a).containsKey(m.id)) {
                throw new Backend.Refused(400, "您已报名该活动");
            }
            if (signedUp(a) >= a.zdrs) {
                throw new Backend.Refused(400, "当前活动报名人数已满");
            }
            states(a).put(m.id, "BM");
            LEAVES.computeIfAbsent(a.id, k -> new HashMap<>()).remove(m.id);
            return ok("报名成功");
        });
        route("api/hdqj", q -> {
            Member m = q.member();
            Activity a = open(q.p("hdId"));
            String state = states(a).get(m.id);
            if (!"BM".equals(state)) {
                throw new Backend.Refused(400, state == null ? "您未报名该活动" : "您已签到，不能请假");
            }
            states(a).remove(m.id);
            LEAVES.computeIfAbsent(a.id, k -> new HashMap<>()).put(m.id, System.currentTimeMillis());
            return ok("请假成功");
        });
        route("api/xxqr", q -> {
            scanner(q);
            Activity a = open(q.p("hdId"));
            Member m = member(q.p("dyId"));
            return ok("成功", obj("hdmc", a.name, "sfzh", m.sfzh, "dyzb", m.zbmc, "dyxm", m.name, "sjh", m.sjh));
        });
        route("api/hdqd", q -> {
            scanner(q);
            Activity a = open(q.p("hdId"));
            Member m = member(q.p("dyId"));
            String type = q.p("attType");
            if (!type.equals("正常") && !type.equals("迟到")) {
                throw new Backend.Refused(400, "签到类型有误");
            }
            String state = states(a).get(m.id);
            if (state == null) {
                throw new Backend.Refused(400, m.name + "未报名该活动");
            }
            if (!state.equals("BM")) {
                throw new Backend.Refused(400, m.name + "已签到，请勿重复签到");
            }
            states(a).put(m.id, "QD");
            ATT_TYPES.computeIfAbsent(a.id, k -> new HashMap<>()).put(m.id, type);
            return ok(m.name + "签到成功（" + type + "）");
        });
        route("api/hdqt", q -> {
            scanner(q);
            Activity a = open(q.p("hdId"));
            Member m = member(q.p("dyId"));
            String state = states(a).get(m.id);
            if (!"QD".equals(state)) {
                throw new Backend.Refused(400, m.name + ("QT".equals(state) ? "已签退，请勿重复签退" : "尚未签到"));
            }
            states(a).put(m.id, "QT");
            return ok(m.name + "签退成功");
        });
        route("api/djhd/smtz", q -> {
            String[] check = selfCheck(find(q.p("hdId")), q.member());
            return obj("status", 200, "msg", "成功", "showMsg", check[0], "sfzx", check[1]);
        });
        route("api/djhd/zxqdt", q -> {
            Member m = q.member();
            Activity a = find(q.p("hdId"));
            String[] check = selfCheck(a, m);
            if (!check[1].equals("Y")) {
                throw new Backend.Refused(400, check[0]);
            }
            boolean in = states(a).get(m.id).equals("BM");
            states(a).put(m.id, in ? "QD" : "QT");
            return ok(in ? "签到成功" : "签退成功");
        });
        route("api/sign", q -> {
            Member m = q.member();
            YearMonth from = YearMonth.parse(m.jfrq).plusMonths(1);
            YearMonth to = YearMonth.now();
            if (from.isAfter(to)) {
                throw new Backend.Refused(400, "党费已缴至" + m.jfrq + "，暂无待缴党费");
            }
            Dues d = dues(m);
            int months = (int) (to.getYear() * 12L + to.getMonthValue() - from.getYear() * 12L - from.getMonthValue() + 1);
            String business = Backend.GSON.toJson(obj("ddh", UUID.randomUUID().toString().replace("-", ""),
                    "dyId", m.id, "xm", m.name, "jfqsy", from.toString(), "jfjzy", to.toString(), "ys", months,
                    "js", d.js, "je", String.format(Locale.ROOT, "%.2f", monthly(d.js) * months)));
            String encrypted = Base64.getEncoder().encodeToString(business.getBytes(StandardCharsets.UTF_8));
            return ok("成功", obj("sign", hmac(encrypted), "encryptBusiness", encrypted));
        });
        route("api/myDues", q -> {
            Member m = q.member();
            Dues d = dues(m);
            List<Object> rows = new ArrayList<>();
            for (YearMonth ym = YearMonth.parse(m.jfrq); !ym.isBefore(YearMonth.parse(d.from)); ym = ym.minusMonths(1)) {
                rows.add(obj("zq", ym.toString().replace("-", ""), "js", d.js, "je", String.format(Locale.ROOT, "%.2f", monthly(d.js)),
                        "jfsj", ym + "-10 09:30", "zt", "已缴费", "jfqsy", ym.toString(), "jfjzy", ym.toString()));
            }
            return ok("成功", obj("data", Backend.page(q, rows)));
        });
    }

    private static Map<Integer, String> states(Activity a) {
        return STATES.computeIfAbsent(a.id, k -> new HashMap<>());
    }

    private static int signedUp(Activity a) {
        return a.qtrs + states(a).size();
    }

    private static String anzt(Activity a, Member m) {
        String state = states(a).get(m.id);
        if (a.yjs || "QT".equals(state)) {
            return "3";
        }
        return state == null ? "0" : state.equals("BM") ? "1" : "2";
    }

    private static Activity find(String id) {
        for (Activity a : seed.activities) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The activity, refused when unknown or ended. */
    private static Activity open(String id) {
        Activity a = find(id);
        if (a == null) {
            throw new Backend.Refused(400, "活动不存在");
        }
        if (a.yjs) {
            throw new Backend.Refused(400, "活动已结束");
        }
        return a;
    }

    /** The signed-in member, refused unless allowed to scan others in. */
    private static Member scanner(Req q) {
        Member m = q.member();
        if (!"Y".equals(m.sfsm)) {
            throw new Backend.Refused(403, "您没有扫码签到的权限");
        }
        return m;
    }

    private static Member member(String dyId) {
        for (Member m : Store.MEMBERS) {
            if (String.valueOf(m.id).equals(dyId)) {
                return m;
            }
        }
        throw new Backend.Refused(400, "查无此党员");
    }

    /** {showMsg, sfzx} of a member's own scan of an activity code. */
    private static String[] selfCheck(Activity a, Member m) {
        if (a == null) {
            return new String[]{"无效的活动签到码", "N"};
        }
        if (a.yjs) {
            return new String[]{"活动「" + a.name + "」已结束", "N"};
        }
        String state = states(a).get(m.id);
        if (state == null) {
            return new String[]{"您未报名活动「" + a.name + "」", "N"};
        }
        if (state.equals("QT")) {
            return new String[]{"您已签退活动「" + a.name + "」", "N"};
        }
        return new String[]{"确定" + (state.equals("BM") ? "签到" : "签退") + "活动「" + a.name + "」吗？", "Y"};
    }

    private static Dues dues(Member m) {
        for (Dues d : seed.dues) {
            if (d.dyId == m.id) {
                return d;
            }
        }
        throw new Backend.Refused(400, "未找到您的党费基数，请联系支部");
    }

    /** The month's dues on the base: 0.5% up to 3000, 1% up to 5000, 1.5% up to 10000, else 2%. */
    private static double monthly(String js) {
        double base = Double.parseDouble(js);
        return base * (base <= 3000 ? 0.005 : base <= 5000 ? 0.01 : base <= 10000 ? 0.015 : 0.02);
    }

    private static String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
