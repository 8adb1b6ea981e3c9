/*
 * Reply that lists the user's home devices and, beside them, one DeviceConfig per device family
 * plus the litter box roster settings. Each family is its own field named after its key in the
 * reply, so a family the server leaves out is null here and callers must check it before reading.
 * devices is the only field with a setter, so code can swap that list after parsing.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;

import java.util.List;

public class HomeDeviceListRsp extends BaseRsp {
    private HomeDeviceListResult result;

    public HomeDeviceListResult getResult() {
        return result;
    }

    /**
     * Every family field is independent: a missing key leaves only that field null. hasRelay stays
     * false when its key is missing.
     */
    public static class HomeDeviceListResult {
        private DeviceConfig aq;
        private DeviceConfig aq1s;
        private DeviceConfig aqh1;
        private DeviceConfig aqr;
        private Cat cat;
        private DeviceConfig cozy;
        private DeviceConfig d3;
        private DeviceConfig d4;
        private List<HomeDeviceData> devices;
        private DeviceConfig feeder;
        private DeviceConfig feedermini;
        private DeviceConfig go;
        private DeviceConfig k2;
        private DeviceConfig k3;
        private DeviceConfig p3;
        private DeviceConfig r2;
        private DeviceConfig t3;
        private DeviceConfig t4;
        private DeviceConfig w4x;
        private DeviceConfig w5;
        private DeviceConfig w5c;
        private DeviceConfig w5n;
        /**
         * A boolean, unlike the int flags of DeviceConfig, so it reads as true or false directly.
         */
        private boolean hasRelay;

        public DeviceConfig getAq() {
            return aq;
        }

        public DeviceConfig getAq1s() {
            return aq1s;
        }

        public DeviceConfig getAqh1() {
            return aqh1;
        }

        public DeviceConfig getAqr() {
            return aqr;
        }

        public Cat getCat() {
            return cat;
        }

        public DeviceConfig getCozy() {
            return cozy;
        }

        public DeviceConfig getD3() {
            return d3;
        }

        public DeviceConfig getD4() {
            return d4;
        }

        public List<HomeDeviceData> getDevices() {
            return devices;
        }

        /**
         * Replaces the list held by this result; the getter then returns the new list, so every
         * reader of this object sees the change.
         */
        public void setDevices(List<HomeDeviceData> devices) {
            this.devices = devices;
        }

        public DeviceConfig getFeeder() {
            return feeder;
        }

        public DeviceConfig getFeedermini() {
            return feedermini;
        }

        public DeviceConfig getGo() {
            return go;
        }

        public DeviceConfig getK2() {
            return k2;
        }

        public DeviceConfig getK3() {
            return k3;
        }

        public DeviceConfig getP3() {
            return p3;
        }

        public DeviceConfig getR2() {
            return r2;
        }

        public DeviceConfig getT3() {
            return t3;
        }

        public DeviceConfig getT4() {
            return t4;
        }

        public DeviceConfig getW4x() {
            return w4x;
        }

        public DeviceConfig getW5() {
            return w5;
        }

        public DeviceConfig getW5c() {
            return w5c;
        }

        public DeviceConfig getW5n() {
            return w5n;
        }

        public boolean isHasRelay() {
            return hasRelay;
        }

        /**
         * What the app is told about one device family: whether it is enabled, whether the safety
         * clause is to be shown, and the family's own limits (go: route marks; cozy: gears and
         * temperature range).
         */
        public static class DeviceConfig {
            /**
             * All fields are ints and stay 0 when the reply leaves them out, so a family without
             * marks or gears simply reads zeros for those.
             */
            private int enable;
            private int isShowDeviceSafetyClause;
            private int hasMarks;
            private int maxMarksPerRoute;
            private int markEnabled;
            /**
             * gearsOffset, gearsTotal, sTempMax and sTempMin are the cozy limits; the other
             * families read 0 for them unless the reply fills them.
             */
            private int gearsOffset;
            private int gearsTotal;
            private int sTempMax;
            private int sTempMin;

            public int getEnable() {
                return enable;
            }

            public int getIsShowDeviceSafetyClause() {
                return isShowDeviceSafetyClause;
            }

            public int getHasMarks() {
                return hasMarks;
            }

            public int getMaxMarksPerRoute() {
                return maxMarksPerRoute;
            }

            public int getMarkEnabled() {
                return markEnabled;
            }

            public int getGearsOffset() {
                return gearsOffset;
            }

            public int getGearsTotal() {
                return gearsTotal;
            }

            /**
             * The getter names keep the field's lowercase s after get, so callers write
             * getsTempMax and getsTempMin.
             */
            public int getsTempMax() {
                return sTempMax;
            }

            public int getsTempMin() {
                return sTempMin;
            }
        }

        /**
         * Litter box settings of the roster: days is how many days back a pet's toilet records are
         * updated when a visit is assigned to it.
         */
        public static class Cat {
            /**
             * An int count of days; 0 when the key is absent.
             */
            private int days;

            public int getDays() {
                return days;
            }
        }
    }
}
