/*
 * Plain mutable record of consumable readings: sand, liquid, filter, desiccant, deodorant, tray,
 * package, purification and spray values, plus an id, type code, type and name. Each field is
 * public and also has a getter and setter with no logic, so a direct field write and a setter call
 * have the same effect. No method validates, clamps or derives one value from another.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

public class DeviceConsumable {

    public int id;
    public int sandStatus;
    /**
     * No range is enforced, so setSandPercent(150) stores 150 unchanged. filterPercent works the
     * same way.
     */
    public int sandPercent;
    public boolean isSandLack;
    public int liquid;
    /**
     * Two accessor pairs share this field: isLiquidLack/setLiquidLack and
     * isIsLiquidLack/setIsLiquidLack. A value written through either pair is returned by both
     * getters.
     */
    public boolean isLiquidLack;
    /**
     * Also reached by two accessor pairs, isLiquidEmpty/setLiquidEmpty and
     * isIsLiquidEmpty/setIsLiquidEmpty, which read and write this one boolean.
     */
    public boolean isLiquidEmpty;
    public int leftDay;

    public int desiccant;
    public int deodorant;

    /**
     * typeCode and type are stored independently, and nothing here keeps them consistent with each
     * other.
     */
    public int typeCode;
    public String type;
    public String name;

    public int filterPercent;
    public int filterExpectedDays;
    public int sandTrayState;
    public int packageState;


    public int purification;
    public int spray;

    public int getSandTrayState() {
        return sandTrayState;
    }

    public void setSandTrayState(int sandTrayState) {
        this.sandTrayState = sandTrayState;
    }

    public int getPackageState() {
        return packageState;
    }

    public void setPackageState(int packageState) {
        this.packageState = packageState;
    }

    public int getPurification() {
        return purification;
    }

    public void setPurification(int purification) {
        this.purification = purification;
    }

    public int getSpray() {
        return spray;
    }

    public void setSpray(int spray) {
        this.spray = spray;
    }

    public boolean isLiquidLack() {
        return isLiquidLack;
    }

    public void setLiquidLack(boolean liquidLack) {
        isLiquidLack = liquidLack;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSandPercent() {
        return sandPercent;
    }

    public void setSandPercent(int sandPercent) {
        this.sandPercent = sandPercent;
    }

    /**
     * Reads the same field as isLiquidLack().
     */
    public boolean isIsLiquidLack() {
        return isLiquidLack;
    }

    public void setIsLiquidLack(boolean isLiquidLack) {
        this.isLiquidLack = isLiquidLack;
    }

    public int getDeodorant() {
        return deodorant;
    }

    public void setDeodorant(int deodorant) {
        this.deodorant = deodorant;
    }

    /**
     * Reads the same field as isLiquidEmpty().
     */
    public boolean isIsLiquidEmpty() {
        return isLiquidEmpty;
    }

    public void setIsLiquidEmpty(boolean isLiquidEmpty) {
        this.isLiquidEmpty = isLiquidEmpty;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLeftDay() {
        return leftDay;
    }

    public void setLeftDay(int leftDay) {
        this.leftDay = leftDay;
    }

    public int getDesiccant() {
        return desiccant;
    }

    public void setDesiccant(int desiccant) {
        this.desiccant = desiccant;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getFilterExpectedDays() {
        return filterExpectedDays;
    }

    public void setFilterExpectedDays(int filterExpectedDays) {
        this.filterExpectedDays = filterExpectedDays;
    }

    public boolean isLiquidEmpty() {
        return isLiquidEmpty;
    }

    public void setLiquidEmpty(boolean liquidEmpty) {
        isLiquidEmpty = liquidEmpty;
    }

    public int getFilterPercent() {
        return filterPercent;
    }

    public void setFilterPercent(int filterPercent) {
        this.filterPercent = filterPercent;
    }

    public int getSandStatus() {
        return sandStatus;
    }

    public void setSandStatus(int sandStatus) {
        this.sandStatus = sandStatus;
    }

    public boolean isSandLack() {
        return isSandLack;
    }

    public void setSandLack(boolean sandLack) {
        isSandLack = sandLack;
    }

    public int getLiquid() {
        return liquid;
    }

    public void setLiquid(int liquid) {
        this.liquid = liquid;
    }
}
