package com.tordavia.android.activities.tordaviaBleDevice.aq.mode;

/**
 * The aquarium device as the server returns it. The state ints read -1 when the reply leaves them
 * out (AqRecord then keeps its own).
 */
public class AqDevice {
    private long id;
    private String userId;
    private String mac;
    private String name;
    private String sn;
    private double latitude;
    private double longitude;
    private String location;
    private float timezone;
    private String createdAt;
    private String secret;
    private int typeCode;
    private int pumpState = -1;
    private int hardware = -1;
    private int firmware = -1;
    private int mode = -1;
    private int errState = -1;
    private int power = -1;
    private AqSettings settings;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocation() {
        return location;
    }

    public float getTimezone() {
        return timezone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSecret() {
        return secret;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getPumpState() {
        return pumpState;
    }

    public int getHardware() {
        return hardware;
    }

    public int getFirmware() {
        return firmware;
    }

    public int getMode() {
        return mode;
    }

    public int getErrState() {
        return errState;
    }

    public int getPower() {
        return power;
    }

    public AqSettings getSettings() {
        return settings;
    }

    public void setSettings(AqSettings settings) {
        this.settings = settings;
    }
}
