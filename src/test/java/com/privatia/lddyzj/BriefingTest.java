/*
 * Tests the talent briefings reached from the home grid's third cell, and the api/rcjb endpoints
 * behind them. openBriefings logs in and taps that cell to reach RcjbActivity, and openList
 * continues through the secretary's 管理 button to RcjbListActivity. UI steps find rows by their
 * rendered text with find, row and tap, and results are cross-checked by post calls, with idOf
 * turning a briefing name into its id. Briefings the tests create add System.nanoTime() to their
 * names so they never clash with seeded ones or with earlier runs.
 */
package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.PdfSeeActivity;
import com.privatia.lddyzj.activity.RcjbActivity;
import com.privatia.lddyzj.activity.RcjbAddActivity;
import com.privatia.lddyzj.activity.RcjbDetailActivity;
import com.privatia.lddyzj.activity.RcjbListActivity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** Briefings, from the home grid's 人才简报. */
public class BriefingTest extends AppTestBase {

    private static final String SECRETARY = "13800000001";
    /** Seeded for 1001: reviewed (已通过) and rejected (已驳回). */
    private static final String PASSED = "青年党员技术骨干培养情况";
    private static final String REJECTED = "三月主题党日活动";

    /** Logs in, opens the main screen and taps the home grid's 人才简报. */
    private static RcjbActivity openBriefings(String phone) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        GridView home = view(main, R.id.fragment_home_gv);
        // Cell 2 must read 人才简报 before it is clicked, so a reordered grid fails here instead of
        // opening a different screen.
        View cell = home.getAdapter().getView(2, null, home);
        assertTrue(texts(cell).contains("人才简报"));
        home.performItemClick(cell, 2, 2);
        RcjbActivity briefings = next(main, RcjbActivity.class);
        GridView grid = view(briefings, R.id.rcjb_gv);
        // The briefings grid gets its adapter once the list request has returned.
        waitUntil(() -> grid.getAdapter() != null);
        return briefings;
    }

    /** The secretary's 管理 list, reached from the grid. */
    private static RcjbListActivity openList() {
        RcjbActivity briefings = openBriefings(SECRETARY);
        // Only the secretary sees 管理 in title_tv_right2; for the member the grid test expects it
        // to be GONE.
        assertEquals("管理", text(briefings, R.id.title_tv_right2));
        click(view(briefings, R.id.title_tv_right2));
        RcjbListActivity list = next(briefings, RcjbListActivity.class);
        waitUntil(() -> ((ListView) view(list, R.id.rcjb_list_lv)).getAdapter() != null);
        return list;
    }

    /**
     * Returns the index of the first item whose rendered text contains the given text, or -1;
     * callers use -1 both to assert absence and to wait for a deletion.
     */
    private static int find(AdapterView<?> v, String text) {
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            if (texts(v.getAdapter().getView(i, null, v)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(AdapterView<?> v, String text) {
        int at = find(v, text);
        assertTrue("no row " + text, at >= 0);
        return v.getAdapter().getView(at, null, v);
    }

    private static void tap(AdapterView<?> v, String text) {
        int at = find(v, text);
        assertTrue("no row " + text, at >= 0);
        // The click passes the rendered view along with its position, and then settles so the
        // click's work can run.
        v.performItemClick(v.getAdapter().getView(at, null, v), at, at);
        settle();
    }

    /** Waits until the loading dialog of the request just sent has closed. */
    private static void loaded() {
        // Must be called just after the request starts, while its loading dialog is still the
        // latest one; called later, it would wait on some other dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static String token() {
        // The token that login stored under SP_TOKEN, so API checks act as the same user the
        // screens do.
        return SPUtils.getPreference(app(), StaticDateUtils.SP_TOKEN);
    }

    /** The id of the logged-in member's briefing with this name, from api/rcjb/rcjbList. */
    private static String idOf(String token, String name) {
        // Scans rcjbList for a matching mc and returns null when no briefing has that name; the
        // delete test relies on the null.
        for (JsonElement e : post("api/rcjb/rcjbList", "token", token).getAsJsonArray("data")) {
            if (name.equals(e.getAsJsonObject().get("mc").getAsString())) {
                return e.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    private static String create(String token, String name) {
        // An empty id makes the save create a new briefing; a failed status reports the whole
        // reply, and the new id is then looked up by name.
        JsonObject reply = post("api/rcjb/rcjbSave", "token", token, "id", "", "jbmc", name, "jblx", "DJHD",
                "sjsj", "2024-06-01", "jbnr", "支部开展学习");
        assertEquals(reply.toString(), 200, reply.get("status").getAsInt());
        return idOf(token, name);
    }

    @Test
    public void gridOpensBriefingPdf() throws Exception {
        RcjbActivity briefings = openBriefings("13800000003");
        GridView grid = view(briefings, R.id.rcjb_gv);
        assertEquals("a member without the secretary's role cannot manage", View.GONE,
                view(briefings, R.id.title_tv_right2).getVisibility());
        // A grid cell shows the briefing's name and its type label.
        assertTrue(texts(row(grid, "2024年第一期人才简报")).contains("人才推荐"));

        tap(grid, "2024年第一期人才简报");
        Intent pdf = shadowOf(briefings).getNextStartedActivity();
        assertEquals(PdfSeeActivity.class.getName(), pdf.getComponent().getClassName());
        // dz is a server-relative path; fetching ComUrl + dz must return a file that starts with
        // the %PDF signature.
        assertEquals("project_files/briefing/talent-2024-1.pdf", pdf.getStringExtra("dz"));
        try (InputStream in = new URL(ComUrl.ComUrl + pdf.getStringExtra("dz")).openStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
        }

        // 文件待上传 has no file, so tapping it starts nothing and shows a toast instead.
        tap(grid, "文件待上传");
        assertNull("a briefing without a PDF opens nothing", shadowOf(briefings).getNextStartedActivity());
        assertEquals("该简报暂无文件", latestToast());
    }

    @Test
    public void myBriefingsShowStateAndDeleteUnreviewed() {
        String name = "待删简报" + System.nanoTime();
        create(login(SECRETARY), name);
        RcjbListActivity list = openList();
        ListView lv = view(list, R.id.rcjb_list_lv);

        View passed = row(lv, PASSED);
        // The reviewed briefing shows 已通过 in #009A44 and hides both delete and change.
        TextView state = passed.findViewById(R.id.item_zb_work_hb_tv_state);
        assertEquals("已通过", state.getText().toString());
        assertEquals(Color.parseColor("#009A44"), state.getCurrentTextColor());
        assertEquals(View.GONE, passed.findViewById(R.id.item_rcjb_list_del).getVisibility());
        assertEquals(View.GONE, passed.findViewById(R.id.item_rcjb_list_change).getVisibility());

        // The new briefing is 未审核 and keeps its change and delete buttons.
        View mine = row(lv, name);
        assertTrue(texts(mine).contains("未审核"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_rcjb_list_change).getVisibility());
        click(mine.findViewById(R.id.item_rcjb_list_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该信息吗？", ((TextView) confirm.findViewById(R.id.dialog_tv_content)).getText().toString());
        click(confirm.findViewById(R.id.dialog_tv_confirm));
        waitForToast("删除成功");
        // Its row disappears once the list reloads, while the seeded PASSED row stays.
        waitUntil(() -> find(lv, name) < 0);
        assertFalse(confirm.isShowing());
        assertTrue(find(lv, PASSED) >= 0);
        // idOf returning null shows the delete reached the server and did not merely drop the row.
        assertNull(idOf(token(), name));
    }

    @Test
    public void addThenEditBriefing() {
        RcjbListActivity list = openList();
        ListView lv = view(list, R.id.rcjb_list_lv);
        click(view(list, R.id.title_tv_right2));
        // The request is peeked rather than taken, so next can still claim the started add screen
        // and the intent can be returned as a result later.
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        RcjbAddActivity add = next(list, RcjbAddActivity.class);
        loaded();

        // With nothing filled in, the save is refused on the name first.
        click(view(add, R.id.rcjb_add_tv_save));
        waitForToast("请填写简报名称");
        assertFalse(add.isFinishing());

        click(view(add, R.id.rcjb_add_ll_type));
        // The type picker is a dialog holding a list; tapping 支部风采 fills rcjb_add_tv_type.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.item_xxzl_fl_lv), "支部风采");
        assertEquals("支部风采", text(add, R.id.rcjb_add_tv_type));
        click(view(add, R.id.rcjb_add_ll_date));
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.dialog_sel_date)).updateDate(2024, 4, 20);
        // DatePicker months count from zero, so updateDate(2024, 4, 20) shows as 2024-05-20.
        click(date.findViewById(R.id.dialog_tv_confirm));
        assertEquals("2024-05-20", text(add, R.id.rcjb_add_tv_date));
        // The name carries & = % and a space to test how the form is encoded, plus nanoTime to
        // stay unique.
        String name = "人才&表彰=100% " + System.nanoTime();
        ((EditText) view(add, R.id.rcjb_add_edt_name)).setText(name);
        ((EditText) view(add, R.id.rcjb_add_edt_content)).setText("支部风采展示");
        click(view(add, R.id.rcjb_add_tv_save));
        waitForToast("保存成功");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Returning RESULT_OK to the list makes it reload, which brings the new name in.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        waitUntil(() -> find(lv, name) >= 0);
        // The change button opens RcjbAddActivity in edit mode, titled 修改 and filled from the
        // saved briefing.
        click(row(lv, name).findViewById(R.id.item_rcjb_list_change));
        RcjbAddActivity edit = next(list, RcjbAddActivity.class);
        loaded();
        assertEquals("修改", edit.getTvTitle().getText().toString());
        assertEquals(name, text(edit, R.id.rcjb_add_edt_name));
        assertEquals("支部风采", text(edit, R.id.rcjb_add_tv_type));
        assertEquals("2024-05-20", text(edit, R.id.rcjb_add_tv_date));
        ((EditText) view(edit, R.id.rcjb_add_edt_content)).setText("支部风采展示（补充照片）");
        click(view(edit, R.id.rcjb_add_tv_save));
        // An edit reports 修改成功, whereas a new briefing reports 保存成功.
        waitForToast("修改成功");

        // The API's detail holds the edited content and ZBFC, the type code saved for 支部风采.
        JsonObject saved = post("api/rcjb/rcjbDetail", "token", token(), "id", idOf(token(), name))
                .getAsJsonObject("data").getAsJsonObject("rcjb");
        assertEquals("支部风采展示（补充照片）", saved.get("jbnr").getAsString());
        assertEquals("ZBFC", saved.get("jblx").getAsString());
    }

    @Test
    public void detailShowsReviewAndType() {
        RcjbListActivity list = openList();
        tap(view(list, R.id.rcjb_list_lv), REJECTED);
        RcjbDetailActivity detail = next(list, RcjbDetailActivity.class);
        loaded();
        assertEquals(REJECTED, text(detail, R.id.rcjb_detail_tv_title));
        assertEquals("已驳回", text(detail, R.id.rcjb_detail_tv_state));
        // A rejected briefing's state is drawn in #FE4646.
        assertEquals(Color.parseColor("#FE4646"),
                ((TextView) view(detail, R.id.rcjb_detail_tv_state)).getCurrentTextColor());
        assertEquals("党建活动", text(detail, R.id.rcjb_detail_tv_type));
        assertEquals("2024-03-28", text(detail, R.id.rcjb_detail_tv_time));
        assertEquals("组织党员参观革命纪念馆。", text(detail, R.id.rcjb_detail_tv_content));
        // The last field shows the note that the rejected briefing carries.
        assertEquals("请补充参加人数和活动照片说明。", text(detail, R.id.rcjb_detail_tv_yj_content));
    }

    @Test
    public void reviewedOrOthersBriefingsAreRefused() {
        String token = login(SECRETARY);
        String passed = idOf(token, PASSED);
        // Saving with a reviewed briefing's id is refused with a message, and the detail still
        // shows the old name.
        JsonObject edit = post("api/rcjb/rcjbSave", "token", token, "id", passed, "jbmc", "改名", "jblx", "RCTJ",
                "sjsj", "2024-01-01", "jbnr", "改内容");
        assertEquals("简报已审核，不能修改", edit.get("msg").getAsString());
        // The rejected briefing counts as reviewed too, so its removal is refused.
        assertEquals("简报已审核，不能删除",
                post("api/rcjb/removeRcjb", "token", token, "id", idOf(token, REJECTED)).get("msg").getAsString());
        assertEquals(PASSED, post("api/rcjb/rcjbDetail", "token", token, "id", passed)
                .getAsJsonObject("data").getAsJsonObject("rcjb").get("jbmc").getAsString());

        String name = "他人不可删" + System.nanoTime();
        String id = create(token, name);
        // Another user removing the briefing by its id gets 没有这条简报, and the briefing still exists
        // for its owner.
        assertEquals("没有这条简报",
                post("api/rcjb/removeRcjb", "token", login("13800000008"), "id", id).get("msg").getAsString());
        assertEquals(id, idOf(token, name));
        // Member 13800000003 cannot even list briefings and gets status 400.
        assertEquals(400, post("api/rcjb/rcjbList", "token", login("13800000003")).get("status").getAsInt());
    }
}
