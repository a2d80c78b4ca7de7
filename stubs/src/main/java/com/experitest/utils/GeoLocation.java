// Stand-in for the maker's utils library: a latitude and longitude.
package com.experitest.utils;

public class GeoLocation {

	private final double latitude;
	private final double longitude;

	public GeoLocation() {
		this(0, 0);
	}

	public GeoLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public GeoLocation(String latitude, String longitude) {
		this(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
