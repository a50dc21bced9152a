/*
 * Part of the backend stand-in (see Backend): home and articles (also my points and service consult).
 * Seeded from data/home.json: catalogs, articles and notices (cat "tz"; pages project_files/home/<id>.html),
 * point rules and records, feedback types, the grey flag. Points a member earns and feedback are kept here.
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class HomeApi {

    /** An article or notice (cat "tz"); fmPath and focusPic are relative to project_files/. */
    public static final class Article {
        public String id;
        public String cat;
        public String title;
        public String pubDate;
        public String typesetting;
        public String fmPath;
        public String focusPic;
        public String sfjf = "N";
        public int jfsj;
        public int fz;
        /** The page, when it is not project_files/home/<id>.html. */
        public String url;

        public String lx() {
            return "tz".equals(cat) ? "tz" : "wz";
        }
    }

    /** A point record; jfsj in epoch ms (the seed gives its date). */
    static final class Score {
        String jfxmc;
        String date;
        long jfsj;
        int fz;
    }

    private static final class Seed {
        String sfhs;
        List<Map<String, String>> catalogs;
        List<Article> articles;
        List<Map<String, String>> rules;
        Map<Integer, List<Score>> records;
        List<LinkedHashMap<String, String>> lyfklx;
    }

    /** Every article by id, in seed order (newest first within a catalog); other groups may add theirs. */
    public static final Map<String, Article> ARTICLES = new LinkedHashMap<>();
    private static final Map<Integer, List<Score>> RECORDS = new HashMap<>();
    private static final Map<Integer, Set<String>> AWARDED = new HashMap<>();
    private static final Map<Integer, List<Map<String, String>>> FEEDBACK = new HashMap<>();
    private static Seed seed;

    private HomeApi() {
    }

    static void register() {
        seed = Backend.read("home.json", Seed.class);
        for (Article a : seed.articles) {
            ARTICLES.put(a.id, a);
        }
        seed.records.forEach((id, list) -> {
            for (Score s : list) {
                s.jfsj = LocalDate.parse(s.date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            RECORDS.put(id, new ArrayList<>(list));
        });
        route("api/index", HomeApi::index);
        route("api/catalogArticle", q -> page(q, in(q.p("catId")).stream()
                .filter(a -> a.title.contains(q.p("title"))).collect(Collectors.toList())));
        route("api/xxtz", q -> page(q, in("tz")));
        route("api/article", HomeApi::article);
        route("api/wzjf", HomeApi::award);
        route("api/grjf", q -> ok("成功", String.valueOf(points(q.member()))));
        route("api/jfgl/jfjl", q -> ok("成功", records(q.member()).stream()
                .sorted(Comparator.comparingLong(s -> -s.jfsj))
                .map(s -> obj("jfxmc", s.jfxmc, "jfsj", s.jfsj, "fz", String.valueOf(s.fz)))
                .collect(Collectors.toList())));
        route("api/jfgl/jfx", q -> {
            q.member();
            return ok("成功", seed.rules);
        });
        route("api/notoken/getLyfklx", q -> ok("成功", seed.lyfklx));
        route("api/saveLyfk", HomeApi::feedback);
    }

    /** The member's point total. */
    public static int points(Member m) {
        return records(m).stream().mapToInt(s -> s.fz).sum();
    }

    /** The points the seeded rule of this name gives. */
    static int rule(String jfnr) {
        return seed.rules.stream().filter(r -> jfnr.equals(r.get("jfnr"))).mapToInt(r -> Integer.parseInt(r.get("fz")))
                .findFirst().orElseThrow();
    }

    private static List<Score> records(Member m) {
        return RECORDS.computeIfAbsent(m.id, k -> new ArrayList<>());
    }

    private static List<Article> in(String cat) {
        return ARTICLES.values().stream().filter(a -> cat.equals(a.cat)).collect(Collectors.toList());
    }

    /** A list row as ArticleEntity reads it; fmPath as full URLs, for Glide. */
    public static Map<String, Object> row(Article a) {
        String fm = a.fmPath == null ? "" : a.fmPath.replaceAll("(^|,)", "$1" + base() + Backend.FILES);
        return obj("id", a.id, "title", a.title, "lx", a.lx(), "pubDate", a.pubDate,
                "typesetting", a.typesetting, "fmPath", fm);
    }

    private static String base() {
        return System.getProperty("ComUrl", "http://127.0.0.1:" + Integer.getInteger("server.port", 18765) + "/");
    }

    /** Rows of pageNumber (from 1) by pageSize; past the end, an empty list. */
    private static Object page(Req q, List<Article> all) {
        q.member();
        List<Map<String, Object>> rows = Backend.page(q, all).stream().map(HomeApi::row)
                .collect(Collectors.toList());
        return ok("成功", obj("data", rows));
    }

    private static Object index(Req q) {
        Member m = q.member();
        List<Map<String, Object>> notices = in("tz").stream().map(a -> obj("id", a.id, "title", a.title))
                .collect(Collectors.toList());
        List<Map<String, Object>> featured = ARTICLES.values().stream().filter(a -> a.focusPic != null)
                .map(a -> obj("id", a.id, "title", a.title, "focusPic", a.focusPic, "lx", a.lx()))
                .collect(Collectors.toList());
        return ok("成功", obj("grjf", String.valueOf(points(m)), "lmList", seed.catalogs, "tzlbs", notices,
                "jdwzList", featured, "sfhs", seed.sfhs));
    }

    private static Article find(Req q) {
        Article a = ARTICLES.get(q.p("id"));
        if (a == null) {
            throw new Backend.Refused(400, "文章不存在");
        }
        return a;
    }

    private static Object article(Req q) {
        Member m = q.member();
        if ("xdwz".equals(q.p("type"))) {
            return ok("成功", SchoolApi.notePage(m, q.p("id")));
        }
        Article a = find(q);
        String url = a.url != null ? a.url : Backend.FILES + "home/" + a.id + ".html";
        return ok("成功", obj("url", url, "sfjf", a.sfjf, "jfsj", a.jfsj));
    }

    private static Object award(Req q) {
        Member m = q.member();
        Article a = find(q);
        if (!"Y".equals(a.sfjf)) {
            throw new Backend.Refused(400, "该文章不计积分");
        }
        if (!AWARDED.computeIfAbsent(m.id, k -> new HashSet<>()).add(a.id)) {
            return ok("已获得过该文章的积分");
        }
        addPoints(m, "阅读文章：" + a.title, a.fz);
        return ok("阅读完成，获得" + a.fz + "积分");
    }

    /** A point record of the member, now (other groups credit their points here too). */
    public static void addPoints(Member m, String what, int fz) {
        Score s = new Score();
        s.jfxmc = what;
        s.jfsj = System.currentTimeMillis();
        s.fz = fz;
        records(m).add(s);
    }

    private static Object feedback(Req q) {
        Member m = q.member();
        String ms = q.p("ms").trim();
        if (ms.isEmpty()) {
            throw new Backend.Refused(400, "请输入意见内容");
        }
        String type = seed.lyfklx.stream().map(t -> t.get(q.p("lx"))).filter(t -> t != null).findFirst().orElse(null);
        if (type == null && !q.p("lx").isEmpty()) {
            throw new Backend.Refused(400, "反馈类型不存在");
        }
        FEEDBACK.computeIfAbsent(m.id, k -> new ArrayList<>()).add(Map.of("lx", q.p("lx"), "ms", ms));
        return ok((type == null ? "您的留言" : "您的" + type) + "已提交（第" + FEEDBACK.get(m.id).size()
                + "条），我们会尽快答复");
    }
}
