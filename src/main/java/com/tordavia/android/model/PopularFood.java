/*
 * Pairs a Food with a float rate; an unset food reads null and an unset rate 0.0.
 */
package com.tordavia.android.model;

public class PopularFood {

	private Food food;
	private float rate;
	public Food getFood() {
		return food;
	}
	public void setFood(Food food) {
		this.food = food;
	}
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
}
