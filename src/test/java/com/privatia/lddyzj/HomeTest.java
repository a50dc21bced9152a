package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** JOBS.md B (J13 to J18): the 首页 tab, its article lists, details, points and service consult. */
public class HomeTest extends AppTestBase {

    private String token;

    private MainActivity home(String phone) {
        token = login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tab = view(main, R.id.fragment_home_tab);
        waitUntil(() -> tab.getTabCount() == 3 && list(main) != null && list(main).getAdapter().getCount() > 0);
        return main;
    }

    /** The list of the tab shown now. */
    private static ListView list(Activity main) {
        ViewPager vp = view(main, R.id.fragment_home_vp);
        FragPagerAdapter adapter = (FragPagerAdapter) vp.getAdapter();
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
        waitUntil(() -> shadowOf(wv).getLastLoadedUrl() != null);
        return shadowOf(wv).getLastLoadedUrl();
    }

    private static String page(String id) {
        return ComUrl.ComUrl + "project_files/home/" + id + ".html";
    }

    private static void expectToast(Runnable action, String text) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** A user's drag from the middle of the layout by dy pixels (down: refresh, up: load more). */
    private static void drag(ViewGroup layout, float dy) {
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
        assertEquals(5, gv.getAdapter().getCount());
        String points = texts(gv.getAdapter().getView(4, null, gv));
        assertEquals("我的积分\n" + grjf(token) + "\n", points);
        assertEquals("the seed's sfhs is N: no grey", View.LAYER_TYPE_NONE, main.getWindow().getDecorView().getLayerType());

        Banner banner = view(main, R.id.fragment_home_banner);
        assertTrue(texts(banner).contains("全市召开基层党建工作推进会"));
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        waitUntil(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals(page("101"), shown(next(main, ArticleDetailActivity.class)));
    }
}
