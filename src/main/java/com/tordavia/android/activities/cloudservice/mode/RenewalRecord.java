package com.tordavia.android.activities.cloudservice.mode;

/**
 * One payment of a cloud service: the product name, when it was paid (epoch seconds as text),
 * orderType SUBSCRIBE (automatic renewal, paid by payWay) or ONCE, and the price paid.
 */
public class RenewalRecord {
    public String name;
    public String createdAt;
    public String orderType;
    public String payWay;
    public String price;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getOrderType() {
        return orderType == null ? "" : orderType;
    }

    public String getPayWay() {
        return payWay == null ? "" : payWay;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }
}
