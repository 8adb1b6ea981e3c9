package com.tordavia.android.model;

/**
 * Holds a video URL with height, width and rotation as boxed Integers, so any of them may be null.
 * There are no getters or setters.
 */
public class UpdateVideoParam {

	private String url;
	private Integer height;
	private Integer width;
	private Integer rotate;

	public UpdateVideoParam(String url, Integer height, Integer width, Integer rotate) {
		this.url = url;
		this.height = height;
		this.width = width;
		this.rotate = rotate;
	}
}
