/*
 * Part of the backend stand-in (see Backend): creations and study files (uploads, study materials, reading progress).
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CreationApi {

    /** A member's creation, in the keys of the app's ArticleEntity. */
    static final class Creation {
        int dyId;
        String id;
        String title;
        String content;
        String wzStatus;
        String creatDate;
        String fmPath = "";
        String videoPath = "";
    }

    /** A study material (read in PdfSeeActivity); also listed as a file in its category's group. */
    static final class Material {
        int zlId;
        String flId;
        String mc;
        String jj;
        String zldz;
        long scsj;
    }

    static final class StudyFile {
        String flId;
        String mc;
        String path;
        long scsj;
    }

    static final class Category {
        String id;
        String mc;
    }

    static final class Seed {
        List<Creation> creations;
        List<Category> categories;
        List<Material> materials;
        List<StudyFile> files;
    }

    private static Seed seed;
    private static final List<Creation> CREATIONS = new ArrayList<>();
    private static int lastId;
    /** member id → zlId → {ydys, xxjd, gxsj}. */
    private static final Map<Integer, Map<Integer, Map<String, Object>>> PROGRESS = new HashMap<>();
    /** member id → paths of the study files whose reading was credited. */
    private static final Map<Integer, Set<String>> READ = new HashMap<>();

    private CreationApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
        seed = Backend.read("creation.json", Seed.class);
        for (Creation c : seed.creations) {
            c.id = String.valueOf(++lastId);
            CREATIONS.add(c);
        }
        route("api/czqk", q -> {
            Member m = q.member();
            int zs = 0;
            int tgs = 0;
            for (Creation c : CREATIONS) {
                if (c.dyId == m.id) {
                    zs++;
                    tgs += "TG".equals(c.wzStatus) ? 1 : 0;
                }
            }
            return ok("成功", obj("zs", zs, "tgs", tgs));
        });
        route("api/wdczPage", CreationApi::page);
        route("api/wdcz/remove", q -> {
            CREATIONS.remove(own(q.member(), q.p("cognitionId")));
            return ok("删除成功");
        });
        route("api/wdcz/save", CreationApi::save);
        route("api/wdcz/importImg", q -> {
            q.member();
            Req.Upload file = q.files.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new Backend.Refused(400, "请选择图片");
            }
            return ok("上传成功", Backend.keep(file));
        });
        route("api/xxzl/getZlfls", q -> {
            q.member();
            return ok("成功", seed.categories);
        });
        route("api/xxzl/sjIndex", CreationApi::materials);
        route("api/xxzl/saveYdjd", CreationApi::saveProgress);
        route("api/xxzlList", CreationApi::files);
        route("api/readPoints", q -> {
            Member m = q.member();
            String path = q.p("path");
            if (!isStudyFile(path)) {
                throw new Backend.Refused(400, "没有这个资料");
            }
            if (READ.computeIfAbsent(m.id, k -> new HashSet<>()).add(path)) {
                HomeApi.addPoints(m, "阅读资料：" + path.substring(path.lastIndexOf('/') + 1), 1);
                return ok("阅读成功，积分+1", "1");
            }
            return ok("该资料已获得过阅读积分", "0");
        });
    }

    /** The member's creations, newest first, by status ("" all) and title, a page at a time. */
    private static Object page(Req q) {
        Member m = q.member();
        String status = q.p("status");
        String title = q.p("title").trim();
        List<Creation> mine = new ArrayList<>();
        for (int i = CREATIONS.size() - 1; i >= 0; i--) {
            Creation c = CREATIONS.get(i);
            if (c.dyId == m.id && (status.isEmpty() || status.equals(c.wzStatus)) && c.title.contains(title)) {
                mine.add(c);
            }
        }
        return ok("成功", obj("data", Backend.page(q, mine)));
    }

    /** A new creation without cognitionId, else the member's own one changed; it goes to review unless a draft. */
    private static Object save(Req q) {
        Member m = q.member();
        boolean isNew = q.p("cognitionId").isEmpty();
        Creation c = isNew ? new Creation() : own(m, q.p("cognitionId"));
        if (isNew) {
            c.dyId = m.id;
            c.id = String.valueOf(++lastId);
            c.creatDate = now();
            CREATIONS.add(c);
        }
        c.title = q.p("title");
        c.content = q.p("content");
        c.videoPath = q.p("videoPath");
        c.wzStatus = "CG".equals(q.p("status")) ? "CG" : "TJ";
        return ok("CG".equals(c.wzStatus) ? "已存为草稿" : "提交成功，等待审核");
    }

    private static Creation own(Member m, String id) {
        for (Creation c : CREATIONS) {
            if (c.id.equals(id) && c.dyId == m.id) {
                return c;
            }
        }
        throw new Backend.Refused(400, "没有这个创作");
    }

    /** Materials by category flId ("" all) and name mc, with the member's reading progress. */
    private static Object materials(Req q) {
        Member m = q.member();
        Map<Integer, Map<String, Object>> mine = PROGRESS.getOrDefault(m.id, new HashMap<>());
        List<Object> list = new ArrayList<>();
        for (Material t : seed.materials) {
            if ((q.p("flId").isEmpty() || q.p("flId").equals(t.flId)) && t.mc.contains(q.p("mc").trim())) {
                Map<String, Object> p = mine.getOrDefault(t.zlId, obj("ydys", 0, "xxjd", "0", "gxsj", ""));
                list.add(obj("zlId", t.zlId, "mc", t.mc, "flmc", category(t.flId), "jj", t.jj, "zldz", t.zldz,
                        "ydys", p.get("ydys"), "xxjd", p.get("xxjd"), "gxsj", p.get("gxsj")));
            }
        }
        return ok("成功", list);
    }

    /** Keeps page ydys of zys as the member's progress in material zlId; xxjd is the percentage read. */
    private static Object saveProgress(Req q) {
        Member m = q.member();
        int zlId = num(q.p("zlId"), 0);
        if (seed.materials.stream().noneMatch(t -> t.zlId == zlId)) {
            throw new Backend.Refused(400, "没有这个资料");
        }
        int ydys = num(q.p("ydys"), 0);
        int zys = num(q.p("zys"), 0);
        if (ydys < 1 || ydys > zys) {
            throw new Backend.Refused(400, "页码不对");
        }
        PROGRESS.computeIfAbsent(m.id, k -> new HashMap<>())
                .put(zlId, obj("ydys", ydys, "xxjd", String.valueOf(ydys * 100 / zys), "gxsj", now()));
        return ok("保存成功");
    }

    /** The study files grouped by category (title), those whose name holds mc; empty groups left out. */
    private static Object files(Req q) {
        q.member();
        String mc = q.p("mc").trim();
        List<Object> groups = new ArrayList<>();
        for (Category fl : seed.categories) {
            List<Object> data = new ArrayList<>();
            for (Material t : seed.materials) {
                if (t.flId.equals(fl.id) && t.mc.contains(mc)) {
                    data.add(obj("mc", t.mc, "scsj", t.scsj, "path", t.zldz));
                }
            }
            for (StudyFile f : seed.files) {
                if (f.flId.equals(fl.id) && f.mc.contains(mc)) {
                    data.add(obj("mc", f.mc, "scsj", f.scsj, "path", f.path));
                }
            }
            if (!data.isEmpty()) {
                groups.add(obj("title", fl.mc, "data", data));
            }
        }
        return ok("成功", groups);
    }

    private static boolean isStudyFile(String path) {
        return seed.materials.stream().anyMatch(t -> t.zldz.equals(path))
                || seed.files.stream().anyMatch(f -> f.path.equals(path));
    }

    private static String category(String id) {
        for (Category fl : seed.categories) {
            if (fl.id.equals(id)) {
                return fl.mc;
            }
        }
        return "";
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
