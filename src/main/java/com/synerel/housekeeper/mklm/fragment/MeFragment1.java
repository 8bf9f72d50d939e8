/*
 * Shows the signed-in user's profile screen. It fetches user info from the "getuserinfo" endpoint,
 * flattens it into a string map, and fills the avatar, nickname, phone, gold, points and coupon
 * count from it. Pull-to-refresh and two EventBus events run the same fetch again. One onClick
 * switch opens activities, or web pages built from BASE_URL and the stored ssid, and passes along
 * fields that the last load cached, so clicks made before the first successful load pass null or
 * empty values. Logout goes confirm dialog, then logout request, then local state reset, then the
 * phone login screen; further helpers cover a QR code image, WeChat sharing and a one-shot
 * location fix.
 */
package com.synerel.housekeeper.mklm.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.synerel.housekeeper.mklm.BaseFragment;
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
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.AppInstallUtils;
import com.synerel.housekeeper.mklm.utils.CameraFileUtil;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.HelpInfo;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.WeixinShareManager;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;
import com.synerel.housekeeper.mklm.widgets.RewritePopwindow;
import com.synerel.housekeeper.mklm.widgets.RoundImageView;
import com.synerel.housekeeper.mklm.widgets.dialog.AlertDialog;
import com.synerel.housekeeper.mklm.widgets.dialog.DialogPicture;
import com.synerel.housekeeper.mklm.widgets.dialog.OneButtonAlertDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so every view registered in onViewCreated is routed
 * through the single switch in onClick by view id.
 */
public class MeFragment1 extends BaseFragment implements View.OnClickListener {

    private View mView;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView mScrollViewTop;
    private RoundImageView mImgHeader;
    private TextView mTextNickname;
    private TextView mTextPhone;
    private TextView mTextTime;
    private ImageView mAddTodayIv;
    private TextView mMoneyTv;
    private TextView mCouponTv;
    private TextView mTextGold;
    private TextView mGoldTagTxt1;
    private TextView mOrderBtn1;
    private TextView mOrderBtn;
    private TextView mWaitPay;
    private TextView mDeliveryTxt;
    private TextView mOrderBtn2;
    private TextView mCourceTxt;
    private TextView mAgentBtn;
    private TextView mPushTv;
    private TextView mMetarialTv;
    private TextView mSchoolTv;
    private TextView mRuleTv;
    private TextView mSettingTv;
    private TextView mAboutTv;
    private TextView mFeedbackTv;
    private TextView mPhontTv;
    private TextView mLoginOutBtn;
    private RelativeLayout couponRl;
    private NestedScrollView scrollView_top;
    private boolean isRefresh = false;

    /**
     * Starts empty, so map lookups made before the first load return null. Each successful parse
     * replaces the whole map rather than merging into it.
     */
    private HashMap<String, String> getuserInfo = new HashMap<>();
    /**
     * Stays null until a response carries a non-empty oilshare value. It is read directly by
     * itemsOnClick for the share link, title and description.
     */
    private HashMap<String, String> shareInfo;
    private String withdrawExplain;
    private String gold;
    private String appsecret;
    private boolean IScroll = false;
    private RelativeLayout mGoldLl;
    private RelativeLayout pointRl;
    private ImageView adImg;
    private ImageView newsIv;

