/*
 * Shows a paged list of promotional material for the category passed in the "id" extra, and lets
 * each item be opened as a poster, saved to storage, or shared to WeChat. loadDataList posts the
 * category and page number, and setData either replaces or appends the adapter's rows depending on
 * isRefresh, advancing pageNum after each accepted answer. The save and share buttons refill the
 * shared imgs list from the tapped item's pictures. Saving starts one download thread per picture
 * and tallies the results through the handler. Sharing loads bitmaps with Glide into ImgSaveUtils
 * and opens a popup that is built once and whose labels and actions follow flag.
 */
package com.synerel.housekeeper.mklm.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.MetarialListRvAdapter;
import com.synerel.housekeeper.mklm.adapter.ShareRvAdapter;
import com.synerel.housekeeper.mklm.bean.MetarialListEntity;
import com.synerel.housekeeper.mklm.bean.ShareImgListEntity;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.ImgSaveUtils;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.WeixinShareManager;
import com.synerel.housekeeper.mklm.utils.glide.DownLoadImageService;
import com.synerel.housekeeper.mklm.utils.glide.ImageDownLoadCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;
import com.synerel.housekeeper.mklm.widgets.CustomPopWindow;
import com.synerel.housekeeper.mklm.widgets.GridDividerItemDecoration;
import com.synerel.housekeeper.mklm.widgets.GridDividerItemDecoration1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the storage and camera request made from the
 * save button reports back here, routed through onRequestPermissionsResult.
 */
