package com.tordavia.android.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The review state of this app version, as the server last reported it (AppVersionState, kept as
 * JSON under "APP_VERSION_STATE"): {"version": "x.y.z", "state": 1} while version x.y.z is under
 * the store's review. While it is, paid entries (cloud service, shop) stay hidden.
 */
public class AppVersionStateUtils {

	/** True while the running version is reported under review; false when unknown. */
	public static boolean getCurrentAppVersionCheckState() {
		String json = CommonUtils.getSysMap("APP_VERSION_STATE");
		if (CommonUtils.isEmpty(json)) {
			return false;
		}
		try {
			JsonObject state = JsonParser.parseString(json).getAsJsonObject();
			JsonElement version = state.get("version");
			if (version != null && !version.isJsonNull()
					&& !version.getAsString().equals(CommonUtils.getAppVersionName(CommonUtils.getAppContext()))) {
				return false;
			}
			JsonElement value = state.get("state");
			if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
				return false;
			}
			return value.getAsJsonPrimitive().isBoolean() ? value.getAsBoolean() : value.getAsInt() == 1;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
