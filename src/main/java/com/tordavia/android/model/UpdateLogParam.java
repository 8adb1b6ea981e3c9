/*
 * Holds a URL and a size; the long size is boxed into a Long field.
 */
package com.tordavia.android.model;

public class UpdateLogParam {

	private String url;
	private Long size;
	
	public UpdateLogParam(String url, long size) {
		this.url = url;
		this.size = size;
	}
}