public class MetarialListActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    /**
     * Read from the "id" extra in initVariables and sent as the "cate" parameter on every page
     * request.
     */
    private String cate;
    private RecyclerView mMetarialDetailRv;
    private MetarialListRvAdapter adapter;
    private List<MetarialListEntity.DataBean> infos;
    private SwipeRefreshLayout refefreshLayout;
    /**
     * Request code 3, which ties the permission request from the save button to its callbacks.
     */
    private final int RC_PHOTO = 0x0003;
    /**
     * True while the next answer should replace the list (first load or pull-to-refresh), false
     * while it should be appended (load-more).
     */
    private boolean isRefresh = true;
    /**
     * 1-based page to ask for next; reset to 1 on refresh and incremented in setData after each
     * accepted answer.
     */
    private int pageNum = 1;
    /**
     * A page with fewer rows than this marks the end of the list in setData.
     */
    private int pageSize = 10;
    private View shareView;
    private RecyclerView imgRv;
    /**
     * Pictures of the last item whose save or share button was tapped; it is cleared and refilled
     * in place, never reassigned, and is handed to ShareRvAdapter when the share popup is first
     * built.
     */
    private List<ShareImgListEntity> imgs = new ArrayList<>();
    private ShareRvAdapter shareRvAdapter;
    private TextView closeBtn,tipsTxt,popTxt;
    private ImageView shareImg;
    /**
     * Each popup is created on its first use and only reshown after that.
     */
    private CustomPopWindow sharePop,tipsPop;
    private RelativeLayout shareRl,tipsRl;
    private View tipsView;
    private TextView tipsCloseBtn,shareTxt;
    /**
     * Description of the item being shared, copied to the clipboard when the share image in the
     * popup is tapped.
     */
    private String copyTxt;
    /**
     * shareNums counts the bitmaps asked for in the current share and is compared in showTipsPop.
     */
    private int shareNums = 0;
    //1：朋友圈，0：微信好友
    private int flag = 0;
    private final int SAVE_SUCCESS = 2;
    private final int SAVE_FAIL = 1;
    /**
     * Successful downloads in the current save, compared with imgs.size() in the handler to decide
     * when to report success.
     */
    private int saveNums = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metarial_list);
        setTitleShow("推广素材");
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        cate = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mMetarialDetailRv = findViewById(R.id.list_rv);
        refefreshLayout = findViewById(R.id.refresh_layout);
        refefreshLayout.setColorSchemeColors(getResources().getColor(R.color.black_8));
        // initData must run before loadDataList so the adapter and its listeners exist when the
        // first answer reaches setData.
        initData();
        loadDataList();
    }

    private void initData() {
        infos = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMetarialDetailRv.setLayoutManager(layoutManager);
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration.Builder(this).setColorResource(R.color.white_4)
                .setHorizontalSpan(R.dimen.MY_DP_10).setShowLastLine(false)
                .setShowFirstVerticalLine(false).setShowLastVerticalLine(false)
                .build();
        mMetarialDetailRv.addItemDecoration(itemDecoration);
        adapter = new MetarialListRvAdapter(this,infos);
        mMetarialDetailRv.setAdapter(adapter);
        // Taps on buttons inside a row arrive here; the position is looked up in
        // adapter.getData(), the adapter's current rows.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.share_tv:
                        Intent i = new Intent(MetarialListActivity.this,PosterActivity.class);
                        // The item's id is passed to PosterActivity under the same "id" key this
                        // activity reads its own category from.
                        i.putExtra("id",MetarialListActivity.this.adapter.getData().get(position).getId());
                        startActivity(i);
                        break;
                    case R.id.save_tv:
                        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (!EasyPermissions.hasPermissions(MetarialListActivity.this, perms)) {
                            // When any of the three permissions is missing, the request is made
                            // and this tap ends; onPermissionsGranted is empty, so the pictures
                            // are saved on a later tap.
                            EasyPermissions.requestPermissions(MetarialListActivity.this, "需要获取相册权限", RC_PHOTO, perms);
                        } else {
                            //已获得权限-加入权限已获得的逻辑
                            imgs.clear();
                            for (String url : MetarialListActivity.this.adapter.getData().get(position).getPiclist()) {
                                imgs.add(new ShareImgListEntity(url));
                            }
                            // Reset before starting the downloads so the handler counts from zero
                            // for this item's pictures.
                            saveNums = 0;
                            // One download thread per picture; results come back in any order,
                            // which does not matter because the handler only counts them.
                            for (int i1 = 0; i1 < imgs.size(); i1++) {
                                onDownLoad(imgs.get(i1).getImgUrl());
                            }
                        }
                        break;
                    case R.id.wx_btn:
                        copyTxt = MetarialListActivity.this.adapter.getData().get(position).getDes();
                        imgs.clear();
                        shareNums = 0;
                        // 0 selects the friend labels and the direct share action when
                        // showsharePop and the share image tap read flag.
                        flag = 0;
                        for (String url : MetarialListActivity.this.adapter.getData().get(position).getPiclist()) {
                            imgs.add(new ShareImgListEntity(url));
                        }
                        // ImgSaveUtils.savedNums is reset before the loads, because the tips popup
                        // compares it with shareNums.
                        ImgSaveUtils.savedNums = 0;
                        for (int i1 = 0; i1 < imgs.size(); i1++) {
                            if (imgs.get(i1).isCheck()) {
                                // This counts the bitmaps asked for. The popup opens immediately
                                // below, before these loads finish.
                                shareNums++;
                                Glide.with(MetarialListActivity.this).load(imgs.get(i1).getImgUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Each loaded bitmap is passed to ImgSaveUtils.saveBitmap
                                        // as it arrives, so pictures are saved in load-completion
                                        // order.
                                        ImgSaveUtils.saveBitmap(MetarialListActivity.this,resource);
                                    }
                                });
                            }
                        }
                        showsharePop();
                        break;
                    case R.id.pyq_btn:
                        // Same steps as the wx_btn case, but with flag 1, which makes the popup
                        // show the moments labels and send the share image tap to showTipsPop.
                        copyTxt = MetarialListActivity.this.adapter.getData().get(position).getDes();
                        imgs.clear();
                        shareNums = 0;
                        flag = 1;
                        for (String url : MetarialListActivity.this.adapter.getData().get(position).getPiclist()) {
                            imgs.add(new ShareImgListEntity(url));
                        }
                        ImgSaveUtils.savedNums = 0;
                        for (int i1 = 0; i1 < imgs.size(); i1++) {
                            if (imgs.get(i1).isCheck()) {
                                shareNums++;
                                Glide.with(MetarialListActivity.this).load(imgs.get(i1).getImgUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        ImgSaveUtils.saveBitmap(MetarialListActivity.this,resource);
                                    }
                                });
                            }
                        }
                        showsharePop();
                        break;
                }
            }
        });
        refefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and marks the answer as a replacement for the
                // list.
                isRefresh = true;
                pageNum = 1;
                refefreshLayout.setRefreshing(true);
                loadDataList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more keeps pageNum as setData last left it, so it asks for the page after
                // the last one accepted.
                isRefresh = false;
                loadDataList();
            }
        },mMetarialDetailRv);
    }

    private void loadDataList() {
        // Request address and method come from the "fodder_detail" entry of the URL configuration.
        URLData urlData = UrlConfigManager.getURLData(this, "fodder_detail");
        RequestParams params = new RequestParams();
        params.addBodyParameter("cate",cate);
        params.addBodyParameter("page",pageNum+"");
        // A refresh started after a load-more was sent makes the load-more's answer stale.
        final boolean refresh = isRefresh;
        HttpUtilNew.send(this, urlData, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(Exception error, String msg) {
                // On a failed request, the load-more footer is marked failed and the refresh
                // spinner is stopped, whichever kind of load it was.
                ToastUtil.showShort(MetarialListActivity.this, "网络异常，请稍后尝试");
                adapter.loadMoreFail();
                refefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                if (refresh != isRefresh) return;
                MetarialListEntity m = new Gson().fromJson(response,MetarialListEntity.class);
                // m is null when Gson parses an empty body; a result of 0 counts as success and
                // any other value shows the server's message.
                if(m != null){
                    if(m.getResult() == 0){
                        setData(m);
                    }else {
                        ToastUtil.showShort(MetarialListActivity.this,m.getMsg());
                        adapter.loadMoreFail();
                    }
                }else {
                    ToastUtil.showShort(MetarialListActivity.this, "网络异常，请稍后尝试");
                    adapter.loadMoreFail();
                }
                // The refresh spinner is stopped on every path but a stale answer, including error
                // results.
                refefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Advances pageNum before looking at the rows, so an answer with null data still moves on a
     * page. Example with pageSize 10: a refresh returning 10 rows replaces the list, sets pageNum
     * to 2 and calls loadMoreComplete; a load-more then returning 4 rows appends them, sets
     * pageNum to 3 and calls loadMoreEnd(false).
     */
    protected void setData(MetarialListEntity m) {
        pageNum++;
        int size = m.getData() == null ? 0 : m.getData().size();
        if(m.getData() != null){
            if(isRefresh){
                adapter.setNewData(m.getData());
            }else {
                // An empty later page appends nothing but still ends load-more, because 0 is below
                // pageSize.
                if(m.getData().size() > 0){
                    adapter.addData(m.getData());
                }
            }
            if(size < pageSize){
                // isRefresh is passed as the argument that tells BaseQuickAdapter whether to hide
                // its end-of-list view.
                adapter.loadMoreEnd(isRefresh);
            }else {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Builds the share popup on the first call and reuses it afterwards; both branches reset the
     * header image and texts from flag, because one popup serves both friend and moments sharing.
     */
    private void showsharePop() {
        if(sharePop == null){
            shareView = LayoutInflater.from(this).inflate(R.layout.share_wx_pop_layout,null);
            imgRv = shareView.findViewById(R.id.img_rv);
            closeBtn = shareView.findViewById(R.id.close_btn);
            tipsTxt = shareView.findViewById(R.id.tips_txt);
            popTxt = shareView.findViewById(R.id.pop_txt);
            shareImg = shareView.findViewById(R.id.share_img);

            shareRl = shareView.findViewById(R.id.share_rl);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shareRl.getLayoutParams();
            // Sizes are fractions of the phone width: on a 1080 px wide phone, the box is 842 px
            // wide with a 328 px top margin.
            lp.width = (int) (HelpClass.getPhoneWidth(this)*0.78f);
            lp.topMargin = (int) (HelpClass.getPhoneWidth(this)*0.304f);
            shareRl.setLayoutParams(lp);

            if(1 == flag){
                shareImg.setImageResource(R.mipmap.pyq_img);
                tipsTxt.setVisibility(View.VISIBLE);
                popTxt.setText("分享给微信朋友圈");
            }else{
                shareImg.setImageResource(R.mipmap.wx_share_img);
                tipsTxt.setVisibility(View.INVISIBLE);
                popTxt.setText("分享给微信好友");
            }
            shareRvAdapter = new ShareRvAdapter(this,imgs);
            // Shows the pictures in a 3-column grid separated by 2.5 dp white gaps.
            GridLayoutManager layoutManager = new GridLayoutManager(this,3);
            imgRv.setLayoutManager(layoutManager);
            GridDividerItemDecoration1 itemDecoration = new GridDividerItemDecoration1(HelpClass.dip2px(this,2.5f),getResources().getColor(R.color.white));
            imgRv.addItemDecoration(itemDecoration);
            imgRv.setAdapter(shareRvAdapter);
            shareRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a picture flips its check state and redraws the whole grid.
                    if(shareRvAdapter.getData().get(position).isCheck()){
                        shareRvAdapter.getData().get(position).setCheck(false);
                    }else {
                        shareRvAdapter.getData().get(position).setCheck(true);
                    }
                    shareRvAdapter.notifyDataSetChanged();
                }
            });
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's description is copied to the clipboard before either kind of
                    // share, under the label "MsgLabel".
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("MsgLabel",copyTxt);
                    cm.setPrimaryClip(mClipData);

                    if(1 == flag){
                        // For moments, the share popup is closed and the tips popup takes over;
                        // for friends, the bitmaps gathered in ImgSaveUtils.cache are sent through
                        // WeixinShareManager.
                        if(sharePop != null)sharePop.dissmiss();
                        showTipsPop();
                    }else {
                        WeixinShareManager.getInstance(MetarialListActivity.this).shareWxSomeImg(ImgSaveUtils.cache);
                    }
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sharePop != null)sharePop.dissmiss();
                }
            });
            // Focusable, dismissed by an outside touch, full width, and shown as a drop-down under
            // ll_head.
            sharePop = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(shareView)//显示的布局，还可以通过设置一个View
                    .setAnimationStyle(R.style.popwin_anim_style)//设置加载动画
                    .setTouchable(true) //是否可以点击
                    .setFocusable(true)
                    .enableOutsideTouchableDissmiss(true) //是否点击外部消失
                    .size(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT)
                    .create()//创建
                    .showAsDropDown(ll_head);//显示Pop
        }else {
            if(1 == flag){
                shareImg.setImageResource(R.mipmap.pyq_img);
                tipsTxt.setVisibility(View.VISIBLE);
                popTxt.setText("分享给微信朋友圈");
            }else{
                shareImg.setImageResource(R.mipmap.wx_share_img);
                tipsTxt.setVisibility(View.INVISIBLE);
                popTxt.setText("分享给微信好友");
            }
            // imgs has been refilled by the caller, so the grid is redrawn before the popup is
            // shown again.
            shareRvAdapter.notifyDataSetChanged();
            sharePop.showAsDropDown(ll_head);
        }
    }

    /**
     * Builds the tips popup on first use and reshows it later; its share text is the step that
     * hands the user over to WeChat.
     */
    private void showTipsPop() {
        if(tipsPop == null){
            tipsView = LayoutInflater.from(this).inflate(R.layout.tips_pop_layout,null);
            tipsCloseBtn = tipsView.findViewById(R.id.close_btn);
            tipsRl = tipsView.findViewById(R.id.share_rl);
            shareTxt = tipsView.findViewById(R.id.share_txt);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipsRl.getLayoutParams();
            // The top margin is 0.404 of the phone width, for example 436 px on a 1080 px wide
            // phone.
            lp.topMargin = (int) (HelpClass.getPhoneWidth(this)*0.404f);
            tipsRl.setLayoutParams(lp);

            shareTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WeChat is launched only after ImgSaveUtils.savedNums, the pictures saved,
                    // reaches shareNums, the pictures asked for. Until they match, only a "please
                    // wait" toast is shown.
                    if(shareNums == ImgSaveUtils.savedNums){
                        PackageManager packageManager = getPackageManager();
                        // Only the component of the launch intent for "com.tencent.mm" is reused,
                        // placed in a new MAIN/LAUNCHER intent with FLAG_ACTIVITY_NEW_TASK.
                        Intent intent=packageManager.getLaunchIntentForPackage("com.tencent.mm");
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setComponent(intent.getComponent());
                        startActivity(i);
                        tipsPop.dissmiss();
                    }else {
                        ToastUtil.showShort(MetarialListActivity.this, "图片保存中，请稍后！");
                    }
                }
            });
            tipsCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tipsPop != null)tipsPop.dissmiss();
                }
            });
            tipsPop = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(tipsView)//显示的布局，还可以通过设置一个View
                    .setAnimationStyle(R.style.popwin_anim_style)//设置加载动画
                    .setTouchable(true) //是否可以点击
                    .setFocusable(true)
                    .enableOutsideTouchableDissmiss(true) //是否点击外部消失
                    .size(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT)
                    .create()//创建
                    .showAsDropDown(ll_head);//显示Pop
        }else {
            tipsPop.showAsDropDown(ll_head);
        }
    }

    /**
     * Downloads one picture on its own thread; the bitmap callbacks post messages to the handler
     * rather than touching saveNums or showing toasts themselves.
     */
    private void onDownLoad(String url) {
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(), url, new ImageDownLoadCallBack() {

            @Override
            public void onDownLoadSuccess(File file) {

            }

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                Message msg = new Message();
                msg.what = SAVE_SUCCESS;
                // Each result reaches the handler after 500 ms.
                handler.sendMessageDelayed(msg,500);
            }

            @Override
            public void onDownLoadFailed() {
                Message msg = new Message();
                msg.what = SAVE_FAIL;
                handler.sendMessageDelayed(msg,500);
            }
        });
        //启动图片下载的线程
        new Thread(service).start();
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper,
     * where saveNums and the toasts are handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SAVE_SUCCESS:
                    saveNums++;
                    // With 3 pictures of which 2 succeed and 1 fails, saveNums stops at 2 and
                    // never equals 3, so only the failure toast appears.
                    if(saveNums == imgs.size()){
                        ToastUtil.showShort(MetarialListActivity.this,"保存成功");
                    }
                    break;
                case SAVE_FAIL:
                    // Shown once for each failed picture.
                    ToastUtil.showShort(MetarialListActivity.this,"保存失败");
                    break;

            }
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app-settings dialog; an ordinary denial leaves the
        // save undone with no message.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
