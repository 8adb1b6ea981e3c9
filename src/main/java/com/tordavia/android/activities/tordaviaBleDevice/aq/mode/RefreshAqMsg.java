/*
 * Carries an AqRecord together with a result string and a flag; isNotifyUpdateMsg stays false
 * unless the three-argument constructor or the setter sets it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.mode;

public class RefreshAqMsg {

    public boolean isNotifyUpdateMsg = false;
    public AqRecord aqRecord;
    public String result;

    /**
     * Leaves isNotifyUpdateMsg at its declared default of false.
     */
    public RefreshAqMsg(AqRecord aqRecord, String result) {
        this.aqRecord = aqRecord;
        this.result = result;
    }


    public RefreshAqMsg(AqRecord aqRecord, String result, boolean isNotifyUpdateMsg) {
        this.aqRecord = aqRecord;
        this.result = result;
        this.isNotifyUpdateMsg = isNotifyUpdateMsg;
    }

    public boolean isNotifyUpdateMsg() {
        return isNotifyUpdateMsg;
    }

    /**
     * Bean-style setter name for the isNotifyUpdateMsg field, paired with the isNotifyUpdateMsg()
     * getter.
     */
    public void setNotifyUpdateMsg(boolean notifyUpdateMsg) {
        isNotifyUpdateMsg = notifyUpdateMsg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public AqRecord getAqRecord() {
        return aqRecord;
    }

    public void setAqRecord(AqRecord aqRecord) {
        this.aqRecord = aqRecord;
    }

    @Override
    public String toString() {
        return "RefreshAqMsg{" +
                "aqRecord=" + aqRecord +
                ", result='" + result + '\'' +
                ", isNotifyUpdateMsg=" + isNotifyUpdateMsg +
                '}';
    }
}
