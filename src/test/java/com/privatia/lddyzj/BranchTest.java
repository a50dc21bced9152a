/*
 * Drives the secretary's branch tab, its work-report screens and the app-update offer through
 * Robolectric, and checks the api/zbsjgz endpoints directly with post. The helpers chain together:
 * main logs in and builds MainActivity, branchTab waits for the tab's header and contacts, and
 * project switches the tab to its work list and opens one project in ZbWorkActivity. rows and
 * rowWith read a list by rendering every adapter row to plain text. Reports saved through the API
 * show up on the screens, so tests that add or delete reports read counters first and compare
 * against them afterwards instead of expecting fixed numbers.
 */
package com.privatia.lddyzj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.ZbWorkActivity;
import com.privatia.lddyzj.activity.ZbWorkAddActivity;
import com.privatia.lddyzj.activity.ZbWorkDetailActivity;
import com.privatia.lddyzj.fragment.ZbFragment;
import com.privatia.lddyzj.utils.downloadApp.DownLoadAppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The secretary's branch tab, work reports and the app update. */
public class BranchTest extends AppTestBase {

    /**
     * Login phone of the branch secretary; branchTab expects the contact list to open with 王建国 at
     * this number.
     */
    private static final String SECRETARY = "13800000001";
    /**
     * Every api/zbsjgz endpoint the member test calls; each one must answer status 403 to a member
     * who is not a secretary.
     */
    private static final String[] ENDPOINTS = {"zbryqktj", "txl", "gzscIndex", "gzscSbtj", "gzsbSbjlList",
            "gzsbEditForm", "gzsbSave", "gzsbDetail", "gzsbRemove"};

