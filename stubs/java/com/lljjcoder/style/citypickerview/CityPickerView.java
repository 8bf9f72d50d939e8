/*
 * Stand-in for CityPickerView of the city picker library (com.lljjcoder), which no registry here
 * serves: a dialog of three wheels, province, city and district, read from the small data file
 * city_data.json beside these classes; the city and district wheels follow the wheel before them.
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * init has to run before showCityPicker, because it stores the context that the wheels and dialog
 * are built with and fills the province list from the JSON file, throwing IllegalStateException on
 * a read or JSON error. showCityPicker fills the province wheel first. Whenever a wheel changes,
 * fillCities and fillDistricts refill each wheel after it and reset it to index 0. The confirm
 * button turns the three wheel indices back into province, city and district beans for the
 * listener, and the cancel button calls the listener's onCancel.
 */
public class CityPickerView {
    private Context context;
    private final List<ProvinceBean> provinces = new ArrayList<>();
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    /** Reads the provinces, cities and districts from the data file. */
    public void init(Context context) {
        this.context = context;
        provinces.clear();
        try (InputStream in = CityPickerView.class.getResourceAsStream("/city_data.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray data = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < data.length(); i++) {
                JSONObject p = data.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(p.getString("name"));
                JSONArray cities = p.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityBean city = new CityBean(province, c.getString("name"));
                    JSONArray areas = c.getJSONArray("area");
                    for (int k = 0; k < areas.length(); k++) {
                        new DistrictBean(city, areas.getString(k));
                    }
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city_data.json", e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final NumberPicker provinceWheel = new NumberPicker(context);
        final NumberPicker cityWheel = new NumberPicker(context);
        final NumberPicker districtWheel = new NumberPicker(context);
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        fill(provinceWheel, names);
        fillCities(provinceWheel, cityWheel, districtWheel);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(provinceWheel, cityWheel, districtWheel);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(provinceWheel, cityWheel, districtWheel);
            }
        });
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, districtWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ProvinceBean province = provinces.get(provinceWheel.getValue());
                        CityBean city = province.getCityList().get(cityWheel.getValue());
                        listener.onSelected(province, city, city.getCityList().get(districtWheel.getValue()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private void fillCities(NumberPicker provinceWheel, NumberPicker cityWheel, NumberPicker districtWheel) {
        List<CityBean> cities = provinces.get(provinceWheel.getValue()).getCityList();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        fill(cityWheel, names);
        fillDistricts(provinceWheel, cityWheel, districtWheel);
    }

    private void fillDistricts(NumberPicker provinceWheel, NumberPicker cityWheel, NumberPicker districtWheel) {
        List<DistrictBean> districts = provinces.get(provinceWheel.getValue()).getCityList().get(cityWheel.getValue()).getCityList();
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        fill(districtWheel, names);
    }

    private static void fill(NumberPicker wheel, String[] names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
