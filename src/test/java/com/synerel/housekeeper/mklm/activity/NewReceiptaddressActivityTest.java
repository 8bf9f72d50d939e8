/*
 * Exercises the address form for a new address and for an existing one. It checks the form's field
 * checks in order, the region picker, saving and deletion against the backend. This instance is
 * registered with the EventBus before each test and unregistered after it, so onMessageEvent
 * collects only the types posted during that test. defaultAddress reads the account's address back
 * from the backend, so a save or a delete is checked there and not only on screen.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.MessageEvent;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;
import com.synerel.housekeeper.mklm.utils.SerializableMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class NewReceiptaddressActivityTest extends BackendTest {
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event.getType());
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistering after each test keeps an earlier test's instance from also receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    private static NewReceiptaddressActivity open(Intent intent) {
        return Robolectric.buildActivity(NewReceiptaddressActivity.class, intent).setup().get();
    }

    private static void type(NewReceiptaddressActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static JSONObject defaultAddress() throws Exception {
        String ssid = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "ssid");
        // optJSONObject returns null when data is missing or is not an object, and the deletion
        // check relies on that.
        return post("/api/getaddress", "ssid=" + ssid).optJSONObject("data");
    }

    @Test
    public void aNewAddressIsCheckedInOrderThenSaved() throws Exception {
        login("13900000000", "654321");
        NewReceiptaddressActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), NewReceiptaddressActivity.class));
        // A new address has no delete row, and the header button reads 保存.
        assertEquals(View.GONE, activity.findViewById(R.id.li_delectadress).getVisibility());
        assertEquals("保存", ((TextView) activity.findViewById(R.id.head_btn_right)).getText().toString());
        View save = activity.findViewById(R.id.head_btn_right);
        // Each click stops at the first empty field, in this order: name, phone, region, then the
        // detailed address.
        save.performClick();
        waitForToast("姓名不能为空");
        type(activity, R.id.goodsreceipt_name, "小红");
        save.performClick();
        waitForToast("电话不能为空");
        type(activity, R.id.goodsreceipt_phone, "13900000000");
        save.performClick();
        waitForToast("省，市，区不能为空");

        activity.findViewById(R.id.re_province).performClick();
        // Confirming the picker without a change fills in 广东省广州市天河区.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("广东省广州市天河区", ((TextView) activity.findViewById(R.id.goodsreceipt_province)).getText().toString());
        save.performClick();
        waitForToast("详细地址不能为空");
        type(activity, R.id.goodsreceipt_detailedaddress, "花城大道2号");
        save.performClick();
        waitForToast("保存成功");
        assertTrue(activity.isFinishing());
        // The save posts exactly one event, of type 4.
        assertEquals(List.of(4), events);
        JSONObject saved = defaultAddress();
        assertEquals("小红", saved.getString("linkman"));
        // The backend keeps only the district as area, not the whole picked region.
        assertEquals("天河区", saved.getString("area"));
        assertEquals("花城大道2号", saved.getString("address"));
    }

    @Test
    public void cancellingTheRegionPickerSaysSo() {
        NewReceiptaddressActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), NewReceiptaddressActivity.class));
        activity.findViewById(R.id.re_province).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForToast("已取消");
    }

    @Test
    public void anAddressIsEditedOrDeleted() throws Exception {
        login(USER, USER_PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewReceiptaddressActivity.class)
                .putExtra("modifyaddress", new SerializableMap(HelpClass.getMap(defaultAddress())));
        NewReceiptaddressActivity activity = open(intent);
        assertEquals("小明", ((EditText) activity.findViewById(R.id.goodsreceipt_name)).getText().toString());
        assertEquals("广东省广州市天河区", ((TextView) activity.findViewById(R.id.goodsreceipt_province)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li_delectadress).getVisibility());
        type(activity, R.id.goodsreceipt_detailedaddress, "体育西路3号");
        activity.findViewById(R.id.head_btn_right).performClick();
        waitForToast("保存成功");
        // The id is still a1, so the save changed the existing address instead of adding one.
        assertEquals("a1", defaultAddress().getString("id"));
        assertEquals("体育西路3号", defaultAddress().getString("address"));

        // The same intent opens a fresh screen for the delete path.
        activity = open(intent);
        activity.findViewById(R.id.li_delectadress).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除此收货地址吗？", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // btn_pos in the screen's own dialog confirms the delete.
        dialog.findViewById(R.id.btn_pos).performClick();
        waitForToast("删除成功");
        assertTrue(activity.isFinishing());
        // The edit and the delete each post type 4, so events holds two entries.
        assertEquals(List.of(4, 4), events);
        assertNull(defaultAddress());
    }
}
