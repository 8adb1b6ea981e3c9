/*
 * Carries a snapshot of device parameters, readings and settings. Most fields are boxed Integer or
 * Float, so null means "not set". The class is filled either field by field through setters after
 * the no-argument constructor, or in one pass from a CTW3Record. That pass copies top-level
 * values, then the record's electricity and status sub-objects, then its settings when present.
 * The two time-slot lists come from the settings as well. Several fields are never filled by the
 * record constructor and keep their default until a setter is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;

import java.util.List;

public class CTW3UpdateParam {

  /**
   * The record constructor does not set this, so it stays null unless setVoltage is called.
   */
  public Integer voltage;
  public Integer firmware;
  public Integer hardware;
  public Integer mode;
  public Integer powerStatus;
  public Integer isNightNoDisturbing;
  public Integer breakdownWarning;
  public Integer lackWarning;
  public Integer filterWarning;
  public Integer waterPumpRunTime;
  public Integer lampRingBrightness;
  public Integer smartWorkingTime;
  public Integer smartSleepTime;
  public Integer lampRingSwitch;
  public Integer lampRingLightUpTime;
  /**
   * Like lampRingLightUpTime, this is not filled from a record's settings, so it is only set
   * through its setter.
   */
  public Integer lampRingGoOutTime;
  public Integer noDisturbingSwitch;
  public Integer filterPercent;
  public Integer runStatus;
  public Integer distributionDiagram;
  public Integer todayPumpRunTime;
  public Integer suspendStatus;
  public Integer detectStatus;
  public Integer electricStatus;
  public Integer supplyVoltage;
  public Integer batteryVoltage;
  public Integer batteryPercent;
  /**
   * The record constructor does not fill this, so it is null after construction from a record.
   */
  public Integer lightConfig;//呼吸灯配置项
  public Integer recordAutomaticAddWater;//记录自主补水 0 不记录 1 记录
  public Integer lowBattery;//爆出低电量事件： 0 正常（无提示）  1 低电：(你的麻竺饮水机还有没电，快连接电源充电吧）2 真关机： (电量低，智能饮水机已关机，请充满电后使用）

  /**
   * Boxed Float, so it is null when the record supplies null or when nothing is set.
   */
  public Float todayUseElectricity;//今日智能模式下运行用电量

  public Integer getLowBattery() {
    return lowBattery;
  }

  public void setLowBattery(Integer lowBattery) {
    this.lowBattery = lowBattery;
  }

  /**
   * Unlike the other flags this is a primitive int, so it defaults to 0 and cannot signal "unset".
   * The record constructor does not copy it.
   */
  public int smartInductiveSwitch;//智能模式下，靠近是否开机 0 否 1 是
  /**
   * Same as smartInductiveSwitch: a primitive int, 0 by default, and left untouched when building
   * from a record.
   */
  public int batteryInductiveSwitch;
    public Integer batteryWorkingTime;
    public Integer batterySleepTime;
  /**
   * Both time-slot lists are null when built from a record that has no settings.
   */
  public List<DeviceMultiTime> lightMultiTime;

  public List<DeviceMultiTime> disturbMultiTime;
  /**
   * Copied from the record's top level, not from its settings.
   */
  public Integer moduleStatus;

  /**
   * Returns 0 when never set, since the field is primitive.
   */
  public int getSmartInductiveSwitch() {
    return smartInductiveSwitch;
  }

  public void setSmartInductiveSwitch(int smartInductiveSwitch) {
    this.smartInductiveSwitch = smartInductiveSwitch;
  }

  public int getBatteryInductiveSwitch() {
    return batteryInductiveSwitch;
  }

  public void setBatteryInductiveSwitch(int batteryInductiveSwitch) {
    this.batteryInductiveSwitch = batteryInductiveSwitch;
  }

  public List<DeviceMultiTime> getDisturbMultiTime() {
    return disturbMultiTime;
  }

  public void setDisturbMultiTime(List<DeviceMultiTime> disturbMultiTime) {
    this.disturbMultiTime = disturbMultiTime;
  }

  public Integer getBatteryWorkingTime() {
    return batteryWorkingTime;
  }

  public void setBatteryWorkingTime(Integer batteryWorkingTime) {
    this.batteryWorkingTime = batteryWorkingTime;
  }

  public Integer getBatterySleepTime() {
    return batterySleepTime;
  }

  public void setBatterySleepTime(Integer batterySleepTime) {
    this.batterySleepTime = batterySleepTime;
  }

  public Integer getSupplyVoltage() {
    return supplyVoltage;
  }

  public void setSupplyVoltage(Integer supplyVoltage) {
    this.supplyVoltage = supplyVoltage;
  }

  public Integer getBatteryVoltage() {
    return batteryVoltage;
  }

  public void setBatteryVoltage(Integer batteryVoltage) {
    this.batteryVoltage = batteryVoltage;
  }

  public Integer getBatteryPercent() {
    return batteryPercent;
  }

  public void setBatteryPercent(Integer batteryPercent) {
    this.batteryPercent = batteryPercent;
  }

  public List<DeviceMultiTime> getLightMultiTime() {
    return lightMultiTime;
  }

  public void setLightMultiTime(List<DeviceMultiTime> lightMultiTime) {
    this.lightMultiTime = lightMultiTime;
  }

  public Integer getModuleStatus() {
    return moduleStatus;
  }

  public void setModuleStatus(Integer moduleStatus) {
    this.moduleStatus = moduleStatus;
  }

  public Integer getSuspendStatus() {
    return suspendStatus;
  }

  public void setSuspendStatus(Integer suspendStatus) {
    this.suspendStatus = suspendStatus;
  }

  public Integer getDetectStatus() {
    return detectStatus;
  }

  public void setDetectStatus(Integer detectStatus) {
    this.detectStatus = detectStatus;
  }

  public Integer getElectricStatus() {
    return electricStatus;
  }

  public void setElectricStatus(Integer electricStatus) {
    this.electricStatus = electricStatus;
  }

  public Integer getLightConfig() {
    return lightConfig;
  }

  public void setLightConfig(Integer lightConfig) {
    this.lightConfig = lightConfig;
  }

  public Integer getRecordAutomaticAddWater() {
    return recordAutomaticAddWater;
  }

  public void setRecordAutomaticAddWater(Integer recordAutomaticAddWater) {
    this.recordAutomaticAddWater = recordAutomaticAddWater;
  }

  public CTW3UpdateParam(){

  }
  /**
   * The record must be non-null, and so must getElectricity() and getStatus(), because both are
   * dereferenced with no check. A null there throws NullPointerException partway through, leaving
   * the object half built. Only getSettings() is null-checked.
   */
  public CTW3UpdateParam(CTW3Record record) {
    this.firmware = record.getFirmware();
    this.hardware = record.getHardware();
    // getElectricity() is called three times and supplies battery percent, battery voltage and
    // supply voltage.
    this.batteryPercent = record.getElectricity().getBatteryPercent();
    this.batteryVoltage = record.getElectricity().getBatteryVoltage();
    this.supplyVoltage = record.getElectricity().getSupplyVoltage();
    // The electricity status plus detect, suspend, power and run status all come from the record's
    // status object. Power and run status are read further down.
    this.electricStatus = record.getStatus().getElectricStatus();
    this.detectStatus = record.getStatus().getDetectStatus();
    this.suspendStatus = record.getStatus().getSuspendStatus();
    this.mode = record.getMode();
    this.powerStatus = record.getStatus().getPowerStatus();
    this.isNightNoDisturbing = record.getIsNightNoDisturbing();
    this.breakdownWarning = record.getBreakdownWarning();
    this.lackWarning = record.getLackWarning();
    this.filterWarning = record.getFilterWarning();
    this.waterPumpRunTime = record.getWaterPumpRunTime();
    this.filterPercent = record.getFilterPercent();
    this.runStatus = record.getStatus().getRunStatus();
    // Copied as returned, so a null usage figure stays null here.
    this.todayUseElectricity = record.getTodayUseElectricity();
    this.todayPumpRunTime = record.getTodayPumpRunTime();
    this.recordAutomaticAddWater = record.getRecordAutomaticAddWater();
    this.lowBattery = record.getLowBattery();
    // Guarded separately from the block below. With null settings both lists become null, and a
    // record whose settings return null lists yields null lists too.
    this.lightMultiTime = record.getSettings() != null ? record.getSettings().getLightMultiTime() : null;
    this.disturbMultiTime = record.getSettings() != null ? record.getSettings().getDisturbMultiTime() : null;
    this.moduleStatus = record.getModuleStatus();

    // With null settings these eight fields keep their null defaults. Lamp-ring light-up and
    // go-out times are not copied in either case.
    if (record.getSettings() != null) {
      this.lampRingBrightness = record.getSettings().getLampRingBrightness();
      this.smartWorkingTime = record.getSettings().getSmartWorkingTime();
      this.smartSleepTime = record.getSettings().getSmartSleepTime();
      this.lampRingSwitch = record.getSettings().getLampRingSwitch();
      this.noDisturbingSwitch = record.getSettings().getNoDisturbingSwitch();
      this.distributionDiagram = record.getSettings().getDistributionDiagram();
      // The battery working and sleep times are read from settings, not from the record's
      // electricity data.
      this.batteryWorkingTime = record.getSettings().getBatteryWorkingTime();
      this.batterySleepTime = record.getSettings().getBatterySleepTime();
    }
  }

  public Integer getTodayPumpRunTime() {
    return todayPumpRunTime;
  }

  public void setTodayPumpRunTime(Integer todayPumpRunTime) {
    this.todayPumpRunTime = todayPumpRunTime;
  }

  public Integer getDistributionDiagram() {
    return distributionDiagram;
  }

  public void setDistributionDiagram(Integer distributionDiagram) {
    this.distributionDiagram = distributionDiagram;
  }


  /**
   * May be null. Unboxing it straight into a float would throw.
   */
  public Float getTodayUseElectricity() {
    return todayUseElectricity;
  }

  public void setTodayUseElectricity(Float todayUseElectricity) {
    this.todayUseElectricity = todayUseElectricity;
  }

    /**
     * Null for any instance built from a record, because only setVoltage fills it.
     */
    public Integer getVoltage() {
        return voltage;
    }

    public void setVoltage(Integer voltage) {
        this.voltage = voltage;
    }

    public Integer getFirmware() {
        return firmware;
    }

    public void setFirmware(Integer firmware) {
        this.firmware = firmware;
    }

    public Integer getHardware() {
        return hardware;
    }

    public void setHardware(Integer hardware) {
        this.hardware = hardware;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    /**
     * The value is filled from the record's status object, not from a top-level record field.
     */
    public Integer getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(Integer powerStatus) {
        this.powerStatus = powerStatus;
    }

    public Integer getIsNightNoDisturbing() {
        return isNightNoDisturbing;
    }

    public void setIsNightNoDisturbing(Integer isNightNoDisturbing) {
        this.isNightNoDisturbing = isNightNoDisturbing;
    }

    public Integer getBreakdownWarning() {
        return breakdownWarning;
    }

    public void setBreakdownWarning(Integer breakdownWarning) {
        this.breakdownWarning = breakdownWarning;
    }

    public Integer getLackWarning() {
        return lackWarning;
    }

    public void setLackWarning(Integer lackWarning) {
        this.lackWarning = lackWarning;
    }

    public Integer getFilterWarning() {
        return filterWarning;
    }

    public void setFilterWarning(Integer filterWarning) {
        this.filterWarning = filterWarning;
    }

    public Integer getWaterPumpRunTime() {
        return waterPumpRunTime;
    }

    public void setWaterPumpRunTime(Integer waterPumpRunTime) {
        this.waterPumpRunTime = waterPumpRunTime;
    }

    /**
     * Null when the source record had no settings.
     */
    public Integer getLampRingBrightness() {
        return lampRingBrightness;
    }

    public void setLampRingBrightness(Integer lampRingBrightness) {
        this.lampRingBrightness = lampRingBrightness;
    }

    public Integer getSmartWorkingTime() {
        return smartWorkingTime;
    }

    public void setSmartWorkingTime(Integer smartWorkingTime) {
        this.smartWorkingTime = smartWorkingTime;
    }

    public Integer getSmartSleepTime() {
        return smartSleepTime;
    }

    public void setSmartSleepTime(Integer smartSleepTime) {
        this.smartSleepTime = smartSleepTime;
    }

    public Integer getLampRingSwitch() {
        return lampRingSwitch;
    }

    public void setLampRingSwitch(Integer lampRingSwitch) {
        this.lampRingSwitch = lampRingSwitch;
    }

    /**
     * Only ever filled through the matching setter. The record constructor skips it.
     */
    public Integer getLampRingLightUpTime() {
        return lampRingLightUpTime;
    }

    public void setLampRingLightUpTime(Integer lampRingLightUpTime) {
        this.lampRingLightUpTime = lampRingLightUpTime;
    }

    public Integer getLampRingGoOutTime() {
        return lampRingGoOutTime;
    }

    public void setLampRingGoOutTime(Integer lampRingGoOutTime) {
        this.lampRingGoOutTime = lampRingGoOutTime;
    }

    public Integer getNoDisturbingSwitch() {
        return noDisturbingSwitch;
    }

    public void setNoDisturbingSwitch(Integer noDisturbingSwitch) {
        this.noDisturbingSwitch = noDisturbingSwitch;
    }

    /**
     * Copied from the record's top level, so it is set even when settings are null.
     */
    public Integer getFilterPercent() {
        return filterPercent;
    }

    public void setFilterPercent(Integer filterPercent) {
        this.filterPercent = filterPercent;
    }

    /**
     * The value is filled from the record's status object.
     */
    public Integer getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(Integer runStatus) {
        this.runStatus = runStatus;
    }

    @Override
    public String toString() {
        // Null Integer fields print as "null". lowBattery, moduleStatus, smartInductiveSwitch and
        // batteryInductiveSwitch are not part of this text, so changes to them do not show here.
        return "CTW3UpdateParam{" +
                "voltage=" + voltage +
                ", firmware=" + firmware +
                ", hardware=" + hardware +
                ", mode=" + mode +
                ", powerStatus=" + powerStatus +
                ", isNightNoDisturbing=" + isNightNoDisturbing +
                ", breakdownWarning=" + breakdownWarning +
                ", lackWarning=" + lackWarning +
                ", filterWarning=" + filterWarning +
                ", waterPumpRunTime=" + waterPumpRunTime +
                ", lampRingBrightness=" + lampRingBrightness +
                ", smartWorkingTime=" + smartWorkingTime +
                ", smartSleepTime=" + smartSleepTime +
                ", lampRingSwitch=" + lampRingSwitch +
                ", lampRingLightUpTime=" + lampRingLightUpTime +
                ", lampRingGoOutTime=" + lampRingGoOutTime +
                ", noDisturbingSwitch=" + noDisturbingSwitch +
                ", batteryWorkingTime=" + batteryWorkingTime +
                ", batterySleepTime=" + batterySleepTime +
                ", filterPercent=" + filterPercent +
                ", runStatus=" + runStatus +

                ", todayUseElectricity=" + todayUseElectricity +
                ", todayPumpRunTime=" + todayPumpRunTime +
                ", distributionDiagram=" + distributionDiagram +
                ", suspendStatus=" + suspendStatus +
                ", detectStatus=" + detectStatus +
                ", electricStatus=" + electricStatus +
                ", supplyVoltage=" + supplyVoltage +
                ", batteryVoltage=" + batteryVoltage +
                ", batteryPercent=" + batteryPercent +
                ", disturbMultiTime=" + disturbMultiTime +
                ", lightMultiTime=" + lightMultiTime +
                ", lightConfig=" + lightConfig +
                ", recordAutomaticAddWater=" + recordAutomaticAddWater +
                '}';
    }
}
