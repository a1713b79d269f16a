// 银行开户地区：省份名称、代码及其下的城市列表
package com.models;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable, so a province together with its city list can be passed as an Intent extra.
 */
public class BankAddressModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;// 省份名称
    private String code;// 省份代码
    /**
     * Each city is an untyped map, so a missing name or code key reads as null, and the list
     * itself is null until set.
     */
    private List<Map<String, String>> cityList;// 城市列表，每项含 name、code

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so changes a caller makes through it alter this model.
     */
    public List<Map<String, String>> getCityList() {
        return cityList;
    }

    public void setCityList(List<Map<String, String>> cityList) {
        this.cityList = cityList;
    }
}
