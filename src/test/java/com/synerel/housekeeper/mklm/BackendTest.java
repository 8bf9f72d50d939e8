package com.synerel.housekeeper.mklm;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.synerel.housekeeper.mklm.utils.HelpInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/backend), set back to its
 * data file before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static final String USER = "13800000000";
    protected static final String USER_PWD = "123456";

    @Before
    public void resetBackend() throws Exception {
        // EventBus's default bus outlives a test: each test starts with a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                post("/reset", "");
                return;
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Posts a form to the stand-in and answers its JSON. */
    protected static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return new JSONObject(body.toString("UTF-8"));
        }
    }

    /** Logs in with the stand-in and keeps the session as the app does. */
    protected static void login(String cardno, String cardpwd) throws Exception {
        JSONObject answer = post("/api/login", "cardno=" + cardno + "&cardpwd=" + cardpwd);
        HelpInfo.keepSession(RuntimeEnvironment.getApplication(), answer, cardno, cardpwd);
    }

    /** Puts another app on the phone, with a launcher screen. */
    protected static void installApp(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // Signed, though not with the real app's key.
        pm.getInternalMutablePackageInfo(packageName).signatures = new Signature[]{new Signature("00")};
    }

    /** Pulls the list down as the user would to refresh it. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Waits until the list shows a row at that position and answers the row's view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls to the load-more footer while the backend can't be reached, waits for the footer to
     * say that the page failed, and taps it once the backend is back.
     */
    protected static void failLoadMoreThenRetry(RecyclerView list) {
        String backend = MyApplication.BASE_URL;
        MyApplication.BASE_URL = "http://127.0.0.1:9";
        int footer = list.getAdapter().getItemCount() - 1;
        waitFor(() -> "加载失败，点击重试".equals(((TextView) row(list, footer)).getText().toString()));
        MyApplication.BASE_URL = backend;
        row(list, footer).performClick();
    }

    /** Waits for the toast of that text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main thread until the condition holds, for at most 15 seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The clock moves on too, so that layout passes and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
