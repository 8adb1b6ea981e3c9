/*
 * Serializable holder for three product info objects, each public with plain accessors and null
 * until set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;

public class T3ProductsInfor implements Serializable {
	public PurfyingLiquidInfor purifyingLiquid;
	public CatLitterInfor catLitter;
	/**
	 * Named urinal but typed BoxInfor; the accessors follow the field name.
	 */
	public BoxInfor urinal;


	public PurfyingLiquidInfor getPurifyingLiquid() {
		return purifyingLiquid;
	}

	public void setPurifyingLiquid(PurfyingLiquidInfor purifyingLiquid) {
		this.purifyingLiquid = purifyingLiquid;
	}

	public CatLitterInfor getCatLitter() {
		return catLitter;
	}

	public void setCatLitter(CatLitterInfor catLitter) {
		this.catLitter = catLitter;
	}

	public BoxInfor getUrinal() {
		return urinal;
	}

	public void setUrinal(BoxInfor urinal) {
		this.urinal = urinal;
	}
}
