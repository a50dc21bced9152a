/*
 * Drives the creation screens under Robolectric against the backend behind login and post. The
 * first test seeds a draft through the API and opens the list from the home grid. It then filters
 * by tab and by search, renames the draft in the editor and deletes it. The second test composes
 * styled text plus an uploaded image and checks the HTML the server stored. The third blanks the
 * stored token before an image pick and expects the login screen with nothing inserted. Rows are
 * always rebuilt with getView(i, null, lv), so every helper reads the adapter afresh and no state
 * is shared.
 */
package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.MyCreationActivity;
import com.privatia.lddyzj.activity.login.LoginAccountActivity;
import com.privatia.lddyzj.are.CreationActivity;
import com.privatia.lddyzj.entity.ArticleEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/** Creations: my creations, the rich-text editor, and the image upload's refusal. */
public class CreationTest extends AppTestBase {

    /** Opens the main screen and taps the home grid's item, as a user reaches its screen. */
    static <T extends Activity> T fromHome(int item, Class<T> type) {
        // setup() runs the activity through create, start and resume, and settle lets pending work
        // finish so the grid adapter has its items before a row view is built.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        GridView grid = view(main, R.id.fragment_home_gv);
        // A freshly inflated row is passed with the index as both position and id; index 3 is the
        // grid entry the first test uses to reach the creation list.
        grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
        return next(main, type);
    }

    private static ListView list(Activity a) {
        return view(a, R.id.my_creation_nlv);
    }

