/*
 * Part of the backend stand-in (see Backend): branch work (stats, contacts, work reports) and the app update.
 * Seeded from data/branch.json: member categories, the branches with their work projects and report forms, reports
 * made before the start, and the latest release of the app (its file under project_files/branch/). Only a branch's
 * secretary (yhsf ZBSJ) may use the zbsjgz endpoints, and only for that branch.
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BranchApi {

    static final class Seed {
        List<Category> categories;
        Map<String, String> states;
        List<Branch> branches;
        List<Report> reports;
        Map<String, String> app;
    }

    static final class Category {
        String dyzt;
        String ys;
    }

    static final class Branch {
        int zbId;
        String zbmc;
        List<Project> projects;
    }

    static final class Project {
        String xmId;
        String xmmc;
        List<Item> tbxs;
        transient Branch branch;
    }

    static final class Item {
        int id;
        int xh;
        String tbx;
    }

    static final class Report {
        String xmId;
        int tbr;
        /** Report time, yyyy-MM-dd HH:mm. */
        String tbsj;
        /** Answers in the order of the project's form items. */
        List<String> answers;
        /** The batch key (tbpcstr). */
        transient String key;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static Seed seed;
    private static final Map<String, Project> PROJECTS = new HashMap<>();
    /** Reports of all projects, oldest first. */
    private static final List<Report> REPORTS = new ArrayList<>();
    private static int batches;

    private BranchApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
        seed = Backend.read("branch.json", Seed.class);
        for (Branch b : seed.branches) {
            for (Project p : b.projects) {
                p.branch = b;
                PROJECTS.put(p.xmId, p);
            }
        }
        for (Report r : seed.reports) {
            add(r);
        }
        route("api/zbsjgz/zbryqktj", BranchApi::stats);
        route("api/zbsjgz/txl", BranchApi::contacts);
        route("api/zbsjgz/gzscIndex", q -> {
            List<Object> list = new ArrayList<>();
            for (Project p : branch(q).projects) {
                list.add(obj("xmId", p.xmId, "xmmc", p.xmmc));
            }
            return ok("成功", list);
        });
        route("api/zbsjgz/gzscSbtj", BranchApi::counts);
        route("api/zbsjgz/gzsbSbjlList", q -> {
            Project p = project(q);
            List<Object> list = new ArrayList<>();
            for (Report r : reports(p)) {
                list.add(0, obj("xmId", p.xmId, "tbxnr", r.answers.get(0), "tbpc", r.tbsj, "tbpcstr", r.key));
            }
            return ok("成功", list);
        });
        route("api/zbsjgz/gzsbEditForm", q -> {
            Project p = project(q);
            List<Object> items = new ArrayList<>();
            for (Item i : p.tbxs) {
                items.add(obj("id", i.id, "tbx", i.tbx, "xh", i.xh, "tbxnr", "", "bz", ""));
            }
            return ok("成功", obj("xmId", Integer.valueOf(p.xmId), "xmmc", p.xmmc, "zbId", p.branch.zbId,
                    "zbmc", p.branch.zbmc, "tbxs", items));
        });
        route("api/zbsjgz/gzsbSave", BranchApi::save);
        route("api/zbsjgz/gzsbDetail", q -> {
            Report r = report(q);
            Project p = PROJECTS.get(r.xmId);
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < p.tbxs.size(); i++) {
                Item item = p.tbxs.get(i);
                rows.add(obj("id", item.id, "xh", item.xh, "tbx", item.tbx, "tbxnr", r.answers.get(i), "tbpc", r.key,
                        "tbr", r.tbr));
            }
            return ok("成功", obj("xmId", Integer.valueOf(p.xmId), "xmmc", p.xmmc, "zbId", p.branch.zbId,
                    "zbmc", p.branch.zbmc, "sbxxs", rows));
        });
        route("api/zbsjgz/gzsbRemove", q -> {
            Report r = report(q);
            synchronized (REPORTS) {
                REPORTS.remove(r);
            }
            return ok("删除成功");
        });
        route("api/appRenovate", q -> ok("成功", obj("bbh", seed.app.get("bbh"), "downloadUrl",
                seed.app.get("downloadUrl"), "gxnr", seed.app.get("gxnr"))));
    }

    private static void add(Report r) {
        synchronized (REPORTS) {
            r.key = LocalDateTime.parse(r.tbsj, TIME).format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + "-" + ++batches;
            REPORTS.add(r);
        }
    }

    /** The secretary's own branch; refuses any other member. */
    private static Branch branch(Req q) {
        Member m = q.member();
        for (Branch b : seed.branches) {
            if ("ZBSJ".equals(m.yhsf) && b.zbmc.equals(m.zbmc)) {
                return b;
            }
        }
        throw new Backend.Refused(403, "仅支部书记可使用支部工作");
    }

    /** The project of param xmId, which must be of the secretary's branch. */
    private static Project project(Req q) {
        Branch b = branch(q);
        Project p = PROJECTS.get(q.p("xmId"));
        if (p == null || p.branch != b) {
            throw new Backend.Refused(400, "没有这个工作项目");
        }
        return p;
    }

    private static List<Report> reports(Project p) {
        List<Report> list = new ArrayList<>();
        synchronized (REPORTS) {
            for (Report r : REPORTS) {
                if (r.xmId.equals(p.xmId)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /** The report of the project whose batch key is param tbpc. */
    private static Report report(Req q) {
        for (Report r : reports(project(q))) {
            if (r.key.equals(q.p("tbpc"))) {
                return r;
            }
        }
        throw new Backend.Refused(400, "没有这条汇报");
    }

    private static List<Member> members(Branch b) {
        List<Member> list = new ArrayList<>();
        for (Member m : Store.MEMBERS) {
            if (b.zbmc.equals(m.zbmc)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The branch's name, the secretary's name and the number of members in all and per category. */
    private static Object stats(Req q) {
        Branch b = branch(q);
        List<Member> members = members(b);
        List<Object> ryfl = new ArrayList<>();
        ryfl.add(obj("flmc", "党员总数", "rs", members.size()));
        for (Category c : seed.categories) {
            int n = 0;
            for (Member m : members) {
                n += c.dyzt.equals(seed.states.get(String.valueOf(m.id))) ? 1 : 0;
            }
            ryfl.add(obj("flmc", c.dyzt, "rs", n));
        }
        return ok("成功", obj("zbmc", b.zbmc, "xm", q.member().name, "ryfl", ryfl));
    }

    /** The branch's members whose name holds param xm, with dues (paid up to jfrq) and category. */
    private static Object contacts(Req q) {
        String now = YearMonth.now().toString();
        List<Object> list = new ArrayList<>();
        for (Member m : members(branch(q))) {
            if (!m.name.contains(q.p("xm").trim())) {
                continue;
            }
            String state = seed.states.get(String.valueOf(m.id));
            String colour = "#666666";
            for (Category c : seed.categories) {
                colour = c.dyzt.equals(state) ? c.ys : colour;
            }
            boolean paid = m.jfrq != null && m.jfrq.compareTo(now) >= 0;
            list.add(obj("dyId", m.id, "xm", m.name, "sjh", m.sjh, "dfzt", paid ? "已缴清" : "未缴清",
                    "dfjz", m.jfrq, "dyzt", state, "dyztys", colour));
        }
        return ok("成功", list);
    }

    /** Reports of the project this month, this year and in all. */
    private static Object counts(Req q) {
        Project p = project(q);
        String month = YearMonth.now().toString();
        int m = 0;
        int y = 0;
        List<Report> list = reports(p);
        for (Report r : list) {
            m += r.tbsj.startsWith(month) ? 1 : 0;
            y += r.tbsj.startsWith(month.substring(0, 4)) ? 1 : 0;
        }
        return ok("成功", obj("month", m, "year", y, "zs", list.size(), "zbmc", p.branch.zbmc, "xmmc", p.xmmc));
    }

    /** jsonstr: [{"tbx","xh","tbxnr"}...]; every item of the project's form must be answered. */
    private static Object save(Req q) {
        Project p = project(q);
        Map<Integer, String> given = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(q.p("jsonstr")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                given.put(o.get("xh").getAsInt(), o.get("tbxnr").isJsonNull() ? "" : o.get("tbxnr").getAsString());
            }
        } catch (RuntimeException e) {
            throw new Backend.Refused(400, "汇报内容格式有误");
        }
        Report r = new Report();
        r.answers = new ArrayList<>();
        for (Item i : p.tbxs) {
            String answer = given.get(i.xh);
            if (answer == null || answer.trim().isEmpty()) {
                throw new Backend.Refused(400, "请填写" + i.tbx);
            }
            r.answers.add(answer.trim());
        }
        r.xmId = p.xmId;
        r.tbr = q.member().id;
        r.tbsj = LocalDateTime.now().format(TIME);
        add(r);
        return ok("汇报成功");
    }
}
