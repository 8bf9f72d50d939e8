/* Stand-in for the city picker library's (com.lljjcoder) city: a name and its districts. */
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    private final String name;
    private final List<DistrictBean> districts = new ArrayList<>();

    public CityBean(ProvinceBean province, String name) {
        this.name = name;
        province.cities.add(this);
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getCityList() {
        return districts;
    }
}
