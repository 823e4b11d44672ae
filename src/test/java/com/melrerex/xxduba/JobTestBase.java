/*
 * Shared helpers for the job tests. post and its wrappers act like a second phone calling the
 * backend double at the xxduba.server address, so tests can create masters and apprentices outside
 * the app. ownBackend builds a private BackendServer by reflection and serves it on a loopback
 * HttpServer. state reads that instance's users by reflection, so it needs ownBackend to have run
 * first in the same JVM. The remaining helpers drive the main looper, list paging and taps.
 */
package com.melrerex.xxduba;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务 13、14、17~20 测试的共同小帮手：像另一台手机那样直接调后端替身（造师傅、徒弟），
 * 一个自己持有的后端替身实例（好读出它记下的图形验证码与短信验证码，替身本身不改），列表的翻页与点按。
 */
abstract class JobTestBase extends AppTestBase {
    /**
     * One client is shared by every helper call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Both fields are static, so the loopback server and its backend are created once per JVM and
     * reused by later tests; state needs backend to be set.
     */
    private static HttpServer own;
    private static Object backend;

    /** POST JSON 到当前 xxduba.server 所指的后端替身 */
    static JsonObject post(String path, Object... kv) {
        JsonObject body = new JsonObject();
        // kv must hold an even number of entries, alternating String keys and values; each value
        // is sent as a JSON string through String.valueOf, so post("/x", "n", 3) sends {"n":"3"}.
        for (int i = 0; i < kv.length; i += 2) body.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        Request req = new Request.Builder().url(System.getProperty("xxduba.server") + path)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (okhttp3.Response resp = CLIENT.newCall(req).execute()) {
            String s = resp.body().string();
            // A body that does not start with "{" yields null, so callers that read fields from
            // the result must post only to JSON endpoints.
            return s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : null; // 图形验证码是图片
        } catch (IOException e) {
            // Network failures are rethrown unchecked so the helpers can be called from lambdas
            // and test bodies without throws clauses.
            throw new RuntimeException(e);
        }
    }

    /** 用微信 code 登录另一个用户，回 data（uid、invite_code …） */
    static JsonObject user(String code) {
        return post("/app/login", "code", code).getAsJsonObject("data");
    }

    /** 造 n 个徒弟，都填 masterCode 登录用户的邀请码 */
    static void apprentices(String masterCode, String prefix, int n) {
        // The master logs in again with its own code to read its invite code. Each apprentice gets
        // a fresh uid from prefix plus index, for example income-app-0 through income-app-10 when
        // n is 11.
        String invite = user(masterCode).get("invite_code").getAsString();
        for (int i = 0; i < n; i++) {
            post("/app/goInvite", "uid", user(prefix + i).get("uid").getAsString(), "invite_code", invite);
        }
    }

    /** 换成自己持有的后端替身实例（本机回环），xxduba.server 与 http 代理指向它 */
    static void ownBackend() throws Exception {
        if (own == null) {
            // The no-argument constructor is made accessible so the test can build and keep its
            // own instance.
            Constructor<BackendServer> c = BackendServer.class.getDeclaredConstructor();
            c.setAccessible(true);
            backend = c.newInstance();
            // serve takes an HttpExchange, so the loopback handler passes each exchange straight
            // to it.
            Method serve = BackendServer.class.getDeclaredMethod("serve", HttpExchange.class);
            serve.setAccessible(true);
            // Port 0 lets the system pick a free port; the real port is read back from getAddress
            // below.
            own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            own.createContext("/", ex -> {
                try {
                    serve.invoke(backend, ex);
                } catch (ReflectiveOperationException e) {
                    // Reflection failures are wrapped in IOException because that is the only
                    // checked exception the handler lambda may throw.
                    throw new IOException(e);
                }
            });
            own.start();
        }
        // This runs on every call, so the app is pointed back at the server even when it already
        // exists.
        useBackend(own.getAddress().getPort());
    }

    /** 自己持有的替身里，uid 这个用户的某个字段（如 imgCode、smsCode） */
    static Object state(String uid, String name) {
        try {
            // A user matches when its uid field equals the given string; the first match wins.
            for (Object u : (List<?>) get(backend, "users")) {
                if (uid.equals(get(u, "uid"))) return get(u, name);
            }
            // null means no user has that uid.
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object get(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** 滚到底让最后一项绑定，直到 11 条；再上下滚一遍，页码仍停在 3（空页之后不再请求） */
    protected void pageThrough(Object f, RecyclerView rv) throws Exception {
        // The first page must hold exactly 10 items before paging starts.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        waitFor(() -> {
            // Scrolling to the last item binds it, which loads the next page; the condition is
            // retried until the eleventh item arrives.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rv.getAdapter().getItemCount() == 11;
        });
        Field page = f.getClass().getDeclaredField("page");
        page.setAccessible(true);
        // The fragment's private page field is polled until it reaches 3, which means the empty
        // third page was requested.
        waitFor(() -> {
            try {
                return page.getInt(f) == 3;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        // Scrolling to the top and back to the last item binds it again; page still at 3 and the
        // count still at 11 show that no request followed the empty page.
        rv.scrollToPosition(0);
        idle();
        rv.scrollToPosition(10);
        idle();
        assertEquals(3, page.getInt(f));
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    protected void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            // Five rounds of 200 ms looper time plus 100 ms real sleep give background network
            // threads time to post results, which the next round then runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }

    protected static void tap(RecyclerView rv, View child) {
        // Child left and top are relative to the RecyclerView, so this is the child's centre in
        // the list's own coordinates.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down 50 ms later at the same point, so it reads as a tap rather
        // than a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static String text(Activity act, int id) {
        // Fails with ClassCastException if the view is not a TextView, and with
        // NullPointerException if the id is absent.
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
