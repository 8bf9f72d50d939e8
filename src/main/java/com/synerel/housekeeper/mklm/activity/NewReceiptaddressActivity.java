/*
 * Lets the user create a delivery address, or edit or delete one passed in, and sends the change
 * to the server. initVariables copies the "modifyaddress" extra into map, and initViews then fills
 * the form from it and shows the delete row only when map has entries, so a non-empty map marks
 * edit mode. Province, city and district come from the CityPickerView and are kept in strprovince,
 * strcity and area, while the default switch is mirrored in type. The right header button runs
 * CheckInfo before PreservationData, and a successful save or delete posts MessageEvent(4) on
 * EventBus and finishes the screen.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.MyApplication;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.MessageEvent;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.HelpInfo;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;
import com.synerel.housekeeper.mklm.utils.SerializableMap;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;
import com.synerel.housekeeper.mklm.widgets.dialog.AlertDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewReceiptaddressActivity extends BaseActivity {


    /**
     * Its checked state is copied into type, both when the form is filled and on every toggle.
     */
    private Switch addressSwitch;
    private LinearLayout checkbox_adder;
    private EditText goodsreceipt_name;
    private EditText goodsreceipt_phone;
    private TextView goodsreceipt_province;
    private EditText goodsreceipt_detailedaddress;


    private RelativeLayout re_province;
    /**
     * Holds the address being edited, read by the keys id, linkman, tel, province, city, area,
     * address and isdefault. It stays the empty HashMap from this initializer when no extra is
     * passed, and that empty state means a new address.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    /**
     * Hidden by default and shown only in edit mode, so a new address never offers delete.
     */
    private LinearLayout li_delectadress;
    /**
     * The three region parts are kept apart because the TextView shows them joined with no
     * separator and cannot be split back. They are sent as separate request fields.
     */
    private String strprovince;
    private String strcity;
    private String area;

    /**
     * 1 when the address is to be the default, 0 otherwise. It is sent as the "isdefault" string.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application's activity list; onDestroy removes it again.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_new_receiptaddress);
        setTitleShow("新建地址");
        setRightBtnShow("保存");
        // head_btn_right comes from BaseActivity and is the save button made visible by
        // setRightBtnShow.
        head_btn_right.setTextColor(getResources().getColor(R.color.white));
        // The picker is initialized with this activity here, before any showCityPicker call from
        // onClick.
        mPicker.init(this);
    }

    /**
     * The field initializer runs before onCreate, so mPicker already exists when init is called
     * above.
     */
    CityPickerView mPicker=new CityPickerView();

    @Override
    protected void initVariables() {
        super.initVariables();
        // Only the edit entry point carries this extra. Without it map keeps its empty initial
        // value.
        if (getIntent().hasExtra("modifyaddress")) {
            Bundle bundle = getIntent().getExtras();
            SerializableMap myMap = (SerializableMap) bundle.get("modifyaddress");
            map = myMap.getHashMap();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        goodsreceipt_name = findViewById(R.id.goodsreceipt_name);
        goodsreceipt_phone = findViewById(R.id.goodsreceipt_phone);
        goodsreceipt_province = findViewById(R.id.goodsreceipt_province);
        goodsreceipt_detailedaddress = findViewById(R.id.goodsreceipt_detailedaddress);
        checkbox_adder = findViewById(R.id.checkbox_adder);
        addressSwitch = findViewById(R.id.address_switch);
        re_province = findViewById(R.id.re_province);
        li_delectadress = findViewById(R.id.li_delectadress);
        // Hidden first so a new address has no delete option; it is shown again below in edit
        // mode.
        li_delectadress.setVisibility(View.GONE);

        // Name input is capped at 10 characters and the detailed address at 50. The phone field
        // gets no length filter here.
        goodsreceipt_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        goodsreceipt_detailedaddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});


        re_province.setOnClickListener(this);
        head_btn_right.setOnClickListener(this);
        checkbox_adder.setOnClickListener(this);
        li_delectadress.setOnClickListener(this);

        // initViews reads map, so initVariables has to fill it first. Example: an extra with
        // isdefault "1" leaves the switch checked and type at 1.
        if (map != null && map.size() > 0) {
            li_delectadress.setVisibility(View.VISIBLE);
            goodsreceipt_name.setText(map.get("linkman"));
            goodsreceipt_phone.setText(map.get("tel"));
            // The three parts are joined with no separator, matching what onSelected writes after
            // a picker choice.
            goodsreceipt_province.setText(map.get("province") + map.get("city") + map.get("area"));
            goodsreceipt_detailedaddress.setText(map.get("address"));
            strprovince = map.get("province");
            strcity = map.get("city");
            area = map.get("area");

            // Only the exact string "1" counts as default; any other value or a missing key gives
            // 0.
            if ("1".equals(map.get("isdefault"))) {
                addressSwitch.setChecked(true);
                type = 1;
            } else {
                addressSwitch.setChecked(false);
                type = 0;
            }
        }

        // The listener is attached after the form is filled, so the setChecked calls above do not
        // reach it, and type is set directly there instead.
        addressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 1;
                } else {
                    type = 0;
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Saving only goes ahead when all four fields pass CheckInfo.
            case R.id.head_btn_right:
                if (CheckInfo()) {
                    PreservationData();
                }
                break;
            case R.id.re_province:
                // The soft keyboard is hidden so it does not cover the picker.
                re_province.setFocusable(true);
                HelpClass.hideSoftKeyboard(NewReceiptaddressActivity.this);
                //显示
                CityConfig cityConfig = new CityConfig.Builder().build();
                mPicker.setConfig(cityConfig);
                // The listener is replaced on each tap. onSelected overwrites all three region
                // fields and the shown text together.
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        strprovince = province.getName();
                        strcity = city.getName();
                        area = district.getName();
                        goodsreceipt_province.setText(province.getName() + city.getName() + district
                                .getName());
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling keeps whatever region was chosen or filled in before.
                        ToastUtils.showLongToast(NewReceiptaddressActivity.this, "已取消");

                    }
                });
                mPicker.showCityPicker();
                break;
            case R.id.li_delectadress:
                DelectDialog();
                break;
            default:
                break;
        }

    }


    /**
     * Checks name, phone, region and detailed address in that order, each after trim, so text of
     * only spaces counts as empty. The first empty field shows its toast and returns false, and
     * later fields are not checked.
     */
    private boolean CheckInfo() {
        String Name = goodsreceipt_name.getText().toString().trim();
        String Phone = goodsreceipt_phone.getText().toString().trim();
        String Province = goodsreceipt_province.getText().toString().trim();
        String Detailedaddress = goodsreceipt_detailedaddress.getText().toString().trim();
        if (TextUtils.isEmpty(Name)) {
            ToastUtil.showShort(NewReceiptaddressActivity.this, "姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(Phone)) {
            ToastUtil.showShort(NewReceiptaddressActivity.this, "电话不能为空");
            return false;
        }
        if (TextUtils.isEmpty(Province)) {
            ToastUtil.showShort(NewReceiptaddressActivity.this, "省，市，区不能为空");
            return false;
        }
        if (TextUtils.isEmpty(Detailedaddress)) {
            ToastUtil.showShort(NewReceiptaddressActivity.this, "详细地址不能为空");
            return false;
        }
        return true;
    }


    /**
     * Builds the save request. "id" is added only when map has entries, which is what separates an
     * edit from a new address in the request sent to "addANDmodify_address".
     */
    private void PreservationData() {
        URLData urlData = UrlConfigManager.getURLData(NewReceiptaddressActivity.this, "addANDmodify_address");
        RequestParams params = new RequestParams();
        if (map.size() > 0) {
            params.addBodyParameter("id", map.get("id"));
        }
        // Text values are trimmed, the same way CheckInfo tested them.
        params.addBodyParameter("tel", goodsreceipt_phone.getText().toString().trim());
        params.addBodyParameter("linkman", goodsreceipt_name.getText().toString().trim());
        params.addBodyParameter("address", goodsreceipt_detailedaddress.getText().toString().trim());
        // Region values come from the three fields set by the picker or the prefill, not from the
        // shown TextView.
        params.addBodyParameter("province", strprovince);
        params.addBodyParameter("city",strcity);
        params.addBodyParameter("area", area);
        // Example: type 1 is sent as "1".
        params.addBodyParameter("isdefault", type + "");
        HttpUtilNew.send(this, urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception ex, String status) {
                ToastUtil.showShort(NewReceiptaddressActivity.this, "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject job = new JSONObject(response);
                    // Success is read from "code". optInt gives 0 when the key is absent or not a
                    // number, so such a response takes the success branch as well.
                    if (job.optInt("code") == 0) {
                        // Subscribers are notified before this screen closes.
                        EventBus.getDefault().post(new MessageEvent(4));
                        ToastUtil.showShort(NewReceiptaddressActivity.this, job.getString("msg"));
                        finish();
                    } else if (job.optInt("code") == 97) {

                        String userName = PreferencesUtils.getString(NewReceiptaddressActivity.this, "cardno", "");
                        String userPass = PreferencesUtils.getString(NewReceiptaddressActivity.this, "cardpwd", "");
                        HelpInfo.tosumbitData(NewReceiptaddressActivity.this, 2, userName, userPass);
                    } else {
                        ToastUtil.showShort(NewReceiptaddressActivity.this, job.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除地址
     */
    protected void DelectDialog() {
        // Only the positive button leads to delectData. The negative handler is empty, so it just
        // closes through the dialog itself.
        new AlertDialog(NewReceiptaddressActivity.this).builder().setTitle(
                "温馨提示").setMsg("确定要删除此收货地址吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delectData();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * 删除地址数据请求
     */
    private void delectData() {
        // Sends only the "id" from map. It is reachable only in edit mode, since the delete row is
        // shown only then.
        URLData urlData = UrlConfigManager.getURLData(NewReceiptaddressActivity.this, "delect_address");
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", map.get("id"));
        HttpUtilNew.send(this, urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception ex, String status) {
                ToastUtil.showShort(NewReceiptaddressActivity.this, "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject job = new JSONObject(response);
                    // This handler reads "result" instead of "code" but otherwise follows the same
                    // three branches as the save response.
                    if (job.optInt("result") == 0) {
                        EventBus.getDefault().post(new MessageEvent(4));
                        ToastUtil.showShort(NewReceiptaddressActivity.this, job.getString("msg"));
                        finish();
                    } else if (job.optInt("result") == 97) {

                        String userName = PreferencesUtils.getString(NewReceiptaddressActivity.this, "cardno", "");
                        String userPass = PreferencesUtils.getString(NewReceiptaddressActivity.this, "cardpwd", "");
                        HelpInfo.tosumbitData(NewReceiptaddressActivity.this, 2, userName, userPass);
                    } else {
                        ToastUtil.showShort(NewReceiptaddressActivity.this, job.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        MyApplication.getInstance().removeActivity(this);
    }
}
