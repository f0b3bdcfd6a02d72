/*
 * Stand-in for the location SDK, which needs a device: only what the app calls. See README.md.
 */
package com.baidu.location;

/** Told of each fix a started LocationClient reports. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