    /**
     * Logs in before the activity is built so MainActivity starts with a session, then settles
     * before the caller looks at any views.
     */
    private static MainActivity main(String phone) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /**
     * Searches the fragments MainActivity has added and returns null when no ZbFragment is among
     * them; the member test relies on that null.
     */
    private static ZbFragment zbFragment(MainActivity main) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZbFragment) {
                return (ZbFragment) f;
            }
        }
        return null;
    }

    /** The 支部 tab of the secretary of 第一党支部, once its counts and contacts arrived. */
    private static View branchTab() {
        MainActivity main = main(SECRETARY);
        // main_tv_33 has to be visible before the click; for a member it stays GONE and the click
        // creates no fragment.
        waitUntil(() -> view(main, R.id.main_tv_33).getVisibility() == View.VISIBLE);
        click(view(main, R.id.main_ll_33));
        View tab = zbFragment(main).getView();
        // Three contact rows plus the secretary's name in the header show that both the contacts
        // and the branch data have loaded.
        waitUntil(() -> rows(tab.findViewById(R.id.zb_nlv)).size() == 3
                && "王建国".contentEquals(((TextView) tab.findViewById(R.id.zb_tv_name)).getText()));
        return tab;
    }

    /** The reports of a project, opened from the tab's work list. */
    private static ZbWorkActivity project(String xmmc) {
        View tab = branchTab();
        // The work button reuses zb_nlv for projects, so the wait looks for a project row, which
        // renders as the name followed by a ">" line.
        click(tab.findViewById(R.id.zb_ll_work));
        ListView nlv = tab.findViewById(R.id.zb_nlv);
        waitUntil(() -> rows(nlv).contains(xmmc + "\n>\n"));
        // performItemClick with a null view still calls the item listener with the position that
        // rowWith found.
        nlv.performItemClick(null, rowWith(nlv, xmmc), 0);
        ZbWorkActivity work = next((Activity) tab.getContext(), ZbWorkActivity.class);
        // Both the report list's adapter and the project name in the header must be set before
        // callers read counters or rows.
        waitUntil(() -> work.<ListView>findViewById(R.id.zb_work_lv).getAdapter() != null
                && texts(view(work, R.id.zb_work_tv_hb_name)).equals(xmmc + "\n"));
        return work;
    }

    /** The texts each row of a list shows, as the list's adapter draws it. */
    private static List<String> rows(AbsListView list) {
        // Each row is drawn fresh with getView(i, null, list) and flattened by texts, so a work
        // row reads "三会一课\n>\n". The loop re-checks for an adapter on every pass, so a list
        // without one yields an empty list.
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /**
     * Returns the first row whose text contains the given text; it throws AssertionError instead
     * of returning -1, so a missing row fails at once.
     */
    private static int rowWith(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Parses a counter TextView as an int; a blank or non-numeric text throws
     * NumberFormatException.
     */
    private static int shown(Activity a, int id) {
        return Integer.parseInt(((TextView) view(a, id)).getText().toString());
    }

    /**
     * Saves a report through the API and returns only its msg; jsonstr is a JSON array holding one
     * {tbx, xh, tbxnr} object per form item.
     */
    private static String save(String token, String xmId, String json) {
        return post("api/zbsjgz/gzsbSave", "token", token, "xmId", xmId, "jsonstr", json).get("msg").getAsString();
    }

    @Test
    public void branchTabShowsStatsContactsAndProjects() {
        View tab = branchTab();
        assertEquals("第一党支部", texts(tab.findViewById(R.id.zb_tv_zb_name)).trim());
        // Four counters, each rendered as the number and then its label.
        assertEquals(List.of("3\n党员总数\n", "1\n在册党员\n", "1\n流入党员\n", "1\n流出党员\n"), rows(tab.findViewById(R.id.zb_ngv)));
        ListView nlv = tab.findViewById(R.id.zb_nlv);
        assertTrue(rows(nlv).get(0).startsWith("王建国\n13800000001\n"));
        assertFalse(String.join("", rows(nlv)).contains("张伟"));

        EditText search = tab.findViewById(R.id.zb_edt_search);
        search.setText("秀");
        // The search runs on the IME search action rather than while typing; 秀 narrows the three
        // contacts down to one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(nlv).size() == 1);
        View row = nlv.getAdapter().getView(0, null, nlv);
        assertTrue(texts(row).startsWith("李秀英\n13800000002\n未缴清（缴至2025-03）"));
        TextView state = row.findViewById(R.id.item_zb_txl_tv_state);
        assertEquals("流出党员", state.getText().toString());
        // A 流出党员 state is drawn in #FF9800.
        assertEquals(Color.parseColor("#FF9800"), state.getCurrentTextColor());

        click(tab.findViewById(R.id.zb_ll_work));
        // In work mode the search bar is hidden and zb_nlv lists projects instead of contacts.
        assertEquals(View.GONE, tab.findViewById(R.id.zb_ll_search).getVisibility());
        waitUntil(() -> rows(nlv).equals(List.of("三会一课\n>\n", "主题党日\n>\n")));
        // Position 1 is 主题党日; the started intent carries its project id "12" as the string extra
        // xmId.
        nlv.performItemClick(null, 1, 0);
        Intent open = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(ZbWorkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("xmId"));
    }

    @Test
    public void reportsOfAProjectAreCountedListedAndDeleted() {
        String token = login(SECRETARY);
        // The report is created through the API first, so the list has a known row to delete
        // whatever earlier tests left behind.
        assertEquals("汇报成功", save(token, "12",
                "[{\"tbx\":\"活动主题\",\"xh\":\"1\",\"tbxnr\":\"待删除的汇报\"},{\"tbx\":\"活动地点\",\"xh\":\"2\",\"tbxnr\":\"会议室\"},"
                        + "{\"tbx\":\"活动情况\",\"xh\":\"3\",\"tbxnr\":\"学习\"}]"));
        ZbWorkActivity work = project("主题党日");
        assertEquals("第一党支部\n", texts(view(work, R.id.zb_work_tv_zb_name)));
        // Counters are read rather than fixed because other tests add reports as well; the list
        // length must match the total.
        int total = shown(work, R.id.zb_work_tv_num_z);
        // The month counter includes the report just saved, and the year counter cannot exceed the
        // total.
        assertTrue(shown(work, R.id.zb_work_tv_zb_num_month) >= 1);
        assertTrue(shown(work, R.id.zb_work_tv_zb_num_year) <= total);
        ListView lv = view(work, R.id.zb_work_lv);
        assertEquals(total, lv.getAdapter().getCount());
        // Row 0 is expected to be the report that was just saved.
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(texts(row).contains("待删除的汇报\n"));
        // The time follows 汇报时间： as yyyy-MM-dd HH:mm; (?s) lets .* run across the newlines that
        // texts inserts.
        assertTrue(texts(row).matches("(?s).*汇报时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*"));

        click(row.findViewById(R.id.item_zb_work_hb_tv_del));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该汇报吗？\n", texts(dialog.findViewById(R.id.dialog_tv_content)));
        // Confirming in the custom dialog sends the delete; the dialog closes and a 删除成功 toast
        // follows.
        click(dialog.findViewById(R.id.dialog_tv_confirm));
        waitForToast("删除成功");
        assertFalse(dialog.isShowing());
        // The list reloads after the delete and shrinks by exactly one row.
        waitUntil(() -> lv.getAdapter().getCount() == total - 1);
        assertFalse(String.join("", rows(lv)).contains("待删除的汇报"));
    }

    @Test
    public void addingAReportNeedsEveryItem() {
        ZbWorkActivity work = project("三会一课");
        // Add on a form that never came (an unknown project) sends nothing.
        ZbWorkAddActivity none = Robolectric.buildActivity(ZbWorkAddActivity.class, new Intent().putExtra("xmId", "none")).setup().get();
        settle();
        click(view(none, R.id.zb_work_add_tv_add));
        assertFalse(none.isFinishing());
        // Counters taken before the add; the same screen is checked again once its result comes
        // back.
        int month = shown(work, R.id.zb_work_tv_zb_num_month);
        int total = shown(work, R.id.zb_work_tv_num_z);
        click(view(work, R.id.zb_work_tv_add));
        ZbWorkAddActivity add = next(work, ZbWorkAddActivity.class);
        LinearLayout items = view(add, R.id.zb_work_add_nlv);
        // The 三会一课 form has three items, so three children mean the form has arrived.
        waitUntil(() -> items.getChildCount() == 3);
        assertEquals("第一党支部\n", texts(view(add, R.id.zb_work_add_tv_zb_name)));
        assertEquals("三会一课\n", texts(view(add, R.id.zb_work_add_tv_name)));
        // Each item renders its label and then an empty edit text, which gives the blank second
        // line.
        assertEquals("会议主题\n\n", texts(items.getChildAt(0)));

        // Typed & = % " \ and spaces arrive whole.
        String topic = "十二月支部党员大会 学习《准则》&《条例》 = 100% \"两学一做\" \\ 专题";
        ((EditText) items.getChildAt(0).findViewById(R.id.item_zb_work_add_edt)).setText(topic);
        ((EditText) items.getChildAt(2).findViewById(R.id.item_zb_work_add_edt)).setText("学习全会精神");
        // Item 1, 参会人数, is still empty, so the save is refused with a toast naming it and the
        // screen stays open.
        click(view(add, R.id.zb_work_add_tv_add));
        assertEquals("请填写参会人数", latestToast());
        assertFalse(add.isFinishing());

        ((EditText) items.getChildAt(1).findViewById(R.id.item_zb_work_add_edt)).setText("3");
        // Once all three items are filled the save succeeds and the add screen finishes with
        // RESULT_OK.
        click(view(add, R.id.zb_work_add_tv_add));
        waitForToast("汇报成功");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Robolectric does not pass results between activities on its own, so the add screen's
        // RESULT_OK is handed back to ZbWorkActivity by hand; the wait then shows that the screen
        // reloads.
        ShadowActivity.IntentForResult sent = shadowOf(work).getNextStartedActivityForResult();
        shadowOf(work).receiveResult(sent.intent, Activity.RESULT_OK, null);
        ListView lv = view(work, R.id.zb_work_lv);
        // The total counter and the list both grow by one, and so does the month counter.
        waitUntil(() -> shown(work, R.id.zb_work_tv_num_z) == total + 1 && lv.getAdapter().getCount() == total + 1);
        assertEquals(month + 1, shown(work, R.id.zb_work_tv_zb_num_month));
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).startsWith(topic + "\n"));
    }

    @Test
    public void reportDetailShowsItsAnswers() {
        ZbWorkActivity work = project("三会一课");
        ListView lv = view(work, R.id.zb_work_lv);
        // 季度党员大会 is an existing 三会一课 report; its detail lists each item as its label with a colon,
        // followed by the answer.
        lv.performItemClick(null, rowWith(lv, "季度党员大会"), 0);
        ZbWorkDetailActivity detail = next(work, ZbWorkDetailActivity.class);
        ListView items = view(detail, R.id.zb_work_detail_nlv);
        waitUntil(() -> items.getAdapter() != null);
        assertEquals("第一党支部\n", texts(view(detail, R.id.zb_work_detail_tv_zb_name)));
        assertEquals("三会一课\n", texts(view(detail, R.id.zb_work_detail_tv_name)));
        assertEquals(List.of("会议主题：\n季度党员大会\n", "参会人数：\n3\n", "会议内容：\n通报支部工作，收缴党费\n"), rows(items));
    }

    @Test
    public void onlyASecretaryUsesTheBranchTabAndItsOwnProjects() {
        MainActivity main = main("13800000003");
        // For member 13800000003 main_tv_33 stays GONE, and clicking the icon main_iv_33 adds no
        // ZbFragment.
        assertEquals(View.GONE, view(main, R.id.main_tv_33).getVisibility());
        click(view(main, R.id.main_iv_33));
        assertNull(zbFragment(main));

        String member = login("13800000003");
        for (String endpoint : ENDPOINTS) {
            // The endpoint name doubles as the failure message, so a failing call is named in the
            // test report.
            JsonObject reply = post("api/zbsjgz/" + endpoint, "token", member, "xmId", "21");
            assertEquals(endpoint, 403, reply.get("status").getAsInt());
        }
        String other = login("13800000008");
        // User 13800000008 gets past the role check, but the list request for project 11 is
        // answered with status 400.
        assertEquals(400, post("api/zbsjgz/gzsbSbjlList", "token", other, "xmId", "11").get("status").getAsInt());
        // For project 22 the save checks each required item: a single item gets the message naming
        // the missing 批评与自我批评情况, and "]" is not a JSON array, so it gets the format error.
        assertEquals("请填写批评与自我批评情况", save(other, "22", "[{\"tbx\":\"会议主题\",\"xh\":\"1\",\"tbxnr\":\"年度组织生活会\"}]"));
        assertEquals("汇报内容格式有误", save(other, "22", "]"));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = main("13800000003");
        // The app's own version is lower than the offered V1.1, so the offer dialog appears after
        // start-up.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本：V1.1", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().contains("优化支部工作汇报"));
        // Accepting the offer starts the download and then asks for the unknown-sources setting.
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));

        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // The settings screen is started for a result with request code 10086, and the install
        // only follows that result.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(10086, settings.requestCode);
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.progress_text);
        // The progress dialog shows 100% once the download has finished.
        assertEquals("正在下载--[100%]", progress.getText().toString());
        File apk = new File(DownLoadAppUtil.destPath);
        // The file at DownLoadAppUtil.destPath must equal the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/project_files/branch/lddyzj-1.1.apk").toPath()),
                Files.readAllBytes(apk.toPath()));

        // With package installs allowed, returning RESULT_OK from settings starts the installer
        // intent.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content uri under the com.privatia.lddyzj.provider
        // authority, with read permission granted.
        assertEquals("content://com.privatia.lddyzj.provider/download/lddyzj-1.1.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void sameVersionOffersNothing() {
        // Setting the installed versionName to 1.1 before MainActivity starts makes the offered
        // version equal to the current one.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.1";
        MainActivity main = main("13800000008");
        // main_tv_33 appearing shows that start-up requests have returned; after settling there
        // must still be no alert dialog.
        waitUntil(() -> view(main, R.id.main_tv_33).getVisibility() == View.VISIBLE);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
