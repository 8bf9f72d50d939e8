/*
 * Opens the smaller screens behind the "me" tab, each built with the extras it needs. It checks
 * the text, toasts, finishing and backend state they produce. Tests that check posted
 * MessageEvents register this instance with the EventBus themselves. onMessageEvent then appends
 * each event's type to events, so the count and order can be asserted. Tests whose requests need a
 * session log in first, and two of them read the backend afterwards through post to confirm the
 * change.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.MainActivity;
import com.synerel.housekeeper.mklm.MyApplication;
import com.synerel.housekeeper.mklm.PhoneNumberLoginActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.MessageEvent;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The pages behind the "me" tab's entries. */
public class MePagesTest extends BackendTest {
    /**
     * Holds event types in arrival order. It is only filled in the tests that register this
     * instance.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event.getType());
    }

    /**
     * extras are read as key/value pairs, so open(X, "gold", "120") puts one extra. An odd count
     * makes extras[i + 1] run past the end and throw.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theWebPagesLoadTheSessionsPageFromTheBackend() throws Exception {
        login(USER, USER_PWD);
        // The page URL carries the ssid that the login just above saved.
        String url = MyApplication.BASE_URL + "/api/agencyaccess?ssid=" + PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "ssid");
        HtmlActivity_RightShow page = open(HtmlActivity_RightShow.class, "webUrl", url, "title", "");
        // The WebView shadow only records the URL it was asked to load, so the page itself is
        // fetched directly below.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.html_wv)).getLastLoadedUrl());
        try (Scanner body = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token.
            assertTrue(body.useDelimiter("\\A").next().contains("<title>代理商入口</title>"));
        }
    }

    @Test
    public void theNewcomerTabPagesAndRefreshesTheTutorials() throws Exception {
        NewComerActivity activity = open(NewComerActivity.class);
        assertEquals("新手教程", ((TabLayout) activity.findViewById(R.id.comer_tab)).getTabAt(0).getText().toString());
        RecyclerView list = activity.findViewById(R.id.content_rv);
        // 11 rows are 10 tutorials plus the footer. After the second page, 13 rows are 12 plus the
        // footer, so position 11 holds the twelfth.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("新手教程1", text(activity, R.id.name_txt));
        failLoadMoreThenRetry(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("新手教程12", ((TextView) row(list, 11).findViewById(R.id.name_txt)).getText().toString());
        // The first row is requested before the pull, bringing the list back to its top.
        row(list, 0);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        pullToRefresh(refresh);
        // A refresh replaces the list with the first page again, so the count falls back to 11.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && !refresh.isRefreshing());
    }

    @Test
    public void settingAndAboutShowWhatTheyAreGiven() {
        assertEquals("小明", text(open(SettingActivity.class, "head", "", "nickname", "小明"), R.id.setting_nickname));
        assertEquals("客服电话：400-800-1234", text(open(AboutActivity.class, "companytel", "400-800-1234"), R.id.about_tel));
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAnother() throws Exception {
        login(USER, USER_PWD);
        FeedbackActivity activity = open(FeedbackActivity.class);
        // The first click, with the box still empty, is refused. Only the second click, made after
        // typing, sends the feedback and closes the screen.
        activity.findViewById(R.id.submit_btn).performClick();
        waitForToast("反馈内容不能为空");
        type(activity, R.id.feedback_et, "希望多些加油优惠");
        activity.findViewById(R.id.submit_btn).performClick();
        waitForToast("感谢您的反馈");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWithdrawalIsCheckedAgainstTheBalance() throws Exception {
        login(USER, USER_PWD);
        EventBus.getDefault().register(this);
        AgentWithdrawalActivity activity = open(AgentWithdrawalActivity.class, "gold", "120", "withdrawExplain", "说明");
        assertEquals("可提现金币：120", text(activity, R.id.gold_txt));
        assertEquals("说明", text(activity, R.id.explain_txt));
        // 500 exceeds the 120 gold shown and is refused. 20 is accepted, and 120 − 20 leaves the
        // 100 that getuserinfo reports below.
        type(activity, R.id.money_et, "500");
        activity.findViewById(R.id.submit_btn).performClick();
        waitForToast("金币余额不足");
        type(activity, R.id.money_et, "20");
        activity.findViewById(R.id.submit_btn).performClick();
        waitForToast("提现申请已提交");
        assertTrue(activity.isFinishing());
        // The accepted withdrawal posts exactly one event, of type 5.
        assertEquals(List.of(5), events);
        String ssid = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "ssid");
        assertEquals("100", post("/api/getuserinfo", "ssid=" + ssid).getString("gold"));
    }

    @Test
    public void theSignInCountsOnceADay() throws Exception {
        login(USER, USER_PWD);
        EventBus.getDefault().register(this);
        MakePointActivity activity = open(MakePointActivity.class);
        activity.findViewById(R.id.submit_btn).performClick();
        waitForToast("签到成功，积分+5");
        // A sign-in adds 5 points, so 35 means the account held 30. A second click on the same day
        // is refused.
        assertEquals("积分：35", text(activity, R.id.point_txt));
        assertEquals(List.of(5), events);
        activity.findViewById(R.id.submit_btn).performClick();
        waitForToast("今日已签到");
    }

    @Test
    public void theLoginScreenRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        PhoneNumberLoginActivity activity = open(PhoneNumberLoginActivity.class);
        // The checks run in field order: an empty phone, then an empty password, then the password
        // against the backend.
        activity.findViewById(R.id.login_btn).performClick();
        waitForToast("手机号不能为空");
        type(activity, R.id.login_phone, USER);
        activity.findViewById(R.id.login_btn).performClick();
        waitForToast("密码不能为空");
        type(activity, R.id.login_pwd, "000000");
        activity.findViewById(R.id.login_btn).performClick();
        waitForToast("账号或密码错误");
        // A wrong password leaves the screen open. Only the right one finishes it, starts
        // MainActivity and stores the phone as cardno.
        assertFalse(activity.isFinishing());
        type(activity, R.id.login_pwd, USER_PWD);
        activity.findViewById(R.id.login_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(USER, PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "cardno"));
    }
}
