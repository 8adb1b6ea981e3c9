/*
 * Holds one device's network details as a Serializable value: gateway MAC, NAT type, local and
 * public IP, and two int values. Equality is keyed on gatewayMac. publicIp can make two records
 * unequal only when both sides have it set.
 */
package com.tordavia.android.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MateDeviceInfo implements Serializable {

    /**
     * The string fields start as "" rather than null, so equals and hashCode can call methods on
     * gatewayMac without a null check. That holds only as long as setGatewayMac is never given
     * null.
     */
    private String gatewayMac = "";
    private String natType = "";
    private String localIp = "";
    private String publicIp = "";
    private int p_media_msg;
    private int Nonregister;

    public String getGatewayMac() {
        return gatewayMac;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public String getNatType() {
        return natType;
    }

    public void setNatType(String natType) {
        this.natType = natType;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        // drop anything from the first ':' on (e.g. a port)
        if (publicIp != null && publicIp.contains(":")) {
            this.publicIp = publicIp.substring(0, publicIp.indexOf(":"));
        } else {
            this.publicIp = publicIp;
        }

    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MateDeviceInfo that = (MateDeviceInfo) o;
        // same gateway, and public IPs only compared when both are known
        if(gatewayMac.equals(that.gatewayMac)){
            if(!(TextUtils.isEmpty(publicIp) || TextUtils.isEmpty(that.publicIp))){
                if(!publicIp.equals(that.publicIp))
                    return false;
            }
        }else{
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // equal records share only gatewayMac: equals skips publicIp when one is missing and
        // never compares natType or localIp
        return gatewayMac.hashCode();
    }

    public int getP_media_msg() {
        return p_media_msg;
    }

    public void setP_media_msg(int p_media_msg) {
        this.p_media_msg = p_media_msg;
    }

    public int getNonregister() {
        return Nonregister;
    }

    public void setNonregister(int nonregister) {
        Nonregister = nonregister;
    }
}
