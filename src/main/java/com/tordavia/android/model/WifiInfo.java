/*
 * Holds the credentials for a Wi-Fi network: ssid, bssid, password and a priority that orders
 * networks. compareTo sorts higher priority first, and the Parcelable half lets instances pass
 * through Intents and Bundles. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.tordavia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Comparable<WifiInfo>, Parcelable {
    private String bssid;
    private String password;
    private int priority;
    private String ssid;

    public String getBssid() {
        return bssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSsid() {
        return ssid;
    }

    public WifiInfo(String ssid, String password, String bssid) {
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
    }

    /**
     * Higher priority first.
     */
    @Override
    public int compareTo(WifiInfo o) {
        // The arguments are swapped against the usual order so sorting is descending; e.g.
        // priorities 1, 5, 3 sort to 5, 3, 1. Integer.compare avoids the overflow that subtraction
        // could hit.
        return Integer.compare(o.priority, priority);
    }

    /**
     * Reads bssid, password, priority, ssid, the same order writeToParcel uses; changing one order
     * without the other scrambles the fields.
     */
    protected WifiInfo(Parcel in) {
        bssid = in.readString();
        password = in.readString();
        priority = in.readInt();
        ssid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bssid);
        dest.writeString(password);
        dest.writeInt(priority);
        dest.writeString(ssid);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances; newArray lets
     * typed WifiInfo arrays be unparcelled.
     */
    public static final Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel in) {
            return new WifiInfo(in);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };
}
