package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;

import java.util.List;

public class HomeDeviceListRsp extends BaseRsp {
    private HomeDeviceListResult result;

    public HomeDeviceListResult getResult() {
        return result;
    }

    public static class HomeDeviceListResult {
        private String aq;
        private String aq1s;
        private String aqh1;
        private String aqr;
        private Cat cat;
        private String cozy;
        private String d3;
        private String d4;
        private List<HomeDeviceData> devices;
        private String feeder;
        private String feedermini;
        private String go;
        private String k2;
        private String k3;
        private String p3;
        private String r2;
        private String t3;
        private String t4;
        private String w4x;
        private String w5;
        private String w5c;
        private String w5n;
        private boolean hasRelay;

        public String getAq() {
            return aq;
        }

        public String getAq1s() {
            return aq1s;
        }

        public String getAqh1() {
            return aqh1;
        }

        public String getAqr() {
            return aqr;
        }

        public Cat getCat() {
            return cat;
        }

        public String getCozy() {
            return cozy;
        }

        public String getD3() {
            return d3;
        }

        public String getD4() {
            return d4;
        }

        public List<HomeDeviceData> getDevices() {
            return devices;
        }

        public void setDevices(List<HomeDeviceData> devices) {
            this.devices = devices;
        }

        public String getFeeder() {
            return feeder;
        }

        public String getFeedermini() {
            return feedermini;
        }

        public String getGo() {
            return go;
        }

        public String getK2() {
            return k2;
        }

        public String getK3() {
            return k3;
        }

        public String getP3() {
            return p3;
        }

        public String getR2() {
            return r2;
        }

        public String getT3() {
            return t3;
        }

        public String getT4() {
            return t4;
        }

        public String getW4x() {
            return w4x;
        }

        public String getW5() {
            return w5;
        }

        public String getW5c() {
            return w5c;
        }

        public String getW5n() {
            return w5n;
        }

        public boolean isHasRelay() {
            return hasRelay;
        }

        /**
         * Litter box settings of the roster: days is how many days back a pet's toilet records are
         * updated when a visit is assigned to it.
         */
        public static class Cat {
            private int days;

            public int getDays() {
                return days;
            }
        }
    }
}
