package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.privatia.lddyzj.activity.AboutActivity;
import com.privatia.lddyzj.activity.ContactUsActivity;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.PersonInfoActivity;
import com.privatia.lddyzj.activity.XieYiActivity;
import com.privatia.lddyzj.activity.login.ForgetPswActivity;
import com.privatia.lddyzj.activity.login.LoginAccountActivity;
import com.privatia.lddyzj.activity.login.RegisterActivity;
import com.privatia.lddyzj.activity.login.SetPswActivity;
import com.privatia.lddyzj.fragment.ActivityFragment;
import com.privatia.lddyzj.fragment.FeeFragment;
import com.privatia.lddyzj.fragment.HomeFragment;
import com.privatia.lddyzj.fragment.PersonFragment;
import com.privatia.lddyzj.fragment.SchoolFragment;
import com.privatia.lddyzj.fragment.ZbFragment;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;

/** Accounts, through the login, register, password, main and 我的 screens, and their checks. */
public class AccountTest extends AppTestBase {

    @Before
    public void grantPhoneState() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static LoginAccountActivity loginScreen() {
        return Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
    }

    /** The main screen of a member logged in by plain HTTP, on its 我的 tab. */
    private static MainActivity mine(String phone) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(view(main, R.id.main_ll_5));
        return main;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    private static String hint(Activity a, int id) {
        return ((EditText) view(a, id)).getHint().toString();
    }

    /** Clicks and waits for this message. */
    private static void expect(View button, String message) {
        ShadowToast.reset();
        button.performClick();
        waitForToast(message);
    }

