/*
 * Persists a device's settings through SugarRecord. The light range is stored as the two string
 * columns lowIndex and highIndex, while the list form lightRange is marked @Ignore and is not a
 * column. getLightRange rebuilds the list from the two columns, and save copies a set list back
 * into them before writing.
 */
package com.tordavia.android.activities.cozy.mode;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

public class CozyDeviceSettings extends SugarRecord {

	public int tempunit;
	public int tempCtrMode;
	public int manualTemp;
	public int logNotify;
	public int lightMode;
	public int offsetTemp;

	public String lowIndex;
	public String highIndex;

	public int getTempunit() {
		return tempunit;
	}

	public void setTempunit(int tempunit) {
		this.tempunit = tempunit;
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

	public int getLogNotify() {
		return logNotify;
	}

	public void setLogNotify(int logNotify) {
		this.logNotify = logNotify;
	}

	public int getLightMode() {
		return lightMode;
	}

	public void setLightMode(int lightMode) {
		this.lightMode = lightMode;
	}

	public void setOffsetTemp(int offsetTemp) {
		this.offsetTemp = offsetTemp;
	}

	public int getOffsetTemp() {
		return offsetTemp;
	}

	@Ignore
	public List<String> lightRange;

	public List<String> getLightRange() {
		// Each call replaces lightRange with a new two-element list of lowIndex then highIndex, so
		// a list given to setLightRange is discarded by the next get. A null column becomes a null
		// element.
		lightRange = new ArrayList<>();
		lightRange.add(lowIndex);
		lightRange.add(highIndex);
		return lightRange;
	}

	public void setLightRange(List<String> lightRange) {
		this.lightRange = lightRange;
	}

	@Override
	public long save() {
		// Only elements 0 and 1 are copied, and extra elements are dropped. A list with fewer than
		// two elements makes get throw IndexOutOfBoundsException before anything is saved.
		if (lightRange != null) {
			lowIndex = lightRange.get(0);
			highIndex = lightRange.get(1);
		}
		return super.save();
	}
}
