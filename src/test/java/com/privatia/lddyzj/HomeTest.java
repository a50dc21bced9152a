/*
 * Exercises the 首页 tab and the screens it leads to. Each test logs in a seeded phone number,
 * builds MainActivity and polls with waitUntil while data loads. The tab lists are reached through
 * the ViewPager's current fragment, so the list helper can return null and is looked up again
 * after tab switches or recreation. home stores the login token in a field, and the points checks
 * use it to ask the API directly so that screen numbers match server values. The reading test
 * moves the main looper's clock forward to show points come only after ten seconds, and only once
 * per article.
 */
package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.privatia.lddyzj.activity.ArticleDetailActivity;
import com.privatia.lddyzj.activity.ArticleListActivity;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.ScoreActivity;
import com.privatia.lddyzj.activity.ServiceConsultActivity;
import com.privatia.lddyzj.adapter.FragPagerAdapter;
import com.privatia.lddyzj.entity.ArticleEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.view.CustomTextSwitcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The 首页 tab, its article lists, details, points and service consult. */
public class HomeTest extends AppTestBase {

    /**
     * home sets this token; the points checks post with it and compare the result with what the
     * screens show.
     */
    private String token;

    private MainActivity home(String phone) {
        token = login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tab = view(main, R.id.fragment_home_tab);
        // The test waits for three tabs and a non-empty current list; the list check reruns on
        // each poll because the fragment's view may not exist yet.
        waitUntil(() -> tab.getTabCount() == 3 && list(main) != null && list(main).getAdapter().getCount() > 0);
        return main;
    }

    /** The list of the tab shown now. */
    private static ListView list(Activity main) {
        ViewPager vp = view(main, R.id.fragment_home_vp);
        FragPagerAdapter adapter = (FragPagerAdapter) vp.getAdapter();
        // The pager may have no current fragment yet, or that fragment may have no view; either
        // case yields null, which callers treat as not ready.
        View page = adapter.getCurrentFragment() == null ? null : adapter.getCurrentFragment().getView();
        return page == null ? null : page.findViewById(R.id.home_article_lv);
    }

