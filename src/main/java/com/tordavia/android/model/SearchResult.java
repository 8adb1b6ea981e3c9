/*
 * Serializable page of search results: an untyped List plus a total count. Elements come back as
 * Object and must be cast by callers. totalCount is set separately and need not equal the list's
 * size.
 */
package com.tordavia.android.model;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable{
	private List searchList;

	private int totalCount;

	public void setSearchList(List searchList) {
		this.searchList = searchList;
	}

	public List getSearchList() {
		return searchList;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
