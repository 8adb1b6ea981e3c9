/*
 * Persists a feeding summary row through Sugar ORM: plain int totals become columns, while the
 * eating-time list and the feed-time map are kept out of the table and stored as JSON strings. The
 * getters return the in-memory collection if one is set and otherwise parse the stored JSON, and
 * save() serializes the collections into their JSON fields before writing the row, so the
 * collections must be set before save() for their changes to reach the database.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class D4sFeedState extends SugarRecord implements Serializable {


	public int addAmountTotal1;
	public int planAmountTotal1;
	public int realAmountTotal1;
	public int addAmountTotal2;
	public int planAmountTotal2;
	public int realAmountTotal2;
	public int times;
	public int planRealAmountTotal1;
	public int planRealAmountTotal2;
	public int eatAvg;
	/**
	 * Not a column; it is persisted only as eatTimesJson, which save() fills.
	 */
	@Ignore
	public List<Integer> eatTimes;
	public String eatTimesJson;
	public String feedTimesJson;

	@Ignore
	public Map<String,Integer> feedTimes;


	/**
	 * The parsed list is not cached, so each call with no in-memory list parses again and edits to
	 * the returned list are lost unless passed back through setEatTimes; a null eatTimesJson gives
	 * null from Gson.
	 */
	public List<Integer> getEatTimes() {
		if (eatTimes!=null){
			return eatTimes;
		}else {
			return new Gson().fromJson(eatTimesJson, new TypeToken<List<Integer>>() {
			}.getType());
		}
	}

	public int getPlanRealAmountTotal1() {
		return planRealAmountTotal1;
	}

	public void setPlanRealAmountTotal1(int planRealAmountTotal1) {
		this.planRealAmountTotal1 = planRealAmountTotal1;
	}

	public int getPlanRealAmountTotal2() {
		return planRealAmountTotal2;
	}

	public void setPlanRealAmountTotal2(int planRealAmountTotal2) {
		this.planRealAmountTotal2 = planRealAmountTotal2;
	}

	public void setEatTimes(List<Integer> eatTimes) {
		this.eatTimes = eatTimes;
	}

	public String getEatTimesJson() {
		return eatTimesJson;
	}

	public void setEatTimesJson(String eatTimesJson) {
		this.eatTimesJson = eatTimesJson;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public String getFeedTimesJson() {
		return feedTimesJson;
	}

	public void setFeedTimesJson(String feedTimesJson) {
		this.feedTimesJson = feedTimesJson;
	}

	public int getAddAmountTotal1() {
		return addAmountTotal1;
	}

	public void setAddAmountTotal1(int addAmountTotal1) {
		this.addAmountTotal1 = addAmountTotal1;
	}

	public int getPlanAmountTotal1() {
		return planAmountTotal1;
	}

	public void setPlanAmountTotal1(int planAmountTotal1) {
		this.planAmountTotal1 = planAmountTotal1;
	}

	public int getRealAmountTotal1() {
		return realAmountTotal1;
	}

	public void setRealAmountTotal1(int realAmountTotal1) {
		this.realAmountTotal1 = realAmountTotal1;
	}

	public int getAddAmountTotal2() {
		return addAmountTotal2;
	}

	public void setAddAmountTotal2(int addAmountTotal2) {
		this.addAmountTotal2 = addAmountTotal2;
	}

	public int getPlanAmountTotal2() {
		return planAmountTotal2;
	}

	public void setPlanAmountTotal2(int planAmountTotal2) {
		this.planAmountTotal2 = planAmountTotal2;
	}

	public int getRealAmountTotal2() {
		return realAmountTotal2;
	}

	public void setRealAmountTotal2(int realAmountTotal2) {
		this.realAmountTotal2 = realAmountTotal2;
	}

	public int getEatAvg() {
		return eatAvg;
	}

	public void setEatAvg(int eatAvg) {
		this.eatAvg = eatAvg;
	}

	/**
	 * Same fallback as getEatTimes: the map is decoded from feedTimesJson on every call while
	 * feedTimes is null, and nothing is stored back.
	 */
	public Map<String,Integer> getFeedTimes() {
		if (feedTimes!=null){
			return feedTimes;
		}else {
			return new Gson().fromJson(feedTimesJson, new TypeToken<Map<String,Integer>>() {
			}.getType());
		}
	}

	public void setFeedTimes(Map<String,Integer> feedTimes) {
		this.feedTimes = feedTimes;
	}

	/**
	 * The JSON is rewritten only for a non-null, non-empty collection, so setting an empty list or
	 * map leaves the previously stored JSON in place.
	 */
	public long save(){
		if (feedTimes!=null&&!feedTimes.isEmpty()){
			feedTimesJson = new Gson().toJson(feedTimes);
		}

		if (eatTimes!=null&&!eatTimes.isEmpty()){
			eatTimesJson = new Gson().toJson(eatTimes);
		}

		// Returns the row id from SugarRecord after the JSON fields have been refreshed.
		return super.save();
	}

}
