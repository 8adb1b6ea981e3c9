package com.tordavia.android.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * org.json helpers for message payloads and raw responses.
 */
public class JSONUtils {

	/** The text parsed as a JSON object; throws when it isn't one. */
	public static JSONObject getJSONObject(String json) throws JSONException {
		if (json == null) {
			throw new JSONException("null json");
		}
		return new JSONObject(json);
	}

	/** The member object under key, or null when there is none. */
	public static JSONObject getJSONObject(JSONObject json, String key) throws JSONException {
		return json == null ? null : json.optJSONObject(key);
	}

	/** The member array under key, or null when there is none. */
	public static JSONArray getJSONArray(JSONObject json, String key) throws JSONException {
		return json == null ? null : json.optJSONArray(key);
	}

	/** The member under key as text, "" when it is missing or null. */
	public static String getValue(JSONObject json, String key) throws JSONException {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return "";
		}
		return json.get(key).toString();
	}

	public static String arrayToJsonStr(Collection<?> list) {
		return new JSONArray(list).toString();
	}

	public static String mapToJsonStr(Map<String, ?> map) {
		return new JSONObject(map).toString();
	}
}
