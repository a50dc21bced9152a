/*
 * Covers the activity tab, the member's QR code for an activity, an admin scanning members' codes,
 * and a member scanning an activity's code. Helpers log in by HTTP, build the main screen on a
 * bottom tab, click, and then wait on the main looper until the screen, a dialog or a toast shows
 * the reply. A scan is driven by writing a picture to a PNG file and putting its path in the
 * camera.frame system property. The scan screen is then let run until a dialog or toast appears.
 * Member codes are read back with ZXing to check what they hold.
 */
package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.ScanActivity;
import com.privatia.lddyzj.fragment.ActivityFragment;
import com.privatia.lddyzj.utils.GeneralTools;
import com.privatia.lddyzj.utils.QRCodeUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The activity list, the member's QR code, and the admin and self scans. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTest extends AppTestBase {

    @After
    public void clearFrame() {
        // Clears the path that scan sets, so no later test starts with an old picture in the
        // property.
        System.clearProperty("camera.frame");
    }

    // ---- helpers ----

    /** Logs the member in and opens the main screen on the given bottom tab. */
    static MainActivity mainOn(String phone, int tab) {
        // The login must come first, because it saves the token and dyId that the main screen
        // reads when it is built.
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(view(main, tab));
        return main;
    }

    static ListView activityList(MainActivity main) {
        // Fragments whose view has not been created yet are skipped; only a created
        // ActivityFragment has a list to return.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivityFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.activity_nlv);
            }
        }
        throw new AssertionError("no activity tab");
    }

    /**
     * Only rows attached to the list are searched, not every adapter item. Requiring name followed
     * by a new line means the name must end a TextView's text, so a title that only begins with
     * the name does not match.
     */
    static View findRow(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name + "\n")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown row of the activity, waiting for the list (and reloads) to show it. */
    static View row(MainActivity main, String name) {
        // The row is looked up again after the wait because a reload can replace the row views,
        // and the second lookup returns the current one.
        waitUntil(() -> findRow(activityList(main), name) != null);
        return findRow(activityList(main), name);
    }

    static String button(View row) {
        return ((TextView) row.findViewById(R.id.activity_tv_btn)).getText().toString();
    }

    static Dialog shownDialog(Dialog before) {
        // The dialog is compared by identity, so the caller must take ShadowDialog's latest dialog
        // before the click that opens a new one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Pulls the refresh layout's content up from its bottom, as a user asks for more. */
    static void pullUp(View refresh) {
        // The refresh layout's first child is taken as its content, either a ScrollView or an
        // AbsListView, and is moved to its end first, because a pull up counts only from the
        // bottom.
        View content = ((ViewGroup) refresh).getChildAt(0);
        if (content instanceof ScrollView) {
            // The large offset gets the content to its end whatever its height.
            content.scrollTo(0, 1_000_000);
        } else {
            ((AbsListView) content).setSelection(((AbsListView) content).getCount() - 1);
        }
        settle();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10;
        // The finger goes down 10 px above the bottom edge, moves 300 and then 600 px upward, and
        // lifts at 600. Every event carries the same time t.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_UP, 600}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], x, y - e[1], 0);
            refresh.dispatchTouchEvent(ev);
            ev.recycle();
        }
        settle();
    }

    /**
     * The bitmap's ARGB pixels feed an RGBLuminanceSource, which is binarized and handed to
     * ZXing's MultiFormatReader; the result is the code's text.
     */
    static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /**
     * PNG is lossless, so the picture given to the scan screen has exactly the bitmap's pixels.
     * The file is removed when the JVM exits.
     */
    static File png(Bitmap b) throws Exception {
        File f = File.createTempFile("frame", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The member's code for the activity, from its row's button on the activity tab. */
    static Bitmap memberCode(String phone, String activity, String expectedButton) {
        // Tab main_ll_2 is the activity tab, the one activityList reads.
        MainActivity main = mainOn(phone, R.id.main_ll_2);
        View row = row(main, activity);
        // The button's label shows the member's state for the activity, 签到 or 签退, so checking it
        // first shows which code the member is about to get.
        assertEquals(expectedButton, button(row));
        Dialog before = ShadowDialog.getLatestDialog();
        click(row.findViewById(R.id.activity_tv_btn));
        Dialog code = shownDialog(before);
        // The code is read straight from the dialog's ImageView, which must hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) code.findViewById(R.id.dialog_code_iv)).getDrawable()).getBitmap();
    }

    /** Opens the scan screen from the 我的 tab row, with the camera allowed. */
    static ScanActivity scanFrom(MainActivity main, int rowId) {
        // The camera is granted before the scan screen opens.
        // scanAsksForTheCameraAgainFromItsExplanation covers the case where it is not.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        View entry = view(main, rowId);
        // The entry row may turn visible only after a reply arrives, so the test waits before
        // clicking it.
        waitUntil(() -> entry.getVisibility() == View.VISIBLE);
        click(entry);
        return next(main, ScanActivity.class);
    }

    /** Shows the picture to the camera stand-in and lets frames pass until the condition holds. */
    static void scan(File picture, java.util.function.BooleanSupplier until) {
        System.setProperty("camera.frame", picture.getPath());
        // Gives up to 50 rounds, each advancing 300 ms of looper time and then settling, and stops
        // as soon as the condition holds.
        for (int i = 0; i < 50 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            settle();
        }
        assertTrue("nothing came of the scan", until.getAsBoolean());
    }

    /**
     * Signs up through the API, with client test and a fresh token, which skips the confirm dialog
     * and phone-state permission that the UI path needs.
     */
    static void signUp(String phone, String hdId) {
        post("api/hdbm", "token", login(phone), "hdId", hdId, "client", "test");
    }

    // ---- the activity list ----

    @Test
    public void listSignUpLeaveFullEndedAndPages() {
        MainActivity main = mainOn("13800000003", R.id.main_ll_2);
        View row = row(main, "主题党日：重温入党誓词");
        assertEquals("报名", button(row));
        // Before sign-up the row shows 18 of 60 places taken.
        assertTrue(texts(row).contains("2025年\n") && texts(row).contains("报名人数：18/60"));

        Dialog before = ShadowDialog.getLatestDialog();
        click(row.findViewById(R.id.activity_tv_btn));
        Dialog ask = shownDialog(before);
        assertEquals("确定要报名该活动吗？", ((TextView) ask.findViewById(R.id.dialog_tv_content)).getText().toString());
        click(ask.findViewById(R.id.dialog_tv_confirm));
        // Confirming asks for READ_PHONE_STATE. The test grants it and delivers the result itself,
        // and only then does the sign-up go out.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitForToast("报名成功");
        waitUntil(() -> button(row(main, "主题党日：重温入党誓词")).equals("签到"));
        row = row(main, "主题党日：重温入党誓词");
        // After sign-up the button turns to 签到, a 请假 button appears, and the count rises from 18
        // to 19.
        assertTrue(texts(row).contains("请假\n") && texts(row).contains("报名人数：19/60"));

        before = ShadowDialog.getLatestDialog();
        click(row.findViewById(R.id.activity_tv_btn2));
        ask = shownDialog(before);
        assertEquals("确定要请假吗？", ((TextView) ask.findViewById(R.id.dialog_tv_content)).getText().toString());
        click(ask.findViewById(R.id.dialog_tv_confirm));
        waitForToast("请假成功");
        waitUntil(() -> button(row(main, "主题党日：重温入党誓词")).equals("报名"));
        assertTrue(texts(row(main, "主题党日：重温入党誓词")).contains("报名人数：18/60"));

        // A full activity answers its button with a toast only, so the latest dialog must stay the
        // one taken before.
        View full = row(main, "“七一”表彰大会");
        before = ShadowDialog.getLatestDialog();
        click(full.findViewById(R.id.activity_tv_btn));
        assertEquals("当前活动报名人数已满!", latestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        ListView list = activityList(main);
        View open = row(main, "主题党日：重温入党誓词");
        int ended = list.indexOfChild(row(main, "冬季困难群众走访慰问"));
        // The open row's view is handed back to the adapter for the ended activity's position, to
        // check that a reused view gets the 已结束 label and a button that opens no dialog.
        View recycled = list.getAdapter().getView(ended, open, list);
        assertEquals("已结束", button(recycled));
        click(recycled.findViewById(R.id.activity_tv_btn));
        assertSame(before, ShadowDialog.getLatestDialog());

        // The first page holds 10 activities and the second adds 2; a further pull brings the
        // list_bottom toast and no more rows.
        assertEquals(10, list.getAdapter().getCount());
        pullUp(view(main, R.id.activity_refresh));
        waitUntil(() -> list.getAdapter().getCount() == 12);
        pullUp(view(main, R.id.activity_refresh));
        waitForToast(app().getString(R.string.list_bottom));
        assertEquals(12, list.getAdapter().getCount());
    }

    // ---- the member's QR code ----

    @Test
    @Config(qualifiers = "xhdpi")
    public void memberCodeHoldsActivityMemberDeviceAndTime() throws Exception {
        signUp("13800000002", "102");
        Bitmap code = memberCode("13800000002", "党史学习教育专题讲座", "签到");
        // At xhdpi the code bitmap must be a square whose side is dp_150 in pixels.
        int side = app().getResources().getDimensionPixelSize(R.dimen.dp_150);
        assertEquals(side, code.getWidth());
        assertEquals(side, code.getHeight());
        // The code's text has comma-separated fields: activity 102, member 1002, this device's id,
        // 0, and the time in milliseconds. The time must lie within 5 s of now.
        String[] fields = decode(code).split(",");
        assertEquals("102", fields[0]);
        assertEquals("1002", fields[1]);
        assertEquals(GeneralTools.getDeviceId(app()), fields[2]);
        assertEquals("0", fields[3]);
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(fields[4])) < 5000);
    }

    // ---- the admin scan ----

    @Test
    public void adminScansMemberInThenOutAndRefusesASecondSignIn() throws Exception {
        signUp("13800000002", "103");
        File in = png(memberCode("13800000002", "社区环境整治志愿服务", "签到"));
        // The admin (13800000001) opens the scan screen from the person_ll_hdqd row on tab
        // main_ll_5.
        scanFrom(mainOn("13800000001", R.id.main_ll_5), R.id.person_ll_hdqd);

        Dialog before = ShadowDialog.getLatestDialog();
        scan(in, () -> ShadowDialog.getLatestDialog() != before);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认签到信息", ((TextView) confirm.findViewById(R.id.dialog_tv_title)).getText().toString());
        String who = ((TextView) confirm.findViewById(R.id.dialog_tv_content)).getText().toString();
        assertTrue(who, who.contains("李秀英") && who.contains("11010219850321402X") && who.contains("13800000002"));
        // Ticking the late choice changes what is recorded, and the toast reports it as 迟到.
        click(confirm.findViewById(R.id.dialog_ll_late));
        click(confirm.findViewById(R.id.dialog_tv_confirm));
        waitForToast("李秀英签到成功（迟到）");
        assertFalse(confirm.isShowing());

        // The next member's dialog shows 正常 ticked, and that is what is recorded.
        signUp("13800000003", "103");
        File second = png(memberCode("13800000003", "社区环境整治志愿服务", "签到"));
        // memberCode logged in the second member and overwrote the saved session, so the admin
        // logs in again before the open scan screen sends anything.
        login("13800000001");
        Dialog late = ShadowDialog.getLatestDialog();
        scan(second, () -> ShadowDialog.getLatestDialog() != late);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm));
        waitForToast("张伟签到成功（正常）");

        File out = png(memberCode("13800000002", "社区环境整治志愿服务", "签退"));
        login("13800000001");
        Dialog signedIn = ShadowDialog.getLatestDialog();
        scan(out, () -> ShadowDialog.getLatestDialog() != signedIn);
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认签退信息", ((TextView) confirm.findViewById(R.id.dialog_tv_title)).getText().toString());
        // A sign-out dialog has no late or normal choice.
        assertEquals(View.GONE, confirm.findViewById(R.id.dialog_ll_choice).getVisibility());
        click(confirm.findViewById(R.id.dialog_tv_confirm));
        waitForToast("李秀英签退成功");

        Dialog signedOut = ShadowDialog.getLatestDialog();
        // The first member's original sign-in code is scanned again and refused as a second
        // sign-in. The confirm dialog stays open after the refusal. This works only while that
        // code's time is recent: a code 61 s old is refused.
        scan(in, () -> ShadowDialog.getLatestDialog() != signedOut);
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认签到信息", ((TextView) confirm.findViewById(R.id.dialog_tv_title)).getText().toString());
        click(confirm.findViewById(R.id.dialog_tv_confirm));
        waitForToast("李秀英已签到，请勿重复签到");
        assertTrue(confirm.isShowing());
    }

    @Test
    public void adminRefusesForeignAndOldCodesAndStartsAgainOnRequest() throws Exception {
        ScanActivity scan = scanFrom(mainOn("13800000001", R.id.main_ll_5), R.id.person_ll_hdqd);
        // A member code is built in the same field order as the app's: activity 103, member 1002,
        // this device, 0, then the time in milliseconds.
        String member = "103,1002," + GeneralTools.getDeviceId(app()) + ",0,";
        // Dating the code 61 s back makes it too old, and it is refused as 二维码已失效.
        File old = png(QRCodeUtil.createQRCodeBitmap(member + (System.currentTimeMillis() - 61_000), 300, 300));

        int toasts = ShadowToast.shownToastCount();
        scan(old, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("二维码已失效", latestToast());

        // After a refusal, start_spot must be clicked to scan again.
        click(view(scan, R.id.start_spot));
        int toasts2 = ShadowToast.shownToastCount();
        scan(png(QRCodeUtil.createQRCodeBitmap("https://www.example.com/notice", 300, 300)),
                () -> ShadowToast.shownToastCount() > toasts2 && !"startSpot".equals(latestToast()));
        assertEquals("二维码已失效", latestToast());

        click(view(scan, R.id.start_spot));
        int toasts3 = ShadowToast.shownToastCount();
        // Text with two fields instead of five gets the same refusal as a foreign link.
        scan(png(QRCodeUtil.createQRCodeBitmap("会议室,3楼", 300, 300)),
                () -> ShadowToast.shownToastCount() > toasts3 && !"startSpot".equals(latestToast()));
        assertEquals("二维码已失效", latestToast());

        Dialog before = ShadowDialog.getLatestDialog();
        click(view(scan, R.id.start_spot));
        // A code made just now is accepted, and the confirm dialog names member 1002, 李秀英.
        scan(png(QRCodeUtil.createQRCodeBitmap(member + System.currentTimeMillis(), 300, 300)),
                () -> ShadowDialog.getLatestDialog() != before);
        String who = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content)).getText().toString();
        assertTrue(who, who.contains("李秀英"));
    }

    // ---- the self scan ----

    @Test
    public void memberScansActivityCodeToSignInThenOutAndForeignCodeIsRefused() throws Exception {
        signUp("13800000003", "104");
        // An activity's own code is just its id as text, here 104.
        File code = png(QRCodeUtil.createQRCodeBitmap("104", 300, 300));
        MainActivity main = mainOn("13800000003", R.id.main_ll_5);

        // Each step opens a fresh scan screen. That screen must close after the success toast,
        // first for sign-in and then for sign-out.
        for (String step : new String[]{"签到", "签退"}) {
            Activity scan = scanFrom(main, R.id.person_ll_hdqdqt);
            Dialog before = ShadowDialog.getLatestDialog();
            scan(code, () -> ShadowDialog.getLatestDialog() != before);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("确定" + step + "活动「红色教育基地参观学习」吗？",
                    ((TextView) ask.findViewById(R.id.dialog_tv_content)).getText().toString());
            assertEquals(View.VISIBLE, ask.findViewById(R.id.dialog_tv_cancel).getVisibility());
            click(ask.findViewById(R.id.dialog_tv_confirm));
            waitForToast(step + "成功");
            assertTrue(scan.isFinishing());
        }

        Activity scan = scanFrom(main, R.id.person_ll_hdqdqt);
        Dialog before = ShadowDialog.getLatestDialog();
        // A code that is not an activity id gets a dialog with no cancel button, and confirming it
        // closes the scan screen.
        scan(png(QRCodeUtil.createQRCodeBitmap("https://www.example.com/notice", 300, 300)),
                () -> ShadowDialog.getLatestDialog() != before);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("无效的活动签到码", ((TextView) refused.findViewById(R.id.dialog_tv_content)).getText().toString());
        assertEquals(View.GONE, refused.findViewById(R.id.dialog_tv_cancel).getVisibility());
        click(refused.findViewById(R.id.dialog_tv_confirm));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanAsksForTheCameraAgainFromItsExplanation() {
        MainActivity main = mainOn("13800000003", R.id.main_ll_5);
        View entry = view(main, R.id.person_ll_hdqdqt);
        waitUntil(() -> entry.getVisibility() == View.VISIBLE);
        click(entry);
        ScanActivity scan = next(main, ScanActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the explanation closes the dialog and makes a new permission request, not the
        // first one again. The scan screen stays open throughout.
        click(why.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(why.isShowing());
        assertFalse(scan.isFinishing());
        assertNotSame(asked, shadowOf(scan).getLastRequestedPermission());
    }
}
