/*
 * Part of the backend stand-in (see Backend): briefings (人才简报).
 * Seeded from stubs/server/data/briefing.json: the briefing types, the published briefings (their PDFs
 * under project_files/briefing/) and the briefings branch secretaries have written, each with its
 * review state. A secretary (yhsf ZBSJ) manages their own: lists, writes, edits and deletes them while
 * they are unreviewed.
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BriefingApi {

    /** Review states by code zt: name and colour. */
    private static final String[][] STATES = {{"未审核", "#FF9800"}, {"已通过", "#009A44"}, {"已驳回", "#FE4646"}};
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** Member id → their briefings, oldest first. */
    private static final Map<Integer, List<Brief>> BRIEFS = new HashMap<>();
    private static Seed seed;
    private static int lastId;

    private static final class Seed {
        Map<String, String> types;
        List<Map<String, String>> published;
        List<Brief> briefings;
    }

    private static final class Brief {
        int dyId;
        int id;
        String jbmc;
        String jbnr;
        String jblx;
        String sjsjStr;
        /** Created, yyyy-MM-dd HH:mm. */
        String cjsj;
        String zt;
        String shyj;
    }

    private BriefingApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
        seed = Backend.read("briefing.json", Seed.class);
        for (Brief b : seed.briefings) {
            b.id = ++lastId;
            mine(b.dyId).add(b);
        }
        Backend.route("api/rcjb/rcjbIndex", q -> {
            Member m = q.member();
            List<Object> list = new ArrayList<>();
            for (Map<String, String> p : seed.published) {
                list.add(Backend.obj("mc", p.get("mc"), "flmc", seed.types.get(p.get("lx")), "zldz", p.get("zldz")));
            }
            return Backend.ok("成功", Backend.obj("jbData", list, "sfxsbtn", "ZBSJ".equals(m.yhsf) ? "Y" : "N"));
        });
        Backend.route("api/rcjb/rcjbList", q -> {
            List<Brief> own = mine(manager(q).id);
            List<Object> list = new ArrayList<>();
            for (int i = own.size() - 1; i >= 0; i--) {
                Brief b = own.get(i);
                String[] state = STATES[Integer.parseInt(b.zt)];
                list.add(Backend.obj("id", b.id, "mc", b.jbmc, "cjsj", b.cjsj, "zt", state[0], "ztys", state[1]));
            }
            return Backend.ok("成功", list);
        });
        Backend.route("api/rcjb/rcjbDetail", q -> {
            Member m = manager(q);
            List<Object> lxs = new ArrayList<>();
            seed.types.forEach((code, name) -> lxs.add(Backend.obj(code, name)));
            Map<String, Object> data = Backend.obj("lxs", lxs);
            if (!q.p("id").isEmpty()) {
                Brief b = find(m, q.p("id"));
                data.put("rcjb", Backend.obj("id", b.id, "jbmc", b.jbmc, "jbnr", b.jbnr, "jblx", b.jblx,
                        "sjsj", LocalDate.parse(b.sjsjStr).atStartOfDay(ZONE).toInstant().toEpochMilli(),
                        "sjsjStr", b.sjsjStr,
                        "cjsj", LocalDateTime.parse(b.cjsj, MINUTE).atZone(ZONE).toInstant().toEpochMilli(),
                        "zt", b.zt, "ztmc", STATES[Integer.parseInt(b.zt)][0], "shyj", b.shyj));
            }
            return Backend.ok("成功", data);
        });
        Backend.route("api/rcjb/rcjbSave", q -> {
            Member m = manager(q);
            Brief b = q.p("id").isEmpty() ? null : unreviewed(m, q.p("id"), "修改");
            LocalDate date;
            try {
                date = LocalDate.parse(q.p("sjsj"));
            } catch (DateTimeParseException e) {
                date = null;
            }
            String missing = q.p("jbmc").trim().isEmpty() ? "请填写简报名称"
                    : !seed.types.containsKey(q.p("jblx")) ? "请选择简报类型"
                    : date == null ? "请选择时间"
                    : q.p("jbnr").trim().isEmpty() ? "请填写简报内容" : null;
            if (missing != null) {
                throw new Backend.Refused(400, missing);
            }
            String msg = b == null ? "保存成功" : "修改成功";
            if (b == null) {
                b = new Brief();
                b.id = ++lastId;
                b.dyId = m.id;
                b.zt = "0";
                b.cjsj = LocalDateTime.now(ZONE).format(MINUTE);
                mine(m.id).add(b);
            }
            b.jbmc = q.p("jbmc").trim();
            b.jbnr = q.p("jbnr").trim();
            b.jblx = q.p("jblx");
            b.sjsjStr = date.toString();
            return Backend.ok(msg);
        });
        Backend.route("api/rcjb/removeRcjb", q -> {
            Member m = manager(q);
            mine(m.id).remove(unreviewed(m, q.p("id"), "删除"));
            return Backend.ok("删除成功");
        });
    }

    private static List<Brief> mine(int member) {
        return BRIEFS.computeIfAbsent(member, k -> new ArrayList<>());
    }

    /** The logged-in member, who must be a branch secretary to manage briefings. */
    private static Member manager(Req q) {
        Member m = q.member();
        if (!"ZBSJ".equals(m.yhsf)) {
            throw new Backend.Refused(400, "只有支部书记可以管理简报");
        }
        return m;
    }

    private static Brief find(Member m, String id) {
        for (Brief b : mine(m.id)) {
            if (String.valueOf(b.id).equals(id)) {
                return b;
            }
        }
        throw new Backend.Refused(400, "没有这条简报");
    }

    private static Brief unreviewed(Member m, String id, String action) {
        Brief b = find(m, id);
        if (!"0".equals(b.zt)) {
            throw new Backend.Refused(400, "简报已审核，不能" + action);
        }
        return b;
    }
}
