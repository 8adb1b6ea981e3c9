/*
 * Request body that wraps a device id and type in a nested "request" object. With default Gson
 * settings, new PurchaseReq(5, "T5") serializes as {"request":{"deviceId":5,"deviceType":"T5"}}.
 * Both values are fixed at construction, since neither class has setters.
 */
package com.tordavia.android.activities.card.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseReq implements Serializable {
    @SerializedName("request")
    public RequestData request;

    public PurchaseReq(long id, String type) {
        this.request = new RequestData(id, type);
    }

    public RequestData getRequest() {
        return request;
    }

    public static class RequestData implements Serializable {
        @SerializedName("deviceId")
        @Expose
        public long deviceId;

        @SerializedName("deviceType")
        @Expose
        public String deviceType;

        /**
         * The type is stored as given; a null stays null.
         */
        public RequestData(long id, String type) {
            this.deviceId = id;
            this.deviceType = type;
        }

        public long getDeviceId() {
            return deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }
    }
}
