/*
 * Holds an order's delivery address: consignee, contact numbers, email, address lines, province
 * and city, each as a code, a name and an alias, plus a pin code and a zip code. There are only
 * getters, so the fields can be filled only by code that writes them directly, such as a
 * reflective JSON parser. Until then every getter returns null.
 */
package com.ixlavik.framework.entities;

/**
 * 订单地址信息
 */
public class OrderAddressInfo {

    /**
     * 收货人
     */
    private String consignee;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 电话
     */
    private String phone;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 楼栋/门牌
     */
    private String building;

    /**
     * 省份编码
     */
    private String province;

    /**
     * 省份名称
     */
    private String provinceName;

    /**
     * 省份别名
     */
    private String aliasProvinceName;

    /**
     * 城市编码
     */
    private String city;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 城市别名
     */
    private String aliasCityName;

    /**
     * 邮编
     */
    private String pinCode;

    /**
     * 邮编
     */
    private String zipCode;

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getBuilding() {
        return building;
    }

    /**
     * The province and city fields hold codes; the matching Name and alias fields hold the text
     * shown to the user.
     */
    public String getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getAliasProvinceName() {
        return aliasProvinceName;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAliasCityName() {
        return aliasCityName;
    }

    /**
     * Pin code and zip code are separate fields that both hold a postcode; a caller reads
     * whichever one its source filled.
     */
    public String getPinCode() {
        return pinCode;
    }

    public String getZipCode() {
        return zipCode;
    }
}
