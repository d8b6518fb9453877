/*
 * Holds the real-name status and age from a certification query; toString renders both as plain
 * text for a JSON writer.
 */
package com.wa.sdk.user.model;

/**
 * 实名认证信息
 */
public class WACertificationInfo {

    /**
     * A status code kept as given; this class does not check its range.
     */
    private int realNameStatus;

    private int age;

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    // SDKFunction2 puts this object into a JSONObject, which writes it through toString().
    @Override
    public String toString() {
        return "realNameStatus=" + realNameStatus + ", age=" + age;
    }
}
