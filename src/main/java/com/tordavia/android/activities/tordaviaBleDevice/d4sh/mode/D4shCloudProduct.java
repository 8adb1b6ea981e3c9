/*
 * Describes one cloud service product entry as a Sugar ORM record that is also Serializable. It
 * holds price, names, order and SKU ids, service terms and vlog times. It can therefore be saved
 * to the local database and also passed whole through Java serialization, for example inside an
 * Android Bundle. Every field is public with a plain getter and setter, and the class has no logic
 * beyond storing values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java computes one from the class shape. Adding or
 * changing a field changes that value, and instances serialized before the change then fail to
 * load.
 */
public class D4shCloudProduct extends SugarRecord implements Serializable{
    /**
     * price is a double, so decimal amounts are held in binary floating point and may not be
     * exact.
     */
    public double price;
    /**
     * createdAt, workTime, workIndate and serviceTime are kept as raw strings; nothing here parses
     * or checks their format.
     */
    public String createdAt;
    public String payWay;
    /**
     * lapse, subscribe, highlight, cycle and moreService are ints rather than booleans, and this
     * class does not define what their values mean.
     */
    public int lapse;
    public String name;
    public String shortName;
    public String orderId;
    /**
     * skuId and serviceId are primitive int, so a missing value reads as 0.
     */
    public int skuId;
    public int serviceId;
    public int subscribe;
    public String cloudStorage;
    public String orderType;
    public String workTime;
    public String workIndate;
    public String chargeType;
    public int highlight;
    public int cycle;
    public String serviceUnit;
    public String serviceTime;
    public int moreService;
    /**
     * vlogWorkTime and vlogIndate are boxed Long and start null, unlike the int fields that start
     * at 0. Callers must therefore handle null before unboxing them.
     */
    public Long vlogWorkTime;
    public Long vlogIndate;

    public Long getVlogWorkTime() {
        return vlogWorkTime;
    }

    public void setVlogWorkTime(Long vlogWorkTime) {
        this.vlogWorkTime = vlogWorkTime;
    }

    public Long getVlogIndate() {
        return vlogIndate;
    }

    public void setVlogIndate(Long vlogIndate) {
        this.vlogIndate = vlogIndate;
    }

    public int getMoreService() {
        return moreService;
    }

    public void setMoreService(int moreService) {
        this.moreService = moreService;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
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

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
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

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

}
