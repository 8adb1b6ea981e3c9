/*
 * Describes one cloud service product or order through its ids, price, payment way, display names,
 * service length and unit, charge type and vlog limits. It extends Sugar ORM's SugarRecord, so
 * instances can be stored in the local database. It is also Serializable, so it can be passed
 * whole through Java serialization. All fields are public and every getter returns the stored
 * value untouched.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * SugarRecord maps the public fields to table columns, so renaming, retyping or removing a field
 * changes the stored schema and affects rows already saved.
 */
public class T6CloudProduct extends SugarRecord implements Serializable {

    public String createdAt;
    public String orderId;
    public int skuId;
    /**
     * A binary double, so a price such as 0.1 isn't held exactly; format it for display and avoid
     * comparing prices with ==.
     */
    public double price;
    public String payWay;
    public int subscribe;
    public String cloudStorage;

    /**
     * 服务ID
     */
    public int serviceId;
    /**
     * 服务名称，显示用
     */
    public String name;

    public int highlight;

    /**
     * 显示名称
     */
    public String shortName;

    /**
     * 服务时长 1 2
     */
    public String serviceTime;

    /**
     * 服务时间单位 天，月
     */
    public String serviceUnit;

    /**
     * 关联设备的服务时间单位 小时，天, 次
     */
    public String workTime;

    /**
     * 关联设备类型的失效时间，小时，天
     */
    public String workIndate;
    /**
     * 服务类型,M表示包月,Y表示包年,O表示买断,L表示试用
     */
    public String chargeType;
    //云vlog次数 总使用次数
    public int lapse;
    //云vlog总天数
    public int cycle;

    /**
     * A plain String with no value check here, kept separately from chargeType.
     */
    public String orderType;

    //Vlog服务过期的时间
    public Long vlogWorkTime;

    //Vlog使用的期限
    public Long vlogIndate;
    //是否具有更多服务
    public int moreService;

    /**
     * vlogWorkTime and vlogIndate are boxed Longs, so null means the value was never set, unlike
     * the int fields, which read as 0; unboxing a null result into a long throws
     * NullPointerException.
     */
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

    /**
     * serviceTime, like workTime and workIndate, is a String, so a length of "2" must be parsed
     * before any arithmetic, and a non-numeric value would make Integer.parseInt throw
     * NumberFormatException.
     */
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

    /**
     * Returns the raw code string; nothing here checks it against the documented M, Y, O or L
     * values, so any string, including null, may come back.
     */
    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }
}
