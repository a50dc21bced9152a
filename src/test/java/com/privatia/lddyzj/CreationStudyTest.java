/*
 * Exercises the study materials grid in StudyFile2Activity, the PDF reader PdfSeeActivity, the
 * downloaded-files list and the grouped study files in StudyFileActivity. Rows are read by
 * rendering adapter views to text, and progress saves are counted from the ==网址 log lines, one per
 * URL posted. The download-failure tests point ComUrl.ComUrl at a socket the test holds, answer
 * each request by hand, and restore the backend in a finally block so later steps reach the usual
 * server again.
 */
package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.privatia.lddyzj.activity.FileListActivity;
import com.privatia.lddyzj.activity.PdfSeeActivity;
import com.privatia.lddyzj.activity.StudyFile2Activity;
import com.privatia.lddyzj.activity.StudyFileActivity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.utils.downloadApp.DownLoadAppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

/** Study: study materials, the PDF reader and study files (StudyFileActivity). */
public class CreationStudyTest extends AppTestBase {

    /**
     * Server-relative path of the 党章 PDF; the same file, read from stubs/server/data, is used to
     * compare sizes and to feed the held socket.
     */
    private static final String PDF = "project_files/creation/dangzhang.pdf";

    private static void tap(AdapterView<?> list, int position) {
        // Clicks the rendered row at the given position, then settles.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    private static String row(AdapterView<?> list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static int count(AdapterView<?> list) {
        // Returns -1 while there is no adapter, so a wait on a count cannot pass before loading.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** A group of StudyFileActivity's list: its title, then its files' rows. */
    private static String group(ListView groups, int position) {
        // Each group row holds its own inner ListView, whose file rows are rendered and appended
        // after the title, as in "党章党规\n中国共产党章程学习读本\n...".
        View v = groups.getAdapter().getView(position, null, groups);
        ListView inner = v.findViewById(R.id.item_study_nlv);
        StringBuilder out = new StringBuilder(((TextView) v.findViewById(R.id.item_study_tv_title)).getText() + "\n");
        for (int i = 0; i < count(inner); i++) {
            out.append(row(inner, i));
        }
        return out.toString();
    }

    private static AdapterView<?> grid(Activity a) {
        return view(a, R.id.study_file2_gv);
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Opens the grid's item in the reader and waits until the PDF is shown. */
    private static PdfSeeActivity read(StudyFile2Activity list, int position) {
        tap(grid(list), position);
        PdfSeeActivity pdf = next(list, PdfSeeActivity.class);
        // The bottom page bar becoming visible is taken to mean the PDF is on screen.
        waitUntil(() -> view(pdf, R.id.pdf_see_ll_bottom).getVisibility() == View.VISIBLE);
        settle();
        return pdf;
    }

    /** How many times the app has sent its reading progress (CommonOkhttp logs each URL it posts to). */
    private static long progressSaves() {
        // Counts the log lines whose message equals ComUrl.XXZL_JD, the progress URL.
        return ShadowLog.getLogsForTag("==网址").stream().filter(l -> ComUrl.XXZL_JD.equals(l.msg)).count();
    }

    @Test
    public void studyMaterialsGridSearchAndCategory() {
        login("13800000008");
        // CreationTest.fromHome opens home grid cell 1 as StudyFile2Activity.
        StudyFile2Activity list = CreationTest.fromHome(1, StudyFile2Activity.class);
        AdapterView<?> grid = grid(list);
        waitUntil(() -> count(grid) == 2);
        // Each cell shows the name, the category, the read state and a percentage; an unread item
        // reads 未读 at 0%.
        assertEquals("中国共产党章程学习读本\n党章党规\n未读\n已读:0%\n", row(grid, 0));
        assertTrue(row(grid, 1).startsWith("理论学习辅导\n理论学习\n"));

        EditText search = view(list, R.id.study_file2_edt_search);
        // This search filters as the text changes, with no IME action; clearing the text brings
        // both items back.
        search.setText("理论");
        waitUntil(() -> count(grid) == 1 && row(grid, 0).startsWith("理论学习辅导"));
        search.setText("");
        waitUntil(() -> count(grid) == 2);

        click(view(list, R.id.study_file2_tv_ll));
        // The category list may not exist yet when the click returns, hence the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.item_xxzl_fl_lv) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView categories = picker.findViewById(R.id.item_xxzl_fl_lv);
        // Row 0 is 全部, with a trailing space.
        assertEquals("全部 \n党章党规\n理论学习\n", row(categories, 0) + row(categories, 1) + row(categories, 2));
        // Picking 党章党规 closes the picker, labels study_file2_tv_fl and filters the grid to one
        // item.
        tap(categories, 1);
        assertFalse(picker.isShowing());
        assertEquals("党章党规", text(list, R.id.study_file2_tv_fl));
        waitUntil(() -> count(grid) == 1 && row(grid, 0).startsWith("中国共产党章程学习读本"));
    }

    @Test
    public void readerPagesSavesProgressAndShowsDetails() {
        login("13800000003");
        // Built directly, without going through the home screen.
        StudyFile2Activity list = Robolectric.buildActivity(StudyFile2Activity.class).setup().get();
        waitUntil(() -> count(grid(list)) == 2);
        PdfSeeActivity pdf = read(list, 0);
        // The first material has three pages and, unread, opens at page 1.
        assertEquals("共 3 页", text(pdf, R.id.pdf_see_tv_total_page));
        assertEquals("1", text(pdf, R.id.pdf_see_edt_page));
        // A details dialog opens with the reader, showing the name, the last progress and a
        // description.
        Dialog details = ShadowDialog.getLatestDialog();
        String shown = texts(details.getWindow().getDecorView());
        for (String part : new String[]{"中国共产党章程学习读本", "上次阅读进度：0%", "党章全文与学习要点，共三页。"}) {
            assertTrue(shown, shown.contains(part));
        }
        click(details.findViewById(R.id.dialog_pdf_detail_tv_read));
        assertFalse(details.isShowing());
        ViewPager pager = view(pdf, R.id.pdf_see_viewPager);
        ImageView page = pager.getChildAt(0).findViewById(R.id.item_page_pdf_see_pic);
        // Page 0 is shown as a bitmap 595 pixels wide.
        assertEquals(595, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());

        // pdf_see_hou moves one page forward and updates both the page box and the pager.
        click(view(pdf, R.id.pdf_see_hou));
        assertEquals("2", text(pdf, R.id.pdf_see_edt_page));
        assertEquals(1, pager.getCurrentItem());
        // The title's right button opens a fresh details dialog, not the earlier one.
        click(view(pdf, R.id.title_ibtn_right));
        assertNotSame(details, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Once the reader's result is RESULT_OK it is handed back to the list by hand, and the
        // list reloads.
        waitUntil(() -> shadowOf(pdf).getResultCode() == Activity.RESULT_OK);
        shadowOf(list).receiveResult(pdf.getIntent(), Activity.RESULT_OK, null);
        // Page 2 of 3 is stored as 66%: 2/3 is 66.67 and is cut off, not rounded to 67.
        waitUntil(() -> row(grid(list), 0).contains("已读:66%"));
        assertTrue(row(grid(list), 0).contains("上次阅读:20"));

        // Reopening resumes at the saved page 2, and the details dialog shows 66%.
        PdfSeeActivity again = read(list, 0);
        assertEquals("2", text(again, R.id.pdf_see_edt_page));
        assertEquals(1, ((ViewPager) view(again, R.id.pdf_see_viewPager)).getCurrentItem());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("上次阅读进度：66%"));
        ShadowDialog.getLatestDialog().dismiss();

        // A typed page number from 1 to the page count turns to it; others leave the page.
        EditText box = view(again, R.id.pdf_see_edt_page);
        ViewPager pages = view(again, R.id.pdf_see_viewPager);
        // Typing 3 turns the pager to index 2; blank, 0 and 4 lie outside 1..3 and leave it there.
        box.setText("3");
        settle();
        assertEquals(2, pages.getCurrentItem());
        for (String typed : new String[]{"", "0", "4"}) {
            box.setText(typed);
            assertEquals(2, pages.getCurrentItem());
        }

        // The ⋮ icon no longer lies over back: a tap at back's place closes the reader.
        View back = view(again, R.id.title_ibtn_back);
        // The tap is simulated at back's centre in window coordinates by sending DOWN and UP to
        // the decor view, so whichever view lies on top at that point receives it.
        int[] at = new int[2];
        back.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            again.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f, 0));
        }
        settle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void readerStopsAtFirstAndLastPageAndSavesOncePerTurn() {
        // Signs in as 13800000001 and keeps the token for the progress check at the end.
        String token = login("13800000001");
        StudyFile2Activity list = Robolectric.buildActivity(StudyFile2Activity.class).setup().get();
        waitUntil(() -> count(grid(list)) == 2);
        // Material 1 has two pages.
        PdfSeeActivity pdf = read(list, 1);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("共 2 页", text(pdf, R.id.pdf_see_tv_total_page));
        // Opening the reader sends one progress save.
        assertEquals(1, progressSaves());

        // Going back on page 1 changes nothing and sends no save.
        click(view(pdf, R.id.pdf_see_qian));
        assertEquals("1", text(pdf, R.id.pdf_see_edt_page));
        assertEquals(1, progressSaves());
        // Moving forward to page 2 sends the second save.
        click(view(pdf, R.id.pdf_see_hou));
        assertEquals("2", text(pdf, R.id.pdf_see_edt_page));
        assertEquals(2, progressSaves());
        // Moving forward on the last page leaves the pager at index 1 and sends no save.
        click(view(pdf, R.id.pdf_see_hou));
        assertEquals("2", text(pdf, R.id.pdf_see_edt_page));
        assertEquals(1, ((ViewPager) view(pdf, R.id.pdf_see_viewPager)).getCurrentItem());
        assertEquals(2, progressSaves());
        // Going back to page 1 sends the third save.
        click(view(pdf, R.id.pdf_see_qian));
        assertEquals("1", text(pdf, R.id.pdf_see_edt_page));
        assertEquals(3, progressSaves());

        settle();
        // The server keeps the last turn: ydys is 1 and xxjd is "50", which is page 1 of 2 as a
        // percentage.
        JsonObject saved = post("api/xxzl/sjIndex", "token", token, "mc", "理论").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, saved.get("ydys").getAsInt());
        assertEquals("50", saved.get("xxjd").getAsString());
    }

    @Test
    public void readerReportsAFailedDownloadAndShowsNothingOnceCancelled() throws Exception {
        login("13800000003");
        StudyFile2Activity list = Robolectric.buildActivity(StudyFile2Activity.class).setup().get();
        waitUntil(() -> count(grid(list)) == 2);
        // Kept so the finally block can restore it.
        String backend = ComUrl.ComUrl;
        try (ServerSocket files = heldServer()) {
            // The held socket becomes the file host, so each download request waits for answer.
            ComUrl.ComUrl = base(files);
            tap(grid(list), 0);
            next(list, PdfSeeActivity.class);
            Dialog progress = ShadowDialog.getLatestDialog();
            // A 404 closes the progress dialog and shows a toast that starts with 下载失败：.
            answer(files, "HTTP/1.1 404 Not Found\r\nContent-Length: 0", new byte[0]);
            waitUntil(() -> latestToast() != null && latestToast().startsWith("下载失败："));
            assertFalse(progress.isShowing());

            tap(grid(list), 0);
            PdfSeeActivity cancelled = next(list, PdfSeeActivity.class);
            Dialog progress2 = ShadowDialog.getLatestDialog();
            // Cancel in the second download's dialog finishes the reader before any reply is sent.
            click(progress2.findViewById(R.id.dialog_download_tv_cancel));
            assertTrue(cancelled.isFinishing());
            byte[] pdf = Files.readAllBytes(new File("stubs/server/data/" + PDF).toPath());
            // The file arrives after the cancel; the latest dialog must still be the progress one,
            // so no details dialog opened on the finished screen.
            answer(files, "HTTP/1.1 200 OK\r\nContent-Length: " + pdf.length, pdf);
            settle();
            assertSame("no details on a closed screen", progress2, ShadowDialog.getLatestDialog());
        } finally {
            ComUrl.ComUrl = backend;
        }
    }

    @Test
    public void fileListOpensAFileDownloadedInAnEarlierSession() throws Exception {
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class).setup().get();
        File saved = new File(DownLoadAppUtil.getPath(files), "专科批_历史科目组合.pdf");
        // The PDF is copied into the download folder before the tap, as if an earlier session had
        // fetched it; row 2 is expected to carry this file name.
        Files.copy(new File("stubs/server/data/" + PDF).toPath(), saved.toPath());
        ListView lv = view(files, R.id.file_list_lv);
        // Opening finds the file, toasts 有这个文件 and starts exactly one ACTION_VIEW for
        // application/pdf.
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.item_file_bnt1).performClick();
        assertEquals("有这个文件", latestToast());
        Intent opened = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        assertNull("opened once", shadowOf(files).getNextStartedActivity());
    }

    @Test
    public void studyFilesListSearchRefreshDownloadAndOpen() throws Exception {
        String token = login("13800000002");
        // Granted before the screen starts.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StudyFileActivity files = Robolectric.buildActivity(StudyFileActivity.class).setup().get();
        ListView groups = view(files, R.id.study_file_nlv);
        // The files are grouped by category, two groups in all.
        waitUntil(() -> count(groups) == 2);
        assertTrue(group(groups, 0).startsWith("党章党规\n中国共产党章程学习读本\n"));
        assertTrue(group(groups, 0).contains("入党申请书写法\n"));
        assertTrue(group(groups, 1).startsWith("理论学习\n理论学习辅导\n"));

        EditText search = view(files, R.id.study_file_edt_search);
        search.setText("入党");
        // Here the search runs on the IME search action; 入党 leaves one group that holds no 章程
        // file.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(groups) == 1 && !group(groups, 0).contains("章程"));
        search.setText("");
        SmartRefreshLayout refresh = view(files, R.id.study_file_refresh);
        View content = view(files, R.id.study_file_sv);
        // autoRefresh moves the content down, and it returns to 0 once the reload ends.
        refresh.autoRefresh();
        assertTrue(content.getTranslationY() > 0);
        waitUntil(() -> count(groups) == 2 && content.getTranslationY() == 0);

        // Points are read before the download so the one-point award can be checked later.
        int points = post("api/grjf", "token", token).get("data").getAsInt();
        ListView inner = groups.getAdapter().getView(0, null, groups).findViewById(R.id.item_study_nlv);
        // A server that gives no length and then breaks off the download: the progress closes.
        String backend = ComUrl.ComUrl;
        try (ServerSocket cut = heldServer()) {
            ComUrl.ComUrl = base(cut);
            tap(inner, 0);
            // Two requests are answered: a 200 with no length and no body, then one that promises
            // 100000 bytes but sends only 4096.
            answer(cut, "HTTP/1.1 200 OK", new byte[0]);
            answer(cut, "HTTP/1.1 200 OK\r\nContent-Length: 100000", new byte[4096]);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.progress_text) != null
                    && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ComUrl.ComUrl = backend;
        }
        // One-element holder so the lambda can store the started intent.
        Intent[] opened = new Intent[1];
        tap(inner, 0);
        // With the usual backend the tap downloads the file and opens it as a content uri under
        // the app's provider authority.
        waitUntil(() -> (opened[0] = shadowOf(files).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        assertEquals("com.privatia.lddyzj.provider", opened[0].getData().getAuthority());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals("正在下载--[100%]", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());
        File local = new File(app().getExternalFilesDir("download"), "dangzhang.pdf");
        // The saved copy has the full length of the source file, not the 4096 bytes of the cut
        // download.
        assertEquals(new File("stubs/server/data/" + PDF).length(), local.length());

        // Reading awards one point and logs it under lddyzj; readPoints for the same path then
        // answers "0", and the member's total has grown by exactly one.
        waitUntil(() -> ShadowLog.getLogsForTag("lddyzj").stream().anyMatch(l -> l.msg.equals("onSuccess阅读成功，积分+1")));
        assertEquals("read once per file", "0", post("api/readPoints", "token", token, "path", PDF).get("data").getAsString());
        assertEquals("the reading point is in the member's points", points + 1,
                post("api/grjf", "token", token).get("data").getAsInt());

        // A third tap opens the local copy, and no new progress dialog appears.
        tap(inner, 0);
        waitUntil(() -> (opened[0] = shadowOf(files).getNextStartedActivity()) != null);
        assertEquals("application/pdf", opened[0].getType());
        assertSame("the local copy opens without a download", progress, ShadowDialog.getLatestDialog());
    }
}