    /** The last code the SMS stand-in sent to the phone. */
    private static String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("target/sms.log"));
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(phone + " ")) {
                return lines.get(i).substring(12);
            }
        }
        throw new AssertionError("no code for " + phone);
    }

    /** Asks for a code on the screen and types it in. */
    private static void getCode(Activity a, int phoneId, int buttonId, int codeId, String phone) throws Exception {
        type(a, phoneId, phone);
        expect(view(a, buttonId), "验证码已发送");
        assertTrue(((TextView) view(a, buttonId)).getText().toString().endsWith("秒后重新获取"));
        type(a, codeId, smsCode(phone));
    }

    private static Class<?> shownTab(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_fl_content && !f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void registerMemberOnFile() throws Exception {
        RegisterActivity reg = registerScreen();
        getCode(reg, R.id.register_edt_phone, R.id.register_tv_get_code, R.id.register_edt_code, "13800000004");
        type(reg, R.id.register_edt_idcard, "110106199208306634");
        type(reg, R.id.register_edt_name, "刘洋");
        type(reg, R.id.register_edt_psw, "reg2024x");
        expect(view(reg, R.id.register_tv_register), "注册成功");
        assertTrue(reg.isFinishing());
        assertFalse(login("13800000004", "reg2024x").isEmpty());
    }

    private static RegisterActivity registerScreen() {
        LoginAccountActivity login = loginScreen();
        click(view(login, R.id.login_tv_register));
        return next(login, RegisterActivity.class);
    }

    @Test
    public void registerChecksEachFieldThenTheCode() {
        RegisterActivity reg = registerScreen();
        View go = view(reg, R.id.register_tv_register);
        expect(go, hint(reg, R.id.register_edt_phone));
        type(reg, R.id.register_edt_phone, "1380000000");
        expect(go, reg.getString(R.string.phone_error));
        type(reg, R.id.register_edt_phone, "13800000005");
        expect(go, hint(reg, R.id.register_edt_code));
        type(reg, R.id.register_edt_code, "000000");
        expect(go, hint(reg, R.id.register_edt_idcard));
        type(reg, R.id.register_edt_idcard, "11010819881105724");
        expect(go, reg.getString(R.string.idcard_error));
        type(reg, R.id.register_edt_idcard, "110108198811057248");
        expect(go, hint(reg, R.id.register_edt_name));
        type(reg, R.id.register_edt_name, "陈静");
        expect(go, hint(reg, R.id.register_edt_psw));
        type(reg, R.id.register_edt_psw, "abcdefg");
        expect(go, reg.getString(R.string.psw_error));
        type(reg, R.id.register_edt_psw, "abc1234");
        expect(go, "验证码错误");
        type(reg, R.id.register_edt_name, "陈晶");
        expect(go, "手机号、身份证号或姓名与留档信息不符");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void loginOpensMainAndChecksItsFields() {
        LoginAccountActivity login = loginScreen();
        View go = view(login, R.id.login_tv_login);
        expect(go, hint(login, R.id.login_edt_phone));
        type(login, R.id.login_edt_phone, "138000000031");
        expect(go, login.getString(R.string.phone_error));
        type(login, R.id.login_edt_phone, "13800000003");
        expect(go, hint(login, R.id.login_edt_psw));
        type(login, R.id.login_edt_psw, "abc124");
        expect(go, "密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.login_edt_psw, PASSWORD);
        expect(go, "登录成功");
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(SPUtils.getPreference(app(), StaticDateUtils.SP_TOKEN).isEmpty());
        assertEquals("1003", SPUtils.getPreference(app(), StaticDateUtils.SP_DYID));
    }

    private static ForgetPswActivity forgotScreen() {
        LoginAccountActivity login = loginScreen();
        click(view(login, R.id.login_tv_forget_psw));
        return next(login, ForgetPswActivity.class);
    }

    @Test
    public void forgotPasswordSetsOneThatLogsIn() throws Exception {
        ForgetPswActivity forgot = forgotScreen();
        getCode(forgot, R.id.forget_psw_edt_phone, R.id.forget_psw_tv_get_code, R.id.forget_psw_edt_code, "13800000006");
        click(view(forgot, R.id.forget_psw_tv_next));
        SetPswActivity set = next(forgot, SetPswActivity.class);
        type(set, R.id.set_psw_edt_psw_new, "new2024x");
        type(set, R.id.set_psw_edt_psw_next, "new2024x");
        expect(view(set, R.id.set_psw_tv_confirm), "密码设置成功");
        assertTrue(set.isFinishing());
        assertFalse(login("13800000006", "new2024x").isEmpty());
    }

    @Test
    public void forgotPasswordChecksThenSetPasswordChecks() throws Exception {
        ForgetPswActivity forgot = forgotScreen();
        View go = view(forgot, R.id.forget_psw_tv_next);
        expect(go, hint(forgot, R.id.forget_psw_edt_phone));
        type(forgot, R.id.forget_psw_edt_phone, "1380000006");
        expect(go, forgot.getString(R.string.phone_error));
        type(forgot, R.id.forget_psw_edt_phone, "13800000006");
        expect(go, hint(forgot, R.id.forget_psw_edt_code));
        type(forgot, R.id.forget_psw_edt_code, "12345");
        expect(go, "验证码错误");
        assertNull(shadowOf(forgot).getNextStartedActivity());

        getCode(forgot, R.id.forget_psw_edt_phone, R.id.forget_psw_tv_get_code, R.id.forget_psw_edt_code, "13800000006");
        click(go);
        SetPswActivity set = next(forgot, SetPswActivity.class);
        assertEquals(View.GONE, view(set, R.id.set_psw_ll_psw_old).getVisibility());
        View ok = view(set, R.id.set_psw_tv_confirm);
        expect(ok, hint(set, R.id.set_psw_edt_psw_new));
        type(set, R.id.set_psw_edt_psw_new, "12345678");
        expect(ok, set.getString(R.string.psw_error));
        type(set, R.id.set_psw_edt_psw_new, "abc12345");
        expect(ok, hint(set, R.id.set_psw_edt_psw_next));
        type(set, R.id.set_psw_edt_psw_next, "abc12346");
        expect(ok, "两次密码输入不一致！");
        assertFalse(set.isFinishing());
    }

    @Test
    public void changePhoneShowsTheNewOne() throws Exception {
        MainActivity main = mine("13800000007");
        click(view(main, R.id.person_ll_change));
        ForgetPswActivity change = next(main, ForgetPswActivity.class);
        assertEquals("修改", ((TextView) view(change, R.id.forget_psw_tv_next)).getText().toString());
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        getCode(change, R.id.forget_psw_edt_phone, R.id.forget_psw_tv_get_code, R.id.forget_psw_edt_code, phone);
        expect(view(change, R.id.forget_psw_tv_next), "手机号修改成功");
        assertTrue(change.isFinishing());
        shadowOf(main).receiveResult(change.getIntent(), Activity.RESULT_OK, null);
        waitUntil(() -> phone.equals(((TextView) view(main, R.id.person_tv_phone)).getText().toString()));
    }

    @Test
    public void logoutEndsSessionAndOpensLogin() {
        MainActivity main = mine("13800000002");
        String token = SPUtils.getPreference(app(), StaticDateUtils.SP_TOKEN);
        expect(view(main, R.id.person_ll_tcxt), "退出成功");
        assertTrue(SPUtils.getPreference(app(), StaticDateUtils.SP_TOKEN).isEmpty());
        assertTrue(main.isFinishing());
        next(main, LoginAccountActivity.class);
        assertEquals(500, post("api/grzx", "token", token).get("status").getAsInt());
    }

    @Test
    public void profileShowsMemberAndSignInRowOnlyWhenMarked() {
        MainActivity main = mine("13800000001");
        waitUntil(() -> "王建国".equals(((TextView) view(main, R.id.person_tv_name)).getText().toString()));
        assertEquals("(110101197805123016)", ((TextView) view(main, R.id.person_tv_idcard)).getText().toString());
        assertEquals("13800000001", ((TextView) view(main, R.id.person_tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, view(main, R.id.person_ll_hdqd).getVisibility());

        MainActivity other = mine("13800000003");
        waitUntil(() -> "张伟".equals(((TextView) view(other, R.id.person_tv_name)).getText().toString()));
        assertEquals(View.GONE, view(other, R.id.person_ll_hdqd).getVisibility());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void personInfoShowsBasicHardshipAndCommendation() {
        MainActivity main = mine("13800000002");
        click(view(main, R.id.person_ll_person));
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        waitUntil(() -> texts(view(info, R.id.person_info_lv)).contains("表彰 | 处分"));
        String shown = texts(view(info, R.id.person_info_lv));
        for (String s : new String[]{"基础信息", "李秀英", "11010219850321402X", "党员困难信息", "家人患病，医疗支出大",
                "优秀共产党员", "街道级"}) {
            assertTrue(s, shown.contains(s));
        }
    }

    @Test
    public void mainTabsIdentityAndDoubleBackExit() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> view(main, R.id.main_tv_33).getVisibility() == View.VISIBLE);
        int[] tabs = {R.id.main_ll_2, R.id.main_ll_3, R.id.main_ll_4, R.id.main_ll_5, R.id.main_ll_33, R.id.main_ll_1};
        Class<?>[] shown = {ActivityFragment.class, SchoolFragment.class, FeeFragment.class, PersonFragment.class,
                ZbFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(view(main, tabs[i]));
            assertEquals(shown[i], shownTab(main));
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        login("13800000003");
        MainActivity member = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, view(member, R.id.main_tv_33).getVisibility());
        click(view(member, R.id.main_ll_33));
        assertEquals(HomeFragment.class, shownTab(member));
    }

    @Test
    public void contactUsPageLoadsBeforeLogin() {
        LoginAccountActivity login = loginScreen();
        click(view(login, R.id.login_tv_lx));
        ContactUsActivity contact = next(login, ContactUsActivity.class);
        WebView web = view(contact, R.id.contact_us_wv);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(ComUrl.ComUrl + "project_files/lxwm.html", url);
        assertEquals(200, get(url));
    }

    private static int get(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            return c.getResponseCode();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aboutShowsVersionAndReadOnlyAgreement() {
        MainActivity main = mine("13800000003");
        click(view(main, R.id.person_ll_gywm));
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("当前版本：V1.0", ((TextView) view(about, R.id.about_tv_version)).getText().toString());
        click(view(about, R.id.about_tv_xy));
        XieYiActivity xy = next(about, XieYiActivity.class);
        assertEquals(View.GONE, view(xy, R.id.xie_yi_ll_agree).getVisibility());
    }

    @Test
    public void unknownTokenOpensLogin() {
        SPUtils.savePreference(app(), StaticDateUtils.SP_TOKEN, "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginAccountActivity.class);
    }
}
