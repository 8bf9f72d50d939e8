/*
 * Checks a category's material list: its rows and paging, the poster screen, saving pictures
 * behind the storage and camera permissions, and the two WeChat share popups. open stores the
 * activity and the list in fields that later steps and the helpers read. popup returns whichever
 * popup window was shown last. The share tests wait for ImgSaveUtils.savedNums to reach 3 before
 * they rely on the row's pictures being saved.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.utils.ImgSaveUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class MetarialListActivityTest extends BackendTest {
    /**
     * assertArrayEquals compares these position by position, so the order must match the screen's
     * request.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MetarialListActivity activity;
    private RecyclerView list;

    private void open(String cate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetarialListActivity.class).putExtra("id", cate);
        activity = Robolectric.buildActivity(MetarialListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.list_rv);
        // More than one row means at least one item has arrived besides the footer.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void listsTheMaterialInPagesAndItsPosterOpens() throws Exception {
        open("c1");
        assertEquals("推广文案1", ((TextView) row(list, 0).findViewById(R.id.content_txt)).getText().toString());
        // Each item carries its pictures in a nested list, and the first item has three.
        assertEquals(3, ((RecyclerView) row(list, 0).findViewById(R.id.img_rv)).getAdapter().getItemCount());
        failLoadMoreThenRetry(list);
        // 13 rows are 12 items plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        row(list, 1).findViewById(R.id.share_tv).performClick();
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("f2", poster.getStringExtra("id"));

        // The started intent is fed back in to build the poster screen, which counts as loaded
        // once its picture has a drawable.
        PosterActivity posterActivity = Robolectric.buildActivity(PosterActivity.class, poster).setup().get();
        waitFor(() -> ((android.widget.ImageView) posterActivity.findViewById(R.id.poster_iv)).getDrawable() != null);
    }

    @Test
    public void savingAsksForThePermissionsFirstAndAPermanentDenialOpensTheSettings() {
        open("c1");
        row(list, 0).findViewById(R.id.save_tv).performClick();
        // With no permissions granted, the save click only asks for them.
        assertArrayEquals(PERMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Answering the request with all three permissions denied sends the screen to the
        // easypermissions settings holder activity.
        activity.onRequestPermissionsResult(code, PERMS, denied);
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingWithThePermissionsSavesEveryPictureOrSaysWhichFailed() {
        // With the permissions granted up front, the save click does not ask and goes straight to
        // saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        open("c1");
        row(list, 0).findViewById(R.id.save_tv).performClick();
        waitForToast("保存成功");

        open("c2");
        // Its second picture is missing on the backend.
        row(list, 1).findViewById(R.id.save_tv).performClick();
        // One missing picture is enough for the whole save to report failure.
        waitForToast("保存失败");
    }

    @Test
    public void sharingToAFriendCopiesTheTextAndHandsTheCheckedPicturesToWeChat() {
        open("c1");
        row(list, 2).findViewById(R.id.wx_btn).performClick();
        View pop = popup().getContentView();
        assertEquals("分享给微信好友", ((TextView) pop.findViewById(R.id.pop_txt)).getText().toString());
        // The friend popup hides the tips line that the moments popup shows.
        assertEquals(View.INVISIBLE, pop.findViewById(R.id.tips_txt).getVisibility());
        RecyclerView pictures = pop.findViewById(R.id.img_rv);
        waitFor(() -> ImgSaveUtils.savedNums == 3 && pictures.findViewHolderForAdapterPosition(0) != null);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pictures start checked, so the first tap clears the flag and swaps the icon to the
        // unselected one.
        assertFalse(((com.synerel.housekeeper.mklm.adapter.ShareRvAdapter) pictures.getAdapter()).getData().get(0).isCheck());
        ImageView check = row(pictures, 0).findViewById(R.id.check_iv);
        assertEquals(R.mipmap.check_box_unselect, shadowOf(check.getDrawable()).getCreatedFromResId());

        pop.findViewById(R.id.share_img).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share click copies the row's text, 推广文案3 for position 2, before handing the pictures
        // to WeChat.
        assertEquals("推广文案3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals(3, ((ArrayList<?>) share.getParcelableArrayListExtra(Intent.EXTRA_STREAM)).size());
        pop.findViewById(R.id.close_btn).performClick();
        assertFalse(popup().isShowing());
        // Another item's pictures start checked.
        row(list, 1).findViewById(R.id.wx_btn).performClick();
        // The same picture list view is read again after another row's popup opens, and its first
        // picture shows checked again.
        check = row(pictures, 0).findViewById(R.id.check_iv);
        assertEquals(R.mipmap.check_box_select, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharingToTheMomentsOpensWeChatOnceThePicturesAreSaved() throws Exception {
        // WeChat is marked as installed so that the moments share can reach it.
        installApp("com.tencent.mm");
        open("c1");
        // Pictures that no other test loads, so that none comes at once from Glide's memory.
        row(list, 3).findViewById(R.id.pyq_btn).performClick();
        PopupWindow sharePop = popup();
        assertEquals("分享给微信朋友圈", ((TextView) sharePop.getContentView().findViewById(R.id.pop_txt)).getText().toString());
        assertEquals(View.VISIBLE, sharePop.getContentView().findViewById(R.id.tips_txt).getVisibility());
        sharePop.getContentView().findViewById(R.id.share_img).performClick();
        // Tapping share closes the share popup and shows a separate tips popup.
        assertFalse(sharePop.isShowing());
        PopupWindow tipsPop = popup();
        assertTrue(tipsPop.isShowing());

        // Right away the pictures are still being saved.
        tipsPop.getContentView().findViewById(R.id.share_txt).performClick();
        waitForToast("图片保存中，请稍后！");
        waitFor(() -> ImgSaveUtils.savedNums == 3);
        tipsPop.getContentView().findViewById(R.id.share_txt).performClick();
        // Once all three pictures are saved, the next tap starts WeChat and closes the tips popup.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(tipsPop.isShowing());
    }
}
