/*
 * Robolectric tests of app start. The package's launch intent must name XieYiActivity, which shows
 * the bundled agreement page in a WebView. Agreeing does nothing until its tick box is checked. It
 * then opens LoginAccountActivity when no one is logged in, or MainActivity after login(...), and
 * closes itself.
 */
package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.XieYiActivity;
import com.privatia.lddyzj.activity.login.LoginAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The manifest's launcher shows the agreement; agreeing opens login, or the main screen with a token. */
public class StartTest extends AppTestBase {

    /**
     * Builds the agreement screen from the launcher's own intent after checking which component it
     * names.
     */
    private Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(XieYiActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(XieYiActivity.class, intent).setup().get();
    }

    @Test
    public void agreementThenLoginWithoutToken() throws Exception {
        Activity start = launch();
        WebView web = view(start, R.id.xie_yi_web);
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        // Reads the asset through AssetManager to check that it holds the agreement text.
        assertTrue(new String(app().getAssets().open("index.html").readAllBytes(), "UTF-8").contains("协议"));

        click(view(start, R.id.xie_yi_tv_agree));
        // Without the tick, no screen is started.
        assertEquals("agreeing needs the tick first", null, shadowOf(start).getNextStartedActivity());
        click(view(start, R.id.xie_yi_ll_agree_check));
        click(view(start, R.id.xie_yi_tv_agree));
        next(start, LoginAccountActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void agreeingWithTokenOpensMain() {
        login("13800000003");
        Activity start = launch();
        click(view(start, R.id.xie_yi_ll_agree_check));
        click(view(start, R.id.xie_yi_tv_agree));
        next(start, MainActivity.class);
    }
}
