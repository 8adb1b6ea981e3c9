/*
 * Carries a device record together with a result string and a flag that defaults to false. The
 * two-argument constructor leaves the flag false, and the three-argument one sets it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

public class RefreshAqrMsg {

    public AqrRecord aqrRecord;
    public String result;
    public boolean isNotifyUpdateMsg = false;

    /**
     * No no-argument constructor is offered, so a record and a result are always passed in, though
     * either may be null.
     */
    public RefreshAqrMsg(AqrRecord aqrRecord, String result) {
        this.aqrRecord = aqrRecord;
        this.result = result;
    }

    public RefreshAqrMsg(AqrRecord aqrRecord, String result,boolean isNotifyUpdateMsg) {
        this.aqrRecord = aqrRecord;
        this.result = result;
        this.isNotifyUpdateMsg = isNotifyUpdateMsg;
    }

    public boolean isNotifyUpdateMsg() {
        return isNotifyUpdateMsg;
    }

    public void setNotifyUpdateMsg(boolean notifyUpdateMsg) {
        isNotifyUpdateMsg = notifyUpdateMsg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public AqrRecord getAqrRecord() {
        return aqrRecord;
    }

    public void setAqrRecord(AqrRecord aqrRecord) {
        this.aqrRecord = aqrRecord;
    }

    /**
     * Embeds the record's own toString output, so the text grows with that record's description.
     */
    @Override
    public String toString() {
        return "RefreshAqrMsg{" +
                "aqrRecord=" + aqrRecord +
                ", result='" + result + '\'' +
                ", isNotifyUpdateMsg=" + isNotifyUpdateMsg +
                '}';
    }
}
