/* Stand-in for the city picker library's (com.lljjcoder) district. */
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(CityBean city, String name) {
        this.name = name;
        city.getCityList().add(this);
    }

    public String getName() {
        return name;
    }
}
