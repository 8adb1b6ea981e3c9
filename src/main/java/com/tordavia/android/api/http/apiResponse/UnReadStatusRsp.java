/*
 * Holds an API response whose result is a set of unread counters, one int per category, plus a
 * long timestamp. The outer class only wraps a nested ResultBean through a getter and setter, and
 * every member is a plain accessor with no checks or logic.
 */
package com.tordavia.android.api.http.apiResponse;

public class UnReadStatusRsp extends BaseRsp {

    /**
     * Stays null until setResult is called, so callers must null-check getResult before reading
     * any counter.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Has eleven int counters and one long timestamp; any field never set reads as 0, so an unset
     * counter looks the same as a counter of zero.
     */
    public static class ResultBean {

        private int at;
        private int broadCast;
        private int comment;
        private int favor;
        private int notification;
        private int log;
        private int medical;
        private int deviceMessage;
        private int systemNotification;
        private int family;
        /**
         * Unlike the counters this is a long; the code fixes no unit or time base for it.
         */
        private long timestamp;
        private int schedule;

        public int getMedical() {
            return medical;
        }

        public void setMedical(int medical) {
            this.medical = medical;
        }

        public int getDeviceMessage(){return deviceMessage;}
        public void setDeviceMessage(int deviceMessage){this.deviceMessage = deviceMessage;}

        public int getFamily() {
            return family;
        }

        public void setFamily(int family) {
            this.family = family;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }



        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getAt() {
            return at;
        }

        public void setAt(int at) {
            this.at = at;
        }

        public int getFavor() {
            return favor;
        }

        public void setFavor(int favor) {
            this.favor = favor;
        }

        public int getNotification() {
            return notification;
        }

        public void setNotification(int notification) {
            this.notification = notification;
        }

        public int getLog() {
            return log;
        }

        public void setLog(int log) {
            this.log = log;
        }

        public int getSystemNotification() {
            return systemNotification;
        }

        public void setSystemNotification(int systemNotification) {
            this.systemNotification = systemNotification;
        }

        public int getBroadCast() {
            return broadCast;
        }

        public void setBroadCast(int broadCast) {
            this.broadCast = broadCast;
        }

        public int getSchedule() {
            return schedule;
        }

        public void setSchedule(int schedule) {
            this.schedule = schedule;
        }
    }
}
