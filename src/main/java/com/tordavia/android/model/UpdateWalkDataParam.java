/*
 * Wraps one URL string set once through the constructor, with no accessors.
 */
package com.tordavia.android.model;

public class UpdateWalkDataParam {
	private String url;

	public UpdateWalkDataParam(String url) {
		this.url = url;
	}
}
