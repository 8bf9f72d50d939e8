/*
 * Tests ConfirmationOrderActivity for goods m1 against the test backend: the goods and default
 * address it shows, submitting an order, opening the address editor, and a user with no address.
 * Each test logs in first, because the address and the order belong to the session. open() then
 * waits until both texts are filled.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.MessageEvent;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;
import com.synerel.housekeeper.mklm.utils.SerializableMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ConfirmationOrderActivityTest extends BackendTest {

    private ConfirmationOrderActivity open() {
        // The type extra is an int, the same one GoodsDetailActivity sends from its buy button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOrderActivity.class)
                .putExtra("goodsid", "m1").putExtra("type", 1);
        ConfirmationOrderActivity activity = Robolectric.buildActivity(ConfirmationOrderActivity.class, intent).setup().get();
        // Both texts are awaited because every test reads the goods and the address together.
        waitFor(() -> text(activity, R.id.goods_name_txt).length() > 0 && text(activity, R.id.address_name_txt).length() > 0);
        return activity;
    }

    private static String text(ConfirmationOrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void submittingPlacesAnUnpaidOrderToTheDefaultAddressAndOpensTheToPayTab() throws Exception {
        login(USER, USER_PWD);
        ConfirmationOrderActivity activity = open();
        assertEquals("物料1", text(activity, R.id.goods_name_txt));
        assertEquals("￥21.00", text(activity, R.id.goods_price_txt));
        assertEquals("小明  13800000000", text(activity, R.id.address_name_txt));
        assertEquals("广东省广州市天河区体育西路1号", text(activity, R.id.address_txt));

        activity.findViewById(R.id.submit_btn).performClick();
        waitFor(activity::isFinishing);
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // Tab 1 of OrderListActivity is the to-pay tab named in the test's title.
        assertEquals(1, orders.getIntExtra("tab", -1));
        String ssid = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "ssid");
        // Reads the order back from the backend's status=0 list to check that it was placed for
        // the goods and the default address a1.
        JSONObject order = post("/api/orderlist", "status=0&ssid=" + ssid).getJSONArray("data").getJSONObject(0);
        assertEquals("m1", order.getString("goodsid"));
        assertEquals("a1", order.getString("addressid"));
    }

    @Test
    public void theAddressRowEditsTheAddressThere() throws Exception {
        login(USER, USER_PWD);
        ConfirmationOrderActivity activity = open();
        activity.findViewById(R.id.address_rl).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewReceiptaddressActivity.class.getName(), edit.getComponent().getClassName());
        // The address is handed over as a SerializableMap whose id picks the address to edit.
        assertEquals("a1", ((SerializableMap) edit.getSerializableExtra("modifyaddress")).getHashMap().get("id"));
    }

    @Test
    public void withNoAddressItAsksForOneAndReloadsWhenOneIsSaved() throws Exception {
        // This second account has no saved address on the test backend.
        login("13900000000", "654321");
        ConfirmationOrderActivity activity = open();
        assertEquals("请添加收货地址", text(activity, R.id.address_name_txt));
        activity.findViewById(R.id.submit_btn).performClick();
        waitForToast("请先添加收货地址");
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.address_rl).performClick();
        // With no address, the row opens the editor without a modifyaddress extra, so it adds an
        // address rather than editing one.
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("modifyaddress"));

        String ssid = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "ssid");
        // Saves an address directly through the backend, then MessageEvent(4) makes the open
        // activity load it again.
        post("/api/addANDmodify_address", "linkman=Li&tel=139&province=P&city=C&area=A&address=D&isdefault=0&ssid=" + ssid);
        EventBus.getDefault().post(new MessageEvent(4));
        // The name line is linkman and tel joined by two spaces; the address line joins province,
        // city, area and address, so P, C, A and D give PCAD.
        waitFor(() -> text(activity, R.id.address_name_txt).equals("Li  139"));
        assertTrue(text(activity, R.id.address_txt).equals("PCAD"));
    }
}