    /**
     * The inflated view is kept in mView and returned again when the view is recreated. EventBus
     * registration here, once for the fragment, is paired with the unregister in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // A retained mView may still be attached to the container from the previous view creation.
        // Detaching it first lets the FragmentManager add it again without the "child already has
        // a parent" failure.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            // attachToRoot is false because the FragmentManager adds the returned view to the
            // container itself.
            mView = inflater.inflate(R.layout.layout_fragment_me, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refreshlayout);
        mScrollViewTop = view.findViewById(R.id.scrollView_top);
        mImgHeader = view.findViewById(R.id.img_header);
        mTextNickname = view.findViewById(R.id.text_nickname);
        mTextPhone = view.findViewById(R.id.text_phone);
        mTextTime = view.findViewById(R.id.text_time);
        mAddTodayIv = view.findViewById(R.id.add_today_iv);
        mMoneyTv = view.findViewById(R.id.money_tv);
        mCouponTv = view.findViewById(R.id.coupon_tv);
        mGoldLl = view.findViewById(R.id.gold_ll);
        mTextGold = view.findViewById(R.id.text_gold);
        mGoldTagTxt1 = view.findViewById(R.id.gold_tag_txt1);
        mOrderBtn1 = view.findViewById(R.id.order_btn1);
        mOrderBtn = view.findViewById(R.id.order_btn);
        mWaitPay = view.findViewById(R.id.wait_pay);
        mDeliveryTxt = view.findViewById(R.id.delivery_txt);
        mOrderBtn2 = view.findViewById(R.id.order_btn2);
        mCourceTxt = view.findViewById(R.id.cource_txt);
        mAgentBtn = view.findViewById(R.id.agent_btn);
        mPushTv = view.findViewById(R.id.push_tv);
        mMetarialTv = view.findViewById(R.id.metarial_tv);
        mSchoolTv = view.findViewById(R.id.school_tv);
        mRuleTv = view.findViewById(R.id.rule_tv);
        mSettingTv = view.findViewById(R.id.setting_tv);
        mAboutTv = view.findViewById(R.id.about_tv);
        mFeedbackTv = view.findViewById(R.id.feedback_tv);
        mPhontTv = view.findViewById(R.id.phont_tv);
        mLoginOutBtn = view.findViewById(R.id.login_out_btn);
        // Looks up the same id as mScrollViewTop, so both fields refer to one NestedScrollView.
        scrollView_top = view.findViewById(R.id.scrollView_top);
        couponRl = view.findViewById(R.id.coupon_rl);
        pointRl = view.findViewById(R.id.point_rl);
        adImg = view.findViewById(R.id.ad_img);
        newsIv = view.findViewById(R.id.news_iv);

        //设置刷新颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.orange_3));
        //禁用滚动条背景渐变
        scrollView_top.setHorizontalFadingEdgeEnabled(false);
        scrollView_top.setVerticalFadingEdgeEnabled(false);
        // The spinner starts hidden; the initial loadData below runs without it, and only a swipe
        // or a type-8 refresh event shows it.
        refreshLayout.setRefreshing(false);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //设置刷新状态
                isRefresh = true;
                // The spinner shown here is cleared by loadData's callbacks, in onFailure or in
                // the finally block of onResponse.
                refreshLayout.setRefreshing(true);
                loadData();
            }
        });

        // Each view registered below has a matching case in onClick; a view not registered here
        // never reaches the switch.
        mAgentBtn.setOnClickListener(this);
        mOrderBtn1.setOnClickListener(this);
        mOrderBtn.setOnClickListener(this);
        mWaitPay.setOnClickListener(this);
        mDeliveryTxt.setOnClickListener(this);
        mOrderBtn2.setOnClickListener(this);
        mCourceTxt.setOnClickListener(this);
        mPushTv.setOnClickListener(this);
        mMetarialTv.setOnClickListener(this);
        mSchoolTv.setOnClickListener(this);
        mRuleTv.setOnClickListener(this);
        mSettingTv.setOnClickListener(this);
        mAboutTv.setOnClickListener(this);
        mFeedbackTv.setOnClickListener(this);
        mPhontTv.setOnClickListener(this);
        mLoginOutBtn.setOnClickListener(this);

        couponRl.setOnClickListener(this);
        mGoldLl.setOnClickListener(this);
        mAddTodayIv.setOnClickListener(this);
        pointRl.setOnClickListener(this);
        adImg.setOnClickListener(this);
        newsIv.setOnClickListener(this);

        // Runs on every view creation, including when a retained mView is reused, so returning to
        // the screen always triggers a fresh fetch.
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Web destinations all follow one pattern: "webUrl" is BASE_URL plus a path plus the
            // ssid read from preferences at click time, and "title" is empty.
            case R.id.agent_btn: {
                String ssid = PreferencesUtils.getString(getActivity(), "ssid");
                Intent intent = new Intent(getActivity(), HtmlActivity_RightShow.class);
                intent.putExtra("webUrl", MyApplication.BASE_URL + "/api/agencyaccess?ssid=" + ssid);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            }
            case R.id.order_btn1: {
                String ssid = PreferencesUtils.getString(getActivity(), "ssid");
                Intent intent = new Intent(getActivity(), HtmlActivity_RightShow1.class);
                intent.putExtra("webUrl", MyApplication.BASE_URL + "/third/oilorder/bid/mklm?ssid=" + ssid);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            }
            // The four order buttons differ only in the index handed to OrderListActivity: 0, 1, 3
            // and 4 respectively.
            case R.id.order_btn: {
                OrderListActivity.actionStart(getContext(), 0);
                break;
            }
            case R.id.wait_pay: {
                OrderListActivity.actionStart(getContext(), 1);
                break;
            }
            case R.id.delivery_txt: {
                OrderListActivity.actionStart(getContext(), 3);
                break;
            }
            case R.id.order_btn2: {
                OrderListActivity.actionStart(getContext(), 4);
                break;
            }
            case R.id.cource_txt: {
                Intent intent = new Intent(getActivity(), NewComerActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.push_tv: {
                Intent intent = new Intent(getActivity(), SuppliesActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.metarial_tv: {
                Intent intent = new Intent(getActivity(), MetarialActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.school_tv: {
                // companytel is "" until setData runs, so a tap before the first load opens the
                // dialer with the bare "tel:" URI and no number.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companytel));
                startActivity(dialIntent);
                break;
            }
            case R.id.rule_tv: {
                String ssid = PreferencesUtils.getString(getActivity(), "ssid");
                Intent intent = new Intent(getActivity(), HtmlActivity_RightShow.class);
                intent.putExtra("webUrl", MyApplication.BASE_URL + "/api/college_detail?ssid=" + ssid);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            }

            case R.id.setting_tv: {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Values come from the last loaded map; before any successful load both extras are
                // null.
                intent.putExtra("head", getuserInfo.get("head"));
                intent.putExtra("nickname", getuserInfo.get("nickname"));
                startActivity(intent);
                break;
            }
            case R.id.about_tv: {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                intent.putExtra("companytel", companytel);
                startActivity(intent);
                break;
            }
            case R.id.feedback_tv: {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.login_out_btn: {
                exitDialog();
                break;
            }

            case R.id.coupon_rl: {
                String ssid = PreferencesUtils.getString(getActivity(), "ssid");
                Intent intent = new Intent(getActivity(), HtmlActivity_RightShow.class);
                intent.putExtra("webUrl", MyApplication.BASE_URL + "/third/mall_loc_order?ssid=" + ssid);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            }
            case R.id.gold_ll: {//金币提现
                Intent intent = new Intent(getActivity(), AgentWithdrawalActivity.class);
                // gold and withdrawExplain are cached by setData; before the first successful load
                // both extras are null.
                intent.putExtra("gold", gold);
                intent.putExtra("withdrawExplain", withdrawExplain);
                startActivity(intent);
                break;
            }
            // Both the points row and the check-in icon fall through to the same sign-in screen.
            case R.id.point_rl:
            case R.id.add_today_iv: {//签到
                startActivity(new Intent(getActivity(), MakePointActivity.class));
                break;
            }
            case R.id.news_iv: {//消息
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            }
        }
    }

    /**
     * Initialised to "" so the dial and About intents carry a non-null value before setData
     * overwrites it.
     */
    private String companytel = "";

