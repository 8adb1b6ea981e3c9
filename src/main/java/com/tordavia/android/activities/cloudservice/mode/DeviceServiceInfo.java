/*
 * Describes a device's service subscription: product name, subscription number and mode, payment
 * method, and its list of PlanInfo entries. Getters turn a null string into "" and a null plan
 * list into a new empty ArrayList. Reading the public fields directly skips that substitution.
 */
package com.tordavia.android.activities.cloudservice.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceServiceInfo implements Serializable {

    /**
     * skuName : 产品名
     * subNo : 订阅单号
     * subscribe : 订阅方式
     * paymentMethod : 支付方式
     * plans : 设备套餐列表
     */

    public String skuName;
    public String subNo;
    public int subscribe;
    public String paymentMethod;
    public List<PlanInfo> plans;

    public String getSkuName() {
        return skuName == null ? "" : skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSubNo() {
        return subNo == null ? "" : subNo;
    }

    public void setSubNo(String subNo) {
        this.subNo = subNo;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getPaymentMethod() {
        return paymentMethod == null ? "" : paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public List<PlanInfo> getPlans() {
        // A fresh list is made on every call while plans is null, so items added to it are not
        // kept unless passed to setPlans.
        return plans == null ? new ArrayList<>() : plans;
    }

    public void setPlans(List<PlanInfo> plans) {
        this.plans = plans;
    }
}
