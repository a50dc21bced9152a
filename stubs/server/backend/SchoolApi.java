/*
 * Part of the backend stand-in (see Backend): the 学习 tab (school articles, study notes, grades, online tests).
 * Seeded from stubs/server/data/school.json. Notes are CG 草稿 and WTG 未通过 (editable), TJ 审核中 and
 * TG 已通过 (marked with df). A year's grades are its seeded study hours and points plus the df of that
 * year's passed notes. A test is taken on a page made for the attempt; its form posts to school/tjks.
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SchoolApi {

    static final class Seed {
        List<Map<String, String>> dxwz;
        List<Map<String, String>> dywz;
        Map<String, List<Note>> notes;
        Map<String, Map<String, Map<String, String>>> grades;
        List<Exam> tests;
    }

    static final class Note {
        String id;
        String title;
        String content;
        String zt;
        String fbsj;
        String df = "";
    }

    static final class Exam {
        String id;
        String name;
        String descn;
        List<Question> questions;
    }

    static final class Question {
        String q;
        List<String> options;
        String answer;
        int score;
    }

    static final class Attempt {
        Exam exam;
        String key = UUID.randomUUID().toString();
        String url;
        String startDate = now("yyyy-MM-dd HH:mm");
        String submitDate = "";
        String score = "";
        boolean done;
    }

    private static final Map<String, String[]> STATES = Map.of("CG", new String[]{"草稿", "#999999"},
            "TJ", new String[]{"审核中", "#FF9800"}, "TG", new String[]{"已通过", "#009A44"},
            "WTG", new String[]{"未通过", "#FE4646"});
    private static Seed seed;
    private static final Map<Integer, List<Note>> NOTES = new HashMap<>();
    private static final Map<Integer, List<Attempt>> ATTEMPTS = new HashMap<>();
    private static final Map<String, Attempt> OPEN = new HashMap<>();
    private static int lastNote;

    private SchoolApi() {
    }

    static void register() {
        seed = Backend.read("school.json", Seed.class);
        seed.dxwz.forEach(a -> a.put("lx", "dxwz"));
        seed.dywz.forEach(a -> a.put("lx", "dywz"));
        seed.notes.forEach((id, list) -> NOTES.put(Integer.valueOf(id), new ArrayList<>(list)));
        List<Map<String, String>> articles = new ArrayList<>(seed.dxwz);
        articles.addAll(seed.dywz);
        int fz = HomeApi.rule("阅读网上党校文章（每篇）");
        for (Map<String, String> row : articles) {
            HomeApi.Article a = new HomeApi.Article();
            a.id = row.get("id");
            a.cat = row.get("lx");
            a.title = row.get("title");
            a.pubDate = row.get("pubDate");
            a.sfjf = "Y";
            a.jfsj = 10;
            a.fz = fz;
            a.url = keepPage(a.title, a.pubDate, "网上党校学习材料：" + a.title);
            HomeApi.ARTICLES.put(a.id, a);
        }
        route("api/wsdx", SchoolApi::school);
        route("api/dxwz", q -> ok("成功", page(q, seed.dxwz)));
        route("api/dywz", q -> ok("成功", page(q, seed.dywz)));
        route("api/xdwz", q -> {
            List<Object> rows = new ArrayList<>();
            for (Note n : notes(q.member())) {
                rows.add(obj("id", n.id, "title", n.title, "fbsj", n.fbsj, "shzt", STATES.get(n.zt)[0], "df", n.df,
                        "sfbj", editable(n) ? "Y" : "N", "color", STATES.get(n.zt)[1], "lx", "xdwz"));
            }
            return ok("成功", page(q, rows));
        });
        route("api/hqxdwz", q -> {
            Note n = note(q.member(), q.p("cognitionId"));
            return ok("成功", obj("xdwzbt", n.title, "xdwznr", n.content, "xdwzzt", n.zt, "sfxs", "Y"));
        });
        route("api/fbwz", SchoolApi::publish);
        route("api/jfxq", q -> ok("成功", grades(q.member(), q.p("year"))));
        route("api/zxpc", SchoolApi::tests);
        route("api/startKs", SchoolApi::start);
        route("school/tjks", SchoolApi::submit);
        route("api/sjcj", q -> {
            List<Object> rows = new ArrayList<>();
            for (Attempt a : attempts(q.member())) {
                rows.add(obj("score", a.score, "paperName", a.exam.name, "examState", a.done ? "1" : "0",
                        "startDate", a.startDate, "submitDate", a.submitDate, "judgerDate", a.submitDate,
                        "examThemeId", a.exam.id));
            }
            return ok("成功", page(q, rows));
        });
    }

    /** A note's page for api/article (type xdwz): reading one's own note gives no points. */
    static Map<String, Object> notePage(Member m, String id) {
        Note n = note(m, id);
        return obj("url", keepPage(n.title, n.fbsj, n.content), "sfjf", "N", "jfsj", 0);
    }

    private static String keepPage(String title, String date, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + date + "</p><p>" + body + "</p></body></html>";
        return Backend.keep(new Req.Upload(title + ".html", html.getBytes(StandardCharsets.UTF_8)));
    }

    private static Object school(Req q) {
        Member m = q.member();
        List<Object> xdwz = new ArrayList<>();
        for (Note n : notes(m).subList(0, Math.min(3, notes(m).size()))) {
            xdwz.add(obj("id", n.id, "lx", "xdwz", "fbsj", n.fbsj, "title", n.title));
        }
        return ok("成功", obj("dyjf", String.valueOf(HomeApi.points(m)), "wsdx", seed.dxwz.subList(0, 3), "xdwz", xdwz));
    }

    private static Object publish(Req q) {
        Member m = q.member();
        String title = q.p("title").trim();
        String content = q.p("content").trim();
        String status = q.p("status");
        if (title.isEmpty() || content.isEmpty()) {
            throw new Backend.Refused(400, title.isEmpty() ? "请输入标题" : "请输入心得内容");
        }
        if (!status.equals("TJ") && !status.equals("CG")) {
            throw new Backend.Refused(400, "请选择提交或存为草稿");
        }
        Note n;
        if (q.p("cognitionId").isEmpty()) {
            n = new Note();
            n.id = "n" + (++lastNote);
        } else {
            n = note(m, q.p("cognitionId"));
            if (!editable(n)) {
                throw new Backend.Refused(400, "该心得" + STATES.get(n.zt)[0] + "，不能修改");
            }
        }
        notes(m).remove(n);
        notes(m).add(0, n);
        n.title = title;
        n.content = content;
        n.zt = status;
        n.fbsj = now("yyyy-MM-dd");
        return ok(status.equals("TJ") ? "提交成功，等待审核" : "草稿已保存");
    }

    private static Map<String, Object> grades(Member m, String year) {
        Map<String, String> g = seed.grades.getOrDefault(String.valueOf(m.id), Map.of()).get(year);
        int wzs = 0;
        int wzjf = 0;
        for (Note n : notes(m)) {
            if ("TG".equals(n.zt) && n.fbsj.startsWith(year + "-")) {
                wzs++;
                wzjf += Integer.parseInt(n.df);
            }
        }
        if (g == null && wzs == 0) {
            return obj("isNull", "Y");
        }
        int jf = g == null ? 0 : Integer.parseInt(g.get("jf"));
        return obj("isNull", "N", "xxsc", g == null ? "0学时" : g.get("xxsc"), "wzs", String.valueOf(wzs),
                "wzjf", String.valueOf(wzjf), "zjf", String.valueOf(jf + wzjf));
    }

    private static Object tests(Req q) {
        Member m = q.member();
        List<Object> rows = new ArrayList<>();
        for (Exam e : seed.tests) {
            String state = "未参加";
            for (Attempt a : attempts(m)) {
                if (a.exam == e) {
                    state = a.done ? "已完成，得分" + a.score : "未完成";
                    break;
                }
            }
            rows.add(obj("id", e.id, "name", e.name, "descn", e.descn + "（" + state + "）"));
        }
        return ok("成功", page(q, rows));
    }

    /** Opens the member's unfinished attempt at the test, or a new one; replies its page's url. */
    private static Object start(Req q) {
        Member m = q.member();
        Attempt attempt = null;
        for (Attempt a : attempts(m)) {
            if (a.exam.id.equals(q.p("examThemeId")) && !a.done) {
                attempt = a;
            }
        }
        if (attempt == null) {
            attempt = new Attempt();
            for (Exam e : seed.tests) {
                attempt.exam = e.id.equals(q.p("examThemeId")) ? e : attempt.exam;
            }
            if (attempt.exam == null) {
                throw new Backend.Refused(400, "没有这个测评");
            }
            attempt.url = Backend.keep(new Req.Upload("ks.html", html(attempt).getBytes(StandardCharsets.UTF_8)));
            attempts(m).add(0, attempt);
            OPEN.put(attempt.key, attempt);
        }
        Map<String, Object> reply = ok("成功");
        reply.put("url", attempt.url);
        return reply;
    }

    /** The page's form: ks and q1..qN (the chosen letter); marks and records the attempt. */
    private static Object submit(Req q) {
        Attempt a = OPEN.remove(q.p("ks"));
        if (a == null) {
            throw new Backend.Refused(400, "该测评已交卷或不存在");
        }
        int score = 0;
        for (int i = 0; i < a.exam.questions.size(); i++) {
            Question question = a.exam.questions.get(i);
            score += question.answer.equals(q.p("q" + (i + 1))) ? question.score : 0;
        }
        a.score = String.valueOf(score);
        a.submitDate = now("yyyy-MM-dd HH:mm");
        a.done = true;
        return ok("保存成功", obj("score", a.score));
    }

    private static String html(Attempt a) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>")
                .append(a.exam.name).append("</h3><form id=\"f\" method=\"post\" action=\"../../school/tjks\">")
                .append("<input type=\"hidden\" name=\"ks\" value=\"").append(a.key).append("\">");
        for (int i = 0; i < a.exam.questions.size(); i++) {
            Question question = a.exam.questions.get(i);
            h.append("<p>").append(i + 1).append(". ").append(question.q).append("</p>");
            for (int j = 0; j < question.options.size(); j++) {
                char letter = (char) ('A' + j);
                h.append("<label><input type=\"radio\" name=\"q").append(i + 1).append("\" value=\"").append(letter)
                        .append("\">").append(letter).append(". ").append(question.options.get(j)).append("</label><br>");
            }
        }
        return h.append("<p><button type=\"submit\">交卷</button></p></form><script>\n"
                + "document.getElementById('f').onsubmit = function (e) {\n"
                + "  e.preventDefault();\n"
                + "  var x = new XMLHttpRequest();\n"
                + "  x.open('POST', this.action);\n"
                + "  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
                + "  x.onload = function () {\n"
                + "    var r = JSON.parse(x.responseText);\n"
                + "    alert(r.status == 200 ? '保存成功!' : r.msg);\n"
                + "  };\n"
                + "  x.send(new URLSearchParams(new FormData(this)).toString());\n"
                + "};\n</script></body></html>").toString();
    }

    private static Object page(Req q, List<?> all) {
        return obj("data", Backend.page(q, all));
    }

    private static List<Note> notes(Member m) {
        return NOTES.computeIfAbsent(m.id, k -> new ArrayList<>());
    }

    private static Note note(Member m, String id) {
        for (Note n : notes(m)) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        throw new Backend.Refused(400, "没有这篇心得");
    }

    private static boolean editable(Note n) {
        return n.zt.equals("CG") || n.zt.equals("WTG");
    }

    private static List<Attempt> attempts(Member m) {
        return ATTEMPTS.computeIfAbsent(m.id, k -> new ArrayList<>());
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
