/*
 * Per-user preference bundle held as a Serializable bean. It covers permission and privacy
 * switches, units and time format, language, network and card mode. Almost all values are ints
 * whose meaning is decided by callers; this class only stores and returns them.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class Setting implements Serializable {

	/**
	 * Fixed serialVersionUID keeps earlier serialized settings readable after compatible field
	 * additions; changing it breaks reading old streams.
	 */
	private static final long serialVersionUID = -4723417584515866093L;
	private int feederChart;
	private int locationPrivacy;
	private int tempUnit;
	private int chatPermission;
	private int receiveFollowMessage;
	private int bannerPermission;
	private int productsPermission;
	private int recommendPermission;
	private int unit;
	private int timeFormat;
	private int share_switch;
	/**
	 * language is the only object field and starts null, unlike the int fields, which start at 0.
	 */
	private String language;
	private int netWork;
	/**
	 * A new Setting reads -1 here until setSubscribe is called. Java deserialization does not run
	 * this initializer, so a stream lacking the field leaves it at 0 instead.
	 */
	private int subscribe = -1;
	private int cardMode;

	public int getShare_switch() {
		return share_switch;
	}

	public void setShare_switch(int share_switch) {
		this.share_switch = share_switch;
	}

	public int getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(int timeFormat) {
		this.timeFormat = timeFormat;
	}

	public int getBannerPermission() {
		return bannerPermission;
	}

	public void setBannerPermission(int bannerPermission) {
		this.bannerPermission = bannerPermission;
	}

	public int getProductsPermission() {
		return productsPermission;
	}

	public void setProductsPermission(int productsPermission) {
		this.productsPermission = productsPermission;
	}

	public int getRecommendPermission() {
		return recommendPermission;
	}

	public void setRecommendPermission(int recommendPermission) {
		this.recommendPermission = recommendPermission;
	}

	public int getFeederChart() {
		return feederChart;
	}

	public void setFeederChart(int feederChart) {
		this.feederChart = feederChart;
	}

	public int getLocationPrivacy() {
		return locationPrivacy;
	}

	public void setLocationPrivacy(int locationPrivacy) {
		this.locationPrivacy = locationPrivacy;
	}

	public int getTempUnit() {
		return tempUnit;
	}

	public void setTempUnit(int tempUnit) {
		this.tempUnit = tempUnit;
	}

	public int getChatPermission() {
		return chatPermission;
	}

	public void setChatPermission(int chatPermission) {
		this.chatPermission = chatPermission;
	}

	public int getReceiveFollowMessage() {
		return receiveFollowMessage;
	}

	public void setReceiveFollowMessage(int receiveFollowMessage) {
		this.receiveFollowMessage = receiveFollowMessage;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public void setNetWork(int netWork) {
		this.netWork = netWork;
	}

	public int getNetWork() {
		return netWork;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	public int getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}

	public int getCardMode() {
		return cardMode;
	}

	public void setCardMode(int cardMode) {
		this.cardMode = cardMode;
	}
}
