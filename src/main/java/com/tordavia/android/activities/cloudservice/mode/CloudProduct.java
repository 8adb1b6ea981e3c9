/*
 * Holds one cloud-service product or purchased plan as plain values. It has public fields plus
 * matching getters and setters that read and write them directly. There is no validation and no
 * defaults beyond Java's: 0 for ints and null for strings.
 */
package com.tordavia.android.activities.cloudservice.mode;

/**
 * Because the fields are public, a value written directly and one written through its setter land
 * in the same place; getters may return null for any unset string.
 */
public class CloudProduct {

    public int serviceId;
    public int orderId;
    /**
     * lapse, subscribe and highlight are plain ints with no range enforced here; an unset one
     * reads as 0, which cannot be told apart from an explicit 0.
     */
    public int lapse;
    public int subscribe;
    public int skuId;
    public int highlight;

    public String serviceTime;//服务时间
    public String serviceUnit;//服务单位
    /**
     * Times are kept as the strings received, so no parsing, date ordering or formatting is
     * applied here.
     */
    public String workTime;//生效时间
    public String workIndate;//到期时间

    public String name; //名称
    public String shortName;
    public String cloudStorage;//云存储
    public String cycle;//效期

    /**
     * Stored independently of workIndate; setting one never updates the other, so keeping the two
     * consistent is up to the caller.
     */
    public String workIndateStr;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getCloudStorage() {
        return cloudStorage;
    }

    public void setCloudStorage(String cloudStorage) {
        this.cloudStorage = cloudStorage;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public int getLapse() {
        return lapse;
    }

    public void setLapse(int lapse) {
        this.lapse = lapse;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceUnit() {
        return serviceUnit;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getWorkIndate() {
        return workIndate;
    }

    public void setWorkIndate(String workIndate) {
        this.workIndate = workIndate;
    }

    public String getWorkIndateStr() {
        return workIndateStr;
    }

    public void setWorkIndateStr(String workIndateStr) {
        this.workIndateStr = workIndateStr;
    }
}
