/*
 * Stand-in for the location SDK, which needs a device: only what the app calls. See README.md.
 */
package com.baidu.location;

/** A fix: the names of the city and district the device is in. */
public class BDLocation {
	private final String city;
	private final String district;

	public BDLocation(String city, String district) {
		this.city = city;
		this.district = district;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
