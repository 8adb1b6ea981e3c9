package com.tordavia.android.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * Coordinate helpers for the walk maps.
 */
public class MapUtils {
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;
	/** Fixes less accurate than this (metres) are not used for tracks. */
	private static final float MAX_ACCURACY = 100f;

	/**
	 * WGS-84 to GCJ-02 (the offset coordinates used by maps in mainland China); points outside
	 * China are returned unchanged. Result: {latitude, longitude}.
	 */
	public static double[] calWGS84toGCJ02(double lat, double lng) {
		if (outOfChina(lat, lng)) {
			return new double[]{lat, lng};
		}
		double dLat = transformLat(lng - 105.0, lat - 35.0);
		double dLng = transformLng(lng - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[]{lat + dLat, lng + dLng};
	}

	private static boolean outOfChina(double lat, double lng) {
		return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}

	/** Distance in metres between two points. */
	public static float calculateLineDistance(LatLng from, LatLng to) {
		float[] result = new float[1];
		Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
		return result[0];
	}

	/** Whether a fix is good enough for a track: a real position, accurate to MAX_ACCURACY metres. */
	public static boolean checkLocationIsUseful(Location location) {
		return location != null && !(location.getLatitude() == 0 && location.getLongitude() == 0)
				&& (!location.hasAccuracy() || location.getAccuracy() <= MAX_ACCURACY);
	}
}
