/*
 * Robolectric tests of the 学习 tab of MainActivity and each screen it starts: articles, notes,
 * tests and yearly scores. Each test logs in one phone number, builds screens with Robolectric,
 * clicks their views and checks what they show against data posted straight to the backend with
 * post(...). Robolectric records started intents instead of launching them, so the tests check the
 * next recorded intent and then build its screen themselves. Results are handed back with
 * returnTo, and gestures are made by drag. One test swaps the shared static ComUrl.DXWZ and puts
 * it back in a finally block.
 */
package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.privatia.lddyzj.activity.ArticleDetailActivity;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.school.ArticleListActivity;
import com.privatia.lddyzj.activity.school.MindActivity;
import com.privatia.lddyzj.activity.school.MyScoreActivity;
import com.privatia.lddyzj.activity.school.PublishActivity;
import com.privatia.lddyzj.activity.school.ResultInquiryActivity;
import com.privatia.lddyzj.activity.school.TestActivity;
import com.privatia.lddyzj.activity.school.TestDetailActivity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The 学习 tab and the screens it opens, against the backend stand-in. */
public class SchoolTest extends AppTestBase {

    /**
     * Logs in, builds MainActivity through create, start and resume with setup(), and clicks
     * main_ll_3 to show the 学习 tab that the callers then read.
     */
    private static MainActivity schoolTab(String phone) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(view(main, R.id.main_ll_3));
        return main;
    }

    /** The shown texts of every row of a list, through its adapter (rows need no layout pass). */
    private static String rows(ListView lv) {
        // Each row's texts end with "|\n", so rows stay apart in the assertions: the three notes
        // give "党史学习笔记（一）\n2025-03-02\n|\n读书笔记草稿\n…".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.append(texts(lv.getAdapter().getView(i, null, lv))).append("|\n");
        }
        return out.toString();
    }

    private static void tapRow(ListView lv, int position) {
        // A fresh row view is built for the click, and the position doubles as the id. settle()
        // then lets the listener's posted work run before the caller checks for a started intent.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        settle();
    }

    /**
     * getNextStartedActivity takes the recorded intent off the queue, so consecutive calls check
     * consecutive taps in order. The detail screen is then built from that intent, and its WebView
     * must load a page under ComUrl.ComUrl + "project_files/".
     */
    private static void assertOpensDetail(Activity from, String id, String type) {
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));
        assertEquals(type, detail.getStringExtra("type"));
        assertTrue(detail.getBooleanExtra("isTime", false));
        WebView page = view(Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup().get(),
                R.id.article_detail_wv);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(ComUrl.ComUrl + "project_files/"));
    }

    /** Hands a closed screen's result back to the screen that started it for a result. */
    private static void returnTo(Activity caller, Activity callee) {
        // The callee must have finished. Its own starting intent is passed back with its result
        // code and data, as onActivityResult would receive them.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        settle();
    }

    /**
     * Sends down, a move of one eighth of dy, a move of the whole dy, then up, 10 ms apart. An
     * upward drag starts at 20 - dy so that it ends at y = 20: with dy = -300 it goes 320, 282.5,
     * 20, keeping every point at a non-negative y.
     */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = dy > 0 ? 20 : 20 - dy;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 8, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /**
     * Selecting the last row puts the list at its end before the 300 px upward drag on the refresh
     * view.
     */
    private static void pullUp(ListView lv, View refresh) {
        lv.setSelection(lv.getAdapter().getCount() - 1);
        settle();
        drag(refresh, -300);
    }

    @Test
    public void schoolTabShowsPointsArticlesNotesAndEntries() {
        // The list checks expect the server's data for this member: three study articles, and
        // three notes newest first.
        MainActivity main = schoolTab("13800000002");
        // The same total as 首页's 我的积分: the member's point records.
        String total = post("api/grjf", "token", SPUtils.getPreference(main, StaticDateUtils.SP_TOKEN)).get("data").getAsString();
        // The tab loads asynchronously, so the test waits until the shown total matches.
        waitUntil(() -> total.equals(texts(view(main, R.id.school_tv_jf)).trim()));
        ListView wsdx = view(main, R.id.school_nlv_wsdx);
        ListView xdwz = view(main, R.id.school_nlv_xdwz);
        assertEquals(3, wsdx.getAdapter().getCount());
        assertTrue(rows(wsdx), rows(wsdx).startsWith("第十二讲：新时代党的建设总要求\n2025-06-20\n"));
        assertEquals("党史学习笔记（一）\n2025-03-02\n|\n读书笔记草稿\n2025-02-20\n|\n关于基层服务的思考\n2025-01-15\n|\n",
                rows(xdwz));

        // Each list opens details with its own type: study articles as dxwz, notes as xdwz.
        tapRow(wsdx, 0);
        assertOpensDetail(main, "d12", "dxwz");
        tapRow(xdwz, 1);
        assertOpensDetail(main, "x5", "xdwz");

        // Parallel arrays: entry i must start screens[i]. Each check takes one intent off the
        // queue.
        int[] entries = {R.id.school_ll_article, R.id.school_ll_mind, R.id.school_ll_test, R.id.school_ll_score};
        Class<?>[] screens = {ArticleListActivity.class, MindActivity.class, TestActivity.class, MyScoreActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(view(main, entries[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void articleTabsPageAndOpenDetails() {
        MainActivity main = schoolTab("13800000003");
        click(view(main, R.id.school_ll_article));
        ArticleListActivity list = next(main, ArticleListActivity.class);
        settle();
        // pages[0] lists the school's articles and pages[1] the members' articles, in the fragment
        // manager's order.
        Fragment[] pages = list.getSupportFragmentManager().getFragments().toArray(new Fragment[0]);
        assertEquals(2, pages.length);
        ListView school = pages[0].getView().findViewById(R.id.home_article_lv);
        // The first page holds 10 of the 12 articles.
        waitUntil(() -> school.getAdapter().getCount() == 10);
        assertTrue(rows(school).startsWith("第十二讲：新时代党的建设总要求\n2025-06-20\n"));
        // A pull up at the end of the list loads the second page (the last two of the twelve).
        pullUp(school, pages[0].getView().findViewById(R.id.home_article_refresh));
        waitUntil(() -> school.getAdapter().getCount() == 12);
        assertTrue(rows(school).endsWith("第一讲：党章总纲导读\n2025-01-10\n|\n"));
        // A second pull past the last page adds nothing and only shows the toast.
        pullUp(school, pages[0].getView().findViewById(R.id.home_article_refresh));
        waitForToast("没有更多数据了");
        assertEquals(12, school.getAdapter().getCount());

        ((TabLayout) view(list, R.id.article_tab)).getTabAt(1).select();
        settle();
        ListView members = pages[1].getView().findViewById(R.id.home_article_lv);
        waitUntil(() -> members.getAdapter().getCount() == 3);
        assertTrue(rows(members).startsWith("扎根社区的十年\n"));
        tapRow(members, 0);
        assertOpensDetail(list, "y3", "dywz");
    }

    @Test
    public void articlesArrivingAfterTheScreenClosedChangeNothing() throws Exception {
        // A response that arrives after the article screen is destroyed must show no toast.
        String token = login("13800000003");
        String dxwz = ComUrl.DXWZ;
        // The held socket delays the answer until the screen is gone. DXWZ is static and shared
        // with other tests, so the finally block restores it.
        try (ServerSocket slow = heldServer()) {
            ComUrl.DXWZ = base(slow) + "api/dxwz";
            ActivityController<ArticleListActivity> screen = Robolectric.buildActivity(ArticleListActivity.class).setup();
            settle();
            // The screen is destroyed before any answer is written.
            screen.pause().stop().destroy();
            // Clears toasts from before the screen closed, so only later ones are counted.
            ShadowToast.reset();
            // Content-Length counts UTF-8 bytes, not characters, because the Chinese text takes
            // several bytes per character.
            byte[] page = post("api/dxwz", "token", token, "pageSize", "10", "pageNumber", "1").toString().getBytes(StandardCharsets.UTF_8);
            answer(slow, "HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=utf-8\r\nContent-Length: " + page.length, page);
            settle();
            assertEquals("no 解析异常！", 0, ShadowToast.shownToastCount());
        } finally {
            ComUrl.DXWZ = dxwz;
        }
    }

    @Test
    public void notesPublishDraftEditSubmitAndLock() {
        MainActivity main = schoolTab("13800000003");
        click(view(main, R.id.school_ll_mind));
        MindActivity mind = next(main, MindActivity.class);
        ListView notes = view(mind, R.id.mind_lv);
        // An existing approved note shows its score and 已通过.
        waitUntil(() -> rows(notes).contains("学习心得：做合格党员\n2024-09-12\n分数：5分\n已通过\n|"));

        click(mind.findViewById(R.id.title_tv_right));
        PublishActivity publish = next(mind, PublishActivity.class);
        EditText title = view(publish, R.id.publish_edt_title);
        EditText content = view(publish, R.id.publish_edt_content);
        // Checks run title first, then content: each missing field gives its own toast and sends
        // nothing.
        click(view(publish, R.id.publish_tv_publish));
        assertEquals("请输入标题", latestToast());
        title.setText("读《共产党宣言》");
        click(view(publish, R.id.publish_tv_publish));
        assertEquals("请输入心得内容", latestToast());
        content.setText("初稿");
        // publish_ll_cg chooses a draft, shown in the list as 草稿 with a 修改 button. publish_ll_tj
        // below chooses submit.
        click(view(publish, R.id.publish_ll_cg));
        click(view(publish, R.id.publish_tv_publish));
        waitForToast("草稿已保存");
        returnTo(mind, publish);
        waitUntil(() -> rows(notes).startsWith("读《共产党宣言》\n"));
        assertTrue(rows(notes), rows(notes).contains("草稿\n修改\n|"));

        // The row's 修改 button opens the publish screen with the note's id, which is used for the
        // server checks below.
        click(notes.getAdapter().getView(0, null, notes).findViewById(R.id.item_mind_tv_change));
        PublishActivity edit = next(mind, PublishActivity.class);
        String id = edit.getIntent().getStringExtra("id");
        EditText editContent = view(edit, R.id.publish_edt_content);
        // The saved title and content are filled in asynchronously.
        waitUntil(() -> "初稿".equals(editContent.getText().toString()));
        assertEquals("读《共产党宣言》", ((EditText) view(edit, R.id.publish_edt_title)).getText().toString());
        // The text holds & and %, which the form body must carry intact. The server's copy read
        // back below has to match it exactly.
        editContent.setText("定稿：阶级斗争与历史进步 & 100% 投入");
        click(view(edit, R.id.publish_ll_tj));
        click(view(edit, R.id.publish_tv_publish));
        waitForToast("提交成功，等待审核");
        returnTo(mind, edit);
        waitUntil(() -> rows(notes).startsWith("读《共产党宣言》\n"));
        // After submitting, the row shows a 10-character date and 审核中, with no 修改 button.
        assertTrue(rows(notes), rows(notes).matches("(?s)读《共产党宣言》\n[-\\d]{10}\n审核中\n\\|\n.*"));

        // A note under review may not be edited: the server refuses what the screen would send.
        String token = SPUtils.getPreference(app(), StaticDateUtils.SP_TOKEN);
        JsonObject refused = post("api/fbwz", "token", token, "cognitionId", id, "title", "改", "content", "改", "status", "TJ");
        assertEquals(400, refused.get("status").getAsInt());
        assertEquals("该心得审核中，不能修改", refused.get("msg").getAsString());
        JsonObject kept = post("api/hqxdwz", "token", token, "cognitionId", id).getAsJsonObject("data");
        assertEquals("定稿：阶级斗争与历史进步 & 100% 投入", kept.get("xdwznr").getAsString());

        // Tapping the note still opens its detail.
        tapRow(notes, 0);
        assertOpensDetail(mind, id, "xdwz");
    }

    @Test
    public void gradesByYearOrNoRecord() {
        MainActivity main = schoolTab("13800000002");
        click(view(main, R.id.school_ll_score));
        MyScoreActivity score = next(main, MyScoreActivity.class);
        // The screen opens on the current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year + "年", score.getTvTitle().getText().toString());

        ShadowToast.reset();
        click(score.getTvTitle());
        Dialog wheel = ShadowDialog.getLatestDialog();
        // Drags down by 40 dp per year to reach 2024. For example, with the year 2026 at density
        // 2, that is 2 × 40 × 2 = 160 px.
        drag(wheel.findViewById(R.id.dialog_year_cv), (year - 2024) * 40 * app().getResources().getDisplayMetrics().density);
        click(wheel.findViewById(R.id.dialog_year_tv_confirm));
        // 54 is the member's 2024 total, with its hours, articles and article points in the grid.
        waitUntil(() -> "54".equals(texts(view(score, R.id.score_tv_score)).trim()));
        assertEquals("2024年", score.getTvTitle().getText().toString());
        String grid = texts(view(score, R.id.my_score_gv));
        assertTrue(grid, grid.contains("学习学时\n36学时\n") && grid.contains("发表文章数\n2篇\n") && grid.contains("文章获得积分\n14分\n"));

        click(score.getTvTitle());
        wheel = ShadowDialog.getLatestDialog();
        // Drags up by year + 1 - 2024 rows from 2024 to reach the year after the current one. That
        // year has no record, so the scores block is hidden.
        drag(wheel.findViewById(R.id.dialog_year_cv), -(year + 1 - 2024) * 40 * app().getResources().getDisplayMetrics().density);
        click(wheel.findViewById(R.id.dialog_year_tv_confirm));
        waitForToast("这一年没有积分记录");
        assertEquals((year + 1) + "年", score.getTvTitle().getText().toString());
        assertEquals(View.GONE, view(score, R.id.score_ll).getVisibility());
    }

    /**
     * Under Robolectric a WebView runs no page script, so the test does the page's part: it posts
     * the page's form by plain HTTP, as its script does, and then calls the WebChromeClient's
     * onJsAlert with the 保存成功! that the script alerts, as the WebView would.
     */
    private static void takeTest(TestDetailActivity detail, String... answers) throws Exception {
        // Waits for the WebView to be given its page URL, then fetches that page by GET.
        WebView web = view(detail, R.id.test_wv);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        String page;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            page = r.body().string();
        }
        // The form's action and its hidden ks value are taken from the page. Each answer must
        // exist as a qN option value.
        Matcher action = Pattern.compile("<form[^>]*action=\"([^\"]+)\"").matcher(page);
        Matcher ks = Pattern.compile("name=\"ks\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(action.find() && ks.find());
        for (int i = 0; i < answers.length; i++) {
            assertTrue(page.contains("name=\"q" + (i + 1) + "\" value=\"" + answers[i] + "\""));
        }
        String path = HttpUrl.get(url).resolve(action.group(1)).encodedPath().substring(1);
        // Only q1 and q2 are sent, so at least two answers are needed.
        String[] form = {"ks", ks.group(1), "q1", answers[0], "q2", answers[1]};
        assertEquals(200, post(path, form).get("status").getAsInt());
        // Posting the same ks a second time is refused with 400.
        assertEquals("the page posts once", 400, post(path, form).get("status").getAsInt());
        boolean[] confirmed = {false};
        // The JsResult's receiver records the confirmation. The alert handler must confirm it, and
        // the screen is expected to finish.
        shadowOf(web).getWebChromeClient().onJsAlert(web, url, "保存成功!", new JsResult(r -> confirmed[0] = true));
        assertTrue(confirmed[0]);
    }

    @Test
    public void testsTakenAndResultsShown() throws Exception {
        MainActivity main = schoolTab("13800000008");
        click(view(main, R.id.school_ll_test));
        TestActivity tests = next(main, TestActivity.class);
        ListView list = view(tests, R.id.test_nlv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Of the two tests, this one has not yet been taken by this member.
        assertTrue(rows(list), rows(list).contains("党章基础知识测评\n单选题2道，满分100分（未参加）\n开始测评\n"));

        click(list.getAdapter().getView(1, null, list).findViewById(R.id.item_test_tv_into));
        TestDetailActivity detail = next(tests, TestDetailActivity.class);
        assertEquals("t1", detail.getIntent().getStringExtra("id"));
        // Answers A and A score 50, as the results list shows.
        takeTest(detail, "A", "A");
        assertTrue(detail.isFinishing());

        click(tests.findViewById(R.id.title_tv_right));
        ResultInquiryActivity results = next(tests, ResultInquiryActivity.class);
        ListView resultList = view(results, R.id.result_lv);
        waitUntil(() -> resultList.getAdapter().getCount() == 1);
        assertTrue(rows(resultList), rows(resultList).matches("党章基础知识测评\n已完成\n成绩：\n50\n答卷时间：.+\n交卷时间：.+\n判卷时间：.+\n\\|\n"));

        // Taken again from the results: the new mark shows once the test screen closes.
        tapRow(resultList, 0);
        TestDetailActivity again = next(results, TestDetailActivity.class);
        assertEquals("t1", again.getIntent().getStringExtra("id"));
        takeTest(again, "A", "B");
        // Only after the result is handed back does the list show the second attempt first, with
        // 100.
        returnTo(results, again);
        waitUntil(() -> resultList.getAdapter().getCount() == 2);
        assertTrue(rows(resultList), rows(resultList).startsWith("党章基础知识测评\n已完成\n成绩：\n100\n"));
    }
}