    private static List<String> titles(AdapterView<?> lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((ArticleEntity) lv.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    private static void clickItem(AdapterView<?> v, int position) {
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
    }

    private static String shown(ArticleDetailActivity detail) {
        WebView wv = view(detail, R.id.article_detail_wv);
        // Pages load asynchronously, so this waits for the WebView's last requested URL and
        // returns it for comparison with page(id).
        waitUntil(() -> shadowOf(wv).getLastLoadedUrl() != null);
        return shadowOf(wv).getLastLoadedUrl();
    }

    private static String page(String id) {
        // For example, id "101" gives ComUrl + "project_files/home/101.html".
        return ComUrl.ComUrl + "project_files/home/" + id + ".html";
    }

    private static void expectToast(Runnable action, String text) {
        // Resetting first stops an earlier toast with the same text from satisfying the wait.
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** A user's drag from the middle of the layout by dy pixels (down: refresh, up: load more). */
    private static void drag(ViewGroup layout, float dy) {
        // All events share the down time t and are 10 ms apart; from y=300, a dy of -300 moves to
        // 150 and then 0, an upward pull that load-more needs with the content scrolled to its
        // end.
        long t = SystemClock.uptimeMillis();
        float y = 300;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    private static void search(Activity main, String text) {
        EditText edt = view(main, R.id.fragment_home_edt_search);
        edt.setText(text);
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String grjf(String token) {
        // The data field holds the points total as a string, compared as text or parsed as an int.
        return post("api/grjf", "token", token).get("data").getAsString();
    }

    @Test
    public void homeShowsBannerNoticesTabsAndPoints() {
        MainActivity main = home("13800000001");
        TabLayout tab = view(main, R.id.fragment_home_tab);
        assertEquals("时政要闻", tab.getTabAt(0).getText());
        assertEquals("政策法规", tab.getTabAt(2).getText());
        CustomTextSwitcher notices = view(main, R.id.fragment_home_testSwitcher);
        assertEquals("关于开展七一主题党日活动的通知", ((TextView) notices.getCurrentView()).getText().toString());
        AdapterView<?> gv = view(main, R.id.fragment_home_gv);
        // The grid has five entries; entry 4 shows the points label above the total from the API.
        assertEquals(5, gv.getAdapter().getCount());
        String points = texts(gv.getAdapter().getView(4, null, gv));
        assertEquals("我的积分\n" + grjf(token) + "\n", points);
        // A decor view with no layer type means no grey paint was applied to the whole screen.
        assertEquals("the seed's sfhs is N: no grey", View.LAYER_TYPE_NONE, main.getWindow().getDecorView().getLayerType());

        Banner banner = view(main, R.id.fragment_home_banner);
        assertTrue(texts(banner).contains("全市召开基层党建工作推进会"));
        // The banner's first child holds its pages, which are added later, so the test polls for
        // one before clicking it.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        waitUntil(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals(page("101"), shown(next(main, ArticleDetailActivity.class)));
    }

    @Test
    public void homeComesBackWhenTheScreenIsRecreated() {
        login("13800000001");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> list(screen.get()) != null && list(screen.get()).getAdapter().getCount() > 0);
        // recreate builds a new activity instance, so every view is looked up again through
        // screen.get().
        screen.recreate();
        TabLayout tab = view(screen.get(), R.id.fragment_home_tab);
        waitUntil(() -> tab.getTabCount() == 3 && list(screen.get()) != null && list(screen.get()).getAdapter().getCount() > 0);
    }

    @Test
    public void catalogListPagesSearchesAndOpensArticles() {
        MainActivity main = home("13800000002");
        SmartRefreshLayout refresh = view(main, R.id.fragment_home_refresh);
        // The first page holds 10 rows. Scrolling to the bottom makes the upward drag load more,
        // reaching 12; a third load finds nothing, shows a toast and leaves 12.
        assertEquals(10, list(main).getAdapter().getCount());
        ScrollView sv = view(main, R.id.fragment_home_sv);
        sv.scrollTo(0, 100000);
        drag(refresh, -300);
        waitUntil(() -> list(main).getAdapter().getCount() == 12);
        assertEquals("红色教育基地开放日", titles(list(main)).get(11));
        sv.scrollTo(0, 100000);
        expectToast(() -> drag(refresh, -300), "没有更多数据了");
        assertEquals(12, list(main).getAdapter().getCount());

        // Refreshing reloads only the first page, so the count returns to 10.
        refresh.autoRefresh();
        waitUntil(() -> list(main).getAdapter().getCount() == 10);
        expectToast(() -> search(main, "服务"), "搜索成功！");
        assertEquals("[流动党员服务站挂牌运行, 党员志愿者走进社区开展便民服务]", titles(list(main)).toString());
        search(main, "没有这样的标题");
        waitUntil(() -> list(main).getAdapter().getCount() == 0);
        // An empty result shows the no-data view that sits beside the list in its parent.
        assertEquals(View.VISIBLE, ((View) list(main).getParent()).findViewById(R.id.layout_no_data_tv).getVisibility());

        TabLayout tab = view(main, R.id.fragment_home_tab);
        // Selecting the third tab swaps the current fragment, so list(main) stays null until its
        // view exists.
        tab.getTabAt(2).select();
        waitUntil(() -> list(main) != null && titles(list(main)).equals(List.of("党费收缴使用和管理规定解读")));
        clickItem(list(main), 0);
        assertEquals(page("301"), shown(next(main, ArticleDetailActivity.class)));
    }

    @Test
    public void articleTimerAwardsPointsOnce() {
        MainActivity main = home("13800000003");
        // The 学习 tab's lists open their articles with the reading timer.
        click(view(main, R.id.main_ll_3));
        ListView wsdx = view(main, R.id.school_nlv_wsdx);
        waitUntil(() -> wsdx.getAdapter() != null && wsdx.getAdapter().getCount() > 0);
        // This baseline is read from the API before any reading is timed.
        int before = Integer.parseInt(grjf(token));
        ShadowToast.reset();
        clickItem(wsdx, 0);
        shown(next(main, ArticleDetailActivity.class));
        // After 9 simulated seconds no award toast may show; the extra second crosses the
        // 10-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        settle();
        assertFalse(ShadowToast.showedToast("阅读完成，获得2积分"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The seeded rule: 阅读网上党校文章（每篇）+2.
        waitUntil(() -> ShadowToast.showedToast("阅读完成，获得2积分"));
        assertEquals(before + 2, Integer.parseInt(grjf(token)));

        // Opening the same article again runs the timer again, but the server refuses a second
        // award and the total stays at before + 2.
        clickItem(wsdx, 0);
        shown(next(main, ArticleDetailActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> ShadowToast.showedToast("已获得过该文章的积分"));
        assertEquals(before + 2, Integer.parseInt(grjf(token)));
    }

    @Test
    public void noticesAndOnlineSchoolListsOpenDetails() {
        MainActivity main = home("13800000002");
        click(view(main, R.id.fragment_home_fl_msg));
        ArticleListActivity notices = next(main, ArticleListActivity.class);
        assertEquals("通知", ((TextView) view(notices, R.id.title_tv_title)).getText().toString());
        ListView lv = view(notices, R.id.notice_list_lv);
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        assertEquals("关于按时缴纳党费的提醒", titles(lv).get(1));
        clickItem(lv, 1);
        // Row 1 of the notices opens page 502.
        assertEquals(page("502"), shown(next(notices, ArticleDetailActivity.class)));

        // Grid entry 0 opens the online-school list in its own ArticleListActivity.
        clickItem(view(main, R.id.fragment_home_gv), 0);
        ArticleListActivity school = next(main, ArticleListActivity.class);
        assertEquals("网上党校", ((TextView) view(school, R.id.title_tv_title)).getText().toString());
        ListView slv = view(school, R.id.notice_list_lv);
        waitUntil(() -> slv.getAdapter().getCount() == 2);
        assertEquals("[学习党章 尊崇党章, 党的组织原则和纪律]", titles(slv).toString());
        clickItem(slv, 1);
        assertEquals(page("402"), shown(next(school, ArticleDetailActivity.class)));
    }

    @Test
    public void myPointsShowTotalRecordsAndRules() {
        MainActivity main = home("13800000001");
        AdapterView<?> gv = view(main, R.id.fragment_home_gv);
        clickItem(gv, 4);
        ScoreActivity score = next(main, ScoreActivity.class);
        TextView total = view(score, R.id.score_tv_num);
        ViewGroup records = view(score, R.id.score_tlv);
        waitUntil(() -> records.getChildCount() > 0);
        waitUntil(() -> total.getText().toString().equals(grjf(token)));
        int sum = 0;
        for (int i = 0; i < records.getChildCount(); i++) {
            String num = ((TextView) records.getChildAt(i).findViewById(R.id.tx_action_num)).getText().toString();
            // Each record's number starts with a two-character prefix, as in "+ 5", so
            // substring(2) leaves the digits; all records together must add up to the total.
            sum += Integer.parseInt(num.substring(2));
        }
        assertEquals(total.getText().toString(), String.valueOf(sum));
        assertTrue(texts(records).contains("参加主题党日活动\n2024-05-10\n+ 5"));

        ListView rules = view(score, R.id.score_nlv);
        click(view(score, R.id.score_ll_rule));
        // The rules tab hides the records table.
        assertEquals(View.GONE, records.getVisibility());
        waitUntil(() -> rules.getAdapter().getCount() == 4);
        assertEquals("阅读网上党校文章（每篇）\n+2\n", texts(rules.getAdapter().getView(0, null, rules)));
    }

    @Test
    public void serviceConsultShowsContactAndSavesFeedback() {
        MainActivity main = home("13800000002");
        click(view(main, R.id.fragment_home_ll_lxwm));
        ServiceConsultActivity consult = next(main, ServiceConsultActivity.class);
        WebView wv = view(consult, R.id.service_consult_wv);
        waitUntil(() -> (ComUrl.ComUrl + "project_files/lxwm.html").equals(shadowOf(wv).getLastLoadedUrl()));
        click(view(consult, R.id.service_consult_tv_yjfk));
        // The feedback tab hides the contact page's WebView.
        assertEquals(View.GONE, wv.getVisibility());

        // Submitting empty content shows this toast before any type is chosen.
        expectToast(() -> view(consult, R.id.service_consult_tv_commit).performClick(), "请输入意见内容");
        ViewGroup types = view(consult, R.id.service_consult_flowlayout);
        // Three feedback types load; the second one is chosen.
        waitUntil(() -> types.getChildCount() == 3);
        click(types.getChildAt(1));
        EditText text = view(consult, R.id.service_consult_edt_content);
        text.setText("希望多开展党课视频学习");
        click(view(consult, R.id.service_consult_tv_commit));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.findViewById(R.id.dialog_tv_content)).startsWith("您的意见建议已提交"));
        // The content field is cleared once the submit succeeds.
        assertEquals("", text.getText().toString());

        // The save API is called directly: without a token it answers status 500, and
        // whitespace-only text gets the same message the screen shows.
        JsonObject noToken = post("api/saveLyfk", "lx", "1", "ms", "咨询");
        assertEquals(500, noToken.get("status").getAsInt());
        JsonObject noText = post("api/saveLyfk", "token", token, "lx", "1", "ms", " ");
        assertEquals("请输入意见内容", noText.get("msg").getAsString());
    }
}
