/*
 * Robolectric tests of the me page of the main screen against the backend. open builds the main
 * activity and turns its pager to page 1, where this page lives; the helpers read a text view,
 * read the session id kept in preferences, or click a view and return the activity that click
 * started. Tests log in, change state on the backend through post, then post EventBus events or
 * pull to refresh and wait for the page to show the reloaded values. They also cover guest and
 * no-nickname display, logging in again after a lost session, each entry's target, logging out and
 * the WeChat sign-in code.
 */
package com.synerel.housekeeper.mklm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.MainActivity;
import com.synerel.housekeeper.mklm.MyApplication;
import com.synerel.housekeeper.mklm.PhoneNumberLoginActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.activity.AboutActivity;
import com.synerel.housekeeper.mklm.activity.AgentWithdrawalActivity;
import com.synerel.housekeeper.mklm.activity.FeedbackActivity;
import com.synerel.housekeeper.mklm.activity.HtmlActivity_RightShow;
import com.synerel.housekeeper.mklm.activity.HtmlActivity_RightShow1;
import com.synerel.housekeeper.mklm.activity.MakePointActivity;
import com.synerel.housekeeper.mklm.activity.MetarialActivity;
import com.synerel.housekeeper.mklm.activity.NewComerActivity;
import com.synerel.housekeeper.mklm.activity.NewsActivity;
import com.synerel.housekeeper.mklm.activity.OrderListActivity;
import com.synerel.housekeeper.mklm.activity.SettingActivity;
import com.synerel.housekeeper.mklm.activity.SuppliesActivity;
import com.synerel.housekeeper.mklm.bean.MessageEvent;
import com.synerel.housekeeper.mklm.bean.PushEvent;
import com.synerel.housekeeper.mklm.bean.RefreshDataEvent;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MeFragment1Test extends BackendTest {
    /**
     * Set by open and read by the text and tap helpers.
     */
    private MainActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_vp)).setCurrentItem(1);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String ssid() {
        // The session id the app keeps in preferences under ssid; the tests pass it to the backend
        // and expect it in page URLs.
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "ssid");
    }

    private Intent tap(int id) {
        // Takes and removes the next started activity, so each tap returns the intent of its own
        // click.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheUserAndReloadsOnItsEvents() throws Exception {
        login(USER, USER_PWD);
        open();
        waitFor(() -> text(R.id.text_nickname).equals("小明"));
        assertEquals("13800000000", text(R.id.text_phone));
        assertEquals("120", text(R.id.text_gold));
        assertEquals("30", text(R.id.money_tv));
        assertEquals("2", text(R.id.coupon_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.agent_btn).getVisibility());
        // The same fragment makes its view again, as when it comes back from the back stack.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment me = fragments.getFragments().stream().filter(f -> f instanceof MeFragment1).findFirst().get();
        fragments.beginTransaction().detach(me).commitNow();
        fragments.beginTransaction().attach(me).commitNow();

        // A withdrawal of 20 on the backend takes the gold from 120 to 100, and MessageEvent(5)
        // reloads the reattached page quietly, with no refresh spinner.
        post("/api/withdraw", "money=20&ssid=" + ssid());
        EventBus.getDefault().post(new MessageEvent(5));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshlayout);
        assertFalse(refresh.isRefreshing());
        waitFor(() -> text(R.id.text_gold).equals("100"));
        // Signing in on the backend raises money from 30 to 35, and RefreshDataEvent(8) reloads
        // with the spinner shown until the load ends.
        post("/api/sign", "ssid=" + ssid());
        EventBus.getDefault().post(new RefreshDataEvent(8));
        assertTrue(refresh.isRefreshing());
        waitFor(() -> text(R.id.money_tv).equals("35") && !refresh.isRefreshing());

        // With the base URL on a local port the backend doesn't serve, a pull to refresh fails,
        // shows the network message and stops the spinner.
        MyApplication.BASE_URL = "http://127.0.0.1:9";
        pullToRefresh(refresh);
        waitForToast("网络异常，请稍后尝试");
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aUserWithoutNicknameOrAGuestIsShownSo() throws Exception {
        // Nor is there a share link.
        post("/reset", "oilshare=");
        login("13900000000", "654321");
        open();
        // Without a nickname the phone number is shown, the agent button is gone and the head
        // falls back to icon_head1.
        waitFor(() -> text(R.id.text_nickname).equals("13900000000"));
        assertEquals(View.GONE, activity.findViewById(R.id.agent_btn).getVisibility());
        ImageView head = activity.findViewById(R.id.img_header);
        assertEquals(R.mipmap.icon_head1, shadowOf(head.getDrawable()).getCreatedFromResId());

        // After logging in as guest, a reload shows the login prompt in place of a name and hides
        // the gold.
        login("guest", "guest");
        EventBus.getDefault().post(new MessageEvent(5));
        waitFor(() -> text(R.id.text_nickname).equals("点击登录"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.text_gold).getVisibility());
    }

    @Test
    public void anExpiredSessionLogsInAgainAndReloadsOrOpensTheLoginScreen() throws Exception {
        login(USER, USER_PWD);
        // The reset before opening means the page's first load meets a lost session. The page
        // still shows the user and a session id is stored, so the app logged in again with its
        // stored details.
        post("/reset", "");
        open();
        waitFor(() -> text(R.id.text_nickname).equals("小明"));
        assertNotNull(ssid());

        // With a wrong value stored under cardpwd, logging in again after the next reset fails,
        // and the login screen is started from the application context.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "cardpwd", "wrong");
        post("/reset", "");
        EventBus.getDefault().post(new MessageEvent(5));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PhoneNumberLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachEntryOpensItsPage() throws Exception {
        login(USER, USER_PWD);
        open();
        waitFor(() -> text(R.id.text_nickname).equals("小明"));
        Intent agent = tap(R.id.agent_btn);
        assertEquals(HtmlActivity_RightShow.class.getName(), agent.getComponent().getClassName());
        assertEquals(MyApplication.BASE_URL + "/api/agencyaccess?ssid=" + ssid(), agent.getStringExtra("webUrl"));
        assertEquals(HtmlActivity_RightShow1.class.getName(), tap(R.id.order_btn1).getComponent().getClassName());
        assertTrue(tap(R.id.rule_tv).getStringExtra("webUrl").endsWith("/api/college_detail?ssid=" + ssid()));
        assertTrue(tap(R.id.coupon_rl).getStringExtra("webUrl").endsWith("/third/mall_loc_order?ssid=" + ssid()));
        // Each order entry opens the order list on its own tab, passed as the tab extra.
        int[][] orders = {{R.id.order_btn, 0}, {R.id.wait_pay, 1}, {R.id.delivery_txt, 3}, {R.id.order_btn2, 4}};
        for (int[] order : orders) {
            Intent list = tap(order[0]);
            assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(order[1], list.getIntExtra("tab", -1));
        }
        Object[][] pages = {{R.id.cource_txt, NewComerActivity.class}, {R.id.push_tv, SuppliesActivity.class},
                {R.id.metarial_tv, MetarialActivity.class}, {R.id.feedback_tv, FeedbackActivity.class},
                {R.id.point_rl, MakePointActivity.class}, {R.id.add_today_iv, MakePointActivity.class},
                {R.id.news_iv, NewsActivity.class}};
        for (Object[] page : pages) {
            assertEquals(((Class<?>) page[1]).getName(), tap((Integer) page[0]).getComponent().getClassName());
        }
        // The school entry dials the company phone, which the about entry also receives as
        // companytel.
        Intent dial = tap(R.id.school_tv);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        Intent setting = tap(R.id.setting_tv);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("小明", setting.getStringExtra("nickname"));
        assertTrue(setting.getStringExtra("head").endsWith("/pic/head1.png"));
        assertEquals("400-800-1234", tap(R.id.about_tv).getStringExtra("companytel"));
        // The gold entry hands the withdrawal screen the current gold and the withdrawal note from
        // the user data.
        Intent gold = tap(R.id.gold_ll);
        assertEquals(AgentWithdrawalActivity.class.getName(), gold.getComponent().getClassName());
        assertEquals("120", gold.getStringExtra("gold"));
        assertEquals("每次提现不少于10金币，1-3个工作日到账", gold.getStringExtra("withdrawExplain"));
    }

    @Test
    public void loggingOutClosesEverythingAndOpensTheLoginScreen() throws Exception {
        login(USER, USER_PWD);
        // Another screen is opened first, so logging out can be seen to finish it.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        open();
        waitFor(() -> text(R.id.text_nickname).equals("小明"));
        String session = ssid();
        activity.findViewById(R.id.login_out_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录?", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // Confirming the dialog starts the login screen and finishes the other screen. The main
        // screen stays, turned back to page 0, with the Logged flag cleared in the mklm
        // preferences.
        dialog.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PhoneNumberLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(news.isFinishing());
        assertFalse(activity.isFinishing());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.main_vp)).getCurrentItem());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("mklm", 0).getBoolean("Logged", true));
        // Once the user has logged out, the backend answers the old session with result 97.
        assertEquals(97, post("/api/getuserinfo", "ssid=" + session).getInt("result"));
    }

    @Test
    public void weChatsSignInCodeIsExchangedForAToken() throws Exception {
        login(USER, USER_PWD);
        open();
        waitFor(() -> text(R.id.text_nickname).equals("小明"));
        // A PushEvent carries the WeChat sign-in code; the page trades it for an openid and access
        // token, and both are stored in preferences.
        EventBus.getDefault().post(new PushEvent("code-1"));
        waitFor(() -> PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "openid") != null);
        assertNotNull(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "access_token"));
    }
}
