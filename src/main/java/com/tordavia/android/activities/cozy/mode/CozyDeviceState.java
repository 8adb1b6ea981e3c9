/*
 * Snapshot of a device's readings and status (temperatures, humidity, error fields, mode and work
 * flags), persisted through SugarRecord together with its nested wifi and dew-point records. It is
 * built empty or copied field by field from a HomeDeviceStatus. equals and hashCode override
 * SugarRecord's, so two snapshots compare by content rather than by row. save writes the nested
 * records before this one.
 */
package com.tordavia.android.activities.cozy.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.model.WifiBean;

public class CozyDeviceState extends SugarRecord{

	public String ecTime;
	/**
	 * inTemp, inHumi and targetTemp default to -1000 instead of 0, so an unfilled snapshot is
	 * distinguishable from one holding a real 0. The HomeDeviceStatus constructor overwrites all
	 * three.
	 */
	public int inTemp = -1000;
	public int inHumi = -1000;
	public int temp;
	public String errorMsg;
	public int errorLevel;
	public String errorCode = "";
	/**
	 * wifi and cPoint start as new instances; hashCode dereferences both, so it throws
	 * NullPointerException if either is set to null.
	 */
	public WifiBean wifi = new WifiBean();
	public int pim;
	public int mode;
	public int ota;
	public int petIn;
	public int workStat;
	public int tempCtrMode;
	public int manualTemp;
	public int targetTemp = -1000;
	public CozyDewPoint cPoint = new CozyDewPoint();
	/**
	 * Still copied by the HomeDeviceStatus constructor and folded into hashCode, though equals
	 * does not compare it.
	 */
	@Deprecated
	public boolean record;
	public int autoworkType;

	public CozyDeviceState() {
	}

	/**
	 * Copies every field except ecTime, which stays null. temp goes through an (int) cast, so a
	 * fractional value truncates toward zero, e.g. 25.7 becomes 25. wifi and cPoint take whatever
	 * getWifi and getcPoint return, replacing the default instances even if null.
	 */
	public CozyDeviceState(HomeDeviceStatus homeDeviceStatus) {
		this.inTemp = homeDeviceStatus.getInTemp();
		this.inHumi = homeDeviceStatus.getInHumi();
		this.temp = (int) homeDeviceStatus.getTemp();
		this.errorMsg = homeDeviceStatus.getErrorMsg();
		this.errorLevel = homeDeviceStatus.getErrorLevel();
		this.errorCode = homeDeviceStatus.getErrorCode();
		this.wifi = homeDeviceStatus.getWifi();
		this.pim = homeDeviceStatus.getPim();
		this.mode = homeDeviceStatus.getMode();
		this.ota = homeDeviceStatus.getOta();
		this.petIn = homeDeviceStatus.getPetIn();
		this.record = homeDeviceStatus.isRecord();
		this.cPoint = homeDeviceStatus.getcPoint();
		this.targetTemp = homeDeviceStatus.getTargetTemp();
		this.manualTemp = homeDeviceStatus.getManualTemp();
		this.tempCtrMode = homeDeviceStatus.getTempCtrMode();
		this.workStat = homeDeviceStatus.getWorkStat();
		this.autoworkType = homeDeviceStatus.getAutoworkType();
	}