    /**
     * Every title gets a trailing newline, so a one-row list reads "学习党章的几点体会\n" in the
     * exact-match checks and an empty list gives "".
     */
    private static String titles(Activity a) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
            out.append(((ArticleEntity) list(a).getAdapter().getItem(i)).getTitle()).append('\n');
        }
        return out.toString();
    }

    /** Clicks a view of the row of the given title. */
    private static void clickInRow(Activity a, String title, int id) {
        ListView lv = list(a);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // The first row whose title matches wins, so any later rows with the same title are
            // never clicked.
            if (title.equals(((ArticleEntity) lv.getAdapter().getItem(i)).getTitle())) {
                // The row is inflated detached from the list, so the click reaches whatever
                // listener the adapter binds to that view, not an on-screen row.
                click(lv.getAdapter().getView(i, null, lv).findViewById(id));
                return;
            }
        }
        // A missing title fails with its name instead of a null-pointer error further on.
        throw new AssertionError("no row " + title);
    }

    private static View toolItem(Activity editor, int index) {
        // The toolbar's first child holds the tool buttons in order, so these indexes depend on
        // that order; reordering the tools would shift every index the tests pass.
        return ((ViewGroup) ((ViewGroup) view(editor, R.id.areToolbar)).getChildAt(0)).getChildAt(index);
    }

    private static void chooseInList(int which) {
        // Only the newest AlertDialog is used, so this must follow straight after the tool click
        // that opened the list.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = dialog.getListView();
        lv.performItemClick(lv.getAdapter().getView(which, null, lv), which, which);
    }

    /** The image chooser's answer: a small PNG as a file Uri. */
    private static Intent pickedImage() throws Exception {
        File png = new File(app().getCacheDir(), "pick.png");
        // An 8-pixel-wide RGB image; the second test reads that width back from the uploaded copy.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        return new Intent().setData(Uri.fromFile(png));
    }

    private static void pickImage(CreationActivity editor) throws Exception {
        // Tool 8 must start a GET_CONTENT chooser for a result; the chooser's intent is answered
        // as if the user had picked the PNG.
        click(toolItem(editor, 8));
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, pickedImage());
    }

    @Test
    public void myCreationsCountsTabsSearchEditAndDelete() {
        // The draft, status CG, is posted straight to the API so the list is certain to hold a
        // known, editable row.
        String token = login("13800000003");
        post("api/wdcz/save", "token", token, "title", "试稿 草稿", "content", "<p>草稿正文</p>", "cognitionId", "", "status", "CG");
        MyCreationActivity my = fromHome(3, MyCreationActivity.class);
        waitUntil(() -> titles(my).contains("试稿 草稿"));
        // The all-count of 5 includes the posted draft; after the delete at the end it must drop
        // to 4.
        assertEquals("5", ((TextView) view(my, R.id.my_creation_tv_num_all)).getText().toString());
        assertEquals("1", ((TextView) view(my, R.id.my_creation_tv_num)).getText().toString());
        assertTrue(titles(my).contains("关于支部活动的建议"));

        click(view(my, R.id.my_creation_tv_cg));
        // The draft tab must list exactly the two drafts in this order, and the publish tab only
        // the single published piece.
        waitUntil(() -> titles(my).equals("试稿 草稿\n读书笔记（未完）\n"));
        click(view(my, R.id.my_creation_tv_publish));
        waitUntil(() -> titles(my).equals("学习党章的几点体会\n"));
        click(view(my, R.id.my_creation_tv_all));
        waitUntil(() -> titles(my).contains("关于支部活动的建议"));
        EditText search = view(my, R.id.my_creation_edt_search);
        search.setText("试稿");
        // Search runs on the IME search action, not on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> titles(my).equals("试稿 草稿\n"));

        clickInRow(my, "试稿 草稿", R.id.item_article_iv_edit);
        CreationActivity editor = next(my, CreationActivity.class);
        EditText title = view(editor, R.id.creation_edt_title);
        assertEquals("试稿 草稿", title.getText().toString());
        assertEquals("草稿正文", ((AREditText) view(editor, R.id.arEditText)).getText().toString());
        title.setText("试稿 改过");
        click(view(editor, R.id.title_tv_right2));
        waitUntil(editor::isFinishing);
        // Robolectric does not pass a finished activity's result back by itself, so the editor's
        // result code is handed to the list screen by hand.
        shadowOf(my).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
        // Clearing the search brings back the full list, where the new title must show and the old
        // one must not; the count stays 5 because the edit replaces the row instead of adding one.
        search.setText("");
        settle();
        waitUntil(() -> titles(my).contains("试稿 改过") && !titles(my).contains("试稿 草稿"));
        assertEquals("5", ((TextView) view(my, R.id.my_creation_tv_num_all)).getText().toString());

        clickInRow(my, "试稿 改过", R.id.item_article_iv_del);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定删除该创作吗？"));
        // Cancel only closes the dialog, so the row must still be listed.
        click(ask.findViewById(R.id.dialog_tv_cancel));
        assertFalse(ask.isShowing());
        assertTrue("cancel keeps it", titles(my).contains("试稿 改过"));
        clickInRow(my, "试稿 改过", R.id.item_article_iv_del);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm));
        waitForToast("删除成功");
        waitUntil(() -> !titles(my).contains("试稿 改过"));
        // The count is reloaded after the delete, so it is polled rather than read at once.
        waitUntil(() -> "4".equals(((TextView) view(my, R.id.my_creation_tv_num_all)).getText().toString()));
    }

    @Test
    public void createWithFormattingAndImageThenSave() throws Exception {
        String token = login("13800000002");
        // Storage permission is granted up front so the image tool goes straight to the chooser.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCreationActivity my = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        settle();
        click(view(my, R.id.my_creation_tv_to_creation));
        CreationActivity editor = next(my, CreationActivity.class);

        ((EditText) view(editor, R.id.creation_edt_title)).setText("新作 心得 & 体会");
        AREditText text = view(editor, R.id.arEditText);
        // Offsets in the first line: "加粗" 0–2, "斜体" 3–5, "红字" 6–8, "大字" 9–11; each range is
        // selected and styled before the next one.
        text.setText("加粗 斜体 红字\n大字 A & B  C");
        Editable e = text.getEditableText();
        text.setSelection(0, 2);
        click(toolItem(editor, 0));
        text.setSelection(3, 5);
        click(toolItem(editor, 1));
        text.setSelection(6, 8);
        // Tools 3 and 2 open list dialogs, and choosing entries 1 and 5 gives the color and the
        // 24px size the saved HTML must carry.
        click(toolItem(editor, 3));
        chooseInList(1);
        text.setSelection(9, 11);
        click(toolItem(editor, 2));
        chooseInList(5);
        // Tool 6 sets the alignment that later shows up as text-align:center.
        click(toolItem(editor, 6));
        // With the cursor at the end, the image is inserted after all the text.
        text.setSelection(e.length());
        pickImage(editor);
        // The span appears only once the upload answers with a URL, so the test polls for exactly
        // one image span.
        waitUntil(() -> e.getSpans(0, e.length(), AreImageSpan.class).length == 1);
        String src = e.getSpans(0, e.length(), AreImageSpan.class)[0].getSource();
        assertTrue(src, src.startsWith(ComUrl.ComUrl + "project_files/upload/"));
        // Reading the URL over HTTP proves the server stores and serves the same 8-pixel PNG.
        assertEquals("the upload is served", 8, ImageIO.read(new URL(src)).getWidth());

        click(view(editor, R.id.title_tv_right2));
        waitForToast("提交成功，等待审核");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(my).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        waitUntil(() -> titles(my).contains("新作 心得 & 体会"));

        // Submitted pieces (status TJ) are searched by the title prefix, and the first match is
        // taken as this one.
        JsonArray saved = post("api/wdczPage", "token", token, "title", "新作", "status", "TJ").getAsJsonObject("data").getAsJsonArray("data");
        JsonObject c = saved.get(0).getAsJsonObject();
        assertEquals("新作 心得 & 体会", c.get("title").getAsString());
        String html = c.get("content").getAsString();
        // Each fragment must be in the stored HTML: bold and italic tags, the red color, the 24px
        // size, centered text, "&" escaped with the second space as &nbsp;, and an img tag
        // carrying the uploaded URL.
        for (String part : new String[]{"<b>加粗</b>", "<i>斜体</i>", "color:#FF0000", "font-size:24px", "text-align:center",
                "A &amp; B&nbsp; C", "<img src=\"" + src + "\">"}) {
            assertTrue(part + " in " + html, html.contains(part));
        }
    }

    @Test
    public void imageUploadWithoutTokenOpensLoginAndInsertsNothing() throws Exception {
        // Logging in lets the editor open; the token is blanked only after the editor is built, so
        // only the upload sees it empty.
        login("13800000002");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CreationActivity editor = Robolectric.buildActivity(CreationActivity.class).setup().get();
        SPUtils.savePreference(app(), StaticDateUtils.SP_TOKEN, "");
        pickImage(editor);
        waitForToast("请先登录");
        // The editor itself must start the login screen.
        next(editor, LoginAccountActivity.class);
        Editable e = ((AREditText) view(editor, R.id.arEditText)).getEditableText();
        // A refused upload must leave no image span in the text.
        assertEquals(0, e.getSpans(0, e.length(), AreImageSpan.class).length);
    }
}
