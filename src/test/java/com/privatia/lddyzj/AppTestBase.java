package com.privatia.lddyzj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.utils.RSAUtil2;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared support of the app's tests: the backend stand-in is started once per JVM, replies of the
 * network (okhttp's threads) are awaited by idling the main looper, and a member can be logged in by
 * plain HTTP, so that a test starts from the screen it is about.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The password of the seeded members that have an account (stubs/server/data/members.json). */
    protected static final String PASSWORD = "abc123";

    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startBackend() {
        Backend.ensureStarted();
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, while each test has its own files
     * directories: the cache must not outlive a test.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; network replies come from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Lets the replies of requests already sent arrive. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A form POST to the backend stand-in, as plain HTTP; returns the reply's JSON. */
    protected static JsonObject post(String path, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(ComUrl.ComUrl + path).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A server on this machine that answers a request only when the test calls {@link #answer}: for
     * replies that must come late, without a length or cut short. Its base URL is {@link #base}.
     */
    protected static ServerSocket heldServer() throws IOException {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10_000);
        return server;
    }

    protected static String base(ServerSocket server) {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    /** Takes the next request (its head, and its body by Content-Length), writes this reply and closes. */
    protected static void answer(ServerSocket server, String head, byte[] body) throws IOException {
        try (Socket client = server.accept()) {
            client.setSoTimeout(10_000);
            InputStream in = client.getInputStream();
            StringBuilder request = new StringBuilder();
            for (int c; !request.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1; ) {
                request.append((char) c);
            }
            Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(request);
            if (length.find()) {
                in.readNBytes(Integer.parseInt(length.group(1)));
            }
            OutputStream out = client.getOutputStream();
            out.write((head + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        }
    }

    /** Logs the member in by plain HTTP and keeps the session as the login screen does; returns the token. */
    protected static String login(String phone, String password) {
        String key = post("api/getPublicKey").get("msg").getAsString();
        String cipher;
        try {
            cipher = RSAUtil2.publicEncrypt(password, RSAUtil2.getPublicKey(key));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        JsonObject reply = post("api/login", "client", "test", "phone", phone, "password", cipher);
        String token = reply.get("access_token").getAsString();
        SPUtils.savePreference(app(), StaticDateUtils.SP_TOKEN, token);
        SPUtils.savePreference(app(), StaticDateUtils.SP_DYID, reply.get("dyId").getAsString());
        return token;
    }

    protected static String login(String phone) {
        return login(phone, PASSWORD);
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T v = activity.findViewById(id);
        assertNotNull("no view " + id, v);
        return v;
    }

    /** Clicks a view and lets what it sends be answered. */
    protected static void click(View v) {
        v.performClick();
        settle();
    }

    /** The texts of the shown TextViews under a view, joined by new lines (to check what a screen shows). */
    protected static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