    /**
     * Requests user info with no parameters. Result 0 hands the raw body to parserData; result 97
     * calls HelpInfo.tosumbitData with code 8 and the stored cardno and cardpwd (both default "");
     * any other result toasts the server's msg.
     */
    private void loadData() {
        URLData data = UrlConfigManager.getURLData(getActivity(), "getuserinfo");
        RequestParams params = new RequestParams();
        HttpUtilNew.send(getActivity(), data, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception error, String message) {
                ToastUtil.showShort(getActivity(), "网络异常，请稍后尝试");
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    // optInt returns 0 when "result" is absent or not numeric, so a body such as
                    // {"msg":"x"} takes the success path.
                    if (object.optInt("result") == 0) {
                        parserData(responseInfo);
                    } else if (object.optInt("result") == 97) {
                        String cardno = PreferencesUtils.getString(getActivity(), "cardno", "");
                        String cardpwd = PreferencesUtils.getString(getActivity(), "cardpwd", "");
                        HelpInfo.tosumbitData(getActivity(), 8, cardno, cardpwd);
                    } else {
                        // getString throws when "msg" is missing; the exception is caught below,
                        // and the finally block still stops the spinner.
                        ToastUtil.showShort(getActivity(), object.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Stops the spinner on every response path, including a body that is not valid
                    // JSON.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Any JSONException in here, including an oilshare value that is not a JSON object, skips
     * setData, so the screen keeps its previous values. An empty response is ignored, and an empty
     * oilshare leaves shareInfo as it was.
     */
    private void parserData(String responseInfo) {

        if (!TextUtils.isEmpty(responseInfo)) {
            try {
                JSONObject mJsonObject = new JSONObject(responseInfo);
                getuserInfo = new HashMap<>();
                getuserInfo = HelpClass.getMap(mJsonObject);
                if (!TextUtils.isEmpty(getuserInfo.get("oilshare"))) {
                    shareInfo = new HashMap<>();
                    // The map holds only strings, so the nested oilshare object arrives as text
                    // and is parsed a second time into its own map.
                    JSONObject shareJson = new JSONObject(getuserInfo.get("oilshare"));
                    shareInfo = HelpClass.getMap(shareJson);
                }
                setData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes appopenid and phone to preferences and caches companytel, withdraw_explain and gold
     * before the size check, so these happen even for an empty map. Only the view updates are
     * guarded.
     */
    private void setData() {
        PreferencesUtils.putString(getActivity(), "appopenid", getuserInfo.get("appopenid"));
        PreferencesUtils.putString(getActivity(), "phone", getuserInfo.get("phone"));
        //获取公司电话
        companytel = getuserInfo.get("companytel");
        withdrawExplain = getuserInfo.get("withdraw_explain");
        gold = getuserInfo.get("gold");

        // An empty map leaves every view showing its previous values.
        if (getuserInfo.size() > 0) {
            if (TextUtils.isEmpty(getuserInfo.get("head"))) {
                mImgHeader.setImageResource(R.mipmap.icon_head1);
            } else {
                // Glide.with refuses an activity that is being torn down, so the avatar load is
                // skipped while the activity is finishing; an empty head uses the default icon
                // instead.
                if (!getActivity().isFinishing()) {
                    Glide.with(getActivity())
                            .load(getuserInfo.get("head"))
                            .placeholder(R.mipmap.icon_head1)
                            .error(R.mipmap.icon_head1)
                            .into(mImgHeader);
                }
            }
            // Only the exact string "1" shows the agent button; "0", any other value or a missing
            // key hides it.
            if ("1".equals(getuserInfo.get("isagent"))) {
                mAgentBtn.setVisibility(View.VISIBLE);
            } else {
                mAgentBtn.setVisibility(View.GONE);
            }
            // A phone value containing the letter "u" switches to the login-prompt layout, with
            // gold and points hidden and a clickable nickname. Otherwise, for example with
            // "13800000000" and an empty nickname, the nickname view shows the phone number.
            if (!getuserInfo.get("phone").contains("u")) {
                mTextNickname.setClickable(false);
                if (TextUtils.isEmpty(getuserInfo.get("nickname"))) {
                    mTextNickname.setText(getuserInfo.get("phone"));
                } else {
                    mTextNickname.setText(getuserInfo.get("nickname"));
                }
                mTextPhone.setText(getuserInfo.get("phone"));
                mTextGold.setVisibility(View.VISIBLE);
                mMoneyTv.setVisibility(View.VISIBLE);
            } else {
                mTextGold.setVisibility(View.INVISIBLE);
                mMoneyTv.setVisibility(View.INVISIBLE);
                mTextNickname.setText("点击登录");
                mTextNickname.setClickable(true);
            }
            // These are set in both branches, so the hidden gold and points views still receive
            // current values.
            mTextGold.setText(getuserInfo.get("gold"));
            mMoneyTv.setText(getuserInfo.get("point"));
            mCouponTv.setText(getuserInfo.get("local_coupon_nums"));
        }
    }

    /**
     * Filled by GetCodePicture; setDialog shows it and setPicData passes it to
     * CameraFileUtil.returnBitMap to build the saved image.
     */
    private String qcode;

    /**
     * Posts app=1 to the "getcode" endpoint and on result 0 only stores qcode; displaying it is
     * left to setDialog. Result 97 calls HelpInfo.tosumbitData with code 2.
     */
    private void GetCodePicture() {
        URLData data = UrlConfigManager.getURLData(getActivity(), "getcode");
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "1");
        HttpUtilNew.send(getActivity(), data, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception error, String msg) {
                ToastUtil.showShort(getContext(), "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    if (object.optInt("result") == 0) {
                        qcode = object.getString("qcode");
                    } else if (object.optInt("result") == 97) {
                        String cardno = PreferencesUtils.getString(getActivity(), "cardno", "");
                        String cardpwd = PreferencesUtils.getString(getActivity(), "cardpwd", "");
                        HelpInfo.tosumbitData(getActivity(), 2, cardno, cardpwd);
                    } else {
                        ToastUtil.showShort(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A MessageEvent of type 5 reloads silently, without the spinner. Main-thread delivery lets
     * the callback touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageEvent mMessage) {
        if (5 == mMessage.getType()) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushEvent(PushEvent events) {
        // Passes the event's code with the appsecret from the latest user info; before the first
        // load that value is null.
        HelpInfo.getAccessToken(getActivity(), events.getCode(), getuserInfo.get("appsecret"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(RefreshDataEvent mMessage) {
        // Unlike the type-5 MessageEvent, a type-8 refresh shows the spinner before reloading, the
        // same way a swipe does.
        if (8 == mMessage.getType()) {
            //会员信息界面刷新结果进行刷新
            isRefresh = true;
            refreshLayout.setRefreshing(true);
            loadData();
        }
    }

    /**
     * Unregistering here pairs with the guarded register in onCreateView, so the subscription
     * spans the fragment's whole life across view recreations.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解注册eventbus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows qcode in a centered picture dialog. The close button dismisses it, the keep button
     * starts the permission-gated save, and the send button opens the share popup only when WeChat
     * is installed, otherwise showing a toast and leaving the dialog open.
     */
    private void setDialog() {

        final DialogPicture dialogPicture = new DialogPicture(getActivity(), R.style.DialogStyleCenter);
        dialogPicture.show();

        dialogPicture.setImageRe(qcode);
        dialogPicture.getImage_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPicture.dismiss();
            }
        });
        dialogPicture.getButton_keeppic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right away; the save itself happens either now on a background
                // thread or later from onRequestPermissionsResult.
                checkPermission();
                dialogPicture.dismiss();
            }
        });
        dialogPicture.getButton_sendfriend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppInstallUtils.isWeChatAppInstalled(getActivity())) {
                    // The popup routes its item clicks to itemsOnClick, which dismisses it and
                    // reads mPopwindow, so this assignment must precede any share click.
                    mPopwindow = new RewritePopwindow(getActivity(), itemsOnClick, 1);
                    dialogPicture.dismiss();
                } else {
                    Toast.makeText(getContext(), "请先安装微信客户端", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise this storage permission
     * request.
     */
    final int REQUEST_WRITE = 1001;
    /**
     * pop窗口
     */
    private RewritePopwindow mPopwindow;

    private void checkPermission() {

        // Below API 23 storage permission is granted at install time, so the save runs
        // immediately; from API 23 a runtime check may defer it to the permission callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
            } else {
                setPicData();
            }
        } else {
            setPicData();
        }

    }

    private void setPicData() {
        // Building the bitmap from qcode and writing it to the gallery run off the main thread;
        // nothing reports completion back to the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = CameraFileUtil.returnBitMap(qcode);
                CameraFileUtil.saveImageToGallery(getActivity(), bmp);
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an interrupted request, which delivers empty result arrays; that
        // case and a refusal both show the denial toast.
        if (requestCode == REQUEST_WRITE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setPicData();
        } else {
            Toast.makeText(getContext(), "已拒绝SD卡读写操作，无法保存照片到本地", Toast.LENGTH_LONG).show();
        }
    }


    //点击分享二维码按钮分享
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mPopwindow.dismiss();//消失
            // Restores full window opacity after the popup closes.
            mPopwindow.backgroundAlpha(getActivity(), 1f);
            WeixinShareManager weixinShareManager = WeixinShareManager.getInstance(getActivity());
            PreferencesUtils.getString(getActivity(), "uid");
            // 获取分享内容
            String mUrl = shareInfo.get("link");
            String title = shareInfo.get("title");
            String content = shareInfo.get("des");
            switch (v.getId()) {
                case R.id.li_wechatmoments://pengyouquan
                    // Moments uses scene 1 and chat uses scene 0, with the same title,
                    // description, link and launcher icon.
                    weixinShareManager.shareByWeixin(weixinShareManager.new ShareContentWebpage(title, content, mUrl, R.mipmap.ic_launcher), 1);
                    break;

                case R.id.li_wechat_link://weixin linshi
                    weixinShareManager.shareByWeixin(weixinShareManager.new ShareContentWebpage(title, content, mUrl, R.mipmap.ic_launcher), 0);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 退出登录确认对话框
     */
    protected void exitDialog() {
        // Only the positive button triggers logOutByUrl; the cancel handler is empty.
        final AlertDialog dialog = new AlertDialog(getActivity()).builder();
        dialog.setTitleVisable(true);
        dialog.setTitle("确定要退出登录?");
        dialog.setMsg("");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOutByUrl();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * 提示对话框
     */
    private void PromptDialog(String message) {
        // Single-button notice showing the given message under a fixed heading; the button's
        // handler is empty.
        final OneButtonAlertDialog dialog = new OneButtonAlertDialog(getActivity()).builder();
        dialog.setContent("温馨提示", message, "我知道了");
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * 退出登录
     */
    private void logOutByUrl() {
        // On result 0 the local session is reset through returnApp first, then the server's msg is
        // toasted and the phone login screen is started. Result 97 calls HelpInfo.tosumbitData
        // with code 2; other results toast msg.
        URLData data = UrlConfigManager.getURLData(getActivity(), "logout");
        RequestParams params = new RequestParams();
        HttpUtilNew.send(getActivity(), data, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception error, String msg) {
                ToastUtil.showShort(getActivity(), "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    if (object.optInt("result") == 0) {
                        returnApp();
                        ToastUtil.showShort(getActivity(), object.getString("msg"));
                        Intent intent = new Intent(getActivity(), PhoneNumberLoginActivity.class);
                        startActivity(intent);
                    } else if (object.optInt("result") == 97) {
                        String cardno = PreferencesUtils.getString(getActivity(), "cardno", "");
                        String cardpwd = PreferencesUtils.getString(getActivity(), "cardpwd", "");
                        HelpInfo.tosumbitData(getActivity(), 2, cardno, cardpwd);
                    } else {
                        ToastUtil.showShort(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出APP返回主界面
     */
    private void returnApp() {
        //重置登录状态
        PreferencesUtils.putBoolean(getActivity(), "Logged", false);
        // The stored "Logged" flag is already false before the activity stack is torn down, so
        // anything that reads it afterwards sees the logged-out state.
        MyApplication.getInstance().exitAllActivity();
        Intent intent = new Intent();
        //设置广播动作
        intent.setAction("MAINACTIVITYBACKAPPTHENSETVIEW");
        // Receivers registered with LocalBroadcastManager for exactly this action string get the
        // broadcast; setPackage pins the intent to this app's package.
        intent.setPackage(getActivity().getPackageName());
        //发送广播
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }


    //百度定位客户端
    public LocationClient mLocationClient = null;

    /**
     * Kept in a field so the same listener instance registered with the client is the one in use
     * for the session.
     */
    private LocationListener myListener;

    /**
     * Holds the last fix as "latitude,longitude"; for example 31.2 and 121.5 give "31.2,121.5". It
     * stays "" until a location arrives.
     */
    private String region = "";

    /**
     * 开始定位
     */
    private void startLocation() {
        //初始化定位
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        //注册监听函数
        myListener = new LocationListener();
        // The listener must be registered before start() so the first result is delivered.
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Asks the location service to include address details with each result.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 定位结果监听，异步获取定位结果
     **/
    class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取纬度信息
            double latitude = location.getLatitude();
            //获取经度信息
            double longitude = location.getLongitude();
            region = latitude + "," + longitude;
            // Stopping after the first callback makes each startLocation call a one-shot fix; the
            // isStarted check skips stop() if the client is no longer running.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }
}