	/**
	 * Compares inTemp, inHumi, temp, the three error fields, pim, mode, ota, petIn, workStat and
	 * autoworkType. ecTime, tempCtrMode, manualTemp, targetTemp, wifi, cPoint and record are not
	 * compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CozyDeviceState)) return false;

		CozyDeviceState state = (CozyDeviceState) o;

		// Both ints widen to double; for int values Double.compare returns 0 exactly when they are
		// equal.
		if (Double.compare(state.getInTemp(), getInTemp()) != 0) return false;
		if (Double.compare(state.getInHumi(), getInHumi()) != 0) return false;
		if (getTemp() != state.getTemp()) return false;
		if (getErrorLevel() != state.getErrorLevel()) return false;
		if (getPim() != state.getPim()) return false;
		if (getMode() != state.getMode()) return false;
		if (getOta() != state.getOta()) return false;
		if (getPetIn() != state.getPetIn()) return false;
		// Two null messages count as equal; null against non-null does not.
		if (getErrorMsg() != null ? !getErrorMsg().equals(state.getErrorMsg()) : state.getErrorMsg() != null)
			return false;
		if (getWorkStat() != state.getWorkStat()) return false;
		if (getAutoworkType() != state.getAutoworkType()) return false;
		// Same null handling as errorMsg: two null codes are equal.
		return getErrorCode() != null ? getErrorCode().equals(state.getErrorCode()) : state.getErrorCode() == null;

	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		// Each int is widened to double, and its 64 bits are folded to 32 by XOR of the high and
		// low halves. The remaining fields are mixed in with the usual 31 * result step.
		temp = Double.doubleToLongBits(getInTemp());
		result = (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(getInHumi());
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + getTemp();
		result = 31 * result + (getErrorMsg() != null ? getErrorMsg().hashCode() : 0);
		result = 31 * result + getErrorLevel();
		result = 31 * result + (getErrorCode() != null ? getErrorCode().hashCode() : 0);
		result = 31 * result + getPim();
		result = 31 * result + getMode();
		result = 31 * result + getOta();
		result = 31 * result + getPetIn();
		result = 31 * result + (isRecord() ? 1 : 0);
		result = 31 * result + getWorkStat();
		result = 31 * result + getcPoint().hashCode();
		result = 31 * result + getWifi().hashCode();
		result = 31 * result + getAutoworkType();
		return result;
	}

	public CozyDewPoint getcPoint() {
		return cPoint;
	}

	public void setcPoint(CozyDewPoint cPoint) {
		this.cPoint = cPoint;
	}

	public int getWorkStat() {
		return workStat;
	}

	public void setWorkStat(int workStat) {
		this.workStat = workStat;
	}

	public int getTempCtrMode() {
		return tempCtrMode;
	}

	public void setTempCtrMode(int tempCtrMode) {
		this.tempCtrMode = tempCtrMode;
	}

	public int getManualTemp() {
		return manualTemp;
	}

	public void setManualTemp(int manualTemp) {
		this.manualTemp = manualTemp;
	}

	public int getTargetTemp() {
		return targetTemp;
	}

	public void setTargetTemp(int targetTemp) {
		this.targetTemp = targetTemp;
	}

	public String getEcTime() {
		return ecTime;
	}

	public void setEcTime(String ecTime) {
		this.ecTime = ecTime;
	}

	public int getInTemp() {
		return inTemp;
	}

	public void setInTemp(int inTemp) {
		this.inTemp = inTemp;
	}

	public int getInHumi() {
		return inHumi;
	}

	public void setInHumi(int inHumi) {
		this.inHumi = inHumi;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public int getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(int errorLevel) {
		this.errorLevel = errorLevel;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public WifiBean getWifi() {
		return wifi;
	}

	@Override
	public long save() {
		if (wifi != null) {
			wifi.save();
		}
		if (cPoint != null) {
			cPoint.save();
		}
		return super.save();
	}

	public void setWifi(WifiBean wifi) {
		this.wifi = wifi;
	}

	public int getPim() {
		return pim;
	}

	public void setPim(int pim) {
		this.pim = pim;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getOta() {
		return ota;
	}

	public void setOta(int ota) {
		this.ota = ota;
	}

	public int getPetIn() {
		return petIn;
	}

	public void setPetIn(int petIn) {
		this.petIn = petIn;
	}

	public boolean isRecord() {
		return record;
	}

	public void setRecord(boolean record) {
		this.record = record;
	}

	public int getAutoworkType() {
		return autoworkType;
	}

	public void setAutoworkType(int autoworkType) {
		this.autoworkType = autoworkType;
	}
}
