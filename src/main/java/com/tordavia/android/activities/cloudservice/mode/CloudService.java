/*
 * Plain data holder for one device's cloud service as the server reports it. Its getters and
 * setters do nothing but read or write the public fields. Nothing here is validated or given a
 * default, so values the server leaves out stay null or zero. The outer object names the device
 * and plan, and each ProductListBean in productList is one purchased period.
 */
package com.tordavia.android.activities.cloudservice.mode;

import java.util.List;

/**
 * A device's cloud service as the server lists it: the device, its service plan (id, name,
 * serviceType 1 = a plan shared by several device types), and the plan's products, current
 * first, then those still to take effect.
 */
public class CloudService {
    public int id;
    public String name;
    /**
     * A long, so device ids beyond the int range still fit.
     */
    public long deviceId;
    public int deviceType;
    public int serviceType;
    public int subscribe;
    public int upload;
    public int pim;
    /**
     * Null until set; it has a getter but no setter, so only a direct field write fills it.
     */
    public List<Integer> supportedDeviceTypeIds;
    /**
     * Null when never set, so callers must check it before indexing. Because current products come
     * first, element 0 is the one now running.
     */
    public List<ProductListBean> productList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Read-only through accessors: there is no matching setter, so only a direct field write
     * changes it.
     */
    public int getServiceType() {
        return serviceType;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int getPim() {
        return pim;
    }

    public void setPim(int pim) {
        this.pim = pim;
    }

    public List<Integer> getSupportedDeviceTypeIds() {
        return supportedDeviceTypeIds;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * One product (period) of the plan. workTime and workIndate are epoch seconds as text; cycle is
     * the billing period; subscribe 1 = renewed automatically under subscription subNo.
     */
    public static class ProductListBean {
        public String name;
        /**
         * Text, not a number: parse it as a long and multiply by 1000 for Java's millisecond
         * times, so "3600" becomes 3600000 ms.
         */
        public String workTime;
        /**
         * Same seconds-as-text form as workTime, so it needs the same ×1000 conversion before use
         * as a millisecond value.
         */
        public String workIndate;
        public int cycle;
        public String cloudStorage;
        public int lapse;
        public int highlight;
        /**
         * A binary double, so sums are inexact (0.1 + 0.2 gives 0.30000000000000004); round it
         * when showing it.
         */
        public double price;
        /**
         * Epoch seconds as text like the other times; it has a setter but no getter here, so
         * readers use the public field.
         */
        public String createdAt;
        public String payWay;
        public String orderType;
        public int subscribe;
        public String subNo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getCycle() {
            return cycle;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public String getCloudStorage() {
            return cloudStorage;
        }

        public void setCloudStorage(String cloudStorage) {
            this.cloudStorage = cloudStorage;
        }

        public int getLapse() {
            return lapse;
        }

        public void setLapse(int lapse) {
            this.lapse = lapse;
        }

        public int getHighlight() {
            return highlight;
        }

        public void setHighlight(int highlight) {
            this.highlight = highlight;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Only writes the field; there is no getter, so reads go through createdAt directly.
         */
        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        /**
         * Only writes the field; with no getter, readers use the public orderType field.
         */
        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public int getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(int subscribe) {
            this.subscribe = subscribe;
        }

        /**
         * Has no setter, so subNo changes only through a direct field write.
         */
        public String getSubNo() {
            return subNo;
        }
    }
}
