/*
 * Robolectric tests of the rebate goods detail screen against the backend. Each test logs in and
 * starts the screen with a goodsid extra, and open waits for the goods name so the loaded fields
 * can be read. The tests cover the shown fields and pictures, buying through the Taobao app or a
 * web page, sharing to WeChat through a proxy put in place of the share manager's SDK object, and
 * an unknown id.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.MyApplication;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.utils.WeixinShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TbkGoodsDetailsActivityTest extends BackendTest {

    private TbkGoodsDetailsActivity open(String goodsid) throws Exception {
        login(USER, USER_PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TbkGoodsDetailsActivity.class).putExtra("goodsid", goodsid);
        TbkGoodsDetailsActivity activity = Robolectric.buildActivity(TbkGoodsDetailsActivity.class, intent).setup().get();
        // An empty name means the detail has not loaded yet; waiting until it is filled lets the
        // caller read the other fields at once.
        waitFor(() -> text(activity, R.id.tv_goodsname).length() > 0);
        return activity;
    }

    private static String text(TbkGoodsDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoodsItsPicturesAndTheRecommendedGoods() throws Exception {
        TbkGoodsDetailsActivity activity = open("t4");
        assertEquals("返利好物4", text(activity, R.id.tv_goodsname));
        assertEquals("￥13.90", text(activity, R.id.tv_SpecialPrice));
        assertEquals("￥23.90", text(activity, R.id.tv_OriginalPrice));
        // The original price is struck through, so the strike-through bit must be set in the
        // view's paint flags.
        assertTrue((((TextView) activity.findViewById(R.id.tv_OriginalPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("已售400份", text(activity, R.id.text_SoldNum));
        assertEquals("好物旗舰店4", text(activity, R.id.text_shopname));
        assertEquals("￥10", text(activity, R.id.text_coup));
        assertEquals("淘宝原价", text(activity, R.id.text_usertype));
        assertEquals("点击领取(返5金币)", text(activity, R.id.tv_click));
        RollPagerView pictures = activity.findViewById(R.id.rollpageview_tbkgoodsdetail);
        // getRealCount gives the 2 pictures themselves, unlike the looping count the pager sees.
        assertEquals(2, ((LoopPagerAdapter) pictures.getViewPager().getAdapter()).getRealCount());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycle_tbkgoodsdetails)).getAdapter().getItemCount());
        // Goods t1 shows the other original-price label, so the label depends on the goods.
        assertEquals("天猫原价", text(open("t1"), R.id.text_usertype));
    }

    @Test
    public void buyingTaobaoGoodsCopiesTheCodeAndOpensTaobaoOnceInstalled() throws Exception {
        TbkGoodsDetailsActivity activity = open("t4");
        // Without the Taobao app installed, the buy button shows the install message and starts
        // nothing.
        activity.findViewById(R.id.button_click).performClick();
        waitForToast("请先安装淘宝");
        assertNull(shadowOf(activity).getNextStartedActivity());

        installApp("com.taobao.taobao");
        // Once the app is installed, tapping the text label works too: the goods' code is copied
        // to the clipboard wrapped in ￥ signs, and the Taobao package is launched.
        activity.findViewById(R.id.tv_click).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥TKL0004￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.taobao.taobao", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void buyingJdGoodsOpensTheirPage() throws Exception {
        TbkGoodsDetailsActivity activity = open("t2");
        // These goods open their page in the app's web screen, at the backend base URL plus
        // /page/goods/ and the id.
        activity.findViewById(R.id.button_click).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity_RightShow.class.getName(), page.getComponent().getClassName());
        assertEquals(MyApplication.BASE_URL + "/page/goods/t2", page.getStringExtra("webUrl"));
    }

    @Test
    public void sharingNeedsWeChatAndOffersItsChoices() throws Exception {
        TbkGoodsDetailsActivity activity = open("t4");
        activity.findViewById(R.id.image_share).performClick();
        // Sharing first checks for WeChat; until WeChat is installed, only the message is shown.
        waitForToast("请先安装微信客户端");

        installApp("com.tencent.mm");
        activity.findViewById(R.id.image_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the popup is open the window is dimmed to half alpha, and it goes back to 1 once a
        // choice closes the popup.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.01);
        // The SDK object is swapped before a choice is made, so the request the app builds lands
        // in this list instead of being sent.
        List<SendMessageToWX.Req> requests = handedToWeChat();
        popup.getContentView().findViewById(R.id.li_wechat_writtenwords).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.01);
        // The request is awaited rather than read at once, since it may arrive after the click
        // returns.
        waitFor(() -> requests.size() == 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, requests.get(0).scene);
        assertEquals("好物4，券后13.90元", ((WXTextObject) requests.get(0).message.mediaObject).text);

        activity.findViewById(R.id.image_share).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Moments shares a web page rather than text: it uses the timeline scene, the goods name
        // as title, a share URL holding the goods id and user id, and a non-empty thumbnail.
        popup.getContentView().findViewById(R.id.li_wechatmoments).performClick();
        waitFor(() -> requests.size() == 2);
        SendMessageToWX.Req moments = requests.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("返利好物4", moments.message.title);
        assertEquals("http://vip.shop.example/?f=goods&id=t4&uid=1", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
        assertTrue(moments.message.thumbData.length > 0);
    }

    /** Catches the requests the app hands to WeChat's SDK, which can't reach WeChat here. */
    private static List<SendMessageToWX.Req> handedToWeChat() throws Exception {
        // A thread-safe list, since the test polls it while the app adds to it, possibly from
        // another thread.
        List<SendMessageToWX.Req> requests = new CopyOnWriteArrayList<>();
        // Sets the private wxApi field by reflection on the same singleton the app uses, so the
        // proxy below takes the place of the SDK object.
        Field api = WeixinShareManager.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        api.set(WeixinShareManager.getInstance(RuntimeEnvironment.getApplication()), Proxy.newProxyInstance(
                IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    // Only sendReq is recorded; its first argument is the request the app built.
                    if (method.getName().equals("sendReq")) {
                        requests.add((SendMessageToWX.Req) args[0]);
                    }
                    // Any method returning boolean answers true, as if WeChat accepted the call;
                    // the others return null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        return requests;
    }

    @Test
    public void unknownGoodsShowTheMessageAndBackCloses() throws Exception {
        login(USER, USER_PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TbkGoodsDetailsActivity.class).putExtra("goodsid", "none");
        TbkGoodsDetailsActivity activity = Robolectric.buildActivity(TbkGoodsDetailsActivity.class, intent).setup().get();
        // An id the backend doesn't know brings up its message instead of details, and the back
        // icon still finishes the screen.
        waitForToast("商品不存在");
        activity.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
